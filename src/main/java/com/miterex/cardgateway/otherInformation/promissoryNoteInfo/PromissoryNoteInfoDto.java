/*
 * Holds one customer's promissory note info for transfer to and from the card service, along with
 * the audit fields inherited from BaseInfo.
 */
package com.miterex.cardgateway.otherInformation.promissoryNoteInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class PromissoryNoteInfoDto extends BaseInfo {
    /**
     * The controller's save treats null as a new record.
     */
    private Long promissoryNoteInfoId;
    private Long customerId;
    private String promissoryNoteInfoTaka;
    private String promissoryNoteInfoDate;
    private String promissoryNoteInfoPlace;
}
