/*
 * Turns parallel lists of personal guarantee form fields into a list of DTOs for one corporate. It
 * posts that list as JSON to the corporate service and returns the service's boolean reply as the
 * response body. All the DTOs share one GeneralInfo that holds only the corporate id. Each DTO
 * carries the signed-in user's id and the current time as audit fields.
 */
package com.miterex.corporate.proposedSecurity.personalGuarantee;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/corporate/proposedSecurity/personalGuarantee/")
public class PropPersonalGuaranteeController {

	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	/**
	 * The four lists are parallel: index i of each describes one guarantor.
	 */
	@PostMapping("add")
	@ResponseBody
	public boolean savePersonalGuarantee(@RequestParam("personName") List<String> personName,
			@RequestParam("relation") List<String> relation,
			@RequestParam("guaranteeDetail") List<String> guaranteeDetail,
			@RequestParam("guaranteeAmount") List<Double> guaranteeAmount, @RequestParam("cid") Integer genInfoId) {

		List<PropPersonalGuaranteeDto> pgList;

		GeneralInfo generalInfo = new GeneralInfo();
		generalInfo.setCorporateId(genInfoId);

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		pgList = new ArrayList<PropPersonalGuaranteeDto>();

		// The loop runs over personName's size. For example, two names with only one relation fail
		// at i = 1 with IndexOutOfBoundsException.
		for (int i = 0; i < personName.size(); i++) {
			PropPersonalGuaranteeDto pg = new PropPersonalGuaranteeDto();
			// An empty amount list leaves every amount unset. A non-empty list still needs an
			// entry for each name, since get(i) is called for every i.
			if (guaranteeAmount.size() > 0) {
				pg.setGuaranteeAmount(guaranteeAmount.get(i));
			}
			pg.setGuaranteeDetail(guaranteeDetail.get(i));
			pg.setPersonName(personName.get(i));
			pg.setRelation(relation.get(i));
			pg.setCreatedBy(Long.toString(user.getId()));
			pg.setCreatedDate(new Date());
			pg.setGeneralInfo(generalInfo);
			pgList.add(pg);
		}
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(pgList), header);
		// Unboxing the Boolean body into a primitive throws NullPointerException if the service
		// replies with no body.
		boolean send = template
				.exchange(CORPORATE_BASE_URL + "/api/corporate/proposedSecurity/personalGuarantee/add", HttpMethod.POST, req,
						Boolean.class)
				.getBody();
		return send;

	}

}
