package com.miterex.cardgateway.card;

import com.miterex.report.CaseLifeCycleDto;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;

class CardControllerClosure7 extends ParameterizedTypeReference<List<CaseLifeCycleDto>> {
    final CardController cardController;

    CardControllerClosure7(CardController cardController) {
        this.cardController = cardController;
    }
}
