/*
 * Holds one land-and-building collateral record as fourteen fields, on top of whatever BaseInfo
 * supplies. Apart from the Long id and the nested GeneralInfo, every value is a String, including
 * dates and amounts, so nothing is parsed or checked here. equals, hashCode and toString all walk
 * the same fourteen fields in declaration order. Two nulls count as equal, and any other pair is
 * compared with the field's own equals.
 */
package com.miterex.corporate.existingsecurity.collaterallandingbuilding;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

/**
 * The setCreatedBy and setCreatedDate that the save endpoint calls are not declared here, so they
 * come through BaseInfo. None of that inherited state takes part in equals, hashCode or toString
 * below.
 */
public class ExistingCollaterallandingAndBuilding extends BaseInfo {

    /**
     * The id is a Long object rather than a long, so it can be null. Two records with null ids
     * pass this field's check in equals.
     */
    private Long ex_land_build_id;
    private String property_detail;
    private String location;
    private String owner;
    private String surveyor;
    /**
     * Dates here and in br_verification_date are plain text, so equality compares characters. The
     * same day written in two formats makes two records unequal.
     */
    private String survey_date;
    /**
     * Amounts are text as well. This class applies no numeric check or arithmetic to marks_value
     * or decleard_value.
     */
    private String marks_value;
    private String decleard_value;
    private String br_verification_date;
    private String mv_branch;
    private String dv_branch;
    private String remarks;
    private String fetch_type;
    /**
     * This is a nested object, so equals and hashCode pass this field to GeneralInfo's own equals
     * and hashCode, and their results depend on that class.
     */
    private GeneralInfo generalInfo;
    public Long getEx_land_build_id() {
        return ex_land_build_id;
    }

    public String getProperty_detail() {
        return property_detail;
    }

    public String getLocation() {
        return location;
    }

    public String getOwner() {
        return owner;
    }

    public String getSurveyor() {
        return surveyor;
    }

    public String getSurvey_date() {
        return survey_date;
    }

    public String getMarks_value() {
        return marks_value;
    }

    public String getDecleard_value() {
        return decleard_value;
    }

    public String getBr_verification_date() {
        return br_verification_date;
    }

    public String getMv_branch() {
        return mv_branch;
    }

