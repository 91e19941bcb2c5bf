/*
 * Holds the rating list posted to the save endpoint; the list starts empty, not null.
 */
package com.miterex.corporate.crgcreditrating;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class CRGCreditRatingWrapper {
    private List<CRGCreditRating> crg_credit_rating = new ArrayList<CRGCreditRating>();
}
