/*
 * Groups a name, two text totals and a list of OdOutstandingProjection rows. Nothing here computes
 * finalSumOutstanding or finalSumLimit from the list, so whoever fills the object must keep them
 * consistent. equals, hashCode and toString cover all four fields in declaration order.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.OdOutstandingProjection;

import java.util.ArrayList;
import java.util.List;

public class OdOutstandingDto {
  String name;
  /**
   * These totals are Strings, so they are compared as exact text and never summed or parsed in
   * this class.
   */
  String finalSumOutstanding;
  String finalSumLimit;
  /**
   * Initialised to an empty ArrayList, so the getter returns a usable list unless a setter passes
   * null. The setter keeps the caller's list reference, so that list is shared, not copied.
   */
  List<OdOutstandingProjection> odOutstandingProjectionList = new ArrayList<>();

  public String getName() {
    return name;
  }

  public String getFinalSumOutstanding() {
    return finalSumOutstanding;
  }

  public String getFinalSumLimit() {
    return finalSumLimit;
  }

  public List<OdOutstandingProjection> getOdOutstandingProjectionList() {
    return odOutstandingProjectionList;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setFinalSumOutstanding(String finalSumOutstanding) {
    this.finalSumOutstanding = finalSumOutstanding;
  }

  public void setFinalSumLimit(String finalSumLimit) {
    this.finalSumLimit = finalSumLimit;
  }

  public void setOdOutstandingProjectionList(List<OdOutstandingProjection> odOutstandingProjectionList) {
    this.odOutstandingProjectionList = odOutstandingProjectionList;
  }

  /**
   * Checks name, both totals, then the list, each null-safely, returning false at the first
   * difference. The list comparison is order-sensitive and relies on each projection's equals.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof OdOutstandingDto)) return false;
    final OdOutstandingDto other = (OdOutstandingDto) o;
    if (!other.canEqual(this)) return false;
    final Object this$name = this.getName();
    final Object other$name = other.getName();
    if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
    final Object this$finalSumOutstanding = this.getFinalSumOutstanding();
    final Object other$finalSumOutstanding = other.getFinalSumOutstanding();
    if (this$finalSumOutstanding == null ? other$finalSumOutstanding != null : !this$finalSumOutstanding.equals(other$finalSumOutstanding))
      return false;
    final Object this$finalSumLimit = this.getFinalSumLimit();
    final Object other$finalSumLimit = other.getFinalSumLimit();
    if (this$finalSumLimit == null ? other$finalSumLimit != null : !this$finalSumLimit.equals(other$finalSumLimit))
      return false;
    final Object this$odOutstandingProjectionList = this.getOdOutstandingProjectionList();
    final Object other$odOutstandingProjectionList = other.getOdOutstandingProjectionList();
    if (this$odOutstandingProjectionList == null ? other$odOutstandingProjectionList != null : !this$odOutstandingProjectionList.equals(other$odOutstandingProjectionList))
      return false;
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof OdOutstandingDto;
  }

  /**
   * Starts at 1 and folds in each field as result * 59 + hash, using 43 for null. With all four
   * null and the list also set to null, this gives 102, then 6061, then 357642, then 21100921.
   * Rows added to the list change the hash, so a stored key must not be mutated.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $name = this.getName();
    result = result * PRIME + ($name == null ? 43 : $name.hashCode());
    final Object $finalSumOutstanding = this.getFinalSumOutstanding();
    result = result * PRIME + ($finalSumOutstanding == null ? 43 : $finalSumOutstanding.hashCode());
    final Object $finalSumLimit = this.getFinalSumLimit();
    result = result * PRIME + ($finalSumLimit == null ? 43 : $finalSumLimit.hashCode());
    final Object $odOutstandingProjectionList = this.getOdOutstandingProjectionList();
    result = result * PRIME + ($odOutstandingProjectionList == null ? 43 : $odOutstandingProjectionList.hashCode());
    return result;
  }

  /**
   * The list prints using each element's toString inside brackets.
   */
  @Override
  public String toString() {
    return "OdOutstandingDto(name=" + this.getName() + ", finalSumOutstanding=" + this.getFinalSumOutstanding() + ", finalSumLimit=" + this.getFinalSumLimit() + ", odOutstandingProjectionList=" + this.getOdOutstandingProjectionList() + ")";
  }
}
