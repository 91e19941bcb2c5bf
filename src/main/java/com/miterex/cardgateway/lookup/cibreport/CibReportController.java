/*
 * Serves a form for adding CIB reports to a card, saves the submitted report together with its
 * uploaded files, and returns a card's reports as JSON. The GET create handler loads the CIB
 * status list from the card API, sending the current user's id as a user-id header, and passes it
 * to the view along with cardId, pid and tc. The POST create handler saves the report through the
 * service first, so that it has an id, and then stores each file as a document linked to that id
 * and to the card. It then starts a thread that copies the report's name and date into the card's
 * credit approval memo through the card API, and redirects without waiting for that thread. The
 * view handler reads the repository directly and does not go through the service.
 */
package com.miterex.cardgateway.lookup.cibreport;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.miterex.base.JsonHandler;
import com.miterex.cardgateway.CardCreditApprovalMemo.CardCreditApprovalMemoDto;
import com.miterex.cardgateway.lookup.cibstatus.CibStatusDto;
import com.miterex.cryptography.CryptoException;
import com.miterex.document.DocumentEntity;
import com.miterex.document.DocumentService;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/card/cib-report")
public class CibReportController {
		
	/**
	 * Base URL of the card API, read from configuration; every remote call in this class starts
	 * with it.
	 */
	@Value("${lms.services.module.card.api.base-url}")
	String CARD_BASE_URL;
	
	@Autowired
	RestTemplate template;
	@Autowired
	JsonHandler jsonHandler;
	@Autowired
	DocumentService uploadFileService;
	@Autowired
	CibReportRepository cibReportRepository;
	@Autowired
	CibReportService service;
	@Autowired
	DocumentService documentService;
	
	@GetMapping("/create")
	public String view(Model model,
		    @RequestParam(value = "cardId", required = true) String cardId,
			@RequestParam("pid") String pid, 
			@RequestParam("tc") String tc) {
		String entryPoint = CARD_BASE_URL + "/api/card/lookup/cib-status/list";

		// The authenticated principal is cast to UserPrincipal, and its id is the value sent in
		// the user-id header.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = JsonHandler.setHeader(java.util.Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(header);
		// The status list comes back as the response body and is handed to the view as it is.
		List<CibStatusDto> cibStatusDtoList = template.exchange(entryPoint, HttpMethod.GET, req,
				new ParameterizedTypeReference<List<CibStatusDto>>() {
				}).getBody();
		model.addAttribute("cibStatusList", cibStatusDtoList);
		model.addAttribute("cardId", cardId);
		model.addAttribute("pid", pid);
		model.addAttribute("tc", tc);	
		
		
		
		return "card/contents/settings/cibReport/cibReport";
	}
	

