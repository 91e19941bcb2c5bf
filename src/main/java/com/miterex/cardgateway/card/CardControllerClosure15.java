package com.miterex.cardgateway.card;

import com.miterex.cardgateway.cardreport.CardReportDto;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;

class CardControllerClosure15 extends ParameterizedTypeReference<List<CardReportDto>>{
    final CardController cardController;

    CardControllerClosure15(CardController cardController) {
        this.cardController = cardController;
    }
}
