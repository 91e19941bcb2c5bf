/*
 * Holds one customer's BLC update: its LC rows in blcUpdateChildList, a fetchType tag, a
 * GeneralInfo link and inherited audit fields.
 */
package com.miterex.corporate.blcupdate;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.Data;

@Data
public class BlcUpdate extends BaseInfo {
    private Integer id;
    private String customerName;
    private String customerId;
    private List<BlcUpdateChild> blcUpdateChildList;
    private String fetchType;
    private GeneralInfo generalInfo;

}
