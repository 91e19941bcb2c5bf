/*
 * Holds one free-text exception note, its string id, and the GeneralInfo linking it to a
 * corporate.
 */
package com.miterex.corporate.anyexception;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

@Data
public class AnyException extends BaseInfo {

    private String anyex_id;
    private String any_exception;

    private GeneralInfo generalInfo;
}
