package com.miterex.retail.reports.consumerReportController;

import lombok.Data;

@Data
public class ConsumerReportEntity {
    private String documentName;
    private String documentType;
    private String dmsFileId;
    private String fileName;
}
