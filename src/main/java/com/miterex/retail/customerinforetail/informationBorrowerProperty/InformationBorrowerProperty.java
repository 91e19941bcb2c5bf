/*
 * Holds one borrower-property record that the controller in this package sends to the retail API
 * as JSON and reads back, with its audit and user fields coming from BaseInfo.
 */
package com.miterex.retail.customerinforetail.informationBorrowerProperty;

import com.miterex.base.BaseInfo;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.beans.ConstructorProperties;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"id", "nameApplicantBorrower", "nameOwner", "relationship", "loanId"})))
public class InformationBorrowerProperty extends BaseInfo {

  private  Long id;
  private  String nameApplicantBorrower;
  private  String nameOwner;
  private  String relationship;
  private Long loanId;

}
