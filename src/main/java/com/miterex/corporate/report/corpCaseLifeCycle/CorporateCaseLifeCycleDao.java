/*
 * Reads the task history of a loan case with native SQL through the Hibernate Session behind the
 * JPA EntityManager. A case number is first turned into a workflow process instance id by trying
 * the corporate tables and then the retail ones. That id then selects the process's task instance
 * rows, joined with user and task tables. Each row becomes a CorporateCaseLifeCycle with text
 * fields, a formatted duration and a fallback category name. Further helpers reformat durations on
 * existing DTOs, look up category names one by one, and read a retail loan's type name.
 */
package com.miterex.corporate.report.corpCaseLifeCycle;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class CorporateCaseLifeCycleDao {
    private static final Logger log = LoggerFactory.getLogger(CorporateCaseLifeCycleDao.class);

    @Autowired
    private EntityManager entityManager;

    /**
     * Returns null, not an empty list, when neither the corporate nor the retail tables give a
     * process id for the case. Callers must handle both null and an empty list, which means a
     * process with no task rows.
     */
    public List<CorporateCaseLifeCycle> getCaseLifeCycleData(String caseNo) {
        String processId = getProcessIdByCaseNo(caseNo);
        if (processId != null) {
            return getCaseLifeCycleDataByProcessId(processId);
        } else {
            return null;
        }
    }

    /**
     * Builds one DTO per task row. An exception in the query or the loop is printed, and the DTOs
     * built so far are returned, so the result may be partial but is never null.
     */
    private List<CorporateCaseLifeCycle> getCaseLifeCycleDataByProcessId(String processId){
        Session session = entityManager.unwrap(Session.class);
        List<CorporateCaseLifeCycle> corporateCaseLifeCycles = new ArrayList<>();
        try {
            // Column order in this SELECT fixes the array indexes read below: 0 assignee, 1 start
            // time, 2 end time, 3 duration, 4 category, 5 user first name, 6 employee id, 7 task
            // name. Both joins are LEFT joins, so a task with an unknown assignee or category
            // still appears, with nulls in columns 5 to 7.
            String sql = " SELECT task.ASSIGNEE_   as assigne,        task.START_TIME_ as startDate,        task.END_TIME_   as endDate,        task.DURATION_   as duration,        task.CATEGORY_   as category,        user.first_name  AS uname,        user.employee_id as empid,        TK.name          As categoryName  FROM los_workflow_uttara.ACT_HI_TASKINST as task          LEFT JOIN los_gateway_uttara.los_tb_m_users as user                    ON task.ASSIGNEE_ = user.user_id          LEFT JOIN los_gateway_uttara.lms_tb_m_task TK ON TK.category = task.CATEGORY_ WHERE task.PROC_INST_ID_ = :PROC_INST_ID_ ";
           SQLQuery query = session.createSQLQuery(sql);
            query.setParameter("PROC_INST_ID_", processId);
            List<Object[]> list = query.list();

            for (int i = 0; i < list.size(); i++){
                Object[] obj = list.get(i);
                CorporateCaseLifeCycle caseLifeCycleDto = new CorporateCaseLifeCycle();

                // Assigne
                if (obj[0] != null){
                    caseLifeCycleDto.setAssigne(obj[0].toString());
                }

                // StartDate
                if (obj[1] != null){
                    // The start time is kept as the toString of the column value, and the
                    // controller parses this text to sort the rows.
                    caseLifeCycleDto.setStartDate(obj[1].toString());
                }

                // EndDate
                if (obj[2] != null){
                    caseLifeCycleDto.setEndDate(obj[2].toString());
                } else {
                    // A task with no end time gets an empty string, so the end date is never null.
                    caseLifeCycleDto.setEndDate("");
                }

                // Duration
                if (obj[3] != null){
                    // obj[3] is already non-null here, so the second clause alone makes this
                    // condition true, and every non-null duration is formatted.
                    if (obj[3] != "0" || obj[3] != null || obj[3] != "null" || obj[3] != "") {
                        //CalculateDuration
                        int duration = 0;
                        try{
                            // A value that does not parse as an int, including one beyond int
                            // range, is printed and leaves duration at 0, which formats as 00h 00m
                            // 00s.
                            duration = Integer.parseInt(obj[3].toString());
                        } catch(Exception e){
                            e.printStackTrace();
                        }

                        // Duration is read as milliseconds and split with integer division. For
                        // 3723000: seconds = 3723 % 60 = 3, minutes = 62 % 60 = 2, hours = 1,
                        // giving 01h 02m 03s. Math.floor has no effect on these already truncated
                        // ints. Hours are not wrapped, and each part is padded to at least two
                        // digits.
                        int seconds = (int)Math.floor((duration / 1000) % 60);
                        int minutes = (int)Math.floor((duration / (1000 * 60)) % 60);
                        int hours   = (int)Math.floor(duration / (1000 * 60 * 60));
                        String h = hours < 10 ? "0"+hours : ""+hours;
                        String m = minutes < 10 ? "0"+minutes : ""+minutes;
                        String s = seconds < 10 ? "0"+seconds : ""+seconds;
                        String d = h + "h " + m + "m " + s + "s";

                        caseLifeCycleDto.setDuration(d);
                    }
                } else {
                    // A missing duration is stored as the bare string 0, not in the h m s form.
                    caseLifeCycleDto.setDuration("0");
                }

                //Category Code
                if (obj[4] != null){
                    caseLifeCycleDto.setCategory(obj[4].toString());
                }

                //CategoryName
                if (obj[7] != null && !obj[7].toString().trim().isEmpty()){
                    // A null or blank task name becomes a dash, so the category name is never null
                    // or empty.
                    caseLifeCycleDto.setCategoryName(obj[7].toString());
                } else {
                    caseLifeCycleDto.setCategoryName("-");
                }

                //Employee
                if (obj[6] != null){
                    caseLifeCycleDto.setEmpid(obj[6].toString());
                }

                //User Name
                if (obj[5] != null){
                    caseLifeCycleDto.setUname(obj[5].toString());
                }

                corporateCaseLifeCycles.add(caseLifeCycleDto);

            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return corporateCaseLifeCycles;
    }

    /**
     * Tries the corporate tables first, joining general information to the corporate task tracker
     * on corporate_id and filtering by case_no. An exception there, such as uniqueResult finding
     * more than one row, is printed and treated as no match. A case that exists but has no tracker
     * row also gives null because of the LEFT JOIN. Either way the lookup moves on to the retail
     * tables.
     */
    public String getProcessIdByCaseNo(String caseNo){
        Session session = entityManager.unwrap(Session.class);
        String processId = null;

        try {
            String sql = "SELECT TRKR.proc_id " +
                    "FROM los_corporate_api_uttara.general_information LGI " +
                    "         LEFT JOIN los_corporate_api_uttara.los_tb_m_tsk_trkr TRKR ON TRKR.loan_corporate_id = LGI.corporate_id " +
                    "WHERE case_no = :caseNo";

            SQLQuery query = session.createSQLQuery(sql);
            query.setParameter("caseNo", caseNo);
            processId = (String) query.uniqueResult();

        } catch (Exception e){
            e.printStackTrace();
        }

        if ( processId == null ) {
            // The retail lookup has no try block, so its exceptions, including more than one
            // matching row, propagate to the caller.
            String sql = " SELECT TRKR.proc_id  FROM los_retail_api_uttara.loan_general_info LGI           LEFT JOIN los_retail_api_uttara.los_tb_m_tsk_trkr TRKR ON TRKR.loan_id = LGI.id  WHERE case_number = :caseNo";

            SQLQuery query = session.createSQLQuery(sql);
            query.setParameter("caseNo", caseNo);
            processId = (String) query.uniqueResult();
        }


        return processId;
    }

    /**
     * Rewrites each DTO's duration in place, from raw milliseconds to the h m s text, and returns
     * the same list. It expects raw millisecond strings. A null or already formatted value fails
     * to parse, is printed, and becomes 00h 00m 00s.
     */
    public List<CorporateCaseLifeCycle> addUserNameInListById(List<CorporateCaseLifeCycle> dtos){

        for (int i = 0; i < dtos.size(); i++) {
            CorporateCaseLifeCycle dto = dtos.get(i);

            // Joined with ||, these clauses let every DTO through, whatever its duration holds.
            if ( dto.getDuration() != "0" || dto.getDuration() != null || dto.getDuration() != "null" || dto.getDuration() != "" ){
                //CalculateDuration
                int duration = 0;
                try{
                    duration = Integer.parseInt(dto.getDuration());
                } catch(Exception e){
                    e.printStackTrace();
                }

                // Same millisecond split as in the row mapper above: 90000 gives 00h 01m 30s.
                int seconds = (int)Math.floor((duration / 1000) % 60);
                int minutes = (int)Math.floor((duration / (1000 * 60)) % 60);
                int hours   = (int)Math.floor(duration / (1000 * 60 * 60));

                String h = hours < 10 ? "0"+hours : ""+hours;
                String m = minutes < 10 ? "0"+minutes : ""+minutes;
                String s = seconds < 10 ? "0"+seconds : ""+seconds;

                String d = h + "h " + m + "m " + s + "s";

                dto.setDuration(d);
            }
        }

        return dtos;

    }

    /**
     * Runs one query per DTO against lms_tb_m_task by category. When a name comes back, it is
     * stored as the category name, and the category is set back to the value it already had. If
     * the query for a DTO fails, for example because several tasks share the category, the error
     * is printed and that DTO is left unchanged while the loop continues.
     */
    public List<CorporateCaseLifeCycle> addCurrentStatusOfLoanById(List<CorporateCaseLifeCycle> dtos){
        Session session = entityManager.unwrap(Session.class);

        for (int i = 0; i < dtos.size(); i++) {
            CorporateCaseLifeCycle dto = dtos.get(i);

            try{
                // The table name has no schema prefix, so it resolves against the connection's
                // default schema, unlike the fully qualified names in the other queries.
                String sql = "select name from lms_tb_m_task where category = :category";

                SQLQuery query = session.createSQLQuery(sql);
                // String.valueOf turns a null category into the text null, which is then bound as
                // the parameter.
                query.setParameter("category", String.valueOf(dto.getCategory()));
                String categoryName = dto.getCategory();
                Object taskName = query.uniqueResult();

                if ( taskName != null) {
                    dto.setCategory(categoryName);
                    dto.setCategoryName(taskName.toString());
                }
            }catch(Exception e){
                e.printStackTrace();
            }

        }
        return dtos;
    }


    /**
     * Returns the loan_type_name of the retail loan with this case number as text. It returns null
     * when no row matches, when the value is null, or when the query fails, for instance on
     * duplicate case numbers.
     */
    public String findLoanByCaseNo(String caseNo){
        Session session = entityManager.unwrap(Session.class);

        try {
            String sql = "SELECT LGI.loan_type_name FROM los_retail_api_uttara.loan_general_info LGI WHERE LGI.case_number = :caseNumber";
            SQLQuery query = session.createSQLQuery(sql);
            query.setParameter("caseNumber", caseNo);
            Object result = query.uniqueResult();

            if (result == null){
                return null;
            }
            return result.toString();
        } catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }



}
