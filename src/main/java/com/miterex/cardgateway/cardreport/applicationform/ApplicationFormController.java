/*
 * Spring MVC controller mapped under /card/report; its /applicationform handler asks the card
 * service to generate an application form and then redirects to the card details page.
 */
package com.miterex.cardgateway.cardreport.applicationform;

import com.miterex.base.JsonHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/report")
public class ApplicationFormController {

	@Value("${lms.services.module.card.api.base-url}")
	private String CARD_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	@GetMapping("/applicationform")
	public String sanctionLetter(@RequestParam("cid") String cid, @RequestParam("pid") String pid,
			@RequestParam("tc") String tc, @RequestParam("branchName") String branchName,@RequestParam("branchCode") String branchCode) {
		// The two literals join to /api/card/report/applicationform; cid, branchName and
		// branchCode fill the placeholders in that order.
		String endpoint = this.CARD_BASE_URL + "/api/card/report/"
				+ "applicationform?cid={cid}&branchName={branchName}&branchCode={branchCode}";
		this.template.exchange(endpoint, HttpMethod.GET, null, Boolean.class, cid, branchName, branchCode).getBody();
		// Only tc and pid from the request go into the redirect besides cid, which is passed as
		// cdi.
		return "redirect:/card/cardDetails?cdi=" + cid + "&tc=" + tc + "&pid=" + pid;
	}
}
