/*
 * Builds a multi-part credit report for one loan. It gathers data from the corporate module's REST
 * endpoints, loads it into one parameter map for a compiled JasperReports template, fills the
 * template, and exports it as an HTML file and a PDF file. getReportInHTML drives the flow through
 * getReportFilePath, which compiles the template, takes the header values from
 * setBankSummuryParams and every section from setTableValues, then exports. The first table of the
 * HTML file is read back with Jsoup and returned together with the PDF path. setTableValues takes
 * most list sections from the single bulk map built by view_46_api and the rest from per-section
 * getters; some block on RestTemplate, and others run on AsyncRestTemplate and are joined before
 * the next section starts. The parameter map is the only state passed between these steps, and
 * every method that reads the security context must run on the request thread.
 */
package com.miterex.corporate.reporthtml.services;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.accliability.accliremarks.AccliRemarks;
import com.miterex.corporate.alliedconcern.AlliedConcernEntity;
import com.miterex.corporate.alliedconcern.alliedConRemarks.AlliedConRemarks;
import com.miterex.corporate.anyexception.AnyException;
import com.miterex.corporate.assessmentOfCreditUpdated.AssessmentOfCreditUpdated;
import com.miterex.corporate.assessmentcredit.assessmentcreditRemarks.AssessmentCreRemarks;
import com.miterex.corporate.backgroundofpropose.BackGroundOfPropose;
import com.miterex.corporate.bgoutstanding.bgoutremarks.BgoutRemarks;
import com.miterex.corporate.btboutstanding.btboutremarks.Btbremarks;
import com.miterex.corporate.businessofclient.BusinessOfClient;
import com.miterex.corporate.commentrecommendation.CommentRecommendation;
import com.miterex.corporate.companyprofile.companyremarks.CompanyRemarks;
import com.miterex.corporate.constitution.constitutionremarks.ConstiRemarks;
import com.miterex.corporate.creditcibremarks.CibRemarks;
import com.miterex.corporate.crgcreditrating.CRGCreditRating;
import com.miterex.corporate.declaration.Declaration;
import com.miterex.corporate.detailsfdbp.fdbpremarks.FdbpRemarks;
import com.miterex.corporate.environmentrisk.EnvironmentRisk;
import com.miterex.corporate.existingsecurity.additionalcomfort.ExAdditionalComfort;
import com.miterex.corporate.existingsecurity.additionalcomfort.exaddiremarks.ExaddRemarks;
import com.miterex.corporate.existingsecurity.collateralfdrmss.exfdrremarks.ExFdrRemarks;
import com.miterex.corporate.existingsecurity.collaterallandingbuilding.exlandremarks.ExLandRemarks;
import com.miterex.corporate.existingsecurity.collateralshareandbonds.exshareremarks.ExshareRemarks;
import com.miterex.corporate.existingsecurity.security.otherInfo.ExSecurityOther;
import com.miterex.corporate.exportperformance.ExportPerformance;
import com.miterex.corporate.fundagainstworkorder.fundremarks.FundRemarks;
import com.miterex.corporate.landbuilding.LandBuilding;
import com.miterex.corporate.lcoutstanding.lcoutremarks.LcoutRemarks;
import com.miterex.corporate.liabilitieswithfi.LiabilitiesWithFI;
import com.miterex.corporate.liabilitieswithfi.liabilityremarks.LiabilityRemarks;
import com.miterex.corporate.lowcostupdate.LowCostUpdate;
import com.miterex.corporate.managementsuccssor.ManagementSuccssor;
import com.miterex.corporate.netexposure.NetExposureEntity;
import com.miterex.corporate.netexposure.netremarks.NetRemarks;
import com.miterex.corporate.odoutstanding.odremarks.OdRemarks;
import com.miterex.corporate.officefactory.officeFactoryRemarks.OfficeFacRemarks;
import com.miterex.corporate.packingcredit.packingremarks.PackingRemarks;
import com.miterex.corporate.personalinfo.PersonalInfo;
import com.miterex.corporate.proposedSecuritySameExist.ProposedSecuritySameExist;
import com.miterex.corporate.remarklastinspection.BbObjectionRectification;
import com.miterex.corporate.remarklastinspection.HoObjectionRectification;
import com.miterex.corporate.remarklastinspection.RemarksLastInspection;
import com.miterex.corporate.remarksall.remarksaccountturnover.RemarksTurnOver;
import com.miterex.corporate.remarksall.remarksbankgurantee.RemarksBankgurantee;
import com.miterex.corporate.remarksall.remarksdocumentation.RemarksDocumentation;
import com.miterex.corporate.remarksall.remarksearningofclient.RemarksEarningClient;
import com.miterex.corporate.remarksall.remarksexportperfomance.RemarksExport;
import com.miterex.corporate.remarksall.remarksimportmachinery.RemarksMachinery;
import com.miterex.corporate.remarksall.remarksimportperformancetrading.RemarksTrading;
import com.miterex.corporate.remarksall.remarksworkorderperformance.RemarksWorkOrder;
import com.miterex.corporate.remarksall.thisbank.RemarksWithThisBank;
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
import com.miterex.corporate.reporthtml.model.Part_A_1_ParticularOfClientDto;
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
import com.miterex.corporate.reporthtml.model.ReportFilePath;
import com.miterex.corporate.reporthtml.model.SubjectLineDto;
import com.miterex.corporate.reporthtml.model.TermloanDto;
import com.miterex.corporate.reporthtml.model.TimeLoanDto;
import com.miterex.corporate.reporthtml.model.TrosDto;
import com.miterex.corporate.reporthtml.model.WorkOrderPerformanceDto;
import com.miterex.corporate.riskassessment.RiskAssessmentWrapper;
import com.miterex.corporate.riskassessment.RiskMitigation;
import com.miterex.corporate.riskassessment.StrengthWeakness;
import com.miterex.corporate.termloanliabilities.termloanremarks.TermloanRemarks;
import com.miterex.corporate.timeloanos.timeloanremarks.TimeloanRemarks;
import com.miterex.corporate.total_additional_comfort.TotalAdditionalComfort;
import com.miterex.corporate.total_fdr_share_bonds.TotalFDRShareBonds;
import com.miterex.user.UserPrincipal;
import com.miterex.util.FilePathUtil;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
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
import org.springframework.stereotype.Service;
import org.springframework.util.concurrent.ListenableFuture;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.AsyncRestTemplate;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.RestTemplate;

import static com.miterex.corporate.reporthtml.services.DataConversion.extractProjection;
import static com.miterex.corporate.reporthtml.services.DataConversion.part_a_2_ParticularOfClient;
import static com.miterex.util.JasperParamNameUtil.*;
import static com.miterex.util.MarkerUtil.USL_MARKER;

/**
 * Spring service bean whose fields hold only injected clients and configuration; each report call
 * builds its own parameter map, so no per-report data is kept on the instance between calls.
 */
@Service
public class ReportHtmlServiceImpl implements ReportHtmlService {
    /**
     * Both loggers are bound to this class. Most messages go through log with USL_MARKER, while
     * the timing and file-deletion messages go through logger without a marker.
     */
    private static final Logger log = LoggerFactory.getLogger(ReportHtmlServiceImpl.class);

    private static final Logger logger = LoggerFactory.getLogger(ReportHtmlServiceImpl.class);

    /**
     * Base address of the corporate module, read from the property. Every endpoint in this class
     * is formed by appending a path that starts with a slash, so a trailing slash here would give
     * a double slash in each URL.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    /**
     * Blocking client used by the synchronous getters and by fetchOrDefault. With the default
     * error handling it throws on transport errors and on 4xx or 5xx responses; each getter either
     * catches that or lets it propagate and stop the report build.
     */
    @Autowired
    private RestTemplate template;

    /**
     * Non-blocking client whose ListenableFuture results are bridged into CompletableFuture by the
     * asynchronous getters. Its callbacks may complete on threads other than the request thread,
     * and the callbacks here touch only their own future or the parameter map.
     */
    @Autowired
    private AsyncRestTemplate asyncRestTemplate;

    /**
     * Builds the HttpHeaders that carry the current user's id as a user-id header for the bulk
     * report calls.
     */
    @Autowired
    private JsonHandler jsonHandler;


    /**
     * Runs the full build for one loan and returns the HTML of the report's first table plus the
     * PDF file path. loan_id names the output files and selects the branch summary, while gid
     * selects every section. Exceptions from compiling or filling the template, or from a getter
     * that does not catch, propagate out of this method.
     */
    @Override
    public ReportDTO getReportInHTML(String loan_id,String gid ) throws Exception {

        // Writes both files to the report folder before anything is returned; the HTML path from
        // this result is the only link to the written HTML.
        ReportFilePath result=getReportFilePath(loan_id,gid);

        // The HTML is read back from disk, so this step depends on the export having written the
        // file; when it was not written, the parse returns a fixed message instead of markup.
        String noticeInHTML=purseTheReport(result.getHtmlFilePath());

        // The PDF path is passed through unchanged; the PDF file itself stays on disk for the
        // caller to serve or remove.
        ReportDTO reportDTO= new ReportDTO(noticeInHTML, result.getPdfFilePath() );

        return reportDTO;
    }

    /**
     * Produces the two output files and returns their paths. The order is: compile the template,
     * build the header parameters, add the section parameters, fill, then export HTML and PDF. The
     * template is compiled from source on every call. Export errors are logged and swallowed, so
     * the returned paths can name files that were never written.
     */
    @Override
    public ReportFilePath getReportFilePath(String loan_id,String gid  ) throws Exception {
        // The template comes from the Jasper folder given by FilePathUtil. compileReport throws
        // JRException when the file is missing or invalid, which stops the build before any remote
        // call is made.
        File file = new File(FilePathUtil.JASPER_FILES + "/sebl_A4.jrxml");
        JasperReport jasperReport = JasperCompileManager.compileReport(file.getAbsolutePath());

        File file1 = new File(FilePathUtil.JASPER_FILES + "/sebl_A4.jrxml");
        JasperReport jasperReport1 = JasperCompileManager.compileReport(file.getAbsolutePath());

        // Set parameters
        Map<String, Object> parameters = new HashMap<>();

       // setBankSummuryParams returns a fresh map that replaces the empty one above.
       // setTableValues then adds to that same instance and hands it back, so the header values
       // and every section end up in one map.
       parameters= setBankSummuryParams(loan_id);
       parameters=setTableValues(parameters, loan_id,gid);

        // Capture start time
        log.info(USL_MARKER, "Start Time: " + new Date().toString());
        try {
            // Wait for 5 seconds
            log.info(USL_MARKER, "API call Wait 4 sec: ");
            for (int i = 0; i < 5; i++) {
                System.out.print(i);
                Thread.sleep(1000);
            }
            System.out.println("\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        parameters.keySet().forEach(key -> {
        });

        // JREmptyDataSource with no arguments supplies a single empty record, so the detail band
        // prints once. Every value comes from the parameter map, including the
        // JRBeanCollectionDataSource entries that feed the sub-reports.
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parameters,  new JREmptyDataSource());

        // Both paths start empty and each is set before its export runs. After a failed export a
        // path can therefore be non-empty even though its file was never written, and after a
        // rejected file name both stay empty.
        String htmlFilePath = "", pdfFilePath = "";
        // export report to html
        try {
            // Files are named after the loan id, so rebuilding the same loan overwrites its
            // earlier HTML and PDF, and two builds of one loan running at once write to the same
            // files. For example, loan id 77 gives 77_sebl_A4.html and 77_sebl_A4.pdf inside the
            // report folder.
            String unique = loan_id;
            htmlFilePath = reportOutputPath(unique + "_sebl_A4.html");
            pdfFilePath = reportOutputPath(unique + "_sebl_A4.pdf");

            // HTML is exported first. If that export throws, the PDF export is skipped, and the
            // only record of the failure is the log line below.
            JasperExportManager.exportReportToHtmlFile(jasperPrint, htmlFilePath);
            JasperExportManager.exportReportToPdfFile(jasperPrint, pdfFilePath);


        } catch (Exception e) {
            e.printStackTrace();
            // The anonymous class exists only so that getEnclosingMethod can supply this method's
            // name, getReportFilePath, to the log line without hard-coding it.
            log.error(USL_MARKER, "This is a log message from {} \n error: {}", new Object() {
            }.getClass().getEnclosingMethod().getName(), e.getMessage());
        }
        // Holds whatever paths were set, even when the exports failed, so callers cannot rely on
        // both files being present.
        ReportFilePath result=new ReportFilePath(htmlFilePath,pdfFilePath);

