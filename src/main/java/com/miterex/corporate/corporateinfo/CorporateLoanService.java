/*
 * Reads corporate lookup lists, settings, a branch summary and general-info records from a remote
 * corporate service over HTTP, and posts general-info updates back to it. Most methods get the
 * logged-in user from the Spring Security context, send its id in a "user-id" header, GET a path
 * appended to the configured base URL and return the deserialized body. getGenInfo sends no
 * headers and turns any failure into IllegalStateException. updateGenInfo stamps audit fields,
 * posts JSON and turns any failure into false. All calls share the injected RestTemplate and base
 * URL, and no state is kept between calls.
 */
package com.miterex.corporate.corporateinfo;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.branch_summary.BranchSummary;
import com.miterex.corporate.lebelnamesettings.general.GeneralConfig;
import com.miterex.corporate.settings.accounttypes.AccountType;
import com.miterex.corporate.settings.companyIndustryType.CompanyIndustryType;
import com.miterex.corporate.settings.industrysector.IndustrySector;
import com.miterex.corporate.settings.legalStatus.LegalStatusDto;
import com.miterex.corporate.settings.proposaltype.ProposalTypeDto;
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
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class CorporateLoanService {

    /**
     * Every path below starts with a slash and is appended directly, so a trailing slash in this
     * property would put a double slash in each URL.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;




    public List<ProposalTypeDto> getProposalTypeList() {
        // The cast and the getAuthentication() call throw if the request is unauthenticated or the
        // principal is another type, and the exception reaches the caller because this method
        // catches nothing.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The numeric user id is sent as its decimal string, so user 7 becomes the header value
        // "7".
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/proposal/list";
        // The anonymous ParameterizedTypeReference subclass keeps the generic element type, so
        // each JSON element is converted into a ProposalTypeDto. With a plain List.class the
        // elements would not become DTOs. A 4xx or 5xx reply raises RestClientException through
        // RestTemplate's default error handler, and an empty body yields null.
        List<ProposalTypeDto> proposalTypeList = template.exchange(
                        endPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<ProposalTypeDto>>() {
                        })
                .getBody();
        return proposalTypeList;
    }

    public List<AccountType> getAccountTypeList() {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/lookup/accountType/list";
        List<AccountType> accountTypeList = template.exchange(
                        endPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<AccountType>>() {
                        })
                .getBody();
        return accountTypeList;
    }

    public List<IndustrySector> getIndustrySectorList() {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/industry-sector/list";
        List<IndustrySector> industrySectorList = template.exchange(
                        endPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<IndustrySector>>() {
                        })
                .getBody();
        return industrySectorList;
    }

    public List<LegalStatusDto> getLegalStatusList() {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/legal/list";
        List<LegalStatusDto> legalStatus = template.exchange(
                        endPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<LegalStatusDto>>() {
                        })
                .getBody();
        return legalStatus;
    }

    public List<CompanyIndustryType> getCompanyIndustryTypeList() {
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/companyIndustryType/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        List<CompanyIndustryType> comanyIndustryTypeList = template.exchange(
                        entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<CompanyIndustryType>>() {
                        })
                .getBody();
        return comanyIndustryTypeList;
    }

    public GeneralConfig getConfigList() {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/config/list";
        // For a non-generic target the type reference works the same as passing
        // GeneralConfig.class. It is kept here to match the list methods.
        GeneralConfig configList = template.exchange(
                        endPoint, HttpMethod.GET, req, new ParameterizedTypeReference<GeneralConfig>() {
                        })
                .getBody();
        return configList;
    }

    public BranchSummary getbranchSummary() {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/branch/summary";
        BranchSummary branchSummary = template.exchange(
                        endPoint, HttpMethod.GET, req, new ParameterizedTypeReference<BranchSummary>() {
                        })
                .getBody();
        return branchSummary;
    }

    public GeneralInfo getGenInfo(int gid){
        // This instance is always replaced by the response body or lost when an exception is
        // thrown, so the caller can still get null when the reply is empty.
        GeneralInfo generalInfo = new GeneralInfo();
        try {
            // The id is an int, so it needs no URL encoding. For example, gid 42 produces
            // ".../generalinfo/findbyid?id=42".
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/generalinfo/findbyid?id=" + gid;
            generalInfo = template.exchange(
                    endPoint,
                    HttpMethod.GET,
                    null,
                    GeneralInfo.class
            ).getBody();
        }catch (Exception e){
            e.printStackTrace();
            // The message names the requested id and keeps the original exception as the cause for
            // callers to inspect.
            throw new IllegalStateException("Failed to load general info for id " + gid, e);
        }
        return generalInfo;
    }



    public boolean updateGenInfo(GeneralInfo generalInfo) {
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/generalinfo/update";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // A null corporate id marks a new record, so only the created fields are stamped. For
            // example, user 7 saving a record with no id sets createdBy "7". A record with an id
            // gets modifiedBy and modifiedDate instead, and its created fields are left as they
            // are.
            if (generalInfo.getCorporateId() == null) {
                generalInfo.setCreatedBy(String.valueOf(user.getId()));
                generalInfo.setCreatedDate(new Date());
            }else {
                generalInfo.setModifiedBy(String.valueOf(user.getId()));
                generalInfo.setModifiedDate(new Date());
            }
            // The object is serialized to a JSON string first, so the request body is sent as that
            // text together with the user-id header.
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(generalInfo), header);

            // The Boolean body is unboxed into a primitive, so an empty reply throws
            // NullPointerException, which the catch below turns into false.
            boolean result = template.exchange(endPoint, HttpMethod.POST, req, Boolean.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure ends here, including an auth lookup error, a serialization error, an
            // HTTP error or an empty reply. The caller therefore sees the same false for all of
            // them as for a service that answered false.
            return false;
        }
    }
}
