/*
 * Serves the retail report pages under /retail/report. Each handler that shows data calls the
 * remote retail API at the configured base URL through RestTemplate, decodes the JSON reply into
 * nested maps, puts the result in the Spring MVC model and returns a template name. The activity
 * page limits its request to the signed-in user's id from the security context. The branch status
 * page passes the API result through RetailBranchReportDao to swap branch ids for branch names
 * before rendering.
 */
package com.miterex.retail.reports;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/retail/report")
public class ReportControllerRetail {
    /**
     * Every endpoint below is built by appending a path that starts with a slash to this value.
     */
    @Value("${lms.services.module.retail.api.base-url}") private String RETAIL_BASE_URL;
    /**
     * Used only by the branch status page, to turn the branch-id keys of the API result into
     * branch names.
     */
    @Autowired  private RetailBranchReportDao          reportDao;
    @Autowired  private RestTemplate                   template;
    @Autowired  private JsonHandler                    JsonHandler;

    /**
     * Casts the principal to UserPrincipal, so the request must be authenticated with that
     * principal type or the cast fails before any remote call.
     */
    @GetMapping( "/all-Activities-View" )                           // report/all-Activities-View
    public String activitiesView (           Model model  )
    {
         // set model attribute and return view from controller 
        UserPrincipal                        user             = ( UserPrincipal ) SecurityContextHolder
                                                                                     .getContext()
                                                                                     .getAuthentication()
                                                                                     .getPrincipal();
 
        // The id travels only in the query string, because the call below is a POST with a null
        // request entity and sends no body.
        String endpoint = RETAIL_BASE_URL + "/api/retail/reports/myactivity?user_id="+user.getId();

        // The anonymous ParameterizedTypeReference subclass keeps the Map<String, Integer> type
        // arguments at runtime, so the JSON object decodes to string keys with integer counts; an
        // error status throws here under RestTemplate's default error handling.
        Map < String , Integer > map = template.exchange( endpoint                 , 
                                                          HttpMethod.POST                , 
                                                          null                               ,
                                                          new ParameterizedTypeReference < Map<String, Integer>>(){}).getBody();
            
        model.addAttribute("activities",map);
        return "retail/contents/reports/myActivities";
    }

    @GetMapping( "case-life-cycle" )                                        // /report/case-life-cycle
    public String caseLifeCycleView ( Model model )
    {

        return "retail/contents/reports/caseLifeCycle";
    }

    @GetMapping( "branch-case-status" )                                        // /report/branch-case-status
    public String branchCaseView ( Model model )
    {
        String endpoint = RETAIL_BASE_URL + "/api/retail/reports/branchwiseloanstatus";

        // The outer key is a branch id, and each value nests two more levels of string keys down
        // to integer counts, e.g. {"12": {"a": {"b": 3}}}.
        Map<String, Map<String, Map<String, Integer>>> bmap =
                          template.exchange(
                                           endpoint                , 
                                           HttpMethod.GET                , 
                                           null                               ,
                                           new ParameterizedTypeReference< Map<String, Map<String, Map<String, Integer>>> >(){} ).getBody();
        // Returns a new map keyed by branch name; ids whose lookup fails are dropped, so the page
        // may list fewer branches than the API returned.
        bmap=reportDao.branchNameById( bmap );
        model.addAttribute( "fmap" , bmap );
        
        return "retail/contents/reports/branchCaseStatus";
    }

    @GetMapping( "all-case-status" )                                        // /report/all-case-status
    public String allCaseStatusView ( Model model )
    {
        String endpoint = RETAIL_BASE_URL + "/api/retail/reports/loanactivity";

        Map < String , Map<String,Integer>> loanActivity =
                          template.exchange(
                                           endpoint                , 
                                           HttpMethod.GET                , 
                                           null                               ,
                                           new ParameterizedTypeReference< Map <String , Map<String,Integer>> >(){} ).getBody();
        model.addAttribute( "loanActivity" , loanActivity );
        return "retail/contents/reports/allCaseStatus";
    }





}
