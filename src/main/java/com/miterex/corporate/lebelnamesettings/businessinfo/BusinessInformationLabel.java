/*
 * Carries the business-section label texts and their numeric id between the settings view and the
 * corporate service.
 */
package com.miterex.corporate.lebelnamesettings.businessinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class BusinessInformationLabel {
    Integer bussiness_label_id;
    String name_of_business, facility, limits, outstanding_ason, security, remarks;
}
