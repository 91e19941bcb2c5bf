/*
 * Spring Data repository giving CRUD and paging over BpmnStatus rows keyed by Integer id.
 */
package com.miterex.bpmn;

import org.springframework.data.jpa.repository.JpaRepository;

public interface BpmnRepository extends JpaRepository<BpmnStatus, Integer> {
}
