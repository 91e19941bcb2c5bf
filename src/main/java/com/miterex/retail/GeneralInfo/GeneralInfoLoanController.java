/*
 * Spring MVC controller under /retail that serves the retail loan initiation pages and the loan
 * listings. It loads lookup lists from local services and gets borrower, requisition, loan, case
 * life-cycle and documentation data over HTTP from the retail and corporate APIs. Some of those
 * calls send the signed-in user's id as a "user-id" header. Posting general info saves it through
 * the service, then redirects to loan-details-edit, which shows the same initiation view in
 * editable mode. Every loan list passes through setCurrentStatusInfoLoan to add each case's latest
 * status and user, and most remote calls print exceptions and fall back to null or empty results.
 */
package com.miterex.retail.GeneralInfo;

import com.miterex.base.JsonHandler;
import com.miterex.branch.Branch;
import com.miterex.branch.BranchService;
import com.miterex.cardgateway.generalinfo.NatureDto;
import com.miterex.corporate.settings.documentation.Documentation;
import com.miterex.retail.caseLifeCycle.RetailCaseLifeCycle;
import com.miterex.retail.caseLifeCycle.RetailCaseLifeCycleDao;
import com.miterex.retail.customerinforetail.analyticalinfo.AnalyticalInfoRetailDto;
import com.miterex.retail.customerinforetail.analyticalinfo.AnalyticalInfoService;
import com.miterex.retail.customerinforetail.informationRegardingUtilizationLoan.InformationRegardingUtilizationLoanDto;
import com.miterex.retail.customerinforetail.informationRegardingUtilizationLoan.InformationRegardingUtilizationLoanService;
import com.miterex.retail.customerinforetail.personalinforetail.PersonalInfoRetailDto;
import com.miterex.retail.lookup.applicationtyper.ApplicationTypeDto;
import com.miterex.retail.lookup.customertyper.CustomerTypeRetailDto;
import com.miterex.retail.lookup.documentCheckListRetail.document.DmsFileSaver_R;
import com.miterex.retail.lookup.loantype.LoanTypeDto;
import com.miterex.retail.lookup.requisition_check.RequisitionChecked;
import com.miterex.user.User;
import com.miterex.user.UserDao;
import com.miterex.user.UserPrincipal;
import com.miterex.user.UserService;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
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
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/retail")
public class GeneralInfoLoanController {

    @Autowired private JsonHandler handler;
    /**
     * Base address of the retail API; each retail endpoint below is built by appending a path and
     * query string to it.
     */
    @Value("${lms.services.module.retail.api.base-url}") private String RETAIL_BASE_URL;
    /**
     * Shared client for every remote call in this controller, whether or not a user-id header is
     * attached.
     */
    @Autowired private RestTemplate template;
    @Autowired private RetailGeneralInfoService retailGeneralInfoService;
    @Autowired private BranchService branchService;
    @Autowired private JsonHandler jsonHandler;
    @Autowired private UserService userService;
    @Autowired private UserDao userDao;
    @Autowired private RetailCaseLifeCycleDao retailCaseLifeCycleDao;
    @Autowired private InformationRegardingUtilizationLoanService infoRegardingUtilizationService;
    @Autowired private AnalyticalInfoService analyticalInfoService;
    @Autowired private DmsFileSaver_R dmsFileSaver_r;
    /**
     * Base address of the corporate API; here it is used only to fetch the active corporate
     * documentation list.
     */
    @Value("${lms.services.module.corporate.api.base-url}") private String CORPORATE_BASE_URL;

