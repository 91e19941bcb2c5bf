package com.miterex.corporate.termloanliabilitiesupdate;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.Data;

/**
 * Per-customer header; fetchType is repeated on each child as fetch_type.
 */
@Data
public class TermloanliabilityUpdate extends BaseInfo {

	private Integer id;
	private String customerName;
	private String customerId;
	private List<TermloanliabilityUpdateChild> termloanliabilityUpdateChildList;
	private String fetchType;
	private GeneralInfo generalInfo;

}
