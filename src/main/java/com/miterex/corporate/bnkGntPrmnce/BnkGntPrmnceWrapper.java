/*
 * Carries the list of records posted to save; the list starts empty, so a body without the field
 * gives zero records.
 */
package com.miterex.corporate.bnkGntPrmnce;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;

@Data
@EqualsAndHashCode
@ToString
public class BnkGntPrmnceWrapper {
    private List<BnkGntPrmnce> bnkGntPrmnces = new ArrayList<>();
}
