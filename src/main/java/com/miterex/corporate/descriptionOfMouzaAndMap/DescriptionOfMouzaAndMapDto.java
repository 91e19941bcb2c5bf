/*
 * Holds one mouza and mouza-map record tied to a corporate id, with every descriptive field kept
 * as a string; its id decides create versus update on save.
 */
package com.miterex.corporate.descriptionOfMouzaAndMap;

import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DescriptionOfMouzaAndMapDto extends BaseInfo {

    private Long id;

    private String title;

    private String upazila;

    private String mouza;

    private String jlNo;

    private String sheetNo;

    private String sabRegistryNo;

    private String district;

    private String mouzaMap;

    private String corporateId;

}
