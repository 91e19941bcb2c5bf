/*
 * Nullable Long id with a username, as a Lombok data holder.
 */
package com.miterex.corporate.meetingInformationHo;

import lombok.Data;

@Data
public class CommitteeMember {
    private Long id;
    private String username;
}
