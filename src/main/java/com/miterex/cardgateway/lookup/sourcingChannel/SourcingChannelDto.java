/*
 * Holds one sourcing channel's id, name, description and status; its audit fields are inherited
 * from BaseInfo.
 */
package com.miterex.cardgateway.lookup.sourcingChannel;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class SourcingChannelDto extends BaseInfo {
    private Long id;
    private String sourcingChannelName;
    private String sourcingChannelDesc;
    private boolean status;
}
