/*
 * Signs in as the role named in each row, requests the row's path with that session, and checks
 * which view name the controller picks; the single test walks all rows in order.
 */
package com.miterex.corporate;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.miterex.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

/** Pages that no other test opens: each opens signed in and renders its view. */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class PagesTest {

	/**
	 * The MockMvc built by the Spring Boot test context, so requests pass through the
	 * application's dispatcher without a running server.
	 */
	@Autowired
	private MockMvc mvc;

	@Test
	public void eachPageOpens() throws Exception {
		// Each row is {role passed to SignIn.as, request path, expected view name}; one view may
		// answer two paths, as both pending task lists show.
		String[][] pages = { { "corporate", "/error", "corporate/error/error" },
				{ "card", "/signup", "common/content/user-signup" },
				{ "card", "/task/card/pending", "card/contents/tasks/tasks" },
				{ "card", "/task/card/contactPoint", "card/contents/tasks/contactPointVer" },
				{ "card", "/task/card/sanctionAdvice", "card/contents/tasks/sanctionAdvice" },
				{ "card", "/task/card/initiateDis", "card/contents/tasks/initiateDisburse" },
				{ "card", "/task/card/taskRevart", "card/contents/tasks/taskRevart" },
				{ "card", "/task/card/queryFeedBack", "card/contents/tasks/queryFeedBack" },
				{ "card", "/task/list/pending", "card/contents/tasks/tasks" } };
		for (String[] page : pages) {
			// A new session is made for each row, so one row's sign-in never carries into the
			// next; andExpect throws on the first wrong view, which ends the loop there.
			mvc.perform(get(page[1]).session(SignIn.as(mvc, page[0]))).andExpect(view().name(page[2]));
		}
	}
}
