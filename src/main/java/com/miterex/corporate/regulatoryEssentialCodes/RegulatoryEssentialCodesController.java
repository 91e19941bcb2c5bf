/*
 * Serves as a REST front for regulatory essential codes: it forwards each request under
 * /regulatoryEssentialCodes to a corporate service whose base URL comes from configuration, using
 * one shared RestTemplate. The save endpoint stamps audit fields from the signed-in user,
 * serializes the DTO to JSON through JsonHandler and posts it with a user-id header. The get
 * endpoint encodes the id as a single path segment and fetches one record. Every other endpoint
 * fetches one lookup list from a fixed settings path and wraps it in a 200 response.
 */
package com.miterex.corporate.regulatoryEssentialCodes;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.settings.agroBasedProcessingIndustry.AgroBasedProcessingIndustryDto;
import com.miterex.corporate.settings.borrowerCode.BorrowerCodeDto;
import com.miterex.corporate.settings.cibSubjectCode.CibSubjectCodeDto;
import com.miterex.corporate.settings.clusterFinancing.ClusterFinancingDto;
import com.miterex.corporate.settings.concernType.ConcernTypeDto;
import com.miterex.corporate.settings.directorLoan.DirectorLoanDto;
import com.miterex.corporate.settings.doeCategory.DoeCategoryDto;
import com.miterex.corporate.settings.enterpriseCategory.EnterpriseCategoryDto;
import com.miterex.corporate.settings.esrr.EsrrDto;
import com.miterex.corporate.settings.financialCategory.FinancialCategoryDto;
import com.miterex.corporate.settings.lendingCategory.LendingCategoryDto;
import com.miterex.corporate.settings.locationOfBusiness.LocationOfBusinessDto;
import com.miterex.corporate.settings.sector.SectorDto;
import com.miterex.corporate.settings.security.Security;
import com.miterex.corporate.settings.sustainableProductType.SustainableProductTypeDto;
import com.miterex.corporate.settings.womensEntrepreneurLoan.WomenEntraepreneurLoanDto;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriUtils;

@RestController
@RequestMapping("/regulatoryEssentialCodes")

public class RegulatoryEssentialCodesController {

