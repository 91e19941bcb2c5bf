/*
 * Standalone id, subject and details holder that does not extend BaseInfo.
 */
package com.miterex.corporate.subjectLineUpdated;

import lombok.Data;

@Data
public class SubjectLineUpdatedChild {
    private Long id;
    private String subject;
    private String details;
}
