/*
 * Holds the general details of one corporate case as a mutable data bean: identifiers, branch and
 * customer references, proposal and received dates, classification objects, and loan and rating
 * status strings. Each instance field has a hand-written getter and setter that only reads or
 * assigns it, with no validation or defaulting, so any field stays null until set. Lombok's @Data
 * adds toString, equals and hashCode on top of these accessors.
 */
package com.miterex.corporate.corporateinfo;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.settings.companyIndustryType.CompanyIndustryType;
import com.miterex.corporate.settings.industrysector.IndustrySector;
import com.miterex.corporate.settings.legalStatus.LegalStatusDto;
import com.miterex.corporate.settings.proposaltype.ProposalTypeDto;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.format.annotation.DateTimeFormat;

@EqualsAndHashCode(callSuper = false)
@Data
public class GeneralInfo extends BaseInfo {

    /**
     * Boxed Integer, so it is null until set, and the generated equals treats two null ids as
     * matching.
     */
    private Integer corporateId;

    private static int counter = 0;

    private String caseNo;

    private String branchId;

    private String customerIDCBS;

    private String customerIDLOS;

    /**
     * Spring data binding parses this field from text as a four-digit year, two-digit month and
     * two-digit day joined by hyphens; text in another shape fails to bind.
     */
    @DateTimeFormat(pattern="yyyy-MM-dd")
    private Date proposalDate;

    /**
     * Held independently of the proposalTypeNew string below; no setter here keeps the two in
     * step.
     */
    private ProposalTypeDto proposalType;

    private String mainAccountName;

    /**
     * Object-typed fields like this one and the two after it take part in the generated equals and
     * hashCode through their own equals and hashCode methods.
     */
    private IndustrySector industrySector;

    private CompanyIndustryType companyIndustryType;

    private LegalStatusDto legalStatus;

    private String accountNumber;

    private String areaOfOperation;

    private String companyKeyPerson;

    private String comKPDesig;

    private String companySize;

    private String procId;

    private String branchShortName;

    private String customerNameCBS;

    private String proposalTypeNew;

    private Date receivedDate;

    private Date querySentOnDate;

    private String ratingStatus;

    private String loanTypeName;

    private String loanStatus;

    public GeneralInfo() {
        this.counter = counter++;
    }

    /**
     * Hand-written getters like this one return the field as stored, so Lombok generates none of
     * them, and a field that was never set comes back as null.
     */
    public Integer getCorporateId() {
        return corporateId;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getCustomerIDCBS() {
        return customerIDCBS;
    }

    public String getCustomerIDLOS() {
        return customerIDLOS;
    }

    public Date getProposalDate() {
        return proposalDate;
    }

    public ProposalTypeDto getProposalType() {
        return proposalType;
    }

    public String getMainAccountName() {
        return mainAccountName;
    }

    public IndustrySector getIndustrySector() {
        return industrySector;
    }

    public CompanyIndustryType getCompanyIndustryType() {
        return companyIndustryType;
    }

    public LegalStatusDto getLegalStatus() {
        return legalStatus;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAreaOfOperation() {
        return areaOfOperation;
    }

    public String getCompanyKeyPerson() {
        return companyKeyPerson;
    }

    public String getComKPDesig() {
        return comKPDesig;
    }

    public String getCompanySize() {
        return companySize;
    }

    public String getProcId() {
        return procId;
    }

    public String getBranchShortName() {
        return branchShortName;
    }

    public String getCustomerNameCBS() {
        return customerNameCBS;
    }

    public String getProposalTypeNew() {
        return proposalTypeNew;
    }

    public Date getReceivedDate() {
        return receivedDate;
    }

    public Date getQuerySentOnDate() {
        return querySentOnDate;
    }

    public String getRatingStatus() {
        return ratingStatus;
    }

    public String getLoanTypeName() {
        return loanTypeName;
    }

    public String getLoanStatus() {
        return loanStatus;
    }

    /**
     * Setters from here on assign without checks, so null or blank values are accepted and
     * overwrite any earlier value.
     */
    public void setCorporateId(Integer corporateId) {
        this.corporateId = corporateId;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setCustomerIDCBS(String customerIDCBS) {
        this.customerIDCBS = customerIDCBS;
    }

    public void setCustomerIDLOS(String customerIDLOS) {
        this.customerIDLOS = customerIDLOS;
    }

    public void setProposalDate(Date proposalDate) {
        this.proposalDate = proposalDate;
    }

    public void setProposalType(ProposalTypeDto proposalType) {
        this.proposalType = proposalType;
    }

    public void setMainAccountName(String mainAccountName) {
        this.mainAccountName = mainAccountName;
    }

    public void setIndustrySector(IndustrySector industrySector) {
        this.industrySector = industrySector;
    }

    public void setCompanyIndustryType(CompanyIndustryType companyIndustryType) {
        this.companyIndustryType = companyIndustryType;
    }

    public void setLegalStatus(LegalStatusDto legalStatus) {
        this.legalStatus = legalStatus;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAreaOfOperation(String areaOfOperation) {
        this.areaOfOperation = areaOfOperation;
    }

    public void setCompanyKeyPerson(String companyKeyPerson) {
        this.companyKeyPerson = companyKeyPerson;
    }

    public void setComKPDesig(String comKPDesig) {
        this.comKPDesig = comKPDesig;
    }

    public void setCompanySize(String companySize) {
        this.companySize = companySize;
    }

    public void setProcId(String procId) {
        this.procId = procId;
    }

    public void setBranchShortName(String branchShortName) {
        this.branchShortName = branchShortName;
    }

    public void setCustomerNameCBS(String customerNameCBS) {
        this.customerNameCBS = customerNameCBS;
    }

    public void setProposalTypeNew(String proposalTypeNew) {
        this.proposalTypeNew = proposalTypeNew;
    }

    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }

    public void setQuerySentOnDate(Date querySentOnDate) {
        this.querySentOnDate = querySentOnDate;
    }

    public void setRatingStatus(String ratingStatus) {
        this.ratingStatus = ratingStatus;
    }

    public void setLoanTypeName(String loanTypeName) {
        this.loanTypeName = loanTypeName;
    }

    public void setLoanStatus(String loanStatus) {
        this.loanStatus = loanStatus;
    }
}
