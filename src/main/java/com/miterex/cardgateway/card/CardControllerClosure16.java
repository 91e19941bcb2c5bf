package com.miterex.cardgateway.card;

import com.miterex.cardgateway.cardreport.CardReportDto;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;

class CardControllerClosure16 extends ParameterizedTypeReference<List<CardReportDto>>{
    final CardController cardController;

    CardControllerClosure16(CardController cardController) {
        this.cardController = cardController;
    }
}
