/*
 * Holds one supporting-paper record as exchanged with the corporate service, with issue date and
 * validity kept as plain strings. Lombok @Data generates the accessors.
 */
package com.miterex.corporate.detailsOfBusinessSupportingPapers;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class DetailsOfBusinessSupportingPapersDto {

    private Long id;

    private String nameOfDocument;

    private String number;

    private String dateOfIssue;

    private String validity;

    private String trading;

    private String others;

    private boolean defaultCheck;

    private GeneralInfo generalInfo;
}
