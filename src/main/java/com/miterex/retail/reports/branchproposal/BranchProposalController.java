/*
 * Handles branch proposal and DCL checklist reports for a loan. Three endpoints ask the remote
 * retail API to create a report and then redirect to the loan details page, and one returns the
 * API's Boolean as the response body instead. The download and inline preview endpoints both ask
 * the API's find endpoint for the loan's report, take its DMS file id and stream that file.
 * Download goes through DmsFileSaver with the stored type and name; preview goes through
 * DocumentService as a PDF.
 */
package com.miterex.retail.reports.branchproposal;

import com.miterex.base.DmsFileSaver;
import com.miterex.branch.BranchService;
import com.miterex.document.DocumentService;
import com.miterex.user.UserPrincipal;

import java.io.InputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.mvc.method.annotation.StreamingResponseBody;

@Controller
@RequestMapping("/retail/branchproposalapproval")
public class BranchProposalController {

    /**
     * Used only by the inline PDF preview, to open the stored file's content.
     */
    @Autowired
    private DocumentService documentService;
    @Value("${lms.services.module.retail.api.base-url}")
    private String                RETAIL_BASE_URL;
    /**
     * Supplies the stored file's type, name and content stream for the download endpoint.
     */
    @Autowired
    private DmsFileSaver dmsFileSaver;
    @Autowired
    private RestTemplate          template;
    @Autowired
    private BranchService   branchService;


      /**
       * Requires an authenticated UserPrincipal; its username, id and module, together with the
       * client's address, are passed to the API with the loan parameters.
       */
      @GetMapping("/create")
        public String create(@RequestParam("rdi") String rdi, @RequestParam("pid") String pid,
                                       @RequestParam("ctg") String tc, @RequestParam("loanId") String loanId,
                                         @RequestParam("branchId") String branchId,
                                         @RequestParam("loanType") String loanType,
                                         @RequestParam("loanHiddenType") String loanHiddenType, HttpServletRequest request)
        {  UserPrincipal user = ( UserPrincipal ) SecurityContextHolder
                    .getContext()
                    .getAuthentication()
                    .getPrincipal();
        // RestTemplate fills these eight placeholders by position from the varargs in the next
        // call, not by name, so the argument order must match the placeholder order.
        String endpoint = RETAIL_BASE_URL + "/api/branchproposal/report/create?loanId={loanId}&branchId={branchId}&loanType={loanType}" +
                "&loanHiddenType={loanHiddenType}&userName={userName}&userId={userId}&moduleName={moduleName}" +
                    "&system_ip={systemIp}";
        // getRemoteAddr gives the immediate peer's address, which is a proxy's address when one
        // sits in front of this application.
        boolean success = template.exchange(endpoint, HttpMethod.GET, null, Boolean.class, loanId, branchId, loanType,
                loanHiddenType, user.getUsername(), user.getId(), user.getModule(), request.getRemoteAddr()).getBody();
        return "redirect:/loan/loanDetails?rdi=" + rdi + "&pid=" + pid + "&tc=" + tc;
      }

        /**
         * Same creation flow against the DCL checklist endpoint, with the four loan parameters and
         * no user details.
         */
        @GetMapping("/dcl-create")
    public String createDCLReport(@RequestParam("rdi") String rdi, @RequestParam("pid") String pid,
                         @RequestParam("ctg")String tc, @RequestParam("loanId") String loanId,
                         @RequestParam("branchId") String branchId,
                         @RequestParam("loanType") String loanType,
                         @RequestParam("loanHiddenType") String loanHiddenType)
    {
          String endpoint = RETAIL_BASE_URL + "/api/dcl-checklist/report/create?loanId={loanId}&branchId={branchId}&loanType={loanType}"+
                "&loanHiddenType={loanHiddenType}";
        boolean success = template.exchange(endpoint,  HttpMethod.GET,null,Boolean.class, loanId, branchId, loanType, loanHiddenType).getBody();
        return "redirect:/loan/loanDetails?rdi=" + rdi + "&pid=" + pid + "&tc="+tc;
    }

    @GetMapping("/createFromBranch")
    @ResponseBody
    public Boolean createFromAllBranch(  @RequestParam("loanId") String loanId,
                                         @RequestParam("branchId") String branchId,
                                         @RequestParam("loanType") String loanType
                                         )
    {

        String endpoint = RETAIL_BASE_URL + "/api/branchproposal/report/create?loanId={loanId}&branchId={branchId}&loanType={loanType}";
        boolean result = template.exchange( endpoint,
                                     HttpMethod.GET,
                                     null,
                                     Boolean.class, loanId, branchId, loanType)
                            .getBody();
        return result;
    }

