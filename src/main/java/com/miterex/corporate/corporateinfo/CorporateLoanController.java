/*
 * Serves the corporate loan screens under /corporate by collecting data from remote REST services
 * and handing it to Thymeleaf-style views or returning it as JSON. Almost every handler builds an
 * endpoint from the corporate base URL and calls it through the shared RestTemplate. A few calls
 * go to the retail or SEBL base URLs, and some lists come from the injected services instead. The
 * flow starts at corporate-loan-init, which renders a blank initiation form. saveGeneralInfo posts
 * that form to the service and redirects to corporate-preview with the returned corporate id,
 * which reloads the record together with its navigation heads, sub-heads and info settings.
 * loadhtml renders the form fragment named by its folder and page parameters. Many remote calls
 * catch exceptions and fall back to empty or null values so the page still renders, while the
 * calls without a try abort the request.
 */
package com.miterex.corporate.corporateinfo;

import com.google.gson.Gson;
import com.miterex.base.JsonHandler;
import com.miterex.branch.Branch;
import com.miterex.branch.BranchService;
import com.miterex.corporate.branchSummery.BranchSummeryDetails;
import com.miterex.corporate.branchSummery.BranchSummeryDetailsInfo;
import com.miterex.corporate.branch_summary.BranchSummary;
import com.miterex.corporate.document.Documents;
import com.miterex.corporate.finance.FinanceInfo;
import com.miterex.corporate.financialinfo.CompanyInfo;
import com.miterex.corporate.financialinfo.LoanProposalInfo;
import com.miterex.corporate.lebelnamesettings.blc.Blc;
import com.miterex.corporate.lebelnamesettings.btblc.BtbLc;
import com.miterex.corporate.lebelnamesettings.general.GeneralConfig;
import com.miterex.corporate.lebelnamesettings.lcoutstanding.LcOutStanding;
import com.miterex.corporate.navigationsettings.head.Head;
import com.miterex.corporate.navigationsettings.infosettings.InfoSetting;
import com.miterex.corporate.navigationsettings.lebel.OfficeDetails;
import com.miterex.corporate.navigationsettings.subhead.SubHead;
import com.miterex.corporate.settings.accounttypes.AccountType;
import com.miterex.corporate.settings.companyIndustryType.CompanyIndustryType;
import com.miterex.corporate.settings.companysize.CompanySize;
import com.miterex.corporate.settings.debtstructure.DebtStructure;
import com.miterex.corporate.settings.documentation.Documentation;
import com.miterex.corporate.settings.facilityGroup.FCTGroup;
import com.miterex.corporate.settings.facilitytype.FacilityType;
import com.miterex.corporate.settings.industrysector.IndustrySector;
import com.miterex.corporate.settings.legalStatus.LegalStatusDto;
import com.miterex.corporate.settings.natureofrisks.NatureRisks;
import com.miterex.corporate.settings.networthparticular.NetWorthParticular;
import com.miterex.corporate.settings.othertermcondition.TermCondition;
import com.miterex.corporate.settings.productType.ProductType;
import com.miterex.corporate.settings.productType.ProductTypeService;
import com.miterex.corporate.settings.proposaltype.ProposalTypeDto;
import com.miterex.corporate.settings.proposeSecurity.ProposeSecurity;
import com.miterex.corporate.settings.reportSignature.ReportSignature;
import com.miterex.corporate.settings.security.Security;
import com.miterex.retail.lookup.loantype.LoanTypeDto;
import com.miterex.user.UserDao;
import com.miterex.user.UserPrincipal;
import com.miterex.util.MarkerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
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
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
@RequestMapping("/corporate")
public class CorporateLoanController {

    private static final Logger log = LoggerFactory.getLogger(CorporateLoanController.class);

    /**
     * Base URL of the retail service; here it is used only for the active loan type list on the
     * initiation form.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    /**
     * Base URL of the corporate service and the prefix of most endpoints in this class; every path
     * appended to it begins with '/'.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    /**
     * Base URL of the SEBL service, used by the two /sebl handlers to look up customer data by
     * customer id.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    /**
     * Shared client for every remote call; each call goes through exchange and then reads getBody,
     * and only two calls attach headers.
     */
    @Autowired
    private RestTemplate template;

    /**
     * Builds the user-id header for remote calls and serializes GeneralInfo into the JSON body of
     * the save request.
     */
    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Supplies lookup lists for the initiation and preview pages, and the general info read and
     * update behind getGenInfo and updateGeneralInfo.
     */
    @Autowired
    CorporateLoanService corporateLoanService;

    /**
     * Provides the branch dropdown list and, in preview, the lookup of the logged-in user's branch
     * by its code.
     */
    @Autowired
    private BranchService branchService;

    /**
     * Loads the stored user record: for the initiation page, and in loadHtml to find the branch id
     * used for report signatures.
     */
    @Autowired
    private UserDao userDao;

