/*
 * Exposes REST endpoints under /facility/summery/entity and forwards each request to a remote
 * service through one shared RestTemplate, returning that service's answer. Saving and the two
 * group lists go to the corporate service base URL, while the SEBL list goes to the SEBL base URL.
 * Saving turns the wrapper into JSON with JsonHandler and sends the logged-in user's id as a
 * header. The list endpoints fall back to an empty list when the remote call throws.
 */
package com.miterex.corporate.facilitysummery;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.facilitySummeryUpdated.FacilityWrapper;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/facility/summery/entity")
public class FacilitySummeryEntityController
{
    /**
     * Read from configuration at startup, and every corporate endpoint path is appended to this
     * base.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    @PostMapping("/save")
    public boolean save(@RequestBody FacilitySummeryProposedWrapper facilitySummeryProposedWrapper)
    {

        // Needs an authenticated request whose principal is a UserPrincipal; otherwise
        // getAuthentication() or the cast fails before any remote call is made.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        System.out.println("facility wrapper : "+ facilitySummeryProposedWrapper.getFacility_proposed_list());

        String endpoint = CORPORATE_BASE_URL + "/api/facility/summery/entity/save";
        // The remote service learns who saved the data only from this user-id header, the caller's
        // numeric id turned into text.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(jsonHandler.convertToJSON(facilitySummeryProposedWrapper), header);
        // The remote Boolean is unboxed and passed straight back to the client, and no exception
        // is caught here, so a failed remote call reaches the caller as an error.
        boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
        return result;
    }

    @GetMapping("/list")
    public List<FacilitySummeryProposed> list(@RequestParam("gid") int gid)
    {
        // Starts empty so that any exception, such as a refused connection or a 4xx/5xx status,
        // still yields [] and only the printed stack trace records it. A successful response with
        // no body makes getBody() return null instead.
        List<FacilitySummeryProposed> facilitySummeryProposeds = new ArrayList<>();
        String endPoint = CORPORATE_BASE_URL + "/api/facility/summery/entity/list?gid="+gid;
        try
        {
            facilitySummeryProposeds = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<FacilitySummeryProposed>>() {}).getBody();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return facilitySummeryProposeds;
    }

    @GetMapping("/list/manual")
    public List<FacilitySummeryProposed> listManual(@RequestParam("gid") int gid)
    {
        List<FacilitySummeryProposed> facilitySummeryProposeds = new ArrayList<>();
        // This is the same fallback as list but on the manual sub-path, so gid=7 gives
        // .../list/manual?gid=7.
        String endPoint = CORPORATE_BASE_URL + "/api/facility/summery/entity/list/manual?gid="+gid;
        try
        {
            facilitySummeryProposeds = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<FacilitySummeryProposed>>() {}).getBody();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return facilitySummeryProposeds;
    }

    @GetMapping("/sebl/list")
    public List<FacilitySummeryProposed> seblList(@RequestParam("customerID") String customerID, @RequestParam("groupID") String groupID)
    {
       List<FacilitySummeryProposed> facilitySummeryProposeds = new ArrayList<>();
       try
       {
           System.out.println("cus id : " + customerID + " group id : " + groupID);
           // Both ids go into the query string just as received, so customerID C1 and groupID G2
           // give ...?customerID=C1&groupID=G2. Building the URL inside the try means its failures
           // also fall back to the empty list.
           String endPoint = SEBL_BASE_URL + "/sebl/facility/summery/list?customerID="+customerID+"&groupID="+groupID;
           facilitySummeryProposeds = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<FacilitySummeryProposed>>() {}).getBody();
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }

       System.out.println("facility proposed : " + facilitySummeryProposeds);
       return facilitySummeryProposeds;

    }

    /**
     * Only logs the received rows and makes no remote call, so the answer is always true.
     */
    @PostMapping("/save/facility")
    @ResponseBody
    public boolean saveFacility(@RequestBody FacilityWrapper rows)
    {
        System.out.println("rows : " + rows);
        String endPoint = CORPORATE_BASE_URL + "";
        return true;
    }




}
