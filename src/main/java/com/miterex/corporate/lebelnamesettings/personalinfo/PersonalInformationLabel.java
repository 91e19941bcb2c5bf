/*
 * Carries one personal-information label record as JSON between the browser, this app and the
 * corporate API; Lombok generates accessors, and unknown JSON properties are skipped.
 */
package com.miterex.corporate.lebelnamesettings.personalinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonalInformationLabel {
    private Integer per_label_id;
    private String name;
    private String address;
    private String ocupation;
    private String contact_no;
    private String nid;
    private String net_worth;
    private String relation;
}
