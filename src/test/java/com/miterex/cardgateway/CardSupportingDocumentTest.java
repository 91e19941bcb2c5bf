package com.miterex.cardgateway;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.miterex.SignIn;
import com.miterex.cardgateway.cardSupportingDoc.CardSupportingDocDto;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.client.RestTemplate;

/** Supporting documents uploaded to a card file are listed on its page by kind and download as they were sent. */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class CardSupportingDocumentTest {

	@Autowired
	private MockMvc mvc;
	@Autowired
	private RestTemplate template;
	@Value("${lms.services.module.card.api.base-url}")
	private String card;

	@Test
	public void uploadedDocumentsShowOnTheirFileAndDownload() throws Exception {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		headers.set("user-id", "1");
		StringBuilder types = new StringBuilder();
		for (String text : "currencyType branchCode campaignCode dateOfApplication employeeId fileReferenceNo referringChannel referringNccbian rmCode rmName sourcingChannel".split(" ")) {
			types.append(",\"").append(text).append("\":\"\"");
		}
		for (String t : new String[] { "type/application appTypeId", "type/card cardTypeId", "type/customer cusTypeId", "lookup/nop natrPropId" }) {
			String[] pathAndId = t.split(" ");
			JsonNode type = new ObjectMapper().readTree(template.postForObject(card + "/api/card/" + pathAndId[0] + "/save",
					new HttpEntity<>("{\"" + pathAndId[1] + "\":null,\"name\":\"Docs\",\"status\":true}", headers), String.class));
			types.append(",\"").append(pathAndId[1]).append("\":").append(type.path(pathAndId[1]).asText());
		}
		JsonNode file = new ObjectMapper().readTree(template.postForObject(card + "/api/card/general/info/save", new HttpEntity<>(
				"{\"cardId\":null,\"procId\":\"\",\"branchId\":1,\"customerName\":\"Docs\"" + types + "}", headers), String.class));
		String pid = file.path("procId").asText();
		String cid = file.path("cardId").asText();
		MockHttpSession s = SignIn.as(mvc, "card");
		mvc.perform(post("/card/customer-info/personal-info/save").session(s).contentType(MediaType.APPLICATION_JSON)
				.content("{\"cardId\":" + cid + ",\"fullName\":\"Docs\"}"));

		String dmsId = new ObjectMapper().readTree(mvc.perform(fileUpload("/card/supportingDoc/pao/upload")
				.file(new MockMultipartFile("file", "nid-" + cid + ".txt", "text/plain", "national id".getBytes()))
				.param("cardId", cid).param("type", "NID").session(s)).andReturn().getResponse().getContentAsString())
				.path("dmsFileId").asText();
		mvc.perform(fileUpload("/card/supportingDoc/opps/upload")
				.file(new MockMultipartFile("file", "opps-" + cid + ".txt", "text/plain", "opps".getBytes()))
				.param("cardId", cid).session(s));

		Map<String, Object> page = mvc.perform(get("/card/cardDetails").session(s).param("cdi", cid).param("pid", pid)
				.param("tc", "CAFT001")).andReturn().getModelAndView().getModel();
		List<?> pao = (List<?>) page.get("cardSupportingDocPAO");
		List<?> opps = (List<?>) page.get("cardSupportingDocOPPS");
		assertEquals(1, pao.size());
		assertEquals("nid-" + cid + ".txt", ((CardSupportingDocDto) pao.get(0)).getDocumentName());
		assertEquals(1, opps.size());
		assertEquals("opps-" + cid + ".txt", ((CardSupportingDocDto) opps.get(0)).getDocumentName());
		assertEquals("national id", mvc.perform(get("/card/creditApprovalMemo/download").session(s).param("docId", dmsId))
				.andReturn().getResponse().getContentAsString());
	}
}
