/*
 * Holds one allied concern of a corporate customer: its name, address, owners, business nature and
 * shareholding, plus customer and branch, linked to a GeneralInfo record; Lombok generates
 * accessors, and equality ignores BaseInfo fields.
 */
package com.miterex.corporate.alliedconcern;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.CascadeType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Data
@EqualsAndHashCode(callSuper=false)
public class AlliedConcernEntity extends BaseInfo{

    private Long alliedConcernId;
    private String concernName;
    private String concernAddress;
    private String nameOfTheOwners;
    private String natureOfBusiness;
    private String shareHolderPercentage;

    /**
     * REFRESH cascade only re-reads the linked GeneralInfo when this record is refreshed; saving
     * or deleting here does not touch it.
     */
    @ManyToOne(cascade = CascadeType.REFRESH)
    @JoinColumn(name = "generalInfo_corporate_id")
    private GeneralInfo generalInfo;

    private String customerId;
    private String branchName;
}
