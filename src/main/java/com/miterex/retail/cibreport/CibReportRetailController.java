/*
 * Web controller for CIB reports on a retail loan that hands every operation to a retail API at a
 * configured base URL through a shared RestTemplate. The create form loads CIB statuses and a
 * document checklist filtered by customer and loan type, then renders a view with the request
 * parameters passed back. Saving builds a CibReportRetailDto from the request fields, stores each
 * uploaded file through the document service and posts one save per file, or a single save when no
 * file arrives. Removing calls the remote remove endpoint and then returns the report list fetched
 * afterwards.
 */
package com.miterex.retail.cibreport;

import com.miterex.base.JsonHandler;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;
import com.miterex.retail.lookup.documentCheckListRetail.DocumentCheckListDTO;
import com.miterex.retail.lookup.documentCheckListRetail.document.DocumentService_R;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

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
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.util.UriComponentsBuilder;

@Controller
@RequestMapping("/retail/cib-report")
public class CibReportRetailController {

    /**
     * Root of the retail API; every endpoint used below is this value plus a fixed path.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Stores an uploaded CIB file and returns the id that is kept in dmsFileId.
     */
    @Autowired
    private DocumentService_R documentService_r;

    /**
     * Renders the entry form; loanId, caseNumber, tc and pid are only passed through to the view,
     * while cusTypeId and loanTypeId filter the document checklist.
     */
    @GetMapping("/create")
    public String create(Model model,@RequestParam("loanId") String id,@RequestParam("cusTypeId") String cusTypeId,@RequestParam("loanTypeId") String loanTypeId,@RequestParam("caseNumber") String caseNumber,@RequestParam("tc") String tc,@RequestParam("pid") String pid) {
    String endpoint = RETAIL_BASE_URL + "/api/retail/lookup/cib-status/list";
    // Built with UriComponentsBuilder so the two filter values become encoded query parameters.
    URI endPointDoc = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + "/api/retail/documentCheckList/getDocListByCIBReport")
            .queryParam("cusTypeId", cusTypeId)
            .queryParam("loanTypeId", loanTypeId)
            .build()
            .encode()
            .toUri();
    // Both start as empty lists so the view still receives lists when a remote call fails.
    List<CIBStatusRetailDto> list = new ArrayList<>();
    List<DocumentCheckListDTO> documentCheckListDTOS= new ArrayList<>();
        // Both calls share one try: if the status call throws, the checklist call is skipped and
        // both stay empty; if only the checklist call throws, the statuses are kept.
        try {
                list = template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<CIBStatusRetailDto>>() {
                }).getBody();
                documentCheckListDTOS = template.exchange(endPointDoc, HttpMethod.GET, null, new ParameterizedTypeReference<List<DocumentCheckListDTO>>() {
                }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.addAttribute("cibstatuslist",list);
        model.addAttribute("documentCheckListDTOS", documentCheckListDTOS);
        model.addAttribute("loanId",id);
        model.addAttribute("tc",tc);
        model.addAttribute("pid",pid);
        model.addAttribute("caseNumber",caseNumber);
        return "retail/contents/settings/cibReport/cibReport";
}

    /**
     * Returns the remote save result as a JSON boolean, false when no save returned true. A
     * non-numeric cibStatusId or loanId throws NumberFormatException before any remote call.
     */
    @RequestMapping(value = "/create", method = RequestMethod.POST)
    @ResponseBody
    public boolean addDoc(@RequestParam("file") List<MultipartFile> listFile,@RequestParam("loanId") String loanId, @RequestParam("cibStatusId") String cibStatusId, @RequestParam("noOfFacility") String noOfFacility, @RequestParam("cibReportDate") String cibReportDate,
                                                        @RequestParam("caseNumber") String caseNumber, HttpServletRequest request) {
        boolean done = false;
        CibReportRetailDto cibReport = new CibReportRetailDto();
        CIBStatusRetailDto cibStatus = new CIBStatusRetailDto();
        // Only the id is set on the nested status and loan objects, so the posted JSON carries
        // just these ids for them.
        cibStatus.setCibStatusId(Long.parseLong(cibStatusId));
        LoanGeneralInfoDTO loanGeneralInfo = new LoanGeneralInfoDTO();
        loanGeneralInfo.setId(Long.parseLong(loanId));
        cibReport.setCibStatus(cibStatus);
        cibReport.setLoan(loanGeneralInfo);
        cibReport.setNoOfFacility(noOfFacility);
        cibReport.setCibReportDate(cibReportDate);
            // Without files, one save is posted with no document fields.
            if(listFile.isEmpty()){
                // The logged-in principal supplies the user name, module and id, sent both as
                // query parameters and as the user-id header.
                UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
                String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/cib-report/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
                // An id marks an update and gets modified stamps; without one the report gets
                // created stamps.
                if (cibReport.getCibReportId() != null) {
                    cibReport.setModifiedBy(String.valueOf(user.getId()));
                    cibReport.setModifiedDate(new Date());
                } else {
                    cibReport.setCreatedBy(Long.toString(user.getId()));
                    cibReport.setCreatedDate(new Date());
                }
                HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
                HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(cibReport), header);
                // This branch has no catch, so a failed call propagates to the caller instead of
                // returning false.
                done = template.exchange(entryPoint, HttpMethod.POST, req, boolean.class).getBody();
            }
            else {
                // Each file is saved separately with the same DTO object, whose document fields
                // are overwritten for each file, so every post carries exactly one file.
                for (MultipartFile file : listFile) {
                    // A failure on one file is printed and the loop moves on; done keeps the
                    // result of the last post that returned, e.g. with files A and B where B
                    // fails, A's result is returned.
                    try {
                        cibReport.setDmsFileId(documentService_r.saveCIBReport(file, loanId));
                        cibReport.setDocumentName(file.getOriginalFilename());
                        cibReport.setDocumentType(file.getContentType());
                        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
                        String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/cib-report/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
                        if (cibReport.getCibReportId() != null) {
                            cibReport.setModifiedBy(String.valueOf(user.getId()));
                            cibReport.setModifiedDate(new Date());
                        } else {
                            cibReport.setCreatedBy(Long.toString(user.getId()));
                            cibReport.setCreatedDate(new Date());
                        }
                        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
                        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(cibReport), header);
                        done = template.exchange(entryPoint, HttpMethod.POST, req, boolean.class).getBody();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        return done;
    }

        /**
         * Deletes through a GET to the remote remove endpoint, then answers with the report list
         * fetched afterwards.
         */
        @GetMapping("/remove")
        @ResponseBody
        public List<CIBStatusRetailDto> remove (@RequestParam("cibReportId") Integer cibReportId, HttpServletRequest request){
                UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
                String endPoint = RETAIL_BASE_URL + "/api/retail/lookup/cib-report/remove?id=" + cibReportId + "&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
                HttpHeaders headers = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
                HttpEntity<String> requestEntity = new HttpEntity<>(headers);
                ResponseEntity<String> response = template.exchange(endPoint, HttpMethod.GET, requestEntity, String.class);

                String endpoint = RETAIL_BASE_URL + "/api/retail/lookup/cib-report/list";
                List<CIBStatusRetailDto> list = new ArrayList<>();
                // The list is fetched only after a 2xx reply; otherwise, or if the fetch throws,
                // an empty list is returned.
                if (response.getStatusCode().is2xxSuccessful()) {
                        try {
                                list = template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<CIBStatusRetailDto>>() {
                                }).getBody();
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                }
                return list;
        }
}
