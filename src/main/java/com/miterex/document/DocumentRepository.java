/*
 * Spring Data derives both card queries from method names, splitting a card's documents by whether
 * cibReportId is null.
 */
package com.miterex.document;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DocumentRepository extends JpaRepository<DocumentEntity, Long> {
	List<DocumentEntity> findByCardIdAndCibReportIdIsNull(String cardId);

	List<DocumentEntity> findByCardIdAndCibReportIdIsNotNull(String cardId);
}
