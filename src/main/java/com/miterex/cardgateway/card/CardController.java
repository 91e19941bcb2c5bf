/*
 * Spring MVC controller under /card that serves JSON user lists for workflow steps and builds the
 * model for the card details page. The list endpoints read the logged-in UserPrincipal from
 * SecurityContextHolder and pass the task code, the principal's module and a branch code to
 * UserListForWorkflow; getRespectiveUser and getAsignee call the workflow service directly through
 * the shared RestTemplate. cardDetails gathers data from local services, the card service at
 * CARD_BASE_URL and the rules service at RULES_BASE_URL. It adds DMS type, name and URL to each
 * document list, puts everything into the Model and returns a view name. Many remote calls sit in
 * try/catch blocks that print the stack trace and keep an empty or default value, so the page
 * still renders when they fail. Calls outside such blocks pass their exceptions up and abort the
 * request.
 */
package com.miterex.cardgateway.card;

import com.miterex.base.DmsFileSaver;
import com.miterex.base.JsonHandler;
import com.miterex.branch.Branch;
import com.miterex.branch.BranchService;
import com.miterex.cardgateway.branchlevelcomments.managerrecommendation.ManagerRecommendationDto;
import com.miterex.cardgateway.cardSupportingDoc.CardSupportingDocDto;
import com.miterex.cardgateway.cardreport.CardReportDto;
import com.miterex.cardgateway.cardreport.customerinfo.CustomerInfoDto;
import com.miterex.cardgateway.commentBox.CommentDto;
import com.miterex.cardgateway.customerinfo.employment.employmentinfo.EmploymentInfoDto;
import com.miterex.cardgateway.customerinfo.familyinfo.SpouseInfoDto;
import com.miterex.cardgateway.customerinfo.personalinfo.PersonalInfoDto;
import com.miterex.cardgateway.decisioncomments.DecisionComments;
import com.miterex.cardgateway.generalinfo.GeneralInfoDto;
import com.miterex.cardgateway.generalinfo.GeneralInfoService;
import com.miterex.cardgateway.generalinfo.TemporaryGeneralDto;
import com.miterex.cardgateway.lookup.checkListSalariedPerson.CheckListSalariedPersonDto;
import com.miterex.cardgateway.lookup.cibreport.CibReportEntity;
import com.miterex.cardgateway.lookup.cibreport.CibReportService;
import com.miterex.cardgateway.lookup.cibstatus.CibStatusDto;
import com.miterex.cardgateway.lookup.country.CountryDto;
import com.miterex.cardgateway.lookup.education.Education;
import com.miterex.cardgateway.lookup.facilitytypeparticularselection.CardParticularDTO;
import com.miterex.cardgateway.lookup.legalstatus.LegalStatusDto;
import com.miterex.cardgateway.lookup.query.QueryTypeDto;
import com.miterex.cardgateway.preview.creditAsessment.CreditAssessmentDto;
import com.miterex.cardgateway.recommandedAmount.RecommendedAmountDTO;
import com.miterex.cardgateway.user_signature_details.UserSignatureDetails;
import com.miterex.document.DocumentEntity;
import com.miterex.document.DocumentService;
import com.miterex.documentChecklist.DocumentChecklistDto;
import com.miterex.documentChecklist.DocumentChecklistEntity;
import com.miterex.documentChecklist.DocumentChecklistRepository;
import com.miterex.report.CaseLifeCycleDto;
import com.miterex.report.ReportService;
import com.miterex.retail.reports.documentationchecklist.DocumentationCheckListReport;
import com.miterex.role.RoleDao;
import com.miterex.user.User;
import com.miterex.user.UserDao;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card")
public class CardController {

    @Autowired
    private GeneralInfoService genService;
    @Autowired
    private BranchService branchService;
    @Autowired
    private RoleDao role;
    @Autowired
    private ReportService reportService;


    @Autowired
    private DmsFileSaver dmsFileSaver;

    @Autowired
    private CibReportService cibReportService;

    /**
     * Base URL of the card service, injected from configuration; each card-service path in
     * cardDetails, such as "/api/card/comments/count", is appended to it by plain string
     * concatenation.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;


    /**
     * Base URL of the rules service; cardDetails reads the decision list for a task code from it.
     */
    @Value("${lms.services.module.rules.api.base-url}")
    private String RULES_BASE_URL;
    /**
     * Base URL of the workflow service; getRespectiveUser and getAsignee append their paths and
     * query strings to it.
     */
    @Value("${lms.services.module.workflow.api.base-url}")
    private String WORKFLOW_API;
    /**
     * Shared client for every remote call in this controller; with Spring's default error handler,
     * exchange throws on 4xx and 5xx responses, which is why most calls are wrapped in try/catch.
     */
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @Autowired
    private DocumentService documentService;

    /**
     * Supplies the decision list returned by getUserForCPVandCIB.
     */
    @Autowired
    private CPBandCIBUsers cpBandCIBUsers;
    /**
     * Resolves workflow users from a task code, a module and a branch code; three endpoints below
     * delegate to it.
     */
    @Autowired
    private UserListForWorkflow userListForWorkflow;

    @Autowired
    DocumentChecklistRepository documentChecklistRepository;
    /**
     * Loads User records by numeric id so getRespectiveUser can attach a first name to the id
     * returned by the workflow service.
     */
    @Autowired
    private UserDao userDao;
    public Long spouseCustId;

