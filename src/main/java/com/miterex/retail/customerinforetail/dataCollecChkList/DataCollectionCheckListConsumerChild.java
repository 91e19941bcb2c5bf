/*
 * Holds the same checklist fields as DataCollectionCheckListConsumer but embeds a full
 * LoanGeneralInfoDTO in place of generalInfoId. It has no BaseInfo fields and no defaultCheck
 * flag, and Lombok supplies accessors and field-wise equality.
 */
package com.miterex.retail.customerinforetail.dataCollecChkList;

import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class DataCollectionCheckListConsumerChild {

    private Long id;
    private String documents;
    private String required;
    private String obtained;
    private String  notObtained;
    private String remarks;
    private String fetchType;
    private LoanGeneralInfoDTO generalInfo;
}
