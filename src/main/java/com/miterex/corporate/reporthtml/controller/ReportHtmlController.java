/*
 * Serves a corporate loan's branch-proposal report. Two GET handlers fill a Spring MVC model and
 * render the same report view. One endpoint gathers the report's sections from the corporate
 * service and returns them as a JSON map. One uploads a finished PDF to the document store and
 * registers it with the corporate service, and one streams a stored PDF back from the configured
 * report folder. The corporate-service calls shown here go through one shared RestTemplate built
 * on the configured base URL, and most send a user-id header taken from the authenticated
 * principal. Failures are mostly caught and become a partly filled view, a 500 JSON body or false
 * rather than being thrown.
 */
package com.miterex.corporate.reporthtml.controller;

import com.miterex.base.DmsFileSaver;
import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.CorporateLoanService;
import com.miterex.corporate.reportInfo.CorpReportEntity;
import com.miterex.corporate.reporthtml.model.AcceptanceDto;
import com.miterex.corporate.reporthtml.model.AccountTurnOverDto;
import com.miterex.corporate.reporthtml.model.BgPerformanceDto;
import com.miterex.corporate.reporthtml.model.BgosDto;
import com.miterex.corporate.reporthtml.model.BlcDto;
import com.miterex.corporate.reporthtml.model.BranchSummaryDto;
import com.miterex.corporate.reporthtml.model.BtbDto;
import com.miterex.corporate.reporthtml.model.BusinessInfoDto;
import com.miterex.corporate.reporthtml.model.CibDto;
import com.miterex.corporate.reporthtml.model.CompanyProfileDto;
import com.miterex.corporate.reporthtml.model.ConstitutionDto;
import com.miterex.corporate.reporthtml.model.DbrDto;
import com.miterex.corporate.reporthtml.model.DebtStructureDto;
import com.miterex.corporate.reporthtml.model.DocumantationDto;
import com.miterex.corporate.reporthtml.model.DocumentationStatusOfClientDto;
import com.miterex.corporate.reporthtml.model.EarningFromtheClientDto;
import com.miterex.corporate.reporthtml.model.ExisitngLandBuilingDto;
import com.miterex.corporate.reporthtml.model.ExistingFDRDto;
import com.miterex.corporate.reporthtml.model.ExistingScheduleDto;
import com.miterex.corporate.reporthtml.model.ExistingSecurityDto;
import com.miterex.corporate.reporthtml.model.ExistingShareDto;
import com.miterex.corporate.reporthtml.model.FacilitySummaryFundedDto;
import com.miterex.corporate.reporthtml.model.FacilitySummaryNonFundedDto;
import com.miterex.corporate.reporthtml.model.FacilitySummaryTotalDto;
import com.miterex.corporate.reporthtml.model.FdbpIdbpDto;
import com.miterex.corporate.reporthtml.model.FinancialStatementDto;
import com.miterex.corporate.reporthtml.model.FundworkOrderDto;
import com.miterex.corporate.reporthtml.model.ImportOfCapitalMachineryDto;
import com.miterex.corporate.reporthtml.model.ImportPerformanceOfTradingDto;
import com.miterex.corporate.reporthtml.model.LcosDto;
import com.miterex.corporate.reporthtml.model.OdOutstandingDto;
import com.miterex.corporate.reporthtml.model.PackingCreditDto;
import com.miterex.corporate.reporthtml.model.ParticularOfBusinessDto;
import com.miterex.corporate.reporthtml.model.ParticularOfClientDto;
import com.miterex.corporate.reporthtml.model.PersonalNetWortTotalDto;
import com.miterex.corporate.reporthtml.model.PersonalNetWorthDto;
import com.miterex.corporate.reporthtml.model.ProposedFDRDto;
import com.miterex.corporate.reporthtml.model.ProposedLandDto;
import com.miterex.corporate.reporthtml.model.ProposedScheduleDto;
import com.miterex.corporate.reporthtml.model.ProposedSecurityDto;
import com.miterex.corporate.reporthtml.model.ProposedShareDto;
import com.miterex.corporate.reporthtml.model.RealtionshipWithSEBLDto;
import com.miterex.corporate.reporthtml.model.ReportDTO;
import com.miterex.corporate.reporthtml.model.SubjectLineDto;
import com.miterex.corporate.reporthtml.model.TermloanDto;
import com.miterex.corporate.reporthtml.model.TimeLoanDto;
import com.miterex.corporate.reporthtml.model.TrosDto;
import com.miterex.corporate.reporthtml.model.WorkOrderPerformanceDto;
import com.miterex.corporate.reporthtml.services.ReportHtmlService;
import com.miterex.user.User;
import com.miterex.user.UserDao;
import com.miterex.user.UserPrincipal;
import com.miterex.user.UserService;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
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
import org.springframework.web.multipart.MultipartFile;

/**
 * Beyond injected collaborators and configuration the controller keeps no state. Each request
 * builds its own model or result map, so the handlers share no data with each other.
 */
@Controller
@RequestMapping("/gateway/html/report")
public class ReportHtmlController {

