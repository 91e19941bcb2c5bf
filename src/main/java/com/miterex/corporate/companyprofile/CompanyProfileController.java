/*
 * Saves company-profile rows that arrive as parallel form arrays and lists profiles from a second
 * service. Save joins the arrays by index into CompanyProfile objects, up to the count given in
 * rows. It tags each object with the corporate id and the creating user, then posts the whole list
 * as one JSON body to the corporate API. The list endpoint queries the service at the SEBL base
 * URL and returns an empty list if that call throws.
 */
package com.miterex.corporate.companyprofile;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/corporate/companyprofile")
public class CompanyProfileController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Each array holds one column of the submitted table, and rows sets how many profiles are
     * built, whatever the array lengths are.
     */
    @PostMapping("/save")
    @ResponseBody
    public boolean savecompanyprofile(@RequestParam("cid") String cid, @RequestParam("type_of_company") String[] type_of_company,
                                      @RequestParam("authorized_capital") String[] authorized_capital,
                                      @RequestParam("paidup_capital") String[] paidup_capital,
                                      @RequestParam("year_of_establishment") String[] year_of_establishment,
                                      @RequestParam("equity") String[] equity,
                                      @RequestParam("fetch_type") String[] fetch_type,
                                      @RequestParam("rows") int rows) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        List<CompanyProfile> companyProfileList = new LinkedList<>();

        // With rows=3 and an equity array of length 2, the third profile gets a null equity. With
        // rows=0, an empty list is posted.
        for (int i = 0; i < rows; i++) {
            CompanyProfile companyProfile = new CompanyProfile();
            GeneralInfo generalInfo = new GeneralInfo();
            // parseInt throws NumberFormatException for a non-numeric cid, which is not caught, so
            // the request fails before any remote call.
            generalInfo.setCorporateId(Integer.parseInt(cid));
            companyProfile.setGeneralInfo(generalInfo);

            // These bounds checks let a shorter array leave its field null instead of throwing
            // ArrayIndexOutOfBoundsException.
            if (i < type_of_company.length) {
                companyProfile.setType_of_company(type_of_company[i]);
            }
            if (i < authorized_capital.length) {
                companyProfile.setAuthorized_capital(authorized_capital[i]);
            }
            if (i < paidup_capital.length) {
                companyProfile.setPaidup_capital(paidup_capital[i]);
            }
            if (i < year_of_establishment.length) {
                companyProfile.setYear_of_establishment(year_of_establishment[i]);
            }
            if (i < equity.length) {
                companyProfile.setEquity(equity[i]);
            }
            if (i < fetch_type.length) {
                companyProfile.setFetch_type(fetch_type[i]);
            }

            companyProfile.setCreatedBy(String.valueOf(user.getId()));
            // A new Date is built on each pass, so rows in one batch can carry slightly different
            // creation times.
            companyProfile.setCreatedDate(new Date());
            companyProfileList.add(companyProfile);
            System.out.println("company profile : " + companyProfile);
        }
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/companyprofile/save";
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The entire list is serialised once and sent with the user-id header in a single request.
        HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(companyProfileList), header);
        // There is no try here, so remote errors propagate, and a null body throws
        // NullPointerException on unboxing instead of yielding false.
        boolean result = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class).getBody();
        System.out.println("result of company profile : " + result);
        return result;
    }

    @GetMapping("/sebl/list")
    @ResponseBody
    public List<CompanyProfile> list(@RequestParam("customerID") String customerID) {
        // customerID is passed as a URI variable so it is encoded as a single query value
        String endPoint = SEBL_BASE_URL + "/sebl/company/profile/list?customerID={customerID}";
        // This preset empty list is returned only when exchange throws; a successful call with no
        // body returns null.
        List<CompanyProfile> companyProfiles = new ArrayList<>();
        try {
            // customerID fills the {customerID} template variable as the trailing argument.
            companyProfiles = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<CompanyProfile>>() {
                    }, customerID).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return companyProfiles;
    }
}
