/*
 * For each section row, builds that section's DTO by reflection and sets its customerId and
 * cardId, if it has them, to a random file number. It then sets one text field to a unique marker
 * and posts the DTO as JSON. The marker must appear in the save response and in the view or list
 * read back by that file number. Rows with a remove endpoint then take the new id from the save
 * response, remove it by GET, and expect the marker gone. A separate test posts credit assessments
 * as form fields for two card ids and checks that the list filters by card and that removal works.
 */
package com.miterex.cardgateway;

import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.miterex.SignIn;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

/** Each section of a card application: what a page saves as JSON comes back from its view or list, and remove takes it away. */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class CardSectionsTest {

	/**
	 * DTO names in the table are relative to this package, e.g. P +
	 * "customerinfo.familyinfo.SpouseInfoDto".
	 */
	private static final String P = "com.miterex.cardgateway.";
	// DTO, save, text field, view or list, its parameter (the file's customer and card id), remove?parameter, id field
	private static final String[][] SECTIONS = {
		{"gurantorInformation.GurantorInfoDto", "/card/gurantor-info/save", "grFullName", "/card/gurantor-info/list", "cardId", "/card/gurantor-info/remove?gurantorId", "guarantorId"},
		{"otherInformation.exceptionCard.ExceptionCardDto", "/card/info/exceptionCard/save", "exceptionCardText", "/card/info/exceptionCard/view", "customerId", null, null},
		{"otherInformation.bankingRelation.bankAccountDetails.BankAccountDetailsDto", "/card/info/bank-acc-details/save", "bankAccDetailsBankName", "/card/info/bank-acc-details/list", "customerId", "/card/info/bank-acc-details/delete?bankAccountDetailsId", "bankAccountDetailsId"},
		{"otherInformation.bankingRelation.aboutYourBankLoanAccount.AboutYourLoanAccountDto", "/card/info/bank-loan-acc/save", "bankLoanAccBankName", "/card/info/bank-loan-acc/list", "customerId", "/card/info/bank-loan-acc/delete?bankLoanAccId", "bankLoanAccId"},
		{"otherInformation.bankingRelation.detailsOfOtherCreditCard.DetailsOfOtherCreditCardDto", "/card/info/other-credit-card/save", "otherCreditCardBankName", "/card/info/other-credit-card/list", "customerId", "/card/info/other-credit-card/delete?otherCreditCardId", "otherCreditCardId"},
		{"otherInformation.justification.JustificationDto", "/card/info/justification/save", "justificationText", "/card/info/justification/view", "customerId", null, null},
		{"otherInformation.otherInformation.OtherInformationDto", "/card/info/otherInformation/save", "kyc", "/card/info/otherInformation/view", "customerId", null, null},
		{"otherInformation.specialCondition.SpecialConditionDto", "/card/info/specialCondition/save", "specialConditionText", "/card/info/specialCondition/view", "customerId", null, null},
		{"otherInformation.standingInstruction.StandingInstructionDto", "/card/info/standingInstruction/save", "monthlyPayment", "/card/info/standingInstruction/view", "customerId", null, null},
		{"otherInformation.serviceRequest.ServiceRequestDto", "/card/info/serviceRequest/save", "creditCardChequeBook", "/card/info/serviceRequest/view", "customerId", null, null},
		{"otherInformation.promissoryNoteInfo.PromissoryNoteInfoDto", "/card/info/promissoryNoteInfo/save", "promissoryNoteInfoTaka", "/card/info/promissoryNoteInfo/view", "customerId", null, null},
		{"otherInformation.security.SecurityDto", "/card/info/security/save", "securityText", "/card/info/security/view", "customerId", null, null},
		{"communicationCorrespondence.CommunicationCorrespondenceDto", "/card/info/commuCorres/save", "communication", "/card/info/commuCorres/view", "customerId", null, null},
		{"branchverification.propertyverification.PropertyVrDto", "/card/branch-verification/property-verification/save-property-vr", "propertyCustName", "/card/branch-verification/property-verification/view", "cid", null, null},
		{"branchverification.rentalincomeverification.ExistRentalDto", "/card/branch-verification/rental-verification/existing/save", "propertyType", "/card/branch-verification/rental-verification/existing/list", "id", "/card/branch-verification/rental-verification/existing/remove?id", "existId"},
		{"branchverification.rentalincomeverification.RentalVrDto", "/card/branch-verification/rental-verification/save-rental-income-vr", "rentalSiteVisit", "/card/branch-verification/rental-verification/view-rentalvr", "cid", null, null},
		{"branchverification.rentalincomeverification.ProjRentalDto", "/card/branch-verification/rental-verification/projected/save", "propertyType2", "/card/branch-verification/rental-verification/projected/list", "id", "/card/branch-verification/rental-verification/projected/remove?id", "projId"},
		{"branchverification.teacherverification.TeacherVrDto", "/card/branch-verification/teacher-verification/save", "siteVis", "/card/branch-verification/teacher-verification/view", "cid", null, null},
		{"branchverification.doctorverification.DoctorVrDto", "/card/branch-verification/doctor-verification/save-doctor-vr", "docVRSiteVisit", "/card/branch-verification/doctor-verification/view", "cid", null, null},
		{"branchverification.businessverification.BusinessVrDto", "/card/branch-verification/business-vr/save-business-vr", "busCustName", "/card/branch-verification/business-vr/view", "cid", null, null},
		{"branchlevelcomments.introducerinfo.IntroduceInfoDto", "/card/branch-level-comments/introducer-info/save", "inbankAcc1", "/card/branch-level-comments/introducer-info/list", "id", "/card/branch-level-comments/introducer-info/remove?id", "inId"},
		{"customerinfo.familyinfo.SpouseInfoDto", "/card/customer-info/spouse-info/save", "spouseName", "/card/customer-info/spouse-info/view", "customerId", null, null},
		{"customerinfo.familyinfo.ParentInfoDto", "/card/customer-info/parent-info/save", "motherName", "/card/customer-info/parent-info/view", "customerId", null, null},
		{"customerinfo.crcarddetails.CrCardHomeDto", "/card/customer-info/cr-card-home/save", "smsAlert", "/card/customer-info/cr-card-home/view", "id", null, null},
		{"customerinfo.crcarddetails.CrCardDetailsDto", "/card/customer-info/cr-card-details/save", "bankName", "/card/customer-info/cr-card-details/list", "id", "/card/customer-info/cr-card-details/remove?id", "crdCardDetId"},
		{"customerinfo.contactinfo.ContactInfoDto", "/card/customer-info/contact-info/save-contact-info", "personalNo", "/card/customer-info/contact-info/view", "id", null, null},
		{"customerinfo.employment.experianceinfo.ExperianceInfoDto", "/card/customer-info/experiance-info/save", "expProfession", "/card/customer-info/experiance-info/list", "id", "/card/customer-info/experiance-info/remove?id", "expInfoId"},
		{"customerinfo.employment.employmentinfo.EmploymentInfoDto", "/card/customer-info/employment-info/save", "professionName", "/card/customer-info/employment-info/view", "id", null, null},
		{"customerinfo.financialinfo.MonthlyExpensesDto", "/card/customer-info/monthlyExpenses/save", "tax", "/card/customer-info/monthlyExpenses/list", "cardId", "/card/customer-info/monthlyExpenses/delete?monthlyExpensesId", "monthlyExpensesId"},
		{"customerinfo.financialinfo.SalariedDto", "/card/customer-info/salaried/save", "basicMonthlyTaka", "/card/customer-info/salaried/list", "cardId", "/card/customer-info/salaried/delete?salariedId", "salariedId"},
		{"customerinfo.financialinfo.SelfEmployedDto", "/card/customer-info/selfEmployed/save", "grossIncomeMonthlyTaka", "/card/customer-info/selfEmployed/list", "cardId", "/card/customer-info/selfEmployed/delete?selfEmployedId", "selfEmployedId"},
		{"customerinfo.suppcardinfo.SuppCardDto", "/card/customer-info/supp-card-info/save", "suppbankAcc", "/card/customer-info/supp-card-info/list", "customerId", "/card/customer-info/supp-card-info/delete?suppId", "suppId"},
		{"collateralSecurity.CollateralSecurityDto", "/card/info/collateral-security/save", "bankName", "/card/info/collateral-security/list", "customerId", "/card/info/collateral-security/delete?colSecId", "colSecId"},
	};

	@Autowired
	private MockMvc mvc;

	/**
	 * All sections share one signed-in card session, and failures are gathered per row so the run
	 * lists every broken section.
	 */
	@Test
	public void eachSectionSavesShowsAndRemoves() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "card");
		List<String> failures = new ArrayList<>();
		for (String[] row : SECTIONS) {
			try {
				check(s, row);
			} catch (Throwable e) {
				// Each failure line starts with the row's save path.
				failures.add(row[1] + ": " + e);
			}
		}
		assertTrue(String.join("\n", failures), failures.isEmpty());
	}

	private void check(MockHttpSession s, String[] row) throws Exception {
		// A positive nanoTime gives a six-digit number from 500000 to 899999; for example,
		// 1234567890123 % 400000 is 290123, so the file number is 790123.
		String file = String.valueOf(500000 + System.nanoTime() % 400000);
		String text = "t" + System.nanoTime();
		// BeanWrapperImpl built from a Class creates an instance through the no-argument
		// constructor and then sets properties by name.
		BeanWrapperImpl dto = new BeanWrapperImpl(Class.forName(P + row[0]));
		// Only the properties this DTO has are set. The wrapper converts the string to the
		// property's type, such as a Long.
		for (String key : new String[] {"customerId", "cardId"}) {
			if (dto.isWritableProperty(key)) {
				dto.setPropertyValue(key, file);
			}
		}
		// Column 2 is the text field that carries the marker later looked for in responses.
		dto.setPropertyValue(row[2], text);
		// A new ObjectMapper serialises the wrapped DTO through its getters into the JSON body.
		String saved = mvc.perform(post(row[1]).session(s).contentType(MediaType.APPLICATION_JSON)
				.content(new ObjectMapper().writeValueAsString(dto.getWrappedInstance())))
				.andReturn().getResponse().getContentAsString();
		// The save response must echo the marker, which shows the field was bound and returned.
		assertTrue("save answered " + saved, saved.contains(text));
		// The read-back uses column 4 as the parameter name. Depending on the section, it is
		// customerId, cardId, cid or id, always with the same file number.
		assertTrue(row[3] + " does not show the saved entry", read(s, row, file).contains(text));
		if (row[5] != null) {
			// The id must appear as an unquoted number. For example, "existId":42 gives group
			// "42", while a quoted id would not match and fails the row.
			Matcher id = Pattern.compile("\"" + row[6] + "\":(\\d+)").matcher(saved);
			assertTrue("no id in " + saved, id.find());
			// Splitting "/card/gurantor-info/remove?gurantorId" on "?" gives the path and the name
			// of its id parameter.
			String[] remove = row[5].split("\\?");
			// Removal is always sent as a GET with the id taken from the save response.
			mvc.perform(get(remove[0]).session(s).param(remove[1], id.group(1)));
			// The same file number is read again, and the marker must be gone.
			assertTrue("removed entry still listed", !read(s, row, file).contains(text));
		}
	}

	@Test
	public void aCreditAssessmentIsListedWithItsCardUntilRemoved() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "card");
		// The second card id appends a digit to the first, e.g. 790123 and 7901231, so the two
		// differ.
		String card = String.valueOf(500000 + System.nanoTime() % 400000), other = card + "1";
		for (String c : new String[] {card, other}) {
			// Credit assessments are posted as form fields, not JSON, one per card id.
			mvc.perform(post("/credit/creditassessment/save").session(s).param("cardId", c).param("totalincomeC", "income " + c));
		}
		String listed = mvc.perform(get("/credit/creditassessment/list").session(s).param("id", card)).andReturn().getResponse().getContentAsString();
		// The list body is the failure message. It must hold the first card's income text and not
		// the other card's.
		assertTrue(listed, listed.contains("income " + card) && !listed.contains("income " + other));
		// The first id found in the list is the one removed.
		Matcher id = Pattern.compile("\"cerditAccId\":(\\d+)").matcher(listed);
		assertTrue(id.find());
		// Removal is a POST that takes the assessment id as "id".
		mvc.perform(post("/credit/creditassessment/remove-credit-assessment").session(s).param("id", id.group(1)));
		assertTrue(!mvc.perform(get("/credit/creditassessment/list").session(s).param("id", card)).andReturn().getResponse()
				.getContentAsString().contains("income " + card));
	}

	/**
	 * Reads a section's view or list, passing the file number under the parameter named in column
	 * 4.
	 */
	private String read(MockHttpSession s, String[] row, String file) throws Exception {
		return mvc.perform(get(row[3]).session(s).param(row[4], file)).andReturn().getResponse().getContentAsString();
	}
}
