/*
 * EntityManager-backed data access for tasks; both listing queries hide rows whose deleted flag is
 * set.
 */
package com.miterex.task;

import java.util.List;

import javax.persistence.EntityManager;
import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
@Transactional
public class TaskDao {

	@Autowired
	private EntityManager entityManager;

	public List<Task> getAllTask() {
		return entityManager.createQuery("from Task where deleted = false order by id", Task.class).getResultList();
	}

	public void save(Task task) {
		entityManager.persist(task);
	}

	public void update(Task task) {
		entityManager.merge(task);
	}

	/**
	 * Returns null when no task has this id.
	 */
	public Task findById(int id) {
		return entityManager.find(Task.class, id);
	}

	public List<Task> getAllTaskByRole(List<String> roleNames) {
		// Walks from Role through its owned tasks link; distinct keeps a task shared by several of
		// the named roles to one entry.
		return entityManager.createQuery("select distinct t from Role r join r.tasks t where r.name in :names and t.deleted = false",
				Task.class).setParameter("names", roleNames).getResultList();
	}
}
