/*
 * Lombok-generated holder for card, customer and document ids; unknown JSON properties are
 * ignored.
 */
package com.miterex.documentChecklist;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentChecklistDto {
private Long cardId;
private Integer customerId;
private Integer documentId;	

}
