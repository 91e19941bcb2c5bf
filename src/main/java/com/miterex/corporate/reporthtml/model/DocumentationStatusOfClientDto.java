/*
 * Holds one row of four text values, items, docComplete, inComplete and branchComment, which
 * callers reach only through the accessors because the fields are private.
 */
package com.miterex.corporate.reporthtml.model;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class DocumentationStatusOfClientDto {

    private String items;
    /**
     * docComplete and inComplete are separate Strings, so nothing here keeps them consistent with
     * each other; either may be set alone or left null.
     */
    private String docComplete;
    private String inComplete;
    private String branchComment;

    public String getItems() {
        return items;
    }

    public String getDocComplete() {
        return docComplete;
    }

    public String getInComplete() {
        return inComplete;
    }

    public String getBranchComment() {
        return branchComment;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public void setDocComplete(String docComplete) {
        this.docComplete = docComplete;
    }

    public void setInComplete(String inComplete) {
        this.inComplete = inComplete;
    }

    public void setBranchComment(String branchComment) {
        this.branchComment = branchComment;
    }
}
