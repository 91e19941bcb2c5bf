/*
 * Holds the read and write logic for past-performance product types on top of the repository.
 * Writes take the current user from the security context for audit stamps. Deletion only sets a
 * flag, and the list queries filter on that flag. Failures are caught and turned into false or
 * null return values.
 */
package com.miterex.corporate.settings.pastPerformanceProductList;

import com.miterex.user.UserPrincipal;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

@Service
public class PastPerformanceProductListService {
    @Autowired private PastPerformanceProductListDao dao;

    public boolean createProductType(PastPerformanceProductList entity){
        try {
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // For an update, copies only the editable fields onto the stored row, so its created
            // fields and deleted flag keep their stored values.
            if(entity.getId() != null){
                PastPerformanceProductList existingProductType = dao.findById(entity.getId());
                // An id with no stored row returns false and saves nothing.
                if(existingProductType == null) return false;
                existingProductType.setProductTypeName(entity.getProductTypeName());
                existingProductType.setProductTypeCode(entity.getProductTypeCode());
                existingProductType.setDescription(entity.getDescription());
                existingProductType.setEnabled(entity.isEnabled());
                existingProductType.setModifiedDate(new Date());
                existingProductType.setModifiedBy(String.valueOf(user.getId()));
                dao.save(existingProductType);
            }else {
                // A new row gets the created date and creator id before it is inserted.
                entity.setCreatedDate(new Date());
                entity.setCreatedBy(String.valueOf(user.getId()));
                dao.save(entity);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    public PastPerformanceProductList getSingleProductTypeEntity(Long id){
        try {
            return dao.findById(id);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public List<PastPerformanceProductList> getActiveProductTypeList(){
        try {
            // Filters in two steps, first by deleted in the query and then by enabled in memory;
            // for rows (enabled, deleted) = (true, false), (false, false) and (true, true), only
            // the first is returned.
            return dao.findAllByDeleted(false).stream()
                    .filter(p -> Boolean.TRUE.equals(p.isEnabled()))
                    .collect(Collectors.toList());
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public List<PastPerformanceProductList> getNonDeletedProductTypeList(){
        try {
            return dao.findAllByDeleted(false);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public List<PastPerformanceProductList> getAllProductType(){
        try {
            return dao.findAll();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public boolean deleteProductType(Long id){
        try {
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            PastPerformanceProductList existingProduct = dao.findById(id);
            if(existingProduct == null) return false;
            // Marks the row deleted rather than removing it, and records who did it and when.
            existingProduct.setDeleted(true);
            existingProduct.setModifiedBy(String.valueOf(user.getId()));
            existingProduct.setModifiedDate(new Date());
            dao.save(existingProduct);
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

}
