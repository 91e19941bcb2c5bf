/*
 * Relays consumer loan document requests from the browser to the retail API service, then
 * redirects the user to the retail details page. Each of the twelve GET handlers follows the same
 * three steps: build the remote path from the configured base URL, call it with cid and branchName
 * as URI variables, and redirect with cid passed on as rdi. The remote path ends with the same
 * name as the local one, under either /api/consumerCredit/report or /api/consumer/report. The
 * RestTemplate and two other collaborators come in through the constructor, while the base URL is
 * injected into a field.
 */
package com.miterex.retail.reports.consumerReportController;

import com.miterex.base.DmsFileSaver;
import com.miterex.base.JsonHandler;

import java.beans.ConstructorProperties;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/consumer/report")
public class ConsumerReportController {
    /**
     * Spring sets this field after construction, so it is null inside the constructor but filled
     * before any handler runs.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    /**
     * These final fields are set only by the constructor below, and the same RestTemplate instance
     * serves every handler.
     */
    private final RestTemplate template;
    private final JsonHandler jsonHandler;
    private final DmsFileSaver dmsFileSaver;

    /**
     * Unlike the car loan controllers, cid is not parsed as a number, so any string is forwarded.
     * RestTemplate fills {cid} and then {branchName} in argument order.
     */
    @GetMapping("/consumerCreditForm")
    public String consumerCreditForm(@RequestParam("cid") String cid, @RequestParam("pid") String pid, @RequestParam("tc") String tc, @RequestParam("branchName") String branchName) {
        // This handler and consumerCreditAnalysisForm call under /api/consumerCredit/report, while
        // the other ten use /api/consumer/report.
        String endPoint = RETAIL_BASE_URL + "/api/consumerCredit/report/consumerCreditForm?cid={cid}&branchName={branchName}";
        // With RestTemplate's default error handler, a 4xx or 5xx reply throws here, so the
        // redirect is reached only after a successful call.
        ResponseEntity<String> response = template.exchange(endPoint, HttpMethod.GET, null, String.class, cid, branchName);
        String result = response.getBody();
        // The target page takes the id as rdi, so cid "15" yields /retail/retailDetails?rdi=15
        // plus the pid and tc received.
        return "redirect:/retail/retailDetails?rdi=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Same flow as consumerCreditForm, and the remote path's last segment matches this mapping,
     * consumerBranchForwarding.
     */
    @GetMapping("/consumerBranchForwarding")
    public String consumerBranchForwarding(@RequestParam("cid") String cid, @RequestParam("pid") String pid, @RequestParam("tc") String tc, @RequestParam("branchName") String branchName) {
        String endPoint = RETAIL_BASE_URL + "/api/consumer/report/consumerBranchForwarding?cid={cid}&branchName={branchName}";
        ResponseEntity<String> response = template.exchange(endPoint, HttpMethod.GET, null, String.class, cid, branchName);
        String result = response.getBody();
        return "redirect:/retail/retailDetails?rdi=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Forwards to consumerZonalOfficeForwarding on the remote side with the same cid and
     * branchName pair.
     */
    @GetMapping("/consumerZonalOfficeForwarding")
    public String consumerZonalOfficeForwarding(@RequestParam("cid") String cid, @RequestParam("pid") String pid, @RequestParam("tc") String tc, @RequestParam("branchName") String branchName) {
        String endPoint = RETAIL_BASE_URL + "/api/consumer/report/consumerZonalOfficeForwarding?cid={cid}&branchName={branchName}";
        ResponseEntity<String> response = template.exchange(endPoint, HttpMethod.GET, null, String.class, cid, branchName);
        String result = response.getBody();
        return "redirect:/retail/retailDetails?rdi=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Forwards to consumerMarketingForwarding remotely; a space in branchName is percent-encoded
     * when the URI variable is expanded.
     */
    @GetMapping("/consumerMarketingForwarding")
    public String consumerMarketingForwarding(@RequestParam("cid") String cid, @RequestParam("pid") String pid, @RequestParam("tc") String tc, @RequestParam("branchName") String branchName) {
        String endPoint = RETAIL_BASE_URL + "/api/consumer/report/consumerMarketingForwarding?cid={cid}&branchName={branchName}";
        ResponseEntity<String> response = template.exchange(endPoint, HttpMethod.GET, null, String.class, cid, branchName);
        String result = response.getBody();
        return "redirect:/retail/retailDetails?rdi=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * This is the second of the two handlers routed under /api/consumerCredit/report instead of
     * /api/consumer/report.
     */
    @GetMapping("/consumerCreditAnalysisForm")
    public String consumerCreditAnalysisForm(@RequestParam("cid") String cid, @RequestParam("pid") String pid, @RequestParam("tc") String tc, @RequestParam("branchName") String branchName) {
        String endPoint = RETAIL_BASE_URL + "/api/consumerCredit/report/consumerCreditAnalysisForm?cid={cid}&branchName={branchName}";
        ResponseEntity<String> response = template.exchange(endPoint, HttpMethod.GET, null, String.class, cid, branchName);
        String result = response.getBody();
        return "redirect:/retail/retailDetails?rdi=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Relays to consumerNoteSheet with cid and branchName as received. A missing request parameter
     * makes Spring reject the request with 400 before this method runs.
     */
    @GetMapping("/consumerNoteSheet")
    public String consumerNoteSheet(@RequestParam("cid") String cid, @RequestParam("pid") String pid, @RequestParam("tc") String tc, @RequestParam("branchName") String branchName) {
        String endPoint = RETAIL_BASE_URL + "/api/consumer/report/consumerNoteSheet?cid={cid}&branchName={branchName}";
        ResponseEntity<String> response = template.exchange(endPoint, HttpMethod.GET, null, String.class, cid, branchName);
        String result = response.getBody();
        return "redirect:/retail/retailDetails?rdi=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Relays to consumerResolution under /api/consumer/report with the same two URI variables.
     */
    @GetMapping("/consumerResolution")
    public String consumerResolution(@RequestParam("cid") String cid, @RequestParam("pid") String pid, @RequestParam("tc") String tc, @RequestParam("branchName") String branchName) {
        String endPoint = RETAIL_BASE_URL + "/api/consumer/report/consumerResolution?cid={cid}&branchName={branchName}";
        ResponseEntity<String> response = template.exchange(endPoint, HttpMethod.GET, null, String.class, cid, branchName);
        String result = response.getBody();
        return "redirect:/retail/retailDetails?rdi=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Relays to consumerECMemo, keeping the query parameter names cid and branchName that the
     * local request uses.
     */
    @GetMapping("/consumerECMemo")
    public String consumerECMemo(@RequestParam("cid") String cid, @RequestParam("pid") String pid, @RequestParam("tc") String tc, @RequestParam("branchName") String branchName) {
        String endPoint = RETAIL_BASE_URL + "/api/consumer/report/consumerECMemo?cid={cid}&branchName={branchName}";
        ResponseEntity<String> response = template.exchange(endPoint, HttpMethod.GET, null, String.class, cid, branchName);
        String result = response.getBody();
        return "redirect:/retail/retailDetails?rdi=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Relays to consumerSanctionLetter and redirects to the same details page as every other
     * handler here.
     */
    @GetMapping("/consumerSanctionLetter")
    public String consumerSanctionLetter(@RequestParam("cid") String cid, @RequestParam("pid") String pid, @RequestParam("tc") String tc, @RequestParam("branchName") String branchName) {
        String endPoint = RETAIL_BASE_URL + "/api/consumer/report/consumerSanctionLetter?cid={cid}&branchName={branchName}";
        ResponseEntity<String> response = template.exchange(endPoint, HttpMethod.GET, null, String.class, cid, branchName);
        String result = response.getBody();
        return "redirect:/retail/retailDetails?rdi=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Relays to consumerSanctionAdviceParty. Like the rest, it issues a GET with a null request
     * entity, so no body or extra headers are sent.
     */
    @GetMapping("/consumerSanctionAdviceParty")
    public String consumerSanctionAdviceParty(@RequestParam("cid") String cid, @RequestParam("pid") String pid, @RequestParam("tc") String tc, @RequestParam("branchName") String branchName) {
        String endPoint = RETAIL_BASE_URL + "/api/consumer/report/consumerSanctionAdviceParty?cid={cid}&branchName={branchName}";
        ResponseEntity<String> response = template.exchange(endPoint, HttpMethod.GET, null, String.class, cid, branchName);
        String result = response.getBody();
        return "redirect:/retail/retailDetails?rdi=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * annexure2 and annexure3 follow the same pattern, differing only in the final path segment.
     */
    @GetMapping("/annexure2")
    public String annexure2(@RequestParam("cid") String cid, @RequestParam("pid") String pid, @RequestParam("tc") String tc, @RequestParam("branchName") String branchName) {
        String endPoint = RETAIL_BASE_URL + "/api/consumer/report/annexure2?cid={cid}&branchName={branchName}";
        ResponseEntity<String> response = template.exchange(endPoint, HttpMethod.GET, null, String.class, cid, branchName);
        String result = response.getBody();
        return "redirect:/retail/retailDetails?rdi=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Relays to annexure3, so cid "15" with branchName "Main" calls
     * .../api/consumer/report/annexure3?cid=15&branchName=Main.
     */
    @GetMapping("/annexure3")
    public String annexure3(@RequestParam("cid") String cid, @RequestParam("pid") String pid, @RequestParam("tc") String tc, @RequestParam("branchName") String branchName) {
        String endPoint = RETAIL_BASE_URL + "/api/consumer/report/annexure3?cid={cid}&branchName={branchName}";
        ResponseEntity<String> response = template.exchange(endPoint, HttpMethod.GET, null, String.class, cid, branchName);
        String result = response.getBody();
        return "redirect:/retail/retailDetails?rdi=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    @ConstructorProperties({"template", "jsonHandler", "dmsFileSaver"})
    public ConsumerReportController(RestTemplate template, JsonHandler jsonHandler, DmsFileSaver dmsFileSaver) {
        this.template = template;
        this.jsonHandler = jsonHandler;
        this.dmsFileSaver = dmsFileSaver;
    }
}