    /**
     * Returns the borrower's personal info as JSON. Any failure, including a principal that is not
     * a UserPrincipal, is caught and gives null, so the caller gets an empty body rather than an
     * error status.
     */
    @GetMapping("/personal/info")
    @ResponseBody
    public PersonalInfoRetailDto getPersonalRetailsInfoDto(@RequestParam("loanGenId") String loanGenId) {
        try {
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<String>(header);
            // The loan id is concatenated straight into the query string, so its value reaches the
            // retail API exactly as received.
            String retailPersonalInfoEndpoint = RETAIL_BASE_URL + "/api/retail/borrower/personal/view?id=" + loanGenId;
            PersonalInfoRetailDto dto = template.exchange(retailPersonalInfoEndpoint,HttpMethod.GET,req,PersonalInfoRetailDto.class).getBody();
            return dto;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the blank initiation form. isShowGeneralForm=true with editable=false makes the
     * shared main view show the general-info entry form instead of the edit sections.
     */
    @GetMapping("/new-loan-init")
    public String getCardGeneralInfo(Model model) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        List<ApplicationTypeDto> applicationTypeList = retailGeneralInfoService.getApplicationType();
        List<Branch> branchList = branchService.getBranchList();
        List<LoanTypeDto> loanTypeList = retailGeneralInfoService.getLoanType();
        List<CustomerTypeRetailDto> customerTypeList = retailGeneralInfoService.getcustomerType();
        List<NatureDto> natureList = retailGeneralInfoService.getnopType();
        // The full User entity is loaded, not just the principal, so the view can show the user's
        // stored details.
        User currentUser = userService.findById(user.getId());
        model.addAttribute("applicationTypeList", applicationTypeList);
        model.addAttribute("branchList", branchList);
        model.addAttribute("loanTypeList", loanTypeList);
        model.addAttribute("customerTypeList", customerTypeList);
        model.addAttribute("natureList", natureList);
        model.addAttribute("isShowGeneralForm", true);
        model.addAttribute("editable", false);
        model.addAttribute("currentUser", currentUser);
        return "retail/contents/initiation/main";
    }

    /**
     * Same form as new-loan-init, plus the requisition record matched to req_code so the form can
     * be filled from it.
     */
    @GetMapping("/new-lona-init/requisition")
    public String initFREquisition(Model model, @RequestParam("req_code") String reqNO) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        List<ApplicationTypeDto> applicationTypeList = retailGeneralInfoService.getApplicationType();
        List<Branch> branchList = branchService.getBranchList();
        List<LoanTypeDto> loanTypeList = retailGeneralInfoService.getLoanType();
        List<CustomerTypeRetailDto> customerTypeList = retailGeneralInfoService.getcustomerType();
        List<NatureDto> natureList = retailGeneralInfoService.getnopType();
        User currentUser = userService.findById(user.getId());
        String endPoint = RETAIL_BASE_URL + "/api/requisition/check/get/by/req-no?reqNo=" + reqNO;
        // A null request entity means no user-id header is sent, and nothing here catches a
        // failure, so an error in this call fails the whole page request.
        RequisitionChecked requisitionChecked = template.exchange(endPoint, HttpMethod.GET, null, RequisitionChecked.class).getBody();


        model.addAttribute("requisitionChecked", requisitionChecked);
        model.addAttribute("applicationTypeList", applicationTypeList);
        model.addAttribute("branchList", branchList);
        model.addAttribute("loanTypeList", loanTypeList);
        model.addAttribute("customerTypeList", customerTypeList);
        model.addAttribute("natureList", natureList);
        model.addAttribute("isShowGeneralForm", true);
        model.addAttribute("editable", false);
        model.addAttribute("currentUser", currentUser);
        return "retail/contents/initiation/main";
    }

