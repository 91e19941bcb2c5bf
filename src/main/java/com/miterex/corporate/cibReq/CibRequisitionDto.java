/*
 * Carries one CIB requisition record between the web layer and the corporate service, including
 * its creators, modifiers, uploaded files, comments and inbox flags. Lombok @Data generates the
 * getters, setters, equals, hashCode and toString, so the fields alone define the shape.
 */
package com.miterex.corporate.cibReq;

import com.miterex.base.BaseInfo;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class CibRequisitionDto extends BaseInfo {
	
	private Long id; 

	private Long cibCellCreatedBy;

	/**
	 * Spring data binding parses this and the other annotated dates from a year-month-day string
	 * with no time part.
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private Date cibCellCreatedDate;

	private Long hobCreatedBy;

	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private Date hobCreatedDate;

	private Long cibCellModifiedBy;

	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private Date cibCellModifiedDate;

	private Long hobModifiedBy;

	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private Date hobModifiedDate;

	private String reqNo;

	private String name;
	
	private String nid;

	/**
	 * Lombok names getters of primitive booleans with "is", such as isCleared().
	 */
	private boolean cleared;

	private boolean classified;

	private String cibDmsFileId;

	private String bCibDmsFileId;

	private String hCibDmsFileId;

	private String cibFileType;

	private String bCibFileType;

	private String hCibFileType;

	private String cibComments;

	private String bCibComments;

	private String hCibComments;

	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private Date cibDate;

	private String branchCode;

	private String branchName;

	private String cibFileUploader;
	
	private boolean cibInbox;

	private boolean hobInbox;
	
	private String cibCellCreatedByName;
	private String branchCreatedByName;
	private String hobCreatedByName;


}
