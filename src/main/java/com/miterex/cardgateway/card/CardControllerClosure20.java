package com.miterex.cardgateway.card;

import com.miterex.cardgateway.lookup.checkListSalariedPerson.CheckListSalariedPersonDto;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;

class CardControllerClosure20 extends ParameterizedTypeReference<List<CheckListSalariedPersonDto>> {
    final CardController cardController;

    CardControllerClosure20(CardController cardController) {
        this.cardController = cardController;
    }
}
