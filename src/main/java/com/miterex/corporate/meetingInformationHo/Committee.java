/*
 * Holds a committee's meeting type, chairman and member list as Lombok-generated properties on top
 * of BaseInfo. The member-names property is derived on demand from the members list, and the JPA
 * @Transient annotation excludes it from persistence mapping.
 */
package com.miterex.corporate.meetingInformationHo;

import com.miterex.base.BaseInfo;

import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.Transient;

import lombok.Data;

@Data
public class Committee extends BaseInfo {
    private Long id;

    private String meetingType;

    private String meetingTypeName;

    private String meetingChairman;

    private String meetingChairmanName;

    private List<CommitteeMember> members;

    @Transient
    private String memberNames;

    // Helper method to get member names as a comma-separated string
    public String getMemberNames() {
        // Null or empty members give "", and the stored memberNames field is not read here, e.g.
        // usernames u1 and u2 give "u1, u2".
        if (members != null && !members.isEmpty()) {
            return members.stream()
                    .map(CommitteeMember::getUsername)
                    .collect(Collectors.joining(", "));
        }
        return "";
    }

    public void setMemberNames(String memberNames) {
        this.memberNames = memberNames;
    }
}