	@PostMapping("/create")
	public String save(@RequestParam("file") List<MultipartFile> cibFileList,
		    @RequestParam("pid") String pid,
		    @RequestParam("tc") String tc,
		    @RequestParam("fileNames") String fileNamesJson, // JSON array of file names
		    WebRequest request, HttpServletRequest httpServletRequest) throws IOException, CryptoException {
		// The fields are read by name from the request parameters instead of being bound. A
		// missing or non-numeric cibStatusId or cardId makes Integer.valueOf throw
		// NumberFormatException before anything is saved.
		CibReportEntity cibReportDto = new CibReportEntity();
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		ObjectMapper objectMapper = new ObjectMapper();
		// Position i in the parsed JSON array names the i-th uploaded file.
		List<String> fileNames = objectMapper.readValue(fileNamesJson, new TypeReference<List<String>>() {});

		cibReportDto.setCibStatusId(Integer.valueOf(request.getParameter("cibStatusId")));
		cibReportDto.setName(request.getParameter("name"));
		cibReportDto.setCardId(Integer.valueOf(request.getParameter("cardId")));
		cibReportDto.setNoOfFacility(request.getParameter("noOfFacility"));
		cibReportDto.setCibReportDate(request.getParameter("cibReportDate"));
		
		 String cardId = request.getParameter("cardId");
		    cibReportDto.setCardId(Integer.valueOf(cardId));
		

		// With a null id this call persists the entity, and cibReportId is read from it right
		// after the call.
		service.saveOrUpdate(cibReportDto);

		String cibReportId = String.valueOf(cibReportDto.getCibReportId());
		for (int i = 0; i < cibFileList.size(); i++) {
		    MultipartFile singleFile = cibFileList.get(i);
		    // For example, with fileNames ["a.pdf", ""] and three files, the first file is named
		    // "a.pdf", the second falls back to its original filename because its entry is empty,
		    // and the third also falls back because it lies beyond the list.
		    String fileName = (i < fileNames.size() && !fileNames.get(i).isEmpty()) 
                    ? fileNames.get(i) 
                    : singleFile.getOriginalFilename();

		    // A file whose resolved name is null or empty is skipped, and no document is stored
		    // for it.
		    if (fileName != null && !fileName.isEmpty()) {
		    	// Only the text after the last dot is dropped, so "scan.v2.pdf" becomes "scan.v2"
		    	// and a name without a dot stays whole. The full name still goes into
		    	// documentName.
		    	String fileNameWithoutExtension = fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName;
		        DocumentEntity uploadEntity = new DocumentEntity();

		        uploadEntity.setCibReportId(cibReportId);
		        uploadEntity.setCardId(cardId);
		        uploadEntity.setFileUpload(singleFile);
		        uploadEntity.setCreatedBy(Long.toString(user.getId()));
		        uploadEntity.setCreatedDate(new Date());
		        uploadEntity.setDocumentName(fileName);
		        uploadEntity.setDocumentType(singleFile.getContentType());

		        uploadFileService.saveFile(uploadEntity, fileNameWithoutExtension);
		    }
		}
		
		   // Copy the CIB details into the card's credit memo in the background
		   Thread creditMemoInsert = new Thread(new Runnable() {
		    	@Override
		    	public void run() {
		    		 // The thread uses the user, cardId and report captured from this request. Any
		    		 // exception thrown here ends only this thread, because the report and its
		    		 // files are already saved.
		    		 CardCreditApprovalMemoDto cardCreditApprovalMemoDto = new CardCreditApprovalMemoDto();
		 		     // The memo is fetched by card id with no request entity, so this GET carries
		 		     // no user-id header.
		 		     cardCreditApprovalMemoDto = template.exchange(CARD_BASE_URL + "/api/card/creditMemo/getByCardId?cardId=" + cardId, HttpMethod.GET, null, CardCreditApprovalMemoDto.class).getBody();

		    		    cardCreditApprovalMemoDto.setModifiedBy(Long.toString(user.getId()));
		    		    cardCreditApprovalMemoDto.setModifiedDate(new Date());
		    		    // Only the CIB name and report date are changed; every other memo field is
		    		    // sent back as it was fetched.
		    		    cardCreditApprovalMemoDto.setCibName(cibReportDto.getName());
		    		    cardCreditApprovalMemoDto.setCibReportDate(cibReportDto.getCibReportDate());

		    		    HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		    		    HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(cardCreditApprovalMemoDto), header);

		    		    cardCreditApprovalMemoDto = template.exchange(CARD_BASE_URL + "/api/card/creditMemo/saveOrUpdate", HttpMethod.POST, req, CardCreditApprovalMemoDto.class).getBody();
		 
		    	}
		});
	// start returns at once, so the redirect below can reach the browser before the memo update
	// finishes.
	creditMemoInsert.start(); // Start the thread

		// The card id goes out under the cdi parameter name on the card details page.
		return "redirect:/card/cardDetails?cdi=" + cardId + "&pid=" 
	            + pid + "&tc=" + tc;
	}

	@GetMapping("/view")
	public ResponseEntity<Map<String, Object>> viewList(Model model, @RequestParam(value = "cardId", required = true) Integer cardId) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		jsonHandler.setHeader(java.util.Collections.singletonMap("user-id", String.valueOf(user.getId())));


		Map<String, Object> resultMap = new HashMap<>();
		List<CibReportEntity> cibReportList  = cibReportRepository.listByCardID(cardId);
	
		resultMap.put("cibReportList", cibReportList);

		return new ResponseEntity<>(resultMap, HttpStatus.OK);
	}


}
