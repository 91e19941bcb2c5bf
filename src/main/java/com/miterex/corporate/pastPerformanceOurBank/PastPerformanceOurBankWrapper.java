/*
 * Wraps the our-bank record list exchanged with the corporate service.
 */
package com.miterex.corporate.pastPerformanceOurBank;

import lombok.Data;

import java.util.List;

@Data
public class PastPerformanceOurBankWrapper {
    private List<PastPerformanceOurBankDto> getPastPerformanceOurBank;
}
