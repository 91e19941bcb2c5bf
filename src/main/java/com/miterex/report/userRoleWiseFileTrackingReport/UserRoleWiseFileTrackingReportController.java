/*
 * Builds the role-wise file tracking report for one file reference. It calls the case life cycle
 * lookup on another controller bean and maps each entry into a row. Name and category pass through
 * unchanged, start and end timestamps are reformatted as day/month/year text, and duration becomes
 * the lead time. Any exception from the lookup or the mapping yields a 500 with a generic message;
 * otherwise the rows are returned under "resList".
 */
package com.miterex.report.userRoleWiseFileTrackingReport;

import com.miterex.base.JsonHandler;
import com.miterex.report.CaseLifeCycleDto;
import com.miterex.report.ReportController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/report/userRoleWiseFileTracking")
public class UserRoleWiseFileTrackingReportController {

    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;
    @Autowired
    private JsonHandler handler;
    @Autowired
    private RestTemplate template;

    @Autowired
    private ReportController reportController;

    @PostMapping("/find")
    public ResponseEntity<Map<String, Object>> findUserRoleWiseFileTrackingReport(@RequestBody UserRoleWiseFileTrackingReqDto reqDto){
        Map<String,Object> resMap=new HashMap<>();
        List<UserRoleWiseFileTrackingDto> apiRes=new ArrayList<>();
        try {
            // This is a plain method call on the injected bean, so its result and exceptions
            // arrive here directly rather than over HTTP.
            List<CaseLifeCycleDto> caseLifeCycleDtos = reportController.caseLifteCycle(reqDto.getFileRef());
             apiRes = caseLifeCycleDtos.stream()
                    .map(caseLifeCycleDto -> {
                        UserRoleWiseFileTrackingDto userRoleWiseFileTrackingDto = new UserRoleWiseFileTrackingDto();

                        userRoleWiseFileTrackingDto.setUsername(caseLifeCycleDto.getUname());
                        userRoleWiseFileTrackingDto.setUserRole(caseLifeCycleDto.getCategory());
                        // If a timestamp is missing or does not match the input pattern, the
                        // remaining setters are skipped. A bad start leaves both dates null, while
                        // a bad end keeps the received date; the row is still returned.
                        try {
                            // New formatter instances are created for each entry, so none are
                            // shared across calls. Input of the form year-month-day
                            // hour:minute:second.fraction comes out as day/month/year, and the
                            // time part is dropped.
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
                            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");

                            Date receivedDate = inputFormat.parse(caseLifeCycleDto.getStartDate());
                            String formattedReceivedDate = outputFormat.format(receivedDate);
                            userRoleWiseFileTrackingDto.setReceivedDate(formattedReceivedDate);

                            Date actionTakenDate = inputFormat.parse(caseLifeCycleDto.getEndDate());
                            String formattedActionTakenDate = outputFormat.format(actionTakenDate);
                            userRoleWiseFileTrackingDto.setActionTakenDate(formattedActionTakenDate);
                        } catch (Exception e) {
                        }
                        // This is set outside the inner try, so the lead time is kept even when
                        // date parsing failed.
                        userRoleWiseFileTrackingDto.setLeadTime(caseLifeCycleDto.getDuration());

                        return userRoleWiseFileTrackingDto;
                    })
                    .collect(Collectors.toList());
        }
        catch (Exception e){
            // This also catches a null list from the lookup, whose stream() call throws.
            resMap.put("error", "Failed to retrieve data. Please try again later.");
            return new ResponseEntity<>(resMap, HttpStatus.INTERNAL_SERVER_ERROR);
        }
        // An empty lookup result gives an empty resList with status 200.
        resMap.put("resList", apiRes);

        return new ResponseEntity<>(resMap,HttpStatus.OK);

    }

}
