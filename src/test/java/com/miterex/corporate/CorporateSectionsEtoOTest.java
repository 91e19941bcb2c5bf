/*
 * Exercises the corporate file's sections e to o, plus several single behaviours, through MockMvc
 * against the full application context, each test inside a session from SignIn.as. The row test
 * saves and reads back like the a-to-d suite. It differs in deciding per row whether to look for
 * the text or the file number, depending on whether the row sends an M placeholder at all. The
 * other tests check view names, commas kept in parameter values, lists scoped to one file number,
 * child lists read back once, refusal of a blank customer name, meeting numbering and editability,
 * the files listed for a meeting type's task, and a spreadsheet import that must reject a row with
 * a missing cell.
 */
package com.miterex.corporate;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.endsWith;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.miterex.SignIn;
import com.miterex.corporate.settings.meetingType.MeetingTypeDto;
import com.miterex.task.Task;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.util.NestedServletException;

/**
 * The corporate file's sections e to o: each row is saved for a new file number (G) with a new text (M), then read
 * back through the section's own read handler, which must return the text (or the file number, for rows without text).
 * Columns: save path, JSON body (or null), save parameters, read path (empty: the save's answer), read parameters.
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class CorporateSectionsEtoOTest {

	/**
	 * There is no section-name column here, so the save path at index 0 also labels failure
	 * messages. Values written x are literal filler, sent as they stand and never checked. The
	 * meeting rows send no G at all and have empty read parameters, so they can only be judged on
	 * their text. A body with "generalInfo":G sends the file number as a bare number rather than
	 * an object.
	 */
	private static final String[][] ROWS = {
			{"/corporate/edf/save", null, "lcNumber=M&openingDate=2024-01-02&lcValueUSD=x&lcValueBDT=x&expiryDate=2024-01-02&reasonOverdue=x&cid=G&rows=1", "", ""},
			{"/environment/and/social/save", "{\"escalationMatrix\":\"M\",\"generalInfo\":{\"corporateId\":G}}", "", "/environment/and/social/get", "cid=G"},
			{"/environment/risk/save", null, "rating_required=M&risk_grade=x&date_of_rating=2024-01-02&remarks=x&gid=G", "/environment/risk/get", "gid=G"},
			{"/liabilities/of/party/save", "{\"existingLiabilitiesOfParties\":[{\"customerName\":\"M\",\"generalInfo\":{\"corporateId\":G},\"childList\":[]}]}", "", "/liabilities/of/party/get", "cid=G"},
			{"/liabilities/of/party/other/banks/save", "{\"existingLiabilitiesOfPartyOtherBanks\":[{\"customerName\":\"M\",\"generalInfo\":{\"corporateId\":G},\"childList\":[]}]}", "", "/liabilities/of/party/other/banks/get", "cid=G"},
			{"/existing/security/additional/comfort/save", "{\"ex_add_coms\":[{\"nameOfBeneficiary\":\"M\",\"generalInfo\":{\"corporateId\":G}}]}", "", "/existing/security/additional/comfort/list", "gid=G"},
			{"/corporate/exaddRemarks/save", null, "exaddRemarks=M&cid=G", "/corporate/exaddRemarks/view", "id=G"},
			{"/corporate/existing/fdr/save", "{\"existing_fdrs\":[{\"deposite_type\":\"M\",\"generalInfo\":{\"corporateId\":G}}]}", "", "/corporate/existing/fdr/list", "id=G"},
			{"/corporate/exfdrRemarks/save", "{\"exfdrRemarks\":\"M\",\"generalInfo\":{\"corporateId\":G}}", "", "/corporate/exfdrRemarks/view", "id=G"},
			{"/corporate/existingcolFdrUpdate/save", "{\"existingCollateralFdrUpdates\":[{\"customerName\":\"M\",\"generalInfo\":{\"corporateId\":G}}]}", "", "/corporate/existingcolFdrUpdate/list", "gid=G"},
			{"/corporate/existing/landbuilding/save", "{\"existing_cols\":[{\"property_detail\":\"M\",\"generalInfo\":{\"corporateId\":G}}]}", "", "/corporate/existing/landbuilding/list", "id=G"},
			{"/corporate/existing/landbuilding/existingSchedule/save", "{\"existing_schedule\":[{\"scheduleNo\":\"M\",\"generalInfo\":{\"corporateId\":G}}]}", "", "/corporate/existing/landbuilding/existingSchedule/list", "id=G"},
			{"/corporate/exLandAndBuildingRemarks/save", "{\"exlandRemarks\":\"M\",\"generalInfo\":{\"corporateId\":G}}", "", "/corporate/exLandAndBuildingRemarks/view", "id=G"},
			{"/corporate/existing/sharebonds/save", "{\"existing_sharebond\":[{\"type\":\"M\",\"generalInfo\":{\"corporateId\":G}}]}", "", "/corporate/existing/sharebonds/list", "id=G"},
			{"/corporate/exshareRemarks/save", "{\"exshareRemarks\":\"M\",\"generalInfo\":{\"corporateId\":G}}", "", "/corporate/exshareRemarks/view", "id=G"},
			{"/corporate/existingShareUpdate/save", "{\"existingCollateralShareUpdates\":[{\"customerName\":\"M\",\"generalInfo\":{\"corporateId\":G}}]}", "", "/corporate/existingShareUpdate/list", "gid=G"},
			{"/existing/security/land/building/updated/save", "{\"updatedList\":[{\"customerName\":\"M\",\"generalInfo\":{\"corporateId\":G},\"childList\":[]}]}", "", "/existing/security/land/building/updated/list", "gid=G"},
			{"/existing/security/updated/save", "{\"updatedList\":[{\"customerName\":\"M\",\"generalInfo\":{\"corporateId\":G},\"childList\":[]}]}", "", "/existing/security/updated/list", "gid=G"},
			{"/corporate/existing/sharesandbond/save", null, "cid=G&name_of_beneficiary=M&no_of_shares=x&face_value=x&mv_amount=x&rows=1", "", ""},
			{"/corporate/existing/guarantee/save", null, "cid=G&personal_guarantee=M&relation=x&guarantee_details=x&guarantee_amount=x&rows=1", "/corporate/existing/guarantee/list", "id=G"},
			{"/ex/security/save", "{\"ex_security_list\":[{\"generalInfo\":{\"corporateId\":G}}]}", "", "/ex/security/list", "gid=G"},
			{"/corporate/exSecurityOther/save", "{\"exsecRemarks\":\"M\",\"generalInfo\":{\"corporateId\":G}}", "", "/corporate/exSecurityOther/view", "id=G"},
			{"/corporate/existock/save", null, "cid=G&stock_type=M&stock_value=x&stock_remarks=x&rows=1", "/corporate/existock/list", "id=G"},
			{"/coporate/existing/chequed/save", null, "cid=G&exis_no_of_leaf=M&amount=x&purpose=x&updated_cheque_remarks=x&rows=1", "/coporate/existing/chequed/list", "id=G"},
			{"/existing/installed/capacity/save", "{\"accountName\":\"M\",\"corporateId\":G,\"childList\":[]}", "", "/existing/installed/capacity/list", "cid=G"},
			{"/experience/expertise/save", "{\"experienceAndExpertiseList\":[{\"customerName\":\"M\",\"generalInfo\":{\"corporateId\":G},\"childList\":[]}]}", "", "/experience/expertise/get", "cid=G"},
			{"/experienceAndExpertiseOfProprietor/save", "{\"childList\":[{\"name\":\"M\"}],\"generalInfo\":{\"corporateId\":G}}", "", "/experienceAndExpertiseOfProprietor/get", "cid=G"},
			{"/export/performance/save", null, "bank=M&year=x&documentNegotiatedNo=x&documentNegotiatedUSD=x&documentNegotiatedTaka=x&proceedsRealizedNo=x&proceedsRealizedUSD=x&proceedsRealizedTaka=x&proceedsUnrealizedNo=x&proceedsUnrealizedUSD=x&proceedsUnrealizedTaka=x&remarks=x&cid=G&rows=1", "/export/performance/list", "gid=G"},
			{"/facilities/asked/by/party/save", "{\"facilitiesAskedByParties\":[{\"customerName\":\"M\",\"generalInfo\":{\"corporateId\":G},\"childList\":[]}]}", "", "/facilities/asked/by/party/get", "cid=G"},
			{"/facility/summery/entity/save", "{\"facility_proposed_list\":[{\"accountTitle\":\"M\",\"generalInfo\":{\"corporateId\":G}}]}", "", "/facility/summery/entity/list", "gid=G"},
			{"/facility/summery/updated/save", "{\"rows\":[{\"accountTitle\":\"M\",\"generalInfo\":{\"corporateId\":G}}]}", "", "/facility/summery/updated/list", "gid=G"},
			{"/corporate/facility-allied_con/save", null, "cid=G&customerName=M&customerID=x", "/corporate/facility-allied_con/listByCid", "cid=G"},
			{"/corporate/facilitySummaryRemarks/save", "{\"faciRemarks\":\"M\",\"generalInfo\":{\"corporateId\":G}}", "cid=G", "/corporate/facilitySummaryRemarks/view", "id=G"},
			{"/family-members-proprietor/save", "{\"updatedList\":[{\"customerName\":\"M\",\"generalInfo\":{\"corporateId\":G},\"childList\":[]}]}", "", "/family-members-proprietor/list", "gid=G"},
			{"/fdbp/updated/save", "{\"updatedList\":[{\"customerName\":\"M\",\"generalInfo\":{\"corporateId\":G},\"childList\":[]}]}", "", "/fdbp/updated/list", "gid=G"},
			{"/corporate/financial/statement/updated/save", "{\"updatedList\":[{\"customerName\":\"M\",\"generalInfo\":{\"corporateId\":G},\"childList\":[]}]}", "", "/corporate/financial/statement/updated/list", "gid=G"},
			{"/financial/loanproposalsave", null, "ginfoid=G&facitype=1&facicategory=2&currency=3&conversionrate=1&amountTo=9&amountFrm=1&amountBDTo=9&amountBDFrm=1&intRateTo=9&intRateFrm=8&marginTo=1&marginFrm=1&position=M&proposaltypeid=1", "/financial/loanproposal/list", "gid=G"},
			{"/financial/saveloanbasicinfo", null, "generalinfoId=G&proposalfor=M&accountNo=1&accountType=2&proposalType=1&code=1", "", ""},
			{"/financial/fundnonfundupdate", null, "tfund=1&tnonfund=2&ttotal=3&generalinfoId=G", "", ""},
			{"/financial/company/save", null, "companyName=M&companyType=x&accNo=x&position=x&generalinfoId=G", "", ""},
			{"/financialInformationKeyRatios/save", "{\"currentYear\":\"M\",\"corporateId\":G}", "", "/financialInformationKeyRatios/get", "gid=G"},
			{"/corporate/balancesheetstatement/save", null, "balancesheetyear=M&cash=1&acreceivable=1&inventory=1&other_current_assets=1&total_current_assets=1&land_building=1&plant_machinery=1&furniture_fixture=1&other_fixed_assets=1&depreciation_for_the_year=1&cumulative_depreciation=1&total_fixed_assets=1&total_assets=1&account_payable=1&loan_payable_witing_one_year=1&portion_term_loan_due_one_year=1&other_current_liabilities=1&total_current_liabilities=1&portion_term_loan_not_due_one_year=1&other_non_current_liabilities=1&total_non_current_liabilities=1&total_liabilities=1&paid_up_capital=1&retained_earning_reserve=1&quasi_equity=1&others=1&total_equity=1&total_liabilities_equity=1&balancesheetaudited=x&gid=G", "/corporate/balancesheetstatement/list", "gid=G"},
			{"/corporate/financialindicator/save", null, "working_capital=1&current_ratio=1&quick_ratio=1&debt_service_coverage=1&gross_profit_margin=1&net_profit_margin=1&return_on_quity=1&return_on_assets=1&inventory_turnover_days=1&average_collection_period_days=1&payable_turnover_days=1&financialindicatoryear=M&financialindicatoraudited=x&gid=G", "/corporate/financialindicator/list", "gid=G"},
			{"/corporate/incomestatement/save", "{\"income_masters\":[{\"generalInfo\":{\"corporateId\":G}}]}", "", "/corporate/incomestatement/list", "gid=G"},
			{"/fixedAssetsCompanyFirm/save", "{\"totalFixedAssetsCurrentYear\":\"M\",\"corporateId\":G}", "", "/fixedAssetsCompanyFirm/get", "gid=G"},
			{"/fund/against/work/order/save", null, "issueingAuthority=M&issuanceDate=2024-01-02&woNo=x&woType=x&woValue=x&expiry=2024-01-02&workProgressSchedue=x&workProgressActual=x&expectedDateOfComplete=2024-01-02&bgNo=x&disbursementAmount=x&disbursementDate=2024-01-02&dateOfExpiry=2024-01-02&totalBillSubmitted=x&netBillReceived=x&planedDeduction=x&netRemainingBill=x&expBillSet=2024-01-02&loanOS=x&fundagRemarks=x&fetch_type=x&cid=G&rows=1", "", ""},
			{"/corporate/fundworkRemarks/save", "{\"fundfaRemarks\":\"M\",\"generalInfo\":{\"corporateId\":G}}", "", "/corporate/fundworkRemarks/view", "id=G"},
			{"/corporate/fundagainstWorkorderUpdate/save", "{\"fundagainstWorkorderUpdates\":[{\"customerName\":\"M\",\"generalInfo\":{\"corporateId\":G}}]}", "", "/corporate/fundagainstWorkorderUpdate/list", "gid=G"},
			{"/guarantor/information/save", "{\"guarantorInformations\":[{\"customerName\":\"M\",\"generalInfo\":{\"corporateId\":G},\"childList\":[]}]}", "", "/guarantor/information/get", "cid=G"},
			{"/headOfficeRecommendation/headOfficeRecommendation/save", null, "details=M&cid=G", "/headOfficeRecommendation/headOfficeRecommendation/get", "cid=G"},
			{"/headoffice/terms-condition/save", null, "details=M&cid=G", "/headoffice/terms-condition/get", "cid=G"},
			{"/history/of/commencement/save", "{\"details\":\"M\",\"generalInfo\":{\"corporateId\":G}}", "", "/history/of/commencement/get", "cid=G"},
			{"/businessParamChange/save", "{\"showRoomOutLet\":\"M\",\"generalInfo\":{\"corporateId\":G}}", "", "/businessParamChange/get", "cid=G"},
			{"/importExportOtherBank/save", "{\"getImportExportOtherBank\":[{\"customerName\":\"M\",\"generalInfo\":{\"corporateId\":G},\"childList\":[]}]}", "", "/importExportOtherBank/get", "cid=G"},
			{"/importExportOurBank/save", "{\"getImportExportOurBank\":[{\"customerName\":\"M\",\"generalInfo\":{\"corporateId\":G},\"childList\":[]}]}", "", "/importExportOurBank/get", "cid=G"},
			{"/corporate/capitalmachinery/save", null, "bank=M&year=x&lcOpenedNo=x&lcOpenedAmount=x&docsRetiredNo=x&docsRetiredAmount=x&amountOfLCOC=x&remarks=x&fetch_type=x&cid=G&rows=1", "", ""},
			{"/corporate/trading/save", null, "cid=G&banks=M&year=x&lcopen_no=x&lcopoen_amount=x&docsretired_no=x&docsretired_amount=x&amountof_lc=x&remarks=x&fetch_type=x", "", ""},
			{"/industry/analysis/save", "{\"industryPosition\":\"M\",\"generalInfo\":{\"corporateId\":G}}", "", "/industry/analysis/get", "cid=G"},
			{"/info-regarding-borrower-owner-property/save", "{\"title\":\"M\",\"corporateId\":G}", "", "/info-regarding-borrower-owner-property/get", "cid=G"},
			{"/inspection/save", null, "inspection=M&gid=G", "", ""},
			{"/investmentBusiness/save", "{\"currentYearTk\":\"M\",\"generalInfo\":{\"corporateId\":G}}", "", "/investmentBusiness/get", "gid=G"},
			{"/lacking_of_papers/save", "{\"lackingOfPapersDetails\":\"M\",\"generalInfo\":{\"corporateId\":G}}", "", "/lacking_of_papers/get", "cid=G"},
			{"/land/building/save", "{\"exSurveyerMV\":\"M\",\"generalInfo\":{\"corporateId\":G}}", "", "/land/building/get", "gid=G"},
			{"/lc/outstanding/save", null, "lcNumber=M&openingDate=2024-01-02&lcValue=x&lcOutstanding=x&margin=x&dateOfShipment=2024-01-02&lcExpiryDate=2024-01-02&reasonOverdue=x&lcoutRemarks=x&fetch_type=x&cid=G&rows=1", "", ""},
			{"/corporate/lcoutRemarks/save", "{\"lcRemarks\":\"M\",\"generalInfo\":{\"corporateId\":G}}", "", "/corporate/lcoutRemarks/view", "id=G"},
			{"/corporate/lcOutstandingUpdate/save", "{\"lcoutstandingUpdates\":[{\"customerName\":\"M\",\"generalInfo\":{\"corporateId\":G}}]}", "", "/corporate/lcOutstandingUpdate/list", "gid=G"},
			{"/liabiliteswithfi/save", "{\"liabilities\":[{\"fiName\":\"M\",\"generalInfo\":{\"corporateId\":G}}]}", "", "/liabiliteswithfi/list", "gid=G"},
			{"/corporate/liabilityRemarks/save", null, "liRemarks=M&cid=G", "/corporate/liabilityRemarks/view", "id=G"},
			{"/location-of-the-property/save", "{\"villageAreaRoad\":\"M\",\"corporateId\":G}", "", "/location-of-the-property/get", "cid=G"},
			{"/corporate/lowCost/save", null, "numLow=M&amountLow=x&numHigh=x&amountHigh=x&numLowOne=x&amountLowOne=x&numHighOne=x&amountHighOne=x&numLowTwo=x&amountLowTwo=x&numHighTwo=x&amountHighTwo=x&gid=G", "/corporate/lowCost/get", "cid=G"},
			{"/corporate/lowCostUpdate/save", "{\"relatedNumLowCostAccount\":\"M\",\"generalInfo\":{\"corporateId\":G}}", "", "/corporate/lowCostUpdate/get", "gid=G"},
			{"/corporate/successor/save", "{\"managementSuccssors\":[{\"generalInfo\":{\"corporateId\":G}}]}", "", "/corporate/successor/list", "gid=G"},
			{"/corporate/managementRemarks/save", null, "mangRemarks=M&cid=G", "/corporate/managementRemarks/view", "id=G"},
			{"/branch/meetingInfo/saveMeeting", "{\"meetingChairmanName\":\"M\"}", "", "/branch/meetingInfo/page", ""},
			{"/corporate/meetingInformation/save", "{\"chairmanName\":\"M\",\"generalInfo\":G,\"childList\":[]}", "", "", ""},
			{"/corporate/meetingInformation/saveCommittee", "{\"meetingType\":\"M\"}", "", "/corporate/meetingInformation/getCommittee", ""},
			{"/corporate/meetingInformation/saveMeeting", "{\"meetingType\":\"M\"}", "", "/corporate/meetingInformation/getMeetingList", ""},
			{"/zonal/meetingInfo/saveMeeting", "{\"meetingChairmanName\":\"M\"}", "", "/zonal/meetingInfo/page", ""},
			{"/corporate/nature/risks/mitigation/save", null, "cid=G&name_of_risk=x&risk=x&mitigation=M&rows=1", "", ""},
			{"/name/of/previous/present/banks/save", "{\"nameOfPreviousPresentBanks\":[{\"customerName\":\"M\",\"generalInfo\":{\"corporateId\":G},\"childList\":[]}]}", "", "/name/of/previous/present/banks/get", "cid=G"},
			{"/name/of/sister/concern/save", "{\"entityList\":[{\"nameAndAddressOfTheCompany\":\"M\",\"corporateId\":G}]}", "", "/name/of/sister/concern/get", "cid=G"},
			{"/nature/of/business/save", "{\"details\":\"M\",\"generalInfo\":{\"corporateId\":G}}", "", "/nature/of/business/get", "cid=G"},
			{"/netexposure/entity/save", "{\"existingFunded\":\"M\",\"generalInfo\":{\"corporateId\":G}}", "", "/netexposure/entity/get", "gid=G"},
			{"/ngo/save", "{\"cropsMaxNoOfFarmers\":\"M\",\"generalInfo\":G}", "", "", ""},
			{"/ngo/business/performance/financial/statements/save", "{\"updatedList\":[{\"customerName\":\"M\",\"generalInfo\":{\"corporateId\":G},\"childList\":[]}]}", "", "/ngo/business/performance/financial/statements/list", "gid=G"},
			{"/api/od/outstanding/save", "{\"od_outstanding_list\":[{\"odNo\":\"M\",\"generalInfo\":{\"corporateId\":G}}]}", "", "/api/od/outstanding/list", "gid=G"},
			{"/corporate/odOutstandingRemarks/save", "{\"odRemark\":\"M\",\"generalInfo\":{\"corporateId\":G}}", "", "/corporate/odOutstandingRemarks/view", "id=G"},
			{"/od/outstanding/updated/save", "{\"updatedList\":[{\"customerName\":\"M\",\"generalInfo\":{\"corporateId\":G},\"childList\":[]}]}", "", "/od/outstanding/updated/list", "gid=G"},
			{"/office/factory/save", "{\"office_factory_entities\":[{\"generalInfo\":{\"corporateId\":G}}]}", "", "/office/factory/list", "gid=G"},
			{"/corporate/officeFactRemarks/save", "{\"offRemarks\":\"M\",\"generalInfo\":{\"corporateId\":G}}", "", "/corporate/officeFactRemarks/view", "id=G"},
			{"/corporate/officeFactoryUpdate/save", "{\"office_name\":[{\"officeName\":\"M\",\"generalInfo\":{\"corporateId\":G}}]}", "", "/corporate/officeFactoryUpdate/list", "gid=G"},
			{"/office/factory/updated/save", "{\"updatedList\":[{\"customerName\":\"M\",\"generalInfo\":{\"corporateId\":G},\"childList\":[]}]}", "", "/office/factory/updated/list", "gid=G"},
			{"/operating/results/save", "{\"generalInfo\":{\"corporateId\":G},\"childList\":[]}", "", "/operating/results/get", "cid=G"},
			{"/other/collateral/save", null, "collateralType=M&existingPresentValue=x&proposedValue=x&cid=G&rows=1", "", ""},
			{"/corporate/other-instruction/save", "{\"details\":\"M\",\"corporateId\":G}", "", "/corporate/other-instruction/get", "cid=G"},
			{"/others/save", "{\"details\":\"M\",\"generalInfo\":{\"corporateId\":G}}", "", "/others/get", "cid=G"},
			{"/other/security/save", "{\"details\":\"M\",\"generalInfo\":{\"corporateId\":G}}", "", "/other/security/get", "cid=G"},
			{"/term/condition/entity/save", "{\"generalInfo\":{\"corporateId\":G}}", "", "/term/condition/entity/list", "gid=G"},
			{"/overdue/liability/position/save", "{\"overdueLiabilityPositions\":[{\"customerName\":\"M\",\"generalInfo\":{\"corporateId\":G},\"childList\":[]}]}", "", "/overdue/liability/position/get", "cid=G"},
	};

	@Autowired
	private MockMvc mvc;

	/**
	 * Each row is saved under a fresh six-digit file number and text, then read back where a read
	 * path exists. Every failure is gathered before one assertion, so a single run lists all
	 * failing sections.
	 */
	@Test
	public void eachSectionReadsBackWhatItSaved() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "corporate");
		List<String> failed = new ArrayList<>();
		for (String[] r : ROWS) {
			// The number is drawn anew per row, in 100000..899999, making it unlikely that rows
			// read one another's saves.
			String g = String.valueOf(100000 + new Random().nextInt(800000));
			String m = "text" + g;
			// Here r[0] is the save path and r[2] the parameters, one column to the left of the
			// a-to-d layout.
			MockHttpServletRequestBuilder save = withParams(post(r[0]), r[2], g, m).session(s);
			if (r[1] != null) {
				// With g = 345678, {"chairmanName":"M","generalInfo":G,"childList":[]} becomes
				// {"chairmanName":"text345678","generalInfo":345678,"childList":[]}. Only quoted
				// "M" is replaced, so capital M inside keys is left alone.
				save.contentType(MediaType.APPLICATION_JSON).content(r[1].replaceAll("\\bG\\b", g).replace("\"M\"", "\"" + m + "\""));
			}
			// The save's answer is kept, because rows without a read path are judged on it.
			String answer = mvc.perform(save).andReturn().getResponse().getContentAsString();
			if (!r[3].isEmpty()) {
				// The read reuses g and m. For the meeting rows the read parameter column is
				// empty, so the read carries no parameters, and the saved text must appear
				// somewhere in everything it returns.
				answer = mvc.perform(withParams(get(r[3]), r[4], g, m).session(s)).andReturn().getResponse().getContentAsString();
			}
			// Chooses what must appear: the text when the body has a quoted "M" or a parameter
			// value is exactly M, otherwise the file number. A null body concatenates as the word
			// null, which matches neither pattern. For example, /ex/security/save sends only G, so
			// its list must contain 345678; /inspection/save sends inspection=M, so its answer
			// must contain text345678 unless it is true.
			String want = (r[1] + r[2]).matches(".*(\"M\"|=M\\b).*") ? m : g;
			// Only the chosen value counts. The file number alone no longer rescues a row that
			// sent text, and a bare true is accepted only from rows without a read path.
			if (!answer.contains(want) && !(r[3].isEmpty() && answer.equals("true"))) {
				failed.add(r[0] + ": " + answer);
			}
		}
		// The message joins every failed save path and its answer, one per line.
		assertTrue(String.join("\n", failed), failed.isEmpty());
	}

	/**
	 * Each page must answer 200 and resolve to the named view, checked one page after another.
	 */
	@Test
	public void pagesRender() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "corporate");
		// Shared view-name prefixes for the initiation forms and the meeting settings pages.
		String forms = "corporate/contents/initiation/forms/", meetings = "corporate/contents/settings/meetingInformation/";
		String[][] pages = {{"/branch/meetingInfo/page", meetings + "meetingInformationBranch"},
				{"/zonal/meetingInfo/page", meetings + "meetingInformationZone"},
				{"/corporate/meetingInformation/page", meetings + "meetingInformation"},
				{"/branch/wise/loan", "corporate/contents/loanStatus/branchWiseLoans"},
				{"/corporate/capitalmachinery/create", forms + "importofcapitalmachinery/importofcapitalmachinery"},
				{"/lc/outstanding/create", forms + "lcoutstanding/lcoutstanding"}};
		for (String[] p : pages) {
			mvc.perform(get(p[0]).session(s)).andExpect(status().isOk()).andExpect(view().name(p[1]));
		}
	}

	/**
	 * Each value is its own parameter, so the commas in "Rahman, Karim" and "1,000" stay inside
	 * one value. The save answer lists the saved rows under shareBonds, and the first must keep
	 * both values whole. cid is fixed at 8.
	 */
	@Test
	public void aSharesRowKeepsTheCommasOfItsValues() throws Exception {
		mvc.perform(post("/corporate/existing/sharesandbond/save").param("cid", "8").param("name_of_beneficiary", "Rahman, Karim")
				.param("no_of_shares", "1,000").param("face_value", "10").param("mv_amount", "12,500").param("rows", "1")
				.session(SignIn.as(mvc, "corporate")))
				.andExpect(jsonPath("$.shareBonds[0].name_of_beneficiary").value("Rahman, Karim"))
				.andExpect(jsonPath("$.shareBonds[0].no_of_shares").value("1,000"));
	}

	/**
	 * Saves the same form for two files and requires the list for one file to show its own year
	 * text and not the other's.
	 */
	@Test
	public void aFinancialIndicatorIsListedWithItsFileOnly() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "corporate");
		// other is g with a 1 appended: 345678 and 3456781, a distinct seven-digit file number.
		String g = String.valueOf(100000 + new Random().nextInt(800000)), other = g + "1";
		// Reuses the financial indicator row's parameter string from ROWS, so this test sends the
		// same fields as the sweep. get() throws if that row is absent.
		String form = Arrays.stream(ROWS).filter(r -> r[0].equals("/corporate/financialindicator/save")).findFirst().get()[2];
		for (String file : new String[] {g, other}) {
			// The text for M is "year" plus the file number, so financialindicatoryear is
			// year345678 for g and year3456781 for other.
			mvc.perform(withParams(post("/corporate/financialindicator/save"), form, file, "year" + file).session(s));
		}
		// Reads by g alone. The second expectation fails if the other file's row appears in g's
		// list.
		mvc.perform(get("/corporate/financialindicator/list").session(s).param("gid", g))
				.andExpect(content().string(containsString("year" + g))).andExpect(content().string(not(containsString("year" + other))));
	}

	/**
	 * Sends one empty entry in each of three high-cost account lists and requires each to come
	 * back with exactly one entry, so repeated child rows fail the test.
	 */
	@Test
	public void aLowCostUpdateReadsBackEachHighCostAccountOnce() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "corporate");
		String g = String.valueOf(100000 + new Random().nextInt(800000));
		// Empty objects {} are enough; only their count is checked, under the random file number
		// g.
		mvc.perform(post("/corporate/lowCostUpdate/save").session(s).contentType(MediaType.APPLICATION_JSON).content("{\"relatedNumHighCostAccounts\":[{}],"
				+ "\"relativeNumHighCostAccounts\":[{}],\"stakeHolderNumHighCostAccounts\":[{}],\"generalInfo\":{\"corporateId\":" + g + "}}"));
		mvc.perform(get("/corporate/lowCostUpdate/get").session(s).param("gid", g)).andExpect(jsonPath("$.relatedNumHighCostAccounts", hasSize(1)))
				.andExpect(jsonPath("$.relativeNumHighCostAccounts", hasSize(1))).andExpect(jsonPath("$.stakeHolderNumHighCostAccounts", hasSize(1)));
	}

	/**
	 * A blank customerName must be refused with status 400 and the body false, even though cid and
	 * customerID are given.
	 */
	@Test
	public void alliedConcernWithoutCustomerNameIsRefused() throws Exception {
		mvc.perform(post("/corporate/facility-allied_con/save").param("cid", "7").param("customerName", "")
				.param("customerID", "c7").session(SignIn.as(mvc, "corporate")))
				.andExpect(status().isBadRequest()).andExpect(content().string("false"));
	}

	/**
	 * Saves a branch meeting numbered 41 in the current two-digit year, and expects the page to
	 * offer number 42 of that year next.
	 */
	@Test
	public void branchMeetingPageOffersTheNumberAfterTheLatestMeeting() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "corporate");
		// The year as two digits, e.g. 2025 % 100 gives "25".
		String year = String.valueOf(LocalDate.now().getYear() % 100);
		// The save must answer true. The id has the form B-<year>-<number>, here B-25-41 for 2025.
		mvc.perform(post("/branch/meetingInfo/saveMeeting").contentType(MediaType.APPLICATION_JSON)
				.content("{\"meetingIdBr\": \"B-" + year + "-41\"}").session(s)).andExpect(content().string("true"));
		// Only the ending -25-42 is checked, leaving any prefix to the page.
		mvc.perform(get("/branch/meetingInfo/page").session(s))
				.andExpect(model().attribute("meetingIdBranch", endsWith("-" + year + "-42")));
	}

	/**
	 * Saves a meeting type, then two head-office meetings, one with no passed files and one with
	 * two. Only the meeting without passed files may be offered as editable.
	 */
	@Test
	public void headOfficeMeetingsWithPassedFilesAreNotEditable() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "corporate");
		// Random suffixes make both meeting type names unlikely to exist already, so each match
		// below comes from this run.
		String open = "open" + new Random().nextInt(100000), closed = "closed" + new Random().nextInt(100000);
		// The meeting type is named type plus the open name, so the page content can be searched
		// for it below.
		mvc.perform(post("/setting/meetingType/save").param("name", "type" + open).session(s));
		// Each pair is a meeting type and its count of passed files, which is sent as a JSON
		// string.
		for (String[] m : new String[][] {{open, "0"}, {closed, "2"}}) {
			mvc.perform(post("/corporate/meetingInformation/saveMeeting").contentType(MediaType.APPLICATION_JSON)
					.content("{\"meetingType\": \"" + m[0] + "\", \"totalNoOfFilesPassed\": \"" + m[1] + "\"}").session(s));
		}
		// editableMeetingTypesList is matched as text. The open meeting's type must occur in it
		// and the closed one's must not, and the saved type's name must appear on the page.
		mvc.perform(get("/corporate/meetingInformation/page").session(s))
				.andExpect(model().attribute("editableMeetingTypesList", containsString(open)))
				.andExpect(model().attribute("editableMeetingTypesList", not(containsString(closed))))
				.andExpect(content().string(containsString("type" + open)));
	}

	/**
	 * Builds a meeting type tied to a task and creates two files. The meeting's file list must
	 * show only the one passed through forwarded(), with its case number.
	 */
	@Test
	@SuppressWarnings("unchecked")
	public void headOfficeMeetingListsTheFilesWaitingAtItsTask() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "corporate");
		// nanoTime makes the name unique enough to pick out the meeting type and both files by
		// name alone.
		String name = "Meeting " + System.nanoTime();
		// Takes the first task whose category is COFT002 from the tasklist model of the create
		// page. get() throws if none exists.
		Task task = ((List<Task>) mvc.perform(get("/setting/meetingType/create").session(s)).andReturn().getModelAndView()
				.getModel().get("tasklist")).stream().filter(t -> "COFT002".equals(t.getCategory())).findFirst().get();
		// The meeting type is saved with that task's id as its taskType.
		mvc.perform(post("/setting/meetingType/save").session(s).param("name", name).param("taskType", task.getId().toString()));
		// The saved type is found in the list model by name, to learn its id.
		MeetingTypeDto type = ((List<MeetingTypeDto>) mvc.perform(get("/setting/meetingType/list").session(s)).andReturn()
				.getModelAndView().getModel().get("meetingTypeList")).stream().filter(t -> name.equals(t.getName())).findFirst().get();
		// Both files carry the meeting's name with a prefix. Only the first goes through
		// forwarded(), and its caseNo() is the case number expected below.
		CorporateFiles forwarded = new CorporateFiles(mvc, s, "forwarded " + name).forwarded();
		new CorporateFiles(mvc, s, "waiting " + name);
		// The filter selects entries whose mainAccountName is the forwarded file's, and contains
		// requires their case numbers to be exactly that one value. No entry may carry the waiting
		// file's name.
		mvc.perform(get("/corporate/meetingInformation/getMeetingFiles").param("meetingTypeId", type.getId().toString()).session(s))
				.andExpect(jsonPath("$[?(@.mainAccountName == 'forwarded " + name + "')].caseNumber", contains(forwarded.caseNo())))
				.andExpect(jsonPath("$[*].mainAccountName", not(hasItem("waiting " + name))));
	}

	/**
	 * Builds a one-sheet workbook in memory and checks that both the import preview and the saved
	 * list read its values. It then removes one year's cell and expects the import to fail.
	 */
	@Test
	public void financialStatementIsReadFromTheUploadedWorkbook() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "corporate");
		String g = String.valueOf(100000 + new Random().nextInt(800000));
		// Layout: row 0 holds a title, row 1 the headers SL, Items and three years, row 2 a serial
		// number, an item name and three values.
		XSSFWorkbook book = new XSSFWorkbook();
		XSSFSheet sheet = book.createSheet();
		sheet.createRow(0).createCell(0).setCellValue("Financial statement");
		String[] years = {"SL", "Items", "2022", "2023", "2024"};
		sheet.createRow(1);
		for (int c = 0; c < years.length; c++) {
			sheet.getRow(1).createCell(c).setCellValue(years[c]);
		}
		// The serial is a numeric cell holding 1.
		sheet.createRow(2).createCell(0).setCellValue(1);
		sheet.getRow(2).createCell(1).setCellValue("Sales" + g);
		// Each value is c × 10.25: 20.5 under 2022, 30.75 under 2023, 41.0 under 2024.
		for (int c = 2; c < 5; c++) {
			sheet.getRow(2).createCell(c).setCellValue(c * 10.25);
		}
		// The workbook is written to memory, so its bytes can back the multipart upload.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		book.write(bytes);
		// The part is named file and its content type is left null. The same object is uploaded
		// twice below.
		MockMultipartFile file = new MockMultipartFile("file", "statement.xlsx", null, bytes.toByteArray());
		// readExcel must return the first year's value as the string 20.5, that is 2 × 10.25.
		mvc.perform(fileUpload("/corporate/financial/statement/updated/readExcel").file(file).param("gid", g).session(s))
				.andExpect(content().string(containsString("\"firstYear\":\"20.5\"")));
		// The same upload is saved for g and must answer exactly true.
		mvc.perform(fileUpload("/financial/statement/save").file(file).param("gid", g).session(s))
				.andExpect(content().string("true"));
		// The list must show the item name and the third year as 41, which is 4 × 10.25 = 41.0
		// without its decimal.
		mvc.perform(get("/financial/statement/list").param("gid", g).session(s))
				.andExpect(content().string(containsString("Sales" + g)))
				.andExpect(content().string(containsString("\"thirdYear\":\"41\"")));
		// a sheet whose row lacks its third year is not read as if it were whole
		sheet.getRow(2).removeCell(sheet.getRow(2).getCell(4));
		// Clears the earlier bytes, so the second upload carries only the workbook without its
		// 2024 value.
		bytes.reset();
		book.write(bytes);
		// A handler exception reaches the test wrapped in NestedServletException. fail throws
		// AssertionError, which this catch does not take, so a read that succeeds still fails the
		// test.
		try {
			mvc.perform(fileUpload("/corporate/financial/statement/updated/readExcel")
					.file(new MockMultipartFile("file", "statement.xlsx", null, bytes.toByteArray())).param("gid", g).session(s));
			fail("a sheet with a missing cell was read");
		} catch (NestedServletException failed) {
			// the import fails, and says so
		}
	}

	/**
	 * Adds each name=value pair of an &-separated string as a parameter, using g for a value that
	 * is exactly G and m for one that is exactly M. With g = 345678, "inspection=M&gid=G" adds
	 * inspection=text345678 and gid=345678. Package-visible; returns the builder for chaining.
	 */
	static MockHttpServletRequestBuilder withParams(MockHttpServletRequestBuilder b, String query, String g, String m) {
		for (String pair : query.split("&")) {
			// Skips the empty piece that an empty query or a doubled & produces.
			if (!pair.isEmpty()) {
				// Each pair needs a non-empty value after its single '=', since kv[1] is read
				// directly.
				String[] kv = pair.split("=");
				// Only exact G or M values are replaced; x, dates and numbers are sent as written.
				b.param(kv[0], kv[1].equals("G") ? g : kv[1].equals("M") ? m : kv[1]);
			}
		}
		return b;
	}
}
