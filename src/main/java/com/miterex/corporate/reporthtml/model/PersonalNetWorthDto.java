/*
 * Groups PersonalNetWortProjection rows under a name together with a subtotal; Lombok @Data
 * generates the accessors.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.PersonalNetWortProjection;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class PersonalNetWorthDto {
    String name;
    /**
     * The subtotal is kept as text, so no arithmetic is done on it here.
     */
    String subTotalAmount;

    /**
     * Starts empty, not null, until rows are added or a setter replaces the list.
     */
    List<PersonalNetWortProjection> personalNetWortProjectionsList = new ArrayList<>();

}
