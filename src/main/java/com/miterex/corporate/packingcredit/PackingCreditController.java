/*
 * Serves the packing credit screens by relaying to remote REST services through one shared
 * RestTemplate. create fetches PcOutStanding settings from the corporate service into the model
 * and renders the form. save turns parallel form arrays into PackingCredit rows stamped with the
 * corporate id and current user, posts them as JSON and returns the service's reply. seblList
 * forwards a customer and group query to the SEBL service and falls back to an empty list on any
 * exception.
 */
package com.miterex.corporate.packingcredit;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.corporate.lebelnamesettings.pcoutstanding.PcOutStanding;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@Controller
@RequestMapping("/packingcredit")
public class PackingCreditController
{
	
	/**
	 * Corporate service root, prefixed to the /api paths used by create and save.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;
	/**
	 * SEBL service root, used only by seblList.
	 */
	@Value("${lms.services.module.sebl.api.base-url}")
	private String SEBL_BASE_URL;

	@GetMapping("/create")
	public  String create(Model model){
		String endpoint = CORPORATE_BASE_URL + "/api/pcoutstanding/fetch";
		// A null request entity sends a plain GET; the deserialized body goes into the model as it
		// arrives.
		PcOutStanding pcOutStanding = template.exchange(endpoint,HttpMethod.GET,null,PcOutStanding.class).getBody();
		model.addAttribute("pcoutstanding", pcOutStanding);
		return "corporate/contents/initiation/forms/packingcredit/packingcredit";
	}
	/**
	 * Each field is a parallel array in which index i of every array describes row i.
	 */
	@PostMapping("/save")
	@ResponseBody
	public List<PackingCredit> save(@RequestParam("accountNo") String[] accountNo,
									@RequestParam("disbursementAmount") String[] disbursementAmount,
									@RequestParam("outstandingAmount") String[] outstandingAmount,
									@RequestParam("dateOfCreation") @DateTimeFormat(pattern = "yyyy-MM-dd") Date[] dateOfCreation,
									@RequestParam("expiryDate") @DateTimeFormat(pattern = "yyyy-MM-dd") Date[] expiryDate,
									@RequestParam("reasonOverdue") String[] reasonOverdue,
									@RequestParam("packingRemarks") String[] packingRemarks,
									@RequestParam("fetch_type") String[] fetch_type,


									@RequestParam("cid") String cid,
									@RequestParam("rows") int rows)
	{

		List<PackingCredit> packingCredits = new LinkedList<>();
		// The cast requires the logged-in principal to be a UserPrincipal, or a ClassCastException
		// is thrown.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Takes the longest array, e.g. three account numbers and two remarks give 3.
		int submittedRows = Math.max(Math.max(Math.max(accountNo.length, disbursementAmount.length),
				Math.max(outstandingAmount.length, dateOfCreation.length)),
				Math.max(Math.max(expiryDate.length, reasonOverdue.length),
						Math.max(packingRemarks.length, fetch_type.length)));
		// rows caps the loop: rows 5 with 3 submitted gives 3, rows 2 gives 2, and zero or a
		// negative value posts an empty list.
		int rowCount = Math.min(rows, submittedRows);
		for(int i=0; i<rowCount; i++)
		{
			PackingCredit packingCredit = new PackingCredit();
			
			GeneralInfo generalInfo = new GeneralInfo();
			// A non-numeric cid throws NumberFormatException before any remote call; each row gets
			// its own GeneralInfo.
			generalInfo.setCorporateId(Integer.parseInt(cid));
			packingCredit.setGeneralInfo(generalInfo);

			// Shorter arrays leave trailing rows' fields null, e.g. two remarks leave row index 2
			// without remarks.
			if(i < accountNo.length)
				packingCredit.setAccountNo(accountNo[i]);
			if(i < disbursementAmount.length)
				packingCredit.setDisbursementAmount(disbursementAmount[i]);
			if(i < outstandingAmount.length)
				packingCredit.setOutstandingAmount(outstandingAmount[i]);
			if(i < dateOfCreation.length)
				packingCredit.setDateOfCreation(dateOfCreation[i]);
			if(i < expiryDate.length)
				packingCredit.setExpiryDate(expiryDate[i]);
			if(i < reasonOverdue.length)
				packingCredit.setReasonOverdue(reasonOverdue[i]);
			if(i < packingRemarks.length)
				packingCredit.setPackingRemarks(packingRemarks[i]);
			if(i < fetch_type.length)
				packingCredit.setFetch_type(fetch_type[i]);


			// common properties
			packingCredit.setCreatedBy(String.valueOf(user.getId()));
			// Each row gets its own creation timestamp and the same creator id.
			packingCredit.setCreatedDate(new Date());
			packingCredits.add(packingCredit);
		}

		String endpoint = CORPORATE_BASE_URL + "/api/packingcredit/save";
		// The user-id header carries the same id written into createdBy.
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// JsonHandler serializes the whole list into the request body.
		HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(packingCredits), header);
		// The type reference keeps the generic List<PackingCredit> type so the JSON reply is read
		// back as entities.
		List<PackingCredit> result = template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<PackingCredit>>(){}).getBody();
		return result;
	}
	@GetMapping("/sebl/list")
	@ResponseBody
	public List<PackingCredit> seblList(
			@RequestParam("customerID") String customerID,
			@RequestParam("groupID") String groupID
	) {

		// Starting with an empty list means any exception below returns empty rather than null.
		List<PackingCredit> packingCredits = new ArrayList<>();
		// Query values are passed through the builder rather than string concatenation.
		try {
			// query values are encoded so they cannot add or alter parameters
			URI endPoint = UriComponentsBuilder.fromHttpUrl(SEBL_BASE_URL + "/sebl/pc/outstanding/list")
					.queryParam("customerID", customerID)
					.queryParam("groupID", groupID)
					.build().encode().toUri();
			packingCredits = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<PackingCredit>>() {
			}).getBody();
		} catch (Exception e) {
			// The error is only printed; the caller still receives the empty list.
			e.printStackTrace();
		}
		return packingCredits;
	}
}
