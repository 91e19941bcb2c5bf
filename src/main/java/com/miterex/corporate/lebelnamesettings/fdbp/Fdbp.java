/*
 * Lombok data holder for one record: an integer id and seven string fields, dates and amounts
 * included.
 */
package com.miterex.corporate.lebelnamesettings.fdbp;

import lombok.Data;

@Data
public class Fdbp {
    private Integer fdbpId;
    private String accountNo;
    private String creationAmount;
    private String interestRate;
    private String outstanding;
    private String dateOfCreation;
    private String expiryDate;
    private String reasonForOverDue;
}
