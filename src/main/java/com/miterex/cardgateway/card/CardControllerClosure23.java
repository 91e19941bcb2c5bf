package com.miterex.cardgateway.card;

import com.miterex.cardgateway.cardSupportingDoc.CardSupportingDocDto;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;

class CardControllerClosure23 extends ParameterizedTypeReference<List<CardSupportingDocDto>> {
    final CardController cardController;

    CardControllerClosure23(CardController cardController) {
        this.cardController = cardController;
    }
}
