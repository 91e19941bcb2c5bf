/*
 * Lets Jackson rebuild a Spring Data page from a service's JSON. The creator constructor maps the
 * named properties onto PageImpl, and any other properties are ignored.
 */
package com.miterex.base;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;

/** A page of a back-end list, as the services send it (content, number, size, totalElements). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RestResponsePage<T> extends PageImpl<T> {
	private static final long serialVersionUID = 1L;

	@JsonCreator
	public RestResponsePage(@JsonProperty("content") List<T> content, @JsonProperty("number") int number,
			@JsonProperty("size") int size, @JsonProperty("totalElements") long totalElements) {
		// A null content becomes an empty list, and size is raised to at least 1 because
		// PageRequest rejects a size below one. For example, size 0 with number 2 becomes
		// PageRequest(2, 1).
		super(content == null ? new ArrayList<>() : content, new PageRequest(number, Math.max(size, 1)), totalElements);
	}
}
