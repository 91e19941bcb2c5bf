/*
 * Lombok data holder for one credit-assessment checklist, grouped into sections one to three with
 * lettered items. Each item stores a compliance answer and a comment, and some items also store a
 * dropdown choice. It inherits the common fields of BaseInfo.
 */
package com.miterex.cardgateway.preview.creditAsessment.creditAssessmentSalPer;

import com.miterex.base.BaseInfo;
import lombok.Data;

/**
 * Lombok generates getters, setters and toString. Its equals and hashCode compare only the fields
 * declared here, not those inherited from BaseInfo.
 */
@Data
public class CreditAssessmentSalPerDto extends BaseInfo {
    /**
     * Creates an empty instance with every field null, to be filled through the generated setters.
     */
    public CreditAssessmentSalPerDto() {}


    /**
     * Integer rather than int, so an unsaved record can leave its id null.
     */
    private Integer creditAssSalPerId;
    private Integer cardId;

    /**
     * Lombok keeps the underscores in accessor names, so this field is read with getOne_a_Complied
     * and written with setOne_a_Complied.
     */
    private String one_a_Complied;
    private String one_a_Comment;
    private String one_b_Complied;
    private String one_b_Comment;
    private String one_c_Complied;
    private String one_c_Comment;

    private String two_a_Complied;
    private String two_a_Comment;
    private String two_b_Complied;
    private String two_b_Comment;
    private String two_c_Complied;
    private String two_c_Comment;
    private String two_d_Complied;
    private String two_d_Comment;
    private String two_e_Complied;
    private String two_e_Comment;
    /**
     * Only items 2e, 3a, 3b, 3d to 3g, and 3k carry a dropdown value besides their answer and
     * comment.
     */
    private String two_e_checklist_dropdown;

    private String two_f_Complied;
    private String two_f_Comment;
    private String two_g_Complied;
    private String two_g_Comment;
    private String two_h_Complied;
    private String two_h_Comment;

    private String three_a_Complied;
    private String three_a_Comment;
    private String three_a_checklist_dropdown;
    private String three_b_Complied;
    private String three_b_Comment;
    private String three_b_checklist_dropdown;
    private String three_c_Complied;
    private String three_c_Comment;

    private String three_d_Complied;
    private String three_d_Comment;
    private String three_d_checklist_dropdown;
    private String three_e_Complied;
    private String three_e_Comment;
    private String three_e_checklist_dropdown;
    private String three_f_Complied;
    private String three_f_Comment;
    private String three_f_checklist_dropdown;
    private String three_g_Complied;
    private String three_g_Comment;
    private String three_g_checklist_dropdown;

    private String three_h_Complied;
    private String three_h_Comment;
    private String three_i_Complied;
    private String three_i_Comment;
    private String three_j_Complied;
    private String three_j_Comment;
    private String three_k_Complied;
    private String three_k_Comment;
    private String three_k_checklist_dropdown;
}
