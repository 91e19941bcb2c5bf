/*
 * Describes one committee member of a corporate client: identity, parents and spouse, national,
 * passport and tax numbers, net worth, shareholding and position. The member is linked to the
 * client by corporateId.
 */
package com.miterex.corporate.detailsOfTheClientCommittee;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@AllArgsConstructor
@Setter
@Getter
public class DetailsOfTheClientCommittee extends BaseInfo {

    private Long id;

    private String name;

    private String gender;

    private String addressWithPhone;

    private String fatherName;

    private String motherName;

    private String spouseName;

    private String nationality;

    private String nid;

    private String passportNumber;

    /**
     * Dates, like dateOfBirth, are kept as plain strings. No format is checked here.
     */
    private String passportExpiryDate;

    private String tin;

    private String dateOfBirth;

    private String personalNetWorth;

    /**
     * Boxed, so an unknown share arrives as null instead of zero.
     */
    private Double shareHoldingPercentage;

    private String position;

    private String corporateId;

}
