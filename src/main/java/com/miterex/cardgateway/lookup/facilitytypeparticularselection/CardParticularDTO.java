/*
 * Carries a card type and application type selection together with the particulars attached to it.
 * Lombok generates accessors, equals, hashCode and both constructors.
 */
package com.miterex.cardgateway.lookup.facilitytypeparticularselection;

import com.miterex.base.BaseInfo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@Data
@NoArgsConstructor
public class CardParticularDTO  extends BaseInfo {

        Integer particularSelectionId;

        Integer cardTypeId;

        Integer appTypeId;

        String cardTypeName;

        String appTypeName;

        private List<CardParticularEntity> cardParticularEntityList;

}
