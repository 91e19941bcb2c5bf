/*
 * Holds the product type rules on top of ProductTypeDao. A save creates or updates depending on
 * whether an id is present, and a delete only sets the deleted flag. Audit fields are stamped with
 * the id of the logged-in user from the Spring Security context. Each method catches every
 * exception, prints it, and returns false or null instead of throwing, so callers must handle
 * those results.
 */
package com.miterex.corporate.settings.productType;

import com.miterex.user.UserPrincipal;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

@Service
public class ProductTypeService {

    @Autowired
    private ProductTypeDao dao;

    public boolean createProductType(ProductType entity){
        try {
            // This needs an authenticated request whose principal is a UserPrincipal; otherwise
            // the cast or the call throws and the method returns false.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            if(entity.getId() != null){
                // The stored row is loaded and only the editable fields are copied onto it, so the
                // creation date, creator and deleted flag survive an edit.
                ProductType existingProductType = dao.findById(entity.getId());
                if(existingProductType == null){
                    return false;
                }
                existingProductType.setProductTypeName(entity.getProductTypeName());
                existingProductType.setProductTypeCode(entity.getProductTypeCode());
                existingProductType.setDescription(entity.getDescription());
                existingProductType.setEnabled(entity.isEnabled());
                existingProductType.setModifiedDate(new Date());
                existingProductType.setModifiedBy(String.valueOf(user.getId()));
                dao.save(existingProductType);
                return true;
            }else{
                // A new entity keeps the primitive default deleted=false, so it shows up in the
                // non-deleted lists right away.
                entity.setCreatedDate(new Date());
                entity.setCreatedBy(String.valueOf(user.getId()));
                dao.save(entity);
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    public ProductType getSingleProductTypeEntity(Long id){
        try {
            return dao.findById(id);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public List<ProductType> getActiveProductTypeList(){
        try {
            List<ProductType> activeList = dao.findAllByEnabled(true);
            if(activeList != null){
                List<ProductType> nonDeletedList = dao.findAllByDeleted(false);
                // Keeps only enabled rows whose id also appears among the non-deleted rows. For
                // example, enabled ids {1,2,3} and non-deleted ids {2,3,4} leave {2,3}. Each
                // element is compared against the whole second list.
                activeList.removeIf(p -> nonDeletedList.stream().noneMatch(n -> n.getId().equals(p.getId())));
                activeList.sort(Comparator.comparing(ProductType::getProductTypeName, String.CASE_INSENSITIVE_ORDER));
            }
            return activeList;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public List<ProductType> getNonDeletedProductTypeList(){
        try {
            // This returns disabled types as well, so the list page shows every type that has not
            // been deleted.
            return dao.findAllByDeleted(false);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public List<ProductType> getAllProductType(){
        try {
            // Includes soft-deleted rows, since no flag is filtered.
            return dao.findAll();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public boolean deleteProductType(Long id){
        try {
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            ProductType existingProduct = dao.findById(id);

            if(existingProduct == null){
                return false;
            }

            // Soft delete: the row is kept and marked deleted, with the modifier and time recorded
            // for the audit trail.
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
