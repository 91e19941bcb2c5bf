/*
 * Carries one manager recommendation as JSON to and from the card service. Unknown incoming
 * properties are skipped, and Lombok generates the accessors, equals and toString.
 */
package com.miterex.cardgateway.branchlevelcomments.managerrecommendation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;

import javax.persistence.Transient;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class ManagerRecommendationDto extends BaseInfo {
    private Long Id;
    private String customerId;
    private String cardId;
    private String branchComment;
    private String dmsFileId;
    @Transient
    private String documentUrl;
    @Transient
    private String documentName;
    @Transient
    private String documentType;
}