    /**
     * Only download-report uses this logger, and only when reading a file fails; the other
     * handlers print stack traces to standard error instead.
     */
    private static final Logger log = LoggerFactory.getLogger(ReportHtmlController.class);
    /**
     * Prefix for every corporate-service URL built in create, view and savePdf, so changing this
     * property moves all of those calls at once.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    /**
     * Shared by all handlers. RestTemplate calls block until they finish, so view waits for its 47
     * requests one after another and its latency is their sum.
     */
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Used in two directions: create reads signature images from the store by document id, and
     * savePdf writes uploaded PDFs and gets back the id it registers.
     */
    @Autowired
    private DmsFileSaver dmsFileSaver;

    @Autowired
    private UserService userService;

    /**
     * create uses this to look up each signer by numeric id and read the designation and first
     * name it shows.
     */
    @Autowired
    private UserDao userDao;

    /**
     * Supplies the main account name in both model handlers. That call sits outside any try block,
     * so if it fails the whole request fails before any other attribute matters.
     */
    @Autowired
    private CorporateLoanService corporateLoanService;

    @Value("C:/report/corpSanctionLetter")
    private String corpSanctionLetter;

    /**
     * The root that download-report confines served files to. It is compared after toAbsolutePath
     * and normalize, so a relative value resolves against the process working directory.
     */
    @Value("${report.generated.folder}")
    private String reportFolder;

    /**
     * Only create_html_pdf uses this service, to obtain the pre-rendered report HTML and a PDF
     * path.
     */
    @Autowired
    ReportHtmlService reportHtmlService;

    /**
     * Renders the report view with loan details and up to one signature slot per signer that the
     * corporate service returns. Any failure while fetching signers is printed and swallowed, so
     * the page still renders with whichever signature attributes were added before the failure.
     */
    @GetMapping("/create")
    public String create(Model model,
                         @RequestParam("branchName") String branchName,
                         @RequestParam("reportType") String reportType,
                         @RequestParam("loanId") int loanId) {
        // The request parameters go into the model unchanged, so the template reads them under the
        // same names.
        model.addAttribute("loanId",loanId);
        model.addAttribute("reportType",reportType);
        model.addAttribute("branchName",branchName);
        // This runs before the try block, so a failure here is not caught and the request ends in
        // an error instead of a partial page.
        model.addAttribute("mainAccountName",corporateLoanService.getGenInfo(loanId).getMainAccountName());
        try {
            // The signer list is keyed by the loan id. The exchange below passes a null entity, so
            // this call carries no user-id header.
            String endPointForUsr = CORPORATE_BASE_URL + "/api/corporate/report/users?gid=" + loanId;
            // The anonymous ParameterizedTypeReference subclass keeps the generic element type at
            // runtime, so the body is read as a List of SignatureWithUserIdModel and not as
            // untyped maps.
            List<SignatureWithUserIdModel> usrs = template.exchange(endPointForUsr, HttpMethod.GET, null, new ParameterizedTypeReference<List<SignatureWithUserIdModel>>() {
            }).getBody();
            // A null response body makes usrs.size() throw, and the catch below handles it, so no
            // signature attributes are set. An exception partway through the loop stops it, and
            // entries already processed keep their attributes.
            for(int i=0;i<usrs.size();i++){
               if(usrs.get(i) != null){
                   if(usrs.get(i).getUserId() != null){
                       // The user id arrives as a string and is parsed here. A value that is not
                       // numeric throws NumberFormatException, which ends the loop through the
                       // outer catch.
                       User user = userDao.findById(Long.parseLong(usrs.get(i).getUserId()));
                       BufferedImage bf = null;
                       // Without a signature document bf stays null, so getImageAsByte returns a
                       // zero-length array. The signature attribute then becomes an empty Base64
                       // string while the designation and name are still filled in.
                       if(usrs.get(i).getSignatureDoc() != null){
                           // ImageIO.read returns null when no installed reader recognises the
                           // stream, and that leads to the same empty signature as a missing
                           // document.
                           bf = ImageIO.read(dmsFileSaver.getContentStream(usrs.get(i).getSignatureDoc()));
                       }
                       String img = Base64.getEncoder().encodeToString(getImageAsByte(bf));
                       // Attribute names are built by appending the signer's sequence to a fixed
                       // "_0" suffix. For example, sequence 2 gives "signature_02",
                       // "userDesign_02" and "userFirstName_02", and sequence 12 gives
                       // "signature_012", so the template must use exactly these names.
                       model.addAttribute("signature_0" + usrs.get(i).getUserSequence(), img);
                       model.addAttribute("userDesign_0" + usrs.get(i).getUserSequence(), user.getUserDesignation());
                       model.addAttribute("userFirstName_0" + usrs.get(i).getUserSequence(), user.getFirstName());
                   }
                   else{
                       // Entries without a user id still define all three attributes as empty
                       // strings, so the template finds the slot for that sequence even when no
                       // one has signed.
                       model.addAttribute("signature_0" + usrs.get(i).getUserSequence(), "");
                       model.addAttribute("userDesign_0" + usrs.get(i).getUserSequence(), "");
                       model.addAttribute("userFirstName_0" + usrs.get(i).getUserSequence(), "");
                   }

               }
            }
        } catch (Exception e) {
            // Swallowing the exception keeps the view renderable even when the corporate service
            // or the document store is unreachable.
            e.printStackTrace();
        }
        // Both create and create_html_pdf return this same template; they differ only in which
        // attributes they put in the model.
        return "report/branchProposal/create";
    }

