/*
 * Serves two GET endpoints under /retail for the retail loan details screen. The preview endpoint
 * forwards a loan id and a cbr value to the retail service and returns the personal-info body as
 * JSON. The page endpoint reads loan general info locally, then calls the retail, rules and
 * corporate services over one shared RestTemplate, putting each result into the Spring MVC model
 * under a fixed attribute name. The document and report lookups each sit in their own try block,
 * so one failed call leaves only its attribute unset while the page still renders. Before
 * returning the view name, the page handler saves a signature-details record for the current user,
 * task code and loan.
 */
package com.miterex.retail.retailDetails;

import com.miterex.Decision.Decision;
import com.miterex.base.DmsFileSaver;
import com.miterex.base.JsonHandler;
import com.miterex.branch.Branch;
import com.miterex.branch.BranchService;
import com.miterex.corporate.comments.Comments;
import com.miterex.corporate.settings.documentation.Documentation;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;
import com.miterex.retail.GeneralInfo.RetailGeneralInfoService;
import com.miterex.retail.consumerDocument.ConsumerDocuments;
import com.miterex.retail.customerinforetail.personalinforetail.PersonalInfoRetailDto;
import com.miterex.retail.lookup.documentCheckListRetail.document.DmsFileSaver_R;
import com.miterex.retail.reports.consumerReportController.ConsumerReportEntity;
import com.miterex.role.RoleDao;
import com.miterex.user.UserPrincipal;
import com.miterex.userSignatureDetails.SignatureDetailsModel;
import com.miterex.userSignatureDetails.SignatureDetailsService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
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
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

/**
 * Handler paths below are relative to this prefix, so the page is served at /retail/retailDetails
 * and the preview lookup at /retail/pan/view.
 */
@RequestMapping(value = { "/retail" })
@Controller
public class RetailDetailsController {

    private static final Logger log = LoggerFactory.getLogger(RetailDetailsController.class);
    // This is the logger the page handler uses for its personal-info line; both loggers here write
    // under this class's name.
    private static final Logger logger = LoggerFactory.getLogger(RetailDetailsController.class);

    // Base URL of the retail service. Every retail path below is appended to it and starts with a
    // slash.
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    // Base URL of the rules service, used here only for the decision list.
    @Value("${lms.services.module.rules.api.base-url}")
    private String RULES_BASE_URL;

    // Turns the user id stored on each comment into a username before the comments reach the view.
    @Autowired
    private RoleDao roleDao;

    // Base URL of the corporate service, used for the comment list and the documentation settings.
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    // Supplies loan general info by id through a direct call rather than a RestTemplate request.
    // The page handler reads the borrower count, loan id and loan type name from its result.
    @Autowired
    private RetailGeneralInfoService retailGeneralInfoService;

    // Consulted only when the task code asks for the list of other branches.
    @Autowired
    private BranchService branchService;


    // Shared client for every outgoing call in this class. With RestTemplate's default error
    // handler, a 4xx or 5xx reply throws, and the try blocks below catch it.
    @Autowired
    private RestTemplate template;

    @Autowired
    private DmsFileSaver_R dmsFileSaver_r;

    // Resolves the display name and type of a stored file from its DMS file id. Every document and
    // report list below is enriched through it.
    @Autowired
    private DmsFileSaver dmsFileSaver;

    // Persists the per-user signature record written at the end of the page handler.
    @Autowired
    private SignatureDetailsService signatureDetailsService;

