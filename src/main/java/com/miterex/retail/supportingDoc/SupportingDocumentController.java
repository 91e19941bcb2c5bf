/*
 * Accepts a multipart upload for a loan, stores the file through DocumentService_R, then posts a
 * JSON record of it to the remote retail service's save endpoint. The caller's identity comes from
 * the Spring Security context. It is stamped into the audit fields, the query string and a user-id
 * header. The record is returned only when the remote call answers true. Any other answer or
 * failure yields an empty SupportingDocDto.
 */
package com.miterex.retail.supportingDoc;

import com.miterex.base.JsonHandler;
import com.miterex.retail.lookup.documentCheckListRetail.document.DocumentService_R;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/retail/supportingDoc/")
public class SupportingDocumentController {
	
	@Autowired
	private DocumentService_R documentService_r;
	
	/**
	 * Base address of the remote retail API; each save URL is built by appending a fixed path and
	 * query string to it.
	 */
	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;
	
	@Autowired
	private RestTemplate template;
	
	@Autowired
	private JsonHandler jsonHandler;
	
	@RequestMapping(value = "upload", method = RequestMethod.POST)
	@ResponseBody
	public SupportingDocDto upload(@RequestParam("file") MultipartFile file, @RequestParam("loanId") String loanId, HttpServletRequest request){
		boolean done = false;
		// Assumes an authenticated request whose principal is a UserPrincipal. Otherwise the cast
		// or the null authentication fails outside the try block, and the exception propagates
		// instead of giving an empty result.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		SupportingDocDto supportingDoc = new SupportingDocDto();
		supportingDoc.setDeleted(false);
		supportingDoc.setLoanId(loanId);
		supportingDoc.setCreatedBy(Long.toString(user.getId()));
		supportingDoc.setCreatedDate(new Date());
		try {

			// Both branches store the file and post the record; only the non-empty branch also
			// records the original file name and content type.
			if (file.isEmpty()) {
				String entryPoint = RETAIL_BASE_URL + "/api/retail/supportingDoc/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() +"&system_ip=" + request.getRemoteAddr();
				if (supportingDoc.getDocId() != null) {
					supportingDoc.setModifiedBy(String.valueOf(user.getId()));
					supportingDoc.setModifiedDate(new Date());
				} else {
					supportingDoc.setCreatedBy(Long.toString(user.getId()));
					supportingDoc.setCreatedDate(new Date());
				}
				// The identifier returned by the document store becomes dmsFileId, linking this
				// record to the stored file.
				supportingDoc.setDmsFileId(documentService_r.saveSupportingDoc(file, loanId));
				HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
				HttpEntity<String> req = new HttpEntity<String>(JsonHandler.convertToJSON(supportingDoc), header);
				// getBody() is unboxed to a primitive boolean, so a missing response body throws
				// here and is caught below, ending in an empty result.
				done = template.exchange(entryPoint, HttpMethod.POST, req, boolean.class).getBody();
				if (done) {
					return supportingDoc;
				}
			} else {
				supportingDoc.setDmsFileId(documentService_r.saveSupportingDoc(file, loanId));
				supportingDoc.setDocumentName(file.getOriginalFilename());
				supportingDoc.setDocumentType(file.getContentType());
				String entryPoint = RETAIL_BASE_URL + "/api/retail/supportingDoc/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() +"&system_ip=" + request.getRemoteAddr();
				if (supportingDoc.getDocId() != null) {
					supportingDoc.setModifiedBy(String.valueOf(user.getId()));
					supportingDoc.setModifiedDate(new Date());
				} else {
					supportingDoc.setCreatedBy(Long.toString(user.getId()));
					supportingDoc.setCreatedDate(new Date());
				}
				HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
				HttpEntity<String> req = new HttpEntity<String>(JsonHandler.convertToJSON(supportingDoc), header);
				done = template.exchange(entryPoint, HttpMethod.POST, req, boolean.class).getBody();
				if (done) {
					return supportingDoc;
				}
			}
		} catch (Exception e) {
			// Errors from storage, serialization or the remote call are only printed; the method
			// then falls through to the empty DTO.
			e.printStackTrace();
		}
		// An empty DTO with every field unset signals failure to the client in place of an HTTP
		// error status.
		return new SupportingDocDto();
	}
}
