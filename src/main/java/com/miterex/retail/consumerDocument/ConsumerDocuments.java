/*
 * Carries one consumer document between the upload form, the document store and the retail
 * service, and Lombok's @Data generates its accessors, equals, hashCode and toString. Fields
 * marked @Transient are excluded from persistence.
 */
package com.miterex.retail.consumerDocument;

import com.google.gson.annotations.Expose;
import com.miterex.base.BaseInfo;

import javax.persistence.Transient;

import lombok.Data;

import org.springframework.web.multipart.MultipartFile;

@Data
public class ConsumerDocuments extends BaseInfo {
    private Long id;
    @Expose
    private String consumerId;
    @Expose
    private String dmsFileId;
    private String documentationId;

    /**
     * The uploaded file is only held here in memory, and the store's returned id is what gets
     * recorded in dmsFileId.
     */
    @Transient
    private MultipartFile fileUpload;

    @Transient
    private String name;
    @Transient
    private String documentUrl;
    @Transient
    private String documentName;
    @Transient
    private String documentType;
}
