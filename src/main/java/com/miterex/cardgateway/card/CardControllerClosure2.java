package com.miterex.cardgateway.card;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;

class CardControllerClosure2 extends ParameterizedTypeReference<List<Decision>>{
    final CardController cardController;

    CardControllerClosure2(CardController cardController) {
        this.cardController = cardController;
    }
}
