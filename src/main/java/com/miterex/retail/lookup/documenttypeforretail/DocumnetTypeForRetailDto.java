/*
 * Declares an empty public class with no fields, methods or constructors beyond the default.
 */
package com.miterex.retail.lookup.documenttypeforretail;

public class DocumnetTypeForRetailDto {
}
