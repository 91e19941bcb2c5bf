/*
 * Exercises the card module's document-type pages end to end in one signed-in session. It creates
 * two types, lists them, looks up the id of one through the repository, and views it. It then
 * posts it to create again with that id to rename it, reads the edit form, removes it and checks
 * that the list keeps only the other type. Posting to create with a documentId is how this test
 * edits, so that endpoint serves both new and existing records. Random UUIDs keep the names
 * distinct from anything already stored.
 */
package com.miterex.documentChecklist;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.miterex.SignIn;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class DocumentChecklistControllerTest {

	@Autowired
	private MockMvc mvc;
	@Autowired
	private DocumentChecklistRepository repository;

	@Test
	public void aDocumentTypeIsSavedShownEditedAndRemoved() throws Exception {
		MockHttpSession s = SignIn.as(mvc, "card");
		String first = "Passport " + UUID.randomUUID();
		String second = "Salary slip " + UUID.randomUUID();
		for (String name : new String[] { first, second }) {
			mvc.perform(post("/card/document-type/create").session(s).param("documentName", name).param("description", "copy"))
					.andExpect(redirectedUrl("/card/document-type/list"));
		}
		mvc.perform(get("/card/document-type/list").session(s))
				.andExpect(content().string(containsString(first))).andExpect(content().string(containsString(second)));
		// The pages are not parsed for the id, so it is read from the repository by exact name;
		// get() throws if the first create did not persist.
		Integer id = repository.findAll().stream().filter(d -> first.equals(d.getDocumentName())).findFirst().get().getDocumentId();

		mvc.perform(get("/card/document-type/view").session(s).param("documentId", id.toString()))
				.andExpect(content().string(containsString(first)));
		// The same create URL with documentId set renames the record; the response is not checked
		// here, and the edit form read next proves the change.
		mvc.perform(post("/card/document-type/create").session(s).param("documentId", id.toString())
				.param("documentName", first + " renewed").param("description", "copy"));
		mvc.perform(get("/card/document-type/create").session(s).param("documentId", id.toString()))
				.andExpect(content().string(containsString(first + " renewed")));

		mvc.perform(get("/card/document-type/remove").session(s).param("documentId", id.toString()))
				.andExpect(redirectedUrl("/card/document-type/list"));
		// The second type still being listed shows that remove deleted only the given id.
		mvc.perform(get("/card/document-type/list").session(s))
				.andExpect(content().string(not(containsString(first)))).andExpect(content().string(containsString(second)));
	}
}
