/*
 * Fetches card-application data from a remote card service over HTTP and turns it into DTOs for
 * the caller. viewGeneralInfo fetches one card's general info as raw JSON text and splits it into
 * per-key strings through JsonHandler. It copies each known key into a GeneralInfoDto with
 * per-field handling of null and quotes, then strips double quotes from the text fields in a
 * second pass. viewTemporaryGeneral reads the same endpoint but lets RestTemplate bind the body
 * straight onto a TemporaryGeneralDto. Each other method issues one GET for a lookup list, sending
 * a user-id header taken from the current Spring Security principal, except branches, which come
 * from BranchService.
 */
package com.miterex.cardgateway.generalinfo;

import com.miterex.base.JsonHandler;
import com.miterex.branch.Branch;
import com.miterex.branch.BranchService;
import com.miterex.cardgateway.lookup.accounttype.AccountTypeDto;
import com.miterex.cardgateway.lookup.annualFee.AnnualFeeDto;
import com.miterex.cardgateway.lookup.applicationtype.ApplicationTypeDto;
import com.miterex.cardgateway.lookup.bank.BankDto;
import com.miterex.cardgateway.lookup.businessNature.BusinessNatureDto;
import com.miterex.cardgateway.lookup.cardtype.CardTypeDto;
import com.miterex.cardgateway.lookup.country.CountryDto;
import com.miterex.cardgateway.lookup.expendituretype.ExpenditureTypeDto;
import com.miterex.cardgateway.lookup.fecilitytype.FecilityTypeDto;
import com.miterex.cardgateway.lookup.incometype.IncomeTypeDto;
import com.miterex.cardgateway.lookup.industryType.IndustryTypeDto;
import com.miterex.cardgateway.lookup.legalstatus.LegalStatusDto;
import com.miterex.cardgateway.lookup.liabilitytype.LiabilityTypeDto;
import com.miterex.cardgateway.lookup.ownershipstatus.OwnershipStatusDto;
import com.miterex.cardgateway.lookup.ownershiptype.OwnershipTypeDto;
import com.miterex.cardgateway.lookup.profession.ProfessionDto;
import com.miterex.cardgateway.lookup.rm.RmDto;
import com.miterex.cardgateway.lookup.sourcingChannel.SourcingChannelDto;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class GeneralInfoService {
	/**
	 * Base URL of the card service, injected from the lms.services.module.card.api.base-url
	 * property; every endpoint here is this value plus a path that starts with a slash, so a base
	 * ending in a slash yields a double slash.
	 */
	@Value("${lms.services.module.card.api.base-url}")
	private String CARD_BASE_URL;
	/**
	 * Shared HTTP client for every remote call; its configured error handler and message
	 * converters decide which responses throw and how bodies are deserialized.
	 */
	@Autowired
	private RestTemplate template;
	/**
	 * Splits JSON text into key-to-string maps for viewGeneralInfo and builds the request headers
	 * for the lookup calls.
	 */
	@Autowired
	private JsonHandler jsonHandler;
	/**
	 * Source for getBranchList, the only list that is not fetched from the card service.
	 */
	@Autowired
	private BranchService branchService;

	/**
	 * Builds a GeneralInfoDto field by field from the raw JSON body for the given card id; when
	 * the request itself throws, the DTO created on the next line is returned with nothing set.
	 */
	public GeneralInfoDto viewGeneralInfo(String cardId) {
		GeneralInfoDto generalInfo = new GeneralInfoDto();
		// {cid} is a URI template variable filled from the singleton map below and encoded by
		// RestTemplate, so the card id is never concatenated into the URL by hand.
		String endPoint = CARD_BASE_URL + "/api/card/general/info/view?cid={cid}";
		// Starts as null so it can be assigned inside the try; the early return in the catch keeps
		// the status check below from reading it after a failed call.
		ResponseEntity<String> response = null;
		try {
			// No request entity is passed, so this GET carries no user-id header, unlike the
			// lookup calls; the body is kept as a String so it can be picked apart key by key.
			response = template.exchange(endPoint, HttpMethod.GET, null, String.class,
					Collections.singletonMap("cid", cardId));
		} catch (Exception e) {
			// Any exception from the exchange, whether network or HTTP status, is printed and
			// swallowed, so the caller receives an empty DTO instead of an error.
			System.err.println(e.getMessage());
			e.printStackTrace();
			return generalInfo;
		}
		// Only status codes below 300 are parsed; any other response that gets this far skips the
		// loop and goes straight to the quote-stripping pass after it.
		if (response.getStatusCodeValue() < 300) {

			try {
				// Requests 34 keys; the code below treats each value as raw JSON text, so strings
				// still carry their quotes and a JSON null shows up as the text null, which is why
				// many cases compare the trimmed value with it.
				Map<String, String> map = jsonHandler.exposeJsonDataContaines(
						Arrays.asList("cardId", "customerId", "branchId", "cardRefId", "currencyType", "applicationType",
								"aml", "annualFee", "customerCategory", "code", "totalLimit", "cardAmount", "initLimit",
								"existingLimitBDT", "existingLimitUSD", "totalExistingLimit", "paymentStatus",
								"cardType", "applicationTypeEntity", "customerType", "natureOfProposal",
								"conversationRate", "customerName", "branchCode", "campaignCode", "dateOfApplication",
								"fileReferenceNo", "sourcingChannel", "rmName", "rmCode", "referringChannel",
								"referringNccbian", "employeeId", "cardNo"),
						response.getBody());
				// Each entry goes to the setter for its key; cardRefId and code are requested but
				// have no case, so the switch drops them.
				for (Map.Entry<String, String> e : map.entrySet()) {
					switch (e.getKey()) {
					case "cardId":
						// cardId and branchId are parsed with no null test; a literal null or
						// other non-numeric text throws NumberFormatException, which the
						// IOException handler below does not catch, so it leaves this method.
						generalInfo.setCardId(Long.parseLong(e.getValue()));
						break;
					case "branchId":
						generalInfo.setBranchId(Integer.parseInt(e.getValue()));
						break;
					case "currencyType":
						// Stored with its quotes; they are removed in the pass after the loop.
						generalInfo.setCurrencyType(e.getValue());
						break;
					case "applicationType":
						// The null test runs before the quotes are stripped: the text "PRIMARY"
						// becomes PRIMARY, while a JSON null leaves applicationType unset. aml,
						// annualFee, customerCategory and paymentStatus follow the same pattern.
						if(!e.getValue().trim().equals("null")) {
							String valueWithoutQuotes = e.getValue().replace("\"", "");
							generalInfo.setApplicationType(valueWithoutQuotes);
						} 
						break;
					case "aml":
						if(!e.getValue().trim().equals("null")) {
							String valueWithoutQuotes = e.getValue().replace("\"", "");
							generalInfo.setAml(valueWithoutQuotes);
						} 
						break;
					case "annualFee":
						if(!e.getValue().trim().equals("null")) {
							String valueWithoutQuotes = e.getValue().replace("\"", "");
							generalInfo.setAnnualFee(valueWithoutQuotes);
						} 
						break;
					case "customerCategory":
						if(!e.getValue().trim().equals("null")) {
							String valueWithoutQuotes = e.getValue().replace("\"", "");
							generalInfo.setCustomerCategory(valueWithoutQuotes);
						} 
						break;
					case "totalLimit":
						// Copied as-is with no null test, so a JSON null is stored as the text
						// null.
						generalInfo.setTotalLimit(e.getValue());
						break;
					case "cardAmount":
						// Amounts are kept as text; a JSON number has no quotes, so only the null
						// test is needed here and in the limit and rate cases that follow.
						if(!e.getValue().trim().equals("null"))
							generalInfo.setCardAmount(e.getValue());
						break;
					case "initLimit":
						if(!e.getValue().trim().equals("null"))
							generalInfo.setInitLimit(e.getValue());
						break;
					case "conversationRate":
						if(!e.getValue().trim().equals("null"))
							generalInfo.setConversationRate(e.getValue());
						break;
					case "existingLimitBDT":
						if(!e.getValue().trim().equals("null"))
							generalInfo.setExistingLimitBDT(e.getValue());
						break;
					case "existingLimitUSD":
						if(!e.getValue().trim().equals("null"))
							generalInfo.setExistingLimitUSD(e.getValue());
						break;
					case "totalExistingLimit":
						if(!e.getValue().trim().equals("null"))
							generalInfo.setTotalExistingLimit(e.getValue());
						break;
					case "paymentStatus":
						// Same test-then-strip handling as applicationType, for the payment
						// status.
						if(!e.getValue().trim().equals("null")) {
							String valueWithoutQuotes = e.getValue().replace("\"", "");
							generalInfo.setPaymentStatus(valueWithoutQuotes);
						} 
						break;
					case "customerId":
						// Unlike cardId, a null customerId is skipped rather than parsed, so this
						// case cannot throw on it.
						if(!e.getValue().trim().equals("null"))
							generalInfo.setCustomerId(Long.parseLong(e.getValue()));
						break;
					case "cardType":
						// The value is the nested cardType object as JSON text, parsed a second
						// time for its id and name; the name keeps its quotes until the pass after
						// the loop, and a missing or null cardTypeId makes Integer.parseInt throw
						// NumberFormatException.
						Map<String, String> cardType = jsonHandler
								.exposeJsonDataContaines(Arrays.asList("cardTypeId", "name"), e.getValue());
						generalInfo.setCardTypeId(Integer.parseInt(cardType.get("cardTypeId")));
						generalInfo.setCardTypeName(cardType.get("name"));
						break;
					case "applicationTypeEntity":
						// Same two-step parse as cardType, with appTypeId as the id key; this is
						// the only case that sets the app type name.
						Map<String, String> applicationType = jsonHandler
								.exposeJsonDataContaines(Arrays.asList("appTypeId", "name"), e.getValue());
						generalInfo.setAppTypeId(Integer.parseInt(applicationType.get("appTypeId")));
						generalInfo.setAppTypeName(applicationType.get("name"));
						break;
					case "customerType":
						// Same two-step parse, reading cusTypeId and name from the nested customer
						// type object.
						Map<String, String> customerType = jsonHandler
								.exposeJsonDataContaines(Arrays.asList("cusTypeId", "name"), e.getValue());
						generalInfo.setCusTypeId(Integer.parseInt(customerType.get("cusTypeId")));
						generalInfo.setCusTypeName(customerType.get("name"));
						break;
					case "natureOfProposal":
						// Same two-step parse, reading natrPropId and name from the nested
						// natureOfProposal object.
						Map<String, String> natureOfProposal = jsonHandler
								.exposeJsonDataContaines(Arrays.asList("natrPropId", "name"), e.getValue());
						generalInfo.setNatrPropId(Integer.parseInt(natureOfProposal.get("natrPropId")));
						generalInfo.setNatrPropName(natureOfProposal.get("name"));
						break;
					case "customerName":
						// Copied with its quotes; this and the other plain string fields down to
						// employeeId are stripped in the pass after the loop.
						generalInfo.setCustomerName(e.getValue());
						break;
					case "branchCode":
						generalInfo.setBranchCode(e.getValue());
						break;
					case "campaignCode":
						generalInfo.setCampaignCode(e.getValue());
						break;
					case "dateOfApplication":
						generalInfo.setDateOfApplication(e.getValue());
						break;
					case "fileReferenceNo":
						generalInfo.setFileReferenceNo(e.getValue());
						break;
					case "sourcingChannel":
						generalInfo.setSourcingChannel(e.getValue());
						break;
					case "rmName":
						generalInfo.setRmName(e.getValue());
						break;
					case "rmCode":
						generalInfo.setRmCode(e.getValue());
						break;
					case "referringChannel":
						generalInfo.setReferringChannel(e.getValue());
						break;
					case "referringNccbian":
						generalInfo.setReferringNccbian(e.getValue());
						break;
					case "employeeId":
						generalInfo.setEmployeeId(e.getValue());
						break;
					case "cardNo":
						// cardNo is the only field guarded against a Java null and stripped here
						// in the loop, since the pass after the loop does not touch it.
						String cardNoWithoutQuotes = (e.getValue() != null) ? e.getValue().replace("\"", "") : null;
					    generalInfo.setCardNo(cardNoWithoutQuotes);
					    break;
					}
				}
			} catch (IOException e) {
				// A parse failure is printed and swallowed; fields set before it stay, and the
				// rest keep their defaults.
				e.printStackTrace();
			}
		}

		// Values arrive as raw JSON text, so strip the surrounding quotes
		generalInfo.setAppTypeName(generalInfo.getAppTypeName().replace("\"", ""));
		// The four type names come from the nested parses in the loop; for example a card type
		// name read as "Classic" is stored back as Classic.
		generalInfo.setCardTypeName(generalInfo.getCardTypeName().replace("\"", ""));
		generalInfo.setCusTypeName(generalInfo.getCusTypeName().replace("\"", ""));
		generalInfo.setNatrPropName(generalInfo.getNatrPropName().replace("\"", ""));
		// currencyType was stored raw in the loop, so its quotes are removed here rather than
		// there.
		generalInfo.setCurrencyType(generalInfo.getCurrencyType().replace("\"", ""));
		// From here to employeeId the fields were copied verbatim in the loop, so each loses its
		// surrounding quotes only in this pass.
		generalInfo.setCustomerName(generalInfo.getCustomerName().replace("\"", ""));
		generalInfo.setBranchCode(generalInfo.getBranchCode().replace("\"", ""));
		generalInfo.setCampaignCode(generalInfo.getCampaignCode().replace("\"", ""));
		generalInfo.setDateOfApplication(generalInfo.getDateOfApplication().replace("\"", ""));
		generalInfo.setFileReferenceNo(generalInfo.getFileReferenceNo().replace("\"", ""));
		generalInfo.setSourcingChannel(generalInfo.getSourcingChannel().replace("\"", ""));
		generalInfo.setRmName(generalInfo.getRmName().replace("\"", ""));
		generalInfo.setRmCode(generalInfo.getRmCode().replace("\"", ""));
		generalInfo.setReferringChannel(generalInfo.getReferringChannel().replace("\"", ""));
		generalInfo.setReferringNccbian(generalInfo.getReferringNccbian().replace("\"", ""));
		generalInfo.setEmployeeId(generalInfo.getEmployeeId().replace("\"", ""));
		
		// Fields whose keys were absent, skipped as null or never reached keep the defaults of a
		// new GeneralInfoDto.
		return generalInfo;
	}

	/**
	 * Reads the same view endpoint as viewGeneralInfo but lets the message converter bind the JSON
	 * onto TemporaryGeneralDto directly, with no header and no exception handling, so any request
	 * or mapping failure reaches the caller.
	 */
	public TemporaryGeneralDto viewTemporaryGeneral(String cardId) {
		String endPoint = CARD_BASE_URL + "/api/card/general/info/view?cid={cid}";
		return template.exchange(endPoint, HttpMethod.GET, null, TemporaryGeneralDto.class,
				Collections.singletonMap("cid", cardId)).getBody();
	}
	
	 /**
	  * Lists customer types from the card service; like every lookup below, it reads the logged-in
	  * principal and sends its id in a user-id header.
	  */
	 public List<CustomerTypeDto> getCustomerTypeList() {
        // Throws ClassCastException if the principal is not a UserPrincipal, for example the
        // string principal of an anonymous token, and NullPointerException if no authentication is
        // set.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The entity carries only the headers; these GETs send no body.
        HttpEntity<String> req = new HttpEntity<>(header);
        String cusTypeEndPoint = CARD_BASE_URL + "/api/card/type/customer/list";
        // The anonymous ParameterizedTypeReference subclass keeps the List element type at
        // runtime, so the JSON array is mapped to CustomerTypeDto objects rather than plain maps.
        List<CustomerTypeDto> customerTypeList = template.exchange(cusTypeEndPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<CustomerTypeDto>>() {
        }).getBody();
        // Returned straight from getBody, so an empty response body yields null here.
        return customerTypeList;
    }

    /**
     * Same request pattern against the lookup/nop/list path, mapped to NatureDto.
     */
    public List<NatureDto> getNatureList() {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        String naturEndPoint = CARD_BASE_URL + "/api/card/lookup/nop/list";
        List<NatureDto> natureList = template.exchange(naturEndPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<NatureDto>>() {
        }).getBody();
        return natureList;
    }

    /**
     * Uses the list/active path rather than a plain list path for sourcing channels.
     */
    public List<SourcingChannelDto> getSourcingChannelList() {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        String sourcingEndPoint = CARD_BASE_URL + "/api/card/sourcing/channel/list/active";
        List<SourcingChannelDto> sourcingList = template.exchange(sourcingEndPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<SourcingChannelDto>>() {
        }).getBody();
        return sourcingList;
    }

    /**
     * Same request pattern for the annual fee lookup.
     */
    public List<AnnualFeeDto> getAnnualFeeList() {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        String annualFeeEndPoint = CARD_BASE_URL + "/api/card/lookup/annualFee/list";
        List<AnnualFeeDto> annualFeeList = template.exchange(annualFeeEndPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<AnnualFeeDto>>() {
        }).getBody();
        return annualFeeList;
    }

    /**
     * Reads the setting/rm/enablelist path, mapped to RmDto.
     */
    public List<RmDto> getRMList() {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        String rmEndPoint =  CARD_BASE_URL + "/api/card/setting/rm/enablelist";
        List<RmDto> rmList = template.exchange(rmEndPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<RmDto>>() {
        }).getBody();
        return rmList;
    }

    /**
     * Same request pattern for the card type list.
     */
    public List<CardTypeDto> getCardTypeList() {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        String cardTypeEndPoint =  CARD_BASE_URL + "/api/card/type/card/list";
        List<CardTypeDto> cardTypeList = template.exchange(cardTypeEndPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<CardTypeDto>>() {
        }).getBody();
        return cardTypeList;
    }

    /**
     * Same request pattern for the application type list.
     */
    public List<ApplicationTypeDto> getAppTypeList() {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        String appTypeEndPoint =  CARD_BASE_URL + "/api/card/type/application/list";
        List<ApplicationTypeDto> applicationTypeList = template.exchange(appTypeEndPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<ApplicationTypeDto>>() {
        }).getBody();
        return applicationTypeList;
    }

    /**
     * Same request pattern for the profession lookup.
     */
    public List<ProfessionDto> getProfessionList() {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        String entryPoint =  CARD_BASE_URL + "/api/card/lookup/profession/list";
        List<ProfessionDto> professionList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<ProfessionDto>>() {
        }).getBody();
        return professionList;
    }
    
    /**
     * Same request pattern for the legal status lookup.
     */
    public List<LegalStatusDto> getLegalStatusList(){
    	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
    	HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        String entryPoint =  CARD_BASE_URL + "/api/card/lookup/legal-status/list";
        List<LegalStatusDto> legalStatusList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<LegalStatusDto>>() {
        }).getBody();
        return legalStatusList;
    }
    
    /**
     * From here on the endpoint is built before the principal is read; neither step depends on the
     * other, so the order has no effect.
     */
    public List<CountryDto> getCountryList(){
    	String entryPoint =  CARD_BASE_URL + "/api/card/lookup/country/list";
    	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
    	HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        List<CountryDto> countryList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<CountryDto>>() {
        }).getBody();
        return countryList;
    }
    
    /**
     * The owenership-status segment is sent exactly as written, so it must match the path the card
     * service exposes.
     */
    public List<OwnershipStatusDto> getOwnershipStatusList(){
        String entryPoint =  CARD_BASE_URL + "/api/card/lookup/owenership-status/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        List<OwnershipStatusDto> ownershipStatusList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<OwnershipStatusDto>>() {
        }).getBody();
        return ownershipStatusList;
        
    }

   /**
    * Same request pattern for the expenditure type list.
    */
   public List<ExpenditureTypeDto> getExpenditureTypeList(){
	    String entryPoint =  CARD_BASE_URL + "/api/card/type/expenditure/list";
	    UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	    HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
	    HttpEntity<String> req = new HttpEntity<>(header);
	    List<ExpenditureTypeDto> expenditureTypeList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<ExpenditureTypeDto>>() {
	        }).getBody();
	        return expenditureTypeList;
   }
   
   /**
    * Same request pattern for the income type list.
    */
   public List<IncomeTypeDto> getIncomeTypeList(){
	   String entryPoint =  CARD_BASE_URL + "/api/card/type/income/list";
	   UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	   HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
	   HttpEntity<String> req = new HttpEntity<>(header);
	   List<IncomeTypeDto> incomeTypeList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<IncomeTypeDto>>() {
       }).getBody();
       return incomeTypeList;
   }
   /**
    * Same request pattern for the liabilityType path.
    */
   public List<LiabilityTypeDto> getliabilityTypeList(){
	   String entryPoint = CARD_BASE_URL + "/api/card/type/liabilityType/list";
	   UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	   HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
       HttpEntity<String> req = new HttpEntity<>(header);
       List<LiabilityTypeDto> libalityTypeList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<LiabilityTypeDto>>() {
       }).getBody();
       return libalityTypeList;
   }
   /**
    * Same request pattern for the ownership-type path.
    */
   public List<OwnershipTypeDto> getOwnerShipTypeList(){
	   String entryPoint = CARD_BASE_URL + "/api/card/type/ownership-type/list";
	   UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	   HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
       HttpEntity<String> req = new HttpEntity<>(header);
       List<OwnershipTypeDto> ownerShipTypeList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<OwnershipTypeDto>>() {
       }).getBody();
       return ownerShipTypeList;
   }
   /**
    * Same request pattern for the ficilitytype lookup, mapped to FecilityTypeDto.
    */
   public List<FecilityTypeDto> getFicilitytypeList(){
	   String entryPoint = CARD_BASE_URL + "/api/card/lookup/ficilitytype/list";
	   UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	   HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
       HttpEntity<String> req = new HttpEntity<>(header);
       List<FecilityTypeDto> ficilityList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<FecilityTypeDto>>() {
       }).getBody();
       return ficilityList;
   }
   /**
    * Same request pattern for the industry type list.
    */
   public List<IndustryTypeDto> getIndustryTypeList(){
	   String entryPoint = CARD_BASE_URL + "/api/card/type/industry/list";
	   UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	   HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
       HttpEntity<String> req = new HttpEntity<>(header);
       List<IndustryTypeDto> industryTypeList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<IndustryTypeDto>>() {
       }).getBody();
       return industryTypeList;
   }
   /**
    * Delegates to BranchService; no principal is read and no user-id header is built in this
    * method.
    */
   public List<Branch> getBranchList(){
	 return branchService.getList();
   }

   /**
    * Same request pattern for the account type lookup.
    */
   public List<AccountTypeDto> getAccountTypeList(){
	   
	    String entryPoint =  CARD_BASE_URL + "/api/card/lookup/accountType/list";
	    UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	    HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
	    HttpEntity<String> req = new HttpEntity<>(header);
	    List<AccountTypeDto> accountTypeList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<AccountTypeDto>>() {
	        }).getBody();
	        return accountTypeList;
	        
  }
   
   /**
    * Same request pattern for the bank lookup.
    */
   public List<BankDto> getBankList(){
	   
	    String entryPoint =  CARD_BASE_URL + "/api/card/lookup/bank/list";
	    UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	    HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
	    HttpEntity<String> req = new HttpEntity<>(header);
	    List<BankDto> bankList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<BankDto>>() {
	        }).getBody();
	        return bankList;
  }
   
   /**
    * Uses the list/active path for business natures, mapped to BusinessNatureDto.
    */
   public List<BusinessNatureDto> getActiveBusinessNatureList() {
	    String entryPoint =  CARD_BASE_URL + "/api/card/business/nature/list/active";
	    UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	    HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
	    HttpEntity<String> req = new HttpEntity<>(header);
		List<BusinessNatureDto> businessNatureList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<BusinessNatureDto>>() {
	        }).getBody();
	        return businessNatureList;
	}
 
	
}