    // Returns one loan's personal info as JSON by passing loanId and cbr to the retail service's
    // pan/view endpoint. The two values fill {loanId} and {cbr} by position, in the order they are
    // given to exchange, and RestTemplate URL-encodes them. The body is returned unchanged, so the
    // caller receives null if the service sends no body.
    @GetMapping(value = "/pan/view")
    public @ResponseBody PersonalInfoRetailDto getPersonalInfoForPrview(@RequestParam(value = "loanId") String loanId,
                                                              @RequestParam(value = "cbr") String coborrower){

        // Requires an authenticated request whose principal is a UserPrincipal, because the cast
        // fails for any other principal type.
        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // The map supplies a single header, user-id, carrying the caller's numeric id to the
        // retail service.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));

        final String endPoint = RETAIL_BASE_URL +"/api/retail/borrower/personal/pan/view?loanId={loanId}&cbr={cbr}";

        // The entity carries only the headers and no body, which is all a GET needs.
        HttpEntity<String> req = new HttpEntity<>(header);

        final ResponseEntity<PersonalInfoRetailDto> personalInfoResponseEntity = this.template.exchange(endPoint,
                HttpMethod.GET,
                req,
                PersonalInfoRetailDto.class, loanId, coborrower);
        final PersonalInfoRetailDto personalInfo = personalInfoResponseEntity.getBody();

        return personalInfo;

    }



