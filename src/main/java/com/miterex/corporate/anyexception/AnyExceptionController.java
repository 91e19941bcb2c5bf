/*
 * Passes exception notes between the web layer and the corporate API service. Save builds an
 * AnyException from three request parameters. It stamps the creator and the time, posts the note
 * as JSON with a user-id header, and returns the saved record and a message in a map. Get fetches
 * a record by gid and falls back to an empty instance when the call throws.
 */
package com.miterex.corporate.anyexception;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;
import com.miterex.util.MarkerUtil;

import java.net.URI;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@Controller
@RequestMapping("/corporate/anyexception")
public class AnyExceptionController {

    private static final Logger log = LoggerFactory.getLogger(AnyExceptionController.class);

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired private RestTemplate template;
    @Autowired private JsonHandler jsonHandler;

    @PostMapping(value = "/save")
    public ResponseEntity<Map<String, Object>> saveanyexception(@RequestParam("ckdata") String ckdata, @RequestParam("cid") String cid, @RequestParam("id") String id) {
        // Only the length is logged, not the note text itself.
        log.info(MarkerUtil.USL_MARKER, "ck data received lenghth :  {}", ckdata.length());
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        AnyException anyException = new AnyException();
        GeneralInfo generalInfo = new GeneralInfo();
        // Integer.parseInt throws NumberFormatException for a non-numeric cid such as "abc", and
        // nothing here catches it.
        generalInfo.setCorporateId(Integer.parseInt(cid));
        anyException.setCreatedBy(String.valueOf(user.getId()));
        anyException.setCreatedDate(new Date());
        anyException.setGeneralInfo(generalInfo);
        anyException.setAny_exception(ckdata);
        // The id is sent exactly as received.
        anyException.setAnyex_id(id);
        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/anyexception/save";
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(anyException), header);
        // Unlike get, this call has no try/catch, so any failure goes straight to Spring and no
        // map is returned.
        AnyException saved = template.exchange(entryPoint, HttpMethod.POST, req, AnyException.class).getBody();
        resultMap.put("anyException", saved);
        resultMap.put("successMsg", "anyException " + " info Successfully Saved.");

        return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);
    }

    @ResponseBody @GetMapping(value = "/get")
    public AnyException get(@RequestParam("gid") String gid) {
        // The gid is encoded as a query parameter, so gid 7 requests .../anyexception/get?gid=7.
        URI endPoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/corporate/anyexception/get")
                .queryParam("gid", "{gid}").buildAndExpand(gid).encode().toUri();
        // This empty instance is returned if the call throws, so callers get a blank record
        // instead of an error; a successful call with an empty body returns null.
        AnyException anyException = new AnyException();
        try {
            anyException = template.exchange(endPoint, HttpMethod.GET, null, AnyException.class).getBody();
        } catch (Exception e){
            e.printStackTrace();
        }
        return anyException;
    }

}
