/*
 * Exercises the corporate file's sections a to d end to end through MockMvc against the full
 * application context. Every request is sent inside a session returned by SignIn.as. The main test
 * walks ROWS in order. For each row, withParams turns the parameter string into request
 * parameters, an optional JSON body gets its placeholders swapped, the save is posted, and the
 * section's read handler, when there is one, is called with the same file number. Failures are
 * gathered per row and asserted once at the end, so one broken section does not hide the others;
 * the remaining tests each pin a single behaviour.
 */
package com.miterex.corporate;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.miterex.SignIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The corporate file's sections a to d that save a part of the file and read it back: each row is saved for a new
 * file number (G) with a new text (M), then read back through the section's own read handler, which must return it.
 * Columns: section, save path, JSON body (or null), save parameters, read path (empty: the save answers), read parameters.
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class CorporateSectionsAtoDTest {

	/**
	 * Placeholders are filled per row. In parameter strings, only a value that is exactly G or M
	 * is replaced, so dates, 5 and rows=1 are sent literally. In JSON bodies, every standalone G
	 * is replaced, quoted or not, while M is replaced only in its quoted form "M". An unquoted G
	 * therefore becomes a JSON number and a quoted "G" a JSON string. Rows with an empty read path
	 * are judged on what the save itself answers.
	 */
	private static final String[][] ROWS = {
			{"AcceptliabilityUpdate", "/corporate/acceptLiabilityUpdate/save", "{\"acceptliabilityUpdates\": [{\"customerName\": \"M\", \"generalInfo\": {\"corporateId\": G}}]}", "", "/corporate/acceptLiabilityUpdate/list", "gid=G"},
			{"Accliability", "/api/corporate/accliability/save", null, "abp_no=M&lc_number=M&lc_outstanding=5&accepting_bank=M&date_of_acceptance=2024-01-02&date_of_maturity=2024-01-02&overdue_reason=M&acceptRemarks=M&fetch_type=M&cid=G&rows=1", "", ""},
			{"AccliRemarks", "/corporate/accliRemarks/save", "{\"aliRemarks\": \"M\", \"generalInfo\": {\"corporateId\": G}}", "", "/corporate/accliRemarks/view", "id=G"},
			{"AccountInfo", "/account/info/save", null, "branchName=M&accountType=M&accountNo=M&accountOpenDate=2024-01-02&sixMonthAvgBalance=M&lastBalance=M&firstSactionDate=2024-01-02&sactionAmount=M&introducerAccountNo=M&introducerName=M&rmName=M&note=M&cid=G", "", ""},
			{"AccountTurnOver", "/account/turn/over/save", null, "bank=M&account=M&year=M&limits=M&debitSum=M&creditSum=M&highestBalance=M&lowestBalance=M&averageBalance=M&roleOverTime=M&noOfAdjustment=M&fetch_type=M&cid=G&rows=1", "", ""},
			{"AccountTurnOverUpdated", "/account/turn/over/updated/save", "{\"accountTurnOverUpdateds\": [{\"accountName\": \"M\", \"generalInfo\": {\"corporateId\": G}}]}", "", "/account/turn/over/updated/list", "gid=G"},
			{"AdditionalCondition", "/additional/condition/save", null, "additionalCondition=M&gid=G", "/additional/condition/get", "gid=G"},
			{"AddressTheApplicant", "/address/the/applicant/save", "{\"updatedList\": [{\"customerName\": \"M\", \"generalInfo\": {\"corporateId\": G}}]}", "", "/address/the/applicant/list", "gid=G"},
			{"AlliedConcernEntity", "/allied/concern/entity/save", "{\"allied_concerns\": [{\"concernName\": \"M\", \"generalInfo\": {\"corporateId\": G}}]}", "", "/allied/concern/entity/list", "cid=G"},
			{"AlliedConRemarks", "/corporate/alliedConcernRemarks/save", null, "alliedRemarks=M&cid=G", "/corporate/alliedConcernRemarks/view", "id=G"},
			{"Annexure10", "/annexure10/save", "{\"nameOfTheParty\": \"M\", \"generalInfo\": {\"corporateId\": G}}", "", "/annexure10/get", "cid=G"},
			{"Annexure2", "/annexure2/save", "{\"annexure2Date\": \"M\", \"generalInfo\": {\"corporateId\": G}}", "", "/annexure2/get", "cid=G"},
			{"Annexure3", "/annexure3/save", "{\"applicantName\": \"M\", \"generalInfo\": {\"corporateId\": G}}", "", "/annexure3/get", "cid=G"},
			{"Annexure7", "/api/annexure7/save", "{\"borrower\": \"M\", \"corporateId\": \"G\"}", "", "/api/annexure7/get", "cid=G"},
			{"AnnexureFour", "/annexure/four/save", "{\"generalInfo\": {\"corporateId\": G}}", "", "/annexure/four/get", "cid=G"},
			{"AnnexureNine", "/annexure/nine/save", "{\"borrower\": \"M\", \"corporateId\": G}", "", "/annexure/nine/get", "cid=G"},
			{"AnnexureOneLease", "/annexure/one/lease/save", "{\"leaseTerm\": \"M\", \"corporateId\": \"G\"}", "", "/annexure/one/lease/get", "cid=G"},
			{"AnnexureOnePartiLcNew", "/annexure/one/particular/lc/new/save", "{\"corporateId\": \"G\"}", "", "", ""},
			{"AnnexureSix", "/annexure/six/save", "{\"customerSegment\": \"M\", \"corporateId\": G}", "", "/annexure/six/get", "cid=G"},
			{"AnyException", "/corporate/anyexception/save", null, "ckdata=M&cid=G&id=G", "/corporate/anyexception/get", "gid=G"},
			{"ApprovalCase", "/corporate/approvalCase/save", null, "meetingDate=M&meetingNo=M&agendaNo=M&company=M&memoNoDate=M&gid=G", "/corporate/approvalCase/get", "gid=G"},
			{"AssessmentCreRemarks", "/corporate/assessmentCreRemarks/save", "{\"asCreRemarks\": \"M\", \"generalInfo\": {\"corporateId\": G}}", "", "/corporate/assessmentCreRemarks/view", "id=G"},
			{"AssessmentOfCreditUpdated", "/assessment/credit/updated/save", "{\"updatedList\":[{\"customerName\":\"M\",\"childTrading\":[],\"childManufacturing\":[],\"childServices\":[],\"generalInfo\":{\"corporateId\":G}}]}", "", "/assessment/credit/updated/list", "gid=G"},
			{"AuditReportObservation", "/audit/report/observation/save", "{\"bangladeshBank\": \"M\", \"generalInfo\": {\"corporateId\": G}}", "", "/audit/report/observation/get", "cid=G"},
			{"BackGroundOfPropose", "/background/of/proposal/save", "{\"details\": \"M\", \"generalInfo\": {\"corporateId\": G}}", "", "/background/of/proposal/get", "cid=G"},
			{"BackgroundOfTheBusiness", "/background_of_the_business/save", "{\"familyBackgroundOfTheBusiness\": \"M\", \"generalInfo\": {\"corporateId\": G}}", "", "/background_of_the_business/get", "cid=G"},
			{"BankExposure", "/bank/exposure/entity/save", "{\"childList\":[{\"existingLiabilities\":\"M\"}],\"generalInfo\":{\"corporateId\":G}}", "", "/bank/exposure/entity/get", "cid=G"},
			{"BankGuaranteePerformance", "/corporate/bankguarantee/save", null, "titleOfAcc=M&year=M&bgissuedNo=M&bgissuedAmount=M&bgnotInForceNo=M&bgnotInForceAmount=M&bgoutstandingNo=M&bgoutstandingAmount=M&fetch_type=M&cid=G&rows=1", "", ""},
			{"BankInvolvement", "/bank/involvement/entity/save", "{\"generalInfo\": {\"corporateId\": G}}", "", "/bank/involvement/entity/get", "cid=G"},
			{"BgoutRemarks", "/corporate/bgoutRemarks/save", "{\"bgRemarks\": \"M\", \"generalInfo\": {\"corporateId\": G}}", "", "/corporate/bgoutRemarks/view", "id=G"},
			{"BgOutStanding", "/api/corporate/bgoutstanding/save", null, "bg_pg_name=M&bg_amount=5&isssue_date=2024-01-02&margin=5&beneficiary=M&purpose=M&expiry_date=2024-01-02&contact_amount=5&contact_date=2024-01-02&bgoutRemarks=M&fetch_type=M&cid=G&rows=1", "", ""},
			{"BgOutstandingUpdated", "/bg/outstanding/updated/save", "{\"updatedList\": [{\"customerName\": \"M\", \"generalInfo\": {\"corporateId\": G}}]}", "", "/bg/outstanding/updated/list", "gid=G"},
			{"BlcEntity", "/blc/entity/save", null, "lcNumber=M&openingDate=2024-01-02&lcValue=M&lcOutstanding=M&expiryDate=2024-01-02&reasonOverdue=M&blcRemarks=M&fetch_type=M&cid=G&rows=1", "", ""},
			{"BlcRemarks", "/corporate/blcRemarks/save", "{\"blcRemark\": \"M\", \"generalInfo\": {\"corporateId\": G}}", "", "/corporate/blcRemarks/view", "id=G"},
			{"BlcUpdate", "/corporate/blcUpdate/save", "{\"blcUpdateList\": [{\"customerName\": \"M\", \"generalInfo\": {\"corporateId\": G}}]}", "", "/corporate/blcUpdate/list", "gid=G"},
			{"BnkGntPrmnce", "/bank/guarantee/performance/updated/save", "{\"bnkGntPrmnces\": [{\"customerName\": \"M\", \"generalInfo\": {\"corporateId\": G}}]}", "", "/bank/guarantee/performance/updated/findBy/genInfo", "gid=G"},
			{"BranchPositionCorporate", "/branch/position/corporate/save", "{\"date\": \"M\", \"generalInfo\": {\"corporateId\": G}}", "", "/branch/position/corporate/get", "cid=G"},
			{"BtbOSUpdate", "/corporate/BtbOSUpdate/save", "{\"btbOSUpdates\": [{\"customerName\": \"M\", \"generalInfo\": {\"corporateId\": G}}]}", "", "/corporate/BtbOSUpdate/list", "gid=G"},
			{"BtbOutStanding", "/btboutstanding/entity/save", null, "lcNumber=M&openingDate=2024-01-02&lcValueUSD=M&lcValueBDT=M&expiryDate=2024-01-02&reasonOverdue=M&btboutRemarks=M&fetch_type=M&cid=G&rows=1", "", ""},
			{"BtbRemarks", "/corporate/btbOutRemarks/save", "{\"btbRemark\": \"M\", \"generalInfo\": {\"corporateId\": G}}", "", "/corporate/btbOutRemarks/view", "id=G"},
			{"BusinessDetails", "/business/details/save", "{\"natureOfBusiness\":\"M\",\"successorRelation\":[],\"generalInfo\":{\"corporateId\":G}}", "", "/business/details/get", "cid=G"},
			{"BusinessOfClient", "/businessofclient", null, "textareabusiness=M&textareaProject=M&textareaIndustry=M&stocktrade=2024-01-02&stocktk=5&gid=G", "/business/of/client/get", "gid=G"},
			{"BusinessParametersChanged", "/businessParametersChanged/save", "{\"getBusinessParametersChanged\":[{\"customerName\":\"M\",\"childList\":[],\"generalInfo\":{\"corporateId\":G}}]}", "", "/businessParametersChanged/get", "cid=G"},
			{"BusPerforFinanStat", "/business/performance/financial/statements/save", "{\"updatedList\": [{\"customerName\": \"M\", \"generalInfo\": {\"corporateId\": G}}]}", "", "/business/performance/financial/statements/list", "gid=G"},
			{"BusRemarks", "/corporate/businessRemarks/save", null, "buRemarks=M&cid=G", "/corporate/businessRemarks/view", "id=G"},
			{"BuyerName", "/corporate/buyerName/save", null, "name=M&cid=G&rows=1", "", ""},
			{"CapitalLimitedCompany", "/capitalLimitedCompany/save", "{\"authorizeCapCurrent\": \"M\", \"corporateId\": \"G\"}", "", "/capitalLimitedCompany/get", "gid=G"},
			{"CIB", "/credit/checking/cib/save", "{\"rows\":[{\"accountTitle\":\"M\",\"generalInfo\":{\"corporateId\":G}}]}", "", "/credit/checking/cib/listByGenInfo", "gid=G"},
			{"CibEntity", "/cib/entity/save", "{\"cib_entities\": [{\"customerLiability\": \"M\", \"generalInfo\": {\"corporateId\": G}}]}", "", "", ""},
			{"CibRemarks", "/corporate/cibRemarks/save", "{\"cibRemarks\": \"M\", \"generalInfo\": {\"corporateId\": G}}", "", "/corporate/cibRemarks/view", "id=G"},
			{"CollSecDetailsOfLandBuilding", "/collateral/security/land/building/save", "{\"details\": \"M\", \"generalInfo\": {\"corporateId\": G}}", "", "/collateral/security/land/building/get", "cid=G"},
			{"CollSecOthers", "/collateral/security/others/save", "{\"collSecOthers\": \"M\", \"generalInfo\": {\"corporateId\": G}}", "", "/collateral/security/others/get", "cid=G"},
			{"CommentRecommendation", "/comment/recommendation/save", null, "details=M&gid=G", "/comment/recommendation/get", "gid=G"},
			{"CompanyFirmsEvents", "/companyFirmsEvents/save", "{\"customerName\": \"M\", \"generalInfo\": {\"corporateId\": G}}", "", "/companyFirmsEvents/get", "cid=G"},
			{"CompanyProfile", "/corporate/companyprofile/save", null, "cid=G&type_of_company=M&authorized_capital=M&paidup_capital=M&year_of_establishment=M&equity=M&fetch_type=M&rows=1", "", ""},
			{"CompanyProfileUpdate", "/corporate/companyProfileUpdate/save", "{\"companyProfileUpdates\": [{\"customerName\": \"M\", \"generalInfo\": {\"corporateId\": G}}]}", "", "/corporate/companyProfileUpdate/list", "gid=G"},
			{"CompanyRemarks", "/corporate/companyRemarks/save", "{\"compRemarks\": \"M\", \"generalInfo\": {\"corporateId\": G}}", "", "/corporate/companyRemarks/view", "id=G"},
			{"Conditions", "/corporate/conditions/save", null, "conditions=M&cid=G&rows=1", "", ""},
			{"ConstiRemarks", "/corporate/constitutionRemarks/save", "{\"conRemarks\": \"M\", \"generalInfo\": {\"corporateId\": G}}", "", "/corporate/constitutionRemarks/view", "id=G"},
			{"Constitution", "/corporate/constitution/saveconstitution", null, "name_of_propitor=M&designation=M&parcentage_of_share=M&no_of_share=M&director_of_company=M&fiName=M&fetch_type=M&cid=G", "", ""},
			{"ConstitutionUpdated", "/corporate/constitution/updated/save", "{\"updatedList\": [{\"customerName\": \"M\", \"generalInfo\": {\"corporateId\": G}}]}", "", "/corporate/constitution/updated/list", "gid=G"},
			{"CopyTo", "/corporate/copyto/save", null, "ckdata=M&cid=G&id=G", "/corporate/copyto/get", "gid=G"},
			{"CorAssessedBy", "/corAssessedBy/save", "{\"customerName\": \"M\", \"corporateId\": \"G\"}", "", "/corAssessedBy/get", "cid=G"},
			{"CorCollateralSecurity", "/corporate/collateral/security/saveAll", "[{\"title\": \"M\", \"corporateId\": \"G\"}]", "", "", ""},
			{"CorDeclineLetter", "/decline/letter/save", "{\"subject\": \"M\", \"generalInfoId\": \"G\"}", "", "/decline/letter/get", "cid=G"},
			{"CorForwardingBr", "/forwarding/branch/save", "{\"toDestined\": \"M\", \"generalInfoId\": \"G\"}", "", "/forwarding/branch/get", "cid=G"},
			{"CorHeOffManagement", "/corporate/head/office/management/save", null, "details=M&cid=G", "/corporate/head/office/management/get", "cid=G"},
			{"CorManualSancLet", "/manual/sanction/letter/save", "{\"ref\": \"M\", \"generalInfoId\": \"G\"}", "", "/manual/sanction/letter/get", "cid=G"},
			{"CorMarketingForward", "/marketing/forwarding/save", "{\"toDestined\": \"M\", \"generalInfoId\": \"G\"}", "", "/marketing/forwarding/get", "cid=G"},
			{"CorNoteSheet", "/note/sheet/save", "{\"details\": \"M\", \"corporateId\": \"G\"}", "", "/note/sheet/get", "cid=G"},
			{"CorOtherTermCondi", "/corporate/other/term/conditions/save", "{\"generalInfo\": {\"corporateId\": G}}", "", "/corporate/other/term/conditions/get", "cid=G"},
			{"CorpMortgageFormalities", "/corporate/corporate-mortgage-formalities/save", "{\"details\": \"M\", \"corporateId\": \"G\"}", "", "/corporate/corporate-mortgage-formalities/get", "cid=G"},
			{"CorporateCommonDocumentation", "/corporate/common-documentation/save", "{\"details\": \"M\", \"corporateId\": \"G\"}", "", "/corporate/common-documentation/get", "cid=G"},
			{"CorporateWithinDiscretionary", "/corporate/within/discretionary/save", "{\"details\": \"M\", \"corporateId\": \"G\"}", "", "/corporate/within/discretionary/get", "cid=G"},
			{"CorQualitativeAssessments", "/corporate/qualitative/assessments/save", "{\"quScoreObtained\": \"M\", \"corporateId\": \"G\"}", "", "/corporate/qualitative/assessments/get", "cid=G"},
			{"CorQuantitativeAsse", "/corporate/quantitative/assessments/save", "{\"qaScoreObtained\": \"M\", \"corporateId\": \"G\"}", "", "/corporate/quantitative/assessments/get", "cid=G"},
			{"CorResolution", "/resolution/save", "{\"details\": \"M\", \"corporateId\": \"G\"}", "", "/resolution/get", "cid=G"},
			{"CorSanctLetter", "/corporate/sanction/letter/save", "{\"details\": \"M\", \"corporateId\": \"G\"}", "", "/corporate/sanction/letter/get", "cid=G"},
			{"CorZonalOffiForward", "/zonal/office/forwarding/save", "{\"toDestined\": \"M\", \"generalInfoId\": \"G\"}", "", "/zonal/office/forwarding/get", "cid=G"},
			{"CreditCheckingCIB", "/credit/checking/cib/updated/save", "{\"cibList\": [{\"customerName\": \"M\", \"generalInfo\": {\"corporateId\": G}}]}", "", "/credit/checking/cib/updated/list", "gid=G"},
			{"CreditPolicy", "/credit/policy/save", "{\"justification\": \"M\", \"generalInfo\": {\"corporateId\": G}}", "", "/credit/policy/get", "cid=G"},
			{"CredRatCibRiskRat", "/credit/cib/risk/rating/save", null, "creditRating=M&cib=M&riskRating=M&gid=G", "/credit/cib/risk/rating/get", "gid=G"},
			{"CRGCreditRating", "/crg/credit/rating/save", "{\"crg_credit_rating\": [{\"crgRTT\": \"M\", \"generalInfo\": {\"corporateId\": G}}]}", "", "/crg/credit/rating/list/by/gid", "gid=G"},
			{"DataCollecChkList", "/data/collection/check/save", "{\"updatedList\": [{\"customerName\": \"M\", \"generalInfo\": {\"corporateId\": G}}]}", "", "/data/collection/check/list", "gid=G"},
			{"DealingOfficerComment", "/corporate/dealingOfficerComment/save", null, "commentText=M&cid=G&id=G", "/corporate/dealingOfficerComment/get", "gid=G"},
			{"DebtBurdenRatio", "/debtburdenratio", null, "installmentproposedloan=5&continuousproposedloan=5&profitbusiness=5&debtburdenratio=5&gid=G", "/debt/burden/ratio/get", "gid=G"},
			{"DebtBurdenRatioUpdated", "/debt/burden/ratio/updated/save", "{\"updatedList\": [{\"customerName\": \"M\", \"generalInfo\": {\"corporateId\": G}}]}", "", "/debt/burden/ratio/updated/list", "gid=G"},
			{"DebtStructureEntity", "/corporate/debtstructureentity/save", "{\"debt_structure\": [{\"generalInfo\": {\"corporateId\": G}}]}", "", "/corporate/debt/structure/entity/list", "gid=G"},
			{"Declaration", "/corporate/declaration/save", null, "ckdata=M&cid=G&id=G", "/corporate/declaration/get", "gid=G"},
			{"DeclarationChecklist", "/declarationChecklist/save", "{\"allProcedures\": \"M\", \"generalInfo\": {\"corporateId\": G}}", "", "/declarationChecklist/get", "cid=G"},
			{"DescriptionItemPurc", "/description/item/purchased/save", "{\"generalInfo\": {\"corporateId\": G}}", "", "/description/item/purchased/get", "cid=G"},
			{"DescriptionOfMouzaAndMap", "/mouza-and-mouza-map/save", "{\"title\": \"M\", \"corporateId\": \"G\"}", "", "/mouza-and-mouza-map/get", "cid=G"},
			{"DetailsFDBP", "/api/corporate/detailsfdbp/save", null, "account_no=M&certain_amount=5&interest_rate=5&outstanding=5&creation_date=2024-01-02&expiry_date=2024-01-02&overdue_reason=M&fdbplRemarks=M&fetch_type=M&cid=G&rows=1", "", ""},
			{"DetailsOfBusinessSupportingPapers", "/detailsOfBusinessSupportingPapers/save", "{\"generalInfo\": {\"corporateId\": G}}", "", "/detailsOfBusinessSupportingPapers/get", "cid=G"},
			{"DetailsOfProposal", "/details/of/proposal/save", "{\"detailsOfProposalList\":[{\"name\":\"M\",\"childList\":[],\"generalInfo\":{\"corporateId\":G}}]}", "", "/details/of/proposal/get", "cid=G"},
			{"DetailsOfTheClientCommittee", "/details/of/committee/save", "{\"entityList\": [{\"name\": \"M\", \"corporateId\": \"G\"}]}", "", "/details/of/committee/get", "cid=G"},
			{"DocumentationStatus", "/corporate/doc/save", null, "doc_complete=M&items=M&doc_incomplete=M&branch_comment=M&cid=G&rows=1", "", ""},
			{"DownPayment", "/down/payment/save", "{\"rows\": [{\"accNo\": \"M\", \"generalInfo\": {\"corporateId\": G}}]}", "", "", ""},
			{"FdbpRemarks", "/corporate/fdbpRemarks/save", "{\"fdbpRemarks\": \"M\", \"generalInfo\": {\"corporateId\": G}}", "", "/corporate/fdbpRemarks/view", "id=G"},
			{"GuarantorBusiness", "/api/corporate/businessinfo/savebusinessinfo", "{\"guarantor_businesses\": [{\"businessName\": \"M\", \"generalInfo\": {\"corporateId\": G}}]}", "", "/api/corporate/businessinfo/list", "gid=G"},
			{"TradingManufacturin", "/trading/manufacturing/save", "{\"trading_list\":[{\"generalInfo\":{\"corporateId\":G}}],\"manufacturing_list\":[],\"service_list\":[]}", "gid=G", "", ""},
	};

	@Autowired
	private MockMvc mvc;

	/**
	 * Passes when every row's answer carries its text or its file number. A row with no read path
	 * also passes when its save answers exactly true.
	 */
	@Test
	public void eachSectionReadsBackWhatItSaved() throws Exception {
		// Every save and read below carries this one session, so all rows share whatever state
		// SignIn.as left in it.
		MockHttpSession s = SignIn.as(mvc, "corporate");
		// Holds one "section: answer" entry per failing row instead of stopping at the first, so a
		// single run reports every broken section.
		List<String> failed = new ArrayList<>();
		for (String[] r : ROWS) {
			// A fresh file number per row, uniform in 100000..899999 and so always six digits.
			// Drawing it anew for each row makes it unlikely that one row's read finds an earlier
			// row's save.
			String g = String.valueOf(100000 + new Random().nextInt(800000));
			// The text is derived from the number: g = 345678 gives m = "text345678", so either
			// value found in an answer ties it to this row.
			String m = "text" + g;
			// Parameters go on before any body. Rows whose parameter column is empty add none,
			// because withParams skips the single empty piece that splitting "" yields.
			MockHttpServletRequestBuilder save = withParams(post(r[1]), r[3], g, m).session(s);
			// A null body column means the save takes form parameters only and is sent without a
			// content type.
			if (r[2] != null) {
				// For g = 345678, {"aliRemarks": "M", "generalInfo": {"corporateId": G}} becomes
				// {"aliRemarks": "text345678", "generalInfo": {"corporateId": 345678}}. The \b
				// boundaries keep G from matching inside longer words. Replacing "M" together with
				// its quotes leaves capital M inside keys such as childManufacturing untouched.
				save.contentType(MediaType.APPLICATION_JSON).content(r[2].replaceAll("\\bG\\b", g).replace("\"M\"", "\"" + m + "\""));
			}
			// The save's own answer is kept, because rows without a read path are judged on it.
			String answer = mvc.perform(save).andReturn().getResponse().getContentAsString();
			// A non-empty read path means the save answer is discarded and the read's answer is
			// checked instead.
			if (!r[4].isEmpty()) {
				// The read reuses the same g and m, so a read parameter such as gid=G or id=G
				// points at the file just saved.
				MvcResult read = mvc.perform(withParams(get(r[4]), r[5], g, m).session(s)).andReturn();
				answer = read.getResponse().getContentAsString();
			}
			// A row fails only when its answer holds neither the text nor the file number, and is
			// not the bare true of a row without a read path. For example, a list echoing 345678
			// passes even without text345678.
			if (!answer.contains(m) && !answer.contains(g) && !(r[4].isEmpty() && answer.equals("true"))) {
				// The answer is recorded whole, so the report shows what the section returned
				// instead.
				failed.add(r[0] + ": " + answer);
			}
		}
		// The message joins every failed row on its own line; it is shown only when the list is
		// not empty.
		assertTrue(String.join("\n", failed), failed.isEmpty());
	}

	/**
	 * Checks that three form pages contain a given field name, that the custom error page contains
	 * /home, and that a label saved through the branch details update appears on the create page.
	 */
	@Test
	public void theFormPagesShowTheFieldsTheirSavesRead() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "corporate");
		// Each pair is a page path and a string that its rendered content must contain.
		String[][] pages = {{"/corporate/bankguarantee/create", "bgoutstandingAmount"}, {"/btboutstanding/entity/create", "lcValueBDT"},
				{"/blc/entity/create", "blcRemarks"}, {"/corporate/custom/error", "/home"}};
		for (String[] p : pages) {
			// Unlike the row sweep, andExpect stops the test at the first page whose content lacks
			// its string.
			mvc.perform(get(p[0]).session(s)).andExpect(content().string(containsString(p[1])));
		}
		// A random suffix below 100000 makes it unlikely the label is already on the page, so
		// finding it ties the page to this update.
		String label = "Deposit " + new Random().nextInt(100000);
		// The indexed name follows Spring's binding syntax for the first element of the
		// branchSummeryDetailsInfos list on the bound object.
		mvc.perform(post("/branch/details/info/update").session(s).param("branchSummeryDetailsInfos[0].labelName", label));
		// The create page must render the label just saved.
		mvc.perform(get("/branch/details/info/create").session(s)).andExpect(content().string(containsString(label)));
	}

	/**
	 * Saves one assessment with exactly one trading, one manufacturing and one services child,
	 * then requires each list to come back with size 1. A save or read that repeats child rows
	 * therefore fails.
	 */
	@Test
	public void anAssessmentReadsBackEachSavedChildRowOnce() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "corporate");
		// A random six-digit number, so the gid read is unlikely to find records other than this
		// save.
		String g = String.valueOf(100000 + new Random().nextInt(800000));
		// Both the customer name (A plus g) and the corporateId use g. The empty services object
		// {} still has to count as one child row.
		mvc.perform(post("/assessment/credit/updated/save").session(s).contentType(MediaType.APPLICATION_JSON).content("{\"updatedList\":[{\"customerName\":\"A"
				+ g + "\",\"childTrading\":[{\"tradingWC\":1}],\"childManufacturing\":[{\"totalCostGoods\":1}],\"childServices\":[{}],\"generalInfo\":{\"corporateId\":" + g + "}}]}"));
		// jsonPath reads the first record of the list, which for a fresh gid is expected to be the
		// one just saved.
		mvc.perform(get("/assessment/credit/updated/list").session(s).param("gid", g)).andExpect(jsonPath("$[0].childTrading", hasSize(1)))
				.andExpect(jsonPath("$[0].childManufacturing", hasSize(1))).andExpect(jsonPath("$[0].childServices", hasSize(1)));
	}

	/**
	 * Sends branchName as its own parameter, so its comma stays inside one value. The save
	 * answer's first row must return that value whole.
	 */
	@Test
	public void anAccountRowKeepsTheCommaOfItsBranchName() throws Exception {
		// The query holds no G or M values, so the empty g and m passed to withParams are never
		// used. cid is fixed at 9 rather than random.
		mvc.perform(withParams(post("/account/info/save"), "accountType=CD&accountNo=1&accountOpenDate=2024-01-02&sixMonthAvgBalance=1&lastBalance=1"
				+ "&firstSactionDate=2024-01-02&sactionAmount=1&introducerAccountNo=1&introducerName=n&rmName=r&note=n&cid=9", "", "")
				.param("branchName", "Motijheel, Dhaka").session(SignIn.as(mvc, "corporate")))
				.andExpect(jsonPath("$[0].branchName").value("Motijheel, Dhaka"));
	}

	/**
	 * Adds each name=value pair of an &-separated string as a request parameter. A value that is
	 * exactly G becomes g, and one that is exactly M becomes m. With g = 345678, "cid=G&rows=1"
	 * adds cid=345678 and rows=1. Returns the same builder, so callers can chain session, content
	 * type or more parameters.
	 */
	private static MockHttpServletRequestBuilder withParams(MockHttpServletRequestBuilder b, String query, String g, String m) {
		for (String pair : query.split("&")) {
			// Skips the empty piece that "" or a doubled & produces.
			if (!pair.isEmpty()) {
				// Each pair must hold a non-empty value after its single '=', since kv[1] is read
				// directly and split drops a trailing empty string. Values in ROWS contain neither
				// '=' nor '&'.
				String[] kv = pair.split("=");
				// Only exact matches are replaced, so an M inside a date or a G inside a longer
				// value stays as written.
				b.param(kv[0], kv[1].equals("G") ? g : kv[1].equals("M") ? m : kv[1]);
			}
		}
		return b;
	}
}
