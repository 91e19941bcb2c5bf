/*
 * Carries the active heads, sub heads and info settings together. Lombok generates accessors, a
 * no-arguments constructor and an all-arguments constructor taking them in field order.
 */
package com.miterex.corporate.corporatepreview;

import com.miterex.corporate.navigationsettings.head.Head;
import com.miterex.corporate.navigationsettings.infosettings.InfoSetting;
import com.miterex.corporate.navigationsettings.subhead.SubHead;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class CorporateTabsDto {
    private List<Head> heads;
    private List<SubHead> subHeads;
    private List<InfoSetting> infoSettings;

}
