/*
 * Receives a form posted as parallel string arrays, one entry per checklist row, and rebuilds them
 * into DocumentationStatus objects. It then forwards the whole list as JSON to the corporate
 * service's save endpoint. The logged-in user's id travels both as a "user-id" header and as each
 * row's creator, and the service's boolean reply is returned to the caller unchanged.
 */
package com.miterex.corporate.documentation_status_of_client;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("corporate/doc")
public class DocumentationStatusController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    @ResponseBody
    public boolean save(@RequestParam("doc_complete") String[] doc_complete,
                        @RequestParam("items") String[] items,
                        @RequestParam("doc_incomplete") String[] doc_incomplete,
                        @RequestParam("branch_comment") String[] branch_comment,
                        @RequestParam("cid") String cid,
                        @RequestParam("rows") int rows) {

        // The principal is cast to UserPrincipal, so this needs an authenticated request whose
        // principal has that type.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        List<DocumentationStatus> documentationStatusList = new LinkedList<>();

        // The rows parameter, not any array length, sets how many objects are built. An array
        // shorter than rows leaves that field null in the later rows: for example, rows 3 with two
        // branch comments gives the third row no branch_comment.
        for (int i = 0; i < rows; i++) {
            DocumentationStatus doc = new DocumentationStatus();
            GeneralInfo generalInfo=new GeneralInfo();
            // The cid value is parsed once per row, and a non-numeric value throws
            // NumberFormatException before anything is sent.
            generalInfo.setCorporateId(Integer.parseInt(cid));
            doc.setGeneralInfo(generalInfo);
            if (i < doc_complete.length) {
                doc.setDoc_complete(doc_complete[i]);
            }
            if (i < items.length) {
                doc.setItems(items[i]);
            }
            if (i < doc_incomplete.length) {
                doc.setDoc_incomplete(doc_incomplete[i]);
            }
            if (i < branch_comment.length) {
                doc.setBranch_comment(branch_comment[i]);
            }
            doc.setCreatedBy(String.valueOf(user.getId()));
            doc.setCreatedDate(new Date());
            documentationStatusList.add(doc);
        }
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/doc/save";
        // JsonHandler.convertToJSON converts the list, which is sent as the request body together
        // with the user-id header.
        HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(documentationStatusList), header);
        boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
        return result;
    }


}
