/*
 * Carries the from and to dates of the month-wise approval report request; the controller
 * serializes it as the body sent to the card service. Both bounds are free text, with no parsing,
 * range or order check here, and either may be null.
 */
package com.miterex.report.monthWiseApprovalReport;

import lombok.Data;

@Data
public class MonthWiseApprovalReportReqDto {
    /**
     * Lower bound as text; nothing here checks its format or that it precedes the upper bound.
     */
    private String monthWiseApprRptDateFrom;
    private String monthWiseApprRptDateTo;

    public String getMonthWiseApprRptDateFrom() {
        return this.monthWiseApprRptDateFrom;
    }

    public String getMonthWiseApprRptDateTo() {
        return this.monthWiseApprRptDateTo;
    }

    public void setMonthWiseApprRptDateFrom(String monthWiseApprRptDateFrom) {
        this.monthWiseApprRptDateFrom = monthWiseApprRptDateFrom;
    }

    public void setMonthWiseApprRptDateTo(String monthWiseApprRptDateTo) {
        this.monthWiseApprRptDateTo = monthWiseApprRptDateTo;
    }

    /**
     * Equal when both dates match, with two nulls counting as equal and a null against a non-null
     * as different.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MonthWiseApprovalReportReqDto)) return false;
        final MonthWiseApprovalReportReqDto other = (MonthWiseApprovalReportReqDto) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$monthWiseApprRptDateFrom = this.getMonthWiseApprRptDateFrom();
        final Object other$monthWiseApprRptDateFrom = other.getMonthWiseApprRptDateFrom();
        if (this$monthWiseApprRptDateFrom == null ? other$monthWiseApprRptDateFrom != null : !this$monthWiseApprRptDateFrom.equals(other$monthWiseApprRptDateFrom))
            return false;
        final Object this$monthWiseApprRptDateTo = this.getMonthWiseApprRptDateTo();
        final Object other$monthWiseApprRptDateTo = other.getMonthWiseApprRptDateTo();
        if (this$monthWiseApprRptDateTo == null ? other$monthWiseApprRptDateTo != null : !this$monthWiseApprRptDateTo.equals(other$monthWiseApprRptDateTo))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MonthWiseApprovalReportReqDto;
    }

    /**
     * Starts at 1, then for each date computes result * 59 plus its hash, using 43 for null. With
     * both dates null, this gives 1 * 59 + 43 = 102, then 102 * 59 + 43 = 6061.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $monthWiseApprRptDateFrom = this.getMonthWiseApprRptDateFrom();
        result = result * PRIME + ($monthWiseApprRptDateFrom == null ? 43 : $monthWiseApprRptDateFrom.hashCode());
        final Object $monthWiseApprRptDateTo = this.getMonthWiseApprRptDateTo();
        result = result * PRIME + ($monthWiseApprRptDateTo == null ? 43 : $monthWiseApprRptDateTo.hashCode());
        return result;
    }

    /**
     * Prints both bounds; null ones appear as "null".
     */
    public String toString() {
        return "MonthWiseApprovalReportReqDto(monthWiseApprRptDateFrom=" + this.getMonthWiseApprRptDateFrom() + ", monthWiseApprRptDateTo=" + this.getMonthWiseApprRptDateTo() + ")";
    }
}
