/*
 * Exposes REST endpoints under /informationRegardingUtilizationLoan that relay calls to a retail
 * backend whose base URL comes from configuration. Saving stamps audit fields with the
 * authenticated user's id, serializes the DTO with JsonHandler, posts it with a "user-id" header
 * through the shared RestTemplate, and returns the backend's reply. Reading one record by "cid"
 * goes through the injected service instead of calling the backend directly. The remaining
 * endpoints each fetch one lookup list from a settings path on the same backend and return it with
 * status 200.
 */
package com.miterex.retail.customerinforetail.informationRegardingUtilizationLoan;

import com.miterex.base.JsonHandler;
import com.miterex.retail.lookup.legalstatusr.LegalStatusDto;
import com.miterex.retail.settings.borrowerCode.BorrowerCodeDto;
import com.miterex.retail.settings.classificationCode.ClassificationCodeDto;
import com.miterex.retail.settings.concernType.ConcernTypeDto;
import com.miterex.retail.settings.directorLoan.DirectorLoanDto;
import com.miterex.retail.settings.economicPurposeCode.EconomicPurposeCodeDto;
import com.miterex.retail.settings.enterpriseCategory.EnterpriseCategoryDto;
import com.miterex.retail.settings.esrr.EsrrDto;
import com.miterex.retail.settings.financialCategory.FinancialCategoryDto;
import com.miterex.retail.settings.lendingCategory.LendingCategoryDto;
import com.miterex.retail.settings.loanTypeCode.LoanTypeCodeDto;
import com.miterex.retail.settings.locationOfBusiness.LocationOfBusinessDto;
import com.miterex.retail.settings.sector.SectorDto;
import com.miterex.retail.settings.womensEntrepreneurLoan.WomenEntraepreneurLoanDto;
import com.miterex.user.UserPrincipal;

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

@RestController
@RequestMapping("/informationRegardingUtilizationLoan")
public class InformationRegardingUtilizationLoanController {
    /**
     * Every endpoint appends a path that starts with "/", so a configured value ending in "/"
     * yields a double slash in each URL.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    /**
     * One injected RestTemplate serves every outbound call here, so whatever timeouts, converters
     * and error handling that bean carries apply to all of them.
     */
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Only the get endpoint uses the service; the other endpoints call the backend through the
     * template directly.
     */
    @Autowired
    private InformationRegardingUtilizationLoanService service;

    /**
     * Sets the audit fields on the incoming DTO itself before forwarding it, so the object sent to
     * the backend is the mutated request body.
     */
    @PostMapping(value = "/save")
    public InformationRegardingUtilizationLoanDto save(@RequestBody InformationRegardingUtilizationLoanDto reqEntity) {
        try {
            String endpoint = RETAIL_BASE_URL + "/api/consumer/informationRegardingUtilizationLoan/save";
            // Assumes an authenticated request whose principal is a UserPrincipal; a missing
            // authentication or a different principal type throws here, and the catch below turns
            // that into an IllegalStateException.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // Chooses insert or update from the id: a null id sets createdBy and createdDate,
            // while an id such as 42 becomes "42", which is not empty, so modifiedBy and
            // modifiedDate are set instead. The empty-string test only matters when the id's
            // string form is itself empty.
            if (reqEntity.getId() == null || "".equals(String.valueOf(reqEntity.getId()))) {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            } else {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            }
            // The backend receives the caller's id both in the audit fields and in this "user-id"
            // header, taken from the same principal.
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The DTO is turned into a JSON string before sending, so the body that goes out is
            // whatever JsonHandler produces rather than RestTemplate's own conversion of the
            // object.
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(reqEntity), header);
            // Returns the backend's response body as is; with RestTemplate's default error
            // handling, a 4xx or 5xx reply throws and reaches the catch block.
            return template.exchange(endpoint, HttpMethod.POST, req, InformationRegardingUtilizationLoanDto.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, from the principal cast to the HTTP call, ends here, with the stack
            // trace printed before the exception is wrapped so the cause is kept.
            throw new IllegalStateException("Saving information regarding utilization of loan failed", e);
        }
    }

    /**
     * Unlike save, a failure here is swallowed: the stack trace is printed and null is returned,
     * which Spring sends as a 200 response with an empty body.
     */
    @GetMapping(value = "/get")
    public InformationRegardingUtilizationLoanDto get(@RequestParam("cid")String cid) {
        try {
            return service.getApiData(cid);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This and each list endpoint below share one shape: build the settings URL, send a GET with
     * no entity and so no extra headers, and wrap the body in 200 OK. None of them catch
     * exceptions, so backend errors reach Spring's own error handling.
     */
    @GetMapping(value = "/directorLoanList")
    public ResponseEntity<List<DirectorLoanDto>> directorLoanList() {
        String endpoint = RETAIL_BASE_URL + "/api/consumer/setting/director-loan/list";
        // The anonymous ParameterizedTypeReference subclass keeps the element type at runtime, so
        // the JSON array is read as a list of DirectorLoanDto objects rather than generic maps.
        List<DirectorLoanDto> directorLoanList = template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<DirectorLoanDto>>() {
        }).getBody();
        return ResponseEntity.ok(directorLoanList);
    }

    @GetMapping(value = "/classificationCodeList")
    public ResponseEntity<List<ClassificationCodeDto>> classificationList() {
        String endpoint = RETAIL_BASE_URL + "/api/consumer/setting/classificationCode/list";
        List<ClassificationCodeDto> classificationCodeList = template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<ClassificationCodeDto>>() {
        }).getBody();
        // If the backend replies with no body, the list is null and ResponseEntity.ok still
        // returns 200 with an empty body.
        return ResponseEntity.ok(classificationCodeList);
    }

