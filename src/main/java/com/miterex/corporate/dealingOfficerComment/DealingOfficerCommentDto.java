/*
 * Comment payload sent to and read from the corporate service as JSON, plus creator name,
 * designation and viewing user id filled in locally.
 */
package com.miterex.corporate.dealingOfficerComment;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import javax.persistence.Lob;

@Data
public class DealingOfficerCommentDto extends BaseInfo {

    private String id;
    @Lob
    private String dealingOfficerCommentText;
    private String officerUserId;
    private String userFullName;
    private String userDesignation;
    private Long currentUserId;
    private GeneralInfo generalInfo;
}
