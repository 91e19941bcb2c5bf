/*
 * Holds one audit log entry: who acted, when, on which tap, the linked corporate record and a
 * large detail document. Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.miterex.audittrail;

import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class AuditTrailLog {

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    @Column(name ="USER_ID")
    private String userId;

    /**
     * The pattern applies when Spring binds a date from request text, such as "2024-01-31".
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @Column(name ="CREATED_DATE")
    private Date createdDate;

    @ManyToOne
    @JoinColumn(name = "corporate_id")
    private GeneralInfo generalInfo;

    @Column(name ="TAP_NAME")
    private String tapName;

    @Column(name="DETAIL_DOC")
    @Lob
    private String detailDoc;


}
