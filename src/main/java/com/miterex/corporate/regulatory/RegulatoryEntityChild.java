/*
 * Lombok-generated data holder for one regulatory record of a company: capital amounts as strings,
 * registration numbers, key dates, a fetch type and linked general information.
 */
package com.miterex.corporate.regulatory;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.Date;

@Data

public class RegulatoryEntityChild {

    private Long id;

    private String tin;

    private String authCapital;

    private String bin;

    private String paidUpCapital;

    private Date incorporateDate;

    private String rjscRegNo;

    private Date businessStartDate;

    private String typeOfCompany;

    private String fetchType;

    private GeneralInfo generalInfo;

}
