/*
 * Spring repository holding the injected JPA EntityManager, with every public method run in a
 * transaction; getSession exposes the underlying Hibernate Session.
 */
package com.miterex.retail.lookup.documentCheckListRetail.document;

import javax.persistence.EntityManager;

import org.hibernate.Session;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class DocumentDao_R {
	
	@Autowired
	private EntityManager entityManager;
	
	
	@SuppressWarnings("unused")
	private Session getSession() {
		// unwrap throws a PersistenceException if the JPA provider cannot supply a Hibernate
		// Session.
		return entityManager.unwrap(Session.class);
	}

}
