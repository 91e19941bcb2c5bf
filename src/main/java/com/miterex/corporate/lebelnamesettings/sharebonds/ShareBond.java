/*
 * Data holder for one share or bond entry; Lombok generates its accessors, equals and toString.
 */
package com.miterex.corporate.lebelnamesettings.sharebonds;

import lombok.Data;

@Data
public class ShareBond {

    private Integer id;
    private String nameOfBeneficiary;
    private String numberOfShare;
    private String faceValue;
    private String mkvalSixMonthAvg;
}
