/*
 * Supports the corporate search page: create fills the model with lookup lists drawn from the
 * retail API, the corporate API and local services, and customerSearchReport passes a JSON search
 * request to MainSearchService and returns its results. Each remote lookup in create is guarded on
 * its own, so one that throws leaves its list empty and the page still renders. The corporate
 * lookups share a single request entity carrying the signed-in user's id as a header, while the
 * retail loan-type call sends none.
 */
package com.miterex.corporate.navigationsettings.search;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.JsonHandler;
import com.miterex.branch.Branch;
import com.miterex.branch.BranchService;
import com.miterex.corporate.settings.borrowerCode.BorrowerCodeDto;
import com.miterex.corporate.settings.economicPurpose.EconomicPurpose;
import com.miterex.corporate.settings.enterpriseCategory.EnterpriseCategoryDto;
import com.miterex.corporate.settings.financialCategory.FinancialCategoryDto;
import com.miterex.corporate.settings.productType.ProductType;
import com.miterex.corporate.settings.productType.ProductTypeService;
import com.miterex.corporate.settings.sector.SectorDto;
import com.miterex.retail.lookup.loantype.LoanTypeDto;
import com.miterex.user.UserPrincipal;
import com.miterex.zones.Zones;
import com.miterex.zones.ZonesService;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.validation.Valid;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("corporate/search")
@RequiredArgsConstructor(onConstructor = @__(@ConstructorProperties({"branchService", "zonesService", "template", "mainSearchService", "productTypeService", "jsonHandler"})))
@JsonIgnoreProperties(ignoreUnknown = true)
public class MainSearchController {
    private final BranchService branchService;
    private final ZonesService zonesService;
    private final RestTemplate template;
    private final MainSearchService mainSearchService;
    private final ProductTypeService productTypeService;
    private final JsonHandler jsonHandler;

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @GetMapping("/create")
    public String create(ModelMap map) {

        String loanTypeEndpoint = RETAIL_BASE_URL + "/api/retail/loan-type/list/active";
        List<LoanTypeDto> loanTypeDtoList = new ArrayList<>();
        try {
            // The null entity sends no headers; if the call throws, the trace is printed and the
            // page gets the empty list from above.
            loanTypeDtoList = template.exchange(loanTypeEndpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<LoanTypeDto>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.addAttribute("loanTypeDtoList", loanTypeDtoList);
        // The local service calls sit outside any try block, so an exception here fails the whole
        // page.
        List<Branch> branchlist = branchService.getList();
        map.addAttribute("branchlist", branchlist);
        List<Zones> zonesList = zonesService.getZonesList();
        map.addAttribute("zonesList", zonesList);

        List<ProductType> productTypeList = productTypeService.getActiveProductTypeList();
        map.addAttribute("productTypeList", productTypeList);

        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/financialCategory/list";
        // This line is also outside a try, and the cast needs an authenticated UserPrincipal; the
        // entity built from it carries the user-id header and is shared by all five corporate
        // calls below.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        // The empty default only survives a thrown exception; a successful response without a body
        // sets the list to null.
        List<FinancialCategoryDto> financialCategoryDtos = new ArrayList<>();

        try {
            financialCategoryDtos = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<FinancialCategoryDto>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.addAttribute("financialCategoryList", financialCategoryDtos);

        // Enterprise categories, sectors, economic purposes and borrower codes follow the same
        // pattern: an empty default, one GET reusing req, and failures printed and ignored.
        String entryPointE = CORPORATE_BASE_URL + "/api/corporate/setting/enterpriseCategory/list";
        List<EnterpriseCategoryDto> enterpriseCategoryList = new ArrayList<>();
        try {
            enterpriseCategoryList = template.exchange(entryPointE, HttpMethod.GET, req, new ParameterizedTypeReference<List<EnterpriseCategoryDto>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.addAttribute("enterpriseCategoryList", enterpriseCategoryList);

        String entryPointS = CORPORATE_BASE_URL + "/api/corporate/setting/sector/list";

        List<SectorDto> sectorDtoList = new ArrayList<>();
        try {
            sectorDtoList = template.exchange(entryPointS, HttpMethod.GET, req, new ParameterizedTypeReference<List<SectorDto>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.addAttribute("sectorList", sectorDtoList);

        String endpointEc = CORPORATE_BASE_URL + "/api/corporate/setting/economic/purpose/list";

        List<EconomicPurpose> ecPurposeList = new ArrayList<>();
        try {
            ecPurposeList = template.exchange(endpointEc, HttpMethod.GET, req, new ParameterizedTypeReference<List<EconomicPurpose>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.addAttribute("ecPurposeList", ecPurposeList);

        String entryPointBo = CORPORATE_BASE_URL + "/api/corporate/setting/borrowerCode/list";
        List<BorrowerCodeDto> boCodeList = new ArrayList<>();
        try {
            boCodeList = template.exchange(entryPointBo, HttpMethod.GET, req, new ParameterizedTypeReference<List<BorrowerCodeDto>>() {
            }).getBody();

        } catch (Exception e) {
            e.printStackTrace();
        }
        map.addAttribute("boCodeList", boCodeList);

        // The view reads the nine model attributes set above, so their names must match what the
        // template expects.
        return "corporate/contents/search/pendingJob";

    }

    // Only JSON bodies are accepted; Spring rejects a request with another Content-Type, or one
    // failing @Valid, before this body runs, so the catch below never sees it.
    @PostMapping(value = "/customerSearchReport", consumes = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<?> customerSearchReport(@Valid @RequestBody RequestSearchModal searchModal) {
        try {
            List<ResponseSearchModal> results = mainSearchService.getSearchData(searchModal);
            // The result list is serialized to a JSON array.
            return ResponseEntity.ok(results);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any service exception becomes a 500 with a fixed message; the detail goes only to
            // the printed stack trace.
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body("An error occurred while processing the request.");
        }
    }


}
