/*
 * Passes export performance form data to a corporate service over HTTP and reads the rows back.
 * save combines the parallel request-parameter arrays into ExportPerformance objects, one per row.
 * It stamps each object with the corporate id and the current user, then posts them as JSON with a
 * user-id header. list fetches the rows for a corporate id with a GET. Both methods build their
 * URLs from the configured base URL and share one RestTemplate.
 */
package com.miterex.corporate.exportperformance;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/export/performance")
public class ExportPerformanceController {

    /**
     * Base URL of the corporate service; both endpoints append their own path to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public @ResponseBody boolean save(@RequestParam("bank") String[] bank, @RequestParam("year") String[] year,
                                   @RequestParam("documentNegotiatedNo") String[] documentNegotiatedNo, @RequestParam("documentNegotiatedUSD") String[] documentNegotiatedUSD,
                                   @RequestParam("documentNegotiatedTaka") String[] documentNegotiatedTaka, @RequestParam("proceedsRealizedNo") String[] proceedsRealizedNo,
                                   @RequestParam("proceedsRealizedUSD") String[] proceedsRealizedUSD, @RequestParam("proceedsRealizedTaka") String[] proceedsRealizedTaka,
                                   @RequestParam("proceedsUnrealizedNo") String[] proceedsUnrealizedNo, @RequestParam("proceedsUnrealizedUSD") String[] proceedsUnrealizedUSD,
                                   @RequestParam("proceedsUnrealizedTaka") String[] proceedsUnrealizedTaka, @RequestParam("remarks") String[] remarks,
                                   @RequestParam("cid") String cid, @RequestParam("rows") int rows) {
        // The principal is cast to UserPrincipal, and its id is used both as createdBy on each row
        // and as the user-id header.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        List<ExportPerformance> exportPerformances = new LinkedList<>();

        // rows, not the array lengths, decides how many records are built. For example, with
        // rows=3 and a bank array of length 2, the third record keeps bank null. Entries beyond
        // rows in longer arrays are dropped.
        for (int i = 0; i < rows; i++) {
            ExportPerformance exportPerformance = new ExportPerformance();

            // Each length check leaves a field unset instead of throwing when a column sent fewer
            // values than rows.
            if (i < bank.length) {
                exportPerformance.setBank(bank[i]);
            }
            if (i < year.length) {
                exportPerformance.setYear(year[i]);
            }
            if (i < documentNegotiatedNo.length) {
                exportPerformance.setDocumentNegotiatedNo(documentNegotiatedNo[i]);
            }
            if (i < documentNegotiatedUSD.length) {
                exportPerformance.setDocumentNegotiatedUSD(documentNegotiatedUSD[i]);
            }
            if (i < documentNegotiatedTaka.length) {
                exportPerformance.setDocumentNegotiatedTaka(documentNegotiatedTaka[i]);
            }
            if (i < proceedsRealizedNo.length) {
                exportPerformance.setProceedsRealizedNo(proceedsRealizedNo[i]);
            }
            if (i < proceedsRealizedUSD.length) {
                exportPerformance.setProceedsRealizedUSD(proceedsRealizedUSD[i]);
            }
            if (i < proceedsRealizedTaka.length) {
                exportPerformance.setProceedsRealizedTaka(proceedsRealizedTaka[i]);
            }
            if (i < proceedsUnrealizedNo.length) {
                exportPerformance.setProceedsUnrealizedNo(proceedsUnrealizedNo[i]);
            }
            if (i < proceedsUnrealizedUSD.length) {
                exportPerformance.setProceedsUnrealizedUSD(proceedsUnrealizedUSD[i]);
            }
            if (i < proceedsUnrealizedTaka.length) {
                exportPerformance.setProceedsUnrealizedTaka(proceedsUnrealizedTaka[i]);
            }
            if (i < remarks.length) {
                exportPerformance.setRemarks(remarks[i]);
            }
            
            // Each row gets its own GeneralInfo that carries only the corporate id. A non-numeric
            // cid makes Integer.parseInt throw NumberFormatException before any request is sent.
            GeneralInfo generalInfo = new GeneralInfo();
            generalInfo.setCorporateId(Integer.parseInt(cid));
            exportPerformance.setGeneralInfo(generalInfo);

            exportPerformance.setCreatedBy(String.valueOf(user.getId()));
            // The date is taken separately for each row, so rows in one batch can differ by a few
            // milliseconds.
            exportPerformance.setCreatedDate(new Date());
            exportPerformances.add(exportPerformance);
        }

        String endpoint = CORPORATE_BASE_URL + "/api/export/performance/save";
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The whole list is serialized once by JsonHandler.convertToJSON and sent as the body
        // along with the user-id header.
        HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(exportPerformances), header);

        // The Boolean body is unboxed to boolean, so a response without a body throws
        // NullPointerException. Unlike list, errors from exchange propagate to the caller.
        boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
        return result;
    }

    @GetMapping("/list")
    public @ResponseBody List<ExportPerformance> list(@RequestParam("gid") int gid) {
        // Starts as an empty list so that a failed call returns an empty list instead of null.
        List<ExportPerformance> exportPerformances = new ArrayList<>();
        try {
            // gid is sent to the service as its cid query parameter.
            String endPoint = CORPORATE_BASE_URL + "/api/export/performance/list?cid=" + gid;
            // ParameterizedTypeReference keeps the generic element type, so the JSON elements are
            // bound to ExportPerformance objects rather than maps.
            exportPerformances = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<ExportPerformance>>() {}).getBody();
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the caller receives the empty list.
            e.printStackTrace();
        }
        return exportPerformances;
    }

}
