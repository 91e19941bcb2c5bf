/*
 * Data holder that nests one InspectionDto, used as the fetch response shape.
 */
package com.miterex.corporate.inspection;

import lombok.Data;

@Data
public class InspectionWrapper {
    private InspectionDto inspectionDto;
}
