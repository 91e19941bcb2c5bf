/*
 * Holds one employee hierarchy entry as it moves between the form, the controller and the retail
 * backend: an employee id, a role, recommender and approver flags, a loan type and an amount
 * range. The audit setters the controller calls on save are not declared here and come through
 * BaseInfoDto.
 */
package com.miterex.retail.lookup.employeeHierarchy;

import com.miterex.retail.lookup.models.BaseInfoDto;

import java.beans.ConstructorProperties;

public class EmployeeHierarchyDto extends BaseInfoDto {

    /**
     * Null for an entry not yet saved; the controller's save uses this to choose between created
     * and modified audit fields.
     */
    private Long id;
    private String employeeId;
    private String empRoleForHierarchy;
    /**
     * Primitive flags default to false when a form or the JSON omits them, and they can never be
     * null.
     */
    private boolean recommender;
    private boolean approver;
    private String loanType;
    /**
     * Both limits are kept as text, so no numeric format and no lower-below-upper order is checked
     * here.
     */
    private String amountLowerLimit;
    private String amountUpperLimit;

    /**
     * Names the constructor parameters so tools that read this annotation, such as Jackson, can
     * bind properties to them by name. The names must stay in the same order as the parameters.
     */
    @ConstructorProperties({"id", "employeeId","empRoleForHierarchy","recommender","approver","loanType","amountLowerLimit","amountUpperLimit"})
    public EmployeeHierarchyDto(Long id, String employeeId, String empRoleForHierarchy, boolean recommender, boolean approver, String loanType, String amountLowerLimit, String amountUpperLimit) {
        this.id = id;
        this.employeeId = employeeId;
        this.empRoleForHierarchy = empRoleForHierarchy;
        this.recommender = recommender;
        this.approver = approver;
        this.loanType = loanType;
        this.amountLowerLimit = amountLowerLimit;
        this.amountUpperLimit = amountUpperLimit;
    }

    /**
     * Needed for the empty form in create and for Spring's binding of the submitted form.
     */
    public EmployeeHierarchyDto() {
    }

    public Long getId() {
        return id;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getEmpRoleForHierarchy() {
        return empRoleForHierarchy;
    }

    public boolean isRecommender() {
        return recommender;
    }

    public boolean isApprover() {
        return approver;
    }

    public String getLoanType() {
        return loanType;
    }

    public String getAmountLowerLimit() {
        return amountLowerLimit;
    }

    public String getAmountUpperLimit() {
        return amountUpperLimit;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setEmpRoleForHierarchy(String empRoleForHierarchy) {
        this.empRoleForHierarchy = empRoleForHierarchy;
    }

    public void setRecommender(boolean recommender) {
        this.recommender = recommender;
    }

    public void setApprover(boolean approver) {
        this.approver = approver;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public void setAmountLowerLimit(String amountLowerLimit) {
        this.amountLowerLimit = amountLowerLimit;
    }

    public void setAmountUpperLimit(String amountUpperLimit) {
        this.amountUpperLimit = amountUpperLimit;
    }

    /**
     * Prints only the fields declared in this class, not the inherited BaseInfoDto ones, because
     * it does not call super.toString().
     */
    @Override
    public String toString() {
        return "EmployeeHierarchyDto(" +
                "id=" + getId() +
                ", employeeId=" + getEmployeeId() +
                ", empRoleForHierarchy=" + getEmpRoleForHierarchy() +
                ", recommender=" + isRecommender() +
                ", approver=" + isApprover() +
                ", loanType=" + getLoanType() +
                ", amountLowerLimit=" + getAmountLowerLimit() +
                ", amountUpperLimit=" + getAmountUpperLimit() +
                ")";
    }
}
