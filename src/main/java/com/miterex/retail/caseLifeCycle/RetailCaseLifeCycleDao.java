/*
 * Enriches case life cycle entries in place through native SQL run on a Hibernate session
 * unwrapped from the shared EntityManager. The main method reformats dates and durations for each
 * entry, then looks up the assignee's name and employee id and the task name for its category. Two
 * smaller methods do only the task-name lookup or only the first-name lookup. Each step is wrapped
 * on its own, so a failing step prints its error and the loop goes on.
 */
package com.miterex.retail.caseLifeCycle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.transaction.Transactional;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
@Transactional
public class RetailCaseLifeCycleDao {
	@Autowired
	private EntityManager entityManager;

	public List<RetailCaseLifeCycle> addUserNameInListById(List<RetailCaseLifeCycle> dtos) {
		Session session = entityManager.unwrap(Session.class);
		for (int i = 0; i < dtos.size(); i++) {
			RetailCaseLifeCycle dto = dtos.get(i);
			dto.setStartDate(dateFormatSringToDate(dto.getStartDate()));
			dto.setEndDate(dateFormatSringToDate(dto.getEndDate()));

			// Zero, null, the text "null" and an empty string all blank the duration; the
			// literal-first equals calls are what allow the null check to come second.
			if ("0".equals(dto.getDuration()) || dto.getDuration() == null || "null".equals(dto.getDuration())
					|| "".equals(dto.getDuration())) {
				dto.setDuration("");
			} else {
				int duration = 0;

				try {
					duration = Integer.parseInt(dto.getDuration());
				} catch (Exception e) {
					e.printStackTrace();
				}

				int milliseconds = (duration % 1000) / 100;
				// The value is read as milliseconds and integer division already floors, so
				// 3723000 gives 3 seconds, 2 minutes and 1 hour, shown as "01h 02m 03s"; hours are
				// not capped at 24.
				int seconds = (int) Math.floor(duration / 1000 % 60);
				int minutes = (int) Math.floor(duration / 60000 % 60);
				int hours = (int) Math.floor(duration / 3600000);
				String h = hours < 10 ? ("0" + hours) : ("" + hours);
				String m = minutes < 10 ? ("0" + minutes) : ("" + minutes);
				String s = seconds < 10 ? ("0" + seconds) : ("" + seconds);

				String d = h + "h " + m + "m " + s + "s";
				dto.setDuration(d);
			}
			if (dto.getAssignee() != null) {
				try {
					String assignee = dto.getAssignee();
					// An assignee made only of zeros gets a blank name and no lookup; any other
					// value must parse as a long, and when no user row matches, the name keeps its
					// previous value.
					if (assignee != null && assignee.matches("^0+$")) {
						dto.setUName("");
					} else {
						String sql = "select concat(first_name,last_name) as uname from los_tb_m_users where user_id=:userId";
						SQLQuery query = session.createSQLQuery(sql);
						query.setParameter("userId", Long.parseLong(assignee));
						String uname = query.uniqueResult().toString();
						dto.setUName(uname);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			try {
				String sql = "select name from lms_tb_m_task where category=:category";
				SQLQuery query = session.createSQLQuery(sql);
				query.setParameter("category", String.valueOf(dto.getCategory()));
				// The category is kept, with null turned into an empty string, and a category with
				// no task row gets an empty task name.
				String categoryName = (dto.getCategory() != null) ? dto.getCategory() : "";
				Object taskNameResult = query.uniqueResult();
				String taskName = (taskNameResult != null) ? taskNameResult.toString() : "";
				dto.setCategory(categoryName);
				dto.setCategoryName(taskName);

			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				String assignee = dto.getAssignee();
				// The all-zero rule matches the name step above; a null assignee makes parseLong
				// throw, so the employee id stays unset.
				if (assignee != null && assignee.matches("^0+$")) {
					dto.setEmpId("");
				} else {
					String sql = "select employee_id from los_tb_m_users where user_id=:userId";
					SQLQuery query = session.createSQLQuery(sql);
					query.setParameter("userId", Long.parseLong(assignee));
					String empid = query.uniqueResult().toString();
					dto.setEmpId(empid);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				String sql = "SELECT br.branch_name FROM los_tb_s_branch as br INNER JOIN los_tb_m_users as us ON br.branch_id=us.branch_id and us.user_id="
						+ dto.getAssignee();
				SQLQuery query = session.createSQLQuery(sql);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return dtos;
	}

	/**
	 * Runs only the task-name step; an entry whose category has no task row is left unchanged.
	 */
	public List<RetailCaseLifeCycle> addCurrentStatusOfLoanById(List<RetailCaseLifeCycle> dtos) {
		Session session = entityManager.unwrap(Session.class);
		for (int i = 0; i < dtos.size(); i++) {
			RetailCaseLifeCycle dto = dtos.get(i);
			try {
				String sql = "select name from lms_tb_m_task where category=:category";
				SQLQuery query = session.createSQLQuery(sql);
				query.setParameter("category", String.valueOf(dto.getCategory()));
				String categoryName = dto.getCategory();
				Object taskName = query.uniqueResult();
				if (taskName != null) {
					dto.setCategory(categoryName);
					dto.setCategoryName(taskName.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return dtos;
	}

	/**
	 * Sets only the first name; an assignee that is null, non-numeric or has no row keeps its
	 * previous full name.
	 */
	public List<RetailCaseLifeCycle> addCurrentUsereOfLoanById(List<RetailCaseLifeCycle> dtos) {
		Session session = entityManager.unwrap(Session.class);
		for (int i = 0; i < dtos.size(); i++) {
			RetailCaseLifeCycle dto = dtos.get(i);
			try {
				String sql = "SELECT first_name FROM los_tb_m_users where user_id =:userId";
				SQLQuery query = session.createSQLQuery(sql);
				query.setParameter("userId", Long.parseLong(dto.getAssignee()));
				String assignee = dto.getAssignee();
				Object user = query.uniqueResult();
				if (user != null) {
					dto.setUserFullName(user.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return dtos;
	}

	/**
	 * Turns yyyy-MM-dd HH:mm:ss text into dd-MMM-yyyy hh:mm a, a 12-hour form whose month and
	 * AM/PM text follow the default locale. Blank input gives "", and unparseable input gives
	 * null.
	 */
	public String dateFormatSringToDate(String date) {
		String formattedDate = null;
		if (date == null || date.trim().isEmpty()) {
			return "";
		} else {
			try {
				Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);

				formattedDate = new SimpleDateFormat("dd-MMM-yyyy hh:mm a").format(date1);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return formattedDate;

		}

	}
}
