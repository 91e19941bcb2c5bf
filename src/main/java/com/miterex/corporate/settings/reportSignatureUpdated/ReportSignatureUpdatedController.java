/*
 * Forwards report-signature create, read, list and delete requests to the remote corporate API
 * over HTTP, and renders the list and edit views. Each handler builds its endpoint by appending an
 * "/api/report/signature/updated" path to CORPORATE_BASE_URL and calls it through the shared
 * RestTemplate. Some handlers add a "user-id" header taken from the authenticated principal; the
 * others send no headers. Branch data comes from the local BranchService, and the current user's
 * branch comes from UserDao. The handlers that read the principal cast it to UserPrincipal, so a
 * request without such a principal ends in an exception.
 */
package com.miterex.corporate.settings.reportSignatureUpdated;

import com.miterex.base.JsonHandler;
import com.miterex.branch.Branch;
import com.miterex.branch.BranchService;
import com.miterex.user.UserDao;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@Controller
@RequestMapping("/corporate/reportSignatureUpdated")
public class ReportSignatureUpdatedController {

    /**
     * Every endpoint in this class is this value concatenated with a path starting with "/api", so
     * a trailing slash here would produce a double slash in each URL.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private BranchService branchService;

    @Autowired
    private JsonHandler jsonHandler;

    @Autowired
    private UserDao userDao;


    @PostMapping(value = {"/save"})
    public @ResponseBody
    String save(@RequestBody ReportSignatureUpdated reportSignatureUpdated) {
        try {
            String entryPoint = CORPORATE_BASE_URL + "/api/report/signature/updated/save";
            Authentication auth = SecurityContextHolder.getContext().getAuthentication();
            UserPrincipal user = (UserPrincipal) auth.getPrincipal();
            // The numeric user id is stored as text; for example, id 42 becomes "42".
            reportSignatureUpdated.setCreatedBy(Long.toString(user.getId()));
            reportSignatureUpdated.setCreatedDate(new Date());
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(reportSignatureUpdated), header);
            ReportSignatureUpdated body = template.exchange(entryPoint, HttpMethod.POST, req, ReportSignatureUpdated.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Report signature could not be saved", e);
        }
        return "redirect:/corporate/reportSignature/list";
    }

    /**
     * Renders the signature list page from the remote list, fetched with the user-id header,
     * together with the local branch list. There is no try block, so a remote failure propagates
     * to the framework.
     */
    @GetMapping("/list")
    public String reportList(Model model) {
        String entryPoint = CORPORATE_BASE_URL + "/api/report/signature/updated/list";
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        UserPrincipal user = (UserPrincipal) auth.getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The anonymous ParameterizedTypeReference subclass keeps the generic element type, so the
        // JSON array is deserialized into ReportSignatureUpdated objects rather than maps.
        List<ReportSignatureUpdated> repList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<ReportSignatureUpdated>>() {
        }).getBody();
        final List<Branch> branchList = branchService.getList();
        model.addAttribute("branchList", branchList);
        model.addAttribute("repList", repList);
        System.err.println(repList.toString());
        return "corporate/contents/settings/reportSignature/reportSignature";
    }

    /**
     * Calls the same remote list endpoint as reportList but sends no user-id header, and returns
     * the result as JSON.
     */
    @GetMapping("/report/signatures/list")
    public @ResponseBody
    List<ReportSignatureUpdated> reportSignatureList() {
        // The list starts empty so that a failed call returns an empty JSON array rather than
        // null.
        List<ReportSignatureUpdated> reportSignatureUpdateds = new ArrayList<>();
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/report/signature/updated/list";
            reportSignatureUpdateds = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<ReportSignatureUpdated>>() {
                    }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reportSignatureUpdateds;
    }

    /**
     * The id is concatenated directly into the query string. On failure the handler returns a
     * freshly constructed, empty ReportSignatureUpdated rather than null.
     */
    @GetMapping("/findBy")
    public @ResponseBody
    ReportSignatureUpdated findById(@RequestParam("id") int id) {
        ReportSignatureUpdated signatureUpdated = new ReportSignatureUpdated();
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/report/signature/updated/findBy/id?id=" + id;
            signatureUpdated = template.exchange(endPoint, HttpMethod.GET, null,
                    ReportSignatureUpdated.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signatureUpdated;
    }

    /**
     * Despite its name, this handler takes only a report category; the branch comes from the
     * logged-in user's stored record. The user and branch lookups happen outside the try block, so
     * failures there propagate, while remote failures yield an empty list.
     */
    @GetMapping("/findBy/branchId")
    public @ResponseBody
    List<ReportSignatureUpdated> findByBranchId(@RequestParam("reportCategory") String reportCategory) {
        List<ReportSignatureUpdated> reportSignatureUpdateds = new ArrayList<>();
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        UserPrincipal user = (UserPrincipal) auth.getPrincipal();
        Branch branch = userDao.findById(user.getId()).getBranch();
        try {
            // UriComponentsBuilder encodes the query values, so a category such as "Credit Report"
            // is sent as "Credit%20Report".
            URI endPoint = UriComponentsBuilder.fromHttpUrl(CORPORATE_BASE_URL + "/api/report/signature/updated/findBy")
                    .queryParam("branchId", branch.getBranchId())
                    .queryParam("reportCategory", reportCategory)
                    .build().encode().toUri();
            reportSignatureUpdateds = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<ReportSignatureUpdated>>() {
                    }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reportSignatureUpdateds;
    }

    /**
     * Loads one signature with the user-id header and renders it in the create view under
     * "reportSignature", along with the branch list, so one form serves both creating and editing.
     */
    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id", required = true) String id) {
        URI endPoint = UriComponentsBuilder.fromHttpUrl(CORPORATE_BASE_URL + "/api/report/signature/updated/findBy/id")
                .queryParam("id", id)
                .build().encode().toUri();
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        UserPrincipal user = (UserPrincipal) auth.getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        ReportSignatureUpdated signatureUpdated = template.exchange(endPoint, HttpMethod.GET, req,
                ReportSignatureUpdated.class).getBody();
        final List<Branch> branchList = branchService.getList();
        model.addAttribute("branchList", branchList);
        model.addAttribute("reportSignature", signatureUpdated);
        return "corporate/contents/settings/reportSignature/create";
    }

    /**
     * Deletion goes through a GET request that returns a Boolean. If the remote body is empty,
     * unboxing null throws a NullPointerException, which the catch block turns into false, as it
     * does for any other error.
     */
    @GetMapping("/delete")
    public @ResponseBody
    boolean delete(@RequestParam("id") int id) {
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/report/signature/updated/delete?id=" + id;
            boolean rest = template.exchange(endPoint, HttpMethod.GET, null, Boolean.class).getBody();
            return rest;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the branch list from the local BranchService without calling the remote API.
     */
    @GetMapping("/branches")
    public @ResponseBody
    List<Branch> branches() {
        return branchService.getList();
    }

    @GetMapping("/branch/name")
    public @ResponseBody
    Branch getById(@RequestParam("id") int id) {
        return branchService.findById(id);
    }
}
