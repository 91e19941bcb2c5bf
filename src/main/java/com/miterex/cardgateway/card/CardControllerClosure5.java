package com.miterex.cardgateway.card;

import com.miterex.retail.reports.documentationchecklist.DocumentationCheckListReport;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;

class CardControllerClosure5 extends ParameterizedTypeReference<List<DocumentationCheckListReport>> {
    final CardController cardController;

    CardControllerClosure5(CardController cardController) {
        this.cardController = cardController;
    }
}
