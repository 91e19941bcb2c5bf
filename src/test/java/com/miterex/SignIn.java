package com.miterex;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

/** Signs a seeded user (card, corporate or retail) in through the real sign-in form and hands back the session. */
public final class SignIn {
	private SignIn() {}

	/**
	 * The module name doubles as the username, and every seeded user signs in with "password".
	 * Fails unless the sign-in redirects to /home.
	 */
	public static MockHttpSession as(MockMvc mvc, String module) throws Exception {
		return (MockHttpSession) mvc.perform(post("/login").param("username", module).param("password", "password")
				.param("module", module))
				.andExpect(redirectedUrl("/home"))
				.andReturn().getRequest().getSession();
	}
}
