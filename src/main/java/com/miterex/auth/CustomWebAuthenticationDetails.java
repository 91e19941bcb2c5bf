package com.miterex.auth;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.web.authentication.WebAuthenticationDetails;

/** The sign-in request's details, with the module (card, corporate, retail) chosen on the sign-in page. */
public class CustomWebAuthenticationDetails extends WebAuthenticationDetails {
	private final String modudleName;

	public CustomWebAuthenticationDetails(HttpServletRequest request) {
		super(request);
		this.modudleName = request.getParameter("module");
	}

	public String getModudleName() {
		return modudleName;
	}
}
