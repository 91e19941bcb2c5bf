/*
 * Relays annexure LC records between the caller and the retail API service through RestTemplate.
 * Save stamps each posted record with the current user's id and time, posts the list as JSON and
 * returns what the service sends back. List fetches the records for one gid and reorders them
 * before returning. It sorts the children by id, and filters each child's three sub-lists to their
 * own flag type and sorts them by id. Save needs the security context to hold an authenticated
 * UserPrincipal.
 */
package com.miterex.retail.customerinforetail.annexOnePartiLcOpenRetail;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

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
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/consumer/annexure/one/particular/lc")
public class AnnexOnePartiLcOpenRetailController {

    /**
     * Base URL of the retail API. Both endpoint paths are appended to it.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public List<AnnexOnePartiLcOpenRetail> save(@RequestBody AnnexOnePartiLcOpenRetailWrapper wrapper) {
        List<AnnexOnePartiLcOpenRetail> savedList = new ArrayList<>();
        try {
            // If there is no authentication, or the principal is not a UserPrincipal, the
            // resulting exception is caught below and rethrown as IllegalStateException.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            String endpoint = RETAIL_BASE_URL + "/api/annexure/one/particular/lc/save";
            // Audit fields are set on the wrapper's own objects before serialisation, so the JSON
            // sent below carries them. Any createdBy or createdDate sent by the client is
            // overwritten.
            for (AnnexOnePartiLcOpenRetail entity : wrapper.getUpdatedList()) {
                entity.setCreatedBy(String.valueOf(user.getId()));
                entity.setCreatedDate(new Date());
            }

            // The user id also travels as a user-id header alongside the body.
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(wrapper.getUpdatedList()), header);
            // The anonymous ParameterizedTypeReference lets the response body deserialise into a
            // typed list. A response without a body yields null as the result.
            savedList = template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<AnnexOnePartiLcOpenRetail>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an error status that RestTemplate raises as an exception, is
            // wrapped so the caller sees an error instead of an empty list.
            throw new IllegalStateException("Unable to save annexure particular LC list", e);
        }
        return savedList;
    }

    @GetMapping("/list")
    public AnnexOnePartiLcOpenRetailWrapper list(@RequestParam("gid") int gid) {
        AnnexOnePartiLcOpenRetailWrapper wrapper = new AnnexOnePartiLcOpenRetailWrapper();
        try {
            String endPoint = RETAIL_BASE_URL + "/api/annexure/one/particular/lc/list?gid=" + gid;
            // GET with no request entity. gid is appended to the query string as given.
            AnnexOnePartiLcOpenRetailWrapper fetchedWrapper = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<AnnexOnePartiLcOpenRetailWrapper>() {
            }).getBody();

            if (fetchedWrapper != null && fetchedWrapper.getUpdatedList() != null) {
                fetchedWrapper.getUpdatedList().forEach(annexure -> {
                    List<AnnexOnePartiLcOpenRetailChild> childList = annexure.getChildList();

                    if (childList != null) {
                        // Nulls sort last, so child ids [3, null, 1] come back as [1, 3, null].
                        // The result is a new list, applied to the annexure at the end.
                        List<AnnexOnePartiLcOpenRetailChild> sortedChildList = childList.stream()
                                .sorted(Comparator.comparing(AnnexOnePartiLcOpenRetailChild::getId,
                                        Comparator.nullsLast(Long::compareTo)))
                                .collect(Collectors.toList());

                        // Sort subChildList inside each child
                        sortedChildList.forEach(child -> {
                            // Only entries whose flagType equals TL, ignoring case, stay, and they
                            // are then sorted by id. A TL list holding flag types tl and LIM keeps
                            // just the tl entry.
                            if (child.getSubChildListTL() != null) {
                                // Sort subChildList by id
                                List<AnnexOnePartiLcOpenRetailSubChild> filteredTL = child.getSubChildListTL().stream()
                                        .filter(sc -> "TL".equalsIgnoreCase(sc.getFlagType())) // Filter by flagType "TL"
                                        .sorted(Comparator.comparing(AnnexOnePartiLcOpenRetailSubChild::getId,
                                                Comparator.nullsLast(Long::compareTo)))
                                        .collect(Collectors.toList());
                                child.setSubChildListTL(filteredTL);
                            }
                            // Same filter and sort as for TL, keeping only LTR entries.
                            if (child.getSubChildListLTR() != null) {
                                // Sort subChildList by id
                                List<AnnexOnePartiLcOpenRetailSubChild> filteredLTR = child.getSubChildListLTR().stream()
                                        .filter(sc -> "LTR".equalsIgnoreCase(sc.getFlagType())) // Filter by flagType "LTR"
                                        .sorted(Comparator.comparing(AnnexOnePartiLcOpenRetailSubChild::getId,
                                                Comparator.nullsLast(Long::compareTo)))
                                        .collect(Collectors.toList());
                                child.setSubChildListLTR(filteredLTR);
                            }
                            if (child.getSubChildListLIM() != null) {
                                // Sort subChildList by id
                                List<AnnexOnePartiLcOpenRetailSubChild> filteredLIM = child.getSubChildListLIM().stream()
                                        .filter(sc -> "LIM".equalsIgnoreCase(sc.getFlagType())) // Filter by flagType "LIM"
                                        .sorted(Comparator.comparing(AnnexOnePartiLcOpenRetailSubChild::getId,
                                                Comparator.nullsLast(Long::compareTo)))
                                        .collect(Collectors.toList());
                                child.setSubChildListLIM(filteredLIM);
                            }
                        });

                        // sortedChildList holds the same child objects whose sub-lists were just
                        // replaced, so this one setter carries both the new order and the filtered
                        // sub-lists.
                        annexure.setChildList(sortedChildList);
                    }
                });

                // Only the updated list is copied into the fresh wrapper returned to the caller.
                wrapper.setUpdatedList(fetchedWrapper.getUpdatedList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a failed call, or a null response or list, the caller gets the new wrapper. Its
        // updatedList is the empty list from its initializer, not null.
        return wrapper;
    }
}
