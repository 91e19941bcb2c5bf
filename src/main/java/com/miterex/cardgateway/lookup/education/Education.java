/*
 * Lookup entry with a Long id, a name and an eduStatus flag, plus BaseInfo audit fields.
 */
package com.miterex.cardgateway.lookup.education;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class Education extends BaseInfo {
    private Long id;
    private String name;
    private boolean eduStatus;
}
