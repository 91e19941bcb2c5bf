/*
 * One document row of a checklist, with the document name, its required, obtained and not-obtained
 * status strings, remarks and a default-check flag, all with Lombok accessors.
 */
package com.miterex.corporate.dataCollecChkList;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class DataCollecChkListChild {

    private Long id;
    private String documents;
    private String required;
    private String obtained;
    private String notObtained;
    private String remarks;
    private String fetchType;
    private boolean defaultCheck;
    private GeneralInfo generalInfo;
}