    @GetMapping("/preview")
    public String previewCreate(@RequestParam("rdi") String rdi, @RequestParam("pid") String pid,
                                 @RequestParam("ctg")String tc,
                                 @RequestParam("branchName") String branchName,
                                 @RequestParam("customerName") String customerName,
                                 @RequestParam("loanType") String loanType)
    {


        // rdi fills the loanId placeholder here, and branch and customer names are sent instead of
        // ids.
        String endpoint = RETAIL_BASE_URL + "/api/branchproposal/report/create?loanId={loanId}&branchName={branchName}&loanType={loanType}"+
                "&customerName={customerName}";
        boolean success = template.exchange(endpoint,  HttpMethod.GET,null,Boolean.class, rdi, branchName, loanType, customerName).getBody();
        return "redirect:/loan/loanDetails?rdi=" + rdi + "&pid=" + pid + "&tc="+tc;
    }

    /**
     * Looks up the loan's report and streams its stored file as an attachment; when no file id,
     * type or name is found, a plain-text message is written instead.
     */
    @GetMapping("/download")
    public StreamingResponseBody downloadBranchProposalReport(@RequestParam("loanId") String loanId, HttpServletResponse response ) throws Exception {
        String endpoint = RETAIL_BASE_URL + "/api/branchproposal/report/find?loanId={loanId}";
        BranchProposalDto result = template.exchange(endpoint,  HttpMethod.GET,null,BranchProposalDto.class, loanId).getBody();
        String                                               retailFiletype           = null;
        // Type and name are fetched only when the API returned a report with a file id, and both
        // must come back non-null for the file to be streamed.
        if ( result != null && result.getDmsFileId() != null )
        {
            retailFiletype = dmsFileSaver.getDocumentType( result.getDmsFileId() );
        }
        String                                               retailFileName           = null;
        if ( result != null && result.getDmsFileId() != null )
        {
            retailFileName= dmsFileSaver.getDocumentName( result.getDmsFileId() );
        }

        if (retailFiletype != null && retailFileName != null) {
            response.setContentType( retailFiletype + ";charset=UTF-8");
            response.setHeader("Content-Disposition", "attachment; filename=" + retailFileName );
            // The stream is opened now but read by the returned lambda after this method returns,
            // when Spring writes the response body asynchronously.
            InputStream inputStream = dmsFileSaver.getContentStream( result.getDmsFileId() );

            return outputStream -> {
                int nRead;
                // Copies in chunks of up to 1024 bytes and writes only the count actually read; a
                // 2500-byte file goes out as 1024, 1024 and 452 bytes before read returns -1.
                byte[] data = new byte[1024];
                while ( ( nRead = inputStream.read( data , 0 , data.length ) ) != -1 )
                {
                    outputStream.write( data , 0 , nRead );
                }
                inputStream.close();
            };
        } else {
            // Handle the case when the file is not found
            String errorMessage = "No file found for download.";
            response.setContentType("text/plain");
            response.setCharacterEncoding("UTF-8");
            response.getWriter().write(errorMessage);
            response.getWriter().flush();
            // A null StreamingResponseBody makes Spring treat the request as handled, so the text
            // already written is the whole response, sent with the default status.
            return null;
        }

    }

     /**
      * Writes the report's stored file inline with the content type fixed to application/pdf,
      * whatever type the file was stored with.
      */
     @RequestMapping( value = "/document" , method = RequestMethod.GET )
        public void previewDocument(@RequestParam("loanId") String loanId , HttpServletResponse httpServletResponse )
                throws Exception {
         String endpoint = RETAIL_BASE_URL + "/api/branchproposal/report/find?loanId={loanId}";
         BranchProposalDto obj = template.exchange(endpoint,  HttpMethod.GET,null,BranchProposalDto.class, loanId).getBody();
            httpServletResponse.setContentType( "application/pdf" );
            httpServletResponse.setHeader( HttpHeaders.CACHE_CONTROL , "private, max-age=5" );
            httpServletResponse.setHeader( HttpHeaders.PRAGMA , "" );
            ServletOutputStream ouputStream = httpServletResponse.getOutputStream();
            // When the API returns no report, the response ends with its headers and an empty
            // body.
            if ( documentService != null && obj != null )
            {
                InputStream is = documentService.getDocumentStream( obj.getDmsFileId() );
                int         b  = 0;
                try
                {
                    // Copies one byte per read call; the finally block runs the flush and both
                    // closes whether or not copying throws.
                    while ( ( b = is.read() ) != -1 )
                    {
                        ouputStream.write( b );
                    }
                }
                finally
                {
                    ouputStream.flush();
                    ouputStream.close();
                    is.close();
                }
            }
        }



}
