/*
 * Mutable holder of nine String values, one of them a customer name; Lombok @Data supplies
 * accessors, equals, hashCode and toString.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class FdbIdbpProjection {

    private String customer_NAME;
    private String fsum_fdbpamo;
    private String fsum_fdbpos;
    private String exp_DT;
    private String creation_DT;
    private String int_RT;
    private String outstanding;
    private String ctn_AMT;
    private String over_DUE_REASON;
}
