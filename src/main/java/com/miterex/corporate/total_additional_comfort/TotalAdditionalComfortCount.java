/*
 * Existing and further string pair returned by the comfort count endpoint.
 */
package com.miterex.corporate.total_additional_comfort;

import lombok.Data;

@Data
public class TotalAdditionalComfortCount {
    private String existing;
    private String further;
}
