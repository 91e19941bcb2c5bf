/*
 * Serves the capital-machinery import form and relays its data to two remote services through
 * RestTemplate. The save handler turns parallel request arrays into one record per row. It stamps
 * each record with the corporate id, the logged-in user's id and the current time, posts the whole
 * list as JSON to the corporate service and returns that service's boolean reply. The SEBL list
 * handler fetches records for a customer and date range and returns them as JSON, giving an empty
 * list when the call throws.
 */
package com.miterex.corporate.importofcapitalmachinery;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/corporate/capitalmachinery")
public class ImportOfCapitalMachineryController {
	/**
	 * Base address of the corporate service; the save path is appended to it.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	/**
	 * Base address of the SEBL service used by the list lookup.
	 */
	@Value("${lms.services.module.sebl.api.base-url}")
	private String SEBL_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping("/create")
	public String create() {
		// Returns a view name, not a response body, so the template resolver renders the form
		// page.
		return "corporate/contents/initiation/forms/importofcapitalmachinery/importofcapitalmachinery";
	}

	@PostMapping("/save")
	@ResponseBody
	public boolean save(@RequestParam("bank") String[] bank, @RequestParam("year") String[] year,
			@RequestParam("lcOpenedNo") String[] lcOpenedNo, @RequestParam("lcOpenedAmount") String[] lcOpenedAmount,
			@RequestParam("docsRetiredNo") String[] docsRetiredNo, @RequestParam("docsRetiredAmount") String[] docsRetiredAmount,
			@RequestParam("amountOfLCOC") String[] amountOfLCOC, @RequestParam("remarks") String[] remarks,
			@RequestParam("fetch_type") String[] fetch_type, @RequestParam("cid") String cid, @RequestParam("rows") int rows) {

		// The principal is cast to UserPrincipal; its id becomes the creator of every row and is
		// also sent as the user-id header.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		List<ImportOfCapitalMachinery> importOfCapitalMachineries = new LinkedList<>();

		// The loop count comes from the rows parameter, not from the array lengths. An array
		// shorter than rows leaves that field unset on later rows: with rows=3 and two bank
		// values, the third record has a null bank.
		for (int i = 0; i < rows; i++) {
			ImportOfCapitalMachinery importOfCapitalMachinery = new ImportOfCapitalMachinery();
			if(i < bank.length) {
				importOfCapitalMachinery.setBank(bank[i]);
			}
			if(i < year.length) {
				importOfCapitalMachinery.setYear(year[i]);
			}
			if(i < lcOpenedNo.length) {
				importOfCapitalMachinery.setLcOpenedNo(lcOpenedNo[i]);
			}
			if(i < lcOpenedAmount.length) {
				importOfCapitalMachinery.setLcOpenedAmount(lcOpenedAmount[i]);
			}
			if(i < docsRetiredNo.length) {
				importOfCapitalMachinery.setDocsRetiredNo(docsRetiredNo[i]);
			}
			if(i < docsRetiredAmount.length) {
				importOfCapitalMachinery.setDocsRetiredAmount(docsRetiredAmount[i]);
			}
			if(i < amountOfLCOC.length) {
				importOfCapitalMachinery.setAmountOfLCOC(amountOfLCOC[i]);
			}
			if(i < remarks.length) {
				importOfCapitalMachinery.setRemarks(remarks[i]);
			}
			if(i < fetch_type.length) {
				importOfCapitalMachinery.setFetch_type(fetch_type[i]);
			}
			
			// A fresh GeneralInfo per row carries only the corporate id. parseInt throws
			// NumberFormatException for a non-numeric cid, before anything is sent.
			GeneralInfo generalInfo = new GeneralInfo();
			generalInfo.setCorporateId(Integer.parseInt(cid));
			importOfCapitalMachinery.setGeneralInfo(generalInfo);
			importOfCapitalMachinery.setCreatedBy(String.valueOf(user.getId()));
			importOfCapitalMachinery.setCreatedDate(new Date());
			importOfCapitalMachineries.add(importOfCapitalMachinery);
		}

		final String endpoint = CORPORATE_BASE_URL + "/api/importofcapital/machinery/save";
		// The acting user's id travels as a user-id header alongside the JSON body.
		final HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(importOfCapitalMachineries), header);
		// Unlike the list lookup, this exchange has no catch, so any exception from the corporate
		// call propagates out of the handler.
		boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
		return result;
	}

	@GetMapping("/sebl/list")
	@ResponseBody
	public List<ImportOfCapitalMachinery> seblList(@RequestParam("customerID") String cusId, @RequestParam("fromDT") String fromDT,
			@RequestParam("toDT") String toDT) {
		List<ImportOfCapitalMachinery> importOfCapitalMachineries = new ArrayList<>();
		try {
			// The customer id and both dates are concatenated into the query string as given, in
			// whatever format the caller sends them.
			final String endPoint = SEBL_BASE_URL + "/sebl/import/capital/machinery/list?customerID=" + cusId + "&fromDT=" + fromDT
					+ "&toDT=" + toDT;
			importOfCapitalMachineries = template.exchange(endPoint, HttpMethod.GET, null,
					new ParameterizedTypeReference<List<ImportOfCapitalMachinery>>() {
					}).getBody();
		} catch (Exception e) {
			// The failure is printed and the initially empty list is returned, so the caller
			// cannot tell an error from an empty result.
			e.printStackTrace();
		}
		return importOfCapitalMachineries;
	}
}
