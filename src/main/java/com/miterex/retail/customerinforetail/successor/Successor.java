/*
 * Holds one successor record tied to a customer and a loan, the object the successor controller
 * sends to the retail API and reads back from it. sucId identifies a saved record: the controller
 * stamps the modified fields when sucId is non-null and the created fields when it is null. The
 * fields have package access, so classes in the same package can read and write them without the
 * accessors. equals, hashCode and toString cover the seven declared fields and none inherited from
 * BaseInfo.
 */
package com.miterex.retail.customerinforetail.successor;

import com.miterex.base.BaseInfo;

public class Successor extends BaseInfo {
    /**
     * Null until the record has been saved; whether it is set decides which audit pair the
     * controller fills.
     */
    Long sucId;
    Long customerId;
    Long loanId;
    String successorName;
    String successorFname;
    String successorMname;
    String successorRlation;

    public Long getSucId() {
        return this.sucId;
    }

    public Long getCustomerId() {
        return this.customerId;
    }

    public Long getLoanId() {
        return this.loanId;
    }

    public String getSuccessorName() {
        return this.successorName;
    }

    public String getSuccessorFname() {
        return this.successorFname;
    }

    public String getSuccessorMname() {
        return this.successorMname;
    }

    public String getSuccessorRlation() {
        return this.successorRlation;
    }

    public void setSucId(final Long sucId) {
        this.sucId = sucId;
    }

    public void setCustomerId(final Long customerId) {
        this.customerId = customerId;
    }

    public void setLoanId(final Long loanId) {
        this.loanId = loanId;
    }

    public void setSuccessorName(final String successorName) {
        this.successorName = successorName;
    }

    public void setSuccessorFname(final String successorFname) {
        this.successorFname = successorFname;
    }

    public void setSuccessorMname(final String successorMname) {
        this.successorMname = successorMname;
    }

    public void setSuccessorRlation(final String successorRlation) {
        this.successorRlation = successorRlation;
    }

    /**
     * Compares sucId, customerId and loanId, then the four name and relation strings, in that
     * order, and returns false at the first difference; null equals only null, and Long values
     * compare by value. Two records that have not been saved yet, both with a null sucId, are
     * therefore equal when all their other fields match.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Successor)) return false;
        final Successor other = (Successor) o;
        // Asking the other object's canEqual keeps equals symmetric when a subclass overrides
        // canEqual to reject plain Successor instances.
        if (!other.canEqual((Object) this)) return false;
        final Object this$sucId = this.getSucId();
        final Object other$sucId = other.getSucId();
        sucIdCheck:
        {
            if (this$sucId == null) {
                if (other$sucId == null) break sucIdCheck;
            } else if (this$sucId.equals(other$sucId)) break sucIdCheck;
            return false;
        }
        final Object this$customerId = this.getCustomerId();
        final Object other$customerId = other.getCustomerId();
        customerIdCheck:
        {
            if (this$customerId == null) {
                if (other$customerId == null) break customerIdCheck;
            } else if (this$customerId.equals(other$customerId)) break customerIdCheck;
            return false;
        }
        final Object this$loanId = this.getLoanId();
        final Object other$loanId = other.getLoanId();
        loanIdCheck:
        {
            if (this$loanId == null) {
                if (other$loanId == null) break loanIdCheck;
            } else if (this$loanId.equals(other$loanId)) break loanIdCheck;
            return false;
        }
        final Object this$successorName = this.getSuccessorName();
        final Object other$successorName = other.getSuccessorName();
        nameCheck:
        {
            if (this$successorName == null) {
                if (other$successorName == null) break nameCheck;
            } else if (this$successorName.equals(other$successorName)) break nameCheck;
            return false;
        }
        final Object this$successorFname = this.getSuccessorFname();
        final Object other$successorFname = other.getSuccessorFname();
        fnameCheck:
        {
            if (this$successorFname == null) {
                if (other$successorFname == null) break fnameCheck;
            } else if (this$successorFname.equals(other$successorFname)) break fnameCheck;
            return false;
        }
        final Object this$successorMname = this.getSuccessorMname();
        final Object other$successorMname = other.getSuccessorMname();
        mnameCheck:
        {
            if (this$successorMname == null) {
                if (other$successorMname == null) break mnameCheck;
            } else if (this$successorMname.equals(other$successorMname)) break mnameCheck;
            return false;
        }
        final Object this$successorRlation = this.getSuccessorRlation();
        final Object other$successorRlation = other.getSuccessorRlation();
        if (this$successorRlation == null) {
            if (other$successorRlation == null) return true;
        } else if (this$successorRlation.equals(other$successorRlation)) return true;
        return false;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof Successor;
    }

    /**
     * Folds each of the seven fields into result as result*59 plus the field's hash, using 43 for
     * null; for example, a sucId of 5 gives 1*59+5 = 64 after the first step. Later steps can
     * overflow int and wrap around, which still yields a fixed value for the same field values.
     * Changing any field changes the hash, so a stored map key or set member must not be changed.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $sucId = this.getSucId();
        result = result * PRIME + (($sucId == null) ? 43 : $sucId.hashCode());
        final Object $customerId = this.getCustomerId();
        result = result * PRIME + (($customerId == null) ? 43 : $customerId.hashCode());
        final Object $loanId = this.getLoanId();
        result = result * PRIME + (($loanId == null) ? 43 : $loanId.hashCode());
        final Object $successorName = this.getSuccessorName();
        result = result * PRIME + (($successorName == null) ? 43 : $successorName.hashCode());
        final Object $successorFname = this.getSuccessorFname();
        result = result * PRIME + (($successorFname == null) ? 43 : $successorFname.hashCode());
        final Object $successorMname = this.getSuccessorMname();
        result = result * PRIME + (($successorMname == null) ? 43 : $successorMname.hashCode());
        final Object $successorRlation = this.getSuccessorRlation();
        result = result * PRIME + (($successorRlation == null) ? 43 : $successorRlation.hashCode());
        return result;
    }

    /**
     * The output includes all seven fields, the name fields among them, so logging an instance
     * writes those values out.
     */
    @Override
    public String toString() {
        return "Successor(sucId=" + this.getSucId() + ", customerId=" + this.getCustomerId() + ", loanId=" + this.getLoanId() + ", successorName=" + this.getSuccessorName() + ", successorFname=" + this.getSuccessorFname() + ", successorMname=" + this.getSuccessorMname() + ", successorRlation=" + this.getSuccessorRlation() + ")";
    }
}
