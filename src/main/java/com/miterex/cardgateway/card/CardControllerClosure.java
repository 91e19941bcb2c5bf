package com.miterex.cardgateway.card;

import com.miterex.cardgateway.commentBox.CommentDto;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;

class CardControllerClosure extends ParameterizedTypeReference<List<CommentDto>> {
    final CardController cardController;

    CardControllerClosure(CardController cardController) {
        this.cardController = cardController;
    }
}
