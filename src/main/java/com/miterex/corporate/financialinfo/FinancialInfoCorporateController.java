/*
 * Forwards the financial-information forms to the corporate service and relays its replies. The
 * four POST handlers turn request parameters into a domain object, refer to related entities
 * through new objects that carry only an id, serialize it with `jsonHandler`, and add a `user-id`
 * header from the logged-in principal. Each handler then calls `template.exchange` against
 * `CORPORATE_BASE_URL` plus a fixed path and returns the response body. The two GET handlers send
 * no body or headers and only substitute one query value. The controller keeps no state besides
 * the injected beans and the base URL.
 */
package com.miterex.corporate.financialinfo;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.corporate.settings.accounttypes.AccountType;
import com.miterex.corporate.settings.currency.Currency;
import com.miterex.corporate.settings.facilitycategory.FacilityCategory;
import com.miterex.corporate.settings.facilitytype.FacilityType;
import com.miterex.corporate.settings.productwisefacility.ProductWiseFacility;
import com.miterex.corporate.settings.proposaltype.ProposalTypeDto;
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
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping(value = "/financial")
public class FinancialInfoCorporateController {
    //  corporate-server request url
    @Value("${lms.services.module.corporate.api.base-url}")
     private String CORPORATE_BASE_URL;

    /**
     * Shared client for all outgoing calls; with its default error handler a 4xx or 5xx reply
     * surfaces as an exception rather than a null result.
     */
    @Autowired private RestTemplate template;
    /**
     * Builds the outgoing headers and turns each request object into the JSON string that is
     * posted as the body.
     */
    @Autowired private JsonHandler jsonHandler;

    //get the all info from the setting module
    @GetMapping(value = "/info")
    public ProductWiseFacility financialformInfo(@RequestParam("facilityid") String facilityid){ 
              // the id is passed as a uri variable so it gets encoded
              String endpoint=CORPORATE_BASE_URL+"/api/financial/info?facilityid={facilityid}";
              // A null request entity means no headers are sent here, so this call carries no
              // `user-id`; the body is returned as received, and may be null if the service sends
              // none.
              ProductWiseFacility productWiseFacility=template.exchange(endpoint, 
                                                            HttpMethod.GET, null, ProductWiseFacility.class, facilityid).getBody();
              return productWiseFacility;                                              
    }

    //SAVE THE LOAN BASIC INFO
    @PostMapping(value ="/saveloanbasicinfo")
    public LoanBasicInfo loanBasicInfo(Model model,
                                        @RequestParam("generalinfoId") String generalinfoId,
                                        @RequestParam("proposalfor") String proposalfor,
                                        @RequestParam("accountNo") String accountNo,
                                        @RequestParam("accountType") String accountType,
                                        @RequestParam("proposalType") Integer proposalType,
                                        @RequestParam("code") String code)
    {
        // Parsing the id first means a non-numeric `generalinfoId` fails with
        // NumberFormatException before anything is sent, e.g. "12" becomes corporate id 12 while
        // "12a" aborts the request.
        LoanBasicInfo loanBasicInfo=new LoanBasicInfo();
        GeneralInfo generalInfo=new GeneralInfo();
        generalInfo.setCorporateId(Integer.parseInt(generalinfoId));
        // The account type id is passed as the raw string without parsing; only the id is filled
        // on this new object.
        AccountType accType=new AccountType();
        accType.setAccTypeId(accountType);
        ProposalTypeDto proposalTypeDto=new ProposalTypeDto();
        proposalTypeDto.setProposalTypeId(proposalType);
        loanBasicInfo.setGeneralInfo(generalInfo);
        loanBasicInfo.setProposalFor(proposalfor);
        loanBasicInfo.setAccountNo(accountNo);
        loanBasicInfo.setAccountType(accType);
        loanBasicInfo.setProposalType(proposalTypeDto);
        loanBasicInfo.setBasicInfoCode(code);
        String endpointforloanbasicinfosave=CORPORATE_BASE_URL+"/api/financial/loanbasicinfosave";
        // Reads the caller from the security context; an anonymous or non-`UserPrincipal`
        // principal makes this cast throw ClassCastException, and a missing authentication throws
        // NullPointerException.
        final UserPrincipal user=(UserPrincipal)(SecurityContextHolder.getContext()
         .getAuthentication().getPrincipal());
        // The numeric user id is sent as text, e.g. id 7 gives header `user-id: 7`.
        HttpHeaders header=jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        final HttpEntity<String> req=new HttpEntity<>(jsonHandler.convertToJSON(loanBasicInfo),header);
        // Returns the object the service sends back, not the local `loanBasicInfo`, so any fields
        // the service sets appear in the reply.
        LoanBasicInfo loanBasicInfo2=template.exchange(endpointforloanbasicinfosave, HttpMethod.POST, req, LoanBasicInfo.class).getBody();
        return loanBasicInfo2;
    }

