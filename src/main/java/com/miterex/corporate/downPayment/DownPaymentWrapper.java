/*
 * Wraps a list of DownPayment rows, and the list stays null until it is set.
 */
package com.miterex.corporate.downPayment;

import java.util.List;

import lombok.Data;

@Data
public class DownPaymentWrapper {
    private List<DownPayment> rows;
}
