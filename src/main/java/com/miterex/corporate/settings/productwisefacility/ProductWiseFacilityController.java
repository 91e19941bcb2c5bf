/*
 * Renders the product-wise facility pages by calling a remote corporate API through RestTemplate,
 * with the API base URL taken from configuration. The create page fetches company sizes, facility
 * types and currencies from three separate list endpoints. Save rebuilds the related objects from
 * the posted ids and forwards the record as JSON, with the current user's id in a header. The list
 * and lookup endpoints pass along rows, shaped as lists of strings, exactly as the remote service
 * returns them.
 */
package com.miterex.corporate.settings.productwisefacility;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.settings.companysize.CompanySize;
import com.miterex.corporate.settings.currency.Currency;
import com.miterex.corporate.settings.facilitycategory.FacilityCategory;
import com.miterex.corporate.settings.facilitytype.FacilityType;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/corporate/productwisefacility")
public class ProductWiseFacilityController {
    /**
     * Every path appended to this value starts with a slash.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Returns the list template without filling the "list" model attribute, unlike the /list
     * handler.
     */
    @GetMapping("/productwisecategory")
    public String productwisecategory() {
        return "corporate/contents/settings/productwisefacility/productwisefacility";
    }

    @GetMapping("/create")
    public String productwisefacility(Model model) {

        String endpoint = CORPORATE_BASE_URL + "/api/companysize/list";
        // A null request entity sends no body and no extra headers. The ParameterizedTypeReference
        // keeps the generic element type, so the JSON becomes a List<CompanySize> rather than a
        // list of maps. A remote error status is thrown out of this handler.
        List<CompanySize> companySizes = template.exchange(endpoint, HttpMethod.GET, null,
                new ParameterizedTypeReference<List<CompanySize>>() {
                })
                .getBody();

        String facilitytypeendpoint = CORPORATE_BASE_URL + "/api/facilitytype/list";
        List<FacilityType> facilityTypes = template.exchange(facilitytypeendpoint, HttpMethod.GET, null,
                new ParameterizedTypeReference<List<FacilityType>>() {
                })
                .getBody();

        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/currency/list";
        List<Currency> currencyList = template.exchange(entryPoint, HttpMethod.GET, null,
                        new ParameterizedTypeReference<List<Currency>>() {
                        })
                .getBody();

        // These attribute names must match the names the create template reads.
        model.addAttribute("currencyList", currencyList);

        model.addAttribute("facilityType", facilityTypes);
        model.addAttribute("companysizes", companySizes);
        return "corporate/contents/settings/productwisefacility/productwisefacilitycreate";

    }

    /**
     * Scalar form fields bind straight onto ProductWiseFacility. The related objects arrive as
     * separate id parameters, and each is turned below into an object holding only that id.
     */
    @PostMapping("/save")
    public String save(ProductWiseFacility productWiseFacility, @RequestParam("facilitytypeid") String facilitytypeid,
                       @RequestParam("currencytypeid") Integer currencytypeid, @RequestParam("companysizeid") String companysizeid,
                       @RequestParam("facilitycategoryid") String facilitycategoryid) {
        System.out.println("faciltype id : " + facilitytypeid);
        System.out.println("faciltype id : " + currencytypeid);
        System.out.println("facilcategory id : " + facilitycategoryid);
        CompanySize companySize = new CompanySize();
        // Integer.parseInt throws NumberFormatException on a non-numeric id such as "abc", which
        // fails the request before any remote call.
        companySize.setId(Integer.parseInt(companysizeid));
        productWiseFacility.setCompanySize(companySize);
        FacilityType facilityType = new FacilityType();
        facilityType.setId(Integer.parseInt(facilitytypeid));
        Currency currency = new Currency();
        FacilityCategory facilityCategory = new FacilityCategory();
        facilityCategory.setId(Integer.parseInt(facilitycategoryid));
        // The currency id is already bound as an Integer by Spring, so it needs no parsing.
        currency.setId(currencytypeid);
        productWiseFacility.setFacilityCategory(facilityCategory);
        productWiseFacility.setCurrency(currency);
        productWiseFacility.setFacilityType(facilityType);
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/productwisefacility/save";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The remote save learns who acted only from this "user-id" header, so the principal must
        // be a UserPrincipal.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(productWiseFacility), header);
        // The call waits for the remote boolean before redirecting; an error status from the
        // remote service surfaces as an exception instead of a redirect.
        boolean response = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
        System.out.println("product wise facility : " + productWiseFacility);
        return "redirect:/corporate/productwisefacility/all";
    }

    @GetMapping("/list")
    public String list(Model model) {
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/productwisefacility/productwiselist";
        // Each inner list is one row of strings, and the remote service decides the column order.
        List<List<String>> list = template.exchange(endpoint, HttpMethod.GET, null,
                new ParameterizedTypeReference<List<List<String>>>() {
                })
                .getBody();
        model.addAttribute("list", list);
        System.out.println("product wise list ; " + list);

        return "corporate/contents/settings/productwisefacility/productwisefacility";

    }

    @PostMapping("/cslpfacility")
    @ResponseBody
    public List<List<String>> csidlpidwisefacility(@RequestParam("csizeid") String csizeid,
                                                            @RequestParam("loanproductid") String loanproductid) {
        System.out.println(csizeid + "--" + loanproductid);
        // {csid} and {lpid} are URI template variables that RestTemplate fills, in order, from the
        // trailing arguments to exchange. For example, "3" and "7" produce ...?csid=3&lpid=7.
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/productwisefacility/cslpwisefacility?csid={csid}&lpid={lpid}";

        // This is a POST with no body; both ids travel only in the query string.
        List<List<String>> list = template.exchange(endpoint, HttpMethod.POST, null,
                new ParameterizedTypeReference<List<List<String>>>() {
                }, csizeid, loanproductid)
                        .getBody();

        return list;
    }
}
