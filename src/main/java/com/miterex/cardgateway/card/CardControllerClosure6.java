package com.miterex.cardgateway.card;

import com.miterex.cardgateway.lookup.query.QueryTypeDto;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;

class CardControllerClosure6 extends ParameterizedTypeReference<List<QueryTypeDto>> {
    final CardController cardController;

    CardControllerClosure6(CardController cardController) {
        this.cardController = cardController;
    }
}