    /**
     * Returns, as JSON, the decisions CPBandCIBUsers yields for the dc parameter; because dc is
     * required, Spring rejects a request without it with a 400 before this method runs.
     */
    @GetMapping("/getCPVandCIB/Users")
    @ResponseBody
    public List<Decision> getUserForCPVandCIB(@RequestParam(value = "dc", required = true) String decision) {

        return cpBandCIBUsers.getCPVandCIB(decision);
    }
    /**
     * Lists workflow users for a task code within a branch. branchId must parse as an int,
     * otherwise Integer.parseInt throws NumberFormatException and the request fails; the module
     * always comes from the logged-in principal.
     */
    @GetMapping("/getUserListForBranchLevel")
    @ResponseBody
    public List<UserInfo> getBranchLevelUsers(@RequestParam(value = "tc", required = true) String taskCode,
                                              @RequestParam(value = "branchId", required = true) String branchId) {

        // The cast assumes the authentication principal is a UserPrincipal; any other principal
        // type would throw ClassCastException here.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        Branch branch = branchService.findById(Integer.parseInt(branchId));
        String branchCode = null ;
        // The branch's bank code takes priority and the user's own branch code is only a fallback.
        // Example: branch 12 with a null bank code and a user whose branch code is "0123" gives a
        // lookup with "0123".
        if (branch.getBankBranchCode() != null) {
            branchCode = branch.getBankBranchCode();
        } else {
            branchCode = user.getBranchCode();;
        }


        return userListForWorkflow.getBranchLevelUsers( taskCode, user.getModule(),branchCode);
    }

