/*
 * Request body for save; its record list starts empty rather than null.
 */
package com.miterex.corporate.creditCheckingCIB;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Data
@Getter
@Setter
public class CreditCheckingCIBWrapper {

    private List<CreditCheckingCIB> cibList= new ArrayList<>();
}
