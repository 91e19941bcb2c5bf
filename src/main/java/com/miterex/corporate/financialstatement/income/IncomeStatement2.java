/*
 * Holds only a nullable Long id with Lombok-generated accessors and equality.
 */
package com.miterex.corporate.financialstatement.income;

import lombok.Data;

@Data
public class IncomeStatement2 {
    private Long id;
}
