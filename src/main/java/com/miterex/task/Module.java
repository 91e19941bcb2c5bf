/*
 * Enumerates four business modules: card, retail, SME and corporate.
 */
package com.miterex.task;

public enum Module {
    CARD,
    RETAIL,
    SME,
    CORPORATE,
}
