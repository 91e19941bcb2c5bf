/*
 * Holds two file ids, dmsFileId and dmsFileId_docx; Jackson skips unknown JSON properties when
 * reading it.
 */
package com.miterex.retail.reports.branchproposal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class BranchProposalDto {
    private String dmsFileId;
    private String dmsFileId_docx;
}
