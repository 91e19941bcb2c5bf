/*
 * Maps one row of the los_tb_s_company table to a JPA entity holding a generated integer key and
 * six numbered pairs of user name and user design strings, on top of whatever BaseInfo
 * contributes. Plain getters and setters expose each field with no checks, so any value, null
 * included, can be stored. equals, hashCode and toString are written out over the same thirteen
 * fields in the same order, and canEqual keeps equality symmetric with subclasses. Fields
 * inherited from BaseInfo take no part in equality, hashing or the string form.
 */
package com.miterex.cardgateway.lookup.reportUserNameDesign;

import com.miterex.base.BaseInfo;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "los_tb_s_company")
public class ReportUserNameDesignEntity  extends BaseInfo {

    /**
     * Primary key; with GenerationType.AUTO the JPA provider picks the generation strategy, and
     * the value is null on a new instance until the provider assigns it at persist time, so two
     * unsaved entities with equal other fields compare equal.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Integer reportId;

    private String userName1;

    private String userDesign1;

    private String userName2;

    private String userDesign2;

    private String userName3;

    private String userDesign3;

    private String userName4;

    private String userDesign4;

    private String userName5;

    private String userDesign5;

    private String userName6;

    private String userDesign6;

    public Integer getReportId() {
        return reportId;
}
    public String getUserName1() {
        return userName1;
}
    public String getUserDesign1() {
        return userDesign1;
}
    public String getUserName2() {
        return userName2;
}
    public String getUserDesign2() {
        return userDesign2;
}
    public String getUserName3() {
        return userName3;
}
    public String getUserDesign3() {
        return userDesign3;
}
    public String getUserName4() {
        return userName4;
}
    public String getUserDesign4() {
        return userDesign4;
}
    public String getUserName5() {
        return userName5;
}
    public String getUserDesign5() {
        return userDesign5;
}
    public String getUserName6() {
        return userName6;
}
    public String getUserDesign6() {
        return userDesign6;
}
    /**
     * Setters store the argument exactly as given, with no validation or trimming; callers decide
     * which of the six pairs are filled.
     */
    public void setReportId(Integer reportId) {
        this.reportId = reportId;
}
    public void setUserName1(String userName1) {
        this.userName1 = userName1;
}
    public void setUserDesign1(String userDesign1) {
        this.userDesign1 = userDesign1;
}
    public void setUserName2(String userName2) {
        this.userName2 = userName2;
}
    public void setUserDesign2(String userDesign2) {
        this.userDesign2 = userDesign2;
}
    public void setUserName3(String userName3) {
        this.userName3 = userName3;
}
    public void setUserDesign3(String userDesign3) {
        this.userDesign3 = userDesign3;
}
    public void setUserName4(String userName4) {
        this.userName4 = userName4;
}
    public void setUserDesign4(String userDesign4) {
        this.userDesign4 = userDesign4;
}
    public void setUserName5(String userName5) {
        this.userName5 = userName5;
}
    public void setUserDesign5(String userDesign5) {
        this.userDesign5 = userDesign5;
}
    public void setUserName6(String userName6) {
        this.userName6 = userName6;
}
    public void setUserDesign6(String userDesign6) {
        this.userDesign6 = userDesign6;
}

