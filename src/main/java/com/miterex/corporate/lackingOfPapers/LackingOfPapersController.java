/*
 * Relays lacking-of-papers records between clients and the corporate service. get places the
 * corporate id as a path segment and always returns a non-null DTO, falling back to an empty one
 * when the body is missing or the call fails. save stamps the creator and creation time from the
 * authenticated user on every call, whether or not an id is present. It then POSTs the DTO as JSON
 * with a user-id header and returns the remote Boolean, or false on any caught exception.
 */
package com.miterex.corporate.lackingOfPapers;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/lacking_of_papers")
public class LackingOfPapersController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/get")
    public LackingOfPapersDto get(@RequestParam("cid") String cid){

        try{
            // cid becomes its own path segment; for example, cid 12 gives the base URL followed by
            // /api/lackingOfPapers/12. encode() percent-encodes characters that are not allowed in
            // a path segment.
            URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL)
                    .path("/api/lackingOfPapers")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();

            ResponseEntity<LackingOfPapersDto> response = template.exchange(endpoint, HttpMethod.GET, null, LackingOfPapersDto.class);

            LackingOfPapersDto result = response.getBody();

            // A bodiless response is replaced by an empty DTO, so callers never receive null from
            // this endpoint.
            if(result == null){
                result = new LackingOfPapersDto();
            }

            return result;
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only after an exception; an empty DTO is returned here as well.
        return new LackingOfPapersDto();
    }

    @PostMapping("/save")
    public boolean save(@RequestBody LackingOfPapersDto lackingOfPapers) {
        String endpoint = CORPORATE_BASE_URL + "/api/lackingOfPapers/save";

        // This cast sits outside the try block, so a missing or non-UserPrincipal principal
        // propagates as an exception rather than yielding false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        try{
            // The creation stamps are overwritten on every save, including for records that
            // already have an id.
            lackingOfPapers.setCreatedBy(String.valueOf(user.getId()));
            lackingOfPapers.setCreatedDate(new Date());

            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

            HttpEntity <String> req = new HttpEntity(JsonHandler.convertToJSON(lackingOfPapers),header);

            ResponseEntity<Boolean> response = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class);

            return response.getBody();

        }catch (Exception e){
            // Any failure is printed and reported to the client as false.
            e.printStackTrace();
        }
        return false;
    }
}
