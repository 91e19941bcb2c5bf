/*
 * Serves the card report pages and actions under /card/report/, mostly by calling a card API at
 * the configured base URL through the shared RestTemplate and passing its answer on. Page handlers
 * put the result into the Spring model along with an "editable" flag and return a view name, while
 * the @ResponseBody handlers return text or JSON directly. Branch status maps and case life cycle
 * rows go through ReportService, which fills in names from the database, before they reach the
 * caller.
 */
package com.miterex.report;

import com.miterex.cardgateway.lookup.cibreport.CibReportEntity;
import com.miterex.cardgateway.lookup.cibreport.CibReportService;
import com.miterex.user.UserPrincipal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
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
@RequestMapping(value = "/card/report/")
public class ReportController {

	/**
	 * Base address of the card API; each endpoint below is this value followed by a path that
	 * starts with a slash.
	 */
	@Value("${lms.services.module.card.api.base-url}")
	private String CARD_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private CibReportService cibReportService;

	@Autowired
	private ReportService reportService;

	@GetMapping(value = "/activities")
	public String getActivities(Model model) {
		model.addAttribute("editable", true);

		// The principal is cast to UserPrincipal, so this needs an authenticated request whose
		// principal has that type; otherwise the cast, or a null authentication, throws before any
		// call is made.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		String endpoint = CARD_BASE_URL + "/api/card/report/myactivity?uid=" + user.getId();
		// POST with no body: the user id travels only in the query string, and the map of counts
		// goes to the view as returned, or null if the API sends an empty body.
		Map<String, Integer> activities = template
				.exchange(endpoint, HttpMethod.POST, null, new ParameterizedTypeReference<Map<String, Integer>>() {
				}).getBody();
		model.addAttribute("myactivities", activities);
		return "card/contents/report/myActivities";
	}

	@GetMapping(value = "/caseLifeCycle")
	public String getCaseLifeCycle(Model model) {
		model.addAttribute("editable", true);

		return "card/contents/report/caseLifeCycle";
	}

	enum ReportType {
		CREDIT_MEMO, SANCTION_LETTER
	}

	@GetMapping(value = "/allCardStatus")
	public String getAllCardStatus(Model model) {
		model.addAttribute("editable", true);

		String endpoint = CARD_BASE_URL + "/api/card/report/cardtypestatus";
		Map<String, Map<String, Integer>> cardtypestatus = template
				.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<Map<String, Map<String, Integer>>>() {
				}).getBody();

		model.addAttribute("cardtypeStatus", cardtypestatus);
		return "card/contents/report/allCardStatus";
	}
	
	@GetMapping(value = "/branchCardStatus")
	public String getBranchCardStatus(Model model) {
		model.addAttribute("editable", true);

		String endpoint = CARD_BASE_URL + "/api/card/report/branchcardwisestatus";
		// Three-level map whose outer keys are branch IDs; the service swaps them for branch names
		// and drops any branch whose name cannot be found.
		Map<String, Map<String, Map<String, Integer>>> allStatus = template
				.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<Map<String, Map<String, Map<String, Integer>>>>() {
				}).getBody();
		allStatus = reportService.branchNameByID(allStatus);
		model.addAttribute("allstatus", allStatus);
		
		return "card/contents/report/branchCardStatus";
	}

	@RequestMapping("reportCreditScoring")
	@ResponseBody
	public String generateCardScoring(@RequestParam("cdi") String cdi) {
		HttpEntity<String> entity = new HttpEntity<String>(cdi);

		List<CibReportEntity> cibList = cibReportService.getCIBRepListByCDI(cdi);

		// Stays empty when the CDI has no CIB reports or the first entry is null, so the API is
		// then called with an empty cibRepDate; only the first element of the list is read.
		String cibRepDate = "";
		if (cibList.size() > 0) {
			if (cibList.get(0) != null) {
				cibRepDate = cibList.get(0).getCibReportDate();
			}
		}

		// cdi and cibRepDate fill the {cdi} and {cibRepDate} placeholders in order, so
		// RestTemplate URL-encodes them, and cdi is also sent as the request body. The handler
		// answers "DONE" whatever body comes back, while an error status from the API surfaces as
		// an exception instead.
		String fileName = template.exchange(
				CARD_BASE_URL + "/api/report/CreditScoring?cdi={cdi}&cibRepDate={cibRepDate}", HttpMethod.POST,
				entity, String.class, cdi, cibRepDate).getBody();

		return "DONE";
	}

	@RequestMapping("reportSanctionLetter")
	@ResponseBody
	public String generateSanctionLetter(@RequestParam("cdi") String cdi) {

		// Same pattern as credit scoring but a GET carrying only cdi; the returned body is not
		// passed on to the client.
		String SL_name = template
				.exchange(CARD_BASE_URL + "/api/report/SanctionLetter?cdi={cdi}", HttpMethod.GET, null, String.class, cdi)
				.getBody();

		return "DONE";
	}

	@PostMapping("/caselifecyclesearch")
	@ResponseBody
	public List<CaseLifeCycleDto> caseLifteCycle(@RequestParam(value = "caseNo") String caseNo) {
		String endPoint = CARD_BASE_URL + "/api/card/report/caselifecyclesearch?caseNo={caseNo}";
		List<CaseLifeCycleDto> caseLifeCycleDtos = template
				.exchange(endPoint, HttpMethod.POST, null, new ParameterizedTypeReference<List<CaseLifeCycleDto>>() {
				}, caseNo).getBody();

		// Fills user, task, employee and branch names into each row from the database before the
		// rows are sorted.
		caseLifeCycleDtos = reportService.addUserNameInListById(caseLifeCycleDtos);

		// Start dates must match this pattern down to milliseconds; the formatter is created per
		// request and used only by the sort below.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

		// Sort the entries by their start date, oldest first
		Collections.sort(caseLifeCycleDtos, new Comparator<CaseLifeCycleDto>() {
			@Override
			public int compare(CaseLifeCycleDto o1, CaseLifeCycleDto o2) {
				// A row whose start date fails to parse compares equal to the other row, so its
				// place in the result follows the order the API returned.
				try {
					Date date1 = dateFormat.parse(o1.getStartDate());
					Date date2 = dateFormat.parse(o2.getStartDate());
					return date1.compareTo(date2);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				return 0;
			}
		});
		return caseLifeCycleDtos;
	}
}