     //save the loan proposal info
    @PostMapping(value = "/loanproposalsave")
    public boolean loanproposalInfoSave(
        @RequestParam("ginfoid") String ginfoid,
        @RequestParam("facitype") String facitype,
        @RequestParam("facicategory") String facicategory,
        @RequestParam("currency") Integer currency,
        @RequestParam("conversionrate") String conversionrate,
        @RequestParam("amountTo") String amountTo,
        @RequestParam("amountFrm") String amountFrm,
        @RequestParam("amountBDTo") String amountBDTo,
        @RequestParam("amountBDFrm") String amountBDFrm,
        @RequestParam("intRateTo") String intRateTo,
        @RequestParam("intRateFrm") String intRateFrm,
        @RequestParam("marginTo") String marginTo,
        @RequestParam("marginFrm") String marginFrm,
        @RequestParam("position") String position,
        @RequestParam("proposaltypeid") String proposaltypeid)
    {
        // Every numeric input is parsed before the remote call, so one malformed value rejects the
        // whole save; `Float.parseFloat` trims whitespace and accepts forms such as " 84.5 " or
        // "1e3" (1000.0).
        LoanProposalInfo loanProposalInfo=new LoanProposalInfo();
        GeneralInfo generalInfo=new GeneralInfo();
        // `ginfoid` is the corporate id of the owning general info, parsed the same way as in the
        // other save methods.
        generalInfo.setCorporateId(Integer.parseInt(ginfoid));
        FacilityType facilityType=new FacilityType();
        facilityType.setId(Integer.parseInt(facitype));
        FacilityCategory facilityCategory=new FacilityCategory();
        facilityCategory.setId(Integer.parseInt(facicategory));
        Currency currency1=new Currency();
        currency1.setId(currency);
        ProposalTypeDto proposalTypeDto=new ProposalTypeDto();
        proposalTypeDto.setProposalTypeId(Integer.parseInt(proposaltypeid));
        loanProposalInfo.setGeneralInfo(generalInfo);
        loanProposalInfo.setFacilityType(facilityType);
        // Despite the setter name, the category is passed as an object holding only its id.
        loanProposalInfo.setFacilityCategoryName(facilityCategory);
        loanProposalInfo.setCurrencyName(currency1);
        loanProposalInfo.setProposalType(proposalTypeDto);
        loanProposalInfo.setPosition(position);
        // Amounts, rates and margins are each stored as a from/to pair exactly as given; nothing
        // here checks that a from value is at most its to value.
        loanProposalInfo.setConversionRate(Float.parseFloat(conversionrate));
        loanProposalInfo.setAmtTo(Float.parseFloat(amountTo));
        loanProposalInfo.setAmtFrom(Float.parseFloat(amountFrm));
        loanProposalInfo.setAmtBDTo(Float.parseFloat(amountBDTo));
        loanProposalInfo.setAmtBDFrom(Float.parseFloat(amountBDFrm));
        loanProposalInfo.setIntRateTo(Float.parseFloat(intRateTo));
        loanProposalInfo.setIntRateFrom(Float.parseFloat(intRateFrm));
        loanProposalInfo.setMarginTo(Float.parseFloat(marginTo));
        loanProposalInfo.setMarginFrom(Float.parseFloat(marginFrm));
        String endpointloanproposalinfosave=CORPORATE_BASE_URL+"/api/financial/loanproposalinfosave";
        final UserPrincipal user=(UserPrincipal)(SecurityContextHolder.getContext()
         .getAuthentication().getPrincipal());
        HttpHeaders header=jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        final HttpEntity<String> req=new HttpEntity<>(jsonHandler.convertToJSON(loanProposalInfo),header);
        // The Boolean reply is unboxed into a primitive, so an empty response body raises
        // NullPointerException here.
        boolean result=template.exchange(endpointloanproposalinfosave, HttpMethod.POST, req, Boolean.class).getBody();
        return result;
    }

