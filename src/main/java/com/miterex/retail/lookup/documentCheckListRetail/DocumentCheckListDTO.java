/*
 * Carries one checklist document entry between layers: its id, name, category, whether it is
 * required, and the loan and customer types it applies to, with unknown JSON properties ignored on
 * read.
 */
package com.miterex.retail.lookup.documentCheckListRetail;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import com.miterex.retail.lookup.customertyper.CustomerTypeRetailDto;
import com.miterex.retail.lookup.loantype.LoanTypeDto;

import java.util.List;

import javax.persistence.Transient;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hashCode use only this class's fields and ignore those inherited from BaseInfo.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentCheckListDTO extends BaseInfo {
    private Long docId;
    private String docName;
    private boolean required;
    private String category;
    private List<LoanTypeDto> loanTypeList;
    private List<CustomerTypeRetailDto> customerTypeList;
    private String description;
    @Transient
    private boolean isDocUploaded;

}
