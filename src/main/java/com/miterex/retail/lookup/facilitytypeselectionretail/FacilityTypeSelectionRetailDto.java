/*
 * An empty class with no fields or methods, carrying no data.
 */
package com.miterex.retail.lookup.facilitytypeselectionretail;

public class FacilityTypeSelectionRetailDto {

}
