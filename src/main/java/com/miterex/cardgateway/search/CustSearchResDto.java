/*
 * One customer row returned by the card service's customer view search.
 */
package com.miterex.cardgateway.search;

import lombok.Data;

@Data
public class CustSearchResDto {
    private String caseNumber;
    private String cusName;
    private String cusType;
    private String contactNo;
    private String tin;
    private String nid;
}
