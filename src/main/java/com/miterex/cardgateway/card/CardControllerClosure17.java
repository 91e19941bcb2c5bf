package com.miterex.cardgateway.card;

import com.miterex.cardgateway.decisioncomments.DecisionComments;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;

class CardControllerClosure17 extends ParameterizedTypeReference<List<DecisionComments>>{
    final CardController cardController;

    CardControllerClosure17(CardController cardController) {
        this.cardController = cardController;
    }
}
