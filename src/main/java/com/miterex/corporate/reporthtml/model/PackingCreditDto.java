/*
 * Pairs a name with a list of PackingCreditProject rows. Value equality, hashing and the text form
 * are all taken over these two fields.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.PackingCreditProject;

import java.util.ArrayList;
import java.util.List;

public class PackingCreditDto {
  String name;
  /**
   * Begins as an empty ArrayList, so callers can add rows straight away.
   * setPackingCreditProjectList swaps in the caller's own list instance rather than a copy.
   */
  List<PackingCreditProject> packingCreditProjectList = new ArrayList<>();

  public String getName() {
    return name;
  }

  public List<PackingCreditProject> getPackingCreditProjectList() {
    return packingCreditProjectList;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPackingCreditProjectList(List<PackingCreditProject> packingCreditProjectList) {
    this.packingCreditProjectList = packingCreditProjectList;
  }

  /**
   * The name is compared null-safely first, then the lists through List.equals. That requires the
   * same size and pairwise-equal elements at each index, so the order of rows matters.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof PackingCreditDto)) return false;
    final PackingCreditDto other = (PackingCreditDto) o;
    if (!other.canEqual(this)) return false;
    final Object this$name = this.getName();
    final Object other$name = other.getName();
    if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
    final Object this$packingCreditProjectList = this.getPackingCreditProjectList();
    final Object other$packingCreditProjectList = other.getPackingCreditProjectList();
    if (this$packingCreditProjectList == null ? other$packingCreditProjectList != null : !this$packingCreditProjectList.equals(other$packingCreditProjectList))
      return false;
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof PackingCreditDto;
  }

  /**
   * With the default empty list and a null name, the result is (1*59+43)*59 + 1 = 6019, since an
   * empty list hashes to 1. Any change to the name or the list contents changes the value.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $name = this.getName();
    result = result * PRIME + ($name == null ? 43 : $name.hashCode());
    final Object $packingCreditProjectList = this.getPackingCreditProjectList();
    result = result * PRIME + ($packingCreditProjectList == null ? 43 : $packingCreditProjectList.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "PackingCreditDto(name=" + this.getName() + ", packingCreditProjectList=" + this.getPackingCreditProjectList() + ")";
  }
}
