/*
 * Rewrites a branch-keyed report map so that its outer keys are branch names instead of branch
 * ids. It runs one native SQL lookup per entry through the Hibernate Session behind the JPA
 * EntityManager and carries the inner maps over unchanged.
 */
package com.miterex.retail.reports;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.persistence.EntityManager;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class RetailBranchReportDao {

    @Autowired
    private EntityManager entityManager;
    public Map<String,Map<String,Map<String,Integer>>> branchNameById(Map<String,Map<String,Map<String,Integer>>>fmap)
    {
        Session session = 
                entityManager.unwrap( Session.class );

        // Insertion order follows the input map's iteration; two ids that resolve to the same name
        // leave only the later entry.
        Map<String,Map<String,Map<String,Integer>>>finalMap =
        new LinkedHashMap<>();
        for(Map.Entry<String,Map<String,Map<String,Integer>>> m : fmap.entrySet() )
        {
            Map<String,Map<String,Integer>>withValue=m.getValue();
            String branchid = m.getKey().toString();
          try
          {
              String sql= "select branch_name from los_tb_s_branch where branch_id="+branchid;
              SQLQuery query=
                      session.createSQLQuery(sql);
              branchid=query.uniqueResult().toString();
              finalMap.put(branchid,withValue);
          }
          catch (Exception e)
          {
              // A failed lookup, such as no matching row making uniqueResult null, is printed,
              // that entry is skipped and the loop continues.
              e.printStackTrace();
          }

        }
        return finalMap;
    }

}
