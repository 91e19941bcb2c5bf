package com.miterex.corporate.crgcreditrating;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * One rating row holding paired crg and cr values for term, period, shortfall, dates and remarks.
 */
@Data
public class CRGCreditRating extends BaseInfo {
    private Integer id;

    private String crgRTT;// crgRatingTransactionTerm
    private String crRTT;// crRatingTransactionTerm

    private String crgRTP;// crgRatingTransactionPeriod
    private String crRTP;// crRatingTransactionPeriod

    private String crgRskGD; // crg Rating Objective shortfall for grading decline
    private String crRskGD;// cr Rating Objective shortfall for grading decline

    /**
     * The pattern applies only where Spring binds request parameters. JSON bodies go through the
     * message converter, which does not read this annotation.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date crgRTD;// crgRatingTransactionDate
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date crRTD; // crRatingTransactionDate

    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date crgRTE;// crgRatingTransactionExpire
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date crRTE; // crRatingTransactionExpire

    private String crgRemarks;
    private String crRemarks;

    private GeneralInfo generalInfo;

}
