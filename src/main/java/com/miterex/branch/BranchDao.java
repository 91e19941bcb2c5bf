/*
 * Reads and writes Branch rows through an injected EntityManager, and the class-level annotation
 * runs each public method in a transaction. Both lists are sorted by branch name. save and update
 * stamp the creation or modification date before they persist or merge.
 */
package com.miterex.branch;

import java.util.List;

import javax.persistence.EntityManager;
import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
@Transactional
public class BranchDao {

	@Autowired
	private EntityManager entityManager;

	public List<Branch> getList() {
		return entityManager.createQuery("from Branch order by branchName", Branch.class).getResultList();
	}

	public List<Branch> getBranchList() {
		return entityManager.createQuery("from Branch where enabled = true order by branchName", Branch.class).getResultList();
	}

	/**
	 * EntityManager.find returns null when no row has this id.
	 */
	public Branch findById(int branchId) {
		return entityManager.find(Branch.class, branchId);
	}

	public Branch getBranchById(String id) {
		// Integer.parseInt throws NumberFormatException for text that is not a decimal integer,
		// such as "12a" or " 12".
		return findById(Integer.parseInt(id));
	}

	public Branch findBranchByBranchCode(String branchCode) {
		List<Branch> branches = entityManager.createQuery("from Branch where bankBranchCode = :code", Branch.class)
				.setParameter("code", branchCode).getResultList();
		// Returns only the first match, or null when no branch has the code. The query has no
		// ordering, so with duplicate codes it does not fix which row comes first.
		return branches.isEmpty() ? null : branches.get(0);
	}

	public void save(Branch branch) {
		branch.setCreatedDate(new java.util.Date());
		// With IDENTITY generation, persist inserts at once and fills the generated branchId into
		// this object.
		entityManager.persist(branch);
	}

	public void update(Branch branch) {
		branch.setModifiedDate(new java.util.Date());
		// merge copies this state onto a managed instance, so the object passed in stays detached.
		entityManager.merge(branch);
	}
}
