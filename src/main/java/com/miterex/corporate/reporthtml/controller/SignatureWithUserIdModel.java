/*
 * Mutable Lombok bean carrying three strings; every field starts null until set.
 */
package com.miterex.corporate.reporthtml.controller;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class SignatureWithUserIdModel {
    private String signatureDoc;
    private String userId;
    private String userSequence;
}
