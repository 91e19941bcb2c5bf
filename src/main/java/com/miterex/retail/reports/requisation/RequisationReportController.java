/*
 * Creates requisition reports through the retail API and streams stored documents back for
 * download. create sends the requisition and branch details with the signed-in user's name, id,
 * module and client IP, catches RestTemplate failures, and redirects to the requisition list.
 * previewCreate sends only the requisition and branch details and returns to the loan details
 * page. downloadReport reads a document's type, name and content from DmsFileSaver and copies the
 * content out after the handler returns.
 */
package com.miterex.retail.reports.requisation;

import com.miterex.base.DmsFileSaver;
import com.miterex.user.UserPrincipal;

import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.mvc.method.annotation.StreamingResponseBody;

@Controller
@RequestMapping("/retail/requisation/report")
public class RequisationReportController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private DmsFileSaver dmsFileSaver;

    @Autowired
    private RestTemplate template;

    @GetMapping(value = "/create")
    public String create(@RequestParam("requisationId") String req_id,
                         @RequestParam("branchname") String branch_name,
                         @RequestParam("branchAddress") String branch_address,
                         HttpServletRequest request) {
        // If the authenticated principal is not a UserPrincipal, this cast throws
        // ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // req_id, branch_name and branch_address are template variables filled by exchange, while
        // the user fields and remote address are concatenated as literal text.
        String endpoint = RETAIL_BASE_URL + "/api/requisation/create?req_id={req_id}&branch_name={branch_name}"
                +"&branch_address={branch_address}"
                +"&userName=" + user.getUsername()
                +"&userId=" + user.getId()
                +"&moduleName=" + user.getModule()
                +"&system_ip=" + request.getRemoteAddr();

        // Server and client errors from the call are caught, so the user still reaches the
        // requisition list. A 500 status is tested but leads to no different outcome.
        try {
            // The varargs fill the placeholders by position, so reordering them would swap values
            // in the query.
            boolean response = template.exchange(
                    endpoint, HttpMethod.GET, null,
                    Boolean.class, req_id, branch_name, branch_address).getBody();
        } catch (HttpServerErrorException e) {
            if(e.getStatusCode() == HttpStatus.INTERNAL_SERVER_ERROR) {
            }
        } catch (RestClientException e) {
        }

        return "redirect:/retail/customerinfo/requisition/list/1";
    }

    /**
     * Errors are not caught here, so a failed remote call propagates out of the handler.
     */
    @GetMapping(value = "/preview/create")
    public String previewCreate(@RequestParam("rdi") String rdi,
                         @RequestParam("pid") String pid,
                         @RequestParam("ctg") String tc,
                         @RequestParam("requisationId") String req_id,
                         @RequestParam("branchname") String branch_name,
                         @RequestParam("branchAddress") String branch_address) {
        String endpoint = RETAIL_BASE_URL + "/api/requisation/create?req_id={req_id}&branch_name={branch_name}"
                +"&branch_address={branch_address}";

        boolean response = template.exchange(
                endpoint, HttpMethod.GET, null,
                Boolean.class, req_id, branch_name, branch_address).getBody();


        return "redirect:/loan/loanDetails?rdi="+rdi+"&pid="+pid +"&tc=" + tc;
    }

    @GetMapping(value = "/download")
    public StreamingResponseBody downloadReport(@RequestParam(value = "docId") String docId,
                                                HttpServletResponse response) throws Exception {
        // Type and name are looked up before any body is written, so the headers are set while the
        // response is still uncommitted.
        String filetype = dmsFileSaver.getDocumentType(docId);
        String fileName = dmsFileSaver.getDocumentName(docId);
        response.setContentType(filetype+";charset=UTF-8");
        response.setHeader("Content-Disposition", "attachment; filename=" + fileName);
        // The stream is opened on the request thread but read later inside the lambda, which
        // closes it.
        InputStream inputStream = dmsFileSaver.getContentStream(docId);
        return outputStream -> {
            int nRead;
            byte[] data = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1. A short read of 300 bytes writes
            // exactly those 300.
            while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
                outputStream.write(data, 0, nRead);
            }
            inputStream.close();
        };
    }
}
