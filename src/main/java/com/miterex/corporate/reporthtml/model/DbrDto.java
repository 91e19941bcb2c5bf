/*
 * Holds one named row of five text values, name, instProposed, cntProposed, operatingProfit and
 * totalDbr, each set and read on its own. Every value is a String, so any figures are kept exactly
 * as given and this class does no parsing or arithmetic; nothing ties totalDbr to the other
 * fields.
 */
package com.miterex.corporate.reporthtml.model;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class DbrDto {
    String name;
    String  instProposed;
    String cntProposed;
    String operatingProfit;
    String totalDbr;

    public String getName() {
        return name;
    }

    public String getInstProposed() {
        return instProposed;
    }

    public String getCntProposed() {
        return cntProposed;
    }

    public String getOperatingProfit() {
        return operatingProfit;
    }

    public String getTotalDbr() {
        return totalDbr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInstProposed(String instProposed) {
        this.instProposed = instProposed;
    }

    public void setCntProposed(String cntProposed) {
        this.cntProposed = cntProposed;
    }

    public void setOperatingProfit(String operatingProfit) {
        this.operatingProfit = operatingProfit;
    }

    public void setTotalDbr(String totalDbr) {
        this.totalDbr = totalDbr;
    }
}
