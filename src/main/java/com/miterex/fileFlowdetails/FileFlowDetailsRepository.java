/*
 * Spring Data JPA repository for FileFlowDetails, keyed by Long. Its query methods are derived
 * from their names.
 */
package com.miterex.fileFlowdetails;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FileFlowDetailsRepository extends JpaRepository<FileFlowDetails, Long> {
	List<FileFlowDetails> findAllByLoanId(String loanId);
	/**
	 * Returns null when no row matches, and the call fails if more than one row matches.
	 */
	FileFlowDetails findByLoanIdAndTaskCode(String loanId, String taskCode);
}
