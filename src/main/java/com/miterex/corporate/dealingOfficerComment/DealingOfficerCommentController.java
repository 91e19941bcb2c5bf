/*
 * Receives dealing officer comments from the web layer and passes them on as JSON to the remote
 * corporate service, whose base URL comes from configuration. Saving builds a DTO from form
 * parameters, stamps audit fields with the authenticated user's id and posts it with a user-id
 * header. Fetching reads a comment list by gid, then fills in each creator's full name and
 * designation from a native SQL lookup against the local database. The current user is always read
 * from the Spring Security context, so both endpoints need an authenticated request whose
 * principal is a UserPrincipal.
 */
package com.miterex.corporate.dealingOfficerComment;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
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

@Controller
@RequestMapping("/corporate/dealingOfficerComment")
public class DealingOfficerCommentController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE;
    @Autowired
    private RestTemplate template;
    @PersistenceContext
    private EntityManager entityManager;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public ResponseEntity<Map<String, Object>> saveRePayment(@RequestParam("commentText") String commentText, @RequestParam("cid") String cid, @RequestParam("id") String id){
        Map<String, Object> resultMap = new HashMap<>();
        UserPrincipal user = ((UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal());
        DealingOfficerCommentDto dealingOfficerComment = new DealingOfficerCommentDto();
        GeneralInfo generalInfo = new GeneralInfo();
        // A non-numeric cid throws NumberFormatException here, and nothing in this method catches
        // it.
        generalInfo.setCorporateId(Integer.parseInt(cid));
        dealingOfficerComment.setGeneralInfo(generalInfo);
        dealingOfficerComment.setDealingOfficerCommentText(commentText);
        dealingOfficerComment.setId(id);
        // When an id is given, both the modified and the created fields get the current user and
        // time; without one, only the created fields are set.
        if(dealingOfficerComment.getId()!=null){
            dealingOfficerComment.setModifiedBy(String.valueOf(user.getId()));
            dealingOfficerComment.setModifiedDate(new Date());
            dealingOfficerComment.setCreatedBy(String.valueOf(user.getId()));
            dealingOfficerComment.setCreatedDate(new Date());
        }else{
            dealingOfficerComment.setCreatedBy(String.valueOf(user.getId()));
            dealingOfficerComment.setCreatedDate(new Date());
        }
        String entryPoint = CORPORATE+"/api/corporate/dealingOfficerComment/save";
        // The user id goes in a header as well as in the audit fields of the body.
        HttpHeaders header =  jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(dealingOfficerComment),header);
        // There is no catch, so a failed remote call propagates out of this handler instead of
        // producing the success message.
        DealingOfficerCommentDto saved = this.template.exchange(entryPoint, HttpMethod.POST, req, DealingOfficerCommentDto.class).getBody();
        resultMap.put("dealingOfficerComment",saved);
        resultMap.put("successMsg","Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/get")
    @ResponseBody
    public List<DealingOfficerCommentDto> get(@RequestParam("gid") String gid){
        String endPoint = CORPORATE+"/api/corporate/dealingOfficerComment/get?gid="+gid;
        try{
            // No request entity is sent, so this call carries no user-id header, unlike save.
            ResponseEntity<List<DealingOfficerCommentDto>> response = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<DealingOfficerCommentDto>>() {});
            List<DealingOfficerCommentDto> list = response.getBody();
            UserPrincipal currentUser = ((UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal());
            // If the remote body is null, this loop throws and the catch below turns that into an
            // empty list.
            for(DealingOfficerCommentDto dto : list){
                String createdBy = dto.getCreatedBy();
                Map<String, Object> user = findUserInfo(createdBy);
                // A comment whose creator has no matching user row is returned without name,
                // designation or current user id.
                if(user!=null){
                    dto.setUserFullName((String)user.get("full_name"));
                    dto.setUserDesignation((String)user.get("user_designation"));
                    dto.setCurrentUserId(currentUser.getId());

                }
            }
            return list;
        }catch (Exception e){
            e.printStackTrace();
            return Collections.emptyList();
        }

    }

    /**
     * Looks up a user by id with a native query, using only the first row; it returns null when no
     * row matches. The map keys are the ones get reads back.
     */
    public Map<String,Object> findUserInfo(String userId){
        String sql = "SELECT CONCAT(first_name,' ',last_name) AS full_name, user_designation FROM los_gateway_uttara.los_tb_m_users WHERE user_id = :userId";
        List<?> rows = entityManager.createNativeQuery(sql)
                .setParameter("userId", userId).getResultList();
        if(rows.isEmpty()){
            return null;
        }
        // Each row is an Object array because the query selects two columns, in the order
        // full_name then user_designation.
        Object[] result = (Object[]) rows.get(0);
        Map<String,Object> map = new HashMap<>();
        map.put("full_name",result[0]);
        map.put("user_designation",result[1]);

        return map;
    }
}
