/*
 * Accepts special-instruction save and lookup requests under /consumer/specialInstruction and
 * forwards each one to the retail API at the configured base URL through a shared RestTemplate.
 * Saving builds a SpecialInstructionDto from the request parameters plus the signed-in user's id
 * and posts it as JSON. Lookup passes the gid parameter through to the API and returns the remote
 * body as it comes back.
 */
package com.miterex.retail.customerinforetail.specialInstruction;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/consumer/specialInstruction")
public class SpecialInstructionController {

    /**
     * Base address of the retail API; both endpoints append a path beginning with a slash to it.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler JsonHandler;

    @PostMapping("/save")
    public ResponseEntity<Map<String, Object>> saveRePayment(
            @RequestParam("ckdata") String ckdata, @RequestParam("cid") String cid,@RequestParam("id") String id) {

        Map<String, Object> resultMap = new HashMap<>();
        // Assumes the request is authenticated with a UserPrincipal; any other principal type,
        // including an anonymous one, fails this cast with ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        SpecialInstructionDto specialInstructionDto = new SpecialInstructionDto();
        specialInstructionDto.setGeneralInfo(cid);
        specialInstructionDto.setSpecialInstruction_txt(ckdata);
        specialInstructionDto.setId(id);
        // Created fields are stamped on every call, even when id is set; this method never sets
        // the modified fields.
        specialInstructionDto.setCreatedBy(String.valueOf(user.getId()));
        specialInstructionDto.setCreatedDate(new Date());

        String entryPoint = RETAIL_BASE_URL + "/api/consumer/specialInstruction/save";
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The same user id is also sent in a user-id header alongside the JSON body.
        headers.set("user-id", String.valueOf(user.getId()));
        HttpEntity<SpecialInstructionDto> reqHttpEntity = new HttpEntity<>(specialInstructionDto, headers);
        // An error status from the retail API surfaces as a RestTemplate exception, and this
        // method does not catch it; on success the DTO in the reply is returned under
        // specialInstruction.
        SpecialInstructionDto specialInstruction =template.exchange(entryPoint, HttpMethod.POST, reqHttpEntity,SpecialInstructionDto.class).getBody();
        resultMap.put("specialInstruction",specialInstruction);
        resultMap.put("successMsg", "Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
    @GetMapping("/get")
    @ResponseBody
    public SpecialInstructionDto get( @RequestParam("gid") String gid ) {

        String endPoint = RETAIL_BASE_URL+"/api/consumer/specialInstruction/get?gid={gid}";
        SpecialInstructionDto specialInstruction = new SpecialInstructionDto();
        // Any failure, such as an error status or an unreachable service, is printed and leaves
        // the empty DTO created above in place, so the caller gets an object whose fields are all
        // null instead of an error; a successful reply with no body returns null.
        try {
           specialInstruction = template.exchange(endPoint, HttpMethod.GET, null, SpecialInstructionDto.class, gid).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
        return specialInstruction;
    }

}
