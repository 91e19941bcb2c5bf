/*
 * Handles a form post that saves a client's particulars. It rebuilds the address list from three
 * parallel request-parameter lists, links the corporate and loan records by id, stamps the
 * signed-in user and the current time, and posts the result as JSON to the corporate service. The
 * Boolean that service returns is exposed to the view as the model attribute saved.
 */
package com.miterex.corporate.particularofclient;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.corporate.financialinfo.LoanBasicInfo;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/api/corporate/particular_of_client")
public class ParticularOfClientController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CMS_CORP_URL;
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * All five named request parameters are required, so Spring rejects a request missing any of
     * them before this body runs. The other fields of particularOfClient are bound from matching
     * request parameters by name.
     */
    @PostMapping("/save")
    public String saveOrUpdate(Model model,ParticularOfClient particularOfClient,@RequestParam("industry_type")List<String> industry_type,@RequestParam("address_name")List<String> address,@RequestParam("ownership_type")List<String> ownership_type,@RequestParam("cid") Integer cid,@RequestParam("loanbasicinfoid") Integer loanbasicinfoid){

        List<Address> addressData = new ArrayList<>();

        // industry_type sets the count, and row i takes entry i of each list. address and
        // ownership_type must hold at least as many entries, or get(i) throws
        // IndexOutOfBoundsException; any extra entries are dropped. For example, two industry
        // types and three addresses give two Address rows.
        for (int i = 0; i < industry_type.size() ; i++){
            Address ad = new Address();
            ad.setIndustry_type(industry_type.get(i));
            ad.setAddress(address.get(i));
            ad.setOwnership_type(ownership_type.get(i));
            addressData.add(ad);
        }
        particularOfClient.setAddress(addressData);

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Only the ids are set on fresh GeneralInfo and LoanBasicInfo objects, so the serialized
        // links carry those ids and default values elsewhere.
        GeneralInfo generalinfo = new GeneralInfo();
        LoanBasicInfo loanbasicinfo = new LoanBasicInfo();

        generalinfo.setCorporateId(cid);
        loanbasicinfo.setLoanbasicinfoid(loanbasicinfoid);

        particularOfClient.setGeneralinfo(generalinfo);
        particularOfClient.setLoanBasicInfo(loanbasicinfo);
        particularOfClient.setCreatedBy(String.valueOf(user.getId()));
        particularOfClient.setCreatedDate(new Date());

        String entryPoint = CMS_CORP_URL + "/api/corporate/particular_of_client/save";
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(particularOfClient), header);
        // The Boolean from the corporate service reaches the view as the saved attribute, and it
        // is null if the response has no body.
        Boolean gurantorInfo = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class).getBody();
        model.addAttribute("saved", gurantorInfo);

        // Returning a null view name makes Spring MVC derive the view name from the request path.
        return null;
    }
}
