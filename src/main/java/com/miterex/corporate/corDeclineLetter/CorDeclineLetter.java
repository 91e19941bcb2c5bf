/*
 * Decline letter record with subject, copy list and body, tied to a general-info id; the audit
 * fields set by the controller come from BaseInfo.
 */
package com.miterex.corporate.corDeclineLetter;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class CorDeclineLetter extends BaseInfo {
    private Long id;
    private String subject;
    private String copyTo;
    private String body;
    private String generalInfoId;
}
