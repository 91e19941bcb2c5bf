/*
 * JPA entity for a company, keyed by an integer that the database generates on insert, with a name
 * and two logo fields.
 */
package com.miterex.Company2;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

@Data
@Entity
public class CompanyEntity {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer companyId;
	private String name;
	private String logo;
	private String logoUrl;
}
