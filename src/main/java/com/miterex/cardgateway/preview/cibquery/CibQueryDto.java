/*
 * Lombok data holder for a card's CIB query, sent to and read back from the card service.
 */
package com.miterex.cardgateway.preview.cibquery;

import lombok.Data;

@Data
public class CibQueryDto {
    private Integer cibQueryId;
    private Integer cardId;
    private String[] queryTypeName;
    private String[] queryComments;
}
