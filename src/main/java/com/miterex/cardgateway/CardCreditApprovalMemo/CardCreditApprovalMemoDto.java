package com.miterex.cardgateway.CardCreditApprovalMemo;

import com.miterex.base.BaseInfo;

import javax.persistence.Transient;

import lombok.Data;

/**
 * Lombok generates accessors, including isCreated() used by the controller.
 */
@Data
public class CardCreditApprovalMemoDto extends BaseInfo {
    private Long id;
    private String caseNo;
    private String NID;
    private String name;
    private String cardType;
    private String cardId;
    private String branchName;
    private String cibReportDate;
    private String cibName;
    /*--DMS id of the credit memo file--*/
    private String DMSFileId;
    /*--flag to understand if the CM is already created or not--*/
    private boolean created;
    /*--flag to understand if the CM is already approved or not--*/
    private boolean approved;
    private boolean enabledCM;
    private boolean enabled;
    private String lastApprovalBy;
    /**
     * Not persisted; the controller sets it to application/pdf only for created memos.
     */
    @Transient
    private String fileType;
}
