/*
 * Spring service that passes flow-detail lookups and saves straight to FileFlowDetailsRepository
 * with no logic of its own. The repository arrives through the Lombok-generated constructor.
 */
package com.miterex.fileFlowdetails;

import java.beans.ConstructorProperties;
import java.util.List;

import org.springframework.stereotype.Service;

import lombok.AllArgsConstructor;

@Service
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties("repository")))
public class FileFlowDetailsService {
	private final FileFlowDetailsRepository repository;
	// Returns an empty list, not null, when the loan has no rows.
	public List<FileFlowDetails> findAllByLoanId(String loanId) {
		List<FileFlowDetails> detailsList = repository.findAllByLoanId(loanId);
		return detailsList;
	}

	public FileFlowDetails findByLoanIdAndTaskCode(String loanId, String taskCode) {
		FileFlowDetails existingDetails = repository.findByLoanIdAndTaskCode(loanId, taskCode);
		return existingDetails;
	}

	// save inserts a new entity and merges an existing one. The returned instance is discarded.
	public void saveFlowDetailsData(FileFlowDetails flowDetails) {
		repository.save(flowDetails);
	}
}