    /**
     * Stores the three totals as the client computed them; nothing checks that `ttotal` equals
     * `tfund` plus `tnonfund`, so "100", "50" and "150" are saved exactly as given, as is any
     * mismatched triple.
     */
    @PostMapping(value = "/fundnonfundupdate")
    public boolean totalFundNonFudnUpdate(@RequestParam("tfund") String tfund,
                                @RequestParam("tnonfund") String tnonfund,
                                @RequestParam("ttotal") String ttotal,
                                @RequestParam("generalinfoId") String generalinfoId){
                    // Missing or non-numeric totals fail in `Float.parseFloat` before the service
                    // is contacted.
                    FundInformation fundInformation=new FundInformation();
                    GeneralInfo generalInfo=new GeneralInfo();
                    generalInfo.setCorporateId(Integer.parseInt(generalinfoId));
                    fundInformation.setGeneralInfo(generalInfo);
                    fundInformation.setGrandTotalFund(Float.parseFloat(tfund));
                    fundInformation.setGrandTotalNoFund(Float.parseFloat(tnonfund));
                    fundInformation.setGrandTotal(Float.parseFloat(ttotal));
                    final UserPrincipal user=(UserPrincipal)(SecurityContextHolder.getContext()
                     .getAuthentication().getPrincipal());
                    HttpHeaders header=jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
                    final HttpEntity<String> req=new HttpEntity<>(jsonHandler.convertToJSON(fundInformation),header);
                    // The endpoint is built after the request entity, but the order does not
                    // matter because neither depends on the other.
                    String endpointfundinformation=CORPORATE_BASE_URL+"/api/financial/fundnonfundupdate";
                    boolean result=template.exchange(endpointfundinformation, HttpMethod.POST, req, Boolean.class).getBody();
                    return result;
    }

    /**
     * Adds a company row for a corporate; the form's `companyType` goes into the `accountType`
     * property of `CompanyInfo`.
     */
    @PostMapping(value="/company/save")
    public boolean companySave(
        @RequestParam("companyName") String companyName,
        @RequestParam("companyType") String companyType,
        @RequestParam("accNo") String accNo,
        @RequestParam("position") String position,
        @RequestParam("generalinfoId") String generalinfoId
    )
    {
        // Only `generalinfoId` is parsed here, so it is the only input that can fail before the
        // call; the other values are passed through as strings.
        GeneralInfo generalInfo=new GeneralInfo();
        generalInfo.setCorporateId(Integer.parseInt(generalinfoId));
        CompanyInfo companyInfo=new CompanyInfo();
        companyInfo.setGeneralInfo(generalInfo);
        companyInfo.setCompanyName(companyName);
        companyInfo.setAccountNo(accNo);
        companyInfo.setAccountType(companyType);
        companyInfo.setPosition(position);
        final UserPrincipal user=(UserPrincipal)(SecurityContextHolder.getContext()
                                 .getAuthentication().getPrincipal());
        HttpHeaders header=jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        final HttpEntity<String> req=new HttpEntity<>(jsonHandler.convertToJSON(companyInfo),header);
        String companyEnd=CORPORATE_BASE_URL+"/api/financial/company/save";
        // `booleanValue()` unboxes the reply explicitly, so a null body throws
        // NullPointerException just as in the other save methods.
        boolean result=template.exchange(companyEnd, HttpMethod.POST, req, Boolean.class).getBody().booleanValue();
        return result;
    }
    //get all added list by the presence of gid
    @GetMapping(value = "/loanproposal/list")
    @ResponseBody
    public List<LoanProposalInfo> loanProposalInfosbygid(@RequestParam("gid") String gid){
        // the gid is passed as a uri variable so it gets encoded
        String loanproposalInfo=CORPORATE_BASE_URL+"/api/financial/loanproposalinfobygid?gid={gid}";
        // The `ParameterizedTypeReference` keeps the generic element type, so each JSON array
        // entry is read as a `LoanProposalInfo` instead of a generic map; `gid` is filled into
        // `{gid}` and encoded.
        List<LoanProposalInfo> loanProposalInfos=template.exchange(loanproposalInfo, HttpMethod.GET, null,new ParameterizedTypeReference<List<LoanProposalInfo>>(){}, gid).getBody();
          
        // The list is returned unchanged, or null if the service sends no body.
        return loanProposalInfos;
    }
    




}
