/*
 * Carries the list of proposed facilities in a save request, and the list starts empty so that
 * reading it never yields null.
 */
package com.miterex.corporate.facilitysummery;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class FacilitySummeryProposedWrapper
{
    private List<FacilitySummeryProposed> facility_proposed_list = new ArrayList<>();

}
