package com.miterex.cardgateway.card;

import com.miterex.cardgateway.lookup.education.Education;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;

class CardControllerClosure18 extends ParameterizedTypeReference<List<Education>> {
    final CardController cardController;

    CardControllerClosure18(CardController cardController) {
        this.cardController = cardController;
    }
}
