/*
 * Uploads one document of each of two kinds to a fresh card file. It then checks that the file's
 * details page model lists exactly one of each by name, and that the first one downloads with the
 * same bytes that were sent.
 */
package com.miterex.cardgateway;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.miterex.SignIn;
import com.miterex.cardgateway.cardSupportingDoc.CardSupportingDocDto;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;

/** Supporting documents uploaded to a card file are listed on its page by kind and download as they were sent. */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class CardSupportingDocumentTest {

	@Autowired
	private MockMvc mvc;

	@Test
	public void uploadedDocumentsShowOnTheirFileAndDownload() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "card");
		CardFiles file = new CardFiles(mvc, s, "D" + System.nanoTime());
		String pid = file.pid;
		String cid = file.cid;
		file.personalInfo("");

		// The NID upload answers JSON whose dmsFileId is kept for the download request. The file
		// names embed cid, so each run's names differ from earlier runs.
		String dmsId = new ObjectMapper().readTree(mvc.perform(fileUpload("/card/supportingDoc/pao/upload")
				.file(new MockMultipartFile("file", "nid-" + cid + ".txt", "text/plain", "national id".getBytes()))
				.param("cardId", cid).param("type", "NID").session(s)).andReturn().getResponse().getContentAsString())
				.path("dmsFileId").asText();
		// The second kind goes by its own path and sends no type parameter; its response is not
		// read.
		mvc.perform(fileUpload("/card/supportingDoc/opps/upload")
				.file(new MockMultipartFile("file", "opps-" + cid + ".txt", "text/plain", "opps".getBytes()))
				.param("cardId", cid).session(s));

		// The details page is rendered for the file at task code CAFT001 and its model read
		// directly. Each kind of document has its own model attribute.
		Map<String, Object> page = mvc.perform(get("/card/cardDetails").session(s).param("cdi", cid).param("pid", pid)
				.param("tc", "CAFT001")).andReturn().getModelAndView().getModel();
		List<?> pao = (List<?>) page.get("cardSupportingDocPAO");
		List<?> opps = (List<?>) page.get("cardSupportingDocOPPS");
		assertEquals(1, pao.size());
		assertEquals("nid-" + cid + ".txt", ((CardSupportingDocDto) pao.get(0)).getDocumentName());
		assertEquals(1, opps.size());
		assertEquals("opps-" + cid + ".txt", ((CardSupportingDocDto) opps.get(0)).getDocumentName());
		// The download is requested by the dmsFileId from the upload, and the body must equal the
		// uploaded text exactly.
		MvcResult download = mvc.perform(get("/card/creditApprovalMemo/download").session(s).param("docId", dmsId)).andReturn();
		download.getAsyncResult(); // the document streams after the handler returns
		assertEquals("national id", download.getResponse().getContentAsString());
	}
}
