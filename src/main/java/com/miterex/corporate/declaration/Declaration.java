/*
 * Declaration record exchanged as JSON with the corporate service: its id, the declaration text
 * and the owning corporate's GeneralInfo, plus audit fields inherited from BaseInfo.
 */
package com.miterex.corporate.declaration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import javax.persistence.Lob;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Unknown properties in service replies are skipped, so extra JSON fields do not fail
 * deserialization.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Declaration extends BaseInfo {

    private String dec_id;

    @Lob
    private String dec_laration;

    private GeneralInfo generalInfo;

}
