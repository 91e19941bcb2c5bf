/*
 * Drives the real sign-in form through MockMvc. A wrong password and an unknown user both redirect
 * to /loginError, and the seeded card user reaches /home with the chosen module recorded in the
 * session and on the principal.
 */
package com.miterex.auth;

import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.miterex.SignIn;
import com.miterex.user.UserPrincipal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class SignInTest {

	@Autowired
	private MockMvc mvc;

	@Test
	public void aWrongPasswordIsRefusedWithTheLoginError() throws Exception {
		MockHttpSession session = (MockHttpSession) mvc.perform(post("/login").param("username", "card")
				.param("password", "wrong").param("module", "card"))
				.andExpect(redirectedUrl("/loginError"))
				.andReturn().getRequest().getSession();
		// The refusal leaves the Boolean flag loginErrorForPass in the session, and the error page
		// reads it from there.
		assertEquals(true, session.getAttribute("loginErrorForPass"));
		// Reusing the same session carries that flag to the error page, which then shows the
		// message.
		mvc.perform(get("/loginError").session(session))
				.andExpect(content().string(containsString("Please Login with correct username and password")));
	}

	@Test
	public void anUnknownUserIsRefused() throws Exception {
		// An unknown user gets the same redirect as a wrong password.
		mvc.perform(post("/login").param("username", "nobody").param("password", "password").param("module", "card"))
				.andExpect(redirectedUrl("/loginError"));
	}

	@Test
	public void theRightPasswordReachesHomeWithTheModuleSet() throws Exception {
		MockHttpSession session = SignIn.as(mvc, "card");
		assertEquals("card", session.getAttribute("module"));
		// Spring Security keeps the signed-in context in the session under this key.
		SecurityContext context = (SecurityContext) session.getAttribute("SPRING_SECURITY_CONTEXT");
		// The module form field is carried through to the principal as well as the session.
		assertEquals("card", ((UserPrincipal) context.getAuthentication().getPrincipal()).getModule());
		// For a signed-in card session, the root redirects to /home, which renders the card home
		// view.
		mvc.perform(get("/").session(session)).andExpect(redirectedUrl("/home"));
		mvc.perform(get("/home").session(session)).andExpect(view().name("card/contents/home/card"));
	}
}
