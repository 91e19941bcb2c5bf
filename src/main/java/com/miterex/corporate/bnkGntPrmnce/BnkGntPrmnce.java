/*
 * Holds one customer's performance-guarantee record with its yearly child rows. Lombok generates
 * the accessors, and equals and hashCode ignore the fields inherited from BaseInfo.
 */
package com.miterex.corporate.bnkGntPrmnce;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@EqualsAndHashCode(callSuper = false)
@Data
public class BnkGntPrmnce extends BaseInfo {
    private Integer id;
    private String customerName;
    private String customerId;
    private List<BnkGntPrmnceChild> prmnceChildList;
    private String fetchType;
    private GeneralInfo generalInfo;
}
