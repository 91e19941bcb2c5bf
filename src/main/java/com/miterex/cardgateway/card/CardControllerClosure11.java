package com.miterex.cardgateway.card;

import com.miterex.cardgateway.branchlevelcomments.managerrecommendation.ManagerRecommendationDto;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;

class CardControllerClosure11 extends ParameterizedTypeReference<List<ManagerRecommendationDto>> {
    final CardController cardController;

    CardControllerClosure11(CardController cardController) {
        this.cardController = cardController;
    }
}
