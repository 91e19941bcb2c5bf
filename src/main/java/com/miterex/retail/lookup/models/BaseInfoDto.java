/*
 * Subclass of BaseInfo that declares no members, so its instances carry only the inherited fields.
 */
package com.miterex.retail.lookup.models;

import com.miterex.base.BaseInfo;

public class BaseInfoDto extends BaseInfo {
}
