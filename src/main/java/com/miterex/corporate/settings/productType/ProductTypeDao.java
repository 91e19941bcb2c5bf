/*
 * A Spring Data repository whose derived finders match exact flag values; the single-entity
 * findById returns the entity directly, or null when no row matches.
 */
package com.miterex.corporate.settings.productType;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ProductTypeDao extends JpaRepository<ProductType, Long> {
    ProductType findById(Long id);
    List<ProductType> findAllByEnabled(boolean enabled);
    List<ProductType> findAllByDeleted(boolean deleted);
}
