/*
 * Holds one corporate qualitative assessment as a plain data carrier that the controller sends to
 * and receives from the corporate service. Every score is kept as a String pair: the score
 * obtained and the scale it is measured against. Lombok generates the getters, setters, an empty
 * constructor and an all-fields constructor. The creation and modification audit fields the
 * controller sets come from BaseInfo.
 */
package com.miterex.corporate.corQualitativeAssessments;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The all-args constructor takes only the fields declared here, in their declared order, and not
 * the inherited BaseInfo fields.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class CorQualitativeAssessments extends BaseInfo {

    /**
     * A null id marks a new record; the save endpoint uses this to choose between setting creation
     * or modification audit fields.
     */
    private Long id;
    /**
     * Overall score and scale; each later ScoObt/Scale pair follows the same pattern for one
     * sub-item.
     */
    private String quScoreObtained;
    private String quScale;
    private String perA1ScoObt;
    private String perA1Scale;
    private String perA2ScoObt;
    private String perA2Scale;
    private String perA3ScoObt;
    private String perA3Scale;
    private String busB1ScoObt;
    private String busB1Scale;
    private String busB2ScoObt;
    private String busB2Scale;
    private String busB3ScoObt;
    private String busB3Scale;
    private String busB4ScoObt;
    private String busB4Scale;
    private String manC1ScoObt;
    private String manC1Scale;
    private String manC2ScoObt;
    private String manC2Scale;
    private String manC3ScoObt;
    private String manC3Scale;
    private String manC4ScoObt;
    private String manC4Scale;
    private String secD1ScoObt;
    private String secD1Scale;
    private String secD2ScoObt;
    private String secD2Scale;
    private String secD3ScoObt;
    private String secD3Scale;
    private String secD4ScoObt;
    private String secD4Scale;
    private String relE1ScoObt;
    private String relE1Scale;
    private String comF1ScoObt;
    private String comF1Scale;
    private String comF2ScoObt;
    private String comF2Scale;
    /**
     * Links the assessment to a corporate record; the get endpoint looks records up by this kind
     * of identifier.
     */
    private String corporateId;

}
