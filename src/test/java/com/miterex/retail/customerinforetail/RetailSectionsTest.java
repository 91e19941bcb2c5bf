/*
 * Checks that each retail section saved through its JSON save endpoint is read back under the file
 * it was saved for. ROWS gives, for each section, the save path, the read-back path and the body a
 * page sends; @L@ is replaced by the file number and @T@ by a text to find, and BY_FILE adds @I@
 * for the record's own id. Every test passes the session from SignIn.as to each request.
 * eachSectionReadsBackWhatWasSavedForItsFile goes through ROWS with a made-up number for each row.
 * The two BY_FILE tests first create two real files through twoFiles, then save records whose ids
 * cross between them.
 */
package com.miterex.retail.customerinforetail;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.miterex.SignIn;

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

/** Each section of a retail file, as its page calls it: what a save sends comes back by the file it belongs to. */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class RetailSectionsTest {
	/** save, read back (@L@: the file), the body a page sends (@T@: a text to find) */
	private static final String[][] ROWS = {
			{"/consumer/annexure/one/particular/lc/save", "/consumer/annexure/one/particular/lc/list?gid=@L@",
				"{\"updatedList\": [{\"customerName\": \"@T@\", \"generalInfo\": \"@L@\", \"childList\": []}]}"},
			{"/consumer/annexure/one/bank/exposure/save", "/consumer/annexure/one/bank/exposure/get?cid=@L@",
				"{\"childList\": [{\"existingLiabilities\": \"@T@\", \"generalInfo\": \"@L@\"}], \"generalInfo\": \"@L@\"}"},
			{"/retail/customer-info/analytical-info/save", "/retail/customer-info/analytical-info/loanId?loanId=@L@",
				"{\"loanId\": \"@L@\", \"marginDownPayment\": \"@T@\"}"},
			{"/consumer/bank/involvement/entity/save", "/consumer/bank/involvement/entity/get?cid=@L@",
				"{\"childList\": [{\"id\": @L@, \"generalInfo\": {\"id\": @L@, \"branchId\": \"@L@\", \"branchName\": \"@T@\", \"noOfBorrower\": 3, \"procId\": \"@L@\", \"numberOfBorrowers\": 3}}], \"generalInfo\": {\"id\": @L@, \"branchId\": \"@L@\", \"noOfBorrower\": 3, \"procId\": \"@L@\", \"numberOfBorrowers\": 3}}"},
			{"/consumer/annexure/one/bank/involvement/save", "/consumer/annexure/one/bank/involvement/get?cid=@L@",
				"{\"childList\": [{\"id\": @L@, \"lcValue\": \"@T@\", \"generalInfo\": \"@L@\"}], \"generalInfo\": \"@L@\"}"},
			{"/consumer/annexure/one/particular/bg/issued/save", "/consumer/annexure/one/particular/bg/issued/get?cid=@L@",
				"{\"childList\": [{\"id\": @L@, \"applicantOfTheBg\": \"@T@\", \"generalInfo\": \"@L@\"}], \"generalInfo\": \"@L@\"}"},
			{"/consumer/annexure/one/particular/concerned/ilcs/save", "/consumer/annexure/one/particular/concerned/ilcs/get?cid=@L@",
				"{\"childList\": [{\"id\": @L@, \"ilcNoDate\": \"@T@\", \"generalInfo\": \"@L@\"}], \"generalInfo\": \"@L@\"}"},
			{"/consumer/annexure/one/particular/lease/requested/save", "/consumer/annexure/one/particular/lease/requested/get?cid=@L@",
				"{\"leaseTerm\": \"@T@\", \"childListLeaseItems\": [{\"id\": @L@, \"genLoanId\": \"@L@\"}], \"childListProCost\": [{\"id\": @L@, \"genLoanId\": \"@L@\"}], \"genLoanId\": \"@L@\"}"},
			{"/consumer/annexure/one/particular/bills/save", "/consumer/annexure/one/particular/bills/get?cid=@L@",
				"{\"childList\": [{\"id\": @L@, \"billNoDate\": \"@T@\", \"generalInfo\": \"@L@\"}], \"generalInfo\": \"@L@\"}"},
			{"/consumer/annexure/ten/save", "/consumer/annexure/ten/get?cid=@L@",
				"{\"nameOfTheParty\": \"@T@\", \"genLoanId\": \"@L@\"}"},
			{"/consumer/annexure/three/save", "/consumer/annexure/three/get?cid=@L@",
				"{\"applicantName\": \"@T@\", \"applicationId\": \"@L@\", \"genLoanId\": \"@L@\"}"},
			{"/consumer/annexure/seven/save", "/consumer/annexure/seven/get?cid=@L@",
				"{\"borrower\": \"@T@\", \"childList\": [{\"id\": @L@, \"genLoanId\": \"@L@\"}], \"genLoanId\": \"@L@\"}"},
			{"/consumer/annexure/nine/save", "/consumer/annexure/nine/get?cid=@L@",
				"{\"borrower\": \"@T@\", \"genLoanId\": \"@L@\"}"},
			{"/consumer/annexure/four/save", "/consumer/annexure/four/get?cid=@L@",
				"{\"annexureFourList\": [{\"id\": @L@, \"items\": \"@T@\", \"days\": 3, \"staticInputField\": true, \"daysFieldRequired\": true, \"seq\": 3, \"genLoanId\": \"@L@\"}]}"},
			{"/consumer/annexure/six/save", "/consumer/annexure/six/get?cid=@L@",
				"{\"customerSegment\": \"@T@\", \"genLoanId\": \"@L@\"}"},
			{"/consumer/annexure/two/save", "/consumer/annexure/two/get?cid=@L@",
				"{\"annexure2Date\": \"@T@\", \"borrowerNid\": \"@L@\", \"borrowerTaxId\": \"@L@\", \"borrowerFatherNid\": \"@L@\", \"childList\": [{\"id\": @L@, \"genLoanId\": \"@L@\"}], \"genLoanId\": \"@L@\"}"},
			{"/retail/customer-info/assetinfo/save", "/retail/customer-info/assetinfo/view?id=@L@",
				"{\"loanId\": @L@, \"customerId\": @L@, \"assetTypeId\": \"@L@\", \"declaredAsset\": \"@T@\"}"},
			{"/balance-sheet/asset/save", "/balance-sheet/asset/get?cid=@L@",
				"{\"cashInHand\": \"@T@\", \"applicantNumber\": 3, \"generalInfo\": {\"id\": @L@, \"branchId\": \"@L@\", \"noOfBorrower\": 3, \"procId\": \"@L@\", \"numberOfBorrowers\": 3}}"},
			{"/balance-sheet/liabilities/save", "/balance-sheet/liabilities/get?cid=@L@",
				"{\"bankLoan\": \"@T@\", \"applicantNumber\": 3, \"generalInfo\": {\"id\": @L@, \"branchId\": \"@L@\", \"noOfBorrower\": 3, \"procId\": \"@L@\", \"numberOfBorrowers\": 3}}"},
			{"/branch_loans_advance_position/save", "/branch_loans_advance_position/get?cid=@L@",
				"{\"branchPositionAdvancePositionDate\": \"@T@\", \"childList\": [{\"id\": @L@, \"genLoanId\": \"@L@\"}], \"genLoanId\": \"@L@\"}"},
			{"/branch_position/save", "/branch_position/get?cid=@L@",
				"{\"branchPositionDate\": \"@T@\", \"genLoanId\": \"@L@\"}"},
			{"/cash-flow-analysis/expenditure/save", "/cash-flow-analysis/expenditure/get?cid=@L@",
				"{\"loanServicing\": \"@T@\", \"applicantNumber\": 3, \"generalInfo\": {\"id\": @L@, \"branchId\": \"@L@\", \"noOfBorrower\": 3, \"procId\": \"@L@\", \"numberOfBorrowers\": 3}}"},
			{"/cash-flow-analysis/income/save", "/cash-flow-analysis/income/get?cid=@L@",
				"{\"salary\": \"@T@\", \"applicantNumber\": 3, \"generalInfo\": {\"id\": @L@, \"branchId\": \"@L@\", \"noOfBorrower\": 3, \"procId\": \"@L@\", \"numberOfBorrowers\": 3}}"},
			{"/comments/bank/statement/save", "/comments/bank/statement/get?loanId=@L@",
				"{\"comments\": \"@T@\", \"applicantNumber\": 3, \"loanGeneralInfo\": {\"id\": @L@, \"branchId\": \"@L@\", \"noOfBorrower\": 3, \"procId\": \"@L@\", \"numberOfBorrowers\": 3}}"},
			{"/commission_and_validity_period/save", "/commission_and_validity_period/get?cid=@L@",
				"{\"commission\": \"@T@\", \"genLoanId\": \"@L@\"}"},
			{"/common/documentation/save", "/common/documentation/get?loanId=@L@",
				"{\"details\": \"@T@\", \"loanId\": @L@}"},
			{"/consumer/branch/forwarding/save", "/consumer/branch/forwarding/get?loanId=@L@",
				"{\"toDestined\": \"@T@\", \"loanId\": @L@}"},
			{"/consumer/decline/letter/save", "/consumer/decline/letter/get?loanId=@L@",
				"{\"subject\": \"@T@\", \"loanId\": @L@}"},
			{"/consumer/manual/sanction/letter/save", "/consumer/manual/sanction/letter/get?loanId=@L@",
				"{\"ref\": \"@T@\", \"loanId\": @L@}"},
			{"/consumer/marketing/forwarding/save", "/consumer/marketing/forwarding/get?loanId=@L@",
				"{\"toDestined\": \"@T@\", \"loanId\": @L@}"},
			{"/consumer/note/sheet/save", "/consumer/note/sheet/get?loanId=@L@",
				"{\"details\": \"@T@\", \"loanId\": @L@}"},
			{"/consumer/resolution/save", "/consumer/resolution/get?loanId=@L@",
				"{\"details\": \"@T@\", \"loanId\": @L@}"},
			{"/consumer/sanction/letter/save", "/consumer/sanction/letter/get?loanId=@L@",
				"{\"subject\": \"@T@\", \"loanId\": @L@}"},
			{"/consumer/zonal/office/forwarding/save", "/consumer/zonal/office/forwarding/get?loanId=@L@",
				"{\"toDestined\": \"@T@\", \"loanId\": @L@}"},
			{"/consumer/declaration/save", "/consumer/declaration/get?loanId=@L@",
				"{\"entityList\": [{\"id\": @L@, \"declarationType\": \"@T@\", \"loanGeneralInfo\": {\"id\": @L@, \"branchId\": \"@L@\", \"noOfBorrower\": 3, \"procId\": \"@L@\", \"numberOfBorrowers\": 3}}]}"},
			{"/retail/customer-info/contact-info/save-contact-info", "/retail/customer-info/contact-info/contactInfoView?id=@L@",
				"{\"customerId\": @L@, \"personalNo\": \"@T@\"}"},
			{"/contact/point/verification/report/save", "/contact/point/verification/report/get?loanGenId=@L@",
				"{\"applicantName\": \"@T@\", \"applicationId\": \"@L@\", \"loanGenId\": @L@}"},
			{"/retail/cr-card-details/save", "/retail/cr-card-details/list?id=@L@",
				"{\"customerId\": @L@, \"loanId\": @L@, \"accountName\": \"@T@\"}"},
			{"/consumer/data/collection/check/save", "/consumer/data/collection/check/list?gid=@L@",
				"{\"entityList\": [{\"id\": @L@, \"documents\": \"@T@\", \"defaultCheck\": true, \"generalInfoId\": \"@L@\"}]}"},
			{"/consumer/debtBurdenRatio/save", "/consumer/debtBurdenRatio/get?loanId=@L@",
				"{\"debtBurdenRatio\": \"@T@\", \"applicantNumber\": 3, \"generalInfo\": \"@L@\"}"},
			{"/declaration/terms/conditions/save", "/declaration/terms/conditions/get?loanId=@L@",
				"{\"entityList\": [{\"id\": @L@, \"declarationType\": \"@T@\", \"loanGeneralInfo\": {\"id\": @L@, \"branchId\": \"@L@\", \"noOfBorrower\": 3, \"procId\": \"@L@\", \"numberOfBorrowers\": 3}}]}"},
			{"/consumerDeclaration/save", "/consumerDeclaration/get?loanId=@L@",
				"{\"value\": \"@T@\", \"loanGeneralInfo\": {\"id\": @L@, \"branchId\": \"@L@\", \"noOfBorrower\": 3, \"procId\": \"@L@\", \"numberOfBorrowers\": 3}}"},
			{"/description-of-mouza/save", "/description-of-mouza/get?cid=@L@",
				"{\"upazila\": \"@T@\", \"loanId\": @L@}"},
			{"/retail/customer-info/bussiness/save", "/retail/customer-info/bussiness/view?id=@L@",
				"{\"customerId\": @L@, \"loanId\": @L@, \"businessProfession\": \"@T@\", \"secondaryBusiness\": true}"},
			{"/retail/customer-info/employment-info/save", "/retail/customer-info/employment-info/view?id=@L@",
				"{\"profId\": @L@, \"customerId\": @L@, \"professionName\": \"@T@\"}"},
			{"/retail/customer-info/experiance-info/save", "/retail/customer-info/experiance-info/list?id=@L@",
				"{\"customerId\": @L@, \"expProfession\": \"@T@\"}"},
			{"/retail/customer-info/salaried/save", "/retail/customer-info/salaried/view?id=@L@",
				"{\"customerId\": @L@, \"loanId\": @L@, \"professiontype\": \"@T@\", \"incomedoc\": true}"},
			{"/retail/secondarybussiness/save", "/retail/secondarybussiness/view?id=@L@",
				"{\"customerId\": @L@, \"loanId\": @L@, \"sebusinessProfession\": \"@T@\"}"},
			{"/consumer/facilitiesRecommended/save", "/consumer/facilitiesRecommended/get?cid=@L@",
				"{\"childList\": [{\"id\": @L@, \"facilities\": \"@T@\", \"generalInfo\": \"@L@\"}], \"generalInfo\": \"@L@\"}"},
			{"/retail/customer-info/parent-info/save", "/retail/customer-info/parent-info/view?customerId=@L@",
				"{\"motherName\": \"@T@\", \"customerId\": @L@, \"motheLegalStatusId\": \"@L@\", \"motherProfessionId\": \"@L@\", \"motherNid\": \"@L@\", \"fatherLegalStatusID\": \"@L@\", \"fatherProfessionId\": \"@L@\", \"fatherNid\": \"@L@\", \"brProfessionEntity\": {\"id\": @L@}}"},
			{"/retail/spouseinfo/save", "/retail/spouseinfo/view?customerId=@L@",
				"{\"customerId\": @L@, \"spouseName\": \"@T@\", \"spouseNId\": \"@L@\"}"},
			{"/retail/customer-info/financial-info/save-existing-financial-info", "/retail/customer-info/financial-info/getCrFcByCusId?cusId=@L@",
				"{\"loanId\": @L@, \"customerId\": \"@L@\", \"financialInsName\": \"@T@\"}"},
			{"/retail/incometax/save", "/retail/incometax/view?id=@L@",
				"{\"taxInfo\": 3, \"fiInfoShowTaxreturn\": \"@T@\", \"fiTaxPaid\": \"@L@\"}"},
			{"/retail/guarantor/information/consumer/save", "/retail/guarantor/information/consumer/get?loanId=@L@",
				"{\"guarantorInfoConsumerList\": [{\"id\": @L@, \"customerName\": \"@T@\", \"customerId\": \"@L@\", \"childList\": [{\"id\": @L@, \"nid\": \"@L@\"}], \"loanGeneralInfo\": {\"id\": @L@, \"branchId\": \"@L@\", \"noOfBorrower\": 3, \"procId\": \"@L@\", \"numberOfBorrowers\": 3}}]}"},
			{"/consumer/history-of-relationship/save", "/consumer/history-of-relationship/get?cid=@L@",
				"{\"historyOfRelationship_txt\": \"@T@\", \"generalInfo\": {\"id\": @L@, \"branchId\": \"@L@\", \"noOfBorrower\": 3, \"procId\": \"@L@\", \"numberOfBorrowers\": 3}}"},
			{"/information-borrower-property/save", "/information-borrower-property/get?cid=@L@",
				"{\"nameApplicantBorrower\": \"@T@\", \"loanId\": @L@}"},
			{"/informationNonServiceHolder/save", "/informationNonServiceHolder/get?cid=@L@",
				"{\"nameOfTheProfession\": \"@T@\", \"customerId\": @L@, \"applicantNumber\": 3, \"loanGenId\": \"@L@\"}"},
			{"/informationRegardingAlliedLiabilities/save", "/informationRegardingAlliedLiabilities/get?cid=@L@",
				"{\"childList\": [{\"id\": @L@, \"nameAddress\": \"@T@\", \"generalInfo\": {\"id\": @L@, \"branchId\": \"@L@\", \"noOfBorrower\": 3, \"procId\": \"@L@\", \"numberOfBorrowers\": 3}}], \"generalInfo\": {\"id\": @L@, \"branchId\": \"@L@\", \"noOfBorrower\": 3, \"procId\": \"@L@\", \"numberOfBorrowers\": 3}}"},
			{"/informationRegardingExistingLiabilities/save", "/informationRegardingExistingLiabilities/get?cid=@L@",
				"{\"childList\": [{\"id\": @L@, \"nameOfBorrower\": \"@T@\", \"generalInfo\": \"@L@\", \"applicantNumber\": 3}], \"generalInfo\": \"@L@\"}"},
			{"/informationRegardingTheUtilizationOfLoan/save", "/informationRegardingTheUtilizationOfLoan/get?cid=@L@",
				"{\"purposeOfTheLoanAskedFor\": \"@T@\", \"consumerId\": {\"id\": @L@, \"branchId\": \"@L@\", \"noOfBorrower\": 3, \"procId\": \"@L@\", \"numberOfBorrowers\": 3}}"},
			{"/informationRegardingUtilizationLoan/save", "/informationRegardingUtilizationLoan/get?cid=@L@",
				"{\"lin\": \"@T@\", \"generalInfo\": \"@L@\"}"},
			{"/lackings/papers/save", "/lackings/papers/get?loanId=@L@",
				"{\"details\": \"@T@\", \"loanId\": @L@}"},
			{"/location-property/save", "/location-property/get?cid=@L@",
				"{\"villageAreaRoad\": \"@T@\", \"loanId\": @L@}"},
			{"/management/recommendation/save", "/management/recommendation/get?loanId=@L@",
				"{\"details\": \"@T@\", \"loanId\": @L@}"},
			{"/other/instruction/save", "/other/instruction/get?loanId=@L@",
				"{\"details\": \"@T@\", \"loanId\": @L@}"},
			{"/recommendation/of/relationship/manager/save", "/recommendation/of/relationship/manager/get?loanId=@L@",
				"{\"detail\": \"@T@\", \"loanGeneralInfo\": {\"id\": @L@, \"branchId\": \"@L@\", \"noOfBorrower\": 3, \"procId\": \"@L@\", \"numberOfBorrowers\": 3}}"},
			{"/retail/copy/to/save", "/retail/copy/to/get?loanId=@L@",
				"{\"details\": \"@T@\", \"loanId\": @L@}"},
			{"/retail/schedule-of-property/save", "/retail/schedule-of-property/get?cid=@L@",
				"{\"childList\": [{\"id\": @L@, \"mouza\": \"@T@\", \"generalInfo\": \"@L@\"}], \"generalInfo\": \"@L@\"}"},
			{"/retail-valuation-of-the-construction/save", "/retail-valuation-of-the-construction/get?cid=@L@",
				"{\"estimatedReproduction\": \"@T@\", \"loanId\": @L@}"},
			{"/retail-valuation-of-the-land/save", "/retail-valuation-of-the-land/get?cid=@L@",
				"{\"plotIdentifivationSub\": \"@T@\", \"loanId\": @L@}"},
			{"/retail/valuation-summary/save", "/retail/valuation-summary/get?cid=@L@",
				"{\"childList\": [{\"id\": @L@, \"natureOfCollSecurity\": \"@T@\", \"generalInfo\": \"@L@\"}], \"generalInfo\": \"@L@\"}"},
			{"/retail/customer-info/service-info/save", "/retail/customer-info/service-info/customer-id/applicant-number?cusId=@L@&applicantNum=@L@",
				"{\"loanRefId\": \"@L@\", \"customerId\": @L@, \"applicantNumber\": 3, \"nameAndAddressOfOrg\": \"@T@\", \"employeeId\": \"@L@\", \"loanGenId\": \"@L@\"}"},
			{"/retail/successor/save", "/retail/successor/list?id=@L@",
				"{\"sucId\": @L@, \"customerId\": @L@, \"loanId\": @L@, \"successorName\": \"@T@\", \"result\": 3}"},
			{"/swot_analysis/save", "/swot_analysis/get?cid=@L@",
				"{\"strengthDetails\": \"@T@\", \"applicantNumber\": 3, \"genLoanId\": \"@L@\"}"},
			{"/within/discretionary/power/save", "/within/discretionary/power/get?loanId=@L@",
				"{\"detail\": \"@T@\", \"loanGeneralInfo\": {\"id\": @L@, \"branchId\": \"@L@\", \"noOfBorrower\": 3, \"procId\": \"@L@\", \"numberOfBorrowers\": 3}}"},
			{"/valuation/collateral/security/save", "/valuation/collateral/security/get?loanId=@L@",
				"{\"value\": \"@T@\", \"loanGeneralInfo\": {\"id\": @L@, \"branchId\": \"@L@\", \"noOfBorrower\": 3, \"procId\": \"@L@\", \"numberOfBorrowers\": 3}}"},
			{"/con/value/of/coll/security/save", "/con/value/of/coll/security/get?cid=@L@",
				"{\"marketValue\": \"@T@\", \"loanId\": @L@}"},
			{"/details-of-fdr/save", "/details-of-fdr/get?loanId=@L@",
				"{\"entityList\": [{\"id\": @L@, \"nameFinInstr\": \"@T@\", \"loanGeneralInfo\": {\"id\": @L@, \"branchId\": \"@L@\", \"noOfBorrower\": 3, \"procId\": \"@L@\", \"numberOfBorrowers\": 3}}]}"},
			{"/consumer/details/of/proposal/save", "/consumer/details/of/proposal/get/@L@",
				"{\"typeOfFacility\": \"@T@\", \"loanGeneralInfoId\": \"@L@\"}"},
			{"/facility/asked/applicant/save", "/facility/asked/applicant/get?loanId=@L@",
				"{\"value\": \"@T@\", \"loanId\": @L@}"},
			{"/retail/including/financial/obligation/save", "/retail/including/financial/obligation/get?loanId=@L@",
				"{\"includingFinancialObligationList\": [{\"id\": @L@, \"customerName\": \"@T@\", \"customerId\": \"@L@\", \"childList\": [{\"id\": @L@}], \"loanGeneralInfo\": {\"id\": @L@, \"branchId\": \"@L@\", \"noOfBorrower\": 3, \"procId\": \"@L@\", \"numberOfBorrowers\": 3}}]}"},
			{"/valuation/primary/save", "/valuation/primary/get?loanId=@L@",
				"{\"value\": \"@T@\", \"loanGeneralInfo\": {\"id\": @L@, \"branchId\": \"@L@\", \"noOfBorrower\": 3, \"procId\": \"@L@\", \"numberOfBorrowers\": 3}}"},
			{"/retail/cib/report/save", "/retail/cib/report/get?loanId=@L@",
				"{\"value\": \"@T@\", \"loanId\": @L@}"}
	};

	/** Sections read as /api/<section>/{file}: save, read back, the body a page sends (@I@: the record's own id, @L@, @T@) */
	private static final String[][] BY_FILE = {
			{"/consumer/annexure/two/save", "/consumer/annexure/two/get?cid=@L@", "{\"id\": @I@, \"annexure2Date\": \"@T@\", \"childList\": [], \"genLoanId\": \"@L@\"}"},
			{"/consumer/annexure/three/save", "/consumer/annexure/three/get?cid=@L@", "{\"id\": @I@, \"applicantName\": \"@T@\", \"genLoanId\": \"@L@\"}"},
			{"/consumer/annexure/six/save", "/consumer/annexure/six/get?cid=@L@", "{\"id\": @I@, \"customerSegment\": \"@T@\", \"genLoanId\": \"@L@\"}"},
			{"/consumer/annexure/seven/save", "/consumer/annexure/seven/get?cid=@L@", "{\"id\": @I@, \"borrower\": \"@T@\", \"childList\": [], \"genLoanId\": \"@L@\"}"},
			{"/consumer/annexure/nine/save", "/consumer/annexure/nine/get?cid=@L@", "{\"id\": @I@, \"borrower\": \"@T@\", \"genLoanId\": \"@L@\"}"},
			{"/consumer/annexure/ten/save", "/consumer/annexure/ten/get?cid=@L@", "{\"id\": @I@, \"nameOfTheParty\": \"@T@\", \"genLoanId\": \"@L@\"}"},
			{"/consumer/annexure/one/particular/lease/requested/save", "/consumer/annexure/one/particular/lease/requested/get?cid=@L@",
				"{\"id\": @I@, \"leaseTerm\": \"@T@\", \"childListLeaseItems\": [], \"childListProCost\": [], \"genLoanId\": \"@L@\"}"},
			{"/branch_loans_advance_position/save", "/branch_loans_advance_position/get?cid=@L@",
				"{\"id\": @I@, \"branchPositionAdvancePositionDate\": \"@T@\", \"childList\": [], \"genLoanId\": \"@L@\"}"}
	};

	@Autowired
	private MockMvc mvc;

	/** Two new files, made on the new file page: their ids. */
	private String[] twoFiles(MockHttpSession s, String text) throws Exception {
		// Creates two files by posting the new file form with blank id and procId and a case
		// number of text plus the loop index; text "t9" gives case numbers "t90" and "t91". The
		// ids are returned in creation order.
		String[] files = new String[2];
		for (int i = 0; i < 2; i++) {
			// The id is taken from where the form redirects, not from the response body, so this
			// post must answer with a redirect; getRedirectedUrl gives null otherwise, and the
			// replaceAll below then throws.
			String to = mvc.perform(post("/retail/add_general_info").session(s).param("id", "").param("procId", "").param("caseNumber", text + i))
					.andReturn().getResponse().getRedirectedUrl();
			// Keeps only the digits between "rdi=" and the next "&", so ".../view?rdi=57&x=1"
			// becomes "57"; a URL without that shape comes back whole and would then be used as
			// the file number.
			files[i] = to.replaceAll(".*rdi=(\\d+)&.*", "$1");
		}
		return files;
	}

	/**
	 * For each BY_FILE section, saves one record per file, then checks that reading either file
	 * finds its own text and never the other file's.
	 */
	@Test
	public void aSectionReadByItsFileShowsThatFilesRecordOnly() throws Exception {
		// Every request below carries this one session.
		MockHttpSession s = SignIn.as(mvc, "retail");
		// nanoTime makes the text differ between runs, so records left by an earlier run do not
		// match; each file's text is this prefix plus the file's id, so "t123" and file "57" give
		// "t12357".
		String text = "t" + System.nanoTime();
		String[] files = twoFiles(s, text);
		for (String[] row : BY_FILE) {
			// the second file's record kept under the first file's number (a page saves a record back with its own id)
			for (String[] save : new String[][] {{files[1], files[0]}, {files[0], "null"}}) {
				// String.replace swaps every occurrence, so both @L@ in a body get the same file;
				// each save must answer 200.
				mvc.perform(post(row[0]).session(s).contentType(MediaType.APPLICATION_JSON).content(row[2].replace("@I@", save[1])
						.replace("@L@", save[0]).replace("@T@", text + save[0]))).andExpect(status().isOk());
			}
			// Reading file 0 must show text+files[0] and not text+files[1], even though files[1]'s
			// record carries id files[0]. A read that matched on record id rather than on the file
			// would return files[1]'s record and fail here. File 1 is then checked the same way.
			for (int i = 0; i < 2; i++) {
				mvc.perform(get(row[1].replace("@L@", files[i])).session(s)).andExpect(content().string(containsString(text + files[i])))
						.andExpect(content().string(not(containsString(text + files[1 - i]))));
			}
		}
	}

	/**
	 * For each BY_FILE section, saves a record only for files[1], then checks that files[0] reads
	 * without it.
	 */
	@Test
	public void aFileWithoutASectionReadsItEmpty() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "retail");
		String text = "t" + System.nanoTime();
		String[] files = twoFiles(s, text);
		// The one record goes under files[1] but carries id files[0], and its text has no file
		// suffix, so the negative check below catches the text anywhere in file 0's answer.
		for (String[] row : BY_FILE) {
			// only the second file has the section, its record kept under the first file's number
			mvc.perform(post(row[0]).session(s).contentType(MediaType.APPLICATION_JSON).content(row[2].replace("@I@", files[0])
					.replace("@L@", files[1]).replace("@T@", text))).andExpect(status().isOk());
			// File 0 has no record of its own for this section, and its answer must not contain
			// the text even though a record with id files[0] exists.
			mvc.perform(get(row[1].replace("@L@", files[0])).session(s)).andExpect(content().string(not(containsString(text))));
			// File 1 must still show the record, so a section that answers empty for both files
			// does not pass.
			mvc.perform(get(row[1].replace("@L@", files[1])).session(s)).andExpect(content().string(containsString(text)));
		}
	}

	/**
	 * For each ROWS section, saves a body for one made-up file number, then checks that the
	 * read-back for that number contains the saved text.
	 */
	@Test
	public void eachSectionReadsBackWhatWasSavedForItsFile() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "retail");
		// Unseeded, so the file numbers differ from run to run.
		Random random = new Random();
		for (String[] row : ROWS) {
			// nextInt(800000) gives 0 to 799999, so the number runs from 100000 to 899999 and
			// always has six digits. No file is created for it first, so this test depends on the
			// section storing whatever number the body names.
			String file = String.valueOf(100000 + random.nextInt(800000));
			// New for each row, so a row only looks for text that no earlier row saved.
			String text = "t" + System.nanoTime();
			try {
				// Every @L@ in a body gets the same number: the top-level id fields, the nested
				// generalInfo or loanGeneralInfo ids and the query parameters. For service-info,
				// cusId and applicantNum both become the number, and in the details-of-proposal
				// row it becomes a path segment.
				mvc.perform(post(row[0]).session(s).contentType(MediaType.APPLICATION_JSON)
						.content(row[2].replace("@L@", file).replace("@T@", text))).andExpect(status().isOk());
				// Only containment is checked, with no status check on the read, so the section
				// may answer JSON or a page as long as the text appears in it.
				mvc.perform(get(row[1].replace("@L@", file)).session(s)).andExpect(content().string(containsString(text)));
			} catch (AssertionError e) {
				// Prefixes the save path so that a failure names its section, and keeps the
				// original error as the cause. Exceptions other than AssertionError pass through
				// without the prefix, and the first failing row ends the test, so later rows are
				// not tried.
				throw new AssertionError(row[0] + ": " + e.getMessage(), e);
			}
		}
	}
}
