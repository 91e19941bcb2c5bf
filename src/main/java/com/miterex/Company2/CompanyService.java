/*
 * Reads and writes company records through CompanyRepository, treating the row with the lowest
 * companyId as the single current company. Each getter runs its own lookup, so two calls may see
 * different rows if data changes between them.
 */
package com.miterex.Company2;

import com.miterex.base.helper.ImageSaver;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class CompanyService {
    @Autowired
    private CompanyRepository companyRepository;

    @Autowired
    private ImageSaver imageSaver;

    public void saveCompany(CompanyEntity companyEntity) {
        companyRepository.save(companyEntity);
    }

    public CompanyEntity getCompany() {
        // The lowest companyId wins, so any extra rows are ignored; with no rows the caller gets
        // null.
        return companyRepository.findFirstByOrderByCompanyIdAsc().orElse(null);
    }


    public void saveImage(MultipartFile multipartFile) {
    }

    public String getCompanyName() {
        Optional<CompanyEntity> companyEntityOptional = companyRepository.findFirstByOrderByCompanyIdAsc();
        return companyEntityOptional.map(CompanyEntity::getName).orElse(null);
    }

    public String getCompanyLogoUrl() {
        Optional<CompanyEntity> companyEntityOptional = companyRepository.findFirstByOrderByCompanyIdAsc();
        return companyEntityOptional.map(CompanyEntity::getLogoUrl).orElse(null);
    }

    /**
     * Optional.map turns a null logo into an empty Optional, so the default path is returned both
     * when no company exists and when the first company has no logo.
     */
    public String getCompanyLogo() {
        return companyRepository.findFirstByOrderByCompanyIdAsc()
                .map(CompanyEntity::getLogo)
                .orElse("/images/logo.jpg");
    }
}