    /**
     * Supplies the active product types shown on the initiation form.
     */
    @Autowired
    private ProductTypeService productTypeService;


    /**
     * This handler is mapped to GET, but it forwards gid and cus_id to the corporate service as a
     * POST with no body. It returns the service's boolean. Any exception, including unboxing a
     * null response body into the primitive boolean, is printed and turns into false.
     */
    @GetMapping("/customer_id/update")
    public @ResponseBody boolean customerIDUpdate(@RequestParam("gid") String gid,
                                                  @RequestParam("cus_id") String cus_id) {
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/generalinfo/customer_id/update?gid=" + gid + "&cus_id=" + cus_id;
            boolean result = template.exchange(endPoint, HttpMethod.POST, null, Boolean.class).getBody();
            // Runs only after a successful call, so failed updates leave no log entry here.
            log.info(MarkerUtil.USL_MARKER, "customer id update : {}", result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same forwarding pattern as customerIDUpdate, for the receive date of the record identified
     * by gid. The gid is logged before the call, so it is recorded even when the call fails.
     */
    @PostMapping("/receive/date/update")
    public @ResponseBody
    boolean receivedUpdate(@RequestParam("gid") String gid) {
        log.info(MarkerUtil.USL_MARKER,"receive date updat e:  {}", gid);
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/generalinfo/receive/date/update?gid=" + gid;
            boolean result = template.exchange(endPoint, HttpMethod.POST, null, Boolean.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Any failure is swallowed without printing, and the caller gets an empty string. A failed
     * lookup therefore looks the same as an empty customer id.
     */
    @GetMapping("/get/cus_id")
    public @ResponseBody
    String showCustomerID(@RequestParam("gid") String gid) {
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/generalinfo/get/customer/id?gid=" + gid;
            String customerID = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();
            log.info(MarkerUtil.USL_MARKER, "customer id : {}", customerID);
            return customerID;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Renders the blank initiation form. The optional ckp parameter reaches the view as keyPerson,
     * and is null when absent. Lookup lists come partly from corporateLoanService and partly from
     * remote calls.
     */
    @GetMapping("/corporate-loan-init")
    public String getCardGeneralInfo(Model model, @RequestParam(value = "ckp", required = false) String keyPerson) {
        //extracting header

        String gid = null;
        // The principal must be a UserPrincipal, otherwise this cast throws. Its id is sent as the
        // user-id header.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // This entity carries only the header. It is sent just with the proposal type call further
        // down; the other calls here pass null.
        HttpEntity<String> req = new HttpEntity<>(header);

        // This call is not inside a try, so a failure of the company size service aborts the whole
        // page.
        String companysizepoint = CORPORATE_BASE_URL + "/api/companysize/list";
        List<CompanySize> companySizes = template.exchange(companysizepoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<CompanySize>>() {
        }).getBody();
        List<ProposalTypeDto> proposalTypeList = corporateLoanService.getProposalTypeList();
        // The same key is set again near the end of this method with the remotely fetched proposal
        // list, and that later value is the one the view receives.
        model.addAttribute("proposalTypeList", proposalTypeList);

        List<AccountType> accountTypeList = corporateLoanService.getAccountTypeList();
        model.addAttribute("accountTypeList", accountTypeList);

        List<IndustrySector> industrysectorList = corporateLoanService.getIndustrySectorList();
        model.addAttribute("industrysectorList", industrysectorList);

        List<CompanyIndustryType> companyIndustryTypeList = corporateLoanService.getCompanyIndustryTypeList();
        model.addAttribute("companyIndustryTypeList", companyIndustryTypeList);

        List<LegalStatusDto> legalStatusList = corporateLoanService.getLegalStatusList();
        model.addAttribute("legalStatusList", legalStatusList);

        GeneralConfig configList = corporateLoanService.getConfigList();
        model.addAttribute("configList", configList);

        BranchSummary branchSummary = corporateLoanService.getbranchSummary();
        model.addAttribute("branchSummary", branchSummary);

        String branchSummeryDetailsEP = CORPORATE_BASE_URL + "/api/branch/summery/info/list";
        List<BranchSummeryDetailsInfo> branchSummeryDetailsInfos = new ArrayList<>();
        // Each of the next three fetches starts from an empty list and keeps it on failure, so the
        // form still renders when one of those services is down.
        try {
            branchSummeryDetailsInfos = template.exchange(branchSummeryDetailsEP, HttpMethod.GET, null, new ParameterizedTypeReference<List<BranchSummeryDetailsInfo>>() {
            }).getBody();
            log.info(MarkerUtil.USL_MARKER, "details info : {}", branchSummeryDetailsInfos.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Value listed provided by branch
        String branchSummeryDetails = CORPORATE_BASE_URL + "/api/branch/summery/list";
        List<BranchSummeryDetails> branchSummeryDetails1 = new ArrayList<>();
        try {
            branchSummeryDetails1 = template.exchange(branchSummeryDetails, HttpMethod.GET, null, new ParameterizedTypeReference<List<BranchSummeryDetails>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String loanTypeEndpoint = RETAIL_BASE_URL + "/api/retail/loan-type/list/active";
        List<LoanTypeDto> loanTypeDtoList = new ArrayList<>();
        try {
            loanTypeDtoList = template.exchange(loanTypeEndpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<LoanTypeDto>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<ProductType> productTypeList = productTypeService.getActiveProductTypeList();
        //getting list from proposal type
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/setting/proposal/list";
        // This is the only call in this method that sends the user-id header. It has no try, so
        // its exception propagates out of the handler.
        List<ProposalTypeDto> getListOfProposalType = template.exchange(endpoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<ProposalTypeDto>>() {
        }).getBody();

        model.addAttribute("branchlist", branchService.getList());
        model.addAttribute("companysizes", companySizes);
        // The flags that follow (editable false, corporate_module false, generalinfoformshowable
        // "yes") mark the blank initiation case. Preview renders the same template with the
        // opposite values.
        model.addAttribute("isShowCorporateLoanForm", true);

        model.addAttribute("editable", false);
        model.addAttribute("corporate_module", false);
        model.addAttribute("generalinfoformshowable", "yes");

        model.addAttribute("keyPerson", keyPerson);

        // UserForBranch is the stored user record, while userBranchName and userBranchCode come
        // from the authenticated principal.
        model.addAttribute("UserForBranch", userDao.findById(user.getId()));
        model.addAttribute("branchSummeryDetailsInfo", branchSummeryDetailsInfos);
        model.addAttribute("branchSummeryDetailsVL", branchSummeryDetails1);
        model.addAttribute("userBranchName", user.getBranchName());
        model.addAttribute("userBranchCode", user.getBranchCode());
        model.addAttribute("loanTypeList", loanTypeDtoList);
        model.addAttribute("productTypeList", productTypeList);
        model.addAttribute("proposalTypeList", getListOfProposalType);

        // This is the same template the preview handler returns; the model flags decide what it
        // shows.
        return "corporate/contents/initiation/main";
    }

    /**
     * Shows a saved record. cid is used both as the general info id and as the gid of the
     * financial endpoints, and ctg is passed through to the view as tc. Both parameters are
     * required, so Spring rejects a request missing either of them before the method runs.
     */
    @GetMapping("/corporate-preview")
    public String preview(
            Model model,
            @RequestParam(required = true, value = "cid") String cid,
            @RequestParam(required = true, value = "ctg") String ctg
    ) {

        BranchSummary branchSummary = corporateLoanService.getbranchSummary();
        String companysizepoint = CORPORATE_BASE_URL + "/api/companysize/list";
        List<CompanySize> companySizes = template.exchange(companysizepoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<CompanySize>>() {
        }).getBody();

        String generalinfobyid = CORPORATE_BASE_URL + "/api/corporate/generalinfo/findbyid?id=" + cid;
        // This call and the head, sub-head, info setting, loan proposal and company info fetches
        // below have no try, so any of them failing aborts the preview.
        GeneralInfo generalInfo = template.exchange(generalinfobyid, HttpMethod.GET, null, GeneralInfo.class).getBody();

        String proposalTypelist = CORPORATE_BASE_URL + "/api/corporate/setting/proposal/list";
        List<ProposalTypeDto> proposalTypeDtos = template.exchange(proposalTypelist, HttpMethod.GET, null, new ParameterizedTypeReference<List<ProposalTypeDto>>() {
        }).getBody();
        // Starts as null rather than an empty list, so on failure the view receives null for
        // facilitytypes.
        List<FacilityType> facilityTypes = null;
        try {
            String ftypes = CORPORATE_BASE_URL + "/api/facilitytype/list";
            facilityTypes = template.exchange(ftypes, HttpMethod.GET, null, new ParameterizedTypeReference<List<FacilityType>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }


        //getting principal object for current logged in user
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Stays null when the branch lookup by the principal's branch code throws.
        Branch branch = null;
        try {
            branch = branchService.findBranchByBranchCode(user.getBranchCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //entry point for active heads
        String entryPointforheadlist = CORPORATE_BASE_URL + "/api/corporate/navsetting/head/list/active";

        List<Head> headList = template.exchange(entryPointforheadlist, HttpMethod.GET, null, new ParameterizedTypeReference<List<Head>>() {
        }).getBody();

        String endpointforsubhead = CORPORATE_BASE_URL + "/api/corporate/navsetting/subhead/list/active";
        List<SubHead> subHeads = template.exchange(endpointforsubhead, HttpMethod.GET, null, new ParameterizedTypeReference<List<SubHead>>() {
        }).getBody();

        String endpointforinfosettingbyheadandsubhead = CORPORATE_BASE_URL + "/api/corporate/navsetting/info/list/active";

        List<InfoSetting> infoSettings = template.exchange(endpointforinfosettingbyheadandsubhead, HttpMethod.GET, null, new ParameterizedTypeReference<List<InfoSetting>>() {
                }
        ).getBody();

        String loanproposalInfo = CORPORATE_BASE_URL + "/api/financial/loanproposalinfobygid?gid=" + cid;
        List<LoanProposalInfo> loanProposalInfos = template.exchange(loanproposalInfo, HttpMethod.GET, null, new ParameterizedTypeReference<List<LoanProposalInfo>>() {
        }).getBody();

        // Collects the distinct proposal positions in first-seen order. For example, positions
        // "1","2","1","3" give "1","2","3". contains does a linear scan, which is fine for the few
        // facilities a proposal holds.
        List<String> loanfacilitiesnumber = new LinkedList<>();
        for (LoanProposalInfo loanProposalInfo : loanProposalInfos) {
            if (loanfacilitiesnumber.contains(loanProposalInfo.getPosition()))
                continue;
            loanfacilitiesnumber.add(loanProposalInfo.getPosition());
        }

        String companyinfo = CORPORATE_BASE_URL + "/api/financial/companyinfo?gid=" + cid;
        List<CompanyInfo> companyInfos = template.exchange(companyinfo, HttpMethod.GET, null, new ParameterizedTypeReference<List<CompanyInfo>>() {
        }).getBody();

        String branchSummeryDetailsEP = CORPORATE_BASE_URL + "/api/branch/summery/info/list";
        List<BranchSummeryDetailsInfo> branchSummeryDetailsInfos = new ArrayList<>();
        try {
            branchSummeryDetailsInfos = template.exchange(branchSummeryDetailsEP, HttpMethod.GET, null, new ParameterizedTypeReference<List<BranchSummeryDetailsInfo>>() {
            }).getBody();
            log.info(MarkerUtil.USL_MARKER, "details info : {}", branchSummeryDetailsInfos.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Value listed provided by branch
        String branchSummeryDetails = CORPORATE_BASE_URL + "/api/branch/summery/list";
        List<BranchSummeryDetails> branchSummeryDetails1 = new ArrayList<>();
        try {
            branchSummeryDetails1 = template.exchange(branchSummeryDetails, HttpMethod.GET, null, new ParameterizedTypeReference<List<BranchSummeryDetails>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These service lists reuse the keys of the initiation page, except industrySectorList,
        // whose key here differs in case from initiation's industrysectorList.
        List<ProposalTypeDto> proposalTypeList = corporateLoanService.getProposalTypeList();
        model.addAttribute("proposalTypeList", proposalTypeList);

        List<LegalStatusDto> legalStatusList = corporateLoanService.getLegalStatusList();
        model.addAttribute("legalStatusList", legalStatusList);

        List<IndustrySector> industrysectorList = corporateLoanService.getIndustrySectorList();
        model.addAttribute("industrySectorList", industrysectorList);

        List<CompanyIndustryType> companyIndustryTypeList = corporateLoanService.getCompanyIndustryTypeList();
        model.addAttribute("companyIndustryTypeList", companyIndustryTypeList);

        model.addAttribute("loanproposalfacilitiesnumber", loanfacilitiesnumber);
        model.addAttribute("companyinfos", companyInfos);
        model.addAttribute("loanproposalinfoviewbygid", loanProposalInfos);
        // The whole info settings list is written to the log on every preview.
        log.info(MarkerUtil.USL_MARKER, "info settings : {}", infoSettings);
        model.addAttribute("infosettings", infoSettings);
        model.addAttribute("headlist", headList);
        model.addAttribute("subheadlist", subHeads);
        model.addAttribute("facilitytypes", facilityTypes);
        model.addAttribute("proposaltypes", proposalTypeDtos);
        model.addAttribute("generalInfoforcorporate", generalInfo);
        model.addAttribute("branchlist", branchService.getList());
        model.addAttribute("branch", branch);
        // The preview case: editable and corporate_module are true, generalinfoformshowable is
        // "no", and the is-prefixed flags are false.
        model.addAttribute("iseditable", false);
        model.addAttribute("editable", true);
        model.addAttribute("iscorporate_module", false);
        model.addAttribute("corporate_module", true);
        model.addAttribute("companysizes", companySizes);
        model.addAttribute("isShowCorporateLoanForm", true);
        model.addAttribute("generalinfoformshowable", "no");
        model.addAttribute("branchSummary", branchSummary);
        model.addAttribute("branchSummeryDetailsInfo", branchSummeryDetailsInfos);
        model.addAttribute("branchSummeryDetailsVL", branchSummeryDetails1);
        // Exposes cid to the template under the name gid, which the fragment requests use to
        // identify the record.
        model.addAttribute("gid", cid);
        model.addAttribute("tc", ctg);

        return "corporate/contents/initiation/main";
    }

    /**
     * The browser posts here, but the lookup itself is a GET by id. There is no try, so a failed
     * lookup becomes an error response rather than a default.
     */
    @PostMapping("/loanbycompanysize")
    @ResponseBody
    public CompanySize loanByCompanySize(@RequestParam(value = "id", required = true) String id) {
        String endpoint = CORPORATE_BASE_URL + "/api/companysize/findbyid?id=" + id;
        CompanySize companySize = template.exchange(endpoint, HttpMethod.GET, null, CompanySize.class).getBody();
        return companySize;
    }

    /**
     * Spring binds the submitted form fields into generalInfo before the method runs.
     */
    @PostMapping("/saveGeneralInfo")
    public String saveGeneralInfo(Model model, RedirectAttributes redirectAttributes, GeneralInfo generalInfo) {
        GeneralInfo generalInfoForList = new GeneralInfo();
        try {

            String saveEndpoint = CORPORATE_BASE_URL + "/api/corporate/generalinfo/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // A status is assigned only for new records. For example, a new form with a blank
            // status and no corporate id becomes "Initiated"; a record that already has a
            // corporate id keeps its status, even if it is blank.
            if ((generalInfo.getLoanStatus() == null || generalInfo.getLoanStatus().isEmpty()) && generalInfo.getCorporateId() == null) {
                generalInfo.setLoanStatus("Initiated");
            }
            // createdBy, createdDate and branchId are stamped on every save, including saves of
            // records that already have a corporate id.
            generalInfo.setCreatedBy(Long.toString(user.getId()));
            generalInfo.setCreatedDate(new Date());
            generalInfo.setBranchId(user.getBranchCode());
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(generalInfo), header);

            // The reply is the saved record; its corporate id, process id and CBS customer id feed
            // the follow-up call and the redirect.
            generalInfoForList = template.exchange(saveEndpoint, HttpMethod.POST, req, GeneralInfo.class).getBody();
            model.addAttribute("iseditable", false);
            model.addAttribute("editable", true);
            model.addAttribute("iscorporate_module", false);
            model.addAttribute("corporate_module", true);
            model.addAttribute("tc", "COFT001");

            // Flash attributes survive one redirect. This one is set before the customer-id sync,
            // so a failing sync still reports "Successful".
            redirectAttributes.addFlashAttribute("message", "Successful");

            // Pushes the CBS customer id for the newly saved record. Errors here are only printed
            // and do not change the redirect to preview.
            try {
                String endPoint = CORPORATE_BASE_URL + "/api/corporate/generalinfo/customer_id/update?gid=" + generalInfoForList.getCorporateId() + "&cus_id=" +
                        generalInfoForList.getCustomerIDCBS();
                boolean result = template.exchange(endPoint, HttpMethod.POST, null, Boolean.class).getBody();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            redirectAttributes.addFlashAttribute("message", "Failed");
            return "redirect:/corporate/custom/error";
        }
        // The redirect appends pid, but preview binds only cid and ctg. ctg is fixed to COFT001,
        // the same value this method put in the model as tc.
        return "redirect:/corporate/corporate-preview?cid=" + generalInfoForList.getCorporateId() + "&pid=" + generalInfoForList.getProcId() + "&ctg=COFT001";
    }

    /**
     * Target of the failed-save redirect; it only returns the error template.
     */
    @GetMapping("/custom/error")
    public String customError() {
        return "corporate/error/custom_error";
    }

    /**
     * The literal text "undefined" counts as no id: the service is not called, and an empty
     * ProposalTypeDto is returned. The same empty object comes back when the lookup throws.
     */
    @GetMapping("/facilitytypeforpreview")
    public @ResponseBody
    ProposalTypeDto proposaltypforPreview(
            @RequestParam(required = true, value = "id") String id
    ) {
        ProposalTypeDto proposalTypeDto = new ProposalTypeDto();
        if (!id.equals("undefined")) {
            try {
                String endpoint = CORPORATE_BASE_URL + "/api/corporate/setting/proposal/view?id=" + id;
                proposalTypeDto = template.exchange(endpoint, HttpMethod.GET, null, ProposalTypeDto.class).getBody();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return proposalTypeDto;
    }

    //loading html form fragments
    @GetMapping("loadhtml")
    public String loadHtml(
            Model model,
            @RequestParam("page") String page,
            @RequestParam("foldername") String foldername,
            @RequestParam("infoid") String infoid,
            @RequestParam("gid") String gid) {

        // The principal is used only for the report signature lookup near the end of this method.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // The blc, btblc and lcoutstanding fetches below have no try, so any of them failing
        // aborts the fragment.
        String endpoint = CORPORATE_BASE_URL + "/api/blc/fetch";
        Blc blc = template.exchange(endpoint, HttpMethod.GET, null, Blc.class).getBody();
        model.addAttribute("blc", blc);

        String endpointbtblc = CORPORATE_BASE_URL + "/api/btblc/fetch";
        BtbLc btbLc = template.exchange(endpointbtblc, HttpMethod.GET, null, BtbLc.class).getBody();
        model.addAttribute("btblc", btbLc);

        String endpointlcoutstanding = CORPORATE_BASE_URL + "/api/lcoutstanding/fetch";
        LcOutStanding lcOutStanding = template.exchange(endpointlcoutstanding, HttpMethod.GET, null, LcOutStanding.class).getBody();
        model.addAttribute("lcoutstanding", lcOutStanding);

        //getting entry point for lebel details i.e infosettings
        String endpointforlebelinfosettings = CORPORATE_BASE_URL + "/api/lebel/info/settings/list?infoid=" + infoid;
        List<OfficeDetails> lebelDetails = template.exchange(endpointforlebelinfosettings, HttpMethod.GET, null, new ParameterizedTypeReference<List<OfficeDetails>>() {
        }).getBody();

        // Only CONSUMER documentation is requested. The list stays empty when that call fails.
        String documentaion = CORPORATE_BASE_URL + "/api/corporate/setting/document/active/type?type=CONSUMER";
        List<Documentation> documentationList = new LinkedList<>();
        try {
            documentationList = template.exchange(documentaion, HttpMethod.GET, null, new ParameterizedTypeReference<List<Documentation>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<Documents> documentsList = null;

        // No try here, and every returned document must carry a documentation object, because the
        // stream below dereferences it.
        String url = CORPORATE_BASE_URL + "/api/corporate/file/list?id=" + gid;
        documentsList = template.exchange(url, HttpMethod.GET, null, new ParameterizedTypeReference<List<Documents>>() {
        }).getBody();
        // Collecting the uploaded documentation ids into a Set makes each membership check in the
        // loop below a hash lookup.
        Set<Integer> uploadedDocumentationIds = documentsList.stream()
                .map(d -> d.getDocumentation().getId())
                .collect(Collectors.toSet());

        // Marks each documentation row that already has an uploaded file. For example, uploaded
        // ids {3, 7} against rows 3, 5, 7 flag rows 3 and 7 and leave row 5 unchanged.
        for (Documentation doc : documentationList) {
            if(uploadedDocumentationIds.contains(doc.getId()))
            {
                doc.setDocUpLoadStatus(true);
            }
        }
        // The termConditions attribute is added only when the fetch succeeds, so on failure the
        // key is absent from the model rather than null.
        String termcondition = CORPORATE_BASE_URL + "/api/term/condition/list";
        List<TermCondition> termConditions = null;

        try {
            termConditions = template.exchange(termcondition, HttpMethod.GET, null, new ParameterizedTypeReference<List<TermCondition>>() {
            }).getBody();
            model.addAttribute("termConditions", termConditions);

        } catch (Exception e) {
            e.printStackTrace();
        }
        String companyinfo = CORPORATE_BASE_URL + "/api/financial/companyinfo?gid=" + gid;
        List<CompanyInfo> companyInfos = template.exchange(companyinfo, HttpMethod.GET, null, new ParameterizedTypeReference<List<CompanyInfo>>() {
        }).getBody();

        String debtlist = CORPORATE_BASE_URL + "/api/debt/structure/list";
        List<DebtStructure> debtStructures = template.exchange(debtlist, HttpMethod.GET, null, new ParameterizedTypeReference<List<DebtStructure>>() {
        }).getBody();
        // Stays null on failure and is still added to the model as natureRisks.
        String natureOfRisk = CORPORATE_BASE_URL + "/api/corporate/nature/risk/naturerisks";
        List<NatureRisks> natureRisks = null;
        try {
            natureRisks = template.exchange(natureOfRisk, HttpMethod.GET, null, new ParameterizedTypeReference<List<NatureRisks>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String networthparticular = CORPORATE_BASE_URL + "/api/net/worth/particular/list";
        List<NetWorthParticular> netWorthParticulars = new ArrayList<>();
        try {
            netWorthParticulars = template.exchange(networthparticular, HttpMethod.GET, null, new ParameterizedTypeReference<List<NetWorthParticular>>() {
            }).getBody();
            model.addAttribute("netWorthParticulars", netWorthParticulars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Existing security
        String existingSecurities = CORPORATE_BASE_URL + "/api/corporate/settings/security/list";
        List<Security> securities = new ArrayList<>();
        try {
            securities = template.exchange(existingSecurities, HttpMethod.GET, null, new ParameterizedTypeReference<List<Security>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String companysizepoint = CORPORATE_BASE_URL + "/api/companysize/list";
        List<CompanySize> companySizes = template.exchange(companysizepoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<CompanySize>>() {
        }).getBody();

        // The fetch type is looked up by foldername, not page, together with gid. On failure
        // fetch_type becomes an empty string, so the template receives either an InfoSetting or
        // "".
        String cib_or_manual = CORPORATE_BASE_URL + "/api/corporate/navsetting/info/get/by/page?page=" + foldername + "&gid=" + gid;
        try {
            InfoSetting infoSetting = template.exchange(cib_or_manual, HttpMethod.GET, null, InfoSetting.class).getBody();
            model.addAttribute("fetch_type", infoSetting);
        } catch (Exception e) {
            e.printStackTrace();
            model.addAttribute("fetch_type", "");
        }

        // companyIndustryTypes, proposedSecurities, customerName and general_info are each added
        // only when their own call succeeds.
        List<CompanyIndustryType> companyIndustryTypes = new ArrayList<>();
        try {
            String companyIndustryType = CORPORATE_BASE_URL + "/api/corporate/setting/companyIndustryType/list";
            companyIndustryTypes = template.exchange(companyIndustryType, HttpMethod.GET, null, new ParameterizedTypeReference<List<CompanyIndustryType>>() {
            }).getBody();
            model.addAttribute("companyIndustryTypes", companyIndustryTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<ProposeSecurity> proposeSecurities = new ArrayList<>();
        try {
            String pro = CORPORATE_BASE_URL + "/api/propose/settings/security/list";
            proposeSecurities = template.exchange(pro, HttpMethod.GET, null, new ParameterizedTypeReference<List<ProposeSecurity>>() {
            }).getBody();
            model.addAttribute("proposedSecurities", proposeSecurities);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String endCustomerName = CORPORATE_BASE_URL + "/api/corporate/generalinfo/get/customer/name?gid=" + gid;
            String customerName = template.exchange(endCustomerName, HttpMethod.GET, null, String.class).getBody();
            model.addAttribute("customerName", customerName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String generalinfobyid = CORPORATE_BASE_URL + "/api/corporate/generalinfo/findbyid?id=" + gid;
            GeneralInfo generalInfo = template.exchange(generalinfobyid, HttpMethod.GET, null, GeneralInfo.class).getBody();
            model.addAttribute("general_info", generalInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stays an empty list when the statement list call fails.
        List<FinanceInfo> financeInfos = new ArrayList<>();

        String endPoint = CORPORATE_BASE_URL + "/financial/statement/list?gid=" + gid;
        try {
            financeInfos = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<FinanceInfo>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }


        model.addAttribute("branchlist", branchService.getList());
        model.addAttribute("infoSettingId", infoid);
        model.addAttribute("financeInfos", financeInfos);
        model.addAttribute("securities", securities);
        model.addAttribute("natureRisks", natureRisks);
        model.addAttribute("debtList", debtStructures);
        model.addAttribute("lebelDetails", lebelDetails);
        // A JSON copy of the same label details is added as well, for the template to embed as an
        // input value.
        String lebelDetailsJson = new Gson().toJson(lebelDetails);
        model.addAttribute("lebelDetailsinput", lebelDetailsJson);
        model.addAttribute("documentationList", documentationList);
        model.addAttribute("companyInfolist", companyInfos);
        model.addAttribute("companysizes", companySizes);

        // facilityTypes, fctTypeGroups and facilityTypesFunded are model keys set only on success;
        // a failed group fetch is also logged before its stack trace.
        String facilitytypes = CORPORATE_BASE_URL + "/api/facilitytype/list";
        List<FacilityType> facilityTypes = new ArrayList<>();
        try {
            facilityTypes = template.exchange(facilitytypes, HttpMethod.GET, null, new ParameterizedTypeReference<List<FacilityType>>() {
            }).getBody();
            model.addAttribute("facilityTypes", facilityTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //to fetch all the existing facility type group
        String facilityTypeGroup = CORPORATE_BASE_URL + "/api/facility/type/group/list";
        List<FCTGroup> fctGroups = new ArrayList<>();
        try {
            fctGroups = template.exchange(facilityTypeGroup, HttpMethod.GET, null, new ParameterizedTypeReference<List<FCTGroup>>() {
            }).getBody();
            model.addAttribute("fctTypeGroups", fctGroups);
        } catch (Exception e) {
            log.info(MarkerUtil.USL_MARKER, "facility type group exception : ");
            e.printStackTrace();
        }

        //get funded facility types
        List<FacilityType> facilityTypesFunded = new ArrayList<>();
        try {
            String endpointFacilityFunded = CORPORATE_BASE_URL + "/api/facilitytype/funded/list";
            facilityTypesFunded = template.exchange(endpointFacilityFunded, HttpMethod.GET, null, new ParameterizedTypeReference<List<FacilityType>>() {
            }).getBody();
            model.addAttribute("facilityTypesFunded", facilityTypesFunded);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The branch id comes from the stored user record rather than the principal's branch code.
        // Any failure in that chain or in the fetch leaves an empty list, which is still added.
        List<ReportSignature> reportSignatures = new ArrayList<>();
        try {
            String selectSig = CORPORATE_BASE_URL + "/api/corporate/reportSignature/get/branch/wise?branchId=" +
                    userDao.findById(user.getId()).getBranch().getBranchId();
            reportSignatures = template.exchange(selectSig, HttpMethod.GET, null, new ParameterizedTypeReference<List<ReportSignature>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.addAttribute("reportSignatures",reportSignatures);
        try {
            // matches requires the whole string to fit the pattern, so both names must be
            // non-empty and hold only ASCII letters, digits, underscore or hyphen. For example,
            // "cib_info" passes, while "a/b" or "" send the error view instead of building a
            // template path.
            if (!foldername.matches("[A-Za-z0-9_-]+") || !page.matches("[A-Za-z0-9_-]+")) {
                return "corporate/error/custom_error";
            }
            // For example, foldername "finance" and page "statement" resolve to
            // corporate/contents/initiation/forms/finance/statement.
            return "corporate/contents/initiation/forms/" + foldername + "/" + page;
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * JSON form of the label settings lookup that loadHtml does for infoid. infoId binds as an
     * int, so non-numeric values are rejected before the method runs, and any failure returns an
     * empty list.
     */
    @GetMapping("/get/label/details")
    @ResponseBody
    public List<OfficeDetails> getOfficeDetailsByInfoId(@RequestParam("infoId") int infoId) {
        List<OfficeDetails> labelDetails = new ArrayList<>();
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/lebel/info/settings/list?infoid=" + infoId;
            labelDetails = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<OfficeDetails>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return labelDetails;
    }

    /**
     * Forwards classname as the ClassName query parameter together with cid. The reply is returned
     * as an untyped list, exactly as received, with no try around the call.
     */
    @GetMapping("/show/infosetting/list")
    @ResponseBody
    public List<Object> listOfInfoset(@RequestParam("classname") String classname,@RequestParam("cid") String cid) {
        String endpoint = CORPORATE_BASE_URL + "/api/info/settings/list?ClassName=" + classname+"&cid="+cid;

        List<Object> objects = template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<Object>>() {
        }).getBody();
        return objects;
    }

    /**
     * Looks up a customer by CBS id in SEBL. When the call fails, an empty CustomerID is returned
     * instead of an error.
     */
    @GetMapping("/sebl/customer/name")
    @ResponseBody
    public CustomerID getCustomerName(@RequestParam("cus_id") String cus_id) {
        CustomerID customerID = new CustomerID();
        try {
            String endPoint = SEBL_BASE_URL + "/sebl/customer/name?customerID=" + cus_id;
            customerID = template.exchange(endPoint, HttpMethod.GET, null, CustomerID.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customerID;
    }

    /**
     * Fetches GeneralInfo from SEBL by customer id and group id. The result is logged, and a
     * failure returns an empty GeneralInfo.
     */
    @GetMapping("/sebl/initial/info")
    @ResponseBody
    public GeneralInfo getFromSEBL(@RequestParam("customerID") String customerID, @RequestParam("groupID") String groupID) {
        GeneralInfo generalInfo = new GeneralInfo();
        try {
            String endPoint = SEBL_BASE_URL + "/initial/info?customerID=" + customerID + "&groupID=" + groupID;
            generalInfo = template.exchange(endPoint, HttpMethod.GET, null, GeneralInfo.class).getBody();
            log.info(MarkerUtil.USL_MARKER, "general info : {}", generalInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return generalInfo;
    }

    /**
     * gid binds as an int and the read is delegated to the service unchanged.
     */
    @GetMapping("/get/general/info")
    @ResponseBody
    public GeneralInfo getGenInfo(@RequestParam("gid") int gid) {
        return corporateLoanService.getGenInfo(gid);
    }

    /**
     * Takes the record as a JSON body, logs its proposal date, and returns the service's update
     * result.
     */
    @PostMapping("/general/info/update")
    @ResponseBody
    public boolean updateGeneralInfo(@RequestBody GeneralInfo generalInfo) {
        log.info(MarkerUtil.USL_MARKER, "proposal date: {}", generalInfo.getProposalDate());
        return corporateLoanService.updateGenInfo(generalInfo);
    }

    /**
     * Returns null on failure, unlike the empty defaults elsewhere in this class, so callers must
     * handle a null list.
     */
    @GetMapping("/get/proposal/types")
    @ResponseBody
    public List<ProposalTypeDto> getProposalTypes() {
        try {
            String proposalTypeListEndpoint = CORPORATE_BASE_URL + "/api/corporate/setting/proposal/list";
            return template.exchange(proposalTypeListEndpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<ProposalTypeDto>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
