/*
 * Holds the copy-to text for one corporate record, sent to and read back from the corporate
 * service as JSON.
 */
package com.miterex.corporate.copyTo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import javax.persistence.Lob;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class CopyTo extends BaseInfo {
    private String id;
    /**
     * Mapped as a large object because it carries the whole ckdata request text.
     */
    @Lob
    private String copy_to;
    private GeneralInfo generalInfo;
}
