/*
 * Undertaking details tied to a corporate id, inheriting BaseInfo audit fields; Lombok adds
 * accessors and no-argument and all-field constructors.
 */
package com.miterex.corporate.underTaking;

import com.miterex.base.BaseInfo;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@Getter
@AllArgsConstructor
@NoArgsConstructor
public class Undertaking extends BaseInfo {
    private Long id;
    private String details;
    private String corporateId;
}
