/*
 * Save request body; the list defaults to empty when the JSON omits it.
 */
package com.miterex.corporate.turnOverOtherBank;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class TurnOverOtherBankWrapper {

    private List<TurnOverOtherBank> turnOverOtherBank = new ArrayList<>();
}
