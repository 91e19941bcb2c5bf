/*
 * One checklist row: a document name, its required, obtained and notObtained markers held as
 * strings, remarks, and a generalInfoId. The save controller treats a null id as a new row and a
 * non-null id as an update.
 */
package com.miterex.retail.customerinforetail.dataCollecChkList;

import com.miterex.base.BaseInfo;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class DataCollectionCheckListConsumer extends BaseInfo {
    private Long id;
    private String documents;
    private String required;
    private String obtained;
    private String  notObtained;
    private String remarks;
    private String fetchType;
    private boolean defaultCheck;
    private String generalInfoId;


}
