/*
 * Serves the card-application screens under /card. It relays data between the browser and a remote
 * card service, plus a retail service for address lookups, over a shared RestTemplate. A new
 * application starts at new-card-init, which fills the form. It is posted to new-card-add, which
 * saves it and opens a credit approval memo, then redirects through edit-card-info to
 * cardDetailsedit, which loads the full edit page and its lookup lists. Most remote calls send the
 * logged-in user's id as a user-id header. Most lookup lists are cut to entries whose status flag
 * is set before they reach a view, and the report handlers mostly just fill filter dropdowns.
 */
package com.miterex.cardgateway.generalinfo;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.miterex.base.JsonHandler;
import com.miterex.branch.Branch;
import com.miterex.branch.BranchService;
import com.miterex.cardgateway.CardCreditApprovalMemo.CardCreditApprovalMemoDto;
import com.miterex.cardgateway.customerinfo.employment.employmentinfo.EmploymentInfoDto;
import com.miterex.cardgateway.customerinfo.familyinfo.ParentInfoDto;
import com.miterex.cardgateway.customerinfo.personalinfo.PersonalInfoDto;
import com.miterex.cardgateway.lookup.accounttype.AccountTypeDto;
import com.miterex.cardgateway.lookup.annualFee.AnnualFeeDto;
import com.miterex.cardgateway.lookup.applicationtype.ApplicationTypeDto;
import com.miterex.cardgateway.lookup.bank.BankDto;
import com.miterex.cardgateway.lookup.businessNature.BusinessNatureDto;
import com.miterex.cardgateway.lookup.cardtype.CardTypeDto;
import com.miterex.cardgateway.lookup.country.CountryDto;
import com.miterex.cardgateway.lookup.education.Education;
import com.miterex.cardgateway.lookup.expendituretype.ExpenditureTypeDto;
import com.miterex.cardgateway.lookup.fecilitytype.FecilityTypeDto;
import com.miterex.cardgateway.lookup.incometype.IncomeTypeDto;
import com.miterex.cardgateway.lookup.industryType.IndustryTypeDto;
import com.miterex.cardgateway.lookup.legalstatus.LegalCardStatusController;
import com.miterex.cardgateway.lookup.legalstatus.LegalStatusDto;
import com.miterex.cardgateway.lookup.liabilitytype.LiabilityTypeDto;
import com.miterex.cardgateway.lookup.nationalityDto.CardNationalityDto;
import com.miterex.cardgateway.lookup.ownershipstatus.OwnershipStatusDto;
import com.miterex.cardgateway.lookup.ownershiptype.OwnershipTypeDto;
import com.miterex.cardgateway.lookup.profession.ProfessionDto;
import com.miterex.cardgateway.lookup.rm.RmDto;
import com.miterex.cardgateway.lookup.sector.SectorDto;
import com.miterex.cardgateway.lookup.securityDetails.SecurityDetailsDto;
import com.miterex.cardgateway.lookup.sourcingChannel.SourcingChannelDto;
import com.miterex.documentChecklist.DocumentChecklistEntity;
import com.miterex.documentChecklist.DocumentChecklistRepository;
import com.miterex.retail.lookup.models.DistrictDto;
import com.miterex.retail.lookup.models.DivisionDto;
import com.miterex.retail.lookup.models.PoliceStationDto;
import com.miterex.user.User;
import com.miterex.user.UserDao;
import com.miterex.user.UserPrincipal;
import com.miterex.user.UserService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

/**
 * All paths are prefixed with /card. Each handler reads the principal from the security context on
 * its own request, so the controller keeps no per-user state between calls.
 */
@Controller
@RequestMapping("/card")
public class GeneralInfoController {

	/**
	 * Every card-service path below is appended to this value and starts with "/api", so the
	 * configured base URL is joined to it by plain string concatenation.
	 */
	@Value("${lms.services.module.card.api.base-url}")
	private String CARD_BASE_URL;
	/**
	 * Used only for the retail division, district and police station lists.
	 */
	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;

	@Autowired
	private RestTemplate template;
	@Autowired
	private JsonHandler jsonHandler;
	@Autowired
	private GeneralInfoService genService;

	@Autowired
	private BranchService branchService;

	@Autowired
	private UserDao userDao;
	
	@Autowired
	DocumentChecklistRepository documentChecklistRepository;
	
	private LegalCardStatusController  legalStatusController;

	@Autowired
	private UserService userService;

	/**
	 * Written to only when updateCardGeneralInfo fails to read or parse its request body.
	 */
	private static final Logger log = LoggerFactory.getLogger(GeneralInfoController.class);

	/**
	 * Order matters here. The general info is saved first, because the memo built afterwards needs
	 * the card id and reference that come back in the saved response. The redirect then needs the
	 * card id and process id from that same response.
	 */
	@PostMapping("/new-card-add")
	public String saveCardGeneralInfo(Model model, HttpServletRequest request, GeneralInfoDto generalInfo) {
		// The cast assumes the authenticated principal is a UserPrincipal; any other principal
		// type throws ClassCastException before anything is sent.
		UserPrincipal user = ((UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal());
		// User name, module and client address go as query parameters, while the card data goes in
		// the JSON body and the user id in the header.
		String entryPoint = CARD_BASE_URL
				+ "/api/card/general/info/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule()
				+ "&system_ip=" + request.getRemoteAddr();
		// The selected branch's bank branch code becomes the card reference id. After the save,
		// the memo's case number is read back from the service's response.
		Branch branch = branchService.findById(generalInfo.getBranchId());
		generalInfo.setCardRefId(branch.getBankBranchCode());
		generalInfo.setCreatedBy(Long.toString(user.getId()));
		generalInfo.setCreatedDate(new Date());
		// Amount fields arrive with thousands separators, e.g. "1,250,000" becomes "1250000"
		// before being sent. Each of the seven fields stripped here must be non-null, or
		// replaceAll throws NullPointerException.
		generalInfo.setTotalLimit(generalInfo.getTotalLimit().replaceAll(",", ""));
		generalInfo.setCardAmount(generalInfo.getCardAmount().replaceAll(",", ""));
		generalInfo.setInitLimit(generalInfo.getInitLimit().replaceAll(",", ""));
		generalInfo.setExistingLimitBDT(generalInfo.getExistingLimitBDT().replaceAll(",", ""));
		generalInfo.setExistingLimitUSD(generalInfo.getExistingLimitUSD().replaceAll(",", ""));
		generalInfo.setTotalExistingLimit(generalInfo.getTotalExistingLimit().replaceAll(",", ""));
		generalInfo.setConversationRate(generalInfo.getConversationRate().replaceAll(",", ""));

		// The same header is reused for both POSTs below.
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(generalInfo), header);
		// The local DTO is replaced by the service's response, so from here on cardId, procId and
		// cardRefId are the values the service returned.
		generalInfo = template.exchange(entryPoint, HttpMethod.POST, req, GeneralInfoDto.class).getBody();

		model.addAttribute("generalInfo", generalInfo);
		model.addAttribute("editable", true);

		// The memo starts disabled, not deleted and not marked created, and is tied to the card
		// through cardId and the case number.
		CardCreditApprovalMemoDto cardCreditApprovalMemoDto = new CardCreditApprovalMemoDto();
		cardCreditApprovalMemoDto.setCreatedBy(Long.toString(user.getId()));
		cardCreditApprovalMemoDto.setCreatedDate(new Date());
		cardCreditApprovalMemoDto.setDeleted(false);
		cardCreditApprovalMemoDto.setEnabled(false);
		cardCreditApprovalMemoDto.setModifiedBy(Long.toString(user.getId()));
		cardCreditApprovalMemoDto.setModifiedDate(new Date());
		cardCreditApprovalMemoDto.setCreated(false);
		cardCreditApprovalMemoDto.setCaseNo(generalInfo.getCardRefId());
		cardCreditApprovalMemoDto.setBranchName(branch.getBranchName());
		cardCreditApprovalMemoDto.setCardType(generalInfo.getCardTypeName());
		cardCreditApprovalMemoDto.setCardId(Long.toString(generalInfo.getCardId()));

		req = new HttpEntity<>(jsonHandler.convertToJSON(cardCreditApprovalMemoDto), header);
		// The returned memo is not used; the call matters for its effect. It runs after the card
		// save, so if it throws, the card stays saved and no redirect is returned.
		template.exchange(CARD_BASE_URL + "/api/card/creditMemo/saveOrUpdate", HttpMethod.POST, req,
				CardCreditApprovalMemoDto.class).getBody();

		// Sends cid and pid from the saved card and a fixed ctg value. The target handler
		// redirects again, to cardDetailsedit. Example: cardId 42 and procId 7 give
		// /card/edit-card-info?cid=42&pid=7&ctg=CAFT001.
		return "redirect:/card/edit-card-info?cid=" + generalInfo.getCardId() + "&pid=" + generalInfo.getProcId()
				+ "&ctg=" + "CAFT001";
	}

