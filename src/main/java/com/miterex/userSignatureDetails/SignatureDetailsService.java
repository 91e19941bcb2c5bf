/*
 * Upserts a signature row keyed by loan id, task code and user id, stamping the audit fields with
 * that user id and the current time.
 */
package com.miterex.userSignatureDetails;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** Who worked a loan at which task: one row per loan, task code and user. */
@Service
public class SignatureDetailsService {
	@Autowired
	private SignatureDetailsRepository repository;

	public SignatureDetailsModel saveOrUpdate(SignatureDetailsModel details) {
		SignatureDetailsModel saved = repository.findFirstByLoanIdAndTaskCodeAndUserId(details.getLoanId(),
				details.getTaskCode(), details.getUserId());
		// With no match, the incoming object itself is saved as a new row, its user recorded as
		// creator.
		if (saved == null) {
			details.setCreatedBy(details.getUserId());
			details.setCreatedDate(new Date());
			return repository.save(details);
		}
		// With a match, only full name and designation are copied onto the stored row; other
		// incoming values are dropped.
		saved.setUserFullName(details.getUserFullName());
		saved.setUserDesignation(details.getUserDesignation());
		saved.setModifiedBy(details.getUserId());
		saved.setModifiedDate(new Date());
		return repository.save(saved);
	}
}
