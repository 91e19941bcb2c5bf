/*
 * Data holder for a manual sanction letter with reference, copy-to and body text, linked by
 * generalInfoId; audit fields come from BaseInfo.
 */
package com.miterex.corporate.corManualSancLet;

import com.miterex.base.BaseInfo;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"id", "ref", "copyTo", "body", "generalInfoId"})))
public class CorManualSancLet extends BaseInfo {
    private Long id;

    private String ref;

    private String copyTo;


    private String body;

    private String generalInfoId;

}
