/*
 * Holds surrounding descriptions for four sides, a title and a corporate id; Lombok-generated
 * equality ignores inherited BaseInfo fields.
 */
package com.miterex.corporate.surroundingOfTheProperty;

import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class SurroundingOfThePropertyDto extends BaseInfo {
    private Long id;
    private String east;
    private String west;
    private String north;
    private String south;
    private String title;
    private String corporateId;
}
