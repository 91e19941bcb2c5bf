/*
 * Spring Data JPA repository for CommitteeComments with Long ids; its finders are derived from the
 * method names.
 */
package com.miterex.corporate.comments;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CommitteeCommentsRepository extends JpaRepository<CommitteeComments, Long>{

	List<CommitteeComments> findAllByLoanId(String cid);
	
	/**
	 * Returns null when no row matches; more than one match raises an exception.
	 */
	CommitteeComments findByUserIdAndLoanId(String userId, String cid);

}
