/*
 * Spring Data repository for product-type rows, with derived lookups by id and by each flag.
 */
package com.miterex.corporate.settings.pastPerformanceProductList;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface PastPerformanceProductListDao extends JpaRepository<PastPerformanceProductList, Long> {
    /**
     * Returns the entity or null when absent, and callers in the service check for null.
     */
    PastPerformanceProductList findById(Long Id);
    List<PastPerformanceProductList> findAllByEnabled(boolean val);
    /**
     * The service calls this with false to leave out soft-deleted rows.
     */
    List<PastPerformanceProductList> findAllByDeleted(boolean val);
}
