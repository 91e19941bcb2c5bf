/*
 * Carries a forwarding's toDestined, proposalFor and body text, linked through generalInfoId
 * instead of a corporate id; a null id means new.
 */
package com.miterex.corporate.corZonalOffiForward;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class CorZonalOffiForward extends BaseInfo {
    private Long id;
    private String toDestined;
    private String proposalFor;
    private String body;
    private String generalInfoId;
}
