package com.miterex.corporate.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.miterex.SignIn;
import com.miterex.corporate.reporthtml.model.ReportDTO;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.sf.jasperreports.engine.JasperExportManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.web.client.RestTemplate;

/**
 * Corporate reports through the real controllers, MariaDB and the back-end stand-in. Each test makes its own file
 * in the stand-in (the data the corporate service would hold for it) and reads it back through the gateway.
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class CorporateReportsTest {

	@Autowired
	private MockMvc mvc;

	@Autowired
	private JdbcTemplate jdbc;

	@Value("${lms.services.module.corporate.api.base-url}")
	private String corporate;

	private final RestTemplate rest = new RestTemplate();

	private MockHttpSession s;

	private String mark;

	@Before
	public void signIn() throws Exception {
		s = SignIn.as(mvc, "corporate");
		mark = UUID.randomUUID().toString().substring(0, 8);
	}

	/** Saves a record in the stand-in's collection for the path, as the corporate service would hold it. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> seed(String path, String json) {
		return rest.postForObject(corporate + path + "/save", new org.springframework.http.HttpEntity<>(json,
				com.miterex.base.JsonHandler.setHeader(java.util.Collections.emptyMap())), Map.class);
	}

	private String newFile() {
		return String.valueOf(seed("/api/corporate/generalinfo", "{\"corporateId\": null, \"caseNo\": \"C-" + mark
				+ "\", \"mainAccountName\": \"Acct " + mark + "\", \"loanTypeName\": \"Term\"}").get("corporateId"));
	}

	private String body(MvcResult r) throws Exception {
		return r.getResponse().getContentAsString();
	}

	@Test
	public void branchProposalReportHoldsTheFiguresSavedForTheFile() throws Exception {
		String g = newFile();
		seed("/api/report/branch-summary", "{\"gid\": " + g + ", \"caseNo\": \"C-" + mark + "\", \"branchName\": \"Br-" + mark
				+ "\", \"depPre\": \"4321.75\", \"depCurt\": \"5678.25\", \"loanAdvPre\": \"910.5\"}");
		seed("/api/report/particular/client", "{\"gid\": " + g + ", \"name\": \"n\", \"particularOfClientProjectionList\": "
				+ "[{\"customer_NAME\": \"Client-" + mark + "\", \"tin\": \"TIN-77\"}]}");
		MvcResult r = mvc.perform(get("/gateway/html/report/create_html_pdf").session(s)
				.param("branchName", "Br").param("reportType", "bp").param("loanId", g))
				.andExpect(status().isOk()).andReturn();
		String html = (String) r.getModelAndView().getModel().get("reportInHtml");
		String pdf = (String) r.getModelAndView().getModel().get("pdf_file_path");
		for (String figure : new String[] {"4321.75", "5678.25", "910.5", "Br-" + mark, "Client-" + mark, "TIN-77"}) {
			assertTrue(figure, html.contains(figure));
			assertTrue(figure, pdfText(pdf).contains(figure));
		}
		byte[] download = mvc.perform(get("/gateway/html/report/download-report").session(s).param("file_path", pdf))
				.andReturn().getResponse().getContentAsByteArray();
		assertTrue(new String(download, 0, 5).startsWith("%PDF"));
	}

	/** The text of a PDF's page contents (its streams inflated). */
	private static String pdfText(String path) throws Exception {
		byte[] b = Files.readAllBytes(new File(path).toPath());
		String raw = new String(b, "ISO-8859-1");
		StringBuilder text = new StringBuilder();
		for (int i = raw.indexOf("stream\n"); i >= 0; i = raw.indexOf("stream\n", i + 7)) {
			if (!raw.startsWith("end", i - 3)) {
				try (java.io.InputStream in = new java.util.zip.InflaterInputStream(
						new java.io.ByteArrayInputStream(b, i + 7, raw.indexOf("endstream", i) - i - 7))) {
					text.append(new String(in.readAllBytes(), "ISO-8859-1"));
				} catch (java.io.IOException notFlate) {
					// an image or font stream
				}
			}
		}
		return text.toString();
	}
}
