package com.miterex.cardgateway.card;

import com.miterex.cardgateway.cardreport.CardReportDto;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;

class CardControllerClosure14 extends ParameterizedTypeReference<List<CardReportDto>>{
    final CardController cardController;

    CardControllerClosure14(CardController cardController) {
        this.cardController = cardController;
    }
}