    /**
     * Fills the same base attributes as create, then adds the pre-rendered report HTML and a PDF
     * file path from ReportHtmlService. Unlike create it adds no signature attributes and catches
     * nothing, so any failure from the service propagates to Spring's error handling.
     */
    @GetMapping("/create_html_pdf")
    public String create_html_pdf(Model model,
                         @RequestParam("branchName") String branchName,
                         @RequestParam("reportType") String reportType,
                         @RequestParam("loanId") int loanId) throws Exception {

        model.addAttribute("loanId",loanId);
        model.addAttribute("reportType",reportType);
        model.addAttribute("branchName",branchName);
        model.addAttribute("mainAccountName",corporateLoanService.getGenInfo(loanId).getMainAccountName());
        // The loan id is turned into a string and passed as both arguments of getReportInHTML.
        ReportDTO reportDTO = reportHtmlService.getReportInHTML(Integer.toString(loanId),Integer.toString(loanId));
        model.addAttribute("reportInHtml", reportDTO.getReportInHtml());
        model.addAttribute("pdf_file_path",reportDTO.getPdfFilePath());
        return "report/branchProposal/create";
    }

    /**
     * Returns a stored PDF's bytes for a path supplied by the caller, but only if that path lies
     * inside reportFolder. A path outside it gets 404 with no body, and a path inside it that
     * cannot be read gets 200 with an empty body.
     */
    @GetMapping("/download-report")
    public @ResponseBody
    ResponseEntity<byte[]> printNotice(@RequestParam String file_path) throws Exception {

        // normalize resolves "." and ".." segments before the check. With reportFolder
        // "/data/reports", the path "/data/reports/../secret.pdf" becomes "/data/secret.pdf" and
        // fails the check below, while "/data/reports/a/x.pdf" passes.
        Path pdfPath = Paths.get(file_path).toAbsolutePath().normalize();
        // Path.startsWith compares whole name elements, not string prefixes, so
        // "/data/reports2/x.pdf" does not count as being under "/data/reports". Both sides are
        // made absolute and normalized so they are compared in the same form.
        if (!pdfPath.startsWith(Paths.get(reportFolder).toAbsolutePath().normalize())) {
            return ResponseEntity.status(HttpStatus.NOT_FOUND).body(null);
        }
        // Because the array starts empty, a file that is missing or unreadable inside the folder
        // still yields a 200 response with a zero-length PDF body rather than an error status.
        byte[] pdfBytes = new byte[0];
        try {
            pdfBytes = Files.readAllBytes(pdfPath);
        } catch (Exception ex) {
            // Only the exception message is logged, without a stack trace.
            log.error(ex.getMessage());
        }
        // No Content-Disposition header is set here, so the client decides whether to display the
        // PDF inline or save it.
        return ResponseEntity.ok().contentType(MediaType.APPLICATION_PDF).body(pdfBytes);
    }

