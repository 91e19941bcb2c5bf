/*
 * One row giving a previous bank name and a present bank name. Its audit fields are stamped
 * according to whether the parent record has an id.
 */
package com.miterex.corporate.nameOfPreviousPresentBanks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class NameOfPreviousPresentBanksChild extends BaseInfo {
    
     private Long id;

	private String nameOfPreviousBank; 
	
	private String nameOfPresentBank;

	private GeneralInfo generalInfo;
	
}