    /**
     * Receives the form-bound general info. New and existing records are told apart only by
     * whether the id is null.
     */
    @RequestMapping(value = "/add_general_info", method = RequestMethod.POST)
    public String addGenInfo(LoanGeneralInfoDTO generalInfo, Model model) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // A null id marks a first save, so creator fields are filled; otherwise only the modifier
        // fields change and the creator fields stay as the form sent them.
        if (generalInfo.getId() == null) {
            generalInfo.setCreatedBy(String.valueOf(user.getId()));
            generalInfo.setCreatedDate(new Date());
        } else {
            generalInfo.setModifiedBy(String.valueOf(user.getId()));
            generalInfo.setModifiedDate(new Date());
        }
        // Branch and loan type name are always overwritten: the branch comes from the user's
        // branch code and the type name is fixed to "Consumer", whatever the form held.
        generalInfo.setBranchId(user.getBranchCode());
        generalInfo.setLoanTypeName("Consumer");
        // The saved object replaces the input so the redirect below can use the id and process id
        // the service returns.
        generalInfo = retailGeneralInfoService.saveGenInfo(generalInfo);
        model.addAttribute("pid",generalInfo.getProcId());
        model.addAttribute("tc","COFT001");
        model.addAttribute("isShowGeneralForm", false);
        model.addAttribute("editable", true);
        // The redirect parameters rdi, pid and ctg match the request parameters that
        // previewGenInfo reads, so the saved record opens directly in the edit view.
        return "redirect:/retail/loan-details-edit?rdi=" + generalInfo.getId() +"&pid="+generalInfo.getProcId()+"&ctg=COFT001";
    }
    
    /**
     * Shows an existing general-info record in editable mode. The two remote lookups are wrapped
     * separately, so a failure in one still leaves the page and the other list working.
     */
    @RequestMapping(value = "/loan-details-edit", method = RequestMethod.GET)
    public String previewGenInfo(Model model, @RequestParam("rdi") String genInfoId,@RequestParam("ctg") String ctgg, @RequestParam("pid") String pidd) throws IOException {
    	UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Not inside a try block, so a service failure here fails the request before any remote
        // lookups run.
        LoanGeneralInfoDTO loanGeneralInfo = retailGeneralInfoService.getLoanGenInfo(genInfoId);
        
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<?> entity = new HttpEntity<>(header);
        String loanTypeEndpoint = RETAIL_BASE_URL + "/api/retail/loan-type/list/active";
        // Starts as an empty list so the view always gets a loanTypeList, even when the remote
        // call throws.
        List<LoanTypeDto> loanTypeDtoList = new ArrayList<>();
        try {
        	loanTypeDtoList = template.exchange(loanTypeEndpoint, HttpMethod.GET, entity, new ParameterizedTypeReference<List<LoanTypeDto>>() {
        	}).getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        // Asks for documents of type CORPORATE. If this call fails, documentationList is never
        // added and the view must cope with its absence.
        String documentationUrl = CORPORATE_BASE_URL + "/api/corporate/setting/document/active/type?type=CORPORATE";
        try {
        	   List<Documentation> documentationList = template.exchange(documentationUrl, HttpMethod.GET, entity, new ParameterizedTypeReference<List<Documentation>>() {
               }).getBody();
               model.addAttribute("documentationList", documentationList);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        try {
        	model.addAttribute("loanGeneralInfo", loanGeneralInfo);
            model.addAttribute("isShowEdith", false);
            model.addAttribute("showViewPage",false);
            model.addAttribute("isShowPrefBtn",true);
            model.addAttribute("pidd",pidd);
            model.addAttribute("ctgg",ctgg);
            model.addAttribute("isShowGeneralForm", false);
            model.addAttribute("editable", true);
            model.addAttribute("loanTypeList", loanTypeDtoList);
		} catch (Exception e) {
			e.printStackTrace();
		}
       
        
        return "retail/contents/initiation/main";
    }

    /**
     * Returns whole years between a yyyy-MM-dd joining date and today, truncated. A date one day
     * short of ten years ago gives 9, and a future date gives a negative count. Null input or a
     * string that does not parse gives 0.
     */
    private long getYearsAtCurrentOrg(String joiningDate) {

        if (joiningDate == null) {
            return 0;
        }

        try {

            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

            LocalDate givenDate = LocalDate.parse(joiningDate, formatter);

            LocalDate currentDate = LocalDate.now();

            return ChronoUnit.YEARS.between(givenDate, currentDate);

        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Shows every loan with its current status, plus the branch list for the page. Any failure
     * skips both attributes but still renders the view.
     */
    @GetMapping("/find/all/loan")
    public String findAllLoan(Model model) {
        List<LoanInfo> loanInfos = new ArrayList<>();
        List<Branch> branches = new ArrayList<>();

        try {
            String endPoint = RETAIL_BASE_URL + "/api/retail/generalinfo/all/loan";
            loanInfos = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<LoanInfo>>() {
            }).getBody();
            branches = branchService.getList();
            // Adds status and user to each loan. This runs before the model is filled, so the page
            // sees the enriched list.
            loanInfos = setCurrentStatusInfoLoan(loanInfos);
            model.addAttribute("all_loans", loanInfos);
            model.addAttribute("branches", branches);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "retail/contents/loanstatus/allLoans";
    }

    /**
     * JSON version of the list filtered by branchId. On a fetch failure the empty list set above
     * is returned.
     */
    @GetMapping("/branch/wise/loan")
    @ResponseBody
    public List<LoanInfo> branchWiseLoan(Model model, @RequestParam("branchId") String branchId) {
        List<LoanInfo> loanInfos = new ArrayList<>();
        try {
            String endPoint = RETAIL_BASE_URL + "/api/retail/generalinfo/branch/wise/loan?branchId=" + branchId;
            loanInfos = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<LoanInfo>>() {
            }).getBody();
            loanInfos = setCurrentStatusInfoLoan(loanInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loanInfos;
    }

    /**
     * Same data as findAllLoan, returned as JSON and without the branch list.
     */
    @GetMapping("/findAllloan")
    @ResponseBody
    public List<LoanInfo> AllLoan() {
        List<LoanInfo> loanInfos = new ArrayList<>();
        try {
            String endPoint = RETAIL_BASE_URL + "/api/retail/generalinfo/all/loan";
            loanInfos = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<LoanInfo>>() {
            }).getBody();
            loanInfos = setCurrentStatusInfoLoan(loanInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loanInfos;
    }

    /**
     * Lists only the loans of the signed-in user's own branch. A user without a branch throws
     * inside the try block, so the page renders without branchWiseLoans.
     */
    @GetMapping("/loans/branch/wise")
    public String loansBranchWise(Model model) {
        List<LoanInfo> loanInfos = new ArrayList<>();
        try {
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            User mainUser = userService.findById(user.getId());
            Branch branch = mainUser.getBranch();
            String endPoint = RETAIL_BASE_URL + "/api/retail/generalinfo/branch/wise/loan?branchId=" + branch.getBranchId();
            loanInfos = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<LoanInfo>>() {
            }).getBody();
            loanInfos = setCurrentStatusInfoLoan(loanInfos);
            model.addAttribute("branchWiseLoans", loanInfos);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "retail/contents/loanstatus/branchWiseLoans";
    }

    /**
     * Fills currentStatus and userFullName on each loan and returns the same list. For each loan
     * it fetches that case's life cycle by case number, has the DAO add status names and then user
     * names, and takes the last entry as the current state. Each loan has its own try block, so
     * one failed lookup leaves that loan's fields unchanged and the rest are still processed.
     */
    public List<LoanInfo> setCurrentStatusInfoLoan(List<LoanInfo> loanInfos) {
        for (LoanInfo loanInfo : loanInfos) {
            List<RetailCaseLifeCycle> retailCaseLifeCycles = new ArrayList<>();
            try {
                // {caseNo} is a URI template variable that RestTemplate expands from the extra
                // exchange argument below, encoding the case number, unlike the concatenated URLs
                // elsewhere.
                String caseDetails = RETAIL_BASE_URL + "/retail/case/life/cycle?caseNo={caseNo}";
                retailCaseLifeCycles = template.exchange(caseDetails, HttpMethod.GET, null, new ParameterizedTypeReference<List<RetailCaseLifeCycle>>() {
                }, loanInfo.getCaseNo()).getBody();
                retailCaseLifeCycles = retailCaseLifeCycleDao.addCurrentStatusOfLoanById(retailCaseLifeCycles);
                // The size check skips loans with no life-cycle entries. Without it, get(size - 1)
                // would throw and the loan would be left without either field.
                if (retailCaseLifeCycles.size() > 0) {
                    loanInfo.setCurrentStatus(retailCaseLifeCycles.get(retailCaseLifeCycles.size() - 1).getCategoryName());
                }
                // Runs on the list already returned by the status step, so both fields are read
                // from the same life-cycle sequence.
                retailCaseLifeCycles = retailCaseLifeCycleDao.addCurrentUsereOfLoanById(retailCaseLifeCycles);
                if (retailCaseLifeCycles.size() > 0) {
                    loanInfo.setUserFullName(retailCaseLifeCycles.get(retailCaseLifeCycles.size() - 1).getUserFullName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return loanInfos;
    }

    /**
     * Lists proposals for the signed-in user's branch and also passes the branch id to the view.
     * With no try block, a failed call or a missing branch fails the request.
     */
    @RequestMapping("/branchproposal/list")
    public String listOfloanByLoanType(Model model) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        User mainUser = userService.findById(user.getId());
        Branch branch = mainUser.getBranch();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<?> entity = new HttpEntity<>(header);
        // Uses the /api/loan/branchwise/list endpoint, which is a different path from the one that
        // loansBranchWise calls.
        String endpoint = RETAIL_BASE_URL + "/api/loan/branchwise/list?branchId=" + branch.getBranchId();
        ParameterizedTypeReference<List<LoanInfo>> responseType = new ParameterizedTypeReference<List<LoanInfo>>() {
        };
        ResponseEntity<List<LoanInfo>> result = template.exchange(endpoint, HttpMethod.GET, entity, responseType);
        List<LoanInfo> list = result.getBody();
        model.addAttribute("banchProposal", list);
        model.addAttribute("branchId", branch.getBranchId());
        return "retail/contents/branchproposal/branchProposal";
    }
    
    /**
     * Combines three records keyed by the same general-info id into a map under loanGeneralInfo,
     * infoRegardingUtilization and analyticalInfo. Any exception from the three services discards
     * the partly built map and returns null.
     */
    @GetMapping("/loan-general-info/get-existing-loan-data/{loanGeneralInfoId}")
    @ResponseBody
    public Map<String, Object> getLoanGeneralInfoByGeneralInfoId(@PathVariable("loanGeneralInfoId") String genInfoId){
    	try {
    		Map<String, Object> result = new HashMap<>();
    		LoanGeneralInfoDTO loanGeneralInfo = retailGeneralInfoService.getLoanGenInfo(genInfoId);
            InformationRegardingUtilizationLoanDto infoRegardingUtilization = infoRegardingUtilizationService.getApiData(genInfoId);
    		AnalyticalInfoRetailDto analyticalInfoRetailDto = analyticalInfoService.getApiData(genInfoId);
    		result.put("loanGeneralInfo", loanGeneralInfo);
    		result.put("infoRegardingUtilization", infoRegardingUtilization);
    		result.put("analyticalInfo", analyticalInfoRetailDto);
    		return result;
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return null;
    }
}
