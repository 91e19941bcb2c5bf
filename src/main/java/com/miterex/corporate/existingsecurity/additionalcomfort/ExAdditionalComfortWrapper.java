/*
 * Save request body, whose row list starts empty rather than null.
 */
package com.miterex.corporate.existingsecurity.additionalcomfort;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class ExAdditionalComfortWrapper {
    private List<ExAdditionalComfort> ex_add_coms = new ArrayList<>();

}