    /**
     * No-argument constructor that JPA needs to instantiate the entity when loading rows; it
     * leaves every field null.
     */
    public ReportUserNameDesignEntity() {

    }
    /**
     * Compares field by field in declaration order and returns false at the first mismatch; two
     * nulls count as equal, null against non-null does not, and non-null values use their own
     * equals, so the String fields compare case-sensitively.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ReportUserNameDesignEntity)) return false;
        final ReportUserNameDesignEntity other = (ReportUserNameDesignEntity) o;
        // Asks the other object whether it accepts this one, so a subclass overriding canEqual can
        // refuse the comparison and a.equals(b) and b.equals(a) still agree.
        if (!other.canEqual((Object) this)) return false;
        final Object this$reportId = this.getReportId();
        final Object other$reportId = other.getReportId();
        // The same null-safe test repeats for each of the twelve string fields below; the set and
        // order must stay in step with hashCode.
        if (this$reportId == null ? other$reportId != null : !this$reportId.equals(other$reportId)) return false;
        final Object this$userName1 = this.getUserName1();
        final Object other$userName1 = other.getUserName1();
        if (this$userName1 == null ? other$userName1 != null : !this$userName1.equals(other$userName1)) return false;
        final Object this$userDesign1 = this.getUserDesign1();
        final Object other$userDesign1 = other.getUserDesign1();
        if (this$userDesign1 == null ? other$userDesign1 != null : !this$userDesign1.equals(other$userDesign1))
            return false;
        final Object this$userName2 = this.getUserName2();
        final Object other$userName2 = other.getUserName2();
        if (this$userName2 == null ? other$userName2 != null : !this$userName2.equals(other$userName2)) return false;
        final Object this$userDesign2 = this.getUserDesign2();
        final Object other$userDesign2 = other.getUserDesign2();
        if (this$userDesign2 == null ? other$userDesign2 != null : !this$userDesign2.equals(other$userDesign2))
            return false;
        final Object this$userName3 = this.getUserName3();
        final Object other$userName3 = other.getUserName3();
        if (this$userName3 == null ? other$userName3 != null : !this$userName3.equals(other$userName3)) return false;
        final Object this$userDesign3 = this.getUserDesign3();
        final Object other$userDesign3 = other.getUserDesign3();
        if (this$userDesign3 == null ? other$userDesign3 != null : !this$userDesign3.equals(other$userDesign3))
            return false;
        final Object this$userName4 = this.getUserName4();
        final Object other$userName4 = other.getUserName4();
        if (this$userName4 == null ? other$userName4 != null : !this$userName4.equals(other$userName4)) return false;
        final Object this$userDesign4 = this.getUserDesign4();
        final Object other$userDesign4 = other.getUserDesign4();
        if (this$userDesign4 == null ? other$userDesign4 != null : !this$userDesign4.equals(other$userDesign4))
            return false;
        final Object this$userName5 = this.getUserName5();
        final Object other$userName5 = other.getUserName5();
        if (this$userName5 == null ? other$userName5 != null : !this$userName5.equals(other$userName5)) return false;
        final Object this$userDesign5 = this.getUserDesign5();
        final Object other$userDesign5 = other.getUserDesign5();
        if (this$userDesign5 == null ? other$userDesign5 != null : !this$userDesign5.equals(other$userDesign5))
            return false;
        final Object this$userName6 = this.getUserName6();
        final Object other$userName6 = other.getUserName6();
        if (this$userName6 == null ? other$userName6 != null : !this$userName6.equals(other$userName6)) return false;
        final Object this$userDesign6 = this.getUserDesign6();
        final Object other$userDesign6 = other.getUserDesign6();
        if (this$userDesign6 == null ? other$userDesign6 != null : !this$userDesign6.equals(other$userDesign6))
            return false;
        return true;
    }

    /**
     * Returns true for this class and any subclass; equals calls it on the other object, not on
     * this one.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof ReportUserNameDesignEntity;
    }

    /**
     * Folds the thirteen fields in equals order as result = result * 59 + h, using 43 for a null
     * field, so objects equal under equals get the same hash. Example: reportId 7 gives 1 * 59 + 7
     * = 66, then a null userName1 gives 66 * 59 + 43 = 3937; int overflow simply wraps. Since
     * reportId is included, the hash changes when the provider assigns the key.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $reportId = this.getReportId();
        result = result * PRIME + ($reportId == null ? 43 : $reportId.hashCode());
        final Object $userName1 = this.getUserName1();
        result = result * PRIME + ($userName1 == null ? 43 : $userName1.hashCode());
        final Object $userDesign1 = this.getUserDesign1();
        result = result * PRIME + ($userDesign1 == null ? 43 : $userDesign1.hashCode());
        final Object $userName2 = this.getUserName2();
        result = result * PRIME + ($userName2 == null ? 43 : $userName2.hashCode());
        final Object $userDesign2 = this.getUserDesign2();
        result = result * PRIME + ($userDesign2 == null ? 43 : $userDesign2.hashCode());
        final Object $userName3 = this.getUserName3();
        result = result * PRIME + ($userName3 == null ? 43 : $userName3.hashCode());
        final Object $userDesign3 = this.getUserDesign3();
        result = result * PRIME + ($userDesign3 == null ? 43 : $userDesign3.hashCode());
        final Object $userName4 = this.getUserName4();
        result = result * PRIME + ($userName4 == null ? 43 : $userName4.hashCode());
        final Object $userDesign4 = this.getUserDesign4();
        result = result * PRIME + ($userDesign4 == null ? 43 : $userDesign4.hashCode());
        final Object $userName5 = this.getUserName5();
        result = result * PRIME + ($userName5 == null ? 43 : $userName5.hashCode());
        final Object $userDesign5 = this.getUserDesign5();
        result = result * PRIME + ($userDesign5 == null ? 43 : $userDesign5.hashCode());
        final Object $userName6 = this.getUserName6();
        result = result * PRIME + ($userName6 == null ? 43 : $userName6.hashCode());
        final Object $userDesign6 = this.getUserDesign6();
        result = result * PRIME + ($userDesign6 == null ? 43 : $userDesign6.hashCode());
        return result;
    }

    /**
     * Lists all thirteen fields by name, with null fields printed as the text null.
     */
    @Override
    public String toString() {
        return "ReportUserNameDesignEntity(reportId=" + this.getReportId() + ", userName1=" + this.getUserName1() + ", userDesign1=" + this.getUserDesign1() + ", userName2=" + this.getUserName2() + ", userDesign2=" + this.getUserDesign2() + ", userName3=" + this.getUserName3() + ", userDesign3=" + this.getUserDesign3() + ", userName4=" + this.getUserName4() + ", userDesign4=" + this.getUserDesign4() + ", userName5=" + this.getUserName5() + ", userDesign5=" + this.getUserDesign5() + ", userName6=" + this.getUserName6() + ", userDesign6=" + this.getUserDesign6() + ")";
    }
}
