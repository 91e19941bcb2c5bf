/*
 * Holds only a nullable Long id with Lombok-generated accessors and equality.
 */
package com.miterex.corporate.meetingInformationHo;

import lombok.Data;

@Data
public class MeetingInformationChildDto {
    private Long id;
}
