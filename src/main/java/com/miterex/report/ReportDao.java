/*
 * Reads and writes report data through the Hibernate Session behind the injected EntityManager. It
 * saves and lists ReportInfo records by card ID, and enriches data coming from the card API: case
 * life cycle rows get a formatted duration plus user, task, employee and branch names looked up
 * with native SQL, and branch status maps get their branch IDs replaced by branch names. Every
 * method catches its own exceptions and prints them, so a failed save shows as false and a failed
 * query as an empty or partly filled result.
 */
package com.miterex.report;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.transaction.Transactional;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
@Transactional
public class ReportDao {

    @Autowired
    private EntityManager entityManager;

    /**
     * Runs its own begin and commit on the session; any exception during save or commit is
     * printed, the transaction rolled back and false returned.
     */
    public boolean saveReportInfo(ReportInfo reportInfo) {
        boolean save = false;

        Session session = entityManager.unwrap(Session.class);

        try {
            session.beginTransaction();

            session.save(reportInfo);

            session.getTransaction().commit();

            save = true;
        } catch (Exception e) {
            e.printStackTrace();
            session.getTransaction().rollback();
        }
        return save;
    }

    /**
     * Matches the cardId property exactly; returns an empty list when nothing matches or the query
     * throws.
     */
    public List<ReportInfo> getReportListByCardId(String cardId) {
        List<ReportInfo> repList = new ArrayList<>();

        Session session = entityManager.unwrap(Session.class);
        try {
            Criteria crt = session.createCriteria(ReportInfo.class);
            crt.add(Restrictions.eq("cardId", cardId));
            repList = crt.list();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return repList;
    }

    // ---------------------------Case Life Cycle--------------------------
    public List<CaseLifeCycleDto> addUserNameInListById(List<CaseLifeCycleDto> dtos) {
        Session session = entityManager.unwrap(Session.class);
        for (int i = 0; i < dtos.size(); i++) {
            CaseLifeCycleDto dto = dtos.get(i);
            // Converting duration from milliseconds to hours, minutes and seconds
            if (dto.getDuration() != "0" || dto.getDuration() != null || dto.getDuration() != "null" || dto.getDuration() != "") {

                int duration = 0;
                try {

                    // A non-numeric or out-of-int-range duration fails to parse and leaves
                    // duration at 0, which formats as "00h 00m 00s".
                    duration = Integer.parseInt(dto.getDuration());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Integer division splits the milliseconds: 3723000 gives 3 seconds (3723 % 60), 2
                // minutes (62 % 60) and 1 hour. Hours are not wrapped at 24, so 90000000 gives 25
                // hours.
                int milliseconds = (duration % 1000) / 100,
                        seconds = (int) Math.floor((duration / 1000) % 60),
                        minutes = (int) Math.floor((duration / (1000 * 60)) % 60),
                        hours = (int) Math.floor(duration / (1000 * 60 * 60));
                // Pads each part below 10 with a leading zero, giving "01h 02m 03s" for the
                // example above; hours of 100 or more print with all their digits.
                String h = hours < 10 ? "0" + hours : "" + hours,
                        m = minutes < 10 ? "0" + minutes : "" + minutes,
                        s = seconds < 10 ? "0" + seconds : "" + seconds,
                        d = h + "h " + m + "m " + s + "s";
                dto.setDuration(d);

            }
            // user name
            if (dto.getAssigne() != null) {
                try {

                    String sql="select concat(first_name,' ',last_name) as uname from los_tb_m_users where user_id=:userId";
                    SQLQuery query=session.createSQLQuery(sql);
                    query.setParameter("userId", dto.getAssigne());
                    // uniqueResult returns null when no user matches, making toString throw, and
                    // Hibernate throws when more than one row matches; either way the name stays
                    // unset.
                    String uname=query.uniqueResult().toString();
                    dto.setUname(uname);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try{

                String sql="select name from lms_tb_m_task where category=:category";
                SQLQuery query= session.createSQLQuery(sql);
                query.setParameter("category", dto.getCategory());
               String categoryName= dto.getCategory();
                // The task name is keyed by the row's category value, and the category itself is
                // written back unchanged.
                String taskName= query.uniqueResult().toString();
                dto.setCategory(categoryName);
                dto.setCategoryName(taskName);
            }  catch (Exception e){
                    e.printStackTrace();
                }
            // employee id
            try{

                // Runs even when the assignee is null; a missing row then leaves the employee ID
                // unset through the caught exception.
                String sql="select employee_id from los_tb_m_users where user_id=:userId";
                SQLQuery query= session.createSQLQuery(sql);
                query.setParameter("userId", dto.getAssigne());
                String empid= query.uniqueResult().toString();
                dto.setEmpid(empid);
            }  catch (Exception e){
                    e.printStackTrace();
                }
            // branch name
            try{
                // The join condition on user_id selects the branch of the row's assignee.
                String sql="SELECT br.branch_name FROM los_tb_s_branch as br INNER JOIN los_tb_m_users as us ON br.branch_id=us.branch_id and us.user_id=:userId";
                SQLQuery query= session.createSQLQuery(sql);
                query.setParameter("userId", dto.getAssigne());
                String branchname= query.uniqueResult().toString();
                dto.setBranchname(branchname);
            }  catch (Exception e){
                e.printStackTrace();
            }

        }
        return dtos;
    }

	public Map<String, Map<String, Map<String, Integer>>> branchNameByID(
			Map<String, Map<String, Map<String, Integer>>> map) {
		
		Session session = entityManager.unwrap(Session.class);

		// LinkedHashMap keeps the input map's iteration order for the renamed entries.
		Map<String, Map<String, Map<String, Integer>>> finalMap = new LinkedHashMap<>();

		String branchname;
		// Outer keys are branch IDs; the inner maps pass through untouched.
		for (Map.Entry m : map.entrySet()) {
			Map<String, Map<String, Integer>> withMap = (Map<String, Map<String, Integer>>) m.getValue();

			try {

				String sql = "select branch_name from los_tb_s_branch where branch_id=:branchId";
				SQLQuery query = session.createSQLQuery(sql);
				query.setParameter("branchId", m.getKey());

				branchname = query.uniqueResult().toString();
				// A branch with no name row is dropped, and two IDs sharing a name keep only the
				// later value.
				finalMap.put(branchname, withMap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return finalMap;
	}
}
