/*
 * Request body for the save endpoint, carrying all records to persist in one list.
 */
package com.miterex.corporate.turnOverOurBank;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class TurnOverOurBankWrapper {
    /**
     * Starts as an empty list, so JSON that omits this field gives the save loop zero records
     * rather than null.
     */
    private List<TurnOverOurBank> turnOverOurBank = new ArrayList<>();
}
