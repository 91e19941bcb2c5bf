/*
 * Pairs a name with a list of LcosProjection rows. equals, hashCode and toString work on both the
 * name and the list.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.LcosProjection;

import java.util.ArrayList;
import java.util.List;

public class LcosDto {
  String name;
  /**
   * Starts as an empty ArrayList, so the getter returns a usable list until a setter replaces it.
   * The setter stores the given reference itself, so later changes to that list show up here.
   */
  List<LcosProjection> lcosProjectionList = new ArrayList<>();

  public String getName() {
    return name;
  }

  public List<LcosProjection> getLcosProjectionList() {
    return lcosProjectionList;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setLcosProjectionList(List<LcosProjection> lcosProjectionList) {
    this.lcosProjectionList = lcosProjectionList;
  }

  /**
   * The list part defers to List.equals, which compares size and then each element in order using
   * the elements' own equals. The same rows in a different order therefore make two instances
   * unequal.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof LcosDto)) return false;
    final LcosDto other = (LcosDto) o;
    if (!other.canEqual(this)) return false;
    final Object this$name = this.getName();
    final Object other$name = other.getName();
    if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
    final Object this$lcosProjectionList = this.getLcosProjectionList();
    final Object other$lcosProjectionList = other.getLcosProjectionList();
    if (this$lcosProjectionList == null ? other$lcosProjectionList != null : !this$lcosProjectionList.equals(other$lcosProjectionList))
      return false;
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof LcosDto;
  }

  /**
   * Hashing the list includes every element's hash, so adding a row to the list after storing the
   * object as a hash key changes its hash.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $name = this.getName();
    result = result * PRIME + ($name == null ? 43 : $name.hashCode());
    final Object $lcosProjectionList = this.getLcosProjectionList();
    result = result * PRIME + ($lcosProjectionList == null ? 43 : $lcosProjectionList.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "LcosDto(name=" + this.getName() + ", lcosProjectionList=" + this.getLcosProjectionList() + ")";
  }
}
