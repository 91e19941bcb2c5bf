/*
 * User id and first name, built either empty or from both values through Lombok constructors.
 */
package com.miterex.cardgateway.card;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserInfo {
    private String userId;
    private String firstName;
}
