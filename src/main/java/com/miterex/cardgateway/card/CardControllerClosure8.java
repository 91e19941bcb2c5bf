package com.miterex.cardgateway.card;

import com.miterex.cardgateway.cardreport.CardReportDto;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;

class CardControllerClosure8 extends ParameterizedTypeReference<List<CardReportDto>> {
    final CardController cardController;

    CardControllerClosure8(CardController cardController) {
        this.cardController = cardController;
    }
}
