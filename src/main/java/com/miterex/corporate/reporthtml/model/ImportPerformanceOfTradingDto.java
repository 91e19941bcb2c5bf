/*
 * Holds one yearly row of text values: counts and amounts for LC opening and docs retired, an LC
 * amount, and two separate remark strings. The object is filled through setters and read through
 * getters. equals and hashCode both walk the same eight fields in the same order, and toString
 * prints them, so adding a field means updating all three methods together.
 */
package com.miterex.corporate.reporthtml.model;

public class ImportPerformanceOfTradingDto {
  /**
   * The fields are package-private and start out null. Code in the same package can assign them
   * without the setters.
   */
  String year;
  String lcOpenNo;
  /**
   * Amounts and counts are kept as text, so equality is exact string equality, and whitespace or
   * formatting differences make two rows unequal.
   */
  String lcOpenAmount;
  String docsRetiredNo;
  String docsRetiredAmount;
  String amountOfLc;
  /**
   * remarks and remarksImport are independent values. Both take part in equals and hashCode, so
   * rows that differ only in one of them are not equal.
   */
  String remarks;
  String remarksImport;

  public String getYear() {
    return year;
  }

  public String getLcOpenNo() {
    return lcOpenNo;
  }

  public String getLcOpenAmount() {
    return lcOpenAmount;
  }

  public String getDocsRetiredNo() {
    return docsRetiredNo;
  }

  public String getDocsRetiredAmount() {
    return docsRetiredAmount;
  }

  public String getAmountOfLc() {
    return amountOfLc;
  }

  public String getRemarks() {
    return remarks;
  }

  public String getRemarksImport() {
    return remarksImport;
  }

  public void setYear(String year) {
    this.year = year;
  }

  public void setLcOpenNo(String lcOpenNo) {
    this.lcOpenNo = lcOpenNo;
  }

  public void setLcOpenAmount(String lcOpenAmount) {
    this.lcOpenAmount = lcOpenAmount;
  }

  public void setDocsRetiredNo(String docsRetiredNo) {
    this.docsRetiredNo = docsRetiredNo;
  }

  public void setDocsRetiredAmount(String docsRetiredAmount) {
    this.docsRetiredAmount = docsRetiredAmount;
  }

  public void setAmountOfLc(String amountOfLc) {
    this.amountOfLc = amountOfLc;
  }

  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }

  public void setRemarksImport(String remarksImport) {
    this.remarksImport = remarksImport;
  }

  /**
   * Returns true for the same reference. Otherwise it needs an instance of this type whose
   * canEqual accepts this one, and then a null-safe match of every field: both null matches, one
   * null does not. Comparison stops at the first differing field.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof ImportPerformanceOfTradingDto)) return false;
    final ImportPerformanceOfTradingDto other = (ImportPerformanceOfTradingDto) o;
    // Deferring to the other side's canEqual keeps a.equals(b) and b.equals(a) in agreement if a
    // subclass narrows canEqual.
    if (!other.canEqual(this)) return false;
    final Object this$year = this.getYear();
    final Object other$year = other.getYear();
    if (this$year == null ? other$year != null : !this$year.equals(other$year)) return false;
    final Object this$lcOpenNo = this.getLcOpenNo();
    final Object other$lcOpenNo = other.getLcOpenNo();
    if (this$lcOpenNo == null ? other$lcOpenNo != null : !this$lcOpenNo.equals(other$lcOpenNo))
      return false;
    final Object this$lcOpenAmount = this.getLcOpenAmount();
    final Object other$lcOpenAmount = other.getLcOpenAmount();
    if (this$lcOpenAmount == null ? other$lcOpenAmount != null : !this$lcOpenAmount.equals(other$lcOpenAmount))
      return false;
    final Object this$docsRetiredNo = this.getDocsRetiredNo();
    final Object other$docsRetiredNo = other.getDocsRetiredNo();
    if (this$docsRetiredNo == null ? other$docsRetiredNo != null : !this$docsRetiredNo.equals(other$docsRetiredNo))
      return false;
    final Object this$docsRetiredAmount = this.getDocsRetiredAmount();
    final Object other$docsRetiredAmount = other.getDocsRetiredAmount();
    if (this$docsRetiredAmount == null ? other$docsRetiredAmount != null : !this$docsRetiredAmount.equals(other$docsRetiredAmount))
      return false;
    final Object this$amountOfLc = this.getAmountOfLc();
    final Object other$amountOfLc = other.getAmountOfLc();
    if (this$amountOfLc == null ? other$amountOfLc != null : !this$amountOfLc.equals(other$amountOfLc))
      return false;
    final Object this$remarks = this.getRemarks();
    final Object other$remarks = other.getRemarks();
    if (this$remarks == null ? other$remarks != null : !this$remarks.equals(other$remarks))
      return false;
    final Object this$remarksImport = this.getRemarksImport();
    final Object other$remarksImport = other.getRemarksImport();
    if (this$remarksImport == null ? other$remarksImport != null : !this$remarksImport.equals(other$remarksImport))
      return false;
    return true;
  }

  /**
   * Override this in any subclass that adds state, so that base and subclass instances do not
   * compare equal on the shared fields alone.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof ImportPerformanceOfTradingDto;
  }

  /**
   * Combines the eight field hashes with result = result * 59 + h, using 43 for null and starting
   * from 1. For example, a row with only year null and everything else null too gives 102 after
   * the first field. The int arithmetic wraps silently on overflow. Equal rows always get equal
   * hashes because the same fields feed both methods.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $year = this.getYear();
    result = result * PRIME + ($year == null ? 43 : $year.hashCode());
    final Object $lcOpenNo = this.getLcOpenNo();
    result = result * PRIME + ($lcOpenNo == null ? 43 : $lcOpenNo.hashCode());
    final Object $lcOpenAmount = this.getLcOpenAmount();
    result = result * PRIME + ($lcOpenAmount == null ? 43 : $lcOpenAmount.hashCode());
    final Object $docsRetiredNo = this.getDocsRetiredNo();
    result = result * PRIME + ($docsRetiredNo == null ? 43 : $docsRetiredNo.hashCode());
    final Object $docsRetiredAmount = this.getDocsRetiredAmount();
    result = result * PRIME + ($docsRetiredAmount == null ? 43 : $docsRetiredAmount.hashCode());
    final Object $amountOfLc = this.getAmountOfLc();
    result = result * PRIME + ($amountOfLc == null ? 43 : $amountOfLc.hashCode());
    final Object $remarks = this.getRemarks();
    result = result * PRIME + ($remarks == null ? 43 : $remarks.hashCode());
    final Object $remarksImport = this.getRemarksImport();
    result = result * PRIME + ($remarksImport == null ? 43 : $remarksImport.hashCode());
    return result;
  }

  /**
   * Builds the text from the getters in declaration order, so null fields show as "null".
   */
  @Override
  public String toString() {
    return "ImportPerformanceOfTradingDto(year=" + this.getYear() + ", lcOpenNo=" + this.getLcOpenNo() + ", lcOpenAmount=" + this.getLcOpenAmount() + ", docsRetiredNo=" + this.getDocsRetiredNo() + ", docsRetiredAmount=" + this.getDocsRetiredAmount() + ", amountOfLc=" + this.getAmountOfLc() + ", remarks=" + this.getRemarks() + ", remarksImport=" + this.getRemarksImport() + ")";
  }
}
