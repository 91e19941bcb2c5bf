/*
 * Request body for the save endpoint, carrying the guarantor businesses to store; it starts as an
 * empty list.
 */
package com.miterex.corporate.businessinfo;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class GuarantorBusinessWrapper {
    private List<GuarantorBusiness> guarantor_businesses=new ArrayList<>();
}
