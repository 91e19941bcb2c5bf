/*
 * Holds a subject's id, text and card id; Lombok adds the accessors, and unknown JSON fields are
 * skipped.
 */
package com.miterex.cardgateway.preview.subject;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubjectDto {
    private Integer subId;
    private String subText;
    private Integer cardId;
}