    @GetMapping(value = "/economicPurposeCodeList")
    public ResponseEntity<List<EconomicPurposeCodeDto>> economicPurList() {
        String endpoint = RETAIL_BASE_URL + "/api/consumer/setting/economicPurposeCode/list";
        List<EconomicPurposeCodeDto> economicPurposeCodeList = template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<EconomicPurposeCodeDto>>() {
        }).getBody();
        return ResponseEntity.ok(economicPurposeCodeList);
    }

    @GetMapping(value = "/loanTypeCodeList")
    public ResponseEntity<List<LoanTypeCodeDto>> loanTypeList() {
        String endpoint = RETAIL_BASE_URL + "/api/consumer/setting/loanTypeCode/list";
        List<LoanTypeCodeDto> loanTypeCodeList = template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<LoanTypeCodeDto>>() {
        }).getBody();
        return ResponseEntity.ok(loanTypeCodeList);
    }

    @GetMapping(value = "/sectorList")
    public ResponseEntity<List<SectorDto>> sectorList() {
        String endpoint = RETAIL_BASE_URL + "/api/consumer/setting/sector/list";
        List<SectorDto> sectorDto = template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<SectorDto>>() {
        }).getBody();
        return ResponseEntity.ok(sectorDto);
    }

    @GetMapping(value = "/borrowerCodeList")
    public ResponseEntity<List<BorrowerCodeDto>> borrowerList() {
        String endpoint = RETAIL_BASE_URL + "/api/consumer/setting/borrowerCode/list";
        List<BorrowerCodeDto> borrowerList = template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<BorrowerCodeDto>>() {
        }).getBody();
        return ResponseEntity.ok(borrowerList);
    }

    @GetMapping(value = "/financialCategoryList")
    public ResponseEntity<List<FinancialCategoryDto>> finCatList() {
        String endpoint = RETAIL_BASE_URL + "/api/consumer/setting/financialCategory/list";
        List<FinancialCategoryDto> financialCatReturn = template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<FinancialCategoryDto>>() {
        }).getBody();
        return ResponseEntity.ok(financialCatReturn);
    }

    @GetMapping(value = "/enterpriseCategoryList")
    public ResponseEntity<List<EnterpriseCategoryDto>> entCatList() {
        String endpoint = RETAIL_BASE_URL + "/api/consumer/setting/enterpriseCategory/list";
        List<EnterpriseCategoryDto> enterpriseCategoryDtoList =
                template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<EnterpriseCategoryDto>>() {
        }).getBody();
        return ResponseEntity.ok(enterpriseCategoryDtoList);
    }

    @GetMapping(value = "/locationOfBusinessList")
    public ResponseEntity<List<LocationOfBusinessDto>> locationOfBusinessList() {
        String endpoint = RETAIL_BASE_URL + "/api/consumer/setting/locationOfBusiness/list";
        List<LocationOfBusinessDto> locationOfBusinessList =
                template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<LocationOfBusinessDto>>() {
                }).getBody();
        return ResponseEntity.ok(locationOfBusinessList);
    }

    @GetMapping(value = "/womenEntrepreneurLoanList")
    public ResponseEntity<List<WomenEntraepreneurLoanDto>> womenEntrList() {
        // The backend paths mix hyphenated and camelCase segments; each literal must match the
        // backend route exactly, since nothing here normalizes them.
        String endpoint = RETAIL_BASE_URL + "/api/consumer/setting/women-entrepreneur-loan/list";
        List<WomenEntraepreneurLoanDto> entraepreneurLoanDtoList =
                template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<WomenEntraepreneurLoanDto>>() {
                }).getBody();
        return ResponseEntity.ok(entraepreneurLoanDtoList);
    }

    @GetMapping(value = "/concernTypeList")
    public ResponseEntity<List<ConcernTypeDto>> concernTypList() {
        String endpoint = RETAIL_BASE_URL + "/api/consumer/setting/concern-type/list";
        List<ConcernTypeDto> concernTypeDtoList =
                template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<ConcernTypeDto>>() {
                }).getBody();
        return ResponseEntity.ok(concernTypeDtoList);
    }

    /**
     * Unlike the save call, lookup requests carry no "user-id" header.
     */
    @GetMapping(value = "/esrrList")
    public ResponseEntity<List<EsrrDto>> esrrList() {
        String endpoint = RETAIL_BASE_URL + "/api/consumer/setting/esrr/list";
        List<EsrrDto> esrrDto = template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<EsrrDto>>() {
        }).getBody();
        return ResponseEntity.ok(esrrDto);
    }

    @GetMapping(value = "/lendingCategoryList")
    public ResponseEntity<List<LendingCategoryDto>> lendingCatList() {
        String endpoint = RETAIL_BASE_URL + "/api/consumer/setting/lending-category/list";
        List<LendingCategoryDto> lendingCategoryDtoList =
                template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<LendingCategoryDto>>() {
                }).getBody();
        return ResponseEntity.ok(lendingCategoryDtoList);
    }

    /**
     * The Java method name list does not appear in the route; clients reach it only through
     * /legalStatusList, and its DTO comes from the lookup package although the path is under
     * settings.
     */
    @GetMapping(value = "/legalStatusList")
    public ResponseEntity<List<LegalStatusDto>> list() {
        String endpoint = RETAIL_BASE_URL + "/api/consumer/setting/legalStatus/list";
        List<LegalStatusDto> legalStatusList =
                template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<LegalStatusDto>>() {
                }).getBody();
        return ResponseEntity.ok(legalStatusList);
    }
}
