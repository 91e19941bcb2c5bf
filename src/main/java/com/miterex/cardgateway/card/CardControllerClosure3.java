package com.miterex.cardgateway.card;

import com.miterex.document.DocumentEntity;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;

class CardControllerClosure3 extends ParameterizedTypeReference<List<DocumentEntity>> {
    final CardController cardController;

    CardControllerClosure3(CardController cardController) {
        this.cardController = cardController;
    }
}
