/*
 * Record for one customer holding its child rows; Lombok generates accessors, and equals compares
 * only fields declared here, not inherited BaseInfo ones.
 */
package com.miterex.corporate.btboutstandingUpdate;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class BtbOSUpdate extends BaseInfo {
    private Integer id;
    private String customerName;
    private String customerId;
    private List<BtbOSUpdateChild> btbOSUpdateChildren;
    private String fetchType;
    private GeneralInfo generalInfo;
}