	/**
	 * Fills the empty new-application form. Each list comes from the general-info service or the
	 * card service and is cut to entries whose status flag is true.
	 */
	@GetMapping("/new-card-init")
	public String getCardGeneralInfo(Model model) {
		UserPrincipal user = ((UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal());
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		List<ApplicationTypeDto> applicationTypeList = genService.getAppTypeList();
		List<ApplicationTypeDto> activeApplicationTypes = applicationTypeList.stream()
				.filter(ApplicationTypeDto::isStatus).collect(Collectors.toList());
		model.addAttribute("applicationTypeList", activeApplicationTypes);

		String rmEntryPoint = CARD_BASE_URL + "/api/card/setting/rm/enablelist";
		// Sent with a null request entity, so this RM request carries no user-id header. The
		// result is still filtered by rmStatus.
		List<RmDto> rmDtoList = template
				.exchange(rmEntryPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<RmDto>>() {
				}).getBody();
		List<RmDto> activeRmDtoTypes = rmDtoList.stream().filter(RmDto::isRmStatus).collect(Collectors.toList());
		model.addAttribute("rmlist", activeRmDtoTypes);
		List<Branch> branchList = branchService.getList();
		model.addAttribute("branchList", branchList);
		// The user record is reloaded for its branch name. The user must have a branch, or
		// getBranch().getBranchName() throws.
		User currentUser = userDao.findById(user.getId());
		String branchName = currentUser.getBranch().getBranchName();
		List<CardTypeDto> cardTypeList = genService.getCardTypeList();
		List<CardTypeDto> activeCardTypes = cardTypeList.stream().filter(CardTypeDto::isStatus)
				.collect(Collectors.toList());
		model.addAttribute("cardTypeList", activeCardTypes);
		List<CustomerTypeDto> customerTypeList = genService.getCustomerTypeList();
		List<CustomerTypeDto> activeCustomerTypes = customerTypeList.stream().filter(CustomerTypeDto::isStatus)
				.collect(Collectors.toList());
		model.addAttribute("customerTypeList", activeCustomerTypes);
		List<NatureDto> natureList = genService.getNatureList();
		List<NatureDto> activeNatureTypes = natureList.stream().filter(NatureDto::isStatus).collect(Collectors.toList());
		model.addAttribute("natureList", activeNatureTypes);

		List<SourcingChannelDto> sourcingChannelList = genService.getSourcingChannelList();
		List<SourcingChannelDto> activeSourcingChannelTypes = sourcingChannelList.stream()
				.filter(SourcingChannelDto::isStatus).collect(Collectors.toList());
		model.addAttribute("sourcingChannelList", activeSourcingChannelTypes);

		// Only the annual-fee list is guarded. If it fails, the stack trace is printed, afList is
		// left out of the model and the page still renders; a failure in any other list fails the
		// whole request.
		try {
			List<AnnualFeeDto> annualFeeList = genService.getAnnualFeeList();
			List<AnnualFeeDto> activeAnnualFeeTypes = annualFeeList.stream().filter(AnnualFeeDto::isStatus)
					.collect(Collectors.toList());
			model.addAttribute("afList", activeAnnualFeeTypes);
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		// These flags pick which part of the shared main view is shown: the general form, not
		// editable. cardDetails sets the opposite values on the same view.
		model.addAttribute("isShowGeneralForm", true);
		model.addAttribute("editable", false);
		model.addAttribute("branchNameOfUser", branchName);
		// Loads the same user a second time, for a separate model entry holding the whole User.
		model.addAttribute("UserForBranch", userDao.findById(user.getId()));
		// Same view name that cardDetails returns; the flags above set which section it renders.
		return "card/contents/initiation/main";
	}

	/**
	 * Accepts either form fields, which Spring binds into generalInfo, or a raw JSON body. A
	 * non-blank body replaces the bound object. If reading or parsing fails, the error is logged
	 * and the form-bound object is used.
	 */
	@PostMapping("/update-card-info")
	public ResponseEntity<Map<String, Object>> updateCardGeneralInfo(Model model, HttpServletRequest request,
			GeneralInfoDto generalInfo) {
		try {
			// All body lines are joined with the platform line separator; the separator does not
			// change how the JSON parses.
			String jsonString = request.getReader().lines().collect(Collectors.joining(System.lineSeparator()));
			if (!StringUtils.isBlank(jsonString)) {
				// A fresh ObjectMapper has Jackson's defaults. A JSON property with no matching
				// field makes readValue throw, and the catch then falls back to the form-bound
				// object.
				ObjectMapper objectMapper = new ObjectMapper();
				generalInfo = objectMapper.readValue(jsonString, GeneralInfoDto.class);
			}
		} catch (Exception e) {
			// Logged at info level with an empty message, so only the stack trace identifies the
			// failure.
			log.info("", e);
		}

		UserPrincipal user = ((UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal());
		// Posts to the same save endpoint and query parameters as saveCardGeneralInfo.
		String entryPoint = CARD_BASE_URL
				+ "/api/card/general/info/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule()
				+ "&system_ip=" + request.getRemoteAddr();
		// Only the modified stamp is set here. Created fields are sent exactly as they arrived in
		// the request.
		generalInfo.setModifiedDate(new Date());
		generalInfo.setModifiedBy(String.valueOf(user.getId()));
		// Same comma stripping as on create. Each of these seven fields must be present in the
		// request, or replaceAll throws NullPointerException.
		generalInfo.setTotalLimit(generalInfo.getTotalLimit().replaceAll(",", ""));
		generalInfo.setCardAmount(generalInfo.getCardAmount().replaceAll(",", ""));
		generalInfo.setInitLimit(generalInfo.getInitLimit().replaceAll(",", ""));
		generalInfo.setExistingLimitBDT(generalInfo.getExistingLimitBDT().replaceAll(",", ""));
		generalInfo.setExistingLimitUSD(generalInfo.getExistingLimitUSD().replaceAll(",", ""));
		generalInfo.setTotalExistingLimit(generalInfo.getTotalExistingLimit().replaceAll(",", ""));
		generalInfo.setConversationRate(generalInfo.getConversationRate().replaceAll(",", ""));

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(generalInfo), header);
		generalInfo = template.exchange(entryPoint, HttpMethod.POST, req, GeneralInfoDto.class).getBody();

		model.addAttribute("generalInfo", generalInfo);
		model.addAttribute("editable", true);

		// Unlike on create, this memo carries no case number or branch name, and its created stamp
		// is set to now.
		CardCreditApprovalMemoDto cardCreditApprovalMemoDto = new CardCreditApprovalMemoDto();
		cardCreditApprovalMemoDto.setCreatedBy(Long.toString(user.getId()));
		cardCreditApprovalMemoDto.setCreatedDate(new Date());
		cardCreditApprovalMemoDto.setDeleted(false);
		cardCreditApprovalMemoDto.setEnabled(false);
		cardCreditApprovalMemoDto.setModifiedBy(Long.toString(user.getId()));
		cardCreditApprovalMemoDto.setModifiedDate(new Date());
		cardCreditApprovalMemoDto.setCreated(false);
		cardCreditApprovalMemoDto.setCardType(generalInfo.getCardTypeName());
		cardCreditApprovalMemoDto.setCardId(Long.toString(generalInfo.getCardId()));

		req = new HttpEntity<>(jsonHandler.convertToJSON(cardCreditApprovalMemoDto), header);
		template.exchange(CARD_BASE_URL + "/api/card/creditMemo/saveOrUpdate", HttpMethod.POST, req,
				CardCreditApprovalMemoDto.class).getBody();
		// The result goes back as a JSON map holding the saved general info and a fixed success
		// message, not as a redirect.
		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("generalInfo", generalInfo);
		resultMap.put("successMsg", "View General Information Successfully Update.");

		return new ResponseEntity<>(resultMap, HttpStatus.OK);
	}

	/**
	 * All three parameters are required, so a request missing any of them is rejected before this
	 * body runs.
	 */
	@GetMapping("/edit-card-info")
	public String getCustomerInfo(Model model, @RequestParam(value = "cid", required = true) String cardId,
			@RequestParam(value = "pid", required = true) String procId,
			@RequestParam(value = "ctg", required = true) String category) {

		GeneralInfoDto generalInfo = new GeneralInfoDto();

		List<ProfessionDto> professionList = genService.getProfessionList();
		// Overwrites the empty DTO created above. The stored record must have a branch id that
		// branchService can resolve, or getBranchName throws.
		generalInfo = genService.viewGeneralInfo(cardId);
		Branch branch = branchService.findById(generalInfo.getBranchId());
		generalInfo.setBranchName(branch.getBranchName());
		List<LegalStatusDto> legalStatusDtoList = genService.getLegalStatusList();
		
		//////////////DocumentCheckListIntegrateStart///////////////////////
		
		List<DocumentChecklistEntity>documentChecklistEntities=documentChecklistRepository.findAll();
		model.addAttribute("documentChecklistEntities", documentChecklistEntities);
		
		//////////////DocumentCheckListIntegrateEnd/////////////////////////
        
		//////////////Country List/////////////
		String countryEntryPoint = CARD_BASE_URL + "/api/card/lookup/country/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders countryHeader = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// The country request carries the user-id header; the list is added unfiltered.
		HttpEntity<String> countryReq = new HttpEntity<>(countryHeader);
		List<CountryDto> countryList = template
				.exchange(countryEntryPoint, HttpMethod.GET, countryReq, new ParameterizedTypeReference<List<CountryDto>>() {
				}).getBody();
		model.addAttribute("countryList", countryList);
		//////////////End of Country List//////
		generalInfo.setProcId(procId);
		generalInfo.setCategory(category);
		model.addAttribute("cdi", cardId);
		model.addAttribute("generalInfo", generalInfo);
		model.addAttribute("professionList", professionList);
		model.addAttribute("legalStatusList", legalStatusDtoList);
		model.addAttribute("isShowGeneralForm", false);
		model.addAttribute("isShowPrefBtn", true);
		model.addAttribute("isShowEdith", false);
		model.addAttribute("editable", true);
		model.addAttribute("isShowPreviewPage", false);
		List<OwnershipStatusDto> ownershipStatusList = genService.getOwnershipStatusList();
		model.addAttribute("ownershipStatusList", ownershipStatusList);

		List<OwnershipTypeDto> ownershipTypeList = genService.getOwnerShipTypeList();
		model.addAttribute("ownershipTypeList", ownershipTypeList);

		List<ExpenditureTypeDto> expenditureTypeList = genService.getExpenditureTypeList();
		model.addAttribute("expenditureTypeList", expenditureTypeList);
		List<IncomeTypeDto> incomeTypeList = genService.getIncomeTypeList();
		model.addAttribute("incomeTypeList", incomeTypeList);
		List<Branch> branchList = genService.getBranchList();
		model.addAttribute("branchList", branchList);
		List<FecilityTypeDto> ficilityList = genService.getFicilitytypeList();
		model.addAttribute("ficilitytypeList", ficilityList);
		// Request names are remapped for the next page: cid becomes cdi (taken from the stored
		// record's card id), pid stays pid, and ctg becomes tc.
		return "redirect:/card/cardDetailsedit?cdi=" + generalInfo.getCardId() + "&pid=" + procId + "&tc=" + category;
	}

	@PostMapping("/edit-general-info")
	public @ResponseBody com.miterex.cardgateway.generalinfo.CardGeneralEntity general_info_update(
			@RequestParam("cardId") String cardId,
			@RequestParam("application_type_edit") String application_type_edit,
			@RequestParam("customer_type_edit") String customer_type_edit,
			@RequestParam("currencyType_edit") String currencyType_edit,
			@RequestParam("natrPropId_edit") String natrPropId_edit,
			@RequestParam("cardTypeIdSelected_edit") String cardTypeIdSelected_edit,
			@RequestParam("local_proposed_limit_bdt") String local_proposed_limit_bdt,
			@RequestParam("usd_proposed") String usd_proposed,
			@RequestParam("conversation_Rate") String conversation_Rate, @RequestParam("total_bdt") String total_bdt,
			@RequestParam("ex_limit") String ex_limit, @RequestParam("ex_usd") String ex_usd,
			@RequestParam("total_lmit") String total_lmit,
			@RequestParam("genPaymnetStatus") String genPaymnetStatus) {

		GeneralInfoEdit generalInfoEdit = new GeneralInfoEdit();

		generalInfoEdit.setCardId(cardId);
		generalInfoEdit.setApplication_type_edit(application_type_edit);
		generalInfoEdit.setCustomer_type_edit(customer_type_edit);
		generalInfoEdit.setCurrencyType_edit(currencyType_edit);

		generalInfoEdit.setNatrPropId_edit(natrPropId_edit);
		generalInfoEdit.setCardTypeIdSelected_edit(cardTypeIdSelected_edit);
		generalInfoEdit.setLocal_proposed_limit_bdt(local_proposed_limit_bdt);
		generalInfoEdit.setUsd_proposed(usd_proposed);
		generalInfoEdit.setConversation_Rate(conversation_Rate);

		generalInfoEdit.setTotal_bdt(total_bdt);
		generalInfoEdit.setEx_limit(ex_limit);
		generalInfoEdit.setEx_usd(ex_usd);
		generalInfoEdit.setTotal_lmit(total_lmit);
		generalInfoEdit.setGenPaymnetStatus(genPaymnetStatus);

		UserPrincipal user = ((UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal());
		String entryPoint = CARD_BASE_URL + "/api/card/general/info/update";
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(generalInfoEdit), header);
		return template
				.exchange(entryPoint, HttpMethod.POST, req, com.miterex.cardgateway.generalinfo.CardGeneralEntity.class).getBody();
	}

	@GetMapping("/card-info-count")
	public ResponseEntity<Long> countCustomerInfo() {
		String entryPoint = CARD_BASE_URL + "/api/card/general/info/count";
		UserPrincipal user = ((UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal());
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		Long numberOfCardInit = template.exchange(entryPoint, HttpMethod.GET, req, Long.class).getBody();
		return new ResponseEntity<Long>(numberOfCardInit, HttpStatus.OK);
	}

	/**
	 * Builds the full edit page for one card. It gathers the general info, the temporary record,
	 * personal, employment and parent data, and about thirty lookup lists from the card and retail
	 * services. Only the employment, parent and annual-fee calls are guarded; any other failing
	 * call fails the request.
	 */
	@GetMapping("/cardDetailsedit")
	public String cardDetails(Model model, @RequestParam(value = "cdi", required = true) String cdi,
			@RequestParam(value = "pid", required = false) String pid,
			@RequestParam(value = "tc", required = false) String tc) {

		GeneralInfoDto generalInfo = new GeneralInfoDto();
		List<ProfessionDto> professionList = genService.getProfessionList();
		List<ProfessionDto> activeProfessionList = professionList.stream().filter(ProfessionDto::isStatus)
				.collect(Collectors.toList());

		// The general info and the temporary general record are both looked up by the card id,
		// cdi.
		generalInfo = genService.viewGeneralInfo(cdi);
		TemporaryGeneralDto temp = genService.viewTemporaryGeneral(cdi);
		Branch branch = branchService.findById(generalInfo.getBranchId());
		UserPrincipal user = ((UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal());
		generalInfo.setBranchName(branch.getBranchName());
		// The {pid} placeholder is filled from cdi, not from the pid request parameter, so the
		// personal record is fetched by card id.
		String endPoint = CARD_BASE_URL + "/api/card/borrower/info/personal/view2?id={pid}";

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		// personalInfo must be non-null. Its customer id keys the employment and parent calls
		// below.
		PersonalInfoDto personalInfo = template
				.exchange(endPoint, HttpMethod.GET, req, PersonalInfoDto.class, Collections.singletonMap("pid", cdi))
				.getBody();
		generalInfo.setCustomerId(personalInfo.getCustomerId());
		Long customerId = personalInfo.getCustomerId();

		String endpointe = CARD_BASE_URL + "/api/card/borrower/info/employment/view?id={id}";

		EmploymentInfoDto employmentInfo = new EmploymentInfoDto();
		// If the employment call fails, the empty DTO made above stays in place, so the view
		// always gets an empInfo object.
		try {
			employmentInfo = template.exchange(endpointe, HttpMethod.GET, req, EmploymentInfoDto.class,
					Collections.singletonMap("id", customerId)).getBody();

		} catch (Exception e) {
			// no employment info yet; keep the empty one
		}
		generalInfo.setCustomerId(personalInfo.getCustomerId());
		model.addAttribute("empInfo", employmentInfo);
		model.addAttribute("cdi", cdi);
		model.addAttribute("pid", pid);
		model.addAttribute("tc", tc);
		model.addAttribute("generalInfo", generalInfo);
		model.addAttribute("temp", temp);
		model.addAttribute("professionList", activeProfessionList);
		model.addAttribute("isShowGeneralForm", false);
		model.addAttribute("isShowPrefBtn", true);
		model.addAttribute("isShowEdith", false);
		model.addAttribute("editable", true);
		model.addAttribute("isShowPreviewPage", false);
		model.addAttribute("personalInfo", personalInfo);
		model.addAttribute("user", user);

		try {
			// Parent info is fetched only when a customer id exists. On failure, the trace is
			// printed and parentInfo is left out of the model.
			if (personalInfo.getCustomerId() != null) {
				String endPointParent = CARD_BASE_URL + "/api/card/borrower/info/parent/view?id={customerId}";
				ParentInfoDto parentInfo = template
						.exchange(endPointParent, HttpMethod.GET, req, ParentInfoDto.class,
								Collections.singletonMap("customerId", personalInfo.getCustomerId()))
						.getBody();

				model.addAttribute("parentInfo", parentInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// ------------------------Country list----------------------------//
		List<CountryDto> countryList = genService.getCountryList();
		// Active countries are sorted so that any name containing "bangla", in any case, comes
		// first, and the rest are sorted by name ignoring case. Example: India, Bangladesh,
		// Australia becomes Bangladesh, Australia, India. Every name must be non-null for the
		// comparator.
		List<CountryDto> activeCountryTypes = countryList.stream().filter(CountryDto::isStatus)
				.sorted((c1, c2) -> {
					boolean c1IsBangla = c1.getName().toLowerCase().contains("bangla");
					boolean c2IsBangla = c2.getName().toLowerCase().contains("bangla");
					if (c1IsBangla && !c2IsBangla) {
						return -1;
					} else if (!c1IsBangla && c2IsBangla) {
						return 1;
					} else {
						return c1.getName().compareToIgnoreCase(c2.getName());
					}
				})
				.collect(Collectors.toList());
		model.addAttribute("countryList", activeCountryTypes);
		
//////////////DocumentCheckListIntegrateStart///////////////////////
		
		List<DocumentChecklistEntity> documentChecklistEntities = documentChecklistRepository.findAll();
		model.addAttribute("documentChecklistEntities", documentChecklistEntities);

//////////////DocumentCheckListIntegrateEnd/////////////////////////

		List<OwnershipStatusDto> ownershipStatusList = genService.getOwnershipStatusList();
		List<OwnershipStatusDto> activeOwnershipStatus = ownershipStatusList.stream()
				.filter(OwnershipStatusDto::isStatus).collect(Collectors.toList());
		model.addAttribute("ownershipStatusList", activeOwnershipStatus);

		List<OwnershipTypeDto> ownershipTypeList = genService.getOwnerShipTypeList();
		List<OwnershipTypeDto> activeOwnershipType = ownershipTypeList.stream().filter(OwnershipTypeDto::isStatus)
				.collect(Collectors.toList());
		model.addAttribute("ownershipTypeList", activeOwnershipType);
		List<ExpenditureTypeDto> expenditureTypeList = genService.getExpenditureTypeList();
		List<ExpenditureTypeDto> activeExpenditureType = expenditureTypeList.stream()
				.filter(ExpenditureTypeDto::isStatus).collect(Collectors.toList());
		model.addAttribute("expenditureTypeList", activeExpenditureType);
		List<IncomeTypeDto> incomeTypeList = genService.getIncomeTypeList();
		List<IncomeTypeDto> activeIncomeType = incomeTypeList.stream().filter(IncomeTypeDto::isStatus)
				.collect(Collectors.toList());
		model.addAttribute("incomeTypeList", activeIncomeType);
		List<LiabilityTypeDto> LiabilityTypeList = genService.getliabilityTypeList();
		List<LiabilityTypeDto> activeLiabilityType = LiabilityTypeList.stream().filter(LiabilityTypeDto::isStatus)
				.collect(Collectors.toList());
		model.addAttribute("LiabilityTypeList", activeLiabilityType);

		List<FecilityTypeDto> ficilityList = genService.getFicilitytypeList();
		List<FecilityTypeDto> activeFecilityTypes = ficilityList.stream().filter(FecilityTypeDto::isStatus)
				.collect(Collectors.toList());
		model.addAttribute("ficilitytypeList", activeFecilityTypes);

		List<LegalStatusDto> legalStatusDtoList = genService.getLegalStatusList();
		List<LegalStatusDto> activeLegalStatus = legalStatusDtoList.stream().filter(LegalStatusDto::isStatus)
				.collect(Collectors.toList());
		model.addAttribute("legalStatusList", activeLegalStatus);

		// The branch list is added as returned, with no status filter.
		List<Branch> branchList = genService.getBranchList();
		model.addAttribute("branchList", branchList);
		List<AccountTypeDto> accountTypeList = genService.getAccountTypeList();
		List<AccountTypeDto> activeAccountType = accountTypeList.stream().filter(AccountTypeDto::isStatus)
				.collect(Collectors.toList());
		model.addAttribute("accountTypeList", activeAccountType);
		List<BankDto> bankList = genService.getBankList();
		List<BankDto> activeBankTypes = bankList.stream().filter(BankDto::isStatus).collect(Collectors.toList());
		model.addAttribute("bankList", activeBankTypes);
		List<IndustryTypeDto> industryTypeList = genService.getIndustryTypeList();
		List<IndustryTypeDto> activeIndustryTypes = industryTypeList.stream().filter(IndustryTypeDto::isStatus)
				.collect(Collectors.toList());
		model.addAttribute("industryTypeList", activeIndustryTypes);
		
////////////////////////////////////retail//division//////////////////////////////////////////////
		
		String divisionEntryPoint = RETAIL_BASE_URL + "/api/retail/settings/division/list";
		// Sent with the user-id header. The status field is compared with Boolean.TRUE, so a null
		// status counts as inactive instead of throwing.
		List<DivisionDto> divisionDtoList = template
				.exchange(divisionEntryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<DivisionDto>>() {
				}).getBody();
		List<DivisionDto> activeDivisionList = divisionDtoList.stream().filter(division -> Boolean.TRUE.equals(division.getStatus())).collect(Collectors.toList());
		
		model.addAttribute("divisionList", activeDivisionList);
		
////////////////////////////////////retail//disttrict/////////////////////////////////////////////
		
		String districtEntryPoint = RETAIL_BASE_URL + "/api/retail/settings/district/list";
		List<DistrictDto> districtDtoList = template
				.exchange(districtEntryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<DistrictDto>>() {
				}).getBody();
		List<DistrictDto> activeDistrictList = districtDtoList.stream().filter(district -> Boolean.TRUE.equals(district.getStatus())).collect(Collectors.toList());
		model.addAttribute("districtList", activeDistrictList);

////////////////////////////////////retail//Police Station/////////////////////////////////////
		
		String policeStationEntryPoint = RETAIL_BASE_URL + "/api/retail/settings/police_station/list";
		List<PoliceStationDto> policeStationList = template
				.exchange(policeStationEntryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<PoliceStationDto>>() {
				}).getBody();
		List<PoliceStationDto> activePoliceStationList = policeStationList.stream().filter(policeStation -> Boolean.TRUE.equals(policeStation.getStatus())).collect(Collectors.toList());
		model.addAttribute("policeStationList", activePoliceStationList);

		
////////////////////////////////////CardEducation/////////////////////////////////////////////////////////		
		String entryPoint = CARD_BASE_URL + "/api/card/setting/education/enablelist";
		// Education, nationality, security and sector lists are fetched with a null request
		// entity, so no user-id header is sent.
		List<Education> educationList = template
				.exchange(entryPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<Education>>() {
				}).getBody();
		List<Education> activeEducationList = educationList.stream().filter(Education::isEduStatus)
				.collect(Collectors.toList());
		model.addAttribute("educationList", activeEducationList);

////////////////////////////////////CardNationality////////////////////////////////////////////////////////
		
		String nationalityEntryPoint = CARD_BASE_URL + "/api/card/setting/nationality/enablelist";
		List<CardNationalityDto> nationalityEntityList = template
				.exchange(nationalityEntryPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<CardNationalityDto>>() {
				}).getBody();
		
		// Same ordering rule as the country list: names containing "bangla" first, then the rest
		// by name ignoring case.
		List<CardNationalityDto> activeCardNationalityList = nationalityEntityList.stream().filter(CardNationalityDto::isNationalityStatus)
				.sorted((c1, c2) -> {
					boolean c1IsBangla = c1.getName().toLowerCase().contains("bangla");
					boolean c2IsBangla = c2.getName().toLowerCase().contains("bangla");
					if (c1IsBangla && !c2IsBangla) {
						return -1;
					} else if (!c1IsBangla && c2IsBangla) {
						return 1;
					} else {
						return c1.getName().compareToIgnoreCase(c2.getName());
					}
				})
				.collect(Collectors.toList());
		model.addAttribute("nationalitylist", activeCardNationalityList);

////////////////////////////////////CardSecurity Details////////////////////////////////////////////////////
		
		String securityEntryPoint = CARD_BASE_URL + "/api/card/setting/securityDetails/enablelist";
		List<SecurityDetailsDto> securityDetailsList = template
				.exchange(securityEntryPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<SecurityDetailsDto>>() {
				}).getBody();
		List<SecurityDetailsDto> activeSecurityDetailsList = securityDetailsList.stream().filter(SecurityDetailsDto::isSecurityStatus)
				.collect(Collectors.toList());
		model.addAttribute("securityList", activeSecurityDetailsList);

////////////////////////////////////Card Details in Edit////////////////////////////////////////////////
		
		List<ApplicationTypeDto> applicationTypeList = genService.getAppTypeList();
		List<ApplicationTypeDto> activeApplicationTypes = applicationTypeList.stream()
				.filter(ApplicationTypeDto::isStatus).collect(Collectors.toList());
		// The "_edit" keys keep these lists separate from the keys new-card-init uses for the same
		// lookups on the same view.
		model.addAttribute("applicationTypeList_edit", activeApplicationTypes);

		// ------------------------Card type list----------------------------//
		List<CardTypeDto> cardTypeList = genService.getCardTypeList();
		List<CardTypeDto> activeCardTypes = cardTypeList.stream().filter(CardTypeDto::isStatus)
				.collect(Collectors.toList());
		model.addAttribute("cardTypeList_edit", activeCardTypes);
		// ------------------------Customer Type list----------------------------//
		List<CustomerTypeDto> customerTypeList = genService.getCustomerTypeList();
		List<CustomerTypeDto> activeCustomerTypes = customerTypeList.stream().filter(CustomerTypeDto::isStatus)
				.collect(Collectors.toList());
		model.addAttribute("customerTypeList_edit", activeCustomerTypes);
		// ------------------------Nature of Proposal list----------------------------//
		List<NatureDto> natureList = genService.getNatureList();
		List<NatureDto> activeNatureList = natureList.stream().filter(NatureDto::isStatus).collect(Collectors.toList());
		model.addAttribute("natureList_edit", activeNatureList);
		// ------------------------Sourcing Channel List----------------------------//
		List<SourcingChannelDto> sourcingChannelList = genService.getSourcingChannelList();
		List<SourcingChannelDto> activeSourcingChannelTypes = sourcingChannelList.stream()
				.filter(SourcingChannelDto::isStatus).collect(Collectors.toList());
		model.addAttribute("sourcingChannelList", activeSourcingChannelTypes);
		// The annual-fee list is guarded as in getCardGeneralInfo: on failure, afList is left out
		// and the page still renders.
		try {
			List<AnnualFeeDto> annualFeeList = genService.getAnnualFeeList();
			List<AnnualFeeDto> activeAnnualFeeTypes = annualFeeList.stream().filter(AnnualFeeDto::isStatus)
					.collect(Collectors.toList());
			model.addAttribute("afList", activeAnnualFeeTypes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// -----------------------rm-list------------------------------//
		List<RmDto> rmList = genService.getRMList();
		List<RmDto> activeRmTypes = rmList.stream().filter(RmDto::isRmStatus).collect(Collectors.toList());
		model.addAttribute("rmList", activeRmTypes);

//----------------------------Business Nature-------------------------------------------
		List<BusinessNatureDto> businessNatureList = genService.getActiveBusinessNatureList();
		model.addAttribute("businessNatureList", businessNatureList);
		
//-------------------------------Sector List --------------------------------------------		
		
		String sectorListApiEndpoint = CARD_BASE_URL + "/api/card/sector/list/active";
		List<SectorDto> sectorDtoList = template
				.exchange(sectorListApiEndpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<SectorDto>>() {
				}).getBody();
		
		// The sector list is added as returned, with no status filter.
		model.addAttribute("sectorList", sectorDtoList);

		// A fixed list of religion choices, shown in the order given.
		List<String> religions = Arrays.asList("Islam", "Hindu", "Cristian", "Buddhist", "Others");
		model.addAttribute("religions", religions);
		
		// Same view as new-card-init, but the flags set above show the edit sections instead of
		// the new-application form.
		return "card/contents/initiation/main";
	}

////////////////////////////////////UserRoleWiseFileTrackingReport/////////////////////////////////////////
	
	@GetMapping("/userRoleWiseFileTracking")
	public String userRoleWiseFileTracking(Model model) {

		// Only resolves the view name; no model data is added, and the same holds for the next
		// three report handlers.
		return "card/contents/report/userRoleWiseFileTracking";
	}
	
	
////////////////////////////////////FileTrackingViewReport/////////////////////////////////////////
	
	@GetMapping("/fileTrackingView")
	public String fileTrackingView(Model model) {

		return "card/contents/report/fileTrackingView";
	}
	
////////////////////////////////////MonthWiseApprovalReport/////////////////////////////////////////////
	
	@GetMapping("/monthWiseApprovalReport")
	public String monthWiseApprovalReport(Model model) {

		return "card/contents/report/monthWiseApprovalReport";
	}
	
////////////////////////////////////MonthWiseRejectReport/////////////////////////////////////////////
	
	@GetMapping("/monthWiseRejectReport")
	public String monthWiseRejectReport(Model model) {

		return "card/contents/report/monthWiseRejectReport";
	}
	
////////////////////////////////////RmDstBrWiseApprovalReport/////////////////////////////////////////////////	
	
		@GetMapping("/rmDstBrWiseApproval")
		public String rmDstBrWiseApproval(Model model) {
			
			// The header is used only for the retail district call; the RM request below sends
			// none.
			UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
			HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
/////////////////////////////////////branchList/////////////////////////////////////////////////////////
			
			List<Branch> branchList = branchService.getList();
			model.addAttribute("branchList", branchList);
			
//////////////////////////////////rm list////////////////////////////////////////////////////////////			
			
			String rmApiEndpoint=CARD_BASE_URL+"/api/card/setting/rm/enablelist";
			// RM entries are kept only when rmStatus is true. This request and the district one
			// below are unguarded, so a failure in either fails the page.
			List<RmDto> rmDtoList = template.exchange(rmApiEndpoint,
					HttpMethod.GET,null,new ParameterizedTypeReference<List<RmDto>>() {
	}).getBody();
			List<RmDto> activeRmDtoTypes = rmDtoList.stream().filter(RmDto::isRmStatus).collect(Collectors.toList());
			model.addAttribute("rmList",activeRmDtoTypes);
			
//////////////////////////////////districtList-retail///////////////////////////////////////////////			
			
			String districtApiEndpoint = RETAIL_BASE_URL + "/api/retail/settings/district/list";
			List<DistrictDto> districtDtoList = template.exchange(districtApiEndpoint,
					HttpMethod.GET, new HttpEntity<>(header), 
					new ParameterizedTypeReference<List<DistrictDto>>() {})
					.getBody();
			// Districts are kept only when status is exactly TRUE. The same three-list setup is
			// repeated in the rejection and submission handlers, which differ only in the view
			// they return.
			List<DistrictDto> activeDistrictList = districtDtoList.stream()
					.filter(district -> Boolean.TRUE.equals(district.getStatus()))
					.collect(Collectors.toList());
			model.addAttribute("districtList", activeDistrictList);

			return "card/contents/report/rmDstBrWiseApproval";
		}
		
		
////////////////////////////////////RmDstBrWiseReject/////////////////////////////////////////////
		
		@GetMapping("/rmDstBrWiseRejection")
		public String rmDstBrWiseRejection(Model model) {
			
			UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
			// Same inputs as the approval report: all branches, active RMs and active retail
			// districts.
			HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
/////////////////////////////////////branchList/////////////////////////////////////////////////////////
			
			List<Branch> branchList = branchService.getList();
			model.addAttribute("branchList", branchList);
			
//////////////////////////////////rm list////////////////////////////////////////////////////////////			
			
			String rmApiEndpoint=CARD_BASE_URL+"/api/card/setting/rm/enablelist";
			List<RmDto> rmDtoList = template.exchange(rmApiEndpoint,
					HttpMethod.GET,null,new ParameterizedTypeReference<List<RmDto>>() {
	}).getBody();
			List<RmDto> activeRmDtoTypes = rmDtoList.stream().filter(RmDto::isRmStatus).collect(Collectors.toList());
			model.addAttribute("rmList",activeRmDtoTypes);
			
//////////////////////////////////districtList-retail///////////////////////////////////////////////			
			
			String districtApiEndpoint = RETAIL_BASE_URL + "/api/retail/settings/district/list";
			List<DistrictDto> districtDtoList = template.exchange(districtApiEndpoint,
					HttpMethod.GET, new HttpEntity<>(header), 
					new ParameterizedTypeReference<List<DistrictDto>>() {})
					.getBody();
			List<DistrictDto> activeDistrictList = districtDtoList.stream()
					.filter(district -> Boolean.TRUE.equals(district.getStatus()))
					.collect(Collectors.toList());
			model.addAttribute("districtList", activeDistrictList);

			return "card/contents/report/rmDstBrWiseRejection";
		}
		
		
////////////////////////////////////RmDstBrWiseSubmission/////////////////////////////////////////////
		
		@GetMapping("/rmDstBrWiseSubmission")
		public String rmDstBrWiseSubmission(Model model) {
			
			UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
			// Same inputs as the approval report; only the returned view name differs.
			HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
/////////////////////////////////////branchList/////////////////////////////////////////////////////////
			
			List<Branch> branchList = branchService.getList();
			model.addAttribute("branchList", branchList);
			
//////////////////////////////////rm list////////////////////////////////////////////////////////////			
			
			String rmApiEndpoint=CARD_BASE_URL+"/api/card/setting/rm/enablelist";
			List<RmDto> rmDtoList = template.exchange(rmApiEndpoint,
					HttpMethod.GET,null,new ParameterizedTypeReference<List<RmDto>>() {
	}).getBody();
			List<RmDto> activeRmDtoTypes = rmDtoList.stream().filter(RmDto::isRmStatus).collect(Collectors.toList());
			model.addAttribute("rmList",activeRmDtoTypes);
			
//////////////////////////////////districtList-retail///////////////////////////////////////////////			
			
			String districtApiEndpoint = RETAIL_BASE_URL + "/api/retail/settings/district/list";
			List<DistrictDto> districtDtoList = template.exchange(districtApiEndpoint,
					HttpMethod.GET, new HttpEntity<>(header), 
					new ParameterizedTypeReference<List<DistrictDto>>() {})
					.getBody();
			List<DistrictDto> activeDistrictList = districtDtoList.stream()
					.filter(district -> Boolean.TRUE.equals(district.getStatus()))
					.collect(Collectors.toList());
			model.addAttribute("districtList", activeDistrictList);

			return "card/contents/report/rmDstBrWiseSubmission";
		}
		
		
////////////////////////////////////SecuredUnsecuredReport/////////////////////////////////////////
		@GetMapping("/securedUnsecured")
		public String securedUnsecured(Model model) {
			// Each of the three lists sits in its own try block, so one failing source leaves only
			// its model attribute out and the page still renders.
			try{
				String securityEntryPoint=CARD_BASE_URL+"/api/card/setting/securityDetails/enablelist";
				List<SecurityDetailsDto> securityDetailsList=template.exchange(securityEntryPoint,HttpMethod.GET,null,
						new ParameterizedTypeReference<List<SecurityDetailsDto>>() {}).getBody();
				List<SecurityDetailsDto> activeSecurityDetailsList=securityDetailsList.stream().filter(SecurityDetailsDto::isSecurityStatus)
						.collect(Collectors.toList());
				model.addAttribute("securityList",activeSecurityDetailsList);
		}catch (Exception e){
				e.printStackTrace();
		}

			try{
				List<Branch> branchList=genService.getBranchList();
				model.addAttribute("branchList",branchList);
		}catch (Exception e){
				e.printStackTrace();
		}
			
		try {
	
			// Stored under "rmlist", the key new-card-init uses, while the other report handlers
			// use "rmList".
			String rmEntryPoint=CARD_BASE_URL+"/api/card/setting/rm/enablelist";
			List<RmDto> rmDtoList=template.exchange(rmEntryPoint,HttpMethod.GET,null,
					new ParameterizedTypeReference<List<RmDto>>() {}).getBody();
			List<RmDto> activeRmDtoTypes=rmDtoList.stream().filter(RmDto::isRmStatus).collect(Collectors.toList());
			model.addAttribute("rmlist",activeRmDtoTypes);
		}catch (Exception e){
			e.printStackTrace();
		}

			return "card/contents/report/securedUnsecured";
		}

		
////////////////////////////////////CampaignWiseReport/////////////////////////////////////////////
		
		@GetMapping("/campaignWiseReport")
		public String campaignWiseReport(Model model) {
			
			// Neither call here is guarded, so a failing RM or branch lookup fails the request.
			String rmEntryPoint=CARD_BASE_URL+"/api/card/setting/rm/enablelist";
			List<RmDto> rmDtoList=template.exchange(rmEntryPoint,HttpMethod.GET,null,
					new ParameterizedTypeReference<List<RmDto>>() {}).getBody();
			List<RmDto> activeRmDtoTypes=rmDtoList.stream().filter(RmDto::isRmStatus).collect(Collectors.toList());
			model.addAttribute("rmList",activeRmDtoTypes);
			
/////////////////////////////////////branchList/////////////////////////////////////////////////////////
			
			List<Branch> branchList = branchService.getList();
			model.addAttribute("branchList", branchList);
			return "card/contents/report/campaignWiseReport";
		}

		
////////////////////////////////////ProductWiseReport/////////////////////////////////////////////
		
		@GetMapping("/productWiseReport")
		public String productWiseReport(Model model) {
/////////////////////////////////////schemeList/////////////////////////////////////////////////////////
			List<ApplicationTypeDto> applicationTypeList = genService.getAppTypeList();
			// Active application types are stored under schemeTypeList, and active card types
			// below under productTypeList.
			List<ApplicationTypeDto> activeApplicationTypes = applicationTypeList.stream()
					.filter(ApplicationTypeDto::isStatus).collect(Collectors.toList());
			model.addAttribute("schemeTypeList", activeApplicationTypes);
			
//////////////////////////////////rm list////////////////////////////////////////////////////////////
			
			String rmEntryPoint=CARD_BASE_URL+"/api/card/setting/rm/enablelist";
			List<RmDto> rmDtoList=template.exchange(rmEntryPoint,HttpMethod.GET,null,
					new ParameterizedTypeReference<List<RmDto>>() {}).getBody();
			List<RmDto> activeRmDtoTypes=rmDtoList.stream().filter(RmDto::isRmStatus).collect(Collectors.toList());
			model.addAttribute("rmList",activeRmDtoTypes);
		
/////////////////////////////////////branchList/////////////////////////////////////////////////////////
			
			List<Branch> branchList = branchService.getList();
			model.addAttribute("branchList", branchList);

/////////////////////////////////////productList/////////////////////////////////////////////////////////
			
			List<CardTypeDto> cardTypeList = genService.getCardTypeList();
			List<CardTypeDto> activeCardTypes = cardTypeList.stream().filter(CardTypeDto::isStatus)
					.collect(Collectors.toList());
			model.addAttribute("productTypeList", activeCardTypes);

			return "card/contents/report/productWiseReport";
		}

		
////////////////////////////////////TatReport/////////////////////////////////////////////
		
		@GetMapping("/tatReport")
		public String tatReport(Model model) {

			// Only resolves the view name; no model data is added.
			return "card/contents/report/tatReport";
		}

///////////////////////////////////DemographicReport//////////////////////////////////////////////
		
	@GetMapping("/demographicReport")
	public String demographicReport(Model model) {
        // One request entity, carrying the user-id header, is shared by all three retail helper
        // calls below.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

//////////////////////////////////////Profession List////////////////////////////////////////////////////////
		
		List<ProfessionDto> professionList = genService.getProfessionList();
        
//////////////////////////////////////Division List//////////////////////////////////////////////////////////
		
      List<DivisionDto> divisionList = getDivisionFromRetail(req);

//////////////////////////////////////District List/////////////////////////////////////////////////////////
		
      List<DistrictDto> districtList = getDistrictFromRetail(req);

/////////////////////////////////////Police Station List///////////////////////////////////////////////////
		
      List<PoliceStationDto> policeStationList = getPoliceStationFromRetail(req);
      
      model.addAttribute("professionList", professionList);
      model.addAttribute("divisionList", divisionList);
      model.addAttribute("districtList", districtList);
      model.addAttribute("policeStationList", policeStationList);
		return "card/contents/report/demographicReport";
	}
	
////////////////////////////////division dropdown/////////////////////////////////////////////////
	
	   private List<DivisionDto> getDivisionFromRetail(HttpEntity<String> req) {
	        String apiEndpoint = RETAIL_BASE_URL + "/api/retail/settings/division/list";
	        List<DivisionDto> divisionDtoList = template.exchange(apiEndpoint, HttpMethod.GET, req,
	                new ParameterizedTypeReference<List<DivisionDto>>() {}).getBody();
	        return divisionDtoList.stream()
	                .filter(division -> Boolean.TRUE.equals(division.getStatus()))
	                .collect(Collectors.toList());
	    }  
	   
///////////////////////////////District dropdown//////////////////////////////////////////	   
	   
       private List<DistrictDto> getDistrictFromRetail(HttpEntity<String> req) {
           // Same pattern as getDivisionFromRetail, applied to the district list.
           String apiEndpoint = RETAIL_BASE_URL + "/api/retail/settings/district/list";
           List<DistrictDto> districtDtoList = template.exchange(apiEndpoint, HttpMethod.GET, req,
                   new ParameterizedTypeReference<List<DistrictDto>>() {}).getBody();
           return districtDtoList.stream()
                   .filter(district -> Boolean.TRUE.equals(district.getStatus()))
                   .collect(Collectors.toList());
       }  
	 
//////////////////////////////////Police Station dropdown//////////////////////////////	   
	   
	  private List<PoliceStationDto> getPoliceStationFromRetail(HttpEntity<String> req) {
		   // Same pattern as getDivisionFromRetail, applied to the police station list.
		   String apiEndpoint = RETAIL_BASE_URL + "/api/retail/settings/police_station/list";
		   List<PoliceStationDto> policeStationList = template.exchange(apiEndpoint, HttpMethod.GET, req,
				   new ParameterizedTypeReference<List<PoliceStationDto>>() {}).getBody();
		    return policeStationList.stream()
		                .filter(policeStation -> Boolean.TRUE.equals(policeStation.getStatus()))
		                .collect(Collectors.toList());
	    }  
	   
	   
	/**
	 * Returns one card's general entity as JSON. If the call fails, the trace is printed and the
	 * newly built empty entity is returned, so the caller gets an empty object instead of an error
	 * status.
	 */
	@GetMapping(value = "/get")
	public @ResponseBody CardGeneralEntity getById(@RequestParam(value = "cid") String cid) {
		// cid is appended to the query string exactly as received.
		String endPoint = CARD_BASE_URL + "/api/card/general/info/get/by/cid?cid=" + cid;
		CardGeneralEntity cardGeneralEntity = new CardGeneralEntity();
		try {
			cardGeneralEntity = template.exchange(endPoint, HttpMethod.GET, null, CardGeneralEntity.class)
					.getBody();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return cardGeneralEntity;
	}

	  /**
	   * Both lookups share one try block. If the card list fails, the branch list is not added
	   * either, but the same view is still returned.
	   */
	  @GetMapping(value = "/find/all/card")
		public String findAllCard(Model model) {

			List<BranchCardStatus> loanInfos = new ArrayList<>();
			List<Branch> branches = new ArrayList<>();
			try {

				String endPoint = CARD_BASE_URL + "/api/card/general/info/all/card";

				loanInfos = template.exchange(endPoint, HttpMethod.GET, null,
						new ParameterizedTypeReference<List<BranchCardStatus>>() {
						}).getBody();
				branches = branchService.getList();
				model.addAttribute("all_loans", loanInfos);
				model.addAttribute("branches", branches);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "card/contents/cardstatus/allCards";
		}
	  
	  
		/**
		 * Returns the cards for one branch as JSON. On any failure, the result is an empty list,
		 * not an error.
		 */
		@GetMapping(value = "/branch/wise/card")
		public @ResponseBody List<BranchCardStatus> branchWiseCard(Model model,
				@RequestParam(value = "branchId") String branchId) {

			List<BranchCardStatus> loanInfos = new ArrayList<>();
			try {

				String endPoint = CARD_BASE_URL + "/api/card/general/info/branch/wise/card?branchId=" + branchId;

				loanInfos = template.exchange(endPoint, HttpMethod.GET, null,
						new ParameterizedTypeReference<List<BranchCardStatus>>() {
						}).getBody();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return loanInfos;
		}
		
		
		/**
		 * Calls the same endpoint as findAllCard but returns the list as JSON, or an empty list on
		 * failure.
		 */
		@GetMapping(value = "/findAllcard")
		public @ResponseBody List<BranchCardStatus> AllCard() {

			List<BranchCardStatus> loanInfos = new ArrayList<>();
			try {

				String endPoint = CARD_BASE_URL + "/api/card/general/info/all/card";

				loanInfos = template.exchange(endPoint, HttpMethod.GET, null,
						new ParameterizedTypeReference<List<BranchCardStatus>>() {
						}).getBody();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return loanInfos;
		}
		
		/**
		 * With the class prefix, the full path is /card/card/branch/wise.
		 */
		@GetMapping("/card/branch/wise")
		public String cardsBranchWise(Model model) {

			List<BranchCardStatus> loanInfos = new ArrayList<>();
			try {
				UserPrincipal user = ((UserPrincipal) SecurityContextHolder.getContext().getAuthentication()
						.getPrincipal());

				// The branch comes from the stored user record, so the list is limited to the
				// logged-in user's branch and needs no parameter.
				User mainUser = userService.findById(user.getId());
				Branch branch = mainUser.getBranch();

				String endPoint = CARD_BASE_URL + "/api/card/general/info/branch/wise/card?branchId="
						+ branch.getBranchId();

				loanInfos = template.exchange(endPoint, HttpMethod.GET, null,
						new ParameterizedTypeReference<List<BranchCardStatus>>() {
						}).getBody();

				// If any step fails, including a user with no branch, branchWiseLoans is left out
				// and the view still renders.
				model.addAttribute("branchWiseLoans", loanInfos);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return "card/contents/cardstatus/branchWiseCards";
		}
		
		
			
}
