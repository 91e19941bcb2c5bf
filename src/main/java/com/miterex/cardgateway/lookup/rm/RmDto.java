/*
 * Lookup entry with a Long id, a name and an rmStatus flag, plus audit fields.
 */
package com.miterex.cardgateway.lookup.rm;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class RmDto extends BaseInfo {
    private Long rmId;
    private String name;
    private boolean rmStatus;
}