    /**
     * Turns any BufferedImage into JPEG bytes. A null image, or any failure while drawing or
     * encoding, gives a zero-length array and never null, so callers can Base64-encode the result
     * without checking it first.
     */
    public byte[] getImageAsByte(BufferedImage buffer){
        try{
            // Printed to standard output on every call, including calls with a null buffer.
            System.out.println("buffer -------- " + buffer);
            if(buffer != null){
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // A new image of the same size without an alpha channel, because JPEG stores no
                // transparency. Drawing the source onto it flattens any alpha.
                BufferedImage rgb = new BufferedImage(buffer.getWidth(), buffer.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics2D g = rgb.createGraphics();
                // Color.WHITE is the background for transparent pixels. For example, a 300x100 PNG
                // with dark ink on a transparent background becomes a 300x100 JPEG with the same
                // ink on white.
                g.drawImage(buffer, 0, 0, Color.WHITE, null);
                // Releases the graphics context once drawing is done; the pixels remain in rgb.
                g.dispose();
                // The "jpg" format name selects ImageIO's JPEG writer with its default quality
                // settings, so the output is lossy.
                ImageIO.write(rgb, "jpg", baos);
                baos.flush();
                byte[] imageInByte = baos.toByteArray();
                baos.close();
                return imageInByte;
            }
            return new byte[0];
        } catch(Exception e){
            e.printStackTrace();
        }
        return new byte[0];
    }

    @GetMapping("/view")
    public ResponseEntity<Map<String, Object>> view(Model model,
                                                    @RequestParam(value = "gid", required = true) String gid) throws IOException {

        // The principal must be a UserPrincipal. If the request is not authenticated that way, the
        // cast throws before the try block, so the error is not turned into the 500 JSON response
        // below.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Every section call that passes req sends this user-id header. The entity carries headers
        // only and no body.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // The {gid} placeholder is filled from the map at call time. RestTemplate encodes the
        // value, so a gid containing spaces or "&" stays a single query value. The trailing note
        // on each line names the type that call is read into.
        String endPoint = CORPORATE_BASE_URL + "/api/report/branch-summary?gid={gid}";                                                               //BranchSummaryDto
        String endPoint1 = CORPORATE_BASE_URL + "/api/report/subject-line?gid={gid}";                                                              //SubjectLineDto List
        String endPoint2 = CORPORATE_BASE_URL + "/api/report/particular/client?gid={gid}";                                                         //ParticularOfClientDto List
        String endPoint3 = CORPORATE_BASE_URL + "/api/report/particular/business?gid={gid}";                                                       //ParticularOfBusinessDto List
        String endPoint4 = CORPORATE_BASE_URL + "/api/report/company/profile?gid={gid}";                                                            //CompanyProfileDto List
        String endPoint5 = CORPORATE_BASE_URL + "/api/report/constitution?gid={gid}";                                                               //ConstitutionDto List
        String endPoint6 = CORPORATE_BASE_URL + "/api/report/relationship/withSEBL?gid={gid}";                                                      //RealtionshipWithSEBLDto List
        String endPoint7 = CORPORATE_BASE_URL + "/api/report/facility/summary/funded?gid={gid}";                                                   //FacilitySummaryFundedDto List
        String endPoint8 = CORPORATE_BASE_URL + "/api/report/facility/summary/nonFunded?gid={gid}";                                                //FacilitySummaryNonFundedDto List
        String endPoint9 = CORPORATE_BASE_URL + "/api/report/facility/summary/total?gid={gid}";                                                    //FacilitySummaryTotalDto List
        String endPoint10 = CORPORATE_BASE_URL + "/api/report/existing/security?gid={gid}";                                                        //ExistingSecurityDto List
        String endPoint11 = CORPORATE_BASE_URL + "/api/report/existing/landBuilding?gid={gid}";                                                    //ExisitngLandBuilingDto List
        String endPoint12 = CORPORATE_BASE_URL + "/api/report/existing/schedule?gid={gid}";                                                        //ExistingScheduleDto List
        String endPoint13 = CORPORATE_BASE_URL + "/api/report/existing/FDR?gid={gid}";                                                             //ExistingFDRDto List
        String endPoint14 = CORPORATE_BASE_URL + "/api/report/existing/share?gid={gid}";                                                           //ExistingShareDto List
        String endPoint15 = CORPORATE_BASE_URL + "/api/report/proposed/security?gid={gid}";                                                        //ProposedSecurityDto List
        String endPoint16 = CORPORATE_BASE_URL + "/api/report/proposed/land?gid={gid}";                                                            //ProposedLandDto List
        String endPoint17 = CORPORATE_BASE_URL + "/api/report/proposed/schedule?gid={gid}";                                                        //ProposedScheduleDto List
        String endPoint18 = CORPORATE_BASE_URL + "/api/report/proposed/fdr?gid={gid}";                                                             //ProposedFDRDto List
        String endPoint19 = CORPORATE_BASE_URL + "/api/report/proposed/share?gid={gid}";                                                           //ProposedShareDto List
        String endPoint20 = CORPORATE_BASE_URL + "/api/report/guarantor/businessInfo?gid={gid}";                                                   //BusinessInfoDto List
        String endPoint21 = CORPORATE_BASE_URL + "/api/report/details/blc?gid={gid}";                                                              //BlcDto List
        String endPoint22 = CORPORATE_BASE_URL + "/api/report/details/lcos?gid={gid}";                                                             //LcosDto List
        String endPoint23 = CORPORATE_BASE_URL + "/api/report/details/tros?gid={gid}";                                                              //TrosDto List
        String endPoint24 = CORPORATE_BASE_URL + "/api/report/details/fundworkOrder?gid={gid}";                                                    //FundworkOrderDto List
        String endPoint25 = CORPORATE_BASE_URL + "/api/report/details/termloan?gid={gid}";                                                         //TermloanDto List
        String endPoint26 = CORPORATE_BASE_URL + "/api/report/details/acceptance?gid={gid}";                                                       //AcceptanceDto List
        String endPoint27 = CORPORATE_BASE_URL + "/api/report/details/bgos?gid={gid}";                                                             //BgosDto List
        String endPoint28 = CORPORATE_BASE_URL + "/api/report/idbp?gid={gid}";                                                                     //FdbpIdbpDto List
        String endPoint29 = CORPORATE_BASE_URL + "/api/report/od-outstanding?gid={gid}";                                                           //OdOutstandingDto List
        String endPoint30 = CORPORATE_BASE_URL + "/api/report/time-loan?gid={gid}";                                                                //TimeLoanDto List
        String endPoint31 = CORPORATE_BASE_URL + "/api/report/cib?gid={gid}";                                                                      //CibDto List
        String endPoint32 = CORPORATE_BASE_URL + "/api/report/account-turn-over?gid={gid}";                                                        //AccountTurnOverDto List
        String endPoint33 = CORPORATE_BASE_URL + "/api/report/import-performance-of-trading?gid={gid}";                                            //ImportPerformanceOfTradingDto List
        String endPoint34 = CORPORATE_BASE_URL + "/api/report/bg-performance?gid={gid}";                                                           //BgPerformanceDto List
        String endPoint35 = CORPORATE_BASE_URL + "/api/report/import-of-capital-machinery?gid={gid}";                                              //ImportOfCapitalMachineryDto List
        String endPoint36 = CORPORATE_BASE_URL + "/api/report/personal-net-worth?gid={gid}";                                                       //PersonalNetWorthDto List
        String endPoint37 = CORPORATE_BASE_URL + "/api/report/personal-net-worth-total?gid={gid}";                                                 //PersonalNetWortTotalDto
        String endPoint38 = CORPORATE_BASE_URL + "/api/report/financial-statement?gid={gid}";                                                      //FinancialStatementDto List
        String endPoint39 = CORPORATE_BASE_URL + "/api/report/dbr?gid={gid}";                                                                      //DbrDto List
        String endPoint40 = CORPORATE_BASE_URL + "/api/report/earning-from-the-client?gid={gid}";                                                  //EarningFromtheClientDto List
        String endPoint41 = CORPORATE_BASE_URL + "/api/report/documentation-of-client?gid={gid}";                                                  //DocumentationStatusOfClientDto List
        String endPoint42 = CORPORATE_BASE_URL + "/api/report/work-order-performance?gid={gid}";                                                   //WorkOrderPerformanceDto List
        String endPoint43 = CORPORATE_BASE_URL + "/api/report/debt-structure?gid={gid}";                                                           //DebtStructureDto List
        String endPoint44 = CORPORATE_BASE_URL + "/api/report/details/packingCredit?gid={gid}";                                                    //PackingCreditDto List
        String endPoint45 = CORPORATE_BASE_URL + "/api/report/details/btb?gid={gid}";                                                              //BtbDto List
        String endPoint46 = CORPORATE_BASE_URL + "/api/report/documentation?gid={gid}";                                                            //DocumantationDto List

        // On the success path each of these initial values is overwritten by its call below, so a
        // null body from the service reaches the map as null and not as an empty list. The
        // subject-line list is declared at the end of this same line.
        BranchSummaryDto branchSummaryDto = new BranchSummaryDto();                                                                                                                                                List<SubjectLineDto> subjectLineDtoList = new ArrayList<>();
        List<ParticularOfClientDto> particularOfClientDtoList = new ArrayList<>();
        List<ParticularOfBusinessDto> particularOfBusinessDtoList = new ArrayList<>();
        List<CompanyProfileDto> companyProfileDtoList = new ArrayList<>();
        List<ConstitutionDto> constitutionDtoList = new ArrayList<>();
        List<RealtionshipWithSEBLDto> relationWithSEBLDtoList = new ArrayList<>();
        List<FacilitySummaryFundedDto> summaryFundedDtoArrayList = new ArrayList<>();
        List<FacilitySummaryNonFundedDto> summaryNonFundedDtoList = new ArrayList<>();
        List<FacilitySummaryTotalDto> facilitySummaryTotalDtoList = new ArrayList<>();
        List<ExistingSecurityDto> existingSecurityDtoList = new ArrayList<>();
        List<ExisitngLandBuilingDto> exisitngLandBuilingDtoList = new ArrayList<>();
        List<ExistingScheduleDto> existingScheduleDtoList = new ArrayList<>();
        List<ExistingFDRDto> existingFDRDtoList = new ArrayList<>();
        List<ExistingShareDto> existingShareDtoList = new ArrayList<>();
        List<ProposedSecurityDto> proposedSecurityDtoList = new ArrayList<>();
        List<ProposedLandDto> proposedLandDtoList = new ArrayList<>();
        List<ProposedScheduleDto> proposedScheduleDtoList = new ArrayList<>();
        List<ProposedFDRDto> proposedFDRDtoList = new ArrayList<>();
        List<ProposedShareDto> proposedShareDtoList = new ArrayList<>();
        List<BusinessInfoDto> businessInfoDtoList = new ArrayList<>();
        List<BlcDto> blcDtoList = new ArrayList<>();
        List<LcosDto> lcosDtoList = new ArrayList<>();
        List<TrosDto> trosDtoList = new ArrayList<>();
        List<FundworkOrderDto> fundworkOrderDtoList = new ArrayList<>();
        List<TermloanDto> termloanDtoList = new ArrayList<>();
        List<AcceptanceDto> acceptanceDtoList = new ArrayList<>();
        List<BgosDto> bgosDtoList = new ArrayList<>();
        List<FdbpIdbpDto> fdbpIdbpDtoList = new ArrayList<>();
        List<OdOutstandingDto> odOutstandingDtoList = new ArrayList<>();
        List<TimeLoanDto> timeLoanDtoList = new ArrayList<>();
        List<CibDto> cibDtoList = new ArrayList<>();
        List<AccountTurnOverDto> accountTurnOverDtoList = new ArrayList<>();
        List<ImportPerformanceOfTradingDto> importPerformanceOfTradingDtoList = new ArrayList<>();
        List<BgPerformanceDto> bgPerformanceDtoList = new ArrayList<>();
        List<ImportOfCapitalMachineryDto> importOfCapitalMachineryDtoList = new ArrayList<>();
        List<PersonalNetWorthDto> personalNetWorthDtoList = new ArrayList<>();
        PersonalNetWortTotalDto personalNetWorthTotal = new PersonalNetWortTotalDto();
        List<FinancialStatementDto> financialStatementDtoList = new ArrayList<>();
        List<EarningFromtheClientDto> earningFromtheClientDtoList = new ArrayList<>();
        List<DbrDto> dbrDtoList = new ArrayList<>();
        List<DocumentationStatusOfClientDto> documentationStatusOfClientDtoList = new ArrayList<>();
        List<WorkOrderPerformanceDto> workOrderPerformanceDtoList = new ArrayList<>();
        List<DebtStructureDto> debtStructureDtoList = new ArrayList<>();
        List<PackingCreditDto> packingCreditDtoList = new ArrayList<>();
        // The documentation list is declared at the end of this same line, after the back-to-back
        // list.
        List<BtbDto> btbDtoList = new ArrayList<>();                                                                                                                        List<DocumantationDto> documantationDtoList = new ArrayList<>();


        try {
            // The calls run strictly in this order. The first one that throws, whether from a
            // connection error or from a 4xx or 5xx status that RestTemplate's default error
            // handler raises, skips all later calls. This call passes a null entity, so it sends
            // no user-id header.
            branchSummaryDto = template.exchange(endPoint, HttpMethod.GET, null, BranchSummaryDto.class, Collections.singletonMap("gid", gid)).getBody();
            // Each list call uses its own ParameterizedTypeReference so the JSON array is read
            // into typed DTOs; changing a DTO type means changing both the variable and this
            // reference.
            subjectLineDtoList = template.exchange(endPoint1, HttpMethod.GET, req, new ParameterizedTypeReference<List<SubjectLineDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            particularOfClientDtoList = template.exchange(endPoint2, HttpMethod.GET, req, new ParameterizedTypeReference<List<ParticularOfClientDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            particularOfBusinessDtoList = template.exchange(endPoint3, HttpMethod.GET, req, new ParameterizedTypeReference<List<ParticularOfBusinessDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            companyProfileDtoList = template.exchange(endPoint4, HttpMethod.GET, req, new ParameterizedTypeReference<List<CompanyProfileDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            constitutionDtoList = template.exchange(endPoint5, HttpMethod.GET, req, new ParameterizedTypeReference<List<ConstitutionDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            relationWithSEBLDtoList = template.exchange(endPoint6, HttpMethod.GET, req, new ParameterizedTypeReference<List<RealtionshipWithSEBLDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            summaryFundedDtoArrayList = template.exchange(endPoint7, HttpMethod.GET, req, new ParameterizedTypeReference<List<FacilitySummaryFundedDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            summaryNonFundedDtoList = template.exchange(endPoint8, HttpMethod.GET, req, new ParameterizedTypeReference<List<FacilitySummaryNonFundedDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            facilitySummaryTotalDtoList = template.exchange(endPoint9, HttpMethod.GET, req, new ParameterizedTypeReference<List<FacilitySummaryTotalDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            existingSecurityDtoList = template.exchange(endPoint10, HttpMethod.GET, req, new ParameterizedTypeReference<List<ExistingSecurityDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            exisitngLandBuilingDtoList = template.exchange(endPoint11, HttpMethod.GET, req, new ParameterizedTypeReference<List<ExisitngLandBuilingDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            existingScheduleDtoList = template.exchange(endPoint12, HttpMethod.GET, req, new ParameterizedTypeReference<List<ExistingScheduleDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            existingFDRDtoList = template.exchange(endPoint13, HttpMethod.GET, req, new ParameterizedTypeReference<List<ExistingFDRDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            existingShareDtoList = template.exchange(endPoint14, HttpMethod.GET, req, new ParameterizedTypeReference<List<ExistingShareDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            proposedSecurityDtoList = template.exchange(endPoint15, HttpMethod.GET, req, new ParameterizedTypeReference<List<ProposedSecurityDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            proposedLandDtoList = template.exchange(endPoint16, HttpMethod.GET, req, new ParameterizedTypeReference<List<ProposedLandDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            proposedScheduleDtoList = template.exchange(endPoint17, HttpMethod.GET, req, new ParameterizedTypeReference<List<ProposedScheduleDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            proposedFDRDtoList = template.exchange(endPoint18, HttpMethod.GET, req, new ParameterizedTypeReference<List<ProposedFDRDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            proposedShareDtoList = template.exchange(endPoint19, HttpMethod.GET, req, new ParameterizedTypeReference<List<ProposedShareDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            businessInfoDtoList = template.exchange(endPoint20, HttpMethod.GET, req, new ParameterizedTypeReference<List<BusinessInfoDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            blcDtoList = template.exchange(endPoint21, HttpMethod.GET, req, new ParameterizedTypeReference<List<BlcDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            lcosDtoList = template.exchange(endPoint22, HttpMethod.GET, req, new ParameterizedTypeReference<List<LcosDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            trosDtoList = template.exchange(endPoint23, HttpMethod.GET, req, new ParameterizedTypeReference<List<TrosDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            fundworkOrderDtoList = template.exchange(endPoint24, HttpMethod.GET, req, new ParameterizedTypeReference<List<FundworkOrderDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            termloanDtoList = template.exchange(endPoint25, HttpMethod.GET, req, new ParameterizedTypeReference<List<TermloanDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            acceptanceDtoList = template.exchange(endPoint26, HttpMethod.GET, req, new ParameterizedTypeReference<List<AcceptanceDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            bgosDtoList = template.exchange(endPoint27, HttpMethod.GET, req, new ParameterizedTypeReference<List<BgosDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            fdbpIdbpDtoList = template.exchange(endPoint28, HttpMethod.GET, req, new ParameterizedTypeReference<List<FdbpIdbpDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            odOutstandingDtoList = template.exchange(endPoint29, HttpMethod.GET, req, new ParameterizedTypeReference<List<OdOutstandingDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            timeLoanDtoList = template.exchange(endPoint30, HttpMethod.GET, req, new ParameterizedTypeReference<List<TimeLoanDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            cibDtoList = template.exchange(endPoint31, HttpMethod.GET, req, new ParameterizedTypeReference<List<CibDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            accountTurnOverDtoList = template.exchange(endPoint32, HttpMethod.GET, req, new ParameterizedTypeReference<List<AccountTurnOverDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            importPerformanceOfTradingDtoList = template.exchange(endPoint33, HttpMethod.GET, req, new ParameterizedTypeReference<List<ImportPerformanceOfTradingDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            bgPerformanceDtoList = template.exchange(endPoint34, HttpMethod.GET, req, new ParameterizedTypeReference<List<BgPerformanceDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            importOfCapitalMachineryDtoList = template.exchange(endPoint35, HttpMethod.GET, req, new ParameterizedTypeReference<List<ImportOfCapitalMachineryDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            personalNetWorthDtoList = template.exchange(endPoint36, HttpMethod.GET, req, new ParameterizedTypeReference<List<PersonalNetWorthDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            // Like the branch-summary call, this one sends no user-id header and reads a single
            // object rather than a list.
            personalNetWorthTotal = template.exchange(endPoint37, HttpMethod.GET, null, PersonalNetWortTotalDto.class, Collections.singletonMap("gid", gid)).getBody();
            financialStatementDtoList = template.exchange(endPoint38, HttpMethod.GET, req, new ParameterizedTypeReference<List<FinancialStatementDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            dbrDtoList = template.exchange(endPoint39, HttpMethod.GET, req, new ParameterizedTypeReference<List<DbrDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            earningFromtheClientDtoList = template.exchange(endPoint40, HttpMethod.GET, req, new ParameterizedTypeReference<List<EarningFromtheClientDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            documentationStatusOfClientDtoList = template.exchange(endPoint41, HttpMethod.GET, req, new ParameterizedTypeReference<List<DocumentationStatusOfClientDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            workOrderPerformanceDtoList = template.exchange(endPoint42, HttpMethod.GET, req, new ParameterizedTypeReference<List<WorkOrderPerformanceDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            debtStructureDtoList = template.exchange(endPoint43, HttpMethod.GET, req, new ParameterizedTypeReference<List<DebtStructureDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            packingCreditDtoList = template.exchange(endPoint44, HttpMethod.GET, req, new ParameterizedTypeReference<List<PackingCreditDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            btbDtoList = template.exchange(endPoint45, HttpMethod.GET, req, new ParameterizedTypeReference<List<BtbDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
            documantationDtoList = template.exchange(endPoint46, HttpMethod.GET, req, new ParameterizedTypeReference<List<DocumantationDto>>() {}, Collections.singletonMap("gid", gid)).getBody();
        } catch (Exception e) {
            // Sections fetched before the failing call are thrown away; the client receives only
            // errorMsg with status 500.
            e.printStackTrace();
            return new ResponseEntity<>(Collections.<String, Object>singletonMap("errorMsg", "Info could not be loaded!"), HttpStatus.INTERNAL_SERVER_ERROR);
        }

        // HashMap accepts null values, so a null body is passed through and written as JSON null.
        // Key order in the serialized JSON is not fixed.
        Map<String,Object> resultMap = new HashMap<>();
        resultMap.put("branchSummaryDto", branchSummaryDto);
        resultMap.put("subjectLineDtoList", subjectLineDtoList);
        resultMap.put("particularOfClientDtoList", particularOfClientDtoList);
        resultMap.put("particularOfBusinessDtoList", particularOfBusinessDtoList);
        resultMap.put("companyProfileDtoList", companyProfileDtoList);
        resultMap.put("constitutionDtoList", constitutionDtoList);
        // The key is relationWithSEBLDtoList, not the DTO's own spelling; clients must use this
        // exact key.
        resultMap.put("relationWithSEBLDtoList", relationWithSEBLDtoList);
        resultMap.put("summaryFundedDtoArrayList", summaryFundedDtoArrayList);
        resultMap.put("summaryNonFundedDtoList", summaryNonFundedDtoList);
        resultMap.put("facilitySummaryTotalDtoList", facilitySummaryTotalDtoList);
        resultMap.put("existingSecurityDtoList", existingSecurityDtoList);
        resultMap.put("exisitngLandBuilingDtoList", exisitngLandBuilingDtoList);
        resultMap.put("existingScheduleDtoList", existingScheduleDtoList);
        resultMap.put("existingFDRDtoList", existingFDRDtoList);
        resultMap.put("existingShareDtoList", existingShareDtoList);
        resultMap.put("proposedSecurityDtoList", proposedSecurityDtoList);
        resultMap.put("proposedLandDtoList", proposedLandDtoList);
        resultMap.put("proposedScheduleDtoList", proposedScheduleDtoList);
        resultMap.put("proposedFDRDtoList", proposedFDRDtoList);
        resultMap.put("proposedShareDtoList", proposedShareDtoList);
        resultMap.put("businessInfoDtoList", businessInfoDtoList);
        resultMap.put("blcDtoList", blcDtoList);
        resultMap.put("lcosDtoList", lcosDtoList);
        resultMap.put("trosDtoList", trosDtoList);
        resultMap.put("fundworkOrderDtoList", fundworkOrderDtoList);
        resultMap.put("termloanDtoList", termloanDtoList);
        resultMap.put("acceptanceDtoList", acceptanceDtoList);
        resultMap.put("bgosDtoList", bgosDtoList);
        resultMap.put("fdbpIdbpDtoList", fdbpIdbpDtoList);
        resultMap.put("odOutstandingDtoList", odOutstandingDtoList);
        resultMap.put("timeLoanDtoList", timeLoanDtoList);
        resultMap.put("cibDtoList", cibDtoList);
        resultMap.put("accountTurnOverDtoList", accountTurnOverDtoList);
        resultMap.put("importPerformanceOfTradingDtoList", importPerformanceOfTradingDtoList);
        resultMap.put("bgPerformanceDtoList", bgPerformanceDtoList);
        resultMap.put("importOfCapitalMachineryDtoList", importOfCapitalMachineryDtoList);
        resultMap.put("personalNetWorthDtoList", personalNetWorthDtoList);
        // Despite the "DtoList" suffix, this key holds the single PersonalNetWortTotalDto object,
        // not a list.
        resultMap.put("personalNetWortTotalDtoList", personalNetWorthTotal);
        resultMap.put("financialStatementDtoList", financialStatementDtoList);
        resultMap.put("dbrDtoList", dbrDtoList);
        resultMap.put("earningFromtheClientDtoList", earningFromtheClientDtoList);
        resultMap.put("documentationStatusOfClientDtoList", documentationStatusOfClientDtoList);
        resultMap.put("workOrderPerformanceDtoList", workOrderPerformanceDtoList);
        resultMap.put("debtStructureDtoList", debtStructureDtoList);
        resultMap.put("packingCreditDtoList", packingCreditDtoList);
        resultMap.put("btbDtoList", btbDtoList);
        resultMap.put("documantationDtoList", documantationDtoList);
        // A successful response carries 47 section entries plus successMsg; the error response
        // above carries errorMsg alone.
        resultMap.put("successMsg", "Info viewed!");

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }


    /**
     * Stores an uploaded report PDF in the document store, then registers the returned document
     * id, the loanId and the original file name with the corporate service. It returns that
     * service's boolean answer, or false if any step fails.
     */
    @PostMapping(value = "/pdf")
    @ResponseBody
    public boolean savePdf(
            @RequestParam("pdfFile") MultipartFile file,@RequestParam("loanId") String gid) {
        try {
            // The document-store write happens first. If anything after this point fails, the
            // method returns false although the file has already been stored.
            String fileId = dmsFileSaver.saveFiletoDms(file, "report", "branch_Proposal");
            System.out.println("file id : " + fileId);
            CorpReportEntity corpReportEntity = new CorpReportEntity();
            corpReportEntity.setDmsFileId(fileId);
            // The loanId request parameter is stored as the entity's cid, unchanged as a string.
            corpReportEntity.setCid(gid);
            corpReportEntity.setFileName(file.getOriginalFilename());
            String entryPoint = CORPORATE_BASE_URL + "/api/corporate/report/branchProposal/save";
            // The principal must be a UserPrincipal. A ClassCastException here is caught below and
            // becomes false, unlike in view, where the cast happens outside the try.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The entity is serialized to JSON by JsonHandler and sent as the body, together with
            // the same user-id header that view uses.
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(corpReportEntity), header);
            // The Boolean body is unboxed into a primitive. A null body throws
            // NullPointerException, which the catch below turns into false.
            boolean result = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class).getBody();
            return result;
        }catch (Exception e){
            // The exception is only printed, so the caller sees false without knowing whether the
            // store write, the registration call or the principal lookup failed.
            e.printStackTrace();
        }
        return false;
    }


}
