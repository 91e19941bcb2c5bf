/*
 * Associates a name with an ordered list of ParticularOfBusinessProjection rows. equals and
 * hashCode compare and hash both fields, and toString prints both. The list can be filled in place
 * through the getter, because the getter hands out the stored list itself.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.ParticularOfBusinessProjection;

import java.util.ArrayList;
import java.util.List;

public class ParticularOfBusinessDto {
  String name;
  /**
   * Starts as an empty ArrayList, so a fresh object has a non-null list. Setting it to null is
   * allowed, and equals and hashCode treat a null list as a distinct value.
   */
  List<ParticularOfBusinessProjection> particularOfBusinessProjectionList = new ArrayList<>();

  public String getName() {
    return name;
  }

  public List<ParticularOfBusinessProjection> getParticularOfBusinessProjectionList() {
    return particularOfBusinessProjectionList;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Stores the given list reference, so the caller and this object share one list from then on.
   */
  public void setParticularOfBusinessProjectionList(List<ParticularOfBusinessProjection> particularOfBusinessProjectionList) {
    this.particularOfBusinessProjectionList = particularOfBusinessProjectionList;
  }

  /**
   * Returns false at the first mismatch. The name is compared null-safely, then the lists element
   * by element in index order.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof ParticularOfBusinessDto)) return false;
    final ParticularOfBusinessDto other = (ParticularOfBusinessDto) o;
    if (!other.canEqual(this)) return false;
    final Object this$name = this.getName();
    final Object other$name = other.getName();
    if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
    final Object this$particularOfBusinessProjectionList = this.getParticularOfBusinessProjectionList();
    final Object other$particularOfBusinessProjectionList = other.getParticularOfBusinessProjectionList();
    if (this$particularOfBusinessProjectionList == null ? other$particularOfBusinessProjectionList != null : !this$particularOfBusinessProjectionList.equals(other$particularOfBusinessProjectionList))
      return false;
    return true;
  }

  /**
   * A subclass with extra state should override this, so it never equals a plain instance with the
   * same name and rows.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof ParticularOfBusinessDto;
  }

  /**
   * Uses the 59-multiplier, 43-for-null scheme over name then list. A null name with an empty list
   * gives 102*59 + 1 = 6019. Changing list contents changes the hash, so do not mutate an instance
   * held as a hash key.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $name = this.getName();
    result = result * PRIME + ($name == null ? 43 : $name.hashCode());
    final Object $particularOfBusinessProjectionList = this.getParticularOfBusinessProjectionList();
    result = result * PRIME + ($particularOfBusinessProjectionList == null ? 43 : $particularOfBusinessProjectionList.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "ParticularOfBusinessDto(name=" + this.getName() + ", particularOfBusinessProjectionList=" + this.getParticularOfBusinessProjectionList() + ")";
  }
}
