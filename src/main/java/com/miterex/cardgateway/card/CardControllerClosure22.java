package com.miterex.cardgateway.card;

import com.miterex.cardgateway.cardSupportingDoc.CardSupportingDocDto;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;

class CardControllerClosure22 extends ParameterizedTypeReference<List<CardSupportingDocDto>> {
    final CardController cardController;

    CardControllerClosure22(CardController cardController) {
        this.cardController = cardController;
    }
}
