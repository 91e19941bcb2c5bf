/*
 * Saves ProposeSecurity entities through the Hibernate Session behind the injected JPA
 * EntityManager, with transactions from the class-level @Transactional. The save method inserts or
 * updates and reports success as a boolean.
 */
package com.miterex.corporate.settings.proposeSecurity;

import javax.persistence.EntityManager;
import javax.transaction.Transactional;

import org.hibernate.Session;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
@Transactional
public class ProposeSecurityDao {

	@Autowired
	private EntityManager entityManager;
	
	public boolean save(ProposeSecurity proposeSecurity) {
		Session session = entityManager.unwrap(Session.class);
		try {
			session.saveOrUpdate(proposeSecurity);
			// Flushing here makes database errors surface inside the try, so they are caught and
			// the method returns false.
			session.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
