/*
 * Same fields as the lookup CustomerTypeDto, offered in this package through plain inheritance.
 */
package com.miterex.cardgateway.generalinfo;

public class CustomerTypeDto extends com.miterex.cardgateway.lookup.customertype.CustomerTypeDto {
}
