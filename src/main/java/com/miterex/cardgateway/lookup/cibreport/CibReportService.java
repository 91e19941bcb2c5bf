/*
 * Wraps the repository, picks insert or update from whether the id is null, and converts a failure
 * into a JPA or Hibernate exception after printing its stack trace. Callers see NoResultException
 * from reads and removal, and PersistentObjectException from saving.
 */
package com.miterex.cardgateway.lookup.cibreport;

import java.util.List;

import javax.persistence.NoResultException;

import org.hibernate.PersistentObjectException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CibReportService {
	
	@Autowired
	CibReportRepository repository;
	
	public List<CibReportEntity> List() {
        try {
            return  repository.list();
        } catch (Exception e) {
            e.printStackTrace();
            throw new NoResultException(e.getCause().toString());
        }
    }

    public void saveOrUpdate(CibReportEntity obj) {
        try {
            // A null id means a new report to persist, and any other id is merged as an update.
            if (obj.getCibReportId() == null)
                repository.save(obj);
            else
                repository.update(obj);
        } catch (Exception e) {
            e.printStackTrace();
            throw new PersistentObjectException(e.getCause().toString());
        }
    }
    
    public CibReportEntity findById(int id) {
        try {
            return repository.findById(id);
        } catch (Exception e) {
            e.printStackTrace();
            // The message uses the cause when there is one, and otherwise the caught exception
            // itself.
            throw new NoResultException(String.valueOf(e.getCause() != null ? e.getCause() : e));
        }
    }
    
    public void removeById(int id) {
        // A missing id ends here with the NoResultException thrown by findById. A found report is
        // looked up again and then soft-deleted.
        if(findById(id) !=null){
        try {
            repository.remove(findById(id));
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new NoResultException(ex.getCause().toString());
        }
        }
    }
    
    public List<CibReportEntity> getCIBRepListByCDI(String cdi) 
    {
    	// A non-numeric cdi makes parseInt throw NumberFormatException before any query runs.
    	return repository.listByCardID(Integer.parseInt(cdi));
    }
    
    public CibReportEntity getByCardId(int id) 
    {
    	// Returns null for a card with no live report and throws when the card has more than one.
    	return repository.getByCardId(id);
    }
    
    
}