    /**
     * Every downstream URL is this value joined directly with a path that starts with a slash, so
     * the configured value is used exactly as written, with nothing trimmed or added.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    /**
     * All outbound calls share this template, so its configuration decides how non-success
     * responses surface. Save and get catch whatever it throws; the list endpoints let it
     * propagate.
     */
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    //Save/Edit form
    @PostMapping(value = "/save")
    public RegulatoryEssentialCodesDto save(@RequestBody RegulatoryEssentialCodesDto reqEntity) {
        // Any failure in this block is printed and turned into a null return, which gives the
        // caller an empty body instead of an error status. That includes a missing authentication,
        // a principal of another type, a serialization problem or an HTTP error.
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/regulatoryEssentialCodes/save";
            // Needs an authenticated request whose principal is a UserPrincipal; otherwise the
            // cast or the null authentication throws and the catch below returns null.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // A missing id means a new record and a present id means an edit. For example, id null
            // sets createdBy and createdDate, while id 7 sets modifiedBy and modifiedDate.
            // Whatever the client sent in the other pair of fields is passed on untouched.
            if (reqEntity.getId() == null || String.valueOf(reqEntity.getId()).isEmpty()) {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            } else {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            }
            // The user id is passed again as a "user-id" header, in addition to the audit fields
            // in the body.
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The body is sent as a ready-made JSON string, so the template sends this text as is
            // instead of converting the DTO itself.
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(reqEntity), header);
            // The corporate service's response is mapped back into the same DTO type and returned
            // to the client unchanged.
            return template.exchange(endpoint, HttpMethod.POST, req, RegulatoryEssentialCodesDto.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @GetMapping(value = "/get")
    public RegulatoryEssentialCodesDto getBackGroundOfPropose(@RequestParam("cid") String cid) {
        try{
            // "." and ".." are rejected because as a path segment they read as relative steps
            // rather than an id, so ".." could point the call at the parent path. An empty cid is
            // not caught here and produces a URL ending in a slash.
            if (cid == null || ".".equals(cid) || "..".equals(cid)) {
                return null;
            }
            // encodePathSegment percent-encodes characters such as '/', '?' and '#', so "a/b"
            // becomes "a%2Fb" and stays one segment. Building a URI object makes the template use
            // it without expanding or encoding it a second time.
            URI endpoint = URI.create(CORPORATE_BASE_URL + "/api/regulatoryEssentialCodes/" + UriUtils.encodePathSegment(cid, "UTF-8"));
            // A null request entity means no headers are sent, so unlike save this call carries no
            // user-id header.
            RegulatoryEssentialCodesDto result = template.exchange(endpoint, HttpMethod.GET, null, RegulatoryEssentialCodesDto.class).getBody();
            return result;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @GetMapping(value = "/sectorList")
    public ResponseEntity<List<SectorDto>> sectorList(){
        // The list endpoints have no try/catch, so a failed downstream call reaches Spring's error
        // handling as a server error rather than a null body.
        String endpoint=CORPORATE_BASE_URL+"/api/corporate/setting/sector/list";
        // The anonymous ParameterizedTypeReference subclass keeps the generic element type at
        // runtime, so each item is read as a SectorDto instead of a plain map.
        List<SectorDto> sectorDto=template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<SectorDto>>() {}).getBody();
        // If the downstream body is empty, getBody returns null and ok still answers 200, with an
        // empty body.
        return ResponseEntity.ok(sectorDto);
    }

    @GetMapping(value = "/lendingCategoryList")
    public ResponseEntity<List<LendingCategoryDto>> lendingCatList(){
        String endpoint=CORPORATE_BASE_URL+"/api/corporate/setting/lending-category/list";
        List<LendingCategoryDto> lendingCategoryDtoList=template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<LendingCategoryDto>>() {}).getBody();
        return ResponseEntity.ok(lendingCategoryDtoList);
    }

    @GetMapping(value = "/securityList")
    public ResponseEntity<List<Security>> securityList(){
        // This path uses "settings" rather than the "setting" used by the other lists. It must
        // match the corporate service's mapping exactly.
        String endpoint=CORPORATE_BASE_URL+"/api/corporate/settings/security/list";
        // The list is read into the Security type itself, not a separate DTO, so every field that
        // type maps is exposed to the client.
        List<Security> securityList=template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<Security>>() {}).getBody();
        return ResponseEntity.ok(securityList);
    }
    @GetMapping(value = "/directorLoanList")
    public ResponseEntity<List<DirectorLoanDto>> directorLoanList(){
        // Same pattern as the other lists: one unauthenticated GET with no headers, whose result
        // is passed through.
        String endpoint=CORPORATE_BASE_URL+"/api/corporate/setting/director-loan/list";
        List<DirectorLoanDto> directorLoanList=template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<DirectorLoanDto>>() {}).getBody();
        return ResponseEntity.ok(directorLoanList);
    }

    @GetMapping(value = "/enterpriseCategoryList")
    public ResponseEntity<List<EnterpriseCategoryDto>> entCatList(){
        String endpoint=CORPORATE_BASE_URL+"/api/corporate/setting/enterpriseCategory/list";
        List<EnterpriseCategoryDto> enterpriseCategoryDtoList=template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<EnterpriseCategoryDto>>() {}).getBody();
        return ResponseEntity.ok(enterpriseCategoryDtoList);
    }

    @GetMapping(value = "/locationOfBusinessList")
    public ResponseEntity<List<LocationOfBusinessDto>> locationOfBusinessList(){
        String endpoint=CORPORATE_BASE_URL+"/api/corporate/setting/locationOfBusiness/list";
        List<LocationOfBusinessDto>locationOfBusinessList=template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<LocationOfBusinessDto>>() {}).getBody();
        return ResponseEntity.ok(locationOfBusinessList);
    }
    @GetMapping(value = "/agroProcessingIndustryList")
    public ResponseEntity<List<AgroBasedProcessingIndustryDto>>agroProcessingIndustryList(){
        String endpoint=CORPORATE_BASE_URL+"/api/corporate/setting/agroBasedProcessingIndustry/list";
        // Only the local route name and the downstream path differ between these list endpoints,
        // so a new lookup list needs a new mapping, URL and element type in the same shape.
        List<AgroBasedProcessingIndustryDto>agroProcessingIndustryList=template.exchange(endpoint,HttpMethod.GET,null,new ParameterizedTypeReference<List<AgroBasedProcessingIndustryDto>>(){}).getBody();
        return ResponseEntity.ok(agroProcessingIndustryList);
    }

    @GetMapping(value = "/fetchCibSubjectCodeList")
    public ResponseEntity<List<CibSubjectCodeDto>>cibList(){
        // The local route carries a "fetch" prefix while the downstream path ends in "/list".
        // Clients depend on the local name, and the corporate service on the downstream one.
        String endpoint=CORPORATE_BASE_URL+"/api/corporate/setting/cibSubjectCode/list";
        List<CibSubjectCodeDto>cibSubjectCodeList=template.exchange(endpoint,HttpMethod.GET,null,new ParameterizedTypeReference<List<CibSubjectCodeDto>>(){}).getBody();
        return ResponseEntity.ok(cibSubjectCodeList);
    }

    @GetMapping(value = "/fetchBorrowerCodeList")
    public ResponseEntity<List<BorrowerCodeDto>>borrowerList(){
        String endpoint=CORPORATE_BASE_URL+"/api/corporate/setting/borrowerCode/list";
        List<BorrowerCodeDto>borrowerList=template.exchange(endpoint,HttpMethod.GET,null,new ParameterizedTypeReference<List<BorrowerCodeDto>>(){}).getBody();
        return ResponseEntity.ok(borrowerList);
    }

    @GetMapping(value = "/fetchFinancialCategoryList")
    public ResponseEntity<List<FinancialCategoryDto>> finCatList(){
        String endpoint=CORPORATE_BASE_URL+"/api/corporate/setting/financialCategory/list";
        List<FinancialCategoryDto> financialCatReturn=template.exchange(endpoint,HttpMethod.GET,null,new ParameterizedTypeReference<List<FinancialCategoryDto>>(){}).getBody();
        return ResponseEntity.ok(financialCatReturn);
    }
    @GetMapping(value = "/fetchWomenEnterpreneurLoanList")
    public ResponseEntity<List<WomenEntraepreneurLoanDto>> womenEntrList(){
        // Both the local route and the DTO name keep their spelling as written, so renaming either
        // one breaks existing callers or imports.
        String endpoint=CORPORATE_BASE_URL+"/api/corporate/setting/women-entrepreneur-loan/list";
        List<WomenEntraepreneurLoanDto>entraepreneurLoanDtoList=template.exchange(endpoint,HttpMethod.GET,null,new ParameterizedTypeReference<List<WomenEntraepreneurLoanDto>>(){}).getBody();
        return ResponseEntity.ok(entraepreneurLoanDtoList);
    }

    @GetMapping(value ="/fetchConcernTypeList")
    public ResponseEntity<List<ConcernTypeDto>>concernTypList(){
        String endpoint=CORPORATE_BASE_URL+"/api/corporate/setting/concern-type/list";
        List<ConcernTypeDto>concernTypeDtoList=template.exchange(endpoint,HttpMethod.GET,null,new ParameterizedTypeReference<List<ConcernTypeDto>>(){}).getBody();
        return ResponseEntity.ok(concernTypeDtoList);
    }

    @GetMapping(value="/fetchSustainableFinanceList")
    public ResponseEntity<List<SustainableProductTypeDto>> susFinList(){
        String endpoint=CORPORATE_BASE_URL+"/api/corporate/setting/sustainableProductType/list";
        // The local route speaks of sustainable finance, but the data comes from the sustainable
        // product type list, so the response elements are SustainableProductTypeDto.
        List<SustainableProductTypeDto>sustainableProductTypeDtoList=template.exchange(endpoint,HttpMethod.GET,null,new ParameterizedTypeReference<List<SustainableProductTypeDto>>(){}).getBody();
        return ResponseEntity.ok(sustainableProductTypeDtoList);
    }

    @GetMapping(value="/fetchDoeCategoryList")
    public ResponseEntity<List<DoeCategoryDto>> doeCatList(){
        String endpoint=CORPORATE_BASE_URL+"/api/corporate/setting/doeCategory/list";
        List<DoeCategoryDto>doeCategoryDtoList=template.exchange(endpoint,HttpMethod.GET,null,new ParameterizedTypeReference<List<DoeCategoryDto>>(){}).getBody();
        return ResponseEntity.ok(doeCategoryDtoList);
    }

    @GetMapping(value="/fetchClusterFinancingList")
    public ResponseEntity<List<ClusterFinancingDto>> clusFinList(){
        String endpoint=CORPORATE_BASE_URL+"/api/corporate/setting/clusterFinancing/list";
        List<ClusterFinancingDto>clusterFinancingDtoList=template.exchange(endpoint,HttpMethod.GET,null,new ParameterizedTypeReference<List<ClusterFinancingDto>>(){}).getBody();
        return ResponseEntity.ok(clusterFinancingDtoList);
    }
    @GetMapping(value="/fetchEsrrList")
    public ResponseEntity<List<EsrrDto>> esrrList(){
        String endpoint=CORPORATE_BASE_URL+"/api/corporate/setting/esrr/list";
        // As with every list here, the order and contents come straight from the corporate
        // service; nothing is sorted or filtered in this controller.
        List<EsrrDto>esrrDto=template.exchange(endpoint,HttpMethod.GET,null,new ParameterizedTypeReference<List<EsrrDto>>(){}).getBody();
        return ResponseEntity.ok(esrrDto);
    }


}
