/*
 * JPA entity for one CIB report on a card. The repository's queries filter on an isDeleted field
 * and call setDeleted, so that flag comes from BaseInfo; the report date is stored as the
 * submitted string.
 */
package com.miterex.cardgateway.lookup.cibreport;

import com.miterex.base.BaseInfo;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table
public class CibReportEntity extends BaseInfo{
	
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Integer cibReportId;
	private Integer cibStatusId;
	private String name;
	private Integer cardId;
	private String noOfFacility;
	private String cibReportDate;

	
}
