/*
 * Holds one row of the TAT report as deserialized from the card service's JSON response. Every
 * field is a String, so dates and day counts pass through unparsed. Lombok generates the
 * accessors, equals/hashCode, toString and both constructors.
 */
package com.miterex.report.tatReport;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TatReportingDto {

    private String sn;
    private String appRef;
    private String submissionDate;
    private String customerName;
    private String companyName;
    private String rmInfo;
    private String preassessmentDate;
    private String sendToCRM;
    private String tatPatDay;
    private String queryDateByCRM;
    private String tatOfQuery;
    private String queryMeetBySource;
    private String tatOfSource;
    private String queryReceivedByCRM;
    private String fileStatus;
    private String approvedDeclinedDate;
    private String finalTat;
    private String overallTat;

}
