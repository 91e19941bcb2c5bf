/*
 * Pairs a name with FinancialStatementProjection rows held in a list that starts as an empty
 * ArrayList, never uninitialised.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.FinancialStatementProjection;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class FinancialStatementDto {
    String name;
    List<FinancialStatementProjection> financialStatementProjectionList = new ArrayList<>();
}
