/*
 * Holds a list of other-bank past performance records, with Lombok-generated accessors.
 */
package com.miterex.corporate.pastPerformanceOtherBank;

import lombok.Data;

import java.util.List;

@Data
public class PastPerformanceOtherBankWrapper {
    private List<PastPerformanceOtherBankDto> getPastPerformanceOtherBank;
}
