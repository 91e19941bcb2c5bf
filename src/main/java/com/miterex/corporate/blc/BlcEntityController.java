/*
 * Serves the LC screen and moves its data to two remote services. The create endpoint loads label
 * settings from the corporate service and renders the form. The save endpoint turns the form's
 * parallel column arrays into a list of BlcEntity rows and posts that list as JSON. The seblList
 * endpoint proxies a lookup to the SEBL service, and getBlcDate fetches a SearchableDate by
 * general-info id. Both of those return an empty or default object when the remote call fails.
 */
package com.miterex.corporate.blc;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.corporate.lebelnamesettings.blc.Blc;
import com.miterex.corporate.searchableDate.SearchableDate;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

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

@Controller
@RequestMapping(value = "/blc/entity")
public class BlcEntityController {
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	
	@Autowired
	private RestTemplate template;
	@Autowired
	private JsonHandler jsonHandler;
	
	/**
	 * Root address of the second service, which only seblList calls.
	 */
	@Value("${lms.services.module.sebl.api.base-url}")
	private String SEBL_BASE_URL;
	
//	create
	@GetMapping(value = "/create")
	public String create(Model model) {
		//fetch
		String endpoint = CORPORATE_BASE_URL+"/api/blc/fetch";
		// The fetched settings go into the model as "blc" so the form template can read them.
		Blc blc =  template.exchange(endpoint, HttpMethod.GET, null, Blc.class).getBody();
		
		
		
		model.addAttribute("blc", blc);
		
		// This is a view name resolved by the template engine, not a response body.
		return "corporate/contents/initiation/forms/blc/blc";
	}
	
	//multi save
		@PostMapping(value = "/save")
		@ResponseBody
		public List<BlcEntity> save(@RequestParam(value="lcNumber",required=true)String[] lcNumber,@RequestParam(value="openingDate",required=true) @DateTimeFormat(pattern = "yyyy-MM-dd")Date[] openingDate,
						@RequestParam(value="lcValue",required=true)String[] lcValue,
						@RequestParam(value="lcOutstanding",required=true)String[] lcOutstanding,
						@RequestParam(value="expiryDate",required=true) @DateTimeFormat(pattern = "yyyy-MM-dd")Date[] expiryDate,
						@RequestParam(value="reasonOverdue",required=true)String[] reasonOverdue,
						@RequestParam(value="blcRemarks",required=true)String[] blcRemarks,
						@RequestParam(value="fetch_type",required=true)String[] fetch_type,
						@RequestParam(value="cid",required=true)String cid,
						@RequestParam(value="rows",required=true)int rows
				)
		{
			UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
					
			List<BlcEntity> blcEntities = new LinkedList<>();
			
			// The row count is capped by the longest submitted column. For example, rows=3 with
			// lcNumber of length 2 and blcRemarks of length 4 gives min(3,4)=3 entities, and the
			// third has no lcNumber. A rows value of 0 or less yields an empty list, which is
			// still posted.
			int rowCount = Math.min(rows, longestColumn(lcNumber, openingDate, lcValue, lcOutstanding,
					expiryDate, reasonOverdue, blcRemarks, fetch_type));
					
			for(int i=0;i<rowCount;i++) {
				
				BlcEntity blcEntity = new BlcEntity();
				GeneralInfo generalInfo = new GeneralInfo();
				// A new GeneralInfo per row keeps rows from sharing one object. A non-numeric cid
				// throws NumberFormatException on the first row, before any remote call.
				generalInfo.setCorporateId(Integer.parseInt(cid));
				blcEntity.setGeneralInfo(generalInfo);
					
				// arrays may be shorter than rows; missing cells stay unset
				if(i<lcNumber.length) {blcEntity.setLcNumber(lcNumber[i]);}
				if(i<openingDate.length) {blcEntity.setOpeningDate(openingDate[i]);}
				if(i<lcValue.length) {blcEntity.setLcValue(lcValue[i]);}
				if(i<lcOutstanding.length) {blcEntity.setLcOutstanding(lcOutstanding[i]);}
				if(i<expiryDate.length) {blcEntity.setExpiryDate(expiryDate[i]);}
				if(i<reasonOverdue.length) {blcEntity.setReasonOverdue(reasonOverdue[i]);}
				if(i<blcRemarks.length) {blcEntity.setBlcRemarks(blcRemarks[i]);}
				if(i<fetch_type.length) {blcEntity.setFetch_type(fetch_type[i]);}
				
				
				
				blcEntity.setCreatedBy(String.valueOf(user.getId()));
				// Each row gets its own Date, so timestamps within one batch can differ slightly.
				blcEntity.setCreatedDate(new Date());
				blcEntities.add(blcEntity);
						
			}
			String endpoint = CORPORATE_BASE_URL+"/api/blcentity/save";
			HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
			// The body is the JSON string from convertToJSON, despite the declared generic type.
			HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(blcEntities), header);
			  
			System.out.println("blc req : " + req);
			// The saved rows returned by the corporate service are passed straight back to the
			// caller.
			List<BlcEntity> result = template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<BlcEntity>>(){}).getBody();
			
			return result;
		}
		
		/**
		 * Returns the largest array length and skips null arrays. For example, lengths 2, 4 and
		 * null give 4, and no arrays or only empty ones give 0.
		 */
		private static int longestColumn(Object[]... columns) {
			int longest = 0;
			for (Object[] column : columns) {
				if (column != null && column.length > longest) {
					longest = column.length;
				}
			}
			return longest;
		}
		
		@GetMapping(value = "/sebl/list")
		@ResponseBody
		public List<BlcEntity> seblList(@RequestParam(value = "customerID",required = true)String custmerID,
				@RequestParam(value = "groupID",required = true	)String groupID,
				@RequestParam(value = "date",required = true   )String date){
			
			// This empty list is returned when the call throws. A successful call with no body
			// instead returns null.
			List<BlcEntity> blcEntities = new ArrayList<>();
			try {
				
				// All three query values are expanded and encoded through the placeholders, using
				// the params map.
				String endPoint = SEBL_BASE_URL+"/sebl/blc/entity/list?customerID={customerID}&groupID={groupID}&date={date}";
				Map<String, String> params = new HashMap<>();
				params.put("customerID", custmerID);
				params.put("groupID", groupID);
				params.put("date", date);
				
				blcEntities = template.exchange(endPoint,HttpMethod.GET,null,new ParameterizedTypeReference<List<BlcEntity>>() {},params).getBody();
				
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			return blcEntities;
									
		}
		
		
		@GetMapping("/searchable/date")
		@ResponseBody
		public SearchableDate getBlcDate(@RequestParam(value="gid",required=true) int gid) {
			try {
				
				// Appending gid directly needs no encoding, because it is an int.
				String endPoint = CORPORATE_BASE_URL+"/api/searchable/find/by/genInfo?gid="+gid;
				
				SearchableDate searchableDate = template.exchange(endPoint , HttpMethod.GET , null, SearchableDate.class).getBody();	
				
				return searchableDate;
				
			} catch (Exception e) {
				e.printStackTrace();
			 
				// On any failure the caller receives a default SearchableDate rather than an error
				// status.
				return new SearchableDate();
			}

			
		}
	
	
}
