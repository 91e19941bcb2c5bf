/*
 * Holds one total as a String, with accessors generated by Lombok @Data.
 */
package com.miterex.corporate.reporthtml.model;

import lombok.Data;

@Data
public class PersonalNetWortTotalDto {
    private String totalSum;
}
