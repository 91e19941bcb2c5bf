/*
 * Serves branch summary rows as JSON by relaying requests to two remote services through the
 * injected RestTemplate. The first lookup finds a branch from either the logged-in user or a
 * general-info record. It left-pads that branch's bank code to four characters and queries the
 * SEBL service by branch and date. The second lookup queries the corporate service by general-info
 * id alone. Saving stamps every incoming row with the user's branch id and forwards the list, with
 * the user's id in a header, to the corporate service, returning what that service sends back.
 */
package com.miterex.corporate.branchSummaryUpdated;

import com.miterex.base.JsonHandler;
import com.miterex.branch.BranchService;
import com.miterex.corporate.corporateinfo.CorporateLoanService;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserDao;
import com.miterex.user.UserPrincipal;
import com.miterex.util.MarkerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/branch/summery/updated")
public class BranchSummeryUpdatedController {
    private static final Logger log = LoggerFactory.getLogger(BranchSummeryUpdatedController.class);

    @Autowired
    private RestTemplate template;

    /**
     * Base address of the SEBL service, used only by the date-based lookup.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    /**
     * Base address of the corporate service, used by the genInfo-wise lookup and by save.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private JsonHandler jsonHandler;

    @Autowired
    private UserDao userDao;

    @Autowired
    private BranchService branchService;

    @Autowired
    private CorporateLoanService corporateLoanService;

    /**
     * Returns the SEBL rows for one branch on the given date; gid defaults to 0 when absent, and 0
     * means the caller's own branch is used instead of a general-info record.
     */
    @GetMapping("/get")
    public List<BranchSummeryUpdated> getFromSeblBranchSM(@RequestParam("date") String date, @RequestParam(value = "gid", required = false, defaultValue = "0") int gid) {
        log.info(MarkerUtil.USL_MARKER, "gid : {}", gid);
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String branchId = null;
        // With gid 0 the code reads the bank code of the user's branch. Any other value loads that
        // general-info record, parses its branch id as an int and reads that branch's bank code,
        // so a non-numeric id throws NumberFormatException.
        if (gid == 0) {
            branchId = String.valueOf(userDao.findById(user.getId()).getBranch().getBankBranchCode());
        } else {
            GeneralInfo generalInfo = corporateLoanService.getGenInfo(gid);
            branchId = branchService.findById(Integer.parseInt(generalInfo.getBranchId())).getBankBranchCode();
        }
        log.info(MarkerUtil.USL_MARKER, "branch id for branch summery : {}", branchId);

        List<BranchSummeryUpdated> branchSummeryUpdated = new ArrayList<>();

        // left-pad the branch code with zeros to four digits
        String bid = "";
        // The bound is 4 minus the length, so code 27 loops twice and becomes 0027, while a code
        // of four or more characters gets no zeros and passes unchanged.
        for (int i = 0; i < 4 - branchId.length(); i++) {
            bid += '0';
        }
        branchId = bid + branchId;

        log.info(MarkerUtil.USL_MARKER, "branch id : {}", branchId);
        // The branch code is joined into the URL text, while {date} is a URI template variable
        // that exchange fills from the date argument.
        String endPoint = SEBL_BASE_URL + "/sebl/branch/list?branchId=" + branchId + "&date={date}";
        try {
            branchSummeryUpdated = template.exchange(endPoint,
                    HttpMethod.GET,
                    null, new ParameterizedTypeReference<List<BranchSummeryUpdated>>() {
                    }, date).getBody();

        } catch (Exception e) {
            // Failures are logged and swallowed, so the caller receives the empty list created
            // above rather than an error.
            log.error(MarkerUtil.USL_MARKER, " End point: {} ", endPoint);
            e.printStackTrace();
        }

        return branchSummeryUpdated;
    }


    /**
     * Fetches summary rows from the corporate service by gid alone; if the call throws, the empty
     * list created beforehand is returned.
     */
    @GetMapping("/get/genInfoWise")
    public List<BranchSummeryUpdated> getFromSebl(@RequestParam("date") String date, @RequestParam("gid") int gid) {
        // authentication process :
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        GeneralInfo generalInfo = corporateLoanService.getGenInfo(gid);
        String branchId = branchService.findById(Integer.parseInt(generalInfo.getBranchId())).getBankBranchCode();
        log.info(MarkerUtil.USL_MARKER, "branch id for branch summery : {}", branchId);
        log.info(MarkerUtil.USL_MARKER, "branch id : {}", branchId);

        List<BranchSummeryUpdated> branchSummeryUpdated = new ArrayList<>();

        String bid = "";
        for (int i = 0; i < 4 - branchId.length(); i++) {
            bid += '0';
        }
        branchId = bid + branchId;
        log.info(MarkerUtil.USL_MARKER, "branch id : {}", branchId);
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/branch/summery/updated/list?gid=" + gid;
            branchSummeryUpdated = template.exchange(endPoint,
                    HttpMethod.GET,
                    null, new ParameterizedTypeReference<List<BranchSummeryUpdated>>() {
                    }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return branchSummeryUpdated;
    }

    @PostMapping("/save")
    public List<BranchSummeryUpdated> save(@RequestBody BranchSummeryUpdatedWrapper branchSummeryUpdatedWrapper) {
        // authentication process :
        try {
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // Rows are stamped with the user's internal branch id, not the bank code the lookups
            // use, overwriting any branch id the client sent.
            String branchId = String.valueOf(userDao.findById(user.getId()).getBranch().getBranchId());
            for (BranchSummeryUpdated branchSummeryUpdated : branchSummeryUpdatedWrapper.getBranchSummeryUpdateds()) {
                branchSummeryUpdated.setBranchId(Integer.parseInt(branchId));
            }


            String endPoint = CORPORATE_BASE_URL + "/api/branch/summery/updated/save";
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(branchSummeryUpdatedWrapper.getBranchSummeryUpdateds()), header);
            List<BranchSummeryUpdated> branchSummeryUpdateds = template.exchange(endPoint,
                    HttpMethod.POST,
                    req,
                    new ParameterizedTypeReference<List<BranchSummeryUpdated>>() {
                    })
                    .getBody();
            return branchSummeryUpdateds;

        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the lookups, a save failure is rethrown, so the caller sees an error instead
            // of an empty result.
            throw new IllegalStateException("Saving the branch summary failed", e);
        }
    }

}
