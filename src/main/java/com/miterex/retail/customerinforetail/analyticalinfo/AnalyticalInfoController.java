/*
 * Proxies analytical information about retail borrowers to the retail service. Saving stamps the
 * creator or modifier from the signed-in user, depending on whether the DTO already has an id. It
 * then posts the DTO together with the user's name, module and client IP, and wraps the outcome in
 * a message map. Lookups by customer code call the retail service directly, while lookups by loan
 * id go through AnalyticalInfoService.
 */
package com.miterex.retail.customerinforetail.analyticalinfo;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/retail/customer-info/analytical-info")
public class AnalyticalInfoController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler JsonHandler;

    @Autowired
    private AnalyticalInfoService service;

    /**
     * Returns a map that holds either the saved DTO and a success message with 200, or only an
     * error message with 500.
     */
    @PostMapping("/save")
    public ResponseEntity<Map<String, Object>> saveAnalyticalInfo(@RequestBody AnalyticalInfoRetailDto analyticalInfoRetailDto, HttpServletRequest request) {
        Map<String, Object> resultMap = new HashMap<>();
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // A non-null id means an existing record, so only the modified fields are set. A null id
        // means a new record, so only the created fields are set.
        if (analyticalInfoRetailDto.getId() != null) {
            analyticalInfoRetailDto.setModifiedBy(Long.toString(user.getId()));
            analyticalInfoRetailDto.setModifiedDate(new Date());

        } else {
            analyticalInfoRetailDto.setCreatedBy(Long.toString(user.getId()));
            analyticalInfoRetailDto.setCreatedDate(new Date());
        }

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The user id travels in a header, while the user name, module and IP travel as query
        // variables.
        headers.set("user-id", String.valueOf(user.getId()));


        HttpEntity<AnalyticalInfoRetailDto> req = new HttpEntity<>(analyticalInfoRetailDto, headers);
        // RestTemplate fills the placeholders by position from the exchange varargs: userName from
        // getUsername(), moduleName from getModule(), and systemIp from the caller's remote
        // address. It URL-encodes each value.
        String entryPoint = RETAIL_BASE_URL + "/api/retail/borrower/analytical/save?userName={userName}&moduleName={moduleName}&system_ip={systemIp}";
        AnalyticalInfoRetailDto analyticalInfoRetailInfo = new AnalyticalInfoRetailDto();
        try{
            // If the exchange throws, for example on a connection failure or a non-2xx status,
            // this is turned into the 500 response below instead of propagating.
            analyticalInfoRetailInfo = template.exchange(entryPoint, HttpMethod.POST, req, AnalyticalInfoRetailDto.class, user.getUsername(), user.getModule(), request.getRemoteAddr()).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("errorMsg", "Analytical Info could not be saved.");
            return new ResponseEntity<>(resultMap, HttpStatus.INTERNAL_SERVER_ERROR);
        }
        resultMap.put("analyticalInfoRetailInfo", analyticalInfoRetailInfo);
        resultMap.put("successMsg", "Analytical Info Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/getByCusCode")
    @ResponseBody
     public AnalyticalInfoRetailDto getByCusCode(@RequestParam("code") String cusCode) {
        // The code is passed through unchanged as the cusCode variable, and errors from the retail
        // service are not caught here.
        return template.exchange(RETAIL_BASE_URL + "/api/retail/borrower/analytical/getAnalyticalinfoByCusCode?cusCode={cusCode}", HttpMethod.GET, null, AnalyticalInfoRetailDto.class, cusCode).getBody();
    }

    @GetMapping("/loanId")
    @ResponseBody
    public AnalyticalInfoRetailDto get(@RequestParam("loanId") String loanId){
        // Delegates the loan-id lookup to the service and returns its result as the response body.
        return service.getApiData(loanId);
    }
}
