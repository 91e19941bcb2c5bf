/*
 * One comment on a corporate case; Lombok generates its accessors and unknown JSON properties are
 * ignored.
 */
package com.miterex.corporate.comments;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class Comments extends BaseInfo {
	
		private Long commentId;
	    private String users;
	    private Integer corporateId;
	    private String taskCode;
	    private String comments;
	    private String times;
	   
	    public Comments() {
			// times defaults to the moment of construction as day, short month and 12-hour time;
			// JSON binding can overwrite it.
			DateFormat df = new SimpleDateFormat("dd MMM  hh:mm a");
			this.times = df.format(new Date());
		}

	
}
