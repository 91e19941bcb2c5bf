package com.miterex.corporate.nameOfPreviousPresentBanks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class NameOfPreviousPresentBanks extends BaseInfo {
   
   	private Long id;

	private String customerName;
	
	private String customerId;
	
	private String fetchType;
	
	/**
	 * The controller iterates this list on every save, so it must not be null.
	 */
	private List<NameOfPreviousPresentBanksChild> childList;
	
	private GeneralInfo generalInfo;
}
