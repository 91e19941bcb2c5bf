/*
 * A card type lookup row: its id, its name and a status flag.
 */
package com.miterex.cardgateway.lookup.cardtype;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class CardTypeDto extends BaseInfo {
    private Long cardTypeId;
    private String name;
    private boolean status;
}
