/*
 * Carries one marketing forwarding record: recipient, reference, copy list, body text and linked
 * general info id, plus audit fields inherited from BaseInfo.
 */
package com.miterex.corporate.corMarketingForward;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class CorMarketingForward extends BaseInfo {
    private Long id;
    private String toDestined;
    private String ref;
    private String copyTo;
    private String body;
    private String generalInfoId;
}
