/*
 * Asks the retail API to create a CRM approval memo or a DCL checklist, then redirects back to
 * loan details; it also streams a stored memo file to the browser. The create endpoints encode
 * each query value with enc and pass the result as a URI. The download endpoint looks up the memo
 * record, gets the file's type, name and content from the DMS saver, and copies the content into
 * the response. Only the memo create call also sends the logged-in user's name, id and module and
 * the caller's remote address.
 */
package com.miterex.retail.reports.crmapprovalmemo;

import com.miterex.base.DmsFileSaver;
import com.miterex.retail.reports.branchproposal.BranchProposalDto;
import com.miterex.user.UserPrincipal;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.mvc.method.annotation.StreamingResponseBody;

@Controller
@RequiredArgsConstructor
@RequestMapping("/retail/crmmemo/report")
public class CrmApprovalMemoController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    /**
     * Set through the Lombok-generated constructor, unlike the DMS saver, which is field-injected.
     */
    private final RestTemplate template;
    @Autowired
    private DmsFileSaver dmsFileSaver;


    @GetMapping("/create")
    public String crmApprovalMemoReport(@RequestParam("rdi") String rdi, @RequestParam("pid") String pid,
                                        @RequestParam("ctg") String tc, @RequestParam("loanId") String loanId,
                                        @RequestParam("branchId") String branchId, @RequestParam("loanType") String loanType,
                                        @RequestParam("loanHiddenType") String loanHiddenType, HttpServletRequest request) {

        // The principal in the security context must be a UserPrincipal, or the cast throws
        // ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endpoint = RETAIL_BASE_URL + "/api/retail/crmmemo/report/create?loanId=" + enc(loanId) +
                "&branchId=" + enc(branchId) + "&loanType=" + enc(loanType) + "&loanHiddenType=" + enc(loanHiddenType) + "&ctg=" + enc(tc) + "&userName=" + enc(user.getUsername()) + "&userId=" + enc(user.getId()) +
                "&moduleName=" + enc(user.getModule()) + "&system_ip=" + enc(request.getRemoteAddr());
        // Passing a URI rather than a String stops RestTemplate from treating the text as a
        // template and encoding it again, so the values from enc reach the API encoded only once.
        ResponseEntity<Boolean> response = template.exchange(URI.create(endpoint), HttpMethod.GET, null, Boolean.class);
        boolean sellerreportcreate = response.getBody();

        return "redirect:/loan/loanDetails?rdi=" + rdi + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Form-encodes any value as UTF-8 after String.valueOf, so null becomes the text null and "A
     * B&C" becomes "A+B%26C". UTF-8 is a standard charset, so the checked exception is only
     * rethrown unchecked.
     */
    private static String enc(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @GetMapping("/dcl-create")
    public String crmDclReport(@RequestParam("rdi") String rdi, @RequestParam("pid") String pid,
                               @RequestParam("ctg") String tc, @RequestParam("loanId") String loanId,
                               @RequestParam("branchId") String branchId, @RequestParam("loanType") String loanType,
                               @RequestParam("loanHiddenType") String loanHiddenType) {

        // Unlike the memo call, this sends no ctg, user or client address values to the checklist
        // API.
        String endpoint = RETAIL_BASE_URL + "/api/dcl-checklist/report/create?loanId=" + enc(loanId) +
                "&branchId=" + enc(branchId) + "&loanType=" + enc(loanType) + "&loanHiddenType=" + enc(loanHiddenType);
        ResponseEntity<Boolean> response = template.exchange(URI.create(endpoint), HttpMethod.GET, null, Boolean.class);
        boolean sellerreportcreate = response.getBody();

        return "redirect:/loan/loanDetails?rdi=" + rdi + "&pid=" + pid + "&tc=" + tc;
    }

    @GetMapping("/download")
    public StreamingResponseBody downloadCRMMemo(@RequestParam("loanId") String loanId, HttpServletResponse response) throws Exception {

        // loanId is appended raw and passed to exchange as a String, so RestTemplate expands and
        // encodes it as a URI template.
        String endpoint = RETAIL_BASE_URL + "/api/retail/crmmemo/report/find?loanId=" + loanId;
        ResponseEntity<BranchProposalDto> res = template.exchange(endpoint, HttpMethod.GET, null, BranchProposalDto.class);
        BranchProposalDto result = res.getBody();

        String retailFiletype = null;
        // Both the type lookup and the name lookup need the record and its DMS file id. If either
        // lookup yields null, the plain-text branch below is taken.
        if(result!=null && result.getDmsFileId()!=null) {
            retailFiletype = dmsFileSaver.getDocumentType(result.getDmsFileId());
        }
        String retailFileName = null;
        if(result!=null && result.getDmsFileId()!=null) {
            retailFileName = dmsFileSaver.getDocumentName(result.getDmsFileId());
        }

        if (retailFiletype != null && retailFileName != null) {
            response.setContentType(retailFiletype + ";charset=UTF-8");
            response.setHeader(HttpHeaders.CONTENT_DISPOSITION, "attachment; filename=" + retailFileName);

            // The content stream is opened now but read only when Spring runs the returned
            // callback, which copies 1024 bytes at a time until read returns -1.
            InputStream inputStream = dmsFileSaver.getContentStream(result.getDmsFileId());
            return outputStream -> {
                byte[] data = new byte[1024];
                int nRead;
                while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
                    outputStream.write(data, 0, nRead);
                }
                inputStream.close();
            };
        } else {
            // The message is written straight to the servlet response, and null is returned, so no
            // streaming body is produced.
            String errorMessage = "No file found for download.";
            response.setContentType("text/plain");
            response.setCharacterEncoding("UTF-8");
            response.getWriter().write(errorMessage);
            response.getWriter().flush();
            return null;
        }
    }
}
