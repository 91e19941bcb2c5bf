package com.miterex.userSignatureDetails;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Spring Data repository; its derived finder returns the first row matching all three keys, or
 * null.
 */
public interface SignatureDetailsRepository extends JpaRepository<SignatureDetailsModel, Long> {
	SignatureDetailsModel findFirstByLoanIdAndTaskCodeAndUserId(String loanId, String taskCode, String userId);
}
