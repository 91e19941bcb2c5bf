/*
 * Accepts disbursement document uploads for a loan, stores each file through DocumentService_R,
 * and registers the stored file with the remote retail API. One DTO is reused for every file, with
 * name, content type and stored file id overwritten on each pass, then POSTed as JSON with a
 * user-id header and audit query parameters. The method returns true only when every file is
 * handled without an exception, and the first failure ends the loop with false.
 */
package com.miterex.retail.disbursementDoc;

import com.miterex.base.JsonHandler;
import com.miterex.retail.lookup.documentCheckListRetail.document.DocumentService_R;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping(value="/retail/disbursement-doc/")
public class DisbursementDocController {

	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;
	
	@Autowired
	private DocumentService_R documentService_r;
	
	
	@RequestMapping("upload")
	@ResponseBody
	public boolean uploadDoc(@RequestParam("file") List<MultipartFile> fileList, @RequestParam("loanId") String loanId,
			@RequestParam("lldocid") String lldocid, @RequestParam("docId") String docId, HttpServletRequest request) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		DisbursementDocRetailDto disbursementDoc = new DisbursementDocRetailDto();
		// loanId is parsed before the try, so a non-numeric value such as "12a" throws
		// NumberFormatException to the caller instead of returning false.
		disbursementDoc.setLoanId(Long.parseLong(loanId));
		disbursementDoc.setCreatedBy(Long.toString(user.getId()));
		disbursementDoc.setCreatedDate(new Date());
		disbursementDoc.setDocumentTypeId(docId);
		
		 try {
			 for (int i = 0; i < fileList.size(); i++) {
				 
				 // docId is parsed inside the try, so a non-numeric docId makes the method return
				 // false before any file is stored; documentTypeId keeps the raw string.
				 disbursementDoc.setDocId(Long.valueOf(docId));
				 disbursementDoc.setDocumentName(fileList.get(i).getOriginalFilename());
				 disbursementDoc.setDocumentType(fileList.get(i).getContentType());
				// User name, module and client address go to the remote side as query parameters
				// on every POST.
				String entryPoint = RETAIL_BASE_URL+"/api/retail/disbursementDoc/save?userName="
						+ user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip="+request.getRemoteAddr();
				
				 // Storage runs before the POST, so the record carries the file id that storage
				 // returns.
				 disbursementDoc.setDmsFileId(documentService_r.saveDisburseMentDoc(fileList.get(i),loanId));
				 HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())) );
				 HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(disbursementDoc), header);
					// The boolean body is ignored; only an exception counts as failure. With two
					// files, if the second POST throws, the result is false even though the first
					// file is stored and registered.
					template.exchange(entryPoint, HttpMethod.POST, req, boolean.class).getBody();
					 
				}
		 }catch(Exception e) {
			 e.printStackTrace();
			 return false;
		 }
		return true;
	}

}