    public String getDv_branch() {
        return dv_branch;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getFetch_type() {
        return fetch_type;
    }

    public GeneralInfo getGeneralInfo() {
        return generalInfo;
    }

    public void setEx_land_build_id(Long ex_land_build_id) {
        this.ex_land_build_id = ex_land_build_id;
    }

    public void setProperty_detail(String property_detail) {
        this.property_detail = property_detail;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setSurveyor(String surveyor) {
        this.surveyor = surveyor;
    }

    public void setSurvey_date(String survey_date) {
        this.survey_date = survey_date;
    }

    public void setMarks_value(String marks_value) {
        this.marks_value = marks_value;
    }

    public void setDecleard_value(String decleard_value) {
        this.decleard_value = decleard_value;
    }

    public void setBr_verification_date(String br_verification_date) {
        this.br_verification_date = br_verification_date;
    }

    public void setMv_branch(String mv_branch) {
        this.mv_branch = mv_branch;
    }

    public void setDv_branch(String dv_branch) {
        this.dv_branch = dv_branch;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setFetch_type(String fetch_type) {
        this.fetch_type = fetch_type;
    }

    public void setGeneralInfo(GeneralInfo generalInfo) {
        this.generalInfo = generalInfo;
    }

    @Override
    public boolean equals(Object o) {
        // Returns true at once on identity. Otherwise the other object must be this type and must
        // accept this one through canEqual before any field is compared.
        if (o == this) return true;
        if (!(o instanceof ExistingCollaterallandingAndBuilding)) return false;
        final ExistingCollaterallandingAndBuilding other = (ExistingCollaterallandingAndBuilding) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$ex_land_build_id = this.getEx_land_build_id();
        final Object other$ex_land_build_id = other.getEx_land_build_id();
        // Each field check treats null as equal only to null and otherwise uses the field's own
        // equals. The first mismatch returns false, so later fields are never read.
        if (this$ex_land_build_id == null ? other$ex_land_build_id != null : !this$ex_land_build_id.equals(other$ex_land_build_id))
            return false;
        final Object this$property_detail = this.getProperty_detail();
        final Object other$property_detail = other.getProperty_detail();
        if (this$property_detail == null ? other$property_detail != null : !this$property_detail.equals(other$property_detail))
            return false;
        final Object this$location = this.getLocation();
        final Object other$location = other.getLocation();
        if (this$location == null ? other$location != null : !this$location.equals(other$location)) return false;
        final Object this$owner = this.getOwner();
        final Object other$owner = other.getOwner();
        if (this$owner == null ? other$owner != null : !this$owner.equals(other$owner)) return false;
        final Object this$surveyor = this.getSurveyor();
        final Object other$surveyor = other.getSurveyor();
        if (this$surveyor == null ? other$surveyor != null : !this$surveyor.equals(other$surveyor)) return false;
        final Object this$survey_date = this.getSurvey_date();
        final Object other$survey_date = other.getSurvey_date();
        if (this$survey_date == null ? other$survey_date != null : !this$survey_date.equals(other$survey_date))
            return false;
        final Object this$marks_value = this.getMarks_value();
        final Object other$marks_value = other.getMarks_value();
        if (this$marks_value == null ? other$marks_value != null : !this$marks_value.equals(other$marks_value))
            return false;
        final Object this$decleard_value = this.getDecleard_value();
        final Object other$decleard_value = other.getDecleard_value();
        if (this$decleard_value == null ? other$decleard_value != null : !this$decleard_value.equals(other$decleard_value))
            return false;
        final Object this$br_verification_date = this.getBr_verification_date();
        final Object other$br_verification_date = other.getBr_verification_date();
        if (this$br_verification_date == null ? other$br_verification_date != null : !this$br_verification_date.equals(other$br_verification_date))
            return false;
        final Object this$mv_branch = this.getMv_branch();
        final Object other$mv_branch = other.getMv_branch();
        if (this$mv_branch == null ? other$mv_branch != null : !this$mv_branch.equals(other$mv_branch)) return false;
        final Object this$dv_branch = this.getDv_branch();
        final Object other$dv_branch = other.getDv_branch();
        if (this$dv_branch == null ? other$dv_branch != null : !this$dv_branch.equals(other$dv_branch)) return false;
        final Object this$remarks = this.getRemarks();
        final Object other$remarks = other.getRemarks();
        if (this$remarks == null ? other$remarks != null : !this$remarks.equals(other$remarks)) return false;
        final Object this$fetch_type = this.getFetch_type();
        final Object other$fetch_type = other.getFetch_type();
        if (this$fetch_type == null ? other$fetch_type != null : !this$fetch_type.equals(other$fetch_type))
            return false;
        // generalInfo is the last field compared, so its equals is only called when all thirteen
        // earlier fields already match.
        final Object this$generalInfo = this.getGeneralInfo();
        final Object other$generalInfo = other.getGeneralInfo();
        if (this$generalInfo == null ? other$generalInfo != null : !this$generalInfo.equals(other$generalInfo))
            return false;
        return true;
    }

    /**
     * This accepts any instance of this type, including subclasses, so a subclass instance can
     * compare equal to a base instance unless the subclass overrides this.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ExistingCollaterallandingAndBuilding;
    }

    @Override
    public int hashCode() {
        // Starting from 1, each field is folded in as result*59 plus its hash, and a null field
        // adds 43. For a record whose id and property_detail are null, the first two steps give
        // 1*59+43 = 102, then 102*59+43 = 6061. Overflow past int range simply wraps, as Java int
        // arithmetic does.
        final int PRIME = 59;
        int result = 1;
        // The fields used here are exactly the ones equals compares, so records that are equal
        // always give equal hashes.
        final Object $ex_land_build_id = this.getEx_land_build_id();
        result = result * PRIME + ($ex_land_build_id == null ? 43 : $ex_land_build_id.hashCode());
        final Object $property_detail = this.getProperty_detail();
        result = result * PRIME + ($property_detail == null ? 43 : $property_detail.hashCode());
        final Object $location = this.getLocation();
        result = result * PRIME + ($location == null ? 43 : $location.hashCode());
        final Object $owner = this.getOwner();
        result = result * PRIME + ($owner == null ? 43 : $owner.hashCode());
        final Object $surveyor = this.getSurveyor();
        result = result * PRIME + ($surveyor == null ? 43 : $surveyor.hashCode());
        final Object $survey_date = this.getSurvey_date();
        result = result * PRIME + ($survey_date == null ? 43 : $survey_date.hashCode());
        final Object $marks_value = this.getMarks_value();
        result = result * PRIME + ($marks_value == null ? 43 : $marks_value.hashCode());
        final Object $decleard_value = this.getDecleard_value();
        result = result * PRIME + ($decleard_value == null ? 43 : $decleard_value.hashCode());
        final Object $br_verification_date = this.getBr_verification_date();
        result = result * PRIME + ($br_verification_date == null ? 43 : $br_verification_date.hashCode());
        final Object $mv_branch = this.getMv_branch();
        result = result * PRIME + ($mv_branch == null ? 43 : $mv_branch.hashCode());
        final Object $dv_branch = this.getDv_branch();
        result = result * PRIME + ($dv_branch == null ? 43 : $dv_branch.hashCode());
        final Object $remarks = this.getRemarks();
        result = result * PRIME + ($remarks == null ? 43 : $remarks.hashCode());
        final Object $fetch_type = this.getFetch_type();
        result = result * PRIME + ($fetch_type == null ? 43 : $fetch_type.hashCode());
        final Object $generalInfo = this.getGeneralInfo();
        result = result * PRIME + ($generalInfo == null ? 43 : $generalInfo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every declared field, with generalInfo shown through its own toString. Inherited
        // BaseInfo values do not appear.
        return "ExistingCollaterallandingAndBuilding(ex_land_build_id=" + this.getEx_land_build_id() + ", property_detail=" + this.getProperty_detail() + ", location=" + this.getLocation() + ", owner=" + this.getOwner() + ", surveyor=" + this.getSurveyor() + ", survey_date=" + this.getSurvey_date() + ", marks_value=" + this.getMarks_value() + ", decleard_value=" + this.getDecleard_value() + ", br_verification_date=" + this.getBr_verification_date() + ", mv_branch=" + this.getMv_branch() + ", dv_branch=" + this.getDv_branch() + ", remarks=" + this.getRemarks() + ", fetch_type=" + this.getFetch_type() + ", generalInfo=" + this.getGeneralInfo() + ")";
    }
}
