/*
 * Serves the corporate service's active heads, sub heads and info settings as one JSON object. The
 * single handler fetches the three lists in turn and wraps them in a CorporateTabsDto. If any call
 * throws, the stack trace is printed and the handler returns null instead of a partial object.
 */
package com.miterex.corporate.corporatepreview;

import com.miterex.corporate.navigationsettings.head.Head;
import com.miterex.corporate.navigationsettings.infosettings.InfoSetting;
import com.miterex.corporate.navigationsettings.subhead.SubHead;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/corporate/tabs")
public class CorporateTabsController {

	/**
	 * Same corporate service base URL as the preview controller; each navsetting path is appended
	 * to it.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private RestTemplate template;

	/**
	 * The calls run one after another. A response without a body gives a null list in the DTO
	 * rather than an exception, so callers should expect null fields as well as a null result.
	 */
	@GetMapping("/sub-heads-info-settings")
	public CorporateTabsDto getSubHeadsAndInfoSettings() {
		try {
			String headEndpoint = CORPORATE_BASE_URL + "/api/corporate/navsetting/head/list/active";
			List<Head> heads = template.exchange(headEndpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<Head>>() {
			}).getBody();

			String subHeadEndpoint = CORPORATE_BASE_URL + "/api/corporate/navsetting/subhead/list/active";
			List<SubHead> subHeads = template.exchange(subHeadEndpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<SubHead>>() {
			}).getBody();

			String infoSettingsEndpoint = CORPORATE_BASE_URL + "/api/corporate/navsetting/info/list/active";
			List<InfoSetting> infoSettings = template.exchange(infoSettingsEndpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<InfoSetting>>() {
			}).getBody();

			return new CorporateTabsDto(heads, subHeads, infoSettings);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
