/*
 * Creates a branch proposal report for a loan through the retail API and serves stored documents
 * to the browser. Depending on flag, creation redirects either to the loan details page or to the
 * extended task list. The download endpoint streams a file from the DMS saver as an attachment.
 * The preview endpoint copies a stream from the document service without an attachment header.
 */
package com.miterex.retail.reports.inboxreport;

import com.miterex.base.DmsFileSaver;
import com.miterex.branch.BranchService;
import com.miterex.document.DocumentService;

import java.io.InputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.mvc.method.annotation.StreamingResponseBody;

@Controller
@RequestMapping("/retail/inbox/report")
public class InboxBranchProposalController {

    @Autowired
    private DocumentService documentService;

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private DmsFileSaver dmsFileSaver;

    @Autowired
    private RestTemplate template;

    @Autowired
    private BranchService branchService;

    @GetMapping("/create")
    public String create(@RequestParam("loanId") String loanId, @RequestParam("branchName") String branchName,
                         @RequestParam("ctg") String ctg, @RequestParam("flag") String flag,
                         @RequestParam(value = "pid", required = false) String pid) {

        String endpoint = RETAIL_BASE_URL + "/api/inbox/branchproposal/create?loanId={loanId}&branchName={branchName}";

        // loanId and branchName fill the two URI template variables in order, and RestTemplate
        // encodes them.
        ResponseEntity<Boolean> response = template.exchange(endpoint, HttpMethod.GET, null, Boolean.class, loanId, branchName);

        boolean lodgementCreate = response.getBody();

        // Only the exact value "preview" returns to loan details, using loanId as rdi. Because pid
        // is optional, the redirect carries the text null when it is absent. Any other flag goes
        // to the task list with ctg and flag.
        if(flag.equals("preview")){
            return "redirect:/loan/loanDetails?rdi=" + loanId + "&pid=" + pid + "&tc=" + ctg;
        }
        return "redirect:/task/list/fetch/list_extend?ctg=" + ctg + "&flag=" + flag;
    }


    @GetMapping("/download")
    public StreamingResponseBody downloadBranchProposalReport(@RequestParam("dmsFileId") String dmsFileId,
                                                              HttpServletResponse response) throws Exception {

        String retailFileName = dmsFileSaver.getDocumentName(dmsFileId);
        // The content type here is always PDF, whatever type the stored document has.
        response.setContentType("application/pdf" + ";charset=UTF-8");
        response.setHeader(HttpHeaders.CONTENT_DISPOSITION, "attachment; filename=" + retailFileName);

        InputStream inputStream = dmsFileSaver.getContentStream(dmsFileId);
        // The stream is opened before the callback is returned and is copied in 1024-byte chunks
        // when Spring writes the body.
        return outputStream -> {
            byte[] data = new byte[1024];
            int nRead;
            while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
                outputStream.write(data, 0, nRead);
            }
            inputStream.close();
        };


    }

    @RequestMapping(value = "/document", method = RequestMethod.GET)
    public void previewDocument(@RequestParam("dmsFileId")String dmsFileId, HttpServletResponse httpServletResponse) throws Exception {
        httpServletResponse.setContentType("application/pdf");
        httpServletResponse.setHeader("Cache-Control", "private, max-age=5");
        httpServletResponse.setHeader("Pragma", "");

        ServletOutputStream ouputStream = httpServletResponse.getOutputStream();
        InputStream is = documentService.getDocumentStream(dmsFileId);

        try {
            // Copies one byte per read call. The finally block flushes and closes the servlet
            // stream and closes the document stream even if copying fails.
            for (int b; (b = is.read()) != -1; ) {
                ouputStream.write(b);
            }
        } finally {
            ouputStream.flush();
            ouputStream.close();
            is.close();
        }
    }
}
