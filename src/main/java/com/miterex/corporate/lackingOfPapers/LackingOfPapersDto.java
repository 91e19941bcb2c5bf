/*
 * Lacking-of-papers details for a corporate entity, with id and inherited audit fields.
 */
package com.miterex.corporate.lackingOfPapers;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class LackingOfPapersDto  extends BaseInfo {
    private Long id;
    private String lackingOfPapersDetails;
    private GeneralInfo generalInfo;
}
