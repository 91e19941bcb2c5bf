/*
 * Last-inspection remarks for a company: two inspection dates, two lists of objection and
 * rectification pairs, and the linked general info, with Lombok accessors.
 */
package com.miterex.corporate.remarklastinspection;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;
import java.util.List;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class RemarksLastInspection extends BaseInfo {
    private Integer id;
    /**
     * Binds request text given as four-digit year, month and day.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date headInsCondDT;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date bdInsCondDT;

    private List<BbObjectionRectification> bbObjectionRectifications;
    private List<HoObjectionRectification> hoObjectionRectifications;

    private GeneralInfo generalInfo;
}
