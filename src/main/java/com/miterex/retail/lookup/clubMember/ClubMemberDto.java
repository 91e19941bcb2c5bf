/*
 * Carries one club member's id, name, description and status; its audit fields come from
 * BaseInfoDto.
 */
package com.miterex.retail.lookup.clubMember;

import com.miterex.retail.lookup.models.BaseInfoDto;
import lombok.Data;

@Data
public class ClubMemberDto extends BaseInfoDto {
    private Long clubMemberId;
    private String clubMemberName;
    private String clubMemberDescription;
    private Boolean status;
}
