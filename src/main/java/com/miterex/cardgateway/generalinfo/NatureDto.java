/*
 * Same fields as the lookup NatureDto, offered in this package through plain inheritance.
 */
package com.miterex.cardgateway.generalinfo;

public class NatureDto extends com.miterex.cardgateway.lookup.natureofproposal.NatureDto {
}
