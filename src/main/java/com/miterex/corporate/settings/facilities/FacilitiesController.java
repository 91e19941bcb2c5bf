/*
 * Builds two facility settings pages from lookup lists fetched from the corporate service. The add
 * page makes four independent GET calls, each in its own try block, so one failure prints a stack
 * trace and leaves only that list null while the page still renders. No call sends headers or a
 * body, and no user is read from the security context. The two mappings carry full paths because
 * the class has no shared request prefix.
 */
package com.miterex.corporate.settings.facilities;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.settings.companysize.CompanySize;
import com.miterex.corporate.settings.currency.Currency;
import com.miterex.corporate.settings.facilitycategory.FacilityCategory;
import com.miterex.corporate.settings.facilitytype.FacilityType;
import com.miterex.corporate.settings.productwisefacility.ProductWiseFacility;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.client.RestTemplate;

@Controller
public class FacilitiesController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/facilities/add")
    public String facility(Model model){


        // Stays null if the call below throws, and is then put into the model as null.
        List<FacilityType> facilityTypes=null;
        try{
            String facilitytype=CORPORATE_BASE_URL+"/api/facilitytype/list";
            // A null request entity sends no user-id header, unlike the exclusion list calls.
            facilityTypes = template.exchange(facilitytype, HttpMethod.GET,null, new ParameterizedTypeReference<List<FacilityType>>() {}).getBody();

        }
        catch (Exception e){
             e.printStackTrace();
        }

        List<Currency> currencies=null;
        try{
            String curr = CORPORATE_BASE_URL+"/api/corporate/setting/currency/list";
            currencies=template.exchange(curr, HttpMethod.GET,null,new ParameterizedTypeReference<List<Currency>>() {}).getBody();

        }catch (Exception e){
            e.printStackTrace();
        }

        List<FacilityCategory> facilityCategories=null;
        try{
            String facicaties=CORPORATE_BASE_URL+"/api/fundnonfund/list";
            facilityCategories = template.exchange(facicaties, HttpMethod.GET,null, new ParameterizedTypeReference<List<FacilityCategory>>() {}).getBody();

        }catch (Exception e){
            e.printStackTrace();
        }
        List<CompanySize> companySizes=null;
        try{
            String companysize=CORPORATE_BASE_URL+"/api/companysize/list";
            companySizes=template.exchange(companysize,HttpMethod.GET,null, new ParameterizedTypeReference<List<CompanySize>>(){}).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }

        // These attribute names are what the create template reads, so any rename must be mirrored
        // there.
        model.addAttribute("companysizes",companySizes);
        model.addAttribute("facilitycategories",facilityCategories);
        model.addAttribute("currencis",currencies);
        model.addAttribute("facties",facilityTypes);


       return "corporate/contents/settings/facilities/create";



    }

    /**
     * Uses a separate /corporate path, unrelated to /facilities/add.
     */
    @GetMapping("/corporate/productwisefacility/all")
    public String all(Model model){

        List<ProductWiseFacility> productWiseFacilities=null;
        try{
            String productwisefacilityall=CORPORATE_BASE_URL+"/api/corporate/productwisefacility/all";
            productWiseFacilities = template.exchange(productwisefacilityall, HttpMethod.GET,null, new ParameterizedTypeReference<List<ProductWiseFacility>>() {}).getBody();
            // Prints the fetched list to standard output using the list's and elements' toString.
            System.out.println("product wise facility list : "+productWiseFacilities);

        }catch (Exception e){
            e.printStackTrace();
        }


        // Null here if the fetch failed, so the list template must tolerate a missing value.
        model.addAttribute("facilities",productWiseFacilities);
        return "corporate/contents/settings/facilities/list";
    }


}
