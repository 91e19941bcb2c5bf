/*
 * Parent record of existing installed capacity for one account and corporate, holding operating
 * figures and its product rows in childList.
 */
package com.miterex.corporate.existInstallCapacity;

import com.miterex.base.BaseInfo;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ExistInstallCapacity extends BaseInfo{
    /**
     * The controller treats a null id as a new record and sets the created fields instead of the
     * modified ones.
     */
    private Long id;
    private String accountName;
    private String customerId;
    private String fetchType;//customerId-accountName
    private String hrs;
    private String days;
    private String shifts;
    private String attained;
    private List<ExistInstallCapacityChild> childList;
    private String corporateId;
}
