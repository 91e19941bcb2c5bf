/*
 * Turns a multi-row form of past work order performance into a list of records and sends them to
 * the corporate service in one request. Each form column arrives as its own array and is read
 * index by index, giving one record per row. Every record is tied to the same corporate id and
 * stamped with the signed-in user as creator. The service's true or false answer is returned to
 * the browser as the response body.
 */
package com.miterex.corporate.workorderperformance;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/work/order/performance")
public class WorkOrderPerformanceController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Columns come as parallel arrays where index i of each one belongs to row i; rows is the row
     * count the form claims.
     */
    @PostMapping("/save")
    @ResponseBody
    public boolean save(@RequestParam("workDescription") String[] workDescription,
            @RequestParam("awardingAuthority") String[] awardingAuthority,
            @RequestParam("valueOfWork") String[] valueOfWork,
            @RequestParam("financialYear") String[] financialYear,
            @RequestParam("status") String[] status,
            @RequestParam("cid") String cid,
            @RequestParam("rows") int rows){

        UserPrincipal user =(UserPrincipal)
                SecurityContextHolder.getContext().getAuthentication()
                        .getPrincipal();

        List<WorkOrderPerformance> workOrderPerformances= new LinkedList<>();

        // The longest column decides how many rows were actually supplied; shorter columns leave
        // the later rows with null fields.
        int suppliedRows = Math.max(Math.max(workDescription.length, awardingAuthority.length),
                Math.max(Math.max(valueOfWork.length, financialYear.length), status.length));
        // The loop never reads past the data sent, even if rows claims more. Example: rows=3 with
        // column lengths 2, 2, 1, 2, 2 gives suppliedRows=2 and rowCount=2, and row 1 gets no
        // valueOfWork. A rows value of zero or less builds no records.
        int rowCount = Math.min(rows, suppliedRows);

        try {
            for (int i = 0; i < rowCount; i++) {
                WorkOrderPerformance workOrderPerformance=new WorkOrderPerformance();
                // Each guard skips a column that ran out before this row.
                if (i<workDescription.length)
                    workOrderPerformance.setWorkDescription(workDescription[i]);
                if (i<awardingAuthority.length)
                    workOrderPerformance.setAwardingAuthority(awardingAuthority[i]);
                if (i<valueOfWork.length)
                    workOrderPerformance.setValueOfWork(valueOfWork[i]);
                if (i<financialYear.length)
                    workOrderPerformance.setFinancialYear(financialYear[i]);
                if (i<status.length)
                    workOrderPerformance.setStatus(status[i]);

                // A fresh GeneralInfo per row carries only the corporate id. A non-numeric cid
                // throws on the first row, the catch below swallows it, and an empty list is still
                // sent.
                GeneralInfo generalInfo=new GeneralInfo();
                generalInfo.setCorporateId(Integer.parseInt(cid));

                workOrderPerformance.setGeneralInfo(generalInfo);

                // Rows are always treated as new: only the created fields are set, and no id is
                // assigned.
                workOrderPerformance.setCreatedBy(String.valueOf(user.getId()));
                workOrderPerformance.setCreatedDate(new Date());
                workOrderPerformances.add(workOrderPerformance);
            }
        }catch (Exception e){e.printStackTrace();}

        // This request sits outside the try, so service errors propagate to the caller instead of
        // being logged.
        String endpoint = CORPORATE_BASE_URL+"/api/work/order/performance/save";
        HttpHeaders header = JsonHandler.setHeader(Collections
                .singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(workOrderPerformances), header);
        // The service's Boolean reply is unboxed and passed straight back.
        boolean result = template.exchange(endpoint, HttpMethod.POST,
                req, Boolean.class).getBody();
        return result;
    }

    @PostMapping(value = "/test",produces = "application/json")
    @ResponseBody
    public void test(@RequestBody WorkOrderPerformance workOrderPerformance){
    }

}
