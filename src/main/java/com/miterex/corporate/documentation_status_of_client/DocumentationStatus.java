/*
 * Data holder for one documentation checklist row of a corporate client, tied to that client
 * through its GeneralInfo and inheriting BaseInfo's fields.
 */
package com.miterex.corporate.documentation_status_of_client;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class DocumentationStatus extends BaseInfo {
    private Integer document_id;
    private String items;
    private String doc_complete;
    private String doc_incomplete;
    private String branch_comment;
    private GeneralInfo generalInfo;
}
