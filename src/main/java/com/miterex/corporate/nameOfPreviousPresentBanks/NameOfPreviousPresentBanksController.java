/*
 * Relays previous and present bank records between clients and the corporate service, using a base
 * URL taken from configuration. Save stamps the audit fields on every parent and child in the
 * wrapper, then posts the whole wrapper as JSON with a user-id header. The service's reply is
 * returned. Get fetches the wrapper for one corporate id.
 */
package com.miterex.corporate.nameOfPreviousPresentBanks;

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
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriUtils;

@RestController
@RequestMapping(value = "/name/of/previous/present/banks")
public class NameOfPreviousPresentBanksController {

    @Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
    
    @Autowired
	private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save")
    public NameOfPreviousPresentBanksWrapper save(@RequestBody NameOfPreviousPresentBanksWrapper req) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/name/of/previous/present/banks/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // Children follow the parent's id, not their own. For a parent with id 5, every child
            // gets modification stamps, even a child that is new. A null
            // nameOfPreviousPresentBanks or childList throws NullPointerException, which the catch
            // below turns into an IllegalStateException.
            for (NameOfPreviousPresentBanks dto : req.getNameOfPreviousPresentBanks()) {
				if (dto.getId() == null) {
					dto.setCreatedDate(new Date());
					dto.setCreatedBy(String.valueOf(user.getId()));
					for (NameOfPreviousPresentBanksChild child : dto.getChildList()) {
						child.setCreatedDate(new Date());
						child.setCreatedBy(String.valueOf(user.getId()));
					}
				} else {
					dto.setModifiedBy(String.valueOf(user.getId()));
					dto.setModifiedDate(new Date());
					for (NameOfPreviousPresentBanksChild child : dto.getChildList()) {
						child.setModifiedDate(new Date());
						child.setModifiedBy(String.valueOf(user.getId()));
					}
				}
			}
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> requestEntity = new HttpEntity<String>(jsonHandler.convertToJSON(req), header);
            return template.exchange(endpoint, HttpMethod.POST, requestEntity,
					NameOfPreviousPresentBanksWrapper.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Save failed", e);
        }
    }

    @GetMapping(value = "/get")
    public NameOfPreviousPresentBanksWrapper get(@RequestParam("cid") String cid) {
        try {
            // cid is encoded as a single path segment, so a slash or a space in it stays inside
            // that segment. Passing a URI stops RestTemplate from expanding or encoding it a
            // second time.
            URI endpoint = URI.create(CORPORATE_BASE_URL + "/api/name/of/previous/present/banks/"
					+ UriUtils.encodePathSegment(cid, "UTF-8"));
            return template.exchange(endpoint,
					HttpMethod.GET, null,
					NameOfPreviousPresentBanksWrapper.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike save, a failure here returns null, so the client receives an empty body
            // instead of an error.
            return null;
        }
    }
}
