/*
 * Holds one existing-share row as plain strings; Lombok @Data generates getters, setters, equals,
 * hashCode and toString.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class ExistingShareProjection {
    private String customer_NAME;
    private String fsum_FCVAL;
    private String fsum_NOUNIT;
    private String mark_VALUE;
    private String face_VALUE;
    private String no_OF_UNIT;
    private String fsum_MKVAL;
    private String name_OF_BENEFIDARY;
}
