/*
 * Shows a page of credit approval memos fetched from the card service, and streams a memo's file
 * from the document store as a download.
 */
package com.miterex.cardgateway.CardCreditApprovalMemo;

import com.miterex.base.DmsFileSaver;
import com.miterex.base.RestResponsePage;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.mvc.method.annotation.StreamingResponseBody;

@Controller
@RequestMapping("/card/creditApprovalMemo/")
public class CardCreditApprovalMemoController
{
	@Autowired
	private RestTemplate restTemplate;
	@Value("${lms.services.module.card.api.base-url}")
	private String CARD_BASE_URL;
	@Autowired
	private DmsFileSaver dmsFileSaver;

	@GetMapping("list/{pageNumber}")
	public String getList(Model model, @PathVariable("pageNumber") String pageNumber)
	{
		// The {pageNumber} placeholder is filled from the singleton map passed to exchange.
		String endpoint = CARD_BASE_URL + "/api/card/creditMemo/getPendingList/{pageNumber}";
		// The anonymous subclass keeps the generic page type at runtime, so the JSON body is read
		// as a page of memo DTOs.
		ParameterizedTypeReference<RestResponsePage<CardCreditApprovalMemoDto>> responseType =
				new ParameterizedTypeReference<RestResponsePage<CardCreditApprovalMemoDto>>(){};
		ResponseEntity<RestResponsePage<CardCreditApprovalMemoDto>> result =
				restTemplate.exchange(endpoint, HttpMethod.GET, null, responseType, Collections.singletonMap("pageNumber", pageNumber));
		List<CardCreditApprovalMemoDto> creditApprovalMemoList = result.getBody().getContent();
		// Only memos marked created get the file type application/pdf; the rest keep the value
		// they arrived with.
		for (int i=0; i<creditApprovalMemoList.size(); i++)
		{
			if (creditApprovalMemoList.get(i).isCreated())
				creditApprovalMemoList.get(i).setFileType("application/pdf");
		}
		model.addAttribute("totalItems", result.getBody().getTotalElements());
		// pageNumber must be numeric, or parseInt throws NumberFormatException after the remote
		// call has already been made.
		model.addAttribute("currentPage", Integer.parseInt(pageNumber));
		model.addAttribute("totalPages", result.getBody().getTotalPages());
		model.addAttribute("creditApprovalMemoList", creditApprovalMemoList);
		return "card/cardCreditApprovalMemo/cardCreditApprovalMemo";
	}

	@GetMapping("download")
		public StreamingResponseBody downloadReport(@RequestParam("docId") String docId, HttpServletResponse response) throws Exception
		{
			// The content type and file name come from the document store by id, and both headers
			// are set before any body is written.
			String filetype = dmsFileSaver.getDocumentType(docId);
			String fileName = dmsFileSaver.getDocumentName(docId);
			response.setContentType(filetype + ";charset=UTF-8");
			response.setHeader("Content-Disposition", "attachment; filename=" + fileName);
			final InputStream inputStream = dmsFileSaver.getContentStream(docId);
		// The lambda runs after the method returns and copies the stream in 1024-byte chunks until
		// read returns -1. The input stream is closed only when the copy ends without an
		// exception.
		return outputStream -> {
			int nRead;
			byte[] data = new byte[1024];
			while ((nRead = inputStream.read(data, 0, data.length)) != -1)
			{
				outputStream.write(data, 0, nRead);
			}
			inputStream.close();
		};
	}
}
