/*
 * One comment on a card: its id, the card, the user and the text.
 */
package com.miterex.cardgateway.commentBox;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class CommentDto extends BaseInfo {
    private Long commentId;
    private String cardId, user, comments;
}