        return result;
    }

    /**
     * Folder for generated files, taken from the property; reportOutputPath creates it on demand,
     * so it need not exist at startup.
     */
    @Value("${report.generated.folder}")
    private String reportFolder;

    /**
     * Resolves a file name inside the report folder and rejects names that would land outside it.
     * mkdirs creates the folder and any missing parents and does nothing when they already exist.
     * Both sides are made canonical before the comparison, so dot segments and links are resolved
     * first. For example, "77_sebl_A4.html" passes, while "../77.html" resolves to the folder's
     * parent and throws IOException, which getReportFilePath catches and logs.
     */
    private String reportOutputPath(String fileName) throws IOException {
        File baseDir = new File(reportFolder);
        baseDir.mkdirs();
        File target = new File(baseDir, fileName);
        // Path.startsWith compares whole name elements, not characters, so a sibling folder whose
        // name merely begins with the report folder's name does not pass.
        if (!target.getCanonicalFile().toPath().startsWith(baseDir.getCanonicalFile().toPath())) {
            throw new IOException("Invalid report file name: " + fileName);
        }
        // Returns the path as built, not its canonical form, so a relative report folder gives a
        // relative path that is resolved against the working directory.
        return target.getPath();
    }

    /**
     * Fills the parameter map with every report section and returns the same map. Sections run
     * strictly in order: each synchronous getter blocks, and each asynchronous one is joined
     * before the next starts; only the three Part B items fetched by setParamsPart_b_10_11_12 run
     * at the same time. Failure handling varies by section. Some getters return empty values, some
     * asynchronous handlers leave their key unset, and getters without a try block let a
     * RestClientException escape and stop the whole report.
     */
    private Map<String, Object> setTableValues(Map<String, Object> parameters, String loanId, String gid) throws Exception {
        // Start of the wall-clock span logged at the end of the method.
        long startTime = System.currentTimeMillis();

        // The principal on this thread's security context must be a UserPrincipal. Otherwise the
        // cast throws ClassCastException, and a missing authentication throws
        // NullPointerException, before any section is fetched.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<Object> req = new HttpEntity<Object>(header);

        //<editor-fold defaultstate="collapsed" desc="Blank===========================">
        List<AmountDetailsDto> accountDetails  = new ArrayList<AmountDetailsDto>();
        List<AmountDetailsDto> accountDetails2 = new ArrayList<AmountDetailsDto>();
        // Bean sources over empty lists: these two keys reach the template as data sources with no
        // rows.
        JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(accountDetails);
        JRBeanCollectionDataSource dataSource_1 = new JRBeanCollectionDataSource(accountDetails2);
        parameters.put("account_detials", dataSource);
        parameters.put("account_details_2", dataSource_1);


        //</editor-fold>


        //<editor-fold defaultstate="collapsed" desc="perform all the list type and string type data">
        Map<String, Object> view_46_api = view_46_api( gid);

        //Part A
        //1
        List<ParticularOfClientDto> particularOfClientDtoList = (List<ParticularOfClientDto>) view_46_api.get("particularOfClientDtoList");
        JRBeanCollectionDataSource part_a_2_particularOfClientDto = new JRBeanCollectionDataSource(part_a_2_ParticularOfClient( particularOfClientDtoList));
        // The background text arrives as HTML. extractBodyText reduces it to the body's plain
        // text, so this parameter holds words without markup; the getter never returns null, so
        // the parse always has input.
        parameters.put("part_a_1_background_proposal", extractBodyText(getPart_a_1_background_proposal(gid)));

        //2
        var part_a_2_particular_client_list = extractProjection(particularOfClientDtoList, ParticularOfClientDto::getParticularOfClientProjectionList);
        // extractProjection turns the client DTOs into the rows this sub-report reads, taken from
        // each DTO's projection list. Most list sections below repeat this pattern with their own
        // projection getter.
        JRBeanCollectionDataSource particularOfClient = new JRBeanCollectionDataSource(part_a_2_particular_client_list);
        parameters.put("part_a_2_particular_client", particularOfClient);
        // This remarks getter has no try block, so an HTTP error here stops the build. A response
        // whose remarks field is null puts null under the key.
        parameters.put("part_a_2_remarks", getPart_a_2_particular_client(gid));

       //3
        List<ParticularOfBusinessDto> particularOfBusinessDtoList = (List<ParticularOfBusinessDto>) view_46_api.get("particularOfBusinessDtoList");
        var part_a_3_business_list = extractProjection(particularOfBusinessDtoList, ParticularOfBusinessDto::getParticularOfBusinessProjectionList);
        JRBeanCollectionDataSource particularOfBusinessDs = new JRBeanCollectionDataSource(part_a_3_business_list);
        // Business particulars go in the same way, with no remarks key of their own.
        parameters.put("part_a_3_particular_business", particularOfBusinessDs);

        //4
        List<CompanyProfileDto> companyProfileDtoList = (List<CompanyProfileDto>) view_46_api.get("companyProfileDtoList");
        var part_a_4_companyProfile = extractProjection(companyProfileDtoList, CompanyProfileDto::getCompanyProfileProjectionList);
        JRBeanCollectionDataSource part_a_4_companyProfile_ds = new JRBeanCollectionDataSource(part_a_4_companyProfile);
         // Company profile rows; the remarks that follow come back as the field value as received,
         // or an empty string when the body is missing.
         parameters.put("part_a_4_company_profile", part_a_4_companyProfile_ds);
         parameters.put("part_a_4_compRemarks", getPart_a_4_compRemarks(gid));

        //5
        List<ConstitutionDto> constitutionDtoList = (List<ConstitutionDto>) view_46_api.get("constitutionDtoList");
        var part_a_5 = extractProjection(constitutionDtoList, ConstitutionDto::getConstitutionProjectionList);
        JRBeanCollectionDataSource part_a_5_ds = new JRBeanCollectionDataSource(part_a_5);
        // Constitution rows and remarks follow the same pattern as the company profile above,
        // including propagation of HTTP errors from the remarks call.
        parameters.put("part_a_5_constitution", part_a_5_ds);
        parameters.put("part_a_5_conRemarks", getPart_a_5_conRemarks(gid));

        //6
        List<RealtionshipWithSEBLDto> realtionshipWithSEBLDto = (List<RealtionshipWithSEBLDto>) view_46_api.get("relationWithSEBLDtoList");
        var part_a_6 = extractProjection(realtionshipWithSEBLDto, RealtionshipWithSEBLDto::getRelationshipWithSEBLProjectionList);
        JRBeanCollectionDataSource part_a_6_ds = new JRBeanCollectionDataSource(part_a_6);
        // Relationship rows and remarks; the remarks getter returns the field as received and does
        // not catch errors.
        parameters.put("part_a_6_relationWithSEBL", part_a_6_ds);
        parameters.put("part_a_6_relSeblRemarks", getPart_a_6_relSeblRemarks(gid));

        //7
        List<AlliedConcernEntity> part_a_7_AlliedConcernList = getPart_a_7_AlliedConcernList(gid);
        // Allied concerns come straight from their own endpoint, not from the bulk map. The getter
        // returns null when the call fails, because its variable starts as null.
        JRBeanCollectionDataSource part_a_7_AlliedConcernDs = new JRBeanCollectionDataSource(part_a_7_AlliedConcernList);
        parameters.put("Part_a_7_AlliedConcern", part_a_7_AlliedConcernDs);

        // Asynchronous fetch joined at once. thenAccept stores the remarks; exceptionally prints
        // the failure and yields null, so join returns normally instead of throwing, and the key
        // stays unset when the fetch failed. A 5xx response reaches this point already replaced by
        // a RuntimeException whose message names the section.
        CompletableFuture<String> part_a_7_AlliedConcern_RemarksCompletableFuture = getPart_a_7_AlliedConcernRemarksReactive(gid);
        part_a_7_AlliedConcern_RemarksCompletableFuture.thenAccept(
                remarks -> {
                    parameters.put("Part_a_7_AlliedConcernRemarks", remarks);
                }).exceptionally(
                throwable -> {
                    throwable.printStackTrace();
                    return null;
                }
        ).join();
        //8
        List<NetExposureEntity> netExposureEntities = getPart_a_8_NetExposure(gid);
        JRBeanCollectionDataSource netExposureEntitiesDs = new JRBeanCollectionDataSource(netExposureEntities);
        parameters.put("part_a_8_NetExposure", netExposureEntitiesDs);
        // Returns an empty string on any failure, so this key is always set.
        parameters.put("part_a_8_NetExposureRemarks", getPart_a_8_NetExposureRemarks(gid));


        //9
        List<ExistingSecurityDto> listExisitngSecurity = (List<ExistingSecurityDto>) view_46_api.get("existingSecurityDtoList");
        // Existing security rows. The land-and-building, schedule, FDR and share sub-tables follow
        // under their own keys, each read from the bulk map with its own projection getter.
        var part_a_exSecurD = extractProjection(listExisitngSecurity, ExistingSecurityDto::getExistingSecurityProjectionList);
        JRBeanCollectionDataSource part_a_exSecurD_ds = new JRBeanCollectionDataSource(part_a_exSecurD);
        parameters.put("part_a_9_ExistingSecurity", part_a_exSecurD_ds);
        parameters.put("part_a_9_ExistingSecurityRemarks", getPart_a_9_ExistingSecurityRemarks(gid));


        var existingLandBuilingDto = (List<ExisitngLandBuilingDto>) view_46_api.get("exisitngLandBuilingDtoList");
        var part_a_exis_land_build = extractProjection(existingLandBuilingDto, ExisitngLandBuilingDto::getExistingLandBuildingProjectionList);
        var part_a_ex_land_build_ds = new JRBeanCollectionDataSource(part_a_exis_land_build);
        // Land-and-building rows go under a key of their own, separate from the main
        // existing-security table.
        parameters.put("part_a_9_ExistingSecurity_a_rm_1_properties", part_a_ex_land_build_ds);

        var existingScheduleDto = (List<ExistingScheduleDto>) view_46_api.get("existingScheduleDtoList");
        var part_a_exis_schedule = extractProjection(existingScheduleDto, ExistingScheduleDto::getExistingScheduleProjectionList);
        var part_a_exis_schedule_ds = new JRBeanCollectionDataSource(part_a_exis_schedule);
        // Schedule rows share the remarks fetched on the next line with the land-and-building
        // table.
        parameters.put("part_a_9_ExistingSecurity_a_rm_2_existingSchedule", part_a_exis_schedule_ds);
        // This remarks getter and the three remarks getters that follow in this section have no
        // try block, so any one HTTP error stops the report.
        parameters.put("part_a_9_ExistingSecurity_a_rm_remarks", getPart_a_9_ExistingSecurity_a_rm_remarks(gid));


        var existingFDRDto = (List<ExistingFDRDto>) view_46_api.get("existingFDRDtoList");
        var part_a_exis_FDR = extractProjection(existingFDRDto, ExistingFDRDto::getExistingFDRProjectionList);
        JRBeanCollectionDataSource part_a_exis_FDR_ds = new JRBeanCollectionDataSource(part_a_exis_FDR);
        // FDR rows from the bulk map; the remarks for them are stored under the key spelled with
        // rdf.
        parameters.put("part_a_9_ExistingSecurity_b_fdr", part_a_exis_FDR_ds);
        parameters.put("part_a_9_ExistingSecurity_b_rdfRemarks", getPart_a_9_ExistingSecurity_b_fdrRemarks(gid));


        //c
        var existingShareDto = (List<ExistingShareDto>) view_46_api.get("existingShareDtoList");
        var part_a_exis_share = extractProjection(existingShareDto, ExistingShareDto::getExistingShareProjectionList);
        JRBeanCollectionDataSource part_a_exis_share_ds = new JRBeanCollectionDataSource(part_a_exis_share);
        // Share and bond rows; their remarks come from a getter named without the part prefix but
        // handled the same way.
        parameters.put("part_a_9_ExisSec_c_sBonds", part_a_exis_share_ds);
        parameters.put("part_a_9_ExisSec_c_sBonds_remarks", getExshareRemarks(gid));


        // The additional-comfort list is fetched directly. On failure the pre-set empty list is
        // returned, but a successful call with no body returns null.
        List<ExAdditionalComfort> exAdditionalComforts = getPart_a_9_ExisSec_d_additional(gid);
        JRBeanCollectionDataSource exAdditionalComfortDs = new JRBeanCollectionDataSource(exAdditionalComforts);
        parameters.put("part_a_9_ExisSec_d_additional", exAdditionalComfortDs);
        parameters.put("part_a_9_ExisSec_d_remarks", getPart_a_9_ExisSec_d_remarks(gid));


        //10
        String part_a_10_propSec = getPart_a_10_propSec(gid);
        // Proposed-security text, empty when the call fails or has no details. Part D reads the
        // same endpoint again, asynchronously.
        parameters.put("part_a_10_propSec", part_a_10_propSec);

        //11
        List<TotalFDRShareBonds> part_a_11_odFdrBonds = getPart_a_11_odFdrBonds(gid);
        // Totals for FDR, shares and bonds come as one object wrapped into a list of zero or one
        // element.
        JRBeanCollectionDataSource totalFDRShareBondsDs = new JRBeanCollectionDataSource(part_a_11_odFdrBonds);
        parameters.put("part_a_11_odFdrBonds", totalFDRShareBondsDs);

        //12
        List<TotalAdditionalComfort> part_a_12_addConf = getPart_a_12_addConf(gid);
        JRBeanCollectionDataSource totalAdditionalComforts_ds = new JRBeanCollectionDataSource(part_a_12_addConf);
        // The additional-comfort total is wrapped the same way; a failed call gives an empty list
        // rather than null.
        parameters.put("part_a_12_addConf", totalAdditionalComforts_ds);


        //13
        List<LandBuilding> part_a_13_abovCollat = getPart_a_13_abovCollat(gid);
        JRBeanCollectionDataSource part_a_13_abovCollat_ds = new JRBeanCollectionDataSource(part_a_13_abovCollat);
        // One land-and-building record wrapped into a list; the list is empty when the call fails
        // or returns no body.
        parameters.put("part_a_13_abovCollat", part_a_13_abovCollat_ds);


        //14. BackGround Information of the Borrower
        List<PersonalInfo> part_a_14_a_perInfo = getPart_a_14_a_perInfo(gid);
        // The personal-info list is null when the call fails, because its getter's variable starts
        // as null.
        JRBeanCollectionDataSource part_a_14_a_perInfo_ds = new JRBeanCollectionDataSource(part_a_14_a_perInfo);
        parameters.put("part_a_14_a_perInfo", part_a_14_a_perInfo_ds);
        parameters.put("part_a_14_a_perInfo_remarks", generateRandomLoanProductNames());

        List<BusinessInfoDto> businessInfoDtoList = (List<BusinessInfoDto>) view_46_api.get("businessInfoDtoList");
        var part_a_14_busInfo = extractProjection(businessInfoDtoList, BusinessInfoDto::getBusinessInfoProjectionList);
        JRBeanCollectionDataSource part_a_14_busInfo_ds = new JRBeanCollectionDataSource(part_a_14_busInfo);
        // Business-info rows from the bulk map, flattened through each DTO's projection list.
        parameters.put("part_a_14_b_busInfo", part_a_14_busInfo_ds);
        parameters.put("part_a_14_b_busInfo_remarks", generateRandomLoanProductNames());



        //15 ======================================================================================================================
        //1.
        List<PackingCreditDto> packingCreditDtoList = (List<PackingCreditDto>) view_46_api.get("packingCreditDtoList");
        // Section 15 starts here: each credit-facility type has its rows taken from the bulk map
        // and its remarks fetched separately.
        var part_a_15_a_perInfo = extractProjection(packingCreditDtoList, PackingCreditDto::getPackingCreditProjectList);
        JRBeanCollectionDataSource part_a_15_a_perInfo_ds = new JRBeanCollectionDataSource(part_a_15_a_perInfo);
        parameters.put("part_a_15_a_perInfo", part_a_15_a_perInfo_ds);
        // Returns the remarks or an empty string. A failed call is caught and yields the remarks
        // field of a newly built PackingRemarks.
        parameters.put("part_a_15_a_perInfo_remarks", getPart_a_15_a_perInfo_remarks(gid));

        //2
        List<BtbDto> btbDtoList = (List<BtbDto>) view_46_api.get("btbDtoList");
        var part_a_15_2_btb = extractProjection(btbDtoList, BtbDto::getBtbProjectionList);
        JRBeanCollectionDataSource part_a_15_2_btb_ds = new JRBeanCollectionDataSource(part_a_15_2_btb);
        parameters.put("part_a_15_b_btb", part_a_15_2_btb_ds);
        // The back-to-back remarks getter has no try block, so an HTTP error stops the report.
        parameters.put("part_a_15_b_btb_remarks", getPart_a_15_b_btb_remarks(gid));

        //3
        List<LcosDto> lcosDtoList = (List<LcosDto>) view_46_api.get("lcosDtoList");
        var part_a_15_3_lcos = extractProjection(lcosDtoList, LcosDto::getLcosProjectionList);
        JRBeanCollectionDataSource part_a_15_3_lcosDs = new JRBeanCollectionDataSource(part_a_15_3_lcos);
        parameters.put("part_a_15_c_lcos", part_a_15_3_lcosDs);
        // The LC remarks getter catches failures, like the packing-credit one, and then returns
        // the field of a freshly built LcoutRemarks.
        parameters.put("part_a_15_c_lcos_remarks", getPart_a_15_c_lcos_remarks(gid));

        //4
        List<FundworkOrderDto> fundworkOrderDtoList = (List<FundworkOrderDto>) view_46_api.get("fundworkOrderDtoList");
        var part_a_15_4_fundWork = extractProjection(fundworkOrderDtoList, FundworkOrderDto::getFundworkOrderProjectionList);
        JRBeanCollectionDataSource part_a_15_4_fundWorkDs = new JRBeanCollectionDataSource(part_a_15_4_fundWork);
        parameters.put("part_a_15_d_fundWork", part_a_15_4_fundWorkDs);
        // From here through the OD remarks, each remarks getter lets HTTP errors propagate, so any
        // single failure ends the report build; a missing body or field gives an empty string.
        parameters.put("part_a_15_d_fundWork_remarks", getPart_a_15_d_fundWork_remarks(gid));


        //5
        List<TermloanDto> termloanDtoList = (List<TermloanDto>) view_46_api.get("termloanDtoList");
        var part_a_15_5_termLoan = extractProjection(termloanDtoList, TermloanDto::getTermloanProjectionList);
        JRBeanCollectionDataSource part_a_15_5_termLoanDs = new JRBeanCollectionDataSource(part_a_15_5_termLoan);
        // Term-loan rows follow the same projection pattern as the earlier facility tables.
        parameters.put("part_a_15_e_termLoan", part_a_15_5_termLoanDs);
        parameters.put("part_a_15_e_termLoan_remarks", getPart_a_15_e_termLoan_remarks(gid));

        //6
        List<AcceptanceDto> acceptanceDtoList = (List<AcceptanceDto>) view_46_api.get("acceptanceDtoList");
        var part_a_15_6_acceptanceList = extractProjection(acceptanceDtoList, AcceptanceDto::getAcceptanceProjectionList);
        JRBeanCollectionDataSource part_a_15_6_acceptanceListDs = new JRBeanCollectionDataSource(part_a_15_6_acceptanceList);
        // The acceptance table uses the shortened key part_a_15_f_acceptanceLi, which must match
        // the template's parameter name exactly.
        parameters.put("part_a_15_f_acceptanceLi", part_a_15_6_acceptanceListDs);
        parameters.put("part_a_15_f_remarks", getPart_a_15_f_remarks(gid));

        //7
        List<BgosDto> bgosDtoList = (List<BgosDto>) view_46_api.get("bgosDtoList");
        var part_a_15_7_bgos = extractProjection(bgosDtoList, BgosDto::getBgosProjectionList);
        JRBeanCollectionDataSource part_a_15_7_bgosDs = new JRBeanCollectionDataSource(part_a_15_7_bgos);
        // Bank-guarantee outstanding rows and their remarks.
        parameters.put("part_a_15_g_bgos", part_a_15_7_bgosDs);
        parameters.put("part_a_15_g_bgos_remarks", getPart_a_15_g_bgos_remarks(gid));

        //8
        List<FdbpIdbpDto> fdbpIdbpDtoList = (List<FdbpIdbpDto>) view_46_api.get("fdbpIdbpDtoList");
        var part_a_15_8_fdbp = extractProjection(fdbpIdbpDtoList, FdbpIdbpDto::getFdbIdbpProjectionList);
        JRBeanCollectionDataSource part_a_15_8_fdbpDs = new JRBeanCollectionDataSource(part_a_15_8_fdbp);
        // FDBP and IDBP rows come from one DTO list, flattened through its projection getter.
        parameters.put("part_a_15_h_fdbp", part_a_15_8_fdbpDs);
        parameters.put("part_a_15_h_fdbp_remarks", getPart_a_15_h_fdbp_remarks(gid));

        //9
        List<OdOutstandingDto> odOutstandingDtoList = (List<OdOutstandingDto>) view_46_api.get("odOutstandingDtoList");
        var part_a_15_9_odOutstd = extractProjection(odOutstandingDtoList, OdOutstandingDto::getOdOutstandingProjectionList);
        JRBeanCollectionDataSource part_a_15_9_odOutstdDs = new JRBeanCollectionDataSource(part_a_15_9_odOutstd);
        // OD outstanding rows; the remarks key sits one line below and is filled by a getter
        // without a try block.
        parameters.put("part_a_15_i_odOutstd", part_a_15_9_odOutstdDs);

        parameters.put("part_a_15_i_remarks", getPart_a_15_i_remarks(gid));

        //10
        List<TimeLoanDto> timeLoanDtoList = (List<TimeLoanDto>) view_46_api.get("timeLoanDtoList");
        var part_a_15_10_timeLoan = extractProjection(timeLoanDtoList, TimeLoanDto::getTimeLoanProjectionList);
        JRBeanCollectionDataSource part_a_15_10_timeLoanDs = new JRBeanCollectionDataSource(part_a_15_10_timeLoan);
        // Time-loan rows from the bulk map.
        parameters.put("part_a_15_j_timeLoan", part_a_15_10_timeLoanDs);
        // The time-loan remarks getter catches and logs errors and returns an empty string, so
        // this key is always set.
        parameters.put("part_a_15_j_remarks", getPart_a_15_j_remarks(gid));


        //16
        //1.
        List<CibDto> cibDtoList = (List<CibDto>) view_46_api.get("cibDtoList");
        var part_a_16_a_cib = extractProjection(cibDtoList, CibDto::getCibProjectionList);
        JRBeanCollectionDataSource part_a_16_a_cib_ds = new JRBeanCollectionDataSource(part_a_16_a_cib);
        // CIB rows; their remarks getter catches every exception and returns an empty string.
        parameters.put("part_a_16_a_cib", part_a_16_a_cib_ds);
        parameters.put("part_a_16_a_cib_remarks", getPart_a_16_a_cib_remarks(gid));

        //2.
        List<LiabilitiesWithFI> liabilitiesWithFIS = getLiabilitiesWithFIS(gid);
        JRBeanCollectionDataSource liabilitiesWithFIS_ds = new JRBeanCollectionDataSource(liabilitiesWithFIS);
        parameters.put("part_a_16_b_liabilty", liabilitiesWithFIS_ds);
        // These remarks are empty on a missing body, a missing field or any exception.
        parameters.put("part_a_16_b_remarks", getPart_a_16_b_remarks(gid));


        //Part B
        //1
        List<AccountTurnOverDto> listAccountTurnOverDto = (List<AccountTurnOverDto>) view_46_api.get("accountTurnOverDtoList");
        // The account-turnover rows are taken from each DTO's details getter rather than from a
        // projection list.
        var b_1 = extractProjection(listAccountTurnOverDto, AccountTurnOverDto::getAccountTurnOverDetails);
        JRBeanCollectionDataSource b_1_ds = new JRBeanCollectionDataSource(b_1);
        parameters.put("part_b_1_accountTurnOver", b_1_ds);
        // From here on, every Part B remarks getter catches its own failures and returns an empty
        // string.
        parameters.put("part_b_1_remarks", getPart_b_1_remarks(gid));




        //2
        List<ImportPerformanceOfTradingDto> listImportPerformanceOfTradingDto = (List<ImportPerformanceOfTradingDto>) view_46_api.get("importPerformanceOfTradingDtoList");
        // Trading-import rows go to the data source as they are, without extractProjection, so the
        // sub-report reads the DTO fields directly.
        JRBeanCollectionDataSource listImportPerformanceOfTradingDto_Ds = new JRBeanCollectionDataSource(listImportPerformanceOfTradingDto);
        parameters.put("part_b_2_importPerformanceOfTrading", listImportPerformanceOfTradingDto_Ds);
        parameters.put("part_b_2_remarks", getPart_b_2_remarks(gid));


        //3
        List<BgPerformanceDto> bgPerformanceDtoList = (List<BgPerformanceDto>) view_46_api.get("bgPerformanceDtoList");
        var bgPerformanceDtoList_Ds = extractProjection(bgPerformanceDtoList, BgPerformanceDto::getBgPerformanceProjectionList);
        // Bank-guarantee performance rows, flattened through their projection getter.
        JRBeanCollectionDataSource bgPerformanceDtoList_Ds_2 = new JRBeanCollectionDataSource(bgPerformanceDtoList_Ds);
        parameters.put("part_b_3_bgPerformanceDtoList", bgPerformanceDtoList_Ds_2);
        parameters.put("part_b_3_remarks", getPart_b_3_remarks(gid));


        //4
        List<ImportOfCapitalMachineryDto> importOfCapitalMachineryDtoList = (List<ImportOfCapitalMachineryDto>) view_46_api.get("importOfCapitalMachineryDtoList");
        // Capital-machinery rows are also passed without flattening.
        JRBeanCollectionDataSource importOfCapitalMachineryDtoList_Ds = new JRBeanCollectionDataSource(importOfCapitalMachineryDtoList);
        parameters.put("part_b_4_importOfCapitalMachinary", importOfCapitalMachineryDtoList_Ds);
        parameters.put("part_b_4_remarks", getPart_b_4_remarks(gid));

        //5
        List<ExportPerformance> part_b_5_exportPerformance = getPart_b_5_exportPerformanc(gid);
        // Export performance comes from its own list endpoint: the empty list on failure, null for
        // an absent body.
        JRBeanCollectionDataSource exportPerformance_ds = new JRBeanCollectionDataSource(part_b_5_exportPerformance);
        parameters.put("part_b_5_exportPerformanc", exportPerformance_ds);
        parameters.put("part_b_5_remarks", getPart_b_5_remarks(gid));


        //6
        List<PersonalNetWorthDto> personalNetWorthDtoList = (List<PersonalNetWorthDto>) view_46_api.get("personalNetWorthDtoList");
        var personalNetWorthDtoList_Ds = extractProjection(personalNetWorthDtoList, PersonalNetWorthDto::getPersonalNetWortProjectionsList);
        // Personal net-worth rows from the bulk map's projections.
        JRBeanCollectionDataSource personalNetWorthDtoList_Ds_2 = new JRBeanCollectionDataSource(personalNetWorthDtoList_Ds);
        parameters.put("part_b_6_personalNetWorth", personalNetWorthDtoList_Ds_2);
            parameters.put("part_b_6_remarks", getPart_b_5_remarks(gid));

        //7
        List<FinancialStatementDto> financialStatementDtoList = (List<FinancialStatementDto>) view_46_api.get("financialStatementDtoList");
        var financialStatementDtoList_Ds = extractProjection(financialStatementDtoList, FinancialStatementDto::getFinancialStatementProjectionList);
        JRBeanCollectionDataSource financialStatementDtoList_Ds2 = new JRBeanCollectionDataSource(financialStatementDtoList_Ds);
        // The financial statement has rows only; no remarks key is set for it.
        parameters.put("part_b_7_financialStatement",financialStatementDtoList_Ds2);

        //8
        List<EarningFromtheClientDto> earningFromtheClientDtoList = (List<EarningFromtheClientDto>) view_46_api.get("earningFromtheClientDtoList");
        var earningFromtheClientDtoList_Ds = extractProjection(earningFromtheClientDtoList, EarningFromtheClientDto::getEarningFromTheClientProjectionList);
        JRBeanCollectionDataSource earningFromtheClientDtoList_Ds_2 = new JRBeanCollectionDataSource(earningFromtheClientDtoList_Ds);
        // Earning rows and their remarks; the remarks getter logs failures and returns an empty
        // string.
        parameters.put("part_b_8_earning", earningFromtheClientDtoList_Ds_2);
        parameters.put("part_b_8_remarks", getPart_b_8_remarks(gid));


        //9
        List<DocumentationStatusOfClientDto> documentationStatusOfClientDtoList = (List<DocumentationStatusOfClientDto>) view_46_api.get("documentationStatusOfClientDtoList");
        // Documentation-status rows are passed without flattening, like the trading and machinery
        // tables.
        JRBeanCollectionDataSource documentationStatusOfClientDtoList_Ds = new JRBeanCollectionDataSource(documentationStatusOfClientDtoList);
        parameters.put("part_b_9_doc", documentationStatusOfClientDtoList_Ds);
        parameters.put("part_b_9_docRemarks", getPart_b_9_docRemarks(gid));

        //10, 11,12
        var workOrderPerformanceDtoList = (List<WorkOrderPerformanceDto>) view_46_api.get("workOrderPerformanceDtoList");
        // Work-order rows go in directly. Their remarks, together with sections 11 and 12, are
        // filled concurrently on the next call.
        JRBeanCollectionDataSource workOrderPerformanceDs = new JRBeanCollectionDataSource(workOrderPerformanceDtoList);
        parameters.put("part_b_10_workOrder", workOrderPerformanceDs);

        // Joins the three concurrent Part B fetches. The returned future never fails, because each
        // branch recovers with exceptionally, so join only waits, and any branch that failed
        // simply leaves its key unset.
        setParamsPart_b_10_11_12(parameters,gid).join();

       //Part_c
        CompletableFuture<BusinessOfClient> result_part_c_1_businessOfClient = getPart_c_1_businessOfTheClient(gid);
        // The business-of-client record is wrapped into a list of zero or one element. On failure
        // exceptionally prints the error and the key is not set.
        result_part_c_1_businessOfClient.thenAccept(
                businessOfClient -> {
                    List<BusinessOfClient> businessOfClientList = new ArrayList<>();
                    if(Objects.nonNull(businessOfClient)){
                        businessOfClientList.add(businessOfClient);
                    }
                    parameters.put("part_c_1_businessOfTheClient", new JRBeanCollectionDataSource(businessOfClientList));

                }).exceptionally(
                ex -> {
                    ex.printStackTrace();
                    return null;
                }
                ).join();

        // PART C =====================================================================================================================
        CompletableFuture<List<ManagementSuccssor>> mg_pg_result = getPart_c_2_mgAndSuccessor(gid);
        // The management-and-successor list is passed to the data source as received. A failure is
        // printed both by the getter and by this handler.
        mg_pg_result.thenAccept(managementSuccssors -> {
           parameters.put("part_c_two_mgAndSuccessor", new JRBeanCollectionDataSource(managementSuccssors));
        }).exceptionally(
                ex -> {
                    ex.printStackTrace();
                    return null;
                }
        ).join();
        //PART C 3
        CompletableFuture<RiskAssessmentWrapper> riskAssessment_result = getPart_c_3_riskassesMentMitigation(gid);
        // The wrapper is split into two sources. The _a key gets the strength/weakness object as a
        // one-row list when the wrapper and its mitigation list are present; the _b key gets the
        // mitigation list. A null wrapper gives two empty lists.
        riskAssessment_result.thenAccept(
                riskAssessmentWrapper -> {
                    List<StrengthWeakness> part_c_3_a_riskMitgetStenWeakList = new ArrayList<>();
                    List<RiskMitigation> part_c_3_b_riskMitgetList = new ArrayList<>();
                    if(Objects.nonNull(riskAssessmentWrapper) && Objects.nonNull(riskAssessmentWrapper.getRiskMitigation())){
                        part_c_3_a_riskMitgetStenWeakList.add(riskAssessmentWrapper.getStrengthWeakness());
                    }
                    if(Objects.nonNull(riskAssessmentWrapper)){
                        part_c_3_b_riskMitgetList = riskAssessmentWrapper.getRiskMitigation();
                    }
                    parameters.put("part_c_3_a_riskAsmntAndMitget", new JRBeanCollectionDataSource(part_c_3_a_riskMitgetStenWeakList) );
                    parameters.put("part_c_3_b_riskAsmntAndMitget", new JRBeanCollectionDataSource(part_c_3_b_riskMitgetList));
                }).exceptionally(
                ex -> {
                    ex.printStackTrace();
                    return null;
                }
        ).join();

        //PART C 4
        getPart_c_4_icrrCreditRating(gid).thenAccept(crgCreditRatings -> {
            parameters.put("part_c_4_icrrCreditRating", new JRBeanCollectionDataSource(crgCreditRatings));
        }).exceptionally(ex -> {
            ex.printStackTrace();
            return null;
        }).join();

        //PART C 5
        getPart_c_5_environMentRatingRisk(gid).thenAccept(environmentRisk -> {
            List<EnvironmentRisk> environmentRiskList = new ArrayList<>();
            if(Objects.nonNull(environmentRisk)){
                environmentRiskList.add(environmentRisk);
            }
            parameters.put("part_c_5_environMentRatingRisk", new JRBeanCollectionDataSource(environmentRiskList));
        }).exceptionally(ex -> {
            ex.printStackTrace();
            return null;
        }).join();

        //PART C 6
        getPart_c_6_assesMentOfCredit(gid).thenAccept(updatedList -> {
            parameters.put("part_c_6_assesMentOfCredit", new JRBeanCollectionDataSource(updatedList));
        }).exceptionally(ex -> {
            ex.printStackTrace();
            return null;
        }).join();

        // Unlike most asynchronous sections, this failure handler stores an empty string, so
        // part_c_6_remarks is always present after join. The same holds for the Part C 7 and Part
        // D text handlers below.
        getPart_c_6_remarks(gid).thenAccept(remarks -> {
            parameters.put("part_c_6_remarks",remarks);
        }).exceptionally(ex -> {
            log.error(USL_MARKER, "part_c_6_remarks:");
            parameters.put("part_c_6_remarks","");
            ex.printStackTrace();
            return null;
        }).join();

        //PART C 7
        getPart_c_7_commentRecommendation(gid).thenAccept(
                commentRecommendation -> {
                    String details = "";
                    if(Objects.nonNull(commentRecommendation) && Objects.nonNull(commentRecommendation.getDetails())){
                        details = commentRecommendation.getDetails();
                    }
                    parameters.put("part_c_7_commentRecommendation", details);
                }
        ).exceptionally(
                ex -> {
                    log.error(USL_MARKER, "part_c_7_commentRecommendation: ");
                    ex.printStackTrace();
                    parameters.put("part_c_7_commentRecommendation", "");
                    return null;
                }
        ).join();

        // Part_D
        List<DebtStructureDto> debtStructureDtoList = (List<DebtStructureDto>) view_46_api.get("debtStructureDtoList");
        // Debt-structure rows for Part D, flattened through their projection getter.
        var part_d_debtStructure =extractProjection(debtStructureDtoList,DebtStructureDto::getDebtStructureProjectionList);
        JRBeanCollectionDataSource deptStructureDtoList_Ds = new JRBeanCollectionDataSource(part_d_debtStructure);
        parameters.put("part_d_debtStructure",deptStructureDtoList_Ds);



        //1
        List<DebtStructureDto> debtStructureDtoList_2 = (List<DebtStructureDto>) view_46_api.get("debtStructureDtoList");
        var debtStructureDtoList_2_projection =extractProjection(debtStructureDtoList_2,DebtStructureDto::getDebtStructureProjectionList);
        JRBeanCollectionDataSource deptStructureDtoList_Ds_2 = new JRBeanCollectionDataSource(debtStructureDtoList_2_projection);
        parameters.put("part_d_a_proposedExistingSecurity",deptStructureDtoList_Ds_2);


        // Part D proposed-security text. After join the key holds the details text on success and
        // an empty string on failure.
        getPart_d_a_proposedExistingSecurity(gid).thenAccept(details -> {
            parameters.put("part_d_a_proposedExistingSecurity", details);
        }).exceptionally(ex -> {
            log.error(USL_MARKER, "part_d_a_proposedExistingSecurity:");
            parameters.put("part_d_a_proposedExistingSecurity", "");
            ex.printStackTrace();
            return null;
        }).join();

        //2
        getPart_d_1_anyException(gid).thenAccept(anyException -> {
            String anyExceptionString = "";
            if(Objects.nonNull(anyException) && Objects.nonNull(anyException.getAny_exception())){
                anyExceptionString = anyException.getAny_exception();
            }
            parameters.put("part_d_1_anyException", anyExceptionString);
        }).exceptionally(
                ex -> {
                    log.error(USL_MARKER, "part_d_1_anyExceptions:");
                    parameters.put("part_d_1_anyException", "");
                    ex.printStackTrace();
                    return null;
                }
        ).join();

        //3
        getPart_d_2_declaration(gid).thenAccept(declaration -> {
            String declarationString = "";
            if(Objects.nonNull(declaration) && Objects.nonNull(declaration.getDec_laration())){
                declarationString = declaration.getDec_laration();
            }
            parameters.put("part_d_2_declaration", declarationString);
        }).exceptionally(
                ex -> {
                    log.error(USL_MARKER, "part_d_2_declaration");
                    parameters.put("part_d_2_declaration", "");
                    ex.printStackTrace();
                    return null;
                }
        ).join();
       //</editor-fold>

        long endTime = System.currentTimeMillis();
        // Elapsed wall-clock time of all the section fetches, logged in milliseconds through the
        // unmarked logger.
        long executionTime = endTime - startTime;
        logger.info("Method execution time: {} milliseconds", executionTime);
        return parameters;
    }

    /**
     * Blocking remarks fetch by id. The {id} in the path is filled from the singleton map through
     * URI-variable expansion. An empty string is returned only when the body is missing; a present
     * body returns its remarks field as is, even null, and HTTP errors propagate.
     */
    public String getPart_a_2_particular_client(String id) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/officeFactRemarks/view?id={id}";
        OfficeFacRemarks obj = template.exchange(endPoint, HttpMethod.GET,null, OfficeFacRemarks.class, Collections.singletonMap("id", id)).getBody();
        if(obj == null){
            return "";
        }
        return obj.getOffRemarks();
    }

    /**
     * Same pattern as the other remarks lookups by id: an empty string for a missing body,
     * otherwise the field as received.
     */
    public String getPart_a_5_conRemarks(String id) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/constitutionRemarks/view?id={id}";
        var  obj = template.exchange(endPoint, HttpMethod.GET, null, ConstiRemarks.class, Collections.singletonMap("id", id)).getBody();
        return obj != null ? obj.getConRemarks() : "";
    }

    /**
     * Same pattern: {id} is filled from the map, and the remarks field is returned unchecked.
     */
    public String getPart_a_6_relSeblRemarks(String id) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/relationshipRemarks/view?id={id}";
        var  obj = template.exchange(endPoint, HttpMethod.GET, null, RemarksWithThisBank.class, Collections.singletonMap("id", id)).getBody();
        return obj != null ? obj.getRemarksThisBank() : "";
    }

    /**
     * Same pattern for company remarks; HTTP errors reach setTableValues.
     */
    public String getPart_a_4_compRemarks(String id) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/companyRemarks/view?id={id}";
        var  obj = template.exchange(endPoint, HttpMethod.GET, null, CompanyRemarks.class, Collections.singletonMap("id", id)).getBody();
        return obj != null ?  obj.getCompRemarks(): "";
    }

    /**
     * Parses the HTML fragment and returns the body's text with tags removed and whitespace
     * collapsed; for example, "<p>Net  <b>sales</b></p>" gives "Net sales". Jsoup wraps a fragment
     * in html and body elements, so body() exists for any string input.
     */
    public static String extractBodyText(String htmlString) {
        // Parse the HTML string
        Document document = Jsoup.parse(htmlString);

        // Extract the text from the body
        return document.body().text();
    }

    /**
     * The cid is concatenated into the query string rather than passed as a URI variable. The
     * method returns the details or an empty string, so extractBodyText never receives null; HTTP
     * errors propagate.
     */
    public String getPart_a_1_background_proposal(String cid) throws IOException {
        String endpoint = CORPORATE_BASE_URL + "/api/background/proposed/list?cid=" + cid;


        BackGroundOfPropose result = template.exchange(endpoint, HttpMethod.GET,null, BackGroundOfPropose.class).getBody();

        return result != null && result.getDetails() != null ? result.getDetails() : "";
    }


    /*
    ========================================================================================
    PART D
    ========================================================================================
    */

    public CompletableFuture<Declaration> getPart_d_2_declaration(String gid){
        // Bridges the AsyncRestTemplate callback into a CompletableFuture. The success callback
        // completes it with the body, which may be null, and the failure callback prints the error
        // and completes it exceptionally. The future is returned before the request finishes.
        CompletableFuture<Declaration> future = new CompletableFuture<>();
        final String endPoint = CORPORATE_BASE_URL + "/api/corporate/declaration/get?gid=" + gid;
        // getForEntity starts the request at once; the callbacks added below fire when it ends, on
        // whichever thread the async client uses.
        ListenableFuture<ResponseEntity<Declaration>> listenableFuture = asyncRestTemplate.getForEntity(endPoint, Declaration.class);
        listenableFuture.addCallback(
                response -> {
                    Declaration declaration = response.getBody();
                    future.complete(declaration);
                },
                ex -> {
                    ex.printStackTrace();
                    future.completeExceptionally(ex);
                }
        );
        return future;
    }

    /**
     * The same bridge as the declaration getter, for the any-exception record: a null body
     * completes normally with null.
     */
    public CompletableFuture<AnyException> getPart_d_1_anyException(String gid){
        CompletableFuture<AnyException> future = new CompletableFuture<>();
        final String endPoint = CORPORATE_BASE_URL + "/api/corporate/anyexception/get?gid=" + gid;
        ListenableFuture<ResponseEntity<AnyException>> listenableFuture = asyncRestTemplate.getForEntity(endPoint, AnyException.class);

        listenableFuture.addCallback(
                response -> {
                    AnyException anyException = response.getBody();
                    future.complete(anyException);
                },
                ex -> {
                    ex.printStackTrace();
                    future.completeExceptionally(ex);
                }
        );
        return future;
    }

    /**
     * Completes with the details text, or with an empty string when the body or its details are
     * missing. Only a failed request completes exceptionally, and this method does not print it.
     */
    public CompletableFuture<String> getPart_d_a_proposedExistingSecurity(String gid) {
        final String endPoint = CORPORATE_BASE_URL + "/api/proposed/security/same/as/exist/find?gid=" + gid;
        var future = asyncRestTemplate.exchange(endPoint, HttpMethod.GET, null, ProposedSecuritySameExist.class);
        CompletableFuture<String> completableFuture = new CompletableFuture<>();
        future.addCallback(
                response -> {
                    var result = response.getBody();
                    if (result != null && result.getDetails() != null) {
                        completableFuture.complete(result.getDetails());
                    } else {
                        completableFuture.complete(""); // Handle empty or null gracefully
                    }
                },
                ex -> completableFuture.completeExceptionally(ex)
        );
        return completableFuture;
    }


    /*
   ========================================================================================
   PART C
   ========================================================================================
    */
    public CompletableFuture<CommentRecommendation> getPart_c_7_commentRecommendation(String gid) {
        // Completes with the whole recommendation object, possibly null; setTableValues extracts
        // the details.
        final String endPoint = CORPORATE_BASE_URL + "/api/comment/recommendation/get?gid=" + gid;
        var future = asyncRestTemplate.exchange(endPoint, HttpMethod.GET, null, CommentRecommendation.class);
        CompletableFuture<CommentRecommendation> completableFuture = new CompletableFuture<>();
        future.addCallback(
                response -> {
                    CommentRecommendation result = response.getBody();
                    completableFuture.complete(result);
                },
                ex -> completableFuture.completeExceptionally(ex)
        );

        return completableFuture;
    }

    /**
     * Uses the URI-variable form of exchange, so {id} is filled from the map. The future completes
     * with the remarks or an empty string, and exceptionally only when the request fails.
     */
    public CompletableFuture<String> getPart_c_6_remarks(String id) {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/assessmentCreRemarks/view?id={id}";
        CompletableFuture<String> completableFuture = new CompletableFuture<>();

        ListenableFuture<ResponseEntity<AssessmentCreRemarks>> future = asyncRestTemplate.exchange(
                endPoint,
                HttpMethod.GET,
                null,
                AssessmentCreRemarks.class,
                Collections.singletonMap("id", id)
        );

        future.addCallback(
                response -> {
                    AssessmentCreRemarks assessmentCreRemarks = response.getBody();
                    if (assessmentCreRemarks != null && assessmentCreRemarks.getAsCreRemarks() != null) {
                        completableFuture.complete(assessmentCreRemarks.getAsCreRemarks());
                    } else {
                        completableFuture.complete("");
                    }
                },
                ex -> completableFuture.completeExceptionally(ex)
        );

        return completableFuture;
    }

    /**
     * The anonymous ParameterizedTypeReference subclass keeps the List element type at run time,
     * so the JSON array is read as AssessmentOfCreditUpdated objects rather than maps.
     */
    public CompletableFuture<List<AssessmentOfCreditUpdated>> getPart_c_6_assesMentOfCredit(String gid) {
        final String endPoint = CORPORATE_BASE_URL + "/api/assessment/credit/updated/list?gid=" + gid;
        var future = asyncRestTemplate.exchange(endPoint,
                HttpMethod.GET,
                null, new ParameterizedTypeReference<List<AssessmentOfCreditUpdated>>() {}
        );
        // Created after the request has started. This still works, because addCallback on a future
        // that has already finished runs the callback straight away.
        CompletableFuture<List<AssessmentOfCreditUpdated>> completableFuture = new CompletableFuture<>();
        future.addCallback(
                response -> {
                    var result = response.getBody();
                    completableFuture.complete(result);
                },
                ex -> completableFuture.completeExceptionally(ex)
        );
        return completableFuture;
    }

    /**
     * The gid is sent as the cid query parameter. The future completes with the body as received.
     */
    public CompletableFuture<EnvironmentRisk> getPart_c_5_environMentRatingRisk(String gid) {
        final String endPoint = CORPORATE_BASE_URL + "/api/environment/risk/get?cid=" + gid;
        var future = asyncRestTemplate.exchange(endPoint, HttpMethod.GET, null, EnvironmentRisk.class);
        CompletableFuture<EnvironmentRisk> completableFuture = new CompletableFuture<>();
        future.addCallback(
                response -> {
                    EnvironmentRisk result = response.getBody();
                    completableFuture.complete(result);
                },
                ex -> completableFuture.completeExceptionally(ex)
        );
        return completableFuture;
    }

    /**
     * Completes with the rating list as received. Failure is passed on without printing, and
     * setTableValues prints it.
     */
    public CompletableFuture<List<CRGCreditRating>> getPart_c_4_icrrCreditRating(String gid) {
        final String endPoint = CORPORATE_BASE_URL + "/api/crg-credit-rating/list/by/gid?gid=" + gid;
        var future = asyncRestTemplate.exchange(
                endPoint,
                HttpMethod.GET,
                null, new ParameterizedTypeReference<List<CRGCreditRating>>() {}
        );
        CompletableFuture<List<CRGCreditRating>> completableFuture = new CompletableFuture<>();
        future.addCallback(
                response -> {
                    List<CRGCreditRating> result = response.getBody();
                    completableFuture.complete(result);
                },
                ex -> {
                    completableFuture.completeExceptionally(ex);
                }
        );
        return completableFuture;
    }

    /**
     * Completes with the wrapper as received, possibly null; setTableValues splits it into its two
     * lists.
     */
    public CompletableFuture<RiskAssessmentWrapper> getPart_c_3_riskassesMentMitigation(String gid){
        final String endPoint = CORPORATE_BASE_URL + "/api/risk/mitigation/strength/weakness?gid=" + gid;

        ListenableFuture<ResponseEntity<RiskAssessmentWrapper>> future = asyncRestTemplate.exchange(
                endPoint, HttpMethod.GET, null, RiskAssessmentWrapper.class
        );

        CompletableFuture<RiskAssessmentWrapper> completableFuture = new CompletableFuture<>();

        future.addCallback(
                response -> {
                    var result = response.getBody();
                    completableFuture.complete(result);
                },
                ex -> completableFuture.completeExceptionally(ex)
        );

        return completableFuture;
    }

    /**
     * The gid goes out as the cid query parameter; the callbacks only relay the body or the
     * failure.
     */
    public CompletableFuture<BusinessOfClient> getPart_c_1_businessOfTheClient(String gid){
        final String endPoint = CORPORATE_BASE_URL + "/api/business/client/get?cid=" + gid;
        ListenableFuture<ResponseEntity<BusinessOfClient>> listenableFuture = asyncRestTemplate.exchange(endPoint,
                HttpMethod.GET, null,BusinessOfClient.class);
        CompletableFuture<BusinessOfClient> completableFuture = new CompletableFuture<>();
        listenableFuture.addCallback(
                successCallBack -> {
                    var result = successCallBack.getBody();
                    completableFuture.complete(result);
                },
                failureCallback -> completableFuture.completeExceptionally(failureCallback)
        );
        return completableFuture;
    }


    /**
     * Failure is printed here and again by the handler in setTableValues, so one failed call
     * appears twice in the output.
     */
    public CompletableFuture<List<ManagementSuccssor>> getPart_c_2_mgAndSuccessor(String gid) {
        // API endpoint with main URL and parameters
        final String endPoint = CORPORATE_BASE_URL + "/api/management/successor/list?gid=" + gid;
        var listenableFuture = asyncRestTemplate.exchange(
                endPoint,
                HttpMethod.GET,
                null,
                new ParameterizedTypeReference<List<ManagementSuccssor>>() {}
        );

        // CompletableFuture to handle asynchronous response
        CompletableFuture<List<ManagementSuccssor>> completableFuture = new CompletableFuture<>();

        listenableFuture.addCallback(
                successCallback -> {
                    List<ManagementSuccssor> managementSuccssors = successCallback.getBody();
                    completableFuture.complete(managementSuccssors);
                },
                ex -> {
                    ex.printStackTrace();
                    completableFuture.completeExceptionally(ex);
                }
        );
        return completableFuture;
    }

        /*
    ========================================================================================
    PART B
    ========================================================================================
    */

    public CompletableFuture<Void> setParamsPart_b_10_11_12(Map<String, Object> parameters, String gid) {
        // All three fetches start before any is waited on, so they run concurrently. Each callback
        // locks the map, because the callbacks can complete on different threads and HashMap is
        // not thread-safe. Each branch swallows its failure with exceptionally, which leaves its
        // key unset.
        CompletableFuture<Void> part_b_10_remarks = getPart_b_10_remarks(gid).thenAccept(
                remarks -> { synchronized (parameters) { parameters.put("part_b_10_remarks", remarks); } }
        ).exceptionally(
                ex -> {
                    ex.printStackTrace();
                    return null;
                }
        );

        // 2
        CompletableFuture<Void> part_b_11_lowCositAndHighCostData = getPart_b_11_lowCostAndHighCostData(gid).thenAccept(
                lowCostUpdateList -> {
                    // The low-cost list is wrapped in a bean data source inside the lock, so the
                    // map is written by one thread at a time.
                    synchronized (parameters) {
                        parameters.put("part_b_11_lowCositAndHighCostData", new JRBeanCollectionDataSource(lowCostUpdateList));
                    }
                }
        ).exceptionally(
                ex -> {
                    ex.printStackTrace();
                    return null;
                }
        );

        // 3
           CompletableFuture<Void> part_b_12_lastInspection = getPart_b_12_remarksOfLastInspection(gid).thenAccept(remarksLastInspections -> {
               // Each inspection record contributes its Bb and Ho objection/rectification lists,
               // gathered into one list per kind before the lock is taken, so the lock covers only
               // the two puts.
               List<BbObjectionRectification> bbObjectionRectificationsList = extractProjection(remarksLastInspections, RemarksLastInspection::getBbObjectionRectifications);
               List<HoObjectionRectification> hoObjectionRectificationsList = extractProjection(remarksLastInspections, RemarksLastInspection::getHoObjectionRectifications);
               synchronized (parameters) {
                   parameters.put("part_b_12_remarksOfLastInspection_bb", new JRBeanCollectionDataSource(bbObjectionRectificationsList));
                   parameters.put("part_b_12_remarksOfLastInspection_ho", new JRBeanCollectionDataSource(hoObjectionRectificationsList));
               }
           }).exceptionally(
                   ex -> {
                       ex.printStackTrace();
                       return null;
                   }
           );

         // allOf completes once all three have finished. It never completes exceptionally here,
         // because every input already recovers from failure.
         return CompletableFuture.allOf(part_b_10_remarks,
                 part_b_11_lowCositAndHighCostData,
                 part_b_12_lastInspection);
    }

    /**
     * Path and query are used as written, with the gid going in as cid. The future completes with
     * the list as received.
     */
    public CompletableFuture<List<RemarksLastInspection>> getPart_b_12_remarksOfLastInspection(String gid){
        final String endPoint = CORPORATE_BASE_URL + "/api/remarks/inspection/spection/get?cid=" + gid;
        var future = asyncRestTemplate.exchange(endPoint, HttpMethod.GET, null,
                new ParameterizedTypeReference<List<RemarksLastInspection>>() {});
        CompletableFuture<List<RemarksLastInspection>> completableFuture = new CompletableFuture<>();

        future.addCallback(
                response -> {
                    List<RemarksLastInspection> remarksLastInspections = response.getBody();
                    completableFuture.complete(remarksLastInspections);
                },
                ex -> completableFuture.completeExceptionally(ex)
        );

        return completableFuture;
    }

    /**
     * Wraps the single low-cost record in a list of zero or one element. The list is created
     * before the request, and the callback fills it before completing the future.
     */
    public CompletableFuture<List<LowCostUpdate>> getPart_b_11_lowCostAndHighCostData(String gid) {
        final String endPoint = CORPORATE_BASE_URL + "/api/corporate/lowCostUpdate/get?gid=" + gid;
        var future = asyncRestTemplate.getForEntity(endPoint, LowCostUpdate.class);
        CompletableFuture<List<LowCostUpdate>> completableFuture = new CompletableFuture<>();
        List<LowCostUpdate> lowCostUpdateList = new ArrayList<>();

        future.addCallback(
                response -> {
                    var lowCostUpdate = response.getBody();
                    if (Objects.nonNull(lowCostUpdate)) {
                        lowCostUpdateList.add(lowCostUpdate);
                    }
                    completableFuture.complete(lowCostUpdateList);
                },
                ex -> {
                    ex.printStackTrace();
                    completableFuture.completeExceptionally(ex);
                    completableFuture.complete(lowCostUpdateList);
                }
        );

        return completableFuture;
    }

    /**
     * Blocking fetch of one low-cost record by numeric gid. Any exception is printed and the empty
     * record built above is returned, while a successful call with no body returns null.
     */
    @GetMapping("/get")
    public LowCostUpdate get(@RequestParam("gid") int gid) {
        LowCostUpdate lowCostUpdate = new LowCostUpdate();
        try {
            final String endPoint = CORPORATE_BASE_URL + "/api/corporate/lowCostUpdate/get?gid=" + gid ;
            lowCostUpdate = template.exchange(endPoint, HttpMethod.GET, null, LowCostUpdate.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return lowCostUpdate;
    }

    /**
     * Completes with the work-order remarks, or with an empty string when the body or the field is
     * missing. The id goes into the URL by concatenation.
     */
    public CompletableFuture<String> getPart_b_10_remarks(String gid) {
        final String endPoint = CORPORATE_BASE_URL + "/api/corporate/remraks/workorder/view?id=" + gid;
        ListenableFuture<ResponseEntity<RemarksWorkOrder>> listenableFuture = asyncRestTemplate.getForEntity(endPoint, RemarksWorkOrder.class, gid);
        CompletableFuture<String> completableFuture = new CompletableFuture<>();
        listenableFuture.addCallback(
                response -> {
                    RemarksWorkOrder remarksWorkOrder = response.getBody();
                    if (remarksWorkOrder != null && remarksWorkOrder.getRemarksWork() != null) {
                        String remarks = remarksWorkOrder.getRemarksWork();
                        completableFuture.complete(remarks);
                    } else {
                        completableFuture.complete("");
                    }
                },
                ex -> {
                    ex.printStackTrace();
                    completableFuture.completeExceptionally(ex);
                }
        );

        return completableFuture;
    }

    /**
     * Fire-and-forget variant. It builds its own AsyncRestTemplate, returns as soon as the request
     * is sent, and writes part_b_10_remarks into the given map later, only if a non-null remark
     * arrives, with no lock and no completion signal. A failure is only written to standard error.
     */
    public void getPart_b_10_remarks(String gid, Map<String, Object> parameters) throws IOException {
        final String endPoint = CORPORATE_BASE_URL + "/api/corporate/remraks/workorder/view?id={id}";
        AsyncRestTemplate asyncRestTemplate = new AsyncRestTemplate();
        ListenableFuture<ResponseEntity<RemarksWorkOrder>> listenableFuture = asyncRestTemplate.getForEntity(
                endPoint, RemarksWorkOrder.class, gid
        );

        listenableFuture.addCallback(
                response -> {
                    RemarksWorkOrder remarksWorkOrder = response.getBody();
                    if (remarksWorkOrder != null && remarksWorkOrder.getRemarksWork() != null) {
                        String remarks = remarksWorkOrder.getRemarksWork();
                        parameters.put("part_b_10_remarks", remarks);
                        System.out.println("Remarks: " + remarks);
                    }
                },
                ex -> {
                    // Handle error
                    System.err.println("Error occurred: " + ex.getMessage());
                }
        );
    }

    /**
     * Catches every exception, logs its message with the marker and returns an empty string, so
     * this section never stops the report. The earning, export, machinery, bank-guarantee, trading
     * and turnover remarks below follow the same catch-and-empty pattern.
     */
    public String getPart_b_9_docRemarks(String gid) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/remraks/documentation/view?id={id}";
        String remarks = "";
        try {
            var remarksDocumentation = template.exchange(endPoint, HttpMethod.GET,null, RemarksDocumentation.class, Collections.singletonMap("id", gid)).getBody();
            // A missing body and a missing field both fall back to the same empty string as a
            // failed call.
            if (remarksDocumentation == null || remarksDocumentation.getRemarksDoc() == null) {
                return remarks;
            }
            return remarksDocumentation.getRemarksDoc();
        } catch (Exception e) {
            log.error(USL_MARKER, e.getMessage());
            e.printStackTrace();
            return remarks;
        }
    }

    /**
     * Earning-from-client remarks, empty on any failure or missing value.
     */
    public String getPart_b_8_remarks(String gid) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/earningClientRemarks/view?id={id}";
        String remarks = "";
        try {
            var remarksEarningClient = template.exchange(endPoint, HttpMethod.GET, null,RemarksEarningClient.class, Collections.singletonMap("id", gid)).getBody();
            if (remarksEarningClient == null || remarksEarningClient.getRemarksErClient() == null) {
                return remarks;
            }
            return remarksEarningClient.getRemarksErClient();
        } catch (Exception e) {
            log.error(USL_MARKER, e.getMessage());
            e.printStackTrace();
            return remarks;
        }
    }

    /**
     * Export-performance remarks, empty on any failure or missing value.
     */
    public String getPart_b_5_remarks(String gid) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/remraks/export/view?id={id}";
        String remarks = "";
        try {
            var remarksExport = template.exchange(endPoint, HttpMethod.GET,null, RemarksExport.class, Collections.singletonMap("id", gid)).getBody();
            if (remarksExport == null || remarksExport.getRemarksPerformance() == null) {
                return remarks;
            }
            return remarksExport.getRemarksPerformance();
        } catch (Exception e) {
            log.error(USL_MARKER, e.getMessage());
            e.printStackTrace();
            return remarks;
        }
    }

    /**
     * Returns the pre-set empty list on failure; a successful call with no body returns null
     * instead.
     */
    public List<ExportPerformance> getPart_b_5_exportPerformanc(String gid) {
        List<ExportPerformance>  exportPerformances = new ArrayList<>();
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/export/performance/list?cid=" + gid;
            exportPerformances = template.exchange(endPoint, HttpMethod.GET,null, new ParameterizedTypeReference<List<ExportPerformance>>() {}).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exportPerformances;
    }

    /**
     * Machinery-import remarks, following the same logging fallback.
     */
    public String getPart_b_4_remarks(String gid) throws IOException{
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/remraks/machinery/view?id={id}";
        String remarks = "";
        try {
            var remarksMachinery = template.exchange(endPoint, HttpMethod.GET,null,RemarksMachinery.class, Collections.singletonMap("id", gid)).getBody();
            if (remarksMachinery == null || remarksMachinery.getRemarksMachine() == null) {
                return remarks;
            }

            return remarksMachinery.getRemarksMachine();
        } catch (Exception e) {
            log.error(USL_MARKER, e.getMessage());
            e.printStackTrace();
            return remarks;
        }
    }

    /**
     * Bank-guarantee performance remarks; every failure path ends in an empty string.
     */
    public String getPart_b_3_remarks(String gid) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/bankguranteeRemarks/view?id={id}";
        String remarks = "";
        try {
            var remarksBankgurantee = template.exchange(endPoint, HttpMethod.GET,null, RemarksBankgurantee.class, Collections.singletonMap("id", gid)).getBody();
            if (remarksBankgurantee == null || remarksBankgurantee.getRemarksBankGu() == null) {
                return remarks;
            }

            return remarksBankgurantee.getRemarksBankGu();
        } catch (Exception e) {
            log.error(USL_MARKER, e.getMessage());
            e.printStackTrace();
            return remarks;
        }
    }

    /**
     * Trading-import remarks; the null checks return a literal empty string and the catch returns
     * the equal local value.
     */
    public String getPart_b_2_remarks(String gid) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/remraks/trading/view?id={id}";
        String remarks = "";
        try {
            var remarksTrading = template.exchange(endPoint, HttpMethod.GET,null, RemarksTrading.class, Collections.singletonMap("id", gid)).getBody();
            if (remarksTrading == null || remarksTrading.getRemarksImport() == null) {
                return "";
            }

            return remarksTrading.getRemarksImport();
        } catch (Exception e) {
            log.error(USL_MARKER, e.getMessage());
            e.printStackTrace();
            return remarks;
        }
    }

    /**
     * Turnover remarks: failures are printed but not logged with the marker, and an empty string
     * is returned.
     */
    public String getPart_b_1_remarks(String gid) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/remarksACturnover/view?id={id}";
        String remarks = "";
        try {
            var remarksTurnOver = template.exchange(endPoint, HttpMethod.GET,null, RemarksTurnOver.class, Collections.singletonMap("id", gid)).getBody();
            if (remarksTurnOver == null || remarksTurnOver.getRemarksAccTurnOver() == null) {
                return "";
            }

            return remarksTurnOver.getRemarksAccTurnOver();
        } catch (Exception e) {
            e.printStackTrace();
            return remarks;
        }
    }

    /*
    ========================================================================================
    PART A
    ========================================================================================
     */

    //    16 Borrowing Capacity and Existing Indebtedness
    public String getPart_a_16_b_remarks(String gid) throws IOException {
        // Liability remarks: an empty string on a missing body, a missing field or any exception.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/liabilityRemarks/view?id={id}";
        String remarks = "";
        try {
            LiabilityRemarks liabilityRemarks  = template.exchange(endPoint, HttpMethod.GET,null, LiabilityRemarks.class, Collections.singletonMap("id", gid)).getBody();
            if (liabilityRemarks == null || liabilityRemarks.getLiRemarks() == null) {
                    return "";
            }

            return liabilityRemarks.getLiRemarks() ;
        } catch (Exception e) {
            log.error(USL_MARKER, e.getMessage());
            e.printStackTrace();
            return remarks;
        }
    }
    /**
     * Same fallback rule as the export-performance list: the empty list on failure, null for an
     * absent body.
     */
    public List<LiabilitiesWithFI> getLiabilitiesWithFIS(String gid) {
        List<LiabilitiesWithFI> liabiltyWithFi =  new ArrayList<>();

        try {
            String endPoint = CORPORATE_BASE_URL + "/api/liabilitieswithfi/list?cid=" + gid;
             liabiltyWithFi  = template.exchange(endPoint, HttpMethod.GET,null, new ParameterizedTypeReference<List<LiabilitiesWithFI>>() {}).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return liabiltyWithFi;
    }

    /**
     * CIB remarks; every failure is logged with the marker and yields an empty string.
     */
    public String getPart_a_16_a_cib_remarks(String gid) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/cibinfoRemarks/view?id={id}";
        String remarks = "";
        try {
            CibRemarks cibRemarks  = template.exchange(endPoint, HttpMethod.GET, null, CibRemarks.class, Collections.singletonMap("id", gid)).getBody();
            if (cibRemarks == null || cibRemarks.getCibRemarks() == null) {
                return "";
            }

            return cibRemarks.getCibRemarks();
        } catch (Exception e) {
            log.error(USL_MARKER, e.getMessage());
            e.printStackTrace();
            return remarks;
        }
    }
    // 15 (j) Existing Liability with Banks and NBFI's
    public String getPart_a_15_j_remarks(String gid) throws IOException {
        // Time-loan remarks, caught and logged like the CIB remarks, so an HTTP error here never
        // stops the report.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/timeloanRemarks/view?id={id}";
        String remakrs = "";
        try {
            TimeloanRemarks timeloanRemarks = template.exchange(endPoint, HttpMethod.GET,null, TimeloanRemarks.class, Collections.singletonMap("id", gid)).getBody();
            if (timeloanRemarks == null || timeloanRemarks.getTimeRemarks() == null) {
                return "";
            }

            return timeloanRemarks.getTimeRemarks();
        } catch (Exception e) {
            log.error(USL_MARKER, e.getMessage());
            e.printStackTrace();
            return remakrs;
        }
    }

    /**
     * No try block: an HTTP error from this call propagates through setTableValues and stops the
     * report. Only a missing body or field gives an empty string. The FDBP, BG, acceptance,
     * term-loan, fund-work and back-to-back remarks below behave the same way.
     */
    public String getPart_a_15_i_remarks(String gid) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/odOutstandingRemarks/view?id={id}";
        var odRemarks = template.exchange(endPoint, HttpMethod.GET,null, OdRemarks.class, Collections.singletonMap("id", gid)).getBody();
        if(odRemarks != null && odRemarks.getOdRemark() !=null){
            return odRemarks.getOdRemark();
        }
        return "";
    }

    public String getPart_a_15_h_fdbp_remarks(String gid) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/fdbpRemarks/view?id={id}";
        FdbpRemarks fdbpRemarks = null;
        fdbpRemarks = template.exchange(endPoint, HttpMethod.GET,null, FdbpRemarks.class, Collections.singletonMap("id", gid)).getBody();
        if(fdbpRemarks != null && fdbpRemarks.getFdbpRemarks() !=null){
            return fdbpRemarks.getFdbpRemarks();
        }
        return "";
    }

    public String getPart_a_15_g_bgos_remarks(String gid) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/bgoutRemarks/view?id={id}";
        var bgoutRemarks = template.exchange(endPoint, HttpMethod.GET,null, BgoutRemarks.class, Collections.singletonMap("id", gid)).getBody();
        if(bgoutRemarks != null && bgoutRemarks.getBgRemarks() !=null){
            return bgoutRemarks.getBgRemarks();
        }
        return "";
    }

    public String getPart_a_15_f_remarks(String gid) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/accliRemarks/view?id={id}";
        var accliRemarks = template.exchange(endPoint, HttpMethod.GET,null, AccliRemarks.class, Collections.singletonMap("id", gid)).getBody();
        if(accliRemarks != null && accliRemarks.getAliRemarks() !=null){
            return accliRemarks.getAliRemarks();
        }
        return "";
    }

    public String getPart_a_15_e_termLoan_remarks(String gid) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/termLoanRemarks/view?id={id}";
        var termloanRemarks = template.exchange(endPoint, HttpMethod.GET,null, TermloanRemarks.class, Collections.singletonMap("id", gid)).getBody();
        if(termloanRemarks != null && termloanRemarks.getTermRemarks() !=null){
            return termloanRemarks.getTermRemarks();
        }
        return "";
    }

    public String getPart_a_15_d_fundWork_remarks(String gid) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/fundworkRemarks/view?id={id}";
        var fundRemarks = template.exchange(endPoint, HttpMethod.GET,null, FundRemarks.class, Collections.singletonMap("id", gid)).getBody();
        if(fundRemarks != null && fundRemarks.getFundfaRemarks() !=null){
            return fundRemarks.getFundfaRemarks();
        }
        return "";
    }

    /**
     * Exceptions are caught and printed. The value then returned is the remarks field of a freshly
     * built LcoutRemarks, whatever its default holds.
     */
    public String getPart_a_15_c_lcos_remarks(String gid) throws IOException {
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/lcoutRemarks/view?id={id}";
            var lcoutRemarks = template.exchange(endPoint, HttpMethod.GET, null, LcoutRemarks.class, Collections.singletonMap("id", gid)).getBody();
            if (lcoutRemarks != null && lcoutRemarks.getLcRemarks() != null) {
                return lcoutRemarks.getLcRemarks();
            }
        }catch (Exception e){
            e.printStackTrace();
            return new LcoutRemarks().getLcRemarks();
        }
        return "";
    }

    public String getPart_a_15_b_btb_remarks(String gid) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/btbOutRemarks/view?id={id}";
        var btbremarks = template.exchange(endPoint, HttpMethod.GET,null, Btbremarks.class, Collections.singletonMap("id", gid)).getBody();
        if(btbremarks != null && btbremarks.getBtbRemark() !=null){
            return btbremarks.getBtbRemark();
        }
        return "";
    }


    /**
     * Same catch behaviour as the LC remarks, falling back to a fresh PackingRemarks' field.
     */
    public String getPart_a_15_a_perInfo_remarks(String gid) throws IOException {
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/packingCreditRemarks/view?id={id}";
            var packingRemarks = template.exchange(endPoint, HttpMethod.GET, null, PackingRemarks.class, Collections.singletonMap("id", gid)).getBody();
            if (packingRemarks != null && packingRemarks.getPackRemarks() != null) {
                return packingRemarks.getPackRemarks();
            }
        }catch (Exception e){
            e.printStackTrace();
            return new PackingRemarks().getPackRemarks();
        }

        return "";
    }

    /**
     * Starts as null, so a failed call returns null rather than an empty list.
     */
    public List<PersonalInfo> getPart_a_14_a_perInfo(String gid) {
        String endPoint = CORPORATE_BASE_URL + "/api/personal/info/list?cid=" + gid;
        List<PersonalInfo> personalInfos = null;
        try {
            personalInfos = template.exchange(endPoint , HttpMethod.GET,null, new ParameterizedTypeReference<List<PersonalInfo>>() {}).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return personalInfos;
    }

    /**
     * Wraps the single land-and-building record into a list; on failure or a null body the list
     * stays empty. The record built two lines below is replaced by the response.
     */
    public List<LandBuilding> getPart_a_13_abovCollat(String gid) {
        List<LandBuilding> landBuildings = new ArrayList<>();
        String endPoint = CORPORATE_BASE_URL + "/api/land/building/get?gid=" + gid;
        LandBuilding landBuilding = new LandBuilding();
        try {
            landBuilding  = template.exchange(endPoint, HttpMethod.GET,null, LandBuilding.class).getBody();
            if(landBuilding != null) {
                landBuildings.add(landBuilding);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return landBuildings;
    }

    /**
     * Wraps the additional-comfort total into a list of zero or one element, empty on failure.
     */
    public List<TotalAdditionalComfort> getPart_a_12_addConf(String gid) {
        List<TotalAdditionalComfort> additionalComfortList = new ArrayList<>();
        String endPoint = CORPORATE_BASE_URL + "/api/total/additional/comfort/get?gid=" + gid;
        TotalAdditionalComfort totalAdditionalComfort = new TotalAdditionalComfort();
        try {
            totalAdditionalComfort = template.exchange(endPoint, HttpMethod.GET,null, TotalAdditionalComfort.class).getBody();
            if(totalAdditionalComfort != null) {
                additionalComfortList.add(totalAdditionalComfort);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return additionalComfortList;
    }

    /**
     * Same zero-or-one wrapping for the FDR, share and bond totals.
     */
    public List<TotalFDRShareBonds> getPart_a_11_odFdrBonds(String gid) {
        List<TotalFDRShareBonds> totalFDRShareBondsList = new ArrayList<>();
        String endPoint = CORPORATE_BASE_URL + "/api/total/fdr/share/bonds/get?gid=" + gid;
        TotalFDRShareBonds totalFDRShareBonds = null;
        try {
            totalFDRShareBonds = template.exchange(endPoint, HttpMethod.GET,null, TotalFDRShareBonds.class).getBody();
            if(totalFDRShareBonds != null) {
                totalFDRShareBondsList.add((totalFDRShareBonds));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalFDRShareBondsList;
    }

    /**
     * Returns the details text or an empty string. On failure, the default object built above goes
     * through the same null checks.
     */
    public String getPart_a_10_propSec( String gid) {
        ProposedSecuritySameExist sameExist = new ProposedSecuritySameExist();
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/proposed/security/same/as/exist/find?gid=" + gid;
            sameExist = template.exchange(endPoint, HttpMethod.GET,null, ProposedSecuritySameExist.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sameExist != null && sameExist.getDetails() != null) {
            return sameExist.getDetails();
        }
        return "";
    }
    /**
     * No try block: HTTP errors propagate, and a missing body or field gives an empty string.
     */
    public String getPart_a_9_ExisSec_d_remarks(String gid) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/exaddRemarks/view?id={id}";
         var exaddRemarks = template.exchange(endPoint, HttpMethod.GET,null, ExaddRemarks.class, Collections.singletonMap("id", gid)).getBody();
        if (exaddRemarks != null && exaddRemarks.getExaddRemarks() != null){
            return exaddRemarks.getExaddRemarks();
        }
        return "";
    }

    /**
     * The additional-comfort list: the empty list on failure, null when the response has no body.
     */
    public List<ExAdditionalComfort> getPart_a_9_ExisSec_d_additional(String gid){
        List<ExAdditionalComfort> exAdditionalComforts = new ArrayList<ExAdditionalComfort>();
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/existing/security/additional/comfort/list?gid=" + gid;
            exAdditionalComforts = template.exchange(endPoint, HttpMethod.GET,null, new ParameterizedTypeReference<List<ExAdditionalComfort>>() {}).getBody();
        } catch (Exception e) {
           e.printStackTrace();
        }
        return exAdditionalComforts;
    }

    /**
     * Share remarks; errors propagate, and missing values give an empty string.
     */
    public String getExshareRemarks(String gid) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/exshareRemarks/view?id={id}";
        var exshareRemarks = template.exchange(endPoint, HttpMethod.GET,null, ExshareRemarks.class, Collections.singletonMap("id", gid)).getBody();
        if(exshareRemarks != null  && exshareRemarks.getExshareRemarks() != null){
            return exshareRemarks.getExshareRemarks();
        }
        return "";
    }
    /**
     * FDR remarks, handled the same way as the share remarks.
     */
    public String getPart_a_9_ExistingSecurity_b_fdrRemarks(String gid) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/exfdrRemarks/view?id={id}";
        var exFdrRemarks  = template.exchange(endPoint, HttpMethod.GET,null, ExFdrRemarks.class, Collections.singletonMap("id", gid)).getBody();
        if(exFdrRemarks != null  && exFdrRemarks.getExfdrRemarks() != null){
            return exFdrRemarks.getExfdrRemarks();
        }
        return "";
    }


    /**
     * Land-and-building remarks, read from the exLandAndBuilding view by id.
     */
    public String getPart_a_9_ExistingSecurity_a_rm_remarks(String gid) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/exLandAndBuilding/view?id={id}";
        var exLandRemarks = template.exchange(endPoint, HttpMethod.GET,null, ExLandRemarks.class, Collections.singletonMap("id", gid)).getBody();
        if(exLandRemarks != null  && exLandRemarks.getExlandRemarks() != null){
            return exLandRemarks.getExlandRemarks();
        }
        return "";
    }

    /**
     * Remarks for the main existing-security table; errors propagate.
     */
    public String getPart_a_9_ExistingSecurityRemarks(String gid) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/exSecurityRemarks/view?id={id}";

        var exSecurityOther = template.exchange(endPoint, HttpMethod.GET,null, ExSecurityOther.class, Collections.singletonMap("id", gid)).getBody();

        if(exSecurityOther != null  && exSecurityOther.getExsecRemarks() != null){
            return exSecurityOther.getExsecRemarks();
        }
        return "";
    }

    /**
     * The id is concatenated into the URL. Two separate null checks give an empty string, and any
     * exception is logged and also yields an empty string.
     */
    public String getPart_a_8_NetExposureRemarks(String gid) {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/netRemarks/view?id=" + gid;
        NetRemarks netRemarks = null;
        try {
            netRemarks= template.exchange(endPoint, HttpMethod.GET,null, NetRemarks.class).getBody();
            if (netRemarks == null) {
                return "";
            }
            if (netRemarks.getNetRemarks() == null){
                return "";
            }
            return netRemarks.getNetRemarks();
        } catch (Exception e) {
            log.error(USL_MARKER, e.getMessage());
            return "";
        }
    }

    /**
     * Wraps the single net-exposure record into a list, empty when the call fails or returns no
     * body.
     */
    public List<NetExposureEntity> getPart_a_8_NetExposure(String gid){
        String endPoint = CORPORATE_BASE_URL + "/api/netexposure/entity/get?gid=" + gid;
        List<NetExposureEntity> netExposureEntities = new ArrayList<>();
        NetExposureEntity netExposureEntitie = null;
        try {
            netExposureEntitie= template.exchange(endPoint, HttpMethod.GET,null, NetExposureEntity.class).getBody();
            if(netExposureEntitie != null) {
                netExposureEntities.add(netExposureEntitie);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netExposureEntities;
    }

    /*
    ==================================================================
    * 7
    * ==================================================================
     */
    public CompletableFuture<String> getPart_a_7_AlliedConcernRemarksReactive(String gid) {
        // Completes with the remarks or an empty string. A 5xx response (HttpServerErrorException)
        // is replaced by a RuntimeException that names the section and drops the status and body;
        // other failures, including 4xx errors, pass through unchanged.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/alliedConcernRemarks/view?id=" + gid;
        CompletableFuture<String> completableFuture = new CompletableFuture<>();

        asyncRestTemplate.exchange(endPoint, HttpMethod.GET, null, AlliedConRemarks.class)
                .addCallback(
                        response -> {
                            AlliedConRemarks alliedConRemarks = response.getBody();
                            if (alliedConRemarks != null && alliedConRemarks.getAlliedRemarks() != null) {
                                completableFuture.complete(alliedConRemarks.getAlliedRemarks());
                            } else {
                                completableFuture.complete("");
                            }
                        },
                        ex -> {
                            if (ex instanceof HttpServerErrorException) {
                                completableFuture.completeExceptionally(new RuntimeException("Server error : Part_a_7_AlliedConcernRemarks"));
                            } else {
                                completableFuture.completeExceptionally(ex);
                            }
                        }
                );

        return completableFuture;
    }

    /**
     * Blocking counterpart of the method above, with the same remarks-or-empty result; any
     * exception is printed and an empty string is returned instead of failing.
     */
    public String getPart_a_7_AlliedConcernRemarks(String gid) {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/alliedConcernRemarks/view?id=" + gid;
        AlliedConRemarks alliedConRemarks = null;
        String remarks = "";
        try {
            alliedConRemarks = template.exchange(endPoint,HttpMethod.GET,null,AlliedConRemarks.class).getBody();

            if(alliedConRemarks != null && alliedConRemarks.getAlliedRemarks() != null){
                return alliedConRemarks.getAlliedRemarks();
            }

            return "";

        } catch (Exception e) {
            e.printStackTrace();
            return remarks;
        }

    }

    /**
     * The allied-concern list is null when the call fails, because the variable starts as null.
     */
    public List<AlliedConcernEntity> getPart_a_7_AlliedConcernList(String cid){
        String endPoint = CORPORATE_BASE_URL + "/api/allied/concern/entity/list?cid=" + cid;
        List<AlliedConcernEntity> alliedConcernEntities = null;
        try {
            alliedConcernEntities = template.exchange(endPoint, HttpMethod.GET,null, new ParameterizedTypeReference<List<AlliedConcernEntity>>(){}).getBody();
        } catch (Exception e) {
           e.printStackTrace();
        }
        return alliedConcernEntities;
    }

    /*
    ============================================================
    part_a_2_particularOfClients
    ============================================================
     */

    private List<Part_A_1_ParticularOfClientDto> convertParticularOfClientDtoListToPart_A_1(List<ParticularOfClientDto> dtoList) {
        // Maps each client DTO to one Part_A_1 row, copying the contact fields from the first
        // projection only; a DTO with an empty projection list gets just its serial number. The
        // serial is indexOf plus one, so three distinct DTOs get 1, 2 and 3, but two equal DTOs
        // share the first one's number.
        return dtoList.stream()
                .map(dto -> {
                    Part_A_1_ParticularOfClientDto partA = new Part_A_1_ParticularOfClientDto();
                    partA.setSl_no(String.valueOf(dtoList.indexOf(dto) + 1)); // Set sl_no based on index
                    // Extract information from the first projection in the list
                    dto.getParticularOfClientProjectionList().stream()
                            .findFirst()
                            .ifPresent(projection -> {
                                partA.setCustomer_name(projection.getCustomer_NAME());
                                partA.setAddress(projection.getAddress());
                                partA.setTin(projection.getTin());
                                partA.setEmail(projection.getEmail());
                                partA.setPhone(projection.getPhone());
                                partA.setWeb(projection.getWeb());
                                partA.setFax(projection.getFax());
                            });
                    return partA;
                })
                .collect(Collectors.toList());
    }


    /**
     * Fetches every list section for one gid, one blocking call after another, and returns them in
     * a map keyed by the names setTableValues reads. Each fetch goes through fetchOrDefault, so a
     * failure leaves that section at the empty value created below while the later fetches
     * continue. The user-id header comes from the current principal, so this method must run on a
     * thread that carries the security context.
     */
    public  Map<String, Object> view_46_api(String gid)  throws IOException {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // Each URL carries a {gid} URI variable that fetchOrDefault fills from its gid argument.
        String endPoint = CORPORATE_BASE_URL + "/api/report/branch-summary?gid={gid}";
        String endPoint1 = CORPORATE_BASE_URL + "/api/report/subject-line?gid={gid}";
        String endPoint2 = CORPORATE_BASE_URL + "/api/report/particular/client?gid={gid}";
        String endPoint3 = CORPORATE_BASE_URL + "/api/report/particular/business?gid={gid}";
        String endPoint4 = CORPORATE_BASE_URL + "/api/report/company/profile?gid={gid}";
        String endPoint5 = CORPORATE_BASE_URL + "/api/report/constitution?gid={gid}";
        String endPoint6 = CORPORATE_BASE_URL + "/api/report/relationship/withSEBL?gid={gid}";
        String endPoint10 = CORPORATE_BASE_URL + "/api/report/existing/security?gid={gid}";
        String endPoint11 = CORPORATE_BASE_URL + "/api/report/existing/landBuilding?gid={gid}";
        String endPoint12 = CORPORATE_BASE_URL + "/api/report/existing/schedule?gid={gid}";
        String endPoint13 = CORPORATE_BASE_URL + "/api/report/existing/FDR?gid={gid}";
        String endPoint14 = CORPORATE_BASE_URL + "/api/report/existing/share?gid={gid}";
        String endPoint20 = CORPORATE_BASE_URL + "/api/report/guarantor/businessInfo?gid={gid}";

        String endPoint22 = CORPORATE_BASE_URL + "/api/report/details/lcos?gid={gid}";
        String endPoint24 = CORPORATE_BASE_URL + "/api/report/details/fundworkOrder?gid={gid}";
        String endPoint25 = CORPORATE_BASE_URL + "/api/report/details/termloan?gid={gid}";
        String endPoint26 = CORPORATE_BASE_URL + "/api/report/details/acceptance?gid={gid}";
        String endPoint27 = CORPORATE_BASE_URL + "/api/report/details/bgos?gid={gid}";
        String endPoint28 = CORPORATE_BASE_URL + "/api/report/idbp?gid={gid}";
        String endPoint29 = CORPORATE_BASE_URL + "/api/report/od-outstanding?gid={gid}";
        String endPoint30 = CORPORATE_BASE_URL + "/api/report/time-loan?gid={gid}";
        String endPoint31 = CORPORATE_BASE_URL + "/api/report/cib?gid={gid}";
        String endPoint32 = CORPORATE_BASE_URL + "/api/report/account-turn-over?gid={gid}";
        String endPoint33 = CORPORATE_BASE_URL + "/api/report/import-performance-of-trading?gid={gid}";
        String endPoint34 = CORPORATE_BASE_URL + "/api/report/bg-performance?gid={gid}";
        String endPoint35 = CORPORATE_BASE_URL + "/api/report/import-of-capital-machinery?gid={gid}";
        String endPoint36 = CORPORATE_BASE_URL + "/api/report/personal-net-worth?gid={gid}";
        String endPoint38 = CORPORATE_BASE_URL + "/api/report/financial-statement?gid={gid}";
        String endPoint40 = CORPORATE_BASE_URL + "/api/report/earning-from-the-client?gid={gid}";
        String endPoint41 = CORPORATE_BASE_URL + "/api/report/documentation-of-client?gid={gid}";
        String endPoint42 = CORPORATE_BASE_URL + "/api/report/work-order-performance?gid={gid}";
        String endPoint43 = CORPORATE_BASE_URL + "/api/report/debt-structure?gid={gid}";
        String endPoint44 = CORPORATE_BASE_URL + "/api/report/details/packingCredit?gid={gid}";
        String endPoint45 = CORPORATE_BASE_URL + "/api/report/details/btb?gid={gid}";


        //<editor-fold defaultstate="collapsed" desc="INITIAL PART A part start here">
        // PART - A new
        // 2	Particulars of Client(s)
        BranchSummaryDto branchSummaryDto = new BranchSummaryDto();
        List<SubjectLineDto> subjectLineDtoList = new ArrayList<>();
        List<ParticularOfClientDto> particularOfClientDtoList = new ArrayList<>();
        List<ParticularOfBusinessDto> particularOfBusinessDtoList = new ArrayList<>();
        List<CompanyProfileDto> companyProfileDtoList = new ArrayList<>();
        List<ConstitutionDto> constitutionDtoList = new ArrayList<>();
        List<RealtionshipWithSEBLDto> relationWithSEBLDtoList = new ArrayList<>();
        //6	Total Working Capital Assistance & Other Facilities Exclusive of Existing Liability(in lac Tk./FC)
        //a)	Summary of Funded Facilities
        List<FacilitySummaryFundedDto> summaryFundedDtoArrayList = new ArrayList<>();
        //b)	Summary of Non-Funded Facilities
        List<FacilitySummaryNonFundedDto> summaryNonFundedDtoList = new ArrayList<>();
        List<FacilitySummaryTotalDto> facilitySummaryTotalDtoList = new ArrayList<>();
        //7	Existing Security(ies) with market Value & Forced Sale Value(in lac Tk./FC)
        List<ExistingSecurityDto> existingSecurityDtoList = new ArrayList<>();
        List<ExisitngLandBuilingDto> exisitngLandBuilingDtoList = new ArrayList<>();
        List<ExistingScheduleDto> existingScheduleDtoList = new ArrayList<>();
        List<ExistingFDRDto> existingFDRDtoList = new ArrayList<>();
        List<ExistingShareDto> existingShareDtoList = new ArrayList<>();
        //9	Proposed Security(ies) with market Value & Forced Sale Value(in lac Tk.)
        List<ProposedSecurityDto> proposedSecurityDtoList = new ArrayList<>();
        List<ProposedLandDto> proposedLandDtoList = new ArrayList<>();
        List<ProposedScheduleDto> proposedScheduleDtoList = new ArrayList<>();
        List<ProposedFDRDto> proposedFDRDtoList = new ArrayList<>();
        List<ProposedShareDto> proposedShareDtoList = new ArrayList<>();
        //10	Business Information of the Guarantor
        List<BusinessInfoDto> businessInfoDtoList = new ArrayList<>();
        //11	Details of existing and Proposed Credit Facilities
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
        //12	CIB Details of Client(s)
        List<CibDto> cibDtoList = new ArrayList<>();
        //13	Account Turn Over
        List<AccountTurnOverDto> accountTurnOverDtoList = new ArrayList<>();
        //14	Import Performance of the Trading
        List<ImportPerformanceOfTradingDto> importPerformanceOfTradingDtoList = new ArrayList<>();
        //15	BG Performance
        List<BgPerformanceDto> bgPerformanceDtoList = new ArrayList<>();
        //16	Import of Capital Machinery
        List<ImportOfCapitalMachineryDto> importOfCapitalMachineryDtoList = new ArrayList<>();
        //17	Personal Net worth of the Sponsor/Director
        List<PersonalNetWorthDto> personalNetWorthDtoList = new ArrayList<>();
        PersonalNetWortTotalDto personalNetWorthTotal = new PersonalNetWortTotalDto();
        //18	Financial Statement
        List<FinancialStatementDto> financialStatementDtoList = new ArrayList<>();
        //19(i)	Debt Burden Ratio (DBR) Calculation
        List<DbrDto> dbrDtoList = new ArrayList<>();
        //19 (ii) Debt Service Ration (DSR)
        List<EarningFromtheClientDto> earningFromtheClientDtoList = new ArrayList<>();
        //20	Documentation Status of the clent
        List<DocumentationStatusOfClientDto> documentationStatusOfClientDtoList = new ArrayList<>();
        //21	Work Order Performance
        List<WorkOrderPerformanceDto> workOrderPerformanceDtoList = new ArrayList<>();
        List<DebtStructureDto> debtStructureDtoList = new ArrayList<>();

        List<PackingCreditDto> packingCreditDtoList = new ArrayList<>();
        List<BtbDto> btbDtoList = new ArrayList<>();

        //</editor-fold >

        List<DocumantationDto> documantationDtoList = new ArrayList<>();


        // fetchOrDefault catches its own errors, so one failing endpoint does not stop the ones
        // after it.
        try {
            // PART - A new
            branchSummaryDto = fetchOrDefault(endPoint, null, new ParameterizedTypeReference<BranchSummaryDto>() {
            }, gid, branchSummaryDto);
            subjectLineDtoList = fetchOrDefault(endPoint1, req, new ParameterizedTypeReference<List<SubjectLineDto>>() {
            }, gid, subjectLineDtoList);
            particularOfClientDtoList = fetchOrDefault(endPoint2, req, new ParameterizedTypeReference<List<ParticularOfClientDto>>() {
            }, gid, particularOfClientDtoList);
            particularOfBusinessDtoList = fetchOrDefault(endPoint3, req, new ParameterizedTypeReference<List<ParticularOfBusinessDto>>() {
            }, gid, particularOfBusinessDtoList);
            companyProfileDtoList = fetchOrDefault(endPoint4, req, new ParameterizedTypeReference<List<CompanyProfileDto>>() {
            }, gid, companyProfileDtoList);
            constitutionDtoList = fetchOrDefault(endPoint5, req, new ParameterizedTypeReference<List<ConstitutionDto>>() {
            }, gid, constitutionDtoList);
            relationWithSEBLDtoList = fetchOrDefault(endPoint6, req, new ParameterizedTypeReference<List<RealtionshipWithSEBLDto>>() {
            }, gid, relationWithSEBLDtoList);
            existingSecurityDtoList = fetchOrDefault(endPoint10, req, new ParameterizedTypeReference<List<ExistingSecurityDto>>() {
            }, gid, existingSecurityDtoList);
            exisitngLandBuilingDtoList = fetchOrDefault(endPoint11, req, new ParameterizedTypeReference<List<ExisitngLandBuilingDto>>() {
            }, gid, exisitngLandBuilingDtoList);
            existingScheduleDtoList = fetchOrDefault(endPoint12, req, new ParameterizedTypeReference<List<ExistingScheduleDto>>() {
            }, gid, existingScheduleDtoList);
            existingFDRDtoList = fetchOrDefault(endPoint13, req, new ParameterizedTypeReference<List<ExistingFDRDto>>() {
            }, gid, existingFDRDtoList);
            existingShareDtoList = fetchOrDefault(endPoint14, req, new ParameterizedTypeReference<List<ExistingShareDto>>() {
            }, gid, existingShareDtoList);
            businessInfoDtoList = fetchOrDefault(endPoint20, req, new ParameterizedTypeReference<List<BusinessInfoDto>>() {
            }, gid, businessInfoDtoList);
            lcosDtoList = fetchOrDefault(endPoint22, req, new ParameterizedTypeReference<List<LcosDto>>() {
            }, gid, lcosDtoList);
            fundworkOrderDtoList = fetchOrDefault(endPoint24, req, new ParameterizedTypeReference<List<FundworkOrderDto>>() {
            }, gid, fundworkOrderDtoList);
            termloanDtoList = fetchOrDefault(endPoint25, req, new ParameterizedTypeReference<List<TermloanDto>>() {
            }, gid, termloanDtoList);
            acceptanceDtoList = fetchOrDefault(endPoint26, req, new ParameterizedTypeReference<List<AcceptanceDto>>() {
            }, gid, acceptanceDtoList);
            bgosDtoList = fetchOrDefault(endPoint27, req, new ParameterizedTypeReference<List<BgosDto>>() {
            }, gid, bgosDtoList);
            fdbpIdbpDtoList = fetchOrDefault(endPoint28, req, new ParameterizedTypeReference<List<FdbpIdbpDto>>() {
            }, gid, fdbpIdbpDtoList);
            odOutstandingDtoList = fetchOrDefault(endPoint29, req, new ParameterizedTypeReference<List<OdOutstandingDto>>() {
            }, gid, odOutstandingDtoList);
            timeLoanDtoList = fetchOrDefault(endPoint30, req, new ParameterizedTypeReference<List<TimeLoanDto>>() {
            }, gid, timeLoanDtoList);
            cibDtoList = fetchOrDefault(endPoint31, req, new ParameterizedTypeReference<List<CibDto>>() {
            }, gid, cibDtoList);
            accountTurnOverDtoList = fetchOrDefault(endPoint32, req, new ParameterizedTypeReference<List<AccountTurnOverDto>>() {
            }, gid, accountTurnOverDtoList);
            importPerformanceOfTradingDtoList = fetchOrDefault(endPoint33, req, new ParameterizedTypeReference<List<ImportPerformanceOfTradingDto>>() {
            }, gid, importPerformanceOfTradingDtoList);
            bgPerformanceDtoList = fetchOrDefault(endPoint34, req, new ParameterizedTypeReference<List<BgPerformanceDto>>() {
            }, gid, bgPerformanceDtoList);
            importOfCapitalMachineryDtoList = fetchOrDefault(endPoint35, req, new ParameterizedTypeReference<List<ImportOfCapitalMachineryDto>>() {
            }, gid, importOfCapitalMachineryDtoList);
            personalNetWorthDtoList = fetchOrDefault(endPoint36, req, new ParameterizedTypeReference<List<PersonalNetWorthDto>>() {
            }, gid, personalNetWorthDtoList);
            financialStatementDtoList = fetchOrDefault(endPoint38, req, new ParameterizedTypeReference<List<FinancialStatementDto>>() {
            }, gid, financialStatementDtoList);
            earningFromtheClientDtoList = fetchOrDefault(endPoint40, req, new ParameterizedTypeReference<List<EarningFromtheClientDto>>() {
            }, gid, earningFromtheClientDtoList);
            documentationStatusOfClientDtoList = fetchOrDefault(endPoint41, req, new ParameterizedTypeReference<List<DocumentationStatusOfClientDto>>() {
            }, gid, documentationStatusOfClientDtoList);
            workOrderPerformanceDtoList = fetchOrDefault(endPoint42, req, new ParameterizedTypeReference<List<WorkOrderPerformanceDto>>() {
            }, gid, workOrderPerformanceDtoList);
            debtStructureDtoList = fetchOrDefault(endPoint43, req, new ParameterizedTypeReference<List<DebtStructureDto>>() {
            }, gid, debtStructureDtoList);
            packingCreditDtoList = fetchOrDefault(endPoint44, req, new ParameterizedTypeReference<List<PackingCreditDto>>() {
            }, gid, packingCreditDtoList);
            btbDtoList = fetchOrDefault(endPoint45, req, new ParameterizedTypeReference<List<BtbDto>>() {
            }, gid, btbDtoList);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // These keys are the contract with setTableValues. Renaming one without changing the
        // matching read there makes that read get null.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("branchSummaryDto", branchSummaryDto);
        resultMap.put("subjectLineDtoList", subjectLineDtoList);
        resultMap.put("particularOfClientDtoList", particularOfClientDtoList);
        resultMap.put("particularOfBusinessDtoList", particularOfBusinessDtoList);
        resultMap.put("companyProfileDtoList", companyProfileDtoList);
        resultMap.put("constitutionDtoList", constitutionDtoList);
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
        resultMap.put("personalNetWorthTotalDtoList", personalNetWorthTotal);
        resultMap.put("financialStatementDtoList", financialStatementDtoList);
        resultMap.put("dbrDtoList", dbrDtoList);
        resultMap.put("earningFromtheClientDtoList", earningFromtheClientDtoList);
        resultMap.put("documentationStatusOfClientDtoList", documentationStatusOfClientDtoList);
        resultMap.put("workOrderPerformanceDtoList", workOrderPerformanceDtoList);
        resultMap.put("debtStructureDtoList", debtStructureDtoList);
        resultMap.put("packingCreditDtoList", packingCreditDtoList);
        resultMap.put("btbDtoList", btbDtoList);
        resultMap.put("documentationDtoList", documantationDtoList);
        resultMap.put("successMsg", "Info viewed!");
        return resultMap;
    }

    /**
     * Generic blocking GET. The type reference fixes the response type, including generic lists,
     * and the singleton map fills the {gid} URI variable. Any exception is logged with the
     * endpoint and message, and the fallback is returned. A successful response with no body
     * returns null rather than the fallback.
     */
    private <T> T fetchOrDefault(String endPoint, HttpEntity<String> req, ParameterizedTypeReference<T> type, String gid, T fallback) {
        try {
            return template.exchange(endPoint, HttpMethod.GET, req, type, Collections.singletonMap("gid", gid)).getBody();
        } catch (Exception e) {
            log.error(USL_MARKER, "Fetch failed for {}: {}", endPoint, e.getMessage());
            e.printStackTrace();
            return fallback;
        }
    }

    /**
     * Deletes the HTML file, then the PDF file. If the first delete throws, for example when it is
     * interrupted during its pause, the second is skipped and the error is logged with the loan
     * id.
     */
    private void deleteFileAfterLetrGen(String loadId, String htmlFilePath, String pdfFilePath) {
        try {
            deleteFile(htmlFilePath);
            deleteFile(pdfFilePath);
        } catch (Exception e) {
            logger.error(" File Deletetion Erorr Loan ID : " + loadId);
            logger.error(" File Deletetion Error: " + e.getMessage());
        }
    }

    /**
     * Waits half a second, then deletes the file at the given path. Nothing is thrown for a
     * missing or undeletable file; each outcome is only logged, so callers cannot tell from the
     * return whether the file is gone. An interrupt during the pause throws InterruptedException
     * before anything is deleted.
     */
    @Override
    public void deleteFile(String pdfFilePath) throws InterruptedException {
        Thread.sleep(500);
        // Create a File object with the specified path
        File file = new File(pdfFilePath);

        // Check if the file exists before attempting to delete it
        if (file.exists()) {
            // Attempt to delete the file
            if (file.delete()) {
                logger.info("File deleted successfully: " + pdfFilePath);
            } else {
                logger.info("Failed to delete the file: " + pdfFilePath);
            }
        } else {
            logger.error("File not found: " + pdfFilePath);
        }
    }

    /**
     * Returns between one and ten names from the fixed array, joined with " ,  ". Each name is
     * picked independently, so repeats are possible, and every entry carries its own leading and
     * trailing space.
     */
    public static String generateRandomLoanProductNames() {
        String[] loanProductNames = {
                " ProsperPlus Loan ",
                " DreamLift Finance ",
                " QuickCash Advance ",
                " FutureEdge Loan ",
                " SecureStart Mortgage ",
                " FlexiFund Loan ",
                " SwiftSecure Credit ",
                " DreamLaunch Loan ",
                " SafeHarbor Finance ",
                " ProgressPath Loan "
        };

        Random random = new Random();
        // nextInt(10) gives 0 to 9, and adding one gives a count of 1 to 10; a count of 2 produces
        // two picks separated once by the separator.
        int numberOfNames = random.nextInt(loanProductNames.length) + 1; // Random number of names (1 to 10)
        List<String> selectedNames = new ArrayList<>();

        for (int i = 0; i < numberOfNames; i++) {
            String randomName = loanProductNames[random.nextInt(loanProductNames.length)];
            selectedNames.add(randomName);
        }

        return String.join(" ,  ", selectedNames);
    }

    /**
     * Builds count + 1 rows, because the loop includes count: count 2 gives rows numbered 0, 1 and
     * 2. The limit falls in 1000 to 20999, the outstanding amount in 500 to 10499 and the
     * cumulative unpaid amount in 100 to 4099, each with " USD" appended. The product name is a
     * random name list followed by the row number.
     */
    public List<AmountDetailsDto> generateRandomAmountDetails(int count) {
        List<AmountDetailsDto> amountDetailsList = new ArrayList<>();
        Random random = new Random();

        for (int i = 0; i <= count; i++) {
            AmountDetailsDto amount = new AmountDetailsDto();
            amount.setSl_no(String.valueOf(i));
            amount.setProduct_name(generateRandomLoanProductNames() + " " + i);
            amount.setLimit((String.valueOf(random.nextInt(20000) + 1000) + " USD"));
            amount.setOutstanding(String.valueOf(random.nextInt(10000) + 500) + " USD");
            // Each row gets its own random date from getRandomDate.
            amount.setExpiry(getRandomDate());
            amount.setCummulative_unpaid(String.valueOf(random.nextInt(4000) + 100) + " USD");
            amountDetailsList.add(amount);
        }

        return amountDetailsList;
    }

    /**
     * Builds a date string in year-month-day form with the month and day zero-padded.
     * Math.random() times 12, truncated, gives 0 to 11, so the month is 1 to 12; the day is 1 to
     * 28, which exists in every month. Month 3 and day 7 give "-03-07" after the year.
     */
    public String getRandomDate() {
        int year = 2023;
        int month = 1 + (int) (Math.random() * 12);
        int day = 1 + (int) (Math.random() * 28); // Keep it simple by assuming all months have 28 days
        return year + "-" + (month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" : "") + day;
    }

    /**
     * Fetches the branch summary for the given loan id and copies its fields into a new parameter
     * map under the JasperParamNameUtil keys; the loan id fills the gid URI variable. HTTP errors
     * are not caught, so a failed call stops the report before any section is loaded. Pairs ending
     * in D1 and D2 take the ...Pre and ...Curt getters respectively.
     */
    public Map<String, Object> setBankSummuryParams(String loan_id) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        String endPoint = CORPORATE_BASE_URL + "/api/report/branch-summary?gid={gid}";
        BranchSummaryDto branchSummaryDto = new BranchSummaryDto();
        branchSummaryDto = template.exchange(endPoint, HttpMethod.GET, null, BranchSummaryDto.class, Collections.singletonMap("gid", loan_id)).getBody();


        //<editor-fold defaultstate="collapsed" desc="set parameters1<Details><Credit>branchSummary</Credit></Details>"/>
        Map<String, Object> parametersMap = new HashMap<>();
        parametersMap.put(PARAM_0_MEMO, branchSummaryDto.getCaseNo());
        parametersMap.put(PARAM_0_PROPOSAL_RECEIVED_ON, branchSummaryDto.getReceivedDate());
        parametersMap.put(PARAM_0_QUERY_SENT_ON, branchSummaryDto.getQuerySentOnDate());
        parametersMap.put(PARAM_0_RATING_STATUS, branchSummaryDto.getRatingStatus());

        // Today's date from the server's default clock and zone, formatted as a two-digit day, a
        // two-digit month and a four-digit year joined by hyphens.
        parametersMap.put(PARAM_0_MEMORANDUM, LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        parametersMap.put(PARAM_0_TYPE, branchSummaryDto.getProposalTypeNew()); // Add any other parameters as needed

        parametersMap.put(PARAM_1_BRANCH_NAME, branchSummaryDto.getBranchName());
        // A fixed caption string rather than a value from the summary.
        parametersMap.put(PARAM_1_FIG_IN_LAC, "Fig In Lac");
        parametersMap.put(PARAM_1_BRANCH_OPEN_DATE, branchSummaryDto.getOpenEndPre()); //openEndPre  openEndCurt
        parametersMap.put(PARAM_1_BRANCH_POSITION_ON_DATE1, branchSummaryDto.getPostDatePre());
        parametersMap.put(PARAM_1_BRANCH_POSITION_ON_DATE2, branchSummaryDto.getPostDateCurt());

        parametersMap.put(PARAM_1_DEPOSIT_AMOUNT_D1, branchSummaryDto.getDepPre());
        parametersMap.put(PARAM_1_DEPOSIT_AMOUNT_D2, branchSummaryDto.getDepCurt());

        parametersMap.put(PARAM_1_LOAN_ADVANCE_D1, branchSummaryDto.getLoanAdvPre());
        parametersMap.put(PARAM_1_LOAN_ADVANCE_D2, branchSummaryDto.getLoanAdvCurt());

        parametersMap.put(PARAM_1_LOAN_DEPOSIT_RATIO_D1, branchSummaryDto.getLoanAdvPre());
        parametersMap.put(PARAM_1_LOAN_DEPOSIT_RATIO_D2, branchSummaryDto.getLoanAdvCurt());


        parametersMap.put(PARAM_1_TOTAL_INVESTMENT_CLIENT_D1, branchSummaryDto.getTInvCliPre());
        parametersMap.put(PARAM_1_TOTAL_INVESTMENT_CLIENT_D2, branchSummaryDto.getTInvCliCurt());

        parametersMap.put(PARAM_1_TOTAL_DEPOSIT_CLIENT_D1, branchSummaryDto.getTDeCliPre());
        parametersMap.put(PARAM_1_TOTAL_DEPOSIT_CLIENT_D2, branchSummaryDto.getTDeCliCurt());

        parametersMap.put(PARAM_1_TOTAL_INVESTMENT_ACCOUNT_D1, branchSummaryDto.getTInvAcPre());
        parametersMap.put(PARAM_1_TOTAL_INVESTMENT_ACCOUNT_D2, branchSummaryDto.getTInvAcCurt());

        parametersMap.put(PARAM_1_TOTAL_DEPOSIT_ACCOUNT_D1, branchSummaryDto.getTDepAcPre());
        parametersMap.put(PARAM_1_TOTAL_DEPOSIT_ACCOUNT_D2, branchSummaryDto.getTDepAcCurt());

        parametersMap.put(PARAM_1_TOTAL_CL_D1, branchSummaryDto.getTCLPre());
        parametersMap.put(PARAM_1_TOTAL_CL_D2, branchSummaryDto.getTCLCurt());

        parametersMap.put(PARAM_1_CL_PCT_D1, branchSummaryDto.getClpctPre());
        parametersMap.put(PARAM_1_CL_PCT_D2, branchSummaryDto.getClpctCurt());
        //</editor-fold>
        return parametersMap;

    }

    /**
     * Builds three fixed sample rows with serials SL1 to SL3, and every other field numbered to
     * match its row.
     */
    public List<Part_A_1_ParticularOfClientDto> getPart_A_1_dummyData() {
        List<Part_A_1_ParticularOfClientDto> dummyData = new ArrayList<>();

        // Create dummy data for multiple entries
        for (int i = 0; i < 3; i++) {
            Part_A_1_ParticularOfClientDto data = new Part_A_1_ParticularOfClientDto();
            data.setSl_no("SL" + (i + 1));
            data.setCustomer_name("Customer " + (i + 1));
            data.setAddress("Address " + (i + 1));
            data.setOffice("Office " + (i + 1));
            data.setTin("TIN" + (i + 1));
            data.setEmail("customer" + (i + 1) + "@example.com");
            data.setPhone("123456789" + i);
            data.setWeb("www.customer" + (i + 1) + ".com");
            data.setFax("Fax " + (i + 1));
            dummyData.add(data);
        }
        return dummyData;
    }

    /**
     * Reads the exported HTML file as UTF-8 and returns the outer HTML of its first table element,
     * meaning the table tag and everything inside it. A file with no table gives "Table not
     * found.", and a read failure, including a missing file or an empty path, gives "An error
     * occurred.". Neither case throws, so callers can tell them apart only by comparing the text.
     */
    private String purseTheReport(String htmlFilePath) {

        File input = new File(htmlFilePath);
        try {
            Document doc = Jsoup.parse(input, "UTF-8");

            Element table = doc.select("table").first(); // Selecting the first table found

            // Check if the table is found
            if (table == null) {

                return "Table not found.";
            }

            return table.outerHtml();

        } catch (IOException e) {
            e.printStackTrace();
            return "An error occurred.";
        }

    }

}
