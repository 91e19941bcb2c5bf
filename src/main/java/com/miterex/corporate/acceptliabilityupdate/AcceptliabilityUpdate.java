/*
 * Holds one customer's accept-liability record and its child rows, exchanged as JSON with the
 * remote corporate and SEBL services.
 */
package com.miterex.corporate.acceptliabilityupdate;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.Data;

@Data
public class AcceptliabilityUpdate extends BaseInfo {
    private Integer id;
    private String customerName;
    private String customerId;
    private String fetchType;
    private List<AcceptliabilityUpdateChild> acceptliabilityUpdateChildList;
    private GeneralInfo generalInfo;
}
