/*
 * JPA entity for a checklist item, documentName and description, keyed by an Integer documentId
 * the database assigns on insert through an identity column.
 */
package com.miterex.documentChecklist;

import com.miterex.base.BaseInfo;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@Entity
public class DocumentChecklistEntity extends BaseInfo {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer documentId;
	private String documentName;
	private String description;
}
