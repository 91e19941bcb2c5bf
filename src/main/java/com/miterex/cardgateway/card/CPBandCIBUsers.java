/*
 * Looks up the first name and user id of users whose roles are linked to non-deleted tasks of a
 * given category. It runs one native SQL query through the Hibernate Session behind the JPA
 * EntityManager. The class-level @Transactional wraps each public call in a transaction. Each
 * result row becomes a Decision.
 */
package com.miterex.cardgateway.card;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.transaction.Transactional;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
@Transactional
public class CPBandCIBUsers {

    @Autowired
    private EntityManager entityManager;

    /**
     * The code maps to categories as follows: "105" gives both CAFTP001 and CAFTP002, "103" gives
     * CAFTP001, and any other value gives CAFTP002. A null code throws NullPointerException inside
     * the try, so an empty list comes back.
     */
    public List<Decision> getCPVandCIB(String code){
        List<Decision> decision = new ArrayList<>();
        // Unwrapping the EntityManager gives the native Session, which offers createSQLQuery.
        Session session = entityManager.unwrap(Session.class);
        String sql="";
        try {
            if(!code.equals("105")) {
                if(code.equals("103")) {
                    code = "CAFTP001";
                    sql = "SELECT d.first_name,d.user_id FROM lms_tb_m_task AS a INNER JOIN los_tb_j_tasks_roles AS b INNER JOIN los_tb_j_users_roles AS c INNER JOIN los_tb_m_users AS d WHERE a.category='" + code + "' AND a.id=b.task_id AND b.role_id=c.role_id AND c.user_id=d.user_id AND a.deleted=false";
                }
                else
                {
                    code = "CAFTP002";
                    sql = "SELECT d.first_name,d.user_id FROM lms_tb_m_task AS a INNER JOIN los_tb_j_tasks_roles AS b INNER JOIN los_tb_j_users_roles AS c INNER JOIN los_tb_m_users AS d WHERE a.category='" + code + "' AND a.id=b.task_id AND b.role_id=c.role_id AND c.user_id=d.user_id AND a.deleted=false";
                }
            }
            else
            {
                // All four tables are listed with INNER JOIN and no ON clause, so every join
                // condition sits in the WHERE clause.
                sql = "SELECT d.first_name,d.user_id FROM lms_tb_m_task AS a INNER JOIN los_tb_j_tasks_roles AS b INNER JOIN los_tb_j_users_roles AS c INNER JOIN los_tb_m_users AS d WHERE (a.category='CAFTP001' OR a.category='CAFTP002') AND a.id=b.task_id AND b.role_id=c.role_id AND c.user_id=d.user_id AND a.deleted=false";
            }

            SQLQuery query = session.createSQLQuery(sql);
            // Two columns are selected, so each row is an Object[] with first_name at index 0 and
            // user_id at index 1.
            List<Object[]> rows = query.list();


            for (Object[] row : rows) {
                Decision emp = new Decision();
                // A null column makes toString() throw. The exception is caught below, and the
                // rows mapped before it are still returned.
                emp.setName(row[0].toString());
                emp.setCode(row[1].toString());
                decision.add(emp);
            }
        }
        catch(Exception e)
        {
            // Failures are only printed, never rethrown. The caller cannot tell an error apart
            // from an empty or partial result.
            e.printStackTrace();
        }
        return decision;
    }



}
