/*
 * JPA repository for checklist entities keyed by Integer, adding a native query that returns rows
 * whose is_deleted column equals '0'.
 */
package com.miterex.documentChecklist;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface DocumentChecklistRepository extends JpaRepository<DocumentChecklistEntity, Integer>{
	String q = "select * from document_checklist_entity where is_deleted='0'";

	@Query(value = q, nativeQuery = true)
	public List<DocumentChecklistEntity> getAllActive();
	

}
