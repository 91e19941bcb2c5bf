/*
 * Runs JPA Criteria queries over CibReportEntity through the injected EntityManager. Every read
 * adds isDeleted = false, so a soft-deleted row is hidden from all queries here. remove only sets
 * that flag and merges, while delete removes the row. The class-level @Transactional wraps each
 * public call in a transaction.
 */
package com.miterex.cardgateway.lookup.cibreport;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NonUniqueResultException;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;
import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
@Transactional
public class CibReportRepository {

	@Autowired
	private EntityManager entityManager;

	/**
	 * getSingleResult throws NoResultException when no report with that id is live, and it never
	 * returns null.
	 */
	public CibReportEntity findById(int id) {
		
		CriteriaBuilder cb = entityManager.getCriteriaBuilder();
		CriteriaQuery<CibReportEntity> cq = cb.createQuery(CibReportEntity.class);
		Root<CibReportEntity> root = cq.from(CibReportEntity.class);
		cq.select(root).where(cb.equal(root.get("cibReportId"), id),cb.equal(root.get("isDeleted"), false));	
		return entityManager.createQuery(cq).getSingleResult();
	}
	
	/**
	 * Package-private. Returns null when the card has no live report and throws
	 * NonUniqueResultException when it has several. For example, if the create form is saved twice
	 * for card 5, getByCardId(5) throws, while listByCardID(5) returns both reports.
	 */
	CibReportEntity getByCardId(int id) {
	    CriteriaBuilder cb = entityManager.getCriteriaBuilder();
	    CriteriaQuery<CibReportEntity> cq = cb.createQuery(CibReportEntity.class);
	    Root<CibReportEntity> root = cq.from(CibReportEntity.class);

	    cq.select(root).where(cb.equal(root.get("cardId"), id), cb.equal(root.get("isDeleted"), false));

	    List<CibReportEntity> resultList = entityManager.createQuery(cq).getResultList();

	    if (resultList.isEmpty()) {
	        // No result found
	        return null;
	    } else if (resultList.size() > 1) {
	        // More than one result found
	        throw new NonUniqueResultException("More than one result found for cardId: " + id);
	    }

	    // Only one result found, return it
	    return resultList.get(0);
	}

	
	public List<CibReportEntity> listByCardID(int id) {
		CriteriaBuilder cb = entityManager.getCriteriaBuilder();
		CriteriaQuery<CibReportEntity> criteria = cb.createQuery(CibReportEntity.class);
		Root<CibReportEntity> root = criteria.from(CibReportEntity.class);
		criteria.select(root).where(cb.equal(root.get("cardId"), id),cb.equal(root.get("isDeleted"), false));		
		return entityManager.createQuery(criteria).getResultList();
	}
	
	public List<CibReportEntity> list() {
	CriteriaBuilder cb = entityManager.getCriteriaBuilder();
	CriteriaQuery<CibReportEntity> criteria = cb.createQuery(CibReportEntity.class);
	Root<CibReportEntity> root = criteria.from(CibReportEntity.class);
	criteria.select(root).where(cb.equal(root.get("isDeleted"), false));
	return entityManager.createQuery(criteria).getResultList();
    }
	
	/**
	 * persist expects a new entity and assigns its generated id.
	 */
	public void save(CibReportEntity obj) {
		entityManager.persist(obj);
	}

	/**
	 * merge copies the state onto a managed instance; the passed object itself does not become
	 * managed.
	 */
	public void update(CibReportEntity obj) {
		entityManager.merge(obj);
	}
	
	/**
	 * A soft delete keeps the row, but every query above then skips it.
	 */
	public void remove(CibReportEntity obj) 
	{
		obj.setDeleted(true);
		entityManager.merge(obj);
	}

	/**
	 * Unlike remove, this physically deletes the row. JPA's remove needs a managed instance and
	 * rejects a detached one with IllegalArgumentException.
	 */
	public void delete(CibReportEntity obj) {
		entityManager.remove(obj);
	}

}
