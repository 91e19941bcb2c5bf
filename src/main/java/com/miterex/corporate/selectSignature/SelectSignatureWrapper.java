/*
 * Request body for signature saves: one select_signature list, starting empty.
 */
package com.miterex.corporate.selectSignature;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class SelectSignatureWrapper {

    private List<SelectSignature> select_signature = new ArrayList<>();
}
