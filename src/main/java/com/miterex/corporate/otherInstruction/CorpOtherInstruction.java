/*
 * Holds a corporate "other instruction": an id, free-text details and the owning corporate id,
 * plus BaseInfo audit fields.
 */
package com.miterex.corporate.otherInstruction;

import com.miterex.base.BaseInfo;

import java.beans.ConstructorProperties;

public class CorpOtherInstruction extends BaseInfo {
    private Long id;
    private String details;
    private String corporateId;

    public Long getId() {
        return this.id;
    }

    public String getDetails() {
        return this.details;
    }

    public String getCorporateId() {
        return this.corporateId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setCorporateId(String corporateId) {
        this.corporateId = corporateId;
    }

    /**
     * The names follow parameter order, so binders reading ConstructorProperties can map
     * properties onto this constructor.
     */
    @ConstructorProperties({"id", "details", "corporateId"})
    public CorpOtherInstruction(Long id, String details, String corporateId) {
        this.id = id;
        this.details = details;
        this.corporateId = corporateId;
    }

    public CorpOtherInstruction() {
    }

}
