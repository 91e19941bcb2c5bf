/*
 * Service that loads credit memo data for a non-regular card case from the card service and fills
 * in local details before returning it. It stamps the current user as creator and modifier with
 * the current time, swaps the branch id for the branch name via BranchService, and copies the
 * first CIB report's name and date. A null body from the service is returned unchanged.
 */
package com.miterex.cardgateway.cardreport;

import com.miterex.base.JsonHandler;
import com.miterex.branch.BranchService;
import com.miterex.cardgateway.CardCreditApprovalMemo.CardCreditApprovalMemoDto;
import com.miterex.cardgateway.lookup.cibreport.CibReportEntity;
import com.miterex.cardgateway.lookup.cibreport.CibReportService;
import com.miterex.user.UserPrincipal;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class CreditApprovalMemoService {

	@Value("${lms.services.module.card.api.base-url}")
	private String CARD_BASE_URL;

	@Autowired
	private RestTemplate template;

	@Autowired
	private BranchService branchService;

	@Autowired
	private CibReportService cibReportService;

	@Autowired
	private JsonHandler jsonHandler;

	public CardCreditApprovalMemoDto getCreditMemoDataForNonRegularCase(String cardId) {
		// The principal is read before the remote call, so an authenticated UserPrincipal is
		// needed even when the result turns out null.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		CardCreditApprovalMemoDto creditApprovalMemoDto = this.template.exchange(
				this.CARD_BASE_URL + "/api/card/creditMemo/getCreditMemoDataForNonRegularCase?cardId={cardId}",
				HttpMethod.GET, null, CardCreditApprovalMemoDto.class, cardId).getBody();
		if (creditApprovalMemoDto != null) {
			creditApprovalMemoDto.setCreatedBy(Long.toString(user.getId()));
			creditApprovalMemoDto.setCreatedDate(new Date());
			creditApprovalMemoDto.setModifiedBy(Long.toString(user.getId()));
			creditApprovalMemoDto.setModifiedDate(new Date());
			// On arrival branchName holds a branch id; it is looked up and overwritten with the
			// branch's name.
			creditApprovalMemoDto.setBranchName(branchService.getBranchById(creditApprovalMemoDto.getBranchName()).getBranchName());
			List<CibReportEntity> cibReportEntities = cibReportService.getCIBRepListByCDI(cardId);
			// If the list is empty, the CIB fields keep whatever the service sent. Otherwise the
			// first entry is used, in the order cibReportService returns them.
			if (cibReportEntities.size() > 0) {
				creditApprovalMemoDto.setCibName(cibReportEntities.get(0).getName());
				creditApprovalMemoDto.setCibReportDate(cibReportEntities.get(0).getCibReportDate());
			}
		}

		return creditApprovalMemoDto;
	}

}
