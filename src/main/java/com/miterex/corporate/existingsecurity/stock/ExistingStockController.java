/*
 * Relays existing-stock rows between form posts and the corporate service. Saving rebuilds
 * parallel request arrays into ExistingStock rows, each stamped with the caller's id, the current
 * time and the corporate id, posts them as JSON, and wraps the returned list with a fixed message.
 * Listing fetches the rows for an id with a user-id header and wraps them the same way under
 * another key.
 */
package com.miterex.corporate.existingsecurity.stock;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/corporate/existock")
public class ExistingStockController {
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	/**
	 * Index i of stock_type, stock_value and stock_remarks together form row i, and rows says how
	 * many to read; for example, rows=2 with stock_type=[A,B] builds two stocks. Each array needs
	 * at least rows entries or indexing throws ArrayIndexOutOfBoundsException, and rows=0 posts an
	 * empty list.
	 */
	@PostMapping(value = "/save")
	public ResponseEntity<Map<String, Object>> saveexistingstock(@RequestParam(value = "cid") String cid,
			@RequestParam(value = "stock_type") String[] stock_type,
			@RequestParam(value = "stock_value") String[] stock_value,
			@RequestParam(value = "stock_remarks") String[] stock_remarks,
			@RequestParam(value = "rows") int rows) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		List<ExistingStock> existingStocks = new LinkedList<>();
		for (int i = 0; i < rows; i++) {
			ExistingStock stock = new ExistingStock();
			GeneralInfo generalInfo = new GeneralInfo();
			// A non-numeric cid throws NumberFormatException before anything is sent; each row
			// gets its own GeneralInfo carrying only the corporate id.
			generalInfo.setCorporateId(Integer.parseInt(cid));
			stock.setGeneralInfo(generalInfo);
			stock.setStock_type(stock_type[i]);
			stock.setStock_value(stock_value[i]);
			stock.setStock_remarks(stock_remarks[i]);

			stock.setCreatedBy(String.valueOf(user.getId()));
			stock.setCreatedDate(new Date());
			existingStocks.add(stock);
		}
		System.err.println(existingStocks.toString());
		Map<String, Object> resultMap = new HashMap<>();

		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/existingstock/save";
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(existingStocks), header);
		// The ParameterizedTypeReference keeps the element type, so the JSON reply is read as
		// ExistingStock objects rather than generic maps.
		List<ExistingStock> exStock = template.exchange(entryPoint, HttpMethod.POST, req,
				new ParameterizedTypeReference<List<ExistingStock>>() {
				}).getBody();
		resultMap.put("exStock", exStock);
		resultMap.put("successMsg", "ExistingStock Security info Successfully Saved.");
		// Returns 200 whenever the exchange completes without throwing; the message does not
		// depend on the returned list.
		return new ResponseEntity<>(resultMap, HttpStatus.OK);
	}

	@GetMapping("/list")
	public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "id", required = true) Integer id)
			throws IOException {

		String endPoint = CORPORATE_BASE_URL + "/api/corporate/existingstock/list?id={id}";

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		Map<String, Object> resultMap = new HashMap<>();
		List<ExistingStock> existingStockList = template.exchange(endPoint, HttpMethod.GET, req,
				new ParameterizedTypeReference<List<ExistingStock>>() {
				}, Collections.singletonMap("id", id)).getBody();
		// If the service sends no body, existingStockList is null and size() throws
		// NullPointerException.
		for (int i = 0; i < existingStockList.size(); i++) {
			System.err.println(existingStockList.get(i));
		}
		resultMap.put("existingStockList", existingStockList);
		resultMap.put("successMsg", "existingStockList Info Successfully Received!");
		return new ResponseEntity<>(resultMap, HttpStatus.OK);
	}
}