    // Renders the details page for one loan. The rdi value is the general-info id and keys almost
    // every lookup. The pid value is only echoed back to the view. The tc task code picks the
    // decision list, the comm-decision flag and whether branches are loaded. The method returns
    // the template name, and every model attribute is added before that return.
    @GetMapping(value = "/retailDetails")
    public String retailDetails(final Model model,
                                    @RequestParam(value = "rdi") final String genInfoId,
                                    @RequestParam(value = "pid") final String procId,
                                    @RequestParam(value = "tc") final String tc) {

        // Same principal precondition as the preview endpoint; the id is reused for the header,
        // the userId attribute and the signature record.
        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        // Fetched first because later steps read its borrower count, numeric id and loan type
        // name. A null result would stop the page at the next line.
        final LoanGeneralInfoDTO loanGeneralInfo = retailGeneralInfoService.getLoanGenInfo(genInfoId);


        int noOfBorrower = loanGeneralInfo.getNumberOfBorrowers();

        final HttpEntity<String> req = new HttpEntity<>(header);

        // Here the placeholder is filled from a map of named variables rather than by position, so
        // the key must stay "rdi" to match {rdi}.
        final String endPoint = this.RETAIL_BASE_URL +"/api/retail/borrower/personal/view?id={rdi}";

        ResponseEntity<PersonalInfoRetailDto> personalInfoResponseEntity = this.template.exchange(endPoint,
                HttpMethod.GET,
                req,
                PersonalInfoRetailDto.class,Collections.singletonMap("rdi",genInfoId));

        PersonalInfoRetailDto personalInfo = personalInfoResponseEntity.getBody();

        // Logs the DTO's toString output at info level for every page view.
        logger.info("personal info details ; " + personalInfo);


        int loanId = (int) (long)loanGeneralInfo.getId();
        String endPoint0= RETAIL_BASE_URL +"/api/retail/recommended/list?id={loanId}";


        // Decisions for the task code come from the rules service. This call is outside any try
        // block, so its failure ends the request with an exception and no page is rendered.
        final String endPointRules =this.RULES_BASE_URL +"/decision/list?tc={tc}";
        List<com.miterex.Decision.Decision> decision = this.template.exchange(endPointRules, HttpMethod.GET,
                null, new ParameterizedTypeReference<List<com.miterex.Decision.Decision>>() {
                }, tc).getBody();

        // The corporate service returns the loan's comments, keyed by the general-info id passed
        // as cid. Like the decision call, this one is not wrapped in a try block.
        final String endPointComment =this.CORPORATE_BASE_URL +"/api/corporate/comments/getComments?cid={cid}";
        List<Comments> listComment = this.template.exchange(endPointComment, HttpMethod.GET,
                null, new ParameterizedTypeReference<List<Comments>>() {
                },Collections.singletonMap("cid", genInfoId)).getBody();

       // Orders comments by commentId, highest first, so the newest appear at the top. The null
       // check covers a response with no body.
       if(listComment!=null){
           listComment.sort(Comparator.comparing(Comments::getCommentId).reversed());
       }
        String userName ="";
        // Each comment's users field holds a user id when it arrives and a username after this
        // loop, which makes one roleDao lookup per comment. The loop condition repeats the null
        // check so an absent list is skipped.
        for (int i = 0; listComment != null && i <listComment.size() ; i++) {
            userName =  roleDao.getUsernameByUID(listComment.get(i).getUsers());
            listComment.get(i).setUsers(userName);
        }

        // Loads active documentation settings of type CORPORATE. They serve both as a view
        // attribute and as the id-to-name table for consumer documents below.
        String documentationUrl = CORPORATE_BASE_URL + "/api/corporate/setting/document/active/type?type=CORPORATE";
        // Starts as an empty list, so if the call fails the naming step below still runs against
        // an empty map and every name stays null.
        List<Documentation> documentationList = new LinkedList<>();
        try {
            documentationList = this.template.exchange(documentationUrl, HttpMethod.GET,
                    null, new ParameterizedTypeReference<List<Documentation>>() {
                    }).getBody();

            // Added only when the call succeeds; an exception leaves documentationList out of the
            // model.
            model.addAttribute("documentationList",documentationList);
        }catch (Exception e){
            e.printStackTrace();
        }



        List<ConsumerDocuments> consumerDocumentsList = null;
        try {
            // Loads the uploaded consumer documents for the loan, with the general-info id filling
            // {id}.
            String consumerDocumentsUrl = RETAIL_BASE_URL + "/api/consumer/file/list?id={id}";
            consumerDocumentsList = this.template.exchange(consumerDocumentsUrl,
                    HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<ConsumerDocuments>>() {}, genInfoId
            ).getBody();

            // Keeps only entries whose DMS file id is present and is not the literal text "null";
            // others are removed in place. After a removal, i is stepped back so the element that
            // shifted into slot i is checked next. Example: for [A ok, B null, C ok], at i=1 B is
            // removed, i drops to 0 and then rises to 1, so C is checked.
            for(int i=0; i < consumerDocumentsList.size(); i++){
                if(consumerDocumentsList.get(i).getDmsFileId()!= null && !(consumerDocumentsList.get(i).getDmsFileId().equals("null"))) {
                    System.err.println("NOT NULL");
                    // The name and type shown in the view come from dmsFileSaver, not from the
                    // retail service's reply.
                    consumerDocumentsList.get(i).setDocumentName(dmsFileSaver.getDocumentName(consumerDocumentsList.get(i).getDmsFileId()));
                    consumerDocumentsList.get(i).setDocumentType(dmsFileSaver.getDocumentType(consumerDocumentsList.get(i).getDmsFileId()));
                }
                else
                {
                    consumerDocumentsList.remove(i);
                    System.err.println("NULL");
                    i--;
                }
            }
            if (consumerDocumentsList != null && documentationList != null) {
                // Builds a documentation id to name map. Each consumer document that carries a
                // documentationId gets the matching name, and an id with no match gets null.
                // Example: documentationId 5 with a setting of id 5 named "X" gets the name "X".
                Map<Integer, String> docIdToNameMap = documentationList.stream()
                        .collect(Collectors.toMap(Documentation::getId, Documentation::getName));

                consumerDocumentsList.forEach(doc -> {
                    if (doc.getDocumentationId() != null) {
                        // Integer.valueOf converts the document's id so it can match the map's
                        // Integer keys.
                        String name = docIdToNameMap.get(Integer.valueOf(doc.getDocumentationId()));
                        doc.setName(name);
                    }
                });
            }


            // Added only if the whole block succeeds, so any exception above leaves
            // consumerDocUploadList unset.
            model.addAttribute("consumerDocUploadList",consumerDocumentsList);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Each report block below follows one pattern. It lists reports by a fileName prefix,
        // fills {loanId} by position with the general-info id, and copies four fields into fresh
        // entities. Each block adds its attribute only when its own call and loop succeed.
        List<ConsumerReportEntity> consumerReportEntities = new ArrayList<>();
        List<ConsumerReportEntity> consumerReportEntityList = new ArrayList<>();


        // Lists reports whose file name starts with the CCPF_ prefix; the result goes to
        // consumerCrProForm.
        final String creditProposalEnd = this.RETAIL_BASE_URL+"/api/consumerCredit/report/list?loanId={loanId}&fileName=CCPF_";

        try {

            consumerReportEntities =
                    this.template.exchange(creditProposalEnd,
                                    HttpMethod.GET,
                                    null,
                                    new ParameterizedTypeReference<List<ConsumerReportEntity>>() {}, genInfoId)
                            .getBody();

            // Fresh entities carry only the document name, type, DMS file id and file name, with
            // the name and type resolved again through dmsFileSaver.
            for(ConsumerReportEntity conReportEntity : consumerReportEntities) {
                ConsumerReportEntity reportDocument= new ConsumerReportEntity();
                reportDocument.setDocumentName(dmsFileSaver.getDocumentName(conReportEntity.getDmsFileId()));
                reportDocument.setDocumentType(dmsFileSaver.getDocumentType(conReportEntity.getDmsFileId()));
                reportDocument.setDmsFileId(conReportEntity.getDmsFileId());
                reportDocument.setFileName(conReportEntity.getFileName());
                consumerReportEntityList.add(reportDocument);
            }
            model.addAttribute("consumerCrProForm", consumerReportEntityList);
        }catch (Exception e){
            e.printStackTrace();
        }


        List<ConsumerReportEntity> consumerBranchForwardingEntities = new ArrayList<>();
        List<ConsumerReportEntity> consumerBranchForwardingEntityList = new ArrayList<>();

        // Lists reports with the CBRF_ prefix for the consumerBranchForwarding attribute.
        final String consumerBranchForwardingEnd = this.RETAIL_BASE_URL+"/api/consumerCredit/report/list?loanId={loanId}&fileName=CBRF_";
        try {
            consumerBranchForwardingEntities = this.template.exchange(consumerBranchForwardingEnd,
                            HttpMethod.GET,
                            null, new ParameterizedTypeReference<List<ConsumerReportEntity>>() {
                            }, genInfoId)
                    .getBody();
            // Same four-field copy as the first report block.
            for(ConsumerReportEntity conReportEntity : consumerBranchForwardingEntities){
                ConsumerReportEntity reportDocument= new ConsumerReportEntity();
                reportDocument.setDocumentName(dmsFileSaver.getDocumentName(conReportEntity.getDmsFileId()));
                reportDocument.setDocumentType(dmsFileSaver.getDocumentType(conReportEntity.getDmsFileId()));
                reportDocument.setDmsFileId(conReportEntity.getDmsFileId());
                reportDocument.setFileName(conReportEntity.getFileName());
                consumerBranchForwardingEntityList.add(reportDocument);
            }

            model.addAttribute("consumerBranchForwarding", consumerBranchForwardingEntityList);
        }catch (Exception e){
            e.printStackTrace();
        }

        List<ConsumerReportEntity> consumerMarketingForwardingEntities = new ArrayList<>();
        List<ConsumerReportEntity> consumerMarketingForwardingEntityList = new ArrayList<>();

        // Lists reports with the CMKTF_ prefix for the consumerMarketingForwarding attribute.
        final String consumerMarketingForwardingEnd = this.RETAIL_BASE_URL+"/api/consumerCredit/report/list?loanId={loanId}&fileName=CMKTF_";
        try {
            consumerMarketingForwardingEntities = this.template.exchange(consumerMarketingForwardingEnd,
                            HttpMethod.GET,
                            null, new ParameterizedTypeReference<List<ConsumerReportEntity>>() {
                            }, genInfoId)
                    .getBody();
            for(ConsumerReportEntity conReportEntity : consumerMarketingForwardingEntities){
                ConsumerReportEntity reportDocument= new ConsumerReportEntity();
                reportDocument.setDocumentName(dmsFileSaver.getDocumentName(conReportEntity.getDmsFileId()));
                reportDocument.setDocumentType(dmsFileSaver.getDocumentType(conReportEntity.getDmsFileId()));
                reportDocument.setDmsFileId(conReportEntity.getDmsFileId());
                reportDocument.setFileName(conReportEntity.getFileName());
                consumerMarketingForwardingEntityList.add(reportDocument);
            }

            model.addAttribute("consumerMarketingForwarding", consumerMarketingForwardingEntityList);
        }catch (Exception e){
            e.printStackTrace();
        }

        List<ConsumerReportEntity> consumerZonalOfficeForwardingEntities = new ArrayList<>();
        List<ConsumerReportEntity> consumerZonalOfficeForwardingEntityList = new ArrayList<>();

        // Lists reports with the CZOF_ prefix for the consumerZonalOfficeForwarding attribute.
        final String consumerZonalOfficeForwardingEnd = this.RETAIL_BASE_URL+"/api/consumerCredit/report/list?loanId={loanId}&fileName=CZOF_";
        try {
            consumerZonalOfficeForwardingEntities = this.template.exchange(consumerZonalOfficeForwardingEnd,
                            HttpMethod.GET,
                            null, new ParameterizedTypeReference<List<ConsumerReportEntity>>() {
                            }, genInfoId)
                    .getBody();
            for(ConsumerReportEntity conReportEntity : consumerZonalOfficeForwardingEntities){
                ConsumerReportEntity reportDocument= new ConsumerReportEntity();
                reportDocument.setDocumentName(dmsFileSaver.getDocumentName(conReportEntity.getDmsFileId()));
                reportDocument.setDocumentType(dmsFileSaver.getDocumentType(conReportEntity.getDmsFileId()));
                reportDocument.setDmsFileId(conReportEntity.getDmsFileId());
                reportDocument.setFileName(conReportEntity.getFileName());
                consumerZonalOfficeForwardingEntityList.add(reportDocument);
            }

            model.addAttribute("consumerZonalOfficeForwarding", consumerZonalOfficeForwardingEntityList);
        }catch (Exception e){
            e.printStackTrace();
        }


        List<ConsumerReportEntity> consumerReportAnEntities = new ArrayList<>();
        List<ConsumerReportEntity> consumerReportAnEntityList = new ArrayList<>();


        // Lists reports with the CCAF_ prefix for the consumerCrAnForm attribute.
        final String creditProposalAnEnd = this.RETAIL_BASE_URL+"/api/consumerCredit/report/list?loanId={loanId}&fileName=CCAF_";

        try {

            consumerReportAnEntities =
                    this.template.exchange(creditProposalAnEnd,
                                    HttpMethod.GET,
                                    null,
                                    new ParameterizedTypeReference<List<ConsumerReportEntity>>() {}, genInfoId)
                            .getBody();

            for(ConsumerReportEntity conReportEntity : consumerReportAnEntities) {
                ConsumerReportEntity reportDocument= new ConsumerReportEntity();
                reportDocument.setDocumentName(dmsFileSaver.getDocumentName(conReportEntity.getDmsFileId()));
                reportDocument.setDocumentType(dmsFileSaver.getDocumentType(conReportEntity.getDmsFileId()));
                reportDocument.setDmsFileId(conReportEntity.getDmsFileId());
                reportDocument.setFileName(conReportEntity.getFileName());
                consumerReportAnEntityList.add(reportDocument);
            }
            model.addAttribute("consumerCrAnForm", consumerReportAnEntityList);
        }catch (Exception e){
            e.printStackTrace();
        }





        List<ConsumerReportEntity> consumerNoteSheetEntities = new ArrayList<>();
        List<ConsumerReportEntity> consumerNoteSheetEntityList = new ArrayList<>();

        // Lists reports with the CNS_ prefix for the consumerNoteSheet attribute.
        final String consumerNoteSheetEnd = this.RETAIL_BASE_URL+"/api/consumerCredit/report/list?loanId={loanId}&fileName=CNS_";
        try {
            consumerNoteSheetEntities = this.template.exchange(consumerNoteSheetEnd,
                            HttpMethod.GET,
                            null, new ParameterizedTypeReference<List<ConsumerReportEntity>>() {
                            }, genInfoId)
                    .getBody();
            for(ConsumerReportEntity conReportEntity : consumerNoteSheetEntities) {
                ConsumerReportEntity reportDocument= new ConsumerReportEntity();
                reportDocument.setDocumentName(dmsFileSaver.getDocumentName(conReportEntity.getDmsFileId()));
                reportDocument.setDocumentType(dmsFileSaver.getDocumentType(conReportEntity.getDmsFileId()));
                reportDocument.setDmsFileId(conReportEntity.getDmsFileId());
                reportDocument.setFileName(conReportEntity.getFileName());
                consumerNoteSheetEntityList.add(reportDocument);
            }
            model.addAttribute("consumerNoteSheet", consumerNoteSheetEntityList);
        }catch (Exception e){
            e.printStackTrace();
        }






        List<ConsumerReportEntity> consumerResolutionEntities = new ArrayList<>();
        List<ConsumerReportEntity> consumerResolutionEntityList = new ArrayList<>();

            // Lists reports with the CON_RES_ prefix for the consumerResolution attribute.
            final String consumerResolutionEnd = this.RETAIL_BASE_URL+"/api/consumerCredit/report/list?loanId={loanId}&fileName=CON_RES_";
            try {
                consumerResolutionEntities = this.template.exchange(consumerResolutionEnd,
                                HttpMethod.GET,
                                null, new ParameterizedTypeReference<List<ConsumerReportEntity>>() {
                                }, genInfoId)
                        .getBody();
                for(ConsumerReportEntity conReportEntity : consumerResolutionEntities) {
                    ConsumerReportEntity reportDocument= new ConsumerReportEntity();
                    reportDocument.setDocumentName(dmsFileSaver.getDocumentName(conReportEntity.getDmsFileId()));
                    reportDocument.setDocumentType(dmsFileSaver.getDocumentType(conReportEntity.getDmsFileId()));
                    reportDocument.setDmsFileId(conReportEntity.getDmsFileId());
                    reportDocument.setFileName(conReportEntity.getFileName());
                    consumerResolutionEntityList.add(reportDocument);
                }
                model.addAttribute("consumerResolution", consumerResolutionEntityList);
            }catch (Exception e){
                e.printStackTrace();
            }






            List<ConsumerReportEntity> consumerECMemoEntities = new ArrayList<>();
            List<ConsumerReportEntity> consumerECMemoEntityList = new ArrayList<>();

            // Lists reports with the CON_ECM_ prefix for the consumerECMemo attribute.
            final String consumerECMemoEnd = this.RETAIL_BASE_URL+"/api/consumerCredit/report/list?loanId={loanId}&fileName=CON_ECM_";
            try {
                consumerECMemoEntities = this.template.exchange(consumerECMemoEnd,
                                HttpMethod.GET,
                                null, new ParameterizedTypeReference<List<ConsumerReportEntity>>() {
                                }, genInfoId)
                        .getBody();
                for(ConsumerReportEntity conReportEntity : consumerECMemoEntities) {
                    ConsumerReportEntity reportDocument= new ConsumerReportEntity();
                    reportDocument.setDocumentName(dmsFileSaver.getDocumentName(conReportEntity.getDmsFileId()));
                    reportDocument.setDocumentType(dmsFileSaver.getDocumentType(conReportEntity.getDmsFileId()));
                    reportDocument.setDmsFileId(conReportEntity.getDmsFileId());
                    reportDocument.setFileName(conReportEntity.getFileName());
                    consumerECMemoEntityList.add(reportDocument);
                }
                model.addAttribute("consumerECMemo", consumerECMemoEntityList);
            }catch (Exception e){
                e.printStackTrace();
            }





            List<ConsumerReportEntity> consumerSanctionLetterEntities = new ArrayList<>();
            List<ConsumerReportEntity> consumerSanctionLetterEntityList = new ArrayList<>();

            // Lists reports with the CSL_ prefix for the consumerSanctionLetter attribute.
            final String consumerSanctionLetterEnd = this.RETAIL_BASE_URL+"/api/consumerCredit/report/list?loanId={loanId}&fileName=CSL_";
            try {
                consumerSanctionLetterEntities = this.template.exchange(consumerSanctionLetterEnd,
                                HttpMethod.GET,
                                null, new ParameterizedTypeReference<List<ConsumerReportEntity>>() {
                                }, genInfoId)
                        .getBody();
                for(ConsumerReportEntity conReportEntity : consumerSanctionLetterEntities) {
                    ConsumerReportEntity reportDocument= new ConsumerReportEntity();
                    reportDocument.setDocumentName(dmsFileSaver.getDocumentName(conReportEntity.getDmsFileId()));
                    reportDocument.setDocumentType(dmsFileSaver.getDocumentType(conReportEntity.getDmsFileId()));
                    reportDocument.setDmsFileId(conReportEntity.getDmsFileId());
                    reportDocument.setFileName(conReportEntity.getFileName());
                    consumerSanctionLetterEntityList.add(reportDocument);
                }
                model.addAttribute("consumerSanctionLetter", consumerSanctionLetterEntityList);
            }catch (Exception e){
                e.printStackTrace();
            }





            List<ConsumerReportEntity> consumerSanctionAdviceParty = new ArrayList<>();
            List<ConsumerReportEntity> consumerSanctionAdvicePartyList = new ArrayList<>();

            // Lists reports with the CSAP_ prefix for the consumerSanctionAdviceParty attribute.
            final String consumerSanctionAdvicePartyEnd = this.RETAIL_BASE_URL+"/api/consumerCredit/report/list?loanId={loanId}&fileName=CSAP_";
            try {
                consumerSanctionAdviceParty = this.template.exchange(consumerSanctionAdvicePartyEnd,
                                HttpMethod.GET,
                                null, new ParameterizedTypeReference<List<ConsumerReportEntity>>() {
                                }, genInfoId)
                        .getBody();
                for(ConsumerReportEntity conReportEntity : consumerSanctionAdviceParty) {
                    ConsumerReportEntity reportDocument= new ConsumerReportEntity();
                    reportDocument.setDocumentName(dmsFileSaver.getDocumentName(conReportEntity.getDmsFileId()));
                    reportDocument.setDocumentType(dmsFileSaver.getDocumentType(conReportEntity.getDmsFileId()));
                    reportDocument.setDmsFileId(conReportEntity.getDmsFileId());
                    reportDocument.setFileName(conReportEntity.getFileName());
                    consumerSanctionAdvicePartyList.add(reportDocument);
                }
                model.addAttribute("consumerSanctionAdviceParty", consumerSanctionAdvicePartyList);
            }catch (Exception e){
                e.printStackTrace();
            }


            List<ConsumerReportEntity> consumerAnnexure2Entities = new ArrayList<>();
            List<ConsumerReportEntity> consumerAnnexure2EntityList = new ArrayList<>();

            // Unlike the blocks above, this one calls the consumer annexure2 list path, with the
            // ANX2_ prefix, and fills the annexure2 attribute.
            final String consumerAnnexure2End = this.RETAIL_BASE_URL+"/api/consumer/report/annexure2/list?loanId={loanId}&fileName=ANX2_";
            try {
                consumerAnnexure2Entities = this.template.exchange(consumerAnnexure2End,
                                HttpMethod.GET,
                                null, new ParameterizedTypeReference<List<ConsumerReportEntity>>() {
                                }, genInfoId)
                        .getBody();
                for(ConsumerReportEntity conReportEntity : consumerAnnexure2Entities) {
                    ConsumerReportEntity reportDocument= new ConsumerReportEntity();
                    reportDocument.setDocumentName(dmsFileSaver.getDocumentName(conReportEntity.getDmsFileId()));
                    reportDocument.setDocumentType(dmsFileSaver.getDocumentType(conReportEntity.getDmsFileId()));
                    reportDocument.setDmsFileId(conReportEntity.getDmsFileId());
                    reportDocument.setFileName(conReportEntity.getFileName());
                    consumerAnnexure2EntityList.add(reportDocument);
                }
                model.addAttribute("annexure2", consumerAnnexure2EntityList);
            }catch (Exception e){
                e.printStackTrace();
            }

            List<ConsumerReportEntity> consumerAnnexure3Entities = new ArrayList<>();
            List<ConsumerReportEntity> consumerAnnexure3EntityList = new ArrayList<>();

            // Uses the annexure3 list path with the ANX3_ prefix and fills the annexure3
            // attribute.
            final String consumerAnnexure3End = this.RETAIL_BASE_URL+"/api/consumer/report/annexure3/list?loanId={loanId}&fileName=ANX3_";
            try {
                consumerAnnexure3Entities = this.template.exchange(consumerAnnexure3End,
                                HttpMethod.GET,
                                null, new ParameterizedTypeReference<List<ConsumerReportEntity>>() {
                                }, genInfoId)
                        .getBody();
                for(ConsumerReportEntity conReportEntity : consumerAnnexure3Entities) {
                    ConsumerReportEntity reportDocument= new ConsumerReportEntity();
                    reportDocument.setDocumentName(dmsFileSaver.getDocumentName(conReportEntity.getDmsFileId()));
                    reportDocument.setDocumentType(dmsFileSaver.getDocumentType(conReportEntity.getDmsFileId()));
                    reportDocument.setDmsFileId(conReportEntity.getDmsFileId());
                    reportDocument.setFileName(conReportEntity.getFileName());
                    consumerAnnexure3EntityList.add(reportDocument);
                }
                model.addAttribute("annexure3", consumerAnnexure3EntityList);
            }catch (Exception e){
                e.printStackTrace();
            }



        // The decision and comment lists are added unconditionally, so a null body reaches the
        // view as null.
        model.addAttribute("decisionList", decision);
        model.addAttribute("listComment", listComment);
        // The three request parameters are echoed back unchanged so the view can read them.
        model.addAttribute("tc", tc);
        model.addAttribute("pid", procId);
        model.addAttribute("rdi", genInfoId);


            // Decision list visibility code
            final Set<String> bucketCommDecisions = new HashSet<>(Arrays.asList(
                    "COFT003",
                    "COFTR1003",
                    "COFT008",
                    "COFT029",
                    "COFT020",
                    "COFT023",
                    "COFT026",
                    "COFT030"
            ));

            // True only when tc exactly matches one of the eight listed codes; the match is
            // case-sensitive and whole-string.
            final boolean hasCommDecisions = bucketCommDecisions.contains(tc);
            model.addAttribute("bucketCommDecisionsRetail", hasCommDecisions);


        // The same general-info object is exposed under both loanInfo and loanGeneralInfo.
        model.addAttribute("loanInfo", loanGeneralInfo);
        model.addAttribute("LTN", loanGeneralInfo.getLoanTypeName());
        model.addAttribute("loanGeneralInfo", loanGeneralInfo);
        model.addAttribute("personalRetailInfo",personalInfo);
        // Borrower count taken from the general info read at the start.
        model.addAttribute("noOfBorrower",noOfBorrower);
        // These flags are fixed values here, independent of any input.
        model.addAttribute("editable",false);
        model.addAttribute("navbar","show");
        model.addAttribute("isShowEdith",true);
        model.addAttribute("userId",user.getId());

     // Branches are loaded only for this one task code. Since tc is a required parameter, calling
     // equals on it is always possible. The attribute is skipped when the service returns null or
     // an empty list.
     if(tc.equals("COFTR7013")) {
            List<Branch> brList = branchService.getList();
            if (brList != null && brList.size() > 0) {
               model.addAttribute("branchListForOtherBranch", brList);
            }
        }


        try {
            // Records which user opened this task for this loan; saveOrUpdate decides between
            // insert and update.
            SignatureDetailsModel userSignatureDetails = new SignatureDetailsModel();

            userSignatureDetails.setUserId(String.valueOf(user.getId()));
            userSignatureDetails.setTaskCode(tc);
            userSignatureDetails.setLoanId(String.valueOf(loanGeneralInfo.getId()));
            // First and last names are joined with no separator, so "Ann" and "Lee" are stored as
            // "AnnLee".
            userSignatureDetails.setUserFullName(user.getFirstName()+user.getLastName());
            userSignatureDetails.setUserDesignation(user.getUserDesignation());


            signatureDetailsService.saveOrUpdate(userSignatureDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Template name resolved by the view layer; every attribute above is set before this
        // point.
        return "retail/contents/details/main";
    }


}
