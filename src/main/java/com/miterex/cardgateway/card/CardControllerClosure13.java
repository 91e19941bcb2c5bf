package com.miterex.cardgateway.card;

import com.miterex.cardgateway.cardreport.customerinfo.CustomerInfoDto;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;

class CardControllerClosure13 extends ParameterizedTypeReference<List<CustomerInfoDto>> {
    final CardController cardController;

    CardControllerClosure13(CardController cardController) {
        this.cardController = cardController;
    }
}
