/*
 * Security detail type bound from forms and sent as JSON; BaseInfo supplies audit setters.
 */
package com.miterex.cardgateway.lookup.securityDetails;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class SecurityDetailsDto extends BaseInfo {

    private Integer securityId;
    private String typeName;
    private String typeCode;
    private boolean securityStatus;
}
