/*
 * JPA entity that holds only a database-generated integer id, with Lombok accessors, equality and
 * toString.
 */
package com.miterex.bpmn;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

@Data
@Entity
public class BpmnStatus {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
}
