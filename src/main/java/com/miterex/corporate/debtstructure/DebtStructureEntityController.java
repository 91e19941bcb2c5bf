/*
 * Relays batch saves and list lookups of debt structure entries to the corporate service. save
 * takes a wrapper holding a list, stamps every entry with the signed-in user's id and the current
 * time, then posts only the list as JSON with a user-id header. list asks the service for one
 * corporate id's entries and returns them.
 */
package com.miterex.corporate.debtstructure;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
public class DebtStructureEntityController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/corporate/debtstructureentity/save")
    public boolean save(@RequestBody DebtStructureEntityWrapper debtStructureEntity){
        System.out.println("debt structure : "+debtStructureEntity);
        String endpoint = CORPORATE_BASE_URL + "/api/debt-structure-entity/save";

        UserPrincipal corporateUser = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // Each entry gets its own Date instance; an empty list skips the loop but the request is
        // still sent.
        for (int i=0; i<debtStructureEntity.getDebt_structure().size(); i++){
            debtStructureEntity.getDebt_structure().get(i).setCreatedBy(String.valueOf(corporateUser.getId()));
            debtStructureEntity.getDebt_structure().get(i).setCreatedDate(new Date());
        }

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(corporateUser.getId())));
        // Only the inner list is serialized, not the wrapper, so the service gets the entries
        // without the debt_structure key around them.
        HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(debtStructureEntity.getDebt_structure()), header);

        boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
        return result;
    }

    @GetMapping("/corporate/debt/structure/entity/list")
    public List<DebtStructureEntity> list(@RequestParam("gid") String gid){
        // RestTemplate expands {gid} from the method argument.
        String endPoint = CORPORATE_BASE_URL+"/api/debt-structure-entity/list?gid={gid}";

        List<DebtStructureEntity> debtStructureEntities = new ArrayList<>();

        // ParameterizedTypeReference keeps the List element type, so the JSON array binds to
        // DebtStructureEntity objects instead of maps; on any exception the empty ArrayList is
        // returned.
        try {
            debtStructureEntities = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<DebtStructureEntity>>() {}, gid).getBody();
        } catch (Exception e){
            e.printStackTrace();
        }
        return debtStructureEntities;
    }
}
