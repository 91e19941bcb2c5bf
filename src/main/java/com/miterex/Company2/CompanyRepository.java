package com.miterex.Company2;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

/**
 * Optional return types mean at most one row is expected; Spring Data throws if a derived query
 * matches several.
 */
@Repository
public interface CompanyRepository extends JpaRepository<CompanyEntity, Integer> {
    // Method to find the first company by ascending order of companyId
    Optional<CompanyEntity> findFirstByOrderByCompanyIdAsc();
    Optional<CompanyEntity> findByName(String name);
    Optional<CompanyEntity> findByLogo(String logo);
}
