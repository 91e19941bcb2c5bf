/*
 * Carries the main rental verification visit record for one customer between the browser, this
 * gateway and the card service: the site visit answer, who conducted it, the visit date, the
 * office setup and overall comments, plus the ids. On save the controller fills the audit fields
 * inherited from BaseInfo, choosing created or modified stamps by whether rentId is null, and it
 * binds the service's reply back into this type. equals, hashCode and toString read through the
 * getters over the seven fields declared here.
 */
package com.miterex.cardgateway.branchverification.rentalincomeverification;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;

/**
 * Unknown properties in the card service's reply are dropped, so extra keys from that side do not
 * make the controller's binding fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RentalVrDto extends BaseInfo {

    /**
     * Null marks a record not yet saved; the controller treats any non-null value as an update and
     * stamps the modified fields rather than the created ones.
     */
    private Long rentId;

    /**
     * Customer id; the view endpoint looks records up by a customer id passed as cid, not by
     * rentId.
     */
    private Long customerId;

    private String rentalSiteVisit;

    private String rentalVisitCondBy;

    /**
     * Held as a String rather than a date type, so the value is not parsed into a date in this
     * class.
     */
    @JsonFormat(pattern = "DD/MM/YYYY")
    private String rentalVisitDate;

    private String rentalOfficeSetup;

    private String rentalOverallComments;

    public Long getRentId() {
        return rentId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getRentalSiteVisit() {
        return rentalSiteVisit;
    }

    public String getRentalVisitCondBy() {
        return rentalVisitCondBy;
    }

    public String getRentalVisitDate() {
        return rentalVisitDate;
    }

    public String getRentalOfficeSetup() {
        return rentalOfficeSetup;
    }

    public String getRentalOverallComments() {
        return rentalOverallComments;
    }

    public void setRentId(Long rentId) {
        this.rentId = rentId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setRentalSiteVisit(String rentalSiteVisit) {
        this.rentalSiteVisit = rentalSiteVisit;
    }

    public void setRentalVisitCondBy(String rentalVisitCondBy) {
        this.rentalVisitCondBy = rentalVisitCondBy;
    }

    public void setRentalVisitDate(String rentalVisitDate) {
        this.rentalVisitDate = rentalVisitDate;
    }

    public void setRentalOfficeSetup(String rentalOfficeSetup) {
        this.rentalOfficeSetup = rentalOfficeSetup;
    }

    public void setRentalOverallComments(String rentalOverallComments) {
        this.rentalOverallComments = rentalOverallComments;
    }

    /**
     * Null-safe comparison, field by field in declaration order, over the declared fields only;
     * inherited audit fields such as the created and modified stamps do not affect the result.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RentalVrDto)) return false;
        final RentalVrDto other = (RentalVrDto) o;
        // Asking the other side's canEqual keeps the relation symmetric when a subclass narrows
        // canEqual.
        if (!other.canEqual((Object) this)) return false;
        final Object this$rentId = this.getRentId();
        final Object other$rentId = other.getRentId();
        if (this$rentId == null ? other$rentId != null : !this$rentId.equals(other$rentId)) return false;
        final Object this$customerId = this.getCustomerId();
        final Object other$customerId = other.getCustomerId();
        if (this$customerId == null ? other$customerId != null : !this$customerId.equals(other$customerId))
            return false;
        final Object this$rentalSiteVisit = this.getRentalSiteVisit();
        final Object other$rentalSiteVisit = other.getRentalSiteVisit();
        if (this$rentalSiteVisit == null ? other$rentalSiteVisit != null : !this$rentalSiteVisit.equals(other$rentalSiteVisit))
            return false;
        final Object this$rentalVisitCondBy = this.getRentalVisitCondBy();
        final Object other$rentalVisitCondBy = other.getRentalVisitCondBy();
        if (this$rentalVisitCondBy == null ? other$rentalVisitCondBy != null : !this$rentalVisitCondBy.equals(other$rentalVisitCondBy))
            return false;
        final Object this$rentalVisitDate = this.getRentalVisitDate();
        final Object other$rentalVisitDate = other.getRentalVisitDate();
        if (this$rentalVisitDate == null ? other$rentalVisitDate != null : !this$rentalVisitDate.equals(other$rentalVisitDate))
            return false;
        final Object this$rentalOfficeSetup = this.getRentalOfficeSetup();
        final Object other$rentalOfficeSetup = other.getRentalOfficeSetup();
        if (this$rentalOfficeSetup == null ? other$rentalOfficeSetup != null : !this$rentalOfficeSetup.equals(other$rentalOfficeSetup))
            return false;
        final Object this$rentalOverallComments = this.getRentalOverallComments();
        final Object other$rentalOverallComments = other.getRentalOverallComments();
        if (this$rentalOverallComments == null ? other$rentalOverallComments != null : !this$rentalOverallComments.equals(other$rentalOverallComments))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof RentalVrDto;
    }

    /**
     * Uses the same field order as equals: start at 1, multiply by 59 and add each field's hash,
     * or 43 for null; with every field null the first two steps give 1*59+43=102 and
     * 102*59+43=6061.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $rentId = this.getRentId();
        result = result * PRIME + ($rentId == null ? 43 : $rentId.hashCode());
        final Object $customerId = this.getCustomerId();
        result = result * PRIME + ($customerId == null ? 43 : $customerId.hashCode());
        final Object $rentalSiteVisit = this.getRentalSiteVisit();
        result = result * PRIME + ($rentalSiteVisit == null ? 43 : $rentalSiteVisit.hashCode());
        final Object $rentalVisitCondBy = this.getRentalVisitCondBy();
        result = result * PRIME + ($rentalVisitCondBy == null ? 43 : $rentalVisitCondBy.hashCode());
        final Object $rentalVisitDate = this.getRentalVisitDate();
        result = result * PRIME + ($rentalVisitDate == null ? 43 : $rentalVisitDate.hashCode());
        final Object $rentalOfficeSetup = this.getRentalOfficeSetup();
        result = result * PRIME + ($rentalOfficeSetup == null ? 43 : $rentalOfficeSetup.hashCode());
        final Object $rentalOverallComments = this.getRentalOverallComments();
        result = result * PRIME + ($rentalOverallComments == null ? 43 : $rentalOverallComments.hashCode());
        return result;
    }

    /**
     * Nulls print as "null" and strings print unquoted, so an empty comment shows nothing after
     * the equals sign while a missing one shows null.
     */
    public String toString() {
        return "RentalVrDto(rentId=" + this.getRentId() + ", customerId=" + this.getCustomerId() + ", rentalSiteVisit=" + this.getRentalSiteVisit() + ", rentalVisitCondBy=" + this.getRentalVisitCondBy() + ", rentalVisitDate=" + this.getRentalVisitDate() + ", rentalOfficeSetup=" + this.getRentalOfficeSetup() + ", rentalOverallComments=" + this.getRentalOverallComments() + ")";
    }
}
