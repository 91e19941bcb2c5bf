/*
 * Passes purchased-item description requests to the corporate service. The GET reads the
 * description for a corporate id and the POST saves one, stamped with the signed-in user. Both
 * calls go through the shared RestTemplate to a base URL taken from configuration. Each returns a
 * fallback value instead of throwing when the remote call fails.
 */
package com.miterex.corporate.descriptionItemPurc;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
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
@RequestMapping({"/description/item/purchased"})
public class DescriptionItemPurcController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/get")
    public DescriptionItemPurcDto get(@RequestParam("cid") String cid) {
        try {
            // The cid is expanded into the path template and then encoded, so characters in the id
            // are escaped in the URI rather than joined in as raw text.
            URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL)
                    .path("/api/description/item/purchased/{cid}")
                    .buildAndExpand(cid).encode()
                    .toUri();

            DescriptionItemPurcDto result = template.exchange(endpoint, HttpMethod.GET, null, DescriptionItemPurcDto.class).getBody();
            // An empty body becomes an empty DTO and a missing child list becomes an empty list,
            // so on success callers can iterate childList without null checks.
            if (result == null) {
                result = new DescriptionItemPurcDto();
            }
            if (result.getChildList() == null) {
                result.setChildList(new ArrayList<>());
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an error status that RestTemplate raises as an exception,
            // returns an empty DTO whose childList is still null, unlike the success path.
            return new DescriptionItemPurcDto();
        }
    }

    @PostMapping("/save")
    public boolean save(@RequestBody DescriptionItemPurcDto dto) {
        String endpoint = CORPORATE_BASE_URL + "/api/description/item/purchased/save";
        // The principal is read before the try block, so a null authentication or a principal that
        // is not a UserPrincipal throws here instead of returning false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        try {
            // Every save is stamped as a creation by the current user, even if the DTO already has
            // an id; the same user id also goes out as a user-id header.
            dto.setCreatedBy(String.valueOf(user.getId()));
            dto.setCreatedDate(new Date());

            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

            HttpEntity<String> req = new HttpEntity<String>(JsonHandler.convertToJSON(dto), header);

            // The Boolean body is unboxed, so a null body throws, and the catch then returns
            // false.
            boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
