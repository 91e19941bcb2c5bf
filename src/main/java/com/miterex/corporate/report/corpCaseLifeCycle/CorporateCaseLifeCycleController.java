/*
 * Serves the case report page and a JSON endpoint that lists the tasks a case went through. The
 * endpoint asks CorporateCaseLifeCycleDao for the rows of a case number and then sorts them by
 * start time, earliest first, by parsing each start date string. Any failure during lookup or
 * sorting is printed and swallowed. The caller then receives whatever the list variable holds at
 * that point.
 */
package com.miterex.corporate.report.corpCaseLifeCycle;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/corporate/report")
public class CorporateCaseLifeCycleController {
    private static final Logger log = LoggerFactory.getLogger(CorporateCaseLifeCycleController.class);

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private CorporateCaseLifeCycleDao corporateCaseLifeCycleDao;



    /**
     * Returns only the logical view name of the search page and adds no model data.
     */
    @GetMapping("/search")
    public String caseDetailsSearch() {

        return "corporate/contents/report/caseDetailsShow" ;
    }


    @GetMapping("/corp/case/life/cycle")
    @ResponseBody
    public List<CorporateCaseLifeCycle> corpCaseLifeCycle(@RequestParam("caseNo") String caseNo) {

        // Starts as an empty list, so an exception thrown by the DAO call still yields an empty
        // JSON array. The DAO returns null when the case has no process id.
        List<CorporateCaseLifeCycle> corporateCaseLifeCycles = new ArrayList<>();
        try{
            corporateCaseLifeCycles = corporateCaseLifeCycleDao.getCaseLifeCycleData(caseNo);

            //sorting With Date on CorporateCaseLifeCycle
            DateTimeFormatter formatter = new DateTimeFormatterBuilder()
                    .appendPattern("yyyy-MM-dd HH:mm:ss")
                    .optionalStart()
                    .appendFraction(ChronoField.MILLI_OF_SECOND, 0, 3, true)
                    .optionalEnd()
                    .toFormatter();


            // The formatter reads the start date strings built by the DAO. The seconds may be
            // followed by a decimal point and zero to three fraction digits, so values with and
            // without milliseconds both parse. Each comparison parses both strings again, and
            // compareTo gives ascending start time.
            Collections.sort(corporateCaseLifeCycles, new Comparator<CorporateCaseLifeCycle>(){
                @Override
                public int compare(CorporateCaseLifeCycle o1, CorporateCaseLifeCycle o2) {
                    LocalDateTime date1 = LocalDateTime.parse(o1.getStartDate(), formatter);
                    LocalDateTime date2 = LocalDateTime.parse(o2.getStartDate(), formatter);
                    return date1.compareTo(date2);
                }
            });

        }catch(Exception e){
            // This is reached when the DAO returned null, because sorting a null list throws, or
            // when a start date is null or does not parse. The list is then returned unsorted or
            // only partly sorted.
            e.printStackTrace();
        }

        return corporateCaseLifeCycles;

    }



}
