/*
 * Data holder for one proposed security record, linked to general info, with a document status.
 */
package com.miterex.corporate.pssecurity;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class PSSecurity extends BaseInfo {

    private Integer id;

    private String securities;

    private String documentStatus;

    private GeneralInfo generalInfo;
}
