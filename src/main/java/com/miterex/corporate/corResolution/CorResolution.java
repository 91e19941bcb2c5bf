/*
 * Holds a resolution's free-text details and the corporate id it belongs to; a null id marks a new
 * record when saved.
 */
package com.miterex.corporate.corResolution;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class CorResolution extends BaseInfo {
    private Long id;
    private String details;
    private String corporateId;
}
