/*
 * Saves a batch of supplier names for one corporate. It builds one SupplierName per row, each
 * stamped with the current user and time, and posts the whole list as JSON to the corporate
 * service, then returns the service's Boolean reply.
 */
package com.miterex.corporate.supplierName;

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
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/corporate/supplierName")
public class SupplierNameController {
    @Value( "${lms.services.module.corporate.api.base-url}" )
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save")
    @ResponseBody
    public boolean save(@RequestParam(value = "name") String[] name, @RequestParam("cid") String cid, @RequestParam("rows") int rows) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        List<SupplierName> supplierNames = new LinkedList<>();

        SupplierName supplierName;

        // The rows parameter, not the number of names, sets how many entries are built. With
        // rows=3 and names [A, B], three entries go out and the third has no name. With rows=1 the
        // second name is dropped, and rows of zero or less sends an empty list.
        for (int i = 0; i < rows; i++) {
            supplierName = new SupplierName();
            GeneralInfo generalInfo = new GeneralInfo();
            // Each entry gets its own GeneralInfo, and cid is parsed on every pass. A non-numeric
            // cid throws NumberFormatException on the first pass, as long as rows is positive.
            generalInfo.setCorporateId(Integer.parseInt(cid));
            supplierName.setGeneralInfo(generalInfo);
            if (i<name.length)
                supplierName.setName(name[i]);
            supplierName.setCreatedBy(String.valueOf(user.getId()));
            supplierName.setCreatedDate(new Date());

            supplierNames.add(supplierName);
        }

        String endpoint = CORPORATE_BASE_URL + "/api/corporate/supplierName/save";

        // The list is serialized in one piece, so the service receives all rows in a single
        // request.
        HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(supplierNames), header);
        boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class)
                .getBody();

        return result;
    }
}
