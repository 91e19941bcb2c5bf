/*
 * Lombok data holder for a customer's regulatory entity exchanged with the remote services: ids,
 * name, fetch type, child records, general information and inherited BaseInfo creator fields.
 */
package com.miterex.corporate.regulatory;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * callSuper=false means equals and hashCode skip the inherited BaseInfo fields.
 */
@Data
@EqualsAndHashCode(callSuper=false)

public class RegulatoryEntityUpdated extends BaseInfo {

    private Integer id;

    private String customerName;

    private String customerId;

    private String fetchType;

    private List<RegulatoryEntityChild> childList;

   private GeneralInfo generalInfo;

}
