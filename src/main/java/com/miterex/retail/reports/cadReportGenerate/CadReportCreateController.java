/*
 * Three handlers ask the retail API to generate a CAD report, a DCL checklist report or a limit
 * report for a loan. Each request is stamped with the signed-in user's name, id, module and client
 * address, and each handler then redirects to loan details. Two download handlers fetch the loan's
 * report record from the same find endpoint and resolve the stored document's type and name
 * through DmsFileSaver. They then stream its bytes to the browser: one uses the main file id, the
 * other the docx file id. All handlers share the injected RestTemplate, the configured base URL
 * and the file saver.
 */
package com.miterex.retail.reports.cadReportGenerate;

import com.miterex.base.DmsFileSaver;
import com.miterex.retail.reports.branchproposal.BranchProposalDto;
import com.miterex.user.UserPrincipal;

import java.io.InputStream;
import java.net.URI;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;
import org.springframework.web.servlet.mvc.method.annotation.StreamingResponseBody;

@Controller
@RequestMapping("/retail/cad_reports/report")
@RequiredArgsConstructor
public class CadReportCreateController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    /**
     * Final, so it is set through the constructor that Lombok generates. dmsFileSaver, by
     * contrast, is injected into the field.
     */
    private final RestTemplate template;

    @Autowired
    private DmsFileSaver dmsFileSaver;

    @GetMapping("/create")
    public String cadReports(@RequestParam("rdi") String rdi, @RequestParam("pid") String pid, @RequestParam("ctg") String tc, @RequestParam("branchId") String branchId, @RequestParam("loanType") String loanType, @RequestParam("loanHiddenType") String loanHiddenType, HttpServletRequest request) {
        // The principal is cast directly. An authentication whose principal is not a UserPrincipal
        // fails here with ClassCastException, before any request is built.
        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // queryParam followed by build().encode() percent-encodes each value, so a user name
        // containing spaces or an ampersand arrives intact. system_ip is the address of the
        // immediate peer as the servlet container sees it.
        URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + "/api/cad_reports/report/create").queryParam("loanId", rdi).queryParam("branchId", branchId).queryParam("loanType", loanType).queryParam("loanHiddenType", loanHiddenType).queryParam("userName", user.getUsername()).queryParam("userId", user.getId()).queryParam("moduleName", user.getModule()).queryParam("system_ip", request.getRemoteAddr()).build().encode().toUri();
        boolean c = template.exchange(endpoint, HttpMethod.GET, null, Boolean.class).getBody();
        return "redirect:/loan/loanDetails?rdi=" + rdi + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * This follows the same flow and parameters as cadReports; only the target path differs,
     * pointing at the DCL checklist endpoint.
     */
    @GetMapping("/dcl-create")
    public String cadDclReportCreate(@RequestParam("rdi") String rdi, @RequestParam("pid") String pid, @RequestParam("ctg") String tc, @RequestParam("branchId") String branchId, @RequestParam("loanType") String loanType, @RequestParam("loanHiddenType") String loanHiddenType, HttpServletRequest request) {
        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + "/api/dcl-checklist/report/create").queryParam("loanId", rdi).queryParam("branchId", branchId).queryParam("loanType", loanType).queryParam("loanHiddenType", loanHiddenType).queryParam("userName", user.getUsername()).queryParam("userId", user.getId()).queryParam("moduleName", user.getModule()).queryParam("system_ip", request.getRemoteAddr()).build().encode().toUri();
        boolean c = template.exchange(endpoint, HttpMethod.GET, null, Boolean.class).getBody();
        return "redirect:/loan/loanDetails?rdi=" + rdi + "&pid=" + pid + "&tc=" + tc;
    }
    /**
     * Same flow as cadReports, but posted to the limit report endpoint.
     */
    @GetMapping("/limit-create")
    public String cadLimitReports(@RequestParam("rdi") String rdi, @RequestParam("pid") String pid, @RequestParam("ctg") String tc, @RequestParam("branchId") String branchId, @RequestParam("loanType") String loanType, @RequestParam("loanHiddenType") String loanHiddenType, HttpServletRequest request) {
        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + "/api/cad_reports/limit-report/create").queryParam("loanId", rdi).queryParam("branchId", branchId).queryParam("loanType", loanType).queryParam("loanHiddenType", loanHiddenType).queryParam("userName", user.getUsername()).queryParam("userId", user.getId()).queryParam("moduleName", user.getModule()).queryParam("system_ip", request.getRemoteAddr()).build().encode().toUri();
        boolean c = template.exchange(endpoint, HttpMethod.GET, null, Boolean.class).getBody();
        return "redirect:/loan/loanDetails?rdi=" + rdi + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * The body is returned only when both the document type and name resolve; Spring writes it
     * after this method returns. Otherwise a plain-text message is written straight to the
     * response and null is returned.
     */
    @GetMapping("/download")
    public StreamingResponseBody downloadBranchProposalReport(@RequestParam("loanId") String loanId, HttpServletResponse response) throws Exception {
        URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + "/api/cad_reports/report/find").queryParam("loanId", loanId).build().encode().toUri();
        BranchProposalDto result = template.exchange(endpoint, HttpMethod.GET, null, BranchProposalDto.class).getBody();
        String retailFiletype = null;
        // The type and name are looked up separately by the same file id. A null record or a null
        // file id leaves both null, which leads to the error branch.
        if (result != null && result.getDmsFileId() != null) {
            retailFiletype = dmsFileSaver.getDocumentType(result.getDmsFileId());
        }
        String retailFileName = null;
        if (result != null && result.getDmsFileId() != null) {
            retailFileName = dmsFileSaver.getDocumentName(result.getDmsFileId());
        }

        if (retailFiletype != null && retailFileName != null) {
            // The stored document type is used as given, with ";charset=UTF-8" appended.
            response.setContentType(retailFiletype + ";charset=UTF-8");
            // The file name is inserted into the header without quotes.
            response.setHeader("Content-Disposition", "attachment; filename=" + retailFileName);
            // The stream is opened now, while the request is being handled. It is closed only
            // after the lambda below has copied it to the client.
            InputStream inputStream = dmsFileSaver.getContentStream(result.getDmsFileId());
            return outputStream -> {
                int nRead;
                byte[] data = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1. Only nRead bytes are written
                // each time, so a 2500-byte file goes out as 1024, 1024 and 452.
                while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
                    outputStream.write(data, 0, nRead);
                }
                inputStream.close();
            };
        } else {
            // Writing through getWriter and returning null means Spring has no streamed body to
            // send. The client gets this text with the normal status.
            String errorMessage = "No file found for download.";
            response.setContentType("text/plain");
            response.setCharacterEncoding("UTF-8");
            response.getWriter().write(errorMessage);
            response.getWriter().flush();
            return null;
        }
    }

    /**
     * Mirrors downloadBranchProposalReport but reads dmsFileId_docx. A record that holds only the
     * main file therefore produces the ".docx" error message.
     */
    @GetMapping("/download-word-format")
    public StreamingResponseBody downloadSanctionWordFormat(@RequestParam("loanId") String loanId, HttpServletResponse response) throws Exception {
        URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + "/api/cad_reports/report/find").queryParam("loanId", loanId).build().encode().toUri();
        BranchProposalDto result = template.exchange(endpoint, HttpMethod.GET, null, BranchProposalDto.class).getBody();
        String retailFiletypeDocx = null;
        if (result != null && result.getDmsFileId_docx() != null) {
            retailFiletypeDocx = dmsFileSaver.getDocumentType(result.getDmsFileId_docx());
        }
        String retailFileNameDocx = null;
        if (result != null && result.getDmsFileId_docx() != null) {
            retailFileNameDocx = dmsFileSaver.getDocumentName(result.getDmsFileId_docx());
        }

        if (retailFiletypeDocx != null && retailFileNameDocx != null) {
            response.setContentType(retailFiletypeDocx + ";charset=UTF-8");
            response.setHeader("Content-Disposition", "attachment; filename=" + retailFileNameDocx);
            // As in the main download, the stream is opened here and closed at the end of the copy
            // inside the returned lambda.
            InputStream inputStreamDocx = dmsFileSaver.getContentStream(result.getDmsFileId_docx());
            return outputStream -> {
                int nRead;
                byte[] data = new byte[1024];
                while ((nRead = inputStreamDocx.read(data, 0, data.length)) != -1) {
                    outputStream.write(data, 0, nRead);
                }
                inputStreamDocx.close();
            };
        } else {
            String errorMessage = "No .docx file found for download.";
            response.setContentType("text/plain");
            response.setCharacterEncoding("UTF-8");
            response.getWriter().write(errorMessage);
            response.getWriter().flush();
            return null;
        }
    }
}
