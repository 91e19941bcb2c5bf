/*
 * Holds one note sheet entry for a loan, linked by loanId, with its details text; the controller
 * posts it as JSON and reads it back.
 */
package com.miterex.retail.customerinforetail.conNoteSheet;

import com.miterex.base.BaseInfo;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.beans.ConstructorProperties;

/**
 * The ConstructorProperties names map the all-args constructor's parameters for JSON binding.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"id", "details","loanId"})))
public class ConNoteSheet extends BaseInfo {

    private Long id;
    private String details;
    private Long loanId;
}