    /**
     * Same lookup as getBranchLevelUsers, but the branch code is fixed to the literal "0001"
     * whatever the caller's own branch is; only tc is taken from the request.
     */
    @GetMapping("/getCMDUSERS")
    @ResponseBody
    public List<UserInfo> getCMDUsers(@RequestParam(value = "tc", required = true) String taskCode) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        return userListForWorkflow.getBranchLevelUsers( taskCode, user.getModule(),"0001");
    }

    /**
     * Asks the workflow service which user handled a process in a given category and returns that
     * user as a one-element list of UserInfo. Only three category groups are handled; any other
     * category returns an empty list without calling the workflow service.
     */
    @GetMapping("/getCardRespectiveUser")
    @ResponseBody
    public List<UserInfo> getRespectiveUser (@RequestParam("procId") String procId,
                                             @RequestParam("category") String category){

        String endPoint;
        String usrId;
        List<UserInfo> userInfos = new ArrayList<>();
        String processCategory;
        // The outer catch covers the remote call, the id parsing and the name lookup. Because each
        // branch adds to userInfos only as its last step, any failure leaves the returned list
        // empty.
        try {
            // Eleven codes, CAFT001 and CAFTR1001 through CAFTR10001, are folded into CAFT001
            // before the query. Example: category "CAFTR3001" and procId "P9" request WORKFLOW_API
            // + "/respective/ca/usr?procId=P9&category=CAFT001".
            if ( category.equals("CAFT001") || category.equals("CAFTR1001") ||category.equals("CAFTR2001") ||category.equals("CAFTR3001")
                    ||category.equals("CAFTR4001") ||category.equals("CAFTR5001") ||category.equals("CAFTR6001") ||category.equals("CAFTR7001")
                    ||category.equals("CAFTR8001") ||category.equals("CAFTR9001") ||category.equals("CAFTR10001") ){
                processCategory = "CAFT001";
                endPoint = WORKFLOW_API + "/respective/ca/usr?procId="+procId+"&category="+processCategory;
                // The body is read as the user id in string form; no request entity is passed, so
                // no user-id header goes with this call.
                usrId =  template.exchange(endPoint, HttpMethod.GET, null,String.class).getBody();

                User respectiveUser = null;
                // A non-numeric or null id is caught here and respectiveUser stays null; the
                // getFirstName call below then throws, and the outer catch turns that into an
                // empty result.
                try {
                    respectiveUser = userDao.findById(Long.parseLong(usrId));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Pairs the id string exactly as the workflow service returned it with the local
                // user's first name.
                UserInfo userInfo = new UserInfo (usrId, respectiveUser.getFirstName());
                userInfos.add(userInfo);
            }
            else if (category.equals("CAFT006")){
                // CAFT006 is forwarded unchanged; the rest of this branch repeats the lookup steps
                // of the CAFT001 group.
                processCategory = "CAFT006";
                endPoint = WORKFLOW_API + "/respective/ca/usr?procId="+procId+"&category="+processCategory;
                usrId =  template.exchange(endPoint, HttpMethod.GET, null,String.class).getBody();

                User respectiveUser = null;
                try {
                     respectiveUser = userDao.findById(Long.parseLong(usrId));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                UserInfo userInfo = new UserInfo (usrId, respectiveUser.getFirstName());
                userInfos.add(userInfo);
            }


            else if (category.equals("CAFT014")){

                // CAFT014 is also forwarded unchanged and handled with the same three steps:
                // workflow query, user lookup, one UserInfo.
                processCategory = "CAFT014";
                endPoint = WORKFLOW_API + "/respective/ca/usr?procId="+procId+"&category="+processCategory;
                usrId =  template.exchange(endPoint, HttpMethod.GET, null,String.class).getBody();

                User respectiveUser = null;
                try {
                    respectiveUser = userDao.findById(Long.parseLong(usrId));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                UserInfo userInfo = new UserInfo (usrId, respectiveUser.getFirstName());
                userInfos.add(userInfo);

            }
        }
        catch (Exception e ){
            e.printStackTrace();
        }

        return userInfos;
    }






    /**
     * Like getBranchLevelUsers, but the caller supplies the branch code directly, so there is no
     * Branch lookup and no fallback to the user's own branch code.
     */
    @GetMapping("/cmdRevToBranchInitList")
    @ResponseBody
    public List<UserInfo> getBranchInitForCmd(@RequestParam(value = "tc", required = true) String taskCode,
                                              @RequestParam(value = "branchCode", required = true) String branchCode) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        return userListForWorkflow.getBranchLevelUsers(taskCode, user.getModule(),branchCode);


    }

    // Builds the model for the card details page
    @GetMapping("/cardDetails")
    public String cardDetails(Model model, @RequestParam(value = "cdi", required = true) String cdi,
                              @RequestParam(value = "tc", required = true) String tc, @RequestParam(value = "pid", required = true) String procId) {

        // cdi identifies the card application throughout this method: it keys the general info,
        // personal info, comments, reports, documents, CIB data and supporting documents. tc
        // selects the decision list, and procId is passed back to the view as pid.
        GeneralInfoDto generalInfo = genService.viewGeneralInfo(cdi);
        generalInfo.setProcId(procId);
        generalInfo.setCategory(tc);
        // Nothing in this method changes this flag, so the model's "editable" attribute is always
        // false.
        boolean blackListUpdate = false;
        generalInfo = genService.viewGeneralInfo(cdi);
        // A new, empty SpouseInfoDto goes into the model as spouseInfo; nothing in this method
        // fills it.
        SpouseInfoDto spouseInfo = new SpouseInfoDto();
        // The temporary general record supplies the card reference id that later serves as caseNo
        // in the case life cycle query.
        TemporaryGeneralDto temp = genService.viewTemporaryGeneral(cdi);
        // The branch supplies the branch name for generalInfo, the bank branch code and branch id
        // for the model, and the bank code that chooses the decision subset below.
        Branch branch = branchService.findById(generalInfo.getBranchId());
        generalInfo.setBranchName(branch.getBranchName());

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Header carrying the principal's id as "user-id"; it is reused for personal info,
        // comments, credit assessment, employment, the signature save, the facility particulars,
        // the recommended amount and the CIB status list.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(header);

        // The {pid} placeholder is filled from the map with cdi, not with procId. Example: cdi
        // "42" requests CARD_BASE_URL + "/api/card/borrower/info/personal/view2?id=42".
        String endPoint = CARD_BASE_URL + "/api/card/borrower/info/personal/view2?id={pid}";
        PersonalInfoDto personalInfo = template.exchange(endPoint, HttpMethod.GET, req, PersonalInfoDto.class,
                Collections.singletonMap("pid", cdi)).getBody();

        String endPointComment = CARD_BASE_URL + "/api/card/comments/getComments?cdi={cdi}&uid={uid}";
        // The two trailing arguments fill {cdi} and {uid} by position.
        List<CommentDto> listComment = template.exchange(endPointComment, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<CommentDto>>() {}, cdi, req.getHeaders().toString()).getBody();
        String userName = "";
        // Each comment's user field arrives as a UID and is replaced in place with the user name
        // RoleDao returns, so the view shows names.
        for (int i = 0; i < listComment.size(); i++) {
            userName = role.getUsernameByUID(listComment.get(i).getUser());
            listComment.get(i).setUser(userName);
        }
        String creditassesment = CARD_BASE_URL + "/api/card/preview/creditAsessment/find?id={pid}";
        CreditAssessmentDto credit = template.exchange(creditassesment, HttpMethod.GET, req, CreditAssessmentDto.class,
                Collections.singletonMap("pid", cdi)).getBody();

        // The customer id from personal info keys the employment lookup and is also copied into
        // generalInfo below.
        Long customerId = personalInfo.getCustomerId();
        String endpointe = CARD_BASE_URL + "/api/card/borrower/info/employment/view?id={id}";
        EmploymentInfoDto employmentInfo = new EmploymentInfoDto();
        // A failed employment call is swallowed without logging, so the page gets the empty
        // EmploymentInfoDto created above.
        try {
            employmentInfo = template.exchange(endpointe, HttpMethod.GET,
                    req, EmploymentInfoDto.class, Collections.singletonMap("id", customerId)).getBody();
        } catch (Exception e) {
        }

        generalInfo.setCustomerId(personalInfo.getCustomerId());
        model.addAttribute("personalInfo", personalInfo);
        model.addAttribute("empInfo", employmentInfo);
        model.addAttribute("generalInfo", generalInfo);
        model.addAttribute("branchCode", branch.getBankBranchCode());
        model.addAttribute("temp", temp);
        model.addAttribute("spouseInfo", spouseInfo);
        model.addAttribute("cdi", cdi);
        model.addAttribute("editable", blackListUpdate);
        model.addAttribute("isShowEdith", true);
        model.addAttribute("navbar", "show");
        model.addAttribute("tc", tc);
        model.addAttribute("creditassesment", credit);
        model.addAttribute("branchId", branch.getBranchId());
        model.addAttribute("pid", procId);
        model.addAttribute("listComment", listComment);

        // The decision list for tc is fetched without headers and outside any try block, so a
        // failure of the rules service aborts the whole page.
        String endPointRules = RULES_BASE_URL + "/decision/list?tc=" + tc;
        List<Decision> decision = template.exchange(endPointRules, HttpMethod.GET, null,
                new ParameterizedTypeReference<List<Decision>>() {}).getBody();

        // For the six codes CAFT001 and CAFTR4001 to CAFTR8001, bank code "0001" gets the last
        // decision and any other bank code gets the first, in both cases as a single Decision
        // rather than a list. If the list is null or empty in these cases, no decisionList
        // attribute is added at all.
        if (("0001".equals(branch.getBankBranchCode()) && ("CAFT001".equals(tc))) ||
                ("0001".equals(branch.getBankBranchCode()) && ("CAFTR4001".equals(tc))) || ("0001".equals(branch.getBankBranchCode()) && ("CAFTR5001".equals(tc)))
                ||("0001".equals(branch.getBankBranchCode()) && ("CAFTR6001".equals(tc))) ||("0001".equals(branch.getBankBranchCode()) && ("CAFTR7001".equals(tc)))||
                ("0001".equals(branch.getBankBranchCode()) && ("CAFTR8001".equals(tc)))) {
            if (decision != null && !decision.isEmpty()) {
                // Example: tc "CAFTR5001", bank code "0001" and decisions [A, B, C] give
                // decisionList = C.
                Decision lastDecision = decision.get(decision.size() - 1);
                model.addAttribute("decisionList", lastDecision);
            }
        } else if ((!"0001".equals(branch.getBankBranchCode()) && ("CAFT001".equals(tc))) ||
                (!"0001".equals(branch.getBankBranchCode()) && ("CAFTR4001".equals(tc))) || (!"0001".equals(branch.getBankBranchCode()) && ("CAFTR5001".equals(tc))) ||
                (!"0001".equals(branch.getBankBranchCode()) && ("CAFTR6001".equals(tc))) || (!"0001".equals(branch.getBankBranchCode()) && ("CAFTR7001".equals(tc)))||
                (!"0001".equals(branch.getBankBranchCode()) && ("CAFTR8001".equals(tc)))) {
            if (decision != null && !decision.isEmpty()) {
                // Example: tc "CAFT001", bank code "0002" and decisions [A, B, C] give
                // decisionList = A.
                Decision firstDecision = decision.get(0);
                model.addAttribute("decisionList", firstDecision);
            }
        }  else if ("CAFT004".equals(tc) && "Supplementary".equals(generalInfo.getNatrPropName())) {
            if (decision != null && !decision.isEmpty()) {
                // For CAFT004 with natrPropName "Supplementary", the first and third decisions are
                // kept; this needs at least three decisions, since get(2) on a shorter list throws
                // IndexOutOfBoundsException, which this method does not catch.
                List<Decision> selectedDecisions = Arrays.asList(decision.get(0), decision.get(2));
                model.addAttribute("decisionList", selectedDecisions);
            }
        } else if ("CAFT004".equals(tc) && !"Supplementary".equals(generalInfo.getNatrPropName())) {
            if (decision != null && !decision.isEmpty()) {
                // Any other natrPropName under CAFT004 keeps the second and third decisions;
                // decisions [A, B, C] give [B, C], under the same three-element requirement.
                List<Decision> selectedDecisions = Arrays.asList(decision.get(1), decision.get(2));
                model.addAttribute("decisionList", selectedDecisions);
            }
        }else
            model.addAttribute("decisionList", decision != null ? decision : Collections.emptyList());


        // Each visit to the page posts a UserSignatureDetails record (user id, task code, cdi and
        // full name) to the card service; a failure is printed and the page continues.
        try {
            UserSignatureDetails userSignatureDetails = new UserSignatureDetails();
            userSignatureDetails.setUserId(String.valueOf(user.getId()));
            userSignatureDetails.setTaskCode(tc);
            userSignatureDetails.setCardId(cdi);

            // First and last name are joined with no separator, so "A" and "B" give "AB".
            userSignatureDetails.setUserFullName(user.getFirstName() + user.getLastName());

            String entryPoint = CARD_BASE_URL + "/user/signature/save";
            // The body is the JSON form produced by JsonHandler, sent with the same user-id header
            // as the GET calls.
            HttpEntity<String> signatureReq = new HttpEntity<String>(jsonHandler.convertToJSON(userSignatureDetails), header);
            UserSignatureDetails body = template.exchange(entryPoint, HttpMethod.POST, signatureReq,
                    UserSignatureDetails.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }


        String id = String.valueOf(personalInfo.getCustomerId());
        // Reports for cdi are fetched without headers; each entry then gets its URL and type from
        // DocumentService by DMS file id. A null response skips that step and is placed in the
        // model as null.
        String endPointReport = CARD_BASE_URL + "/api/report/ReportList?cdi={cdi}";
        List<DocumentEntity> reportList = new ArrayList<>();
        reportList = template.exchange(endPointReport, HttpMethod.GET, null, new ParameterizedTypeReference<List<DocumentEntity>>() {},
                Collections.singletonMap("cdi", cdi)).getBody();

        if (reportList != null && reportList.size() > 0) {
            for (DocumentEntity report : reportList) {
                report.setDocumentUrl(documentService.getDocumentUrl(report.getDmsFileId()));
                report.setDocumentType(documentService.getDocumentType(report.getDmsFileId()));
            }
        }
        model.addAttribute("reportList", reportList);

        // Sanction letters go through the same fetch and DocumentService enrichment as the report
        // list above.
        String endPointSantionLetter = CARD_BASE_URL + "/api/report/SanctionLetterList?cdi={cdi}";
        List<DocumentEntity> sanctionLetterList = new ArrayList<>();
        sanctionLetterList = template.exchange(endPointSantionLetter, HttpMethod.GET, null, new ParameterizedTypeReference<List<DocumentEntity>>() {},
                Collections.singletonMap("cdi", cdi)).getBody();

        if (sanctionLetterList != null && sanctionLetterList.size() > 0) {
            for (DocumentEntity report : sanctionLetterList) {
                report.setDocumentUrl(documentService.getDocumentUrl(report.getDmsFileId()));
                report.setDocumentType(documentService.getDocumentType(report.getDmsFileId()));
            }
        }
        model.addAttribute("sanctionLetterList", sanctionLetterList);

        // Local documents for cdi, enriched the same way; this loop has no null check, so
        // documentList must return a list.
        List<DocumentEntity> documentEntityList = documentService.documentList(cdi);
        for (DocumentEntity singleDocEntity : documentEntityList) {
            singleDocEntity.setDocumentUrl(documentService.getDocumentUrl(singleDocEntity.getDmsFileId()));
            singleDocEntity.setDocumentType(documentService.getDocumentType(singleDocEntity.getDmsFileId()));
        }
        model.addAttribute("documentEntityList", documentEntityList);

        List<DocumentationCheckListReport> docList = null;
        List<DocumentationCheckListReport> doclinkedListReport = new LinkedList<>();

        // The documentation checklist is rebuilt into new DTOs whose document name is the file
        // name and whose type comes from DmsFileSaver. Entries are added one at a time, so a
        // failure midway leaves the entries added before it in the model.
        try {
            String reqUrl = CARD_BASE_URL + "/api/dcl-checklist/report/cardDocCheclist?cdi={cdi}&filename=CARD_DCL_";
            // The single vararg fills {cdi}; the filename=CARD_DCL_ query part is fixed.
            docList = template.exchange(reqUrl, HttpMethod.GET, null, new ParameterizedTypeReference<List<DocumentationCheckListReport>>() {}, cdi).getBody();
            for (DocumentationCheckListReport dto : docList) {

                DocumentationCheckListReport checkListReport = new DocumentationCheckListReport();
                checkListReport.setDocumentName(dto.getFileName());
                checkListReport.setDocumentType(dmsFileSaver.getDocumentType(dto.getDmsFileId()));
                checkListReport.setDmsFileId(dto.getDmsFileId());
                checkListReport.setFileName(dto.getFileName());
                doclinkedListReport.add(checkListReport);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        model.addAttribute("cardDocumentchecklistReport", doclinkedListReport);


        // Active query types, requested with a freshly built header that carries the same user-id
        // value.
        String entryPoint = CARD_BASE_URL + "/api/card/lookup/querytype/active/list";
        HttpHeaders header1 = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req2 = new HttpEntity<String>(header1);

        List<QueryTypeDto> queryTypeList = template.exchange(entryPoint, HttpMethod.GET, req2,
                new ParameterizedTypeReference<List<QueryTypeDto>>() {}).getBody();
        model.addAttribute("queryTypeList", queryTypeList);

        // appTypeId and cardTypeId select the facility particular record; a null id is
        // concatenated into the URL as the text "null".
        GeneralInfoDto gt = genService.viewGeneralInfo(cdi);
        Integer appTypeId = gt.getAppTypeId();
        Integer cardTypeId = gt.getCardTypeId();

        String endPoint4 = CARD_BASE_URL + "/api/card/facility-type/particular-selection/view?appTypeId=" + appTypeId + "&cardTypeId=" + cardTypeId;
        HttpEntity<String> req4 = new HttpEntity<String>(header);
        CardParticularDTO cardParticularDTO = new CardParticularDTO();
        try {
            // On failure the empty CardParticularDTO created above is kept and placed in the
            // model.
            cardParticularDTO = template.exchange(endPoint4, HttpMethod.GET, req4, CardParticularDTO.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }

        model.addAttribute("cardParticularDTO", cardParticularDTO);

        RecommendedAmountDTO recommendObject = new RecommendedAmountDTO();
        // On failure recommendObject stays the empty RecommendedAmountDTO created before this
        // block.
        try {
            String endPointRec = CARD_BASE_URL + "/api/card/recommanded-amount/view?id=" + cdi;
            HttpEntity<String> req5 = new HttpEntity<String>(header);
            recommendObject = template.exchange(endPointRec, HttpMethod.GET, req5,
                    RecommendedAmountDTO.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Long userId = user.getId();
        model.addAttribute("userId", userId);

        String caselifecycle = CARD_BASE_URL + "/api/card/report/caselifecyclesearchwithcomment?caseNo={caseNo}&cardId={cardId}";
        // POST with no body; the positional arguments fill caseNo with the card reference id from
        // temp and cardId with cdi. This call is not wrapped in try, so a failure aborts the page.
        List<CaseLifeCycleDto> caseLifeCycleDtos = template.exchange(caselifecycle, HttpMethod.POST, null,
                new ParameterizedTypeReference<List<CaseLifeCycleDto>>() {}, temp.getCardRefId(), cdi).getBody();
        // Add the user names to the case life cycle entries
        reportService.addUserNameInListById(caseLifeCycleDtos);
        model.addAttribute("caseInitiation", caseLifeCycleDtos);

        // Builds a flat list that alternates category code and category name, once per distinct
        // category, in first-seen order. Example: entries in categories X, Y, X named "Init" and
        // "Review" give [X, Init, Y, Review]. contains searches the whole list, names included.
        List<String> caseNameGroup = new LinkedList<>();
        for (CaseLifeCycleDto caseLifeCycle : caseLifeCycleDtos) {
            if (!caseNameGroup.contains(caseLifeCycle.getCategory())) {
                caseNameGroup.add(caseLifeCycle.getCategory());
                caseNameGroup.add(caseLifeCycle.getCategoryName());
            }
        }
        model.addAttribute("caseNames", caseNameGroup);

        List<CardReportDto> cardReportDtos = null;
        List<CardReportDto> cardReportDtos1 = new LinkedList<>();
        List<DocumentEntity> cibDocumentEntityList = new ArrayList<>();
        // CIB documents and the sanction-letter report share one try block, so a failure while
        // enriching CIB documents also skips the sanction-letter fetch. Sanction-letter DTOs take
        // their document name from DmsFileSaver.
        try {
            cibDocumentEntityList = documentService.cibDocumentList(String.valueOf(cdi));
            for (DocumentEntity singleDocEntity : cibDocumentEntityList) {
                singleDocEntity.setDocumentUrl(documentService.getDocumentUrl(singleDocEntity.getDmsFileId()));
                singleDocEntity.setDocumentType(documentService.getDocumentType(singleDocEntity.getDmsFileId()));
            }
            String cardreportsanctionletter = CARD_BASE_URL + "/api/card/report/list?cid=" + cdi + "&filename=sanctionletter";
            cardReportDtos = template.exchange(cardreportsanctionletter, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<CardReportDto>>() {}).getBody();
            for (CardReportDto dto : cardReportDtos) {

                CardReportDto cardReportDto = new CardReportDto();
                cardReportDto.setDocumentName(dmsFileSaver.getDocumentName(dto.getDmsFileId()));
                cardReportDto.setDocumentType(dmsFileSaver.getDocumentType(dto.getDmsFileId()));
                cardReportDto.setDmsFileId(dto.getDmsFileId());
                cardReportDto.setFileName(dto.getFileName());
                cardReportDtos1.add(cardReportDto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        long totalRow = 0;
        try {
            String comments = CARD_BASE_URL + "/api/card/comments/count?cid=" + cdi;
            // totalRow stays 0 when the count call fails; a null body would fail on unboxing to
            // long and also leave 0.
            totalRow = template.exchange(comments, HttpMethod.GET, null,
                    Long.class).getBody();

        } catch (Exception e) {
            e.printStackTrace();
        }


        model.addAttribute("commentscount", totalRow);


        List<CardReportDto> cardReportDtoscreditmemo = null;
        List<CardReportDto> cardreportcreditmemo = new LinkedList<>();
        try {
            // Credit memo reports use the same list endpoint with filename=creditmemocard and the
            // same DmsFileSaver name and type lookup.
            String creditMemoEndPoint = CARD_BASE_URL + "/api/card/report/list?cid=" + cdi + "&filename=creditmemocard";
            cardReportDtoscreditmemo = template.exchange(creditMemoEndPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<CardReportDto>>() {}).getBody();
            for (CardReportDto dto : cardReportDtoscreditmemo) {

                CardReportDto cardReportDto = new CardReportDto();
                cardReportDto.setDocumentName(dmsFileSaver.getDocumentName(dto.getDmsFileId()));
                cardReportDto.setDocumentType(dmsFileSaver.getDocumentType(dto.getDmsFileId()));
                cardReportDto.setDmsFileId(dto.getDmsFileId());
                cardReportDto.setFileName(dto.getFileName());
                cardreportcreditmemo.add(cardReportDto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<CardReportDto> cardReportDtoApplicationform = null;
        List<CardReportDto> cardReportApplicationform = new LinkedList<>();
        try {
            // The application form uses the same pattern with filename=applicationform; each of
            // these blocks fails independently.
            String creditcardApplicationform = CARD_BASE_URL + "/api/card/report/list?cid=" + cdi + "&filename=applicationform";
            cardReportDtoApplicationform = template.exchange(creditcardApplicationform, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<CardReportDto>>() {}).getBody();
            for (CardReportDto dto : cardReportDtoApplicationform) {

                CardReportDto cardReportDto = new CardReportDto();
                cardReportDto.setDocumentName(dmsFileSaver.getDocumentName(dto.getDmsFileId()));
                cardReportDto.setDocumentType(dmsFileSaver.getDocumentType(dto.getDmsFileId()));
                cardReportDto.setDmsFileId(dto.getDmsFileId());
                cardReportDto.setFileName(dto.getFileName());
                cardReportApplicationform.add(cardReportDto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<ManagerRecommendationDto> managerrecommendlist = null;
        try {
            String managerdoc = CARD_BASE_URL + "/api/card/manager-recommendation/list?cid=" + cdi;
            managerrecommendlist = template.exchange(managerdoc, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<ManagerRecommendationDto>>() {}).getBody();

            // Entries whose dmsFileId is null or the text "null" are removed. i is decremented
            // after remove because the next entry shifts into index i. Example: [a(null), b("7")]
            // removes a at i=0, i becomes -1, and the loop checks b at index 0. If the fetch fails
            // the list stays null and null goes into the model.
            for (int i = 0; i < managerrecommendlist.size(); i++) {
                if (managerrecommendlist.get(i).getDmsFileId() != null && !(managerrecommendlist.get(i).getDmsFileId().equals("null"))) {
                    managerrecommendlist.get(i).setDocumentName(dmsFileSaver.getDocumentName(managerrecommendlist.get(i).getDmsFileId()));
                    managerrecommendlist.get(i).setDocumentType(dmsFileSaver.getDocumentType(managerrecommendlist.get(i).getDmsFileId()));

                } else {
                    managerrecommendlist.remove(i);
                    i = i - 1;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        List<DocumentChecklistEntity> documentChecklistEntities= null;
        List<DocumentChecklistDto> documentChecklistDtos = new ArrayList<>();
        if (documentChecklistEntities != null) {
            for (DocumentChecklistEntity entity : documentChecklistEntities) {
                DocumentChecklistDto dto = new DocumentChecklistDto();
                documentChecklistDtos.add(dto);
            }
        }

        if (documentEntityList != null && documentChecklistDtos != null) {
            for (DocumentChecklistDto documentChecklistDto : documentChecklistDtos) {
                for (DocumentEntity entity : documentEntityList) {
                }
            }
        }


        model.addAttribute("documentChecklistEntities", documentChecklistDtos);


        CibReportEntity cibReportEntity = null;
        try {
            // cdi must parse as an int for this lookup; a parse or service failure is printed and
            // cibReportEntity stays null.
            cibReportEntity = cibReportService.getByCardId(Integer.parseInt(cdi));
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<CibReportEntity> cibReportEntityList = null;

        try {
            // All CIB reports for cdi; null on failure, which skips the status marking below.
            cibReportEntityList = cibReportService.getCIBRepListByCDI(cdi);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String entryPointCibDropDown = CARD_BASE_URL + "/api/card/lookup/cib-status/list";
        // The CIB status lookup uses the user-id header and no try block, so its failure aborts
        // the page.
        List<CibStatusDto> cibStatusDtoList = template.exchange(entryPointCibDropDown, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<CibStatusDto>>() {}).getBody();
        if (cibStatusDtoList != null) {
            // Every status is first reset to false, so only the statuses marked by the loop below
            // show as selected.
            for (CibStatusDto statusDto : cibStatusDtoList) {
                statusDto.setStatus(false);
            }
        }

        if (cibReportEntityList != null && cibStatusDtoList != null) {
            for (CibReportEntity reportEntity : cibReportEntityList) {
                for (CibStatusDto cibStatusDto : cibStatusDtoList) {
                    // A status is marked when its id equals the string form of some report's
                    // status id. Example: a report with status id 3 marks only the status whose id
                    // equals "3".
                    if (cibStatusDto.getCibStatusId().equals(reportEntity.getCibStatusId().toString())) {
                        cibStatusDto.setStatus(true);
                    }
                }
            }
        }
        model.addAttribute("cibStatusList", cibStatusDtoList);

        List<CustomerInfoDto> customerInfoDtoList = new ArrayList<>();
        try {
            String customerInfoEndPoint = CARD_BASE_URL + "/api/report/customer-info/list?cid=" + cdi + "&filename=customer_info";
            customerInfoDtoList = template.exchange(customerInfoEndPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<CustomerInfoDto>>() {}).getBody();

            // Customer info documents get their name and type from DmsFileSaver in place; a
            // failure midway leaves later entries without name and type.
            for (int i = 0; i < customerInfoDtoList.size(); i++) {
                customerInfoDtoList.get(i).setDocumentName(dmsFileSaver.getDocumentName(customerInfoDtoList.get(i).getDmsFileId()));
                customerInfoDtoList.get(i).setDocumentType(dmsFileSaver.getDocumentType(customerInfoDtoList.get(i).getDmsFileId()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        List<CardReportDto> cardReportDtosmemo = null;
        List<CardReportDto> cardReportDtoCreditCardRecommend = null;
        List<CardReportDto> cardReportDtoChecklistSalariedPerson = null;


        List<CardReportDto> cardReportDtos1memo = new LinkedList<>();
        List<CardReportDto> cardReportDto1CreditCardRecommend = new LinkedList<>();
        List<CardReportDto> cardReportDto1ChecklistSalariedPerson = new LinkedList<>();


        try {
            // The memo, credit card recommendation and salaried-person checklist reports each have
            // their own try block; unlike the sanction letter and credit memo reports, they use
            // the file name as the document name.
            String memoEndPoint = CARD_BASE_URL + "/api/card/report/list?cid=" + cdi + "&filename=memo";
            cardReportDtosmemo = template.exchange(memoEndPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<CardReportDto>>() {}).getBody();
            for (CardReportDto dto : cardReportDtosmemo) {

                CardReportDto cardReportDto = new CardReportDto();
                cardReportDto.setDocumentName(dto.getFileName());
                cardReportDto.setDocumentType(dmsFileSaver.getDocumentType(dto.getDmsFileId()));
                cardReportDto.setDmsFileId(dto.getDmsFileId());
                cardReportDto.setFileName(dto.getFileName());
                cardReportDtos1memo.add(cardReportDto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Same rebuild as the memo block, with filename=CreditCardRecommendation.
            String cardreportCreditCardRecommendEndPoint = CARD_BASE_URL + "/api/card/report/list?cid=" + cdi + "&filename=CreditCardRecommendation";
            cardReportDtoCreditCardRecommend = template.exchange(cardreportCreditCardRecommendEndPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<CardReportDto>>() {}).getBody();
            for (CardReportDto dto : cardReportDtoCreditCardRecommend) {

                CardReportDto cardReportDto = new CardReportDto();
                cardReportDto.setDocumentName(dto.getFileName());
                cardReportDto.setDocumentType(dmsFileSaver.getDocumentType(dto.getDmsFileId()));
                cardReportDto.setDmsFileId(dto.getDmsFileId());
                cardReportDto.setFileName(dto.getFileName());
                cardReportDto1CreditCardRecommend.add(cardReportDto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Same rebuild again, with filename=CheckList_Salaried_Person.
            String checkSalPeEndPoint = CARD_BASE_URL + "/api/card/report/list?cid=" + cdi + "&filename=CheckList_Salaried_Person";
            cardReportDtoChecklistSalariedPerson = template.exchange(checkSalPeEndPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<CardReportDto>>() {}).getBody();
            for (CardReportDto dto : cardReportDtoChecklistSalariedPerson) {

                CardReportDto cardReportDto = new CardReportDto();
                cardReportDto.setDocumentName(dto.getFileName());
                cardReportDto.setDocumentType(dmsFileSaver.getDocumentType(dto.getDmsFileId()));
                cardReportDto.setDmsFileId(dto.getDmsFileId());
                cardReportDto.setFileName(dto.getFileName());
                cardReportDto1ChecklistSalariedPerson.add(cardReportDto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        List<DecisionComments> decisionComments = new ArrayList<>();

        try {
            String decisioncomments = CARD_BASE_URL + "/api/decision/comments/list?cid=" + cdi;
            // Decision comments fall back to the empty list created above when the call fails.
            decisionComments = template.exchange(decisioncomments, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<DecisionComments>>() {}).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Country and legal status lists come from GeneralInfoService; the education list comes
        // from the card service without a try block.
        List<CountryDto> countryList = genService.getCountryList();


        String eucationListApi = CARD_BASE_URL + "/api/card/setting/education/enablelist";


        List<Education> educationList = template.exchange(eucationListApi, HttpMethod.GET, null,
                new ParameterizedTypeReference<List<Education>>() {}).getBody();

        List<LegalStatusDto> legalStatusList = genService.getLegalStatusList();

        List<CardSupportingDocDto> cardSupportingDocPAO = new ArrayList<>();
        // The PAO, CAT, CIB and OPPS supporting-document lists are all fetched by rdi=cdi outside
        // any try block, so a failure of any of these calls aborts the page.
        cardSupportingDocPAO = template.exchange(CARD_BASE_URL + "/api/card/supportingDoc/pao/getDocListByRdi?rdi=" + cdi, HttpMethod.GET, null, new ParameterizedTypeReference<List<CardSupportingDocDto>>() {}).getBody();

        List<CheckListSalariedPersonDto> checkSalariedPersonList = new ArrayList<>();
        // The salaried-person checklist is fetched without a cdi parameter and goes into the model
        // unchanged.
        checkSalariedPersonList = template.exchange(CARD_BASE_URL + "/api/card/salaried/person/checklist", HttpMethod.GET, null, new ParameterizedTypeReference<List<CheckListSalariedPersonDto>>() {}).getBody();

        List<CardSupportingDocDto> cardSupportingDocCAT = new ArrayList<>();
        cardSupportingDocCAT = template.exchange(CARD_BASE_URL + "/api/card/supportingDoc/cat/getDocListByRdi?rdi=" + cdi, HttpMethod.GET, null, new ParameterizedTypeReference<List<CardSupportingDocDto>>() {}).getBody();

        List<CardSupportingDocDto> cardSupportingDocCIB = new ArrayList<>();
        cardSupportingDocCIB = template.exchange(CARD_BASE_URL + "/api/card/supportingDoc/cib/getDocListByRdi?rdi=" + cdi, HttpMethod.GET, null, new ParameterizedTypeReference<List<CardSupportingDocDto>>() {}).getBody();

        List<CardSupportingDocDto> cardSupportingDocOPPS = new ArrayList<>();
        cardSupportingDocOPPS = template.exchange(CARD_BASE_URL + "/api/card/supportingDoc/opps/getDocListByRdi?rdi=" + cdi, HttpMethod.GET, null, new ParameterizedTypeReference<List<CardSupportingDocDto>>() {}).getBody();

        List<CardSupportingDocDto> latestDocsPAO = new ArrayList<>();
        try {

            if (cardSupportingDocPAO != null && cardSupportingDocPAO.size() > 0) {
                // Every PAO document is enriched before filtering, but only the reduced
                // latestDocsPAO list reaches the model.
                for (CardSupportingDocDto doc : cardSupportingDocPAO) {
                    doc.setDocumentType(dmsFileSaver.getDocumentType(doc.getDmsFileId()));
                    doc.setDocumentName(dmsFileSaver.getDocumentName(doc.getDmsFileId()));
                    doc.setDocumentUrl(dmsFileSaver.getDocumentURL(doc.getDmsFileId()));
                }


                // Documents are sorted by docId, highest first, and those with a null type are
                // dropped. toMap keeps the first value met for each type, so the map holds the
                // highest docId per type. Example: NID documents 5 and 9 keep 9.
                Comparator<CardSupportingDocDto> docIdComparator = Comparator.comparingLong(CardSupportingDocDto::getDocId).reversed();


                List<CardSupportingDocDto> sortedDocs = cardSupportingDocPAO.stream()
                        .filter(doc -> doc.getType() != null)
                        .sorted(docIdComparator)
                        .collect(Collectors.toList());


                Map<String, CardSupportingDocDto> latestDocsByType = sortedDocs.stream()
                        .collect(Collectors.toMap(
                                CardSupportingDocDto::getType, // key extractor
                                doc -> doc, // value extractor (identity function)
                                (existing, replacement) -> existing
                        ));

                // Only the NID and TIN types are read from the map; every other type is dropped.
                // TIN is added before NID, and a missing type is simply absent.
                CardSupportingDocDto latestNID = latestDocsByType.get("NID");
                CardSupportingDocDto latestTIN = latestDocsByType.get("TIN");

                if (latestTIN != null) {
                    latestDocsPAO.add(latestTIN);
                }
                if (latestNID != null) {
                    latestDocsPAO.add(latestNID);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The CAT, CIB and OPPS lists are enriched in place and kept whole; a failure midway
            // leaves later entries without type, name and URL, and each list has its own try
            // block.
            if (cardSupportingDocCAT != null && cardSupportingDocCAT.size() > 0) {
                for (int i = 0; cardSupportingDocCAT.size() > i; i++) {
                    cardSupportingDocCAT.get(i).setDocumentType(dmsFileSaver.getDocumentType(cardSupportingDocCAT.get(i).getDmsFileId()));
                    cardSupportingDocCAT.get(i).setDocumentName(dmsFileSaver.getDocumentName(cardSupportingDocCAT.get(i).getDmsFileId()));
                    cardSupportingDocCAT.get(i).setDocumentUrl(dmsFileSaver.getDocumentURL(cardSupportingDocCAT.get(i).getDmsFileId()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (cardSupportingDocCIB != null && cardSupportingDocCIB.size() > 0) {
                for (int i = 0; cardSupportingDocCIB.size() > i; i++) {
                    cardSupportingDocCIB.get(i).setDocumentType(dmsFileSaver.getDocumentType(cardSupportingDocCIB.get(i).getDmsFileId()));
                    cardSupportingDocCIB.get(i).setDocumentName(dmsFileSaver.getDocumentName(cardSupportingDocCIB.get(i).getDmsFileId()));
                    cardSupportingDocCIB.get(i).setDocumentUrl(dmsFileSaver.getDocumentURL(cardSupportingDocCIB.get(i).getDmsFileId()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (cardSupportingDocOPPS != null && cardSupportingDocOPPS.size() > 0) {
                for (int i = 0; cardSupportingDocOPPS.size() > i; i++) {
                    cardSupportingDocOPPS.get(i).setDocumentType(dmsFileSaver.getDocumentType(cardSupportingDocOPPS.get(i).getDmsFileId()));
                    cardSupportingDocOPPS.get(i).setDocumentName(dmsFileSaver.getDocumentName(cardSupportingDocOPPS.get(i).getDmsFileId()));
                    cardSupportingDocOPPS.get(i).setDocumentUrl(dmsFileSaver.getDocumentURL(cardSupportingDocOPPS.get(i).getDmsFileId()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        model.addAttribute("educationList", educationList);
        model.addAttribute("countryList", countryList);
        model.addAttribute("cibDocumentEntityList", cibDocumentEntityList);
        // cardreportsaction holds the sanction-letter DTOs, and cardSupportingDocPAO holds the
        // filtered TIN and NID list rather than the full PAO list.
        model.addAttribute("cardreportsaction", cardReportDtos1);
        model.addAttribute("recommendObject", recommendObject);
        model.addAttribute("creditmemo", cardreportcreditmemo);
        model.addAttribute("applicationform", cardReportApplicationform);
        model.addAttribute("cibReportEntity", cibReportEntity);
        model.addAttribute("customerinfo", customerInfoDtoList);
        model.addAttribute("memolist", cardReportDtos1memo);
        model.addAttribute("creditCardRecommendlist", cardReportDto1CreditCardRecommend);
        model.addAttribute("checklistSalariedlist", cardReportDto1ChecklistSalariedPerson);
        model.addAttribute("decisionComments", decisionComments);
        model.addAttribute("legalStatusList", legalStatusList);
        model.addAttribute("cardSupportingDocPAO", latestDocsPAO);
        model.addAttribute("cardSupportingDocCAT", cardSupportingDocCAT);
        model.addAttribute("cardSupportingDocCIB", cardSupportingDocCIB);
        model.addAttribute("cardSupportingDocOPPS", cardSupportingDocOPPS);
        model.addAttribute("managerrecommendlist", managerrecommendlist);
        model.addAttribute("checkSalariedPersonList", checkSalariedPersonList);






        // Returns the template name for the details page; the attributes added above are the only
        // data it receives.
        return "card/contents/details/main";
    }



    @GetMapping("/get-asingnee")
    @ResponseBody
    public String getAsignee (@RequestParam ("tc") String tc,
                                 @RequestParam("pid") String pid, @RequestParam ("userId") String userId)   {

        // Forwards tc, pid and userId unchanged to the workflow service and returns its body as
        // plain text. The principal's id goes along as the user-id header, independent of the
        // userId parameter.
        String endPoint = WORKFLOW_API + "/task/getAsigneeForNotification?tc="+tc+"&pid="+pid +"&userId="+userId;
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(header);

        // If the call throws, the caller receives "0"; a successful call with an empty body
        // returns null instead.
        String res = "0";
        try {
            res =  template.exchange(endPoint, HttpMethod.GET, req ,String.class ).getBody();

        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return  res;





    }

}
