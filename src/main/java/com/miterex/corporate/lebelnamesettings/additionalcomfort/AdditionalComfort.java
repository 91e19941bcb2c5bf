package com.miterex.corporate.lebelnamesettings.additionalcomfort;

import lombok.Data;

@Data
public class AdditionalComfort {
	private Integer id;
	private String nameOfBeneficiary;
	private String numberOfShare;
	private String faceValue;
	private String marketValueSixMonthAverage;
}
