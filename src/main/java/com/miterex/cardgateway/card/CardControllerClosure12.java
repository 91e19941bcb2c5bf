package com.miterex.cardgateway.card;

import com.miterex.cardgateway.lookup.cibstatus.CibStatusDto;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;

class CardControllerClosure12 extends ParameterizedTypeReference<List<CibStatusDto>>{
    final CardController cardController;

    CardControllerClosure12(CardController cardController) {
        this.cardController = cardController;
    }
}
