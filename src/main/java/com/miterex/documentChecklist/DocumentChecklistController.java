/*
 * Spring MVC handlers under /card/document-type that show, save, view, list and remove document
 * checklist entries, all through DocumentChecklistRepository. The GET create form is bound to the
 * "document" model attribute, which the POST handler reads back, stamps with the current user's
 * id, the current date and a false deleted flag, and then saves. A successful save redirects to
 * the list page, and the list page shows only the rows returned by getAllActive. Remove keeps the
 * row and only sets its deleted flag.
 */
package com.miterex.documentChecklist;

import com.miterex.user.UserPrincipal;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/card/document-type")
public class DocumentChecklistController {
	@Autowired
	DocumentChecklistRepository documentChecklistRepository;
	@GetMapping("/create")
	public String createDoc(Model model,@RequestParam(value = "documentId",required = false)Integer documentId) {
		DocumentChecklistEntity document = new DocumentChecklistEntity();
		// Without a documentId the form binds to a blank entity; with one, the stored row is
		// loaded so that the same form edits it.
		if (documentId == null) {
			model.addAttribute("document",document);
		}
		else {
			document = documentChecklistRepository.findOne(documentId);
			model.addAttribute("document",document);
		}
		return "card/contents/settings/documentType/create";
	}
	@PostMapping("/create")
	public String createDoc(@ModelAttribute("document") DocumentChecklistEntity document, HttpServletRequest request) {
		try {
			// The authenticated principal is cast to UserPrincipal, and its numeric id is stored
			// in createdBy as a decimal string.
			UserPrincipal user =(UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
			document.setCreatedBy(Long.toString(user.getId()));
			document.setCreatedDate(new Date());
			// Saved rows are marked not deleted, so getAllActive can return them.
			document.setDeleted(false);
			documentChecklistRepository.save(document);
			request.setAttribute("msg","Saved Successfully");
		}
		catch (Exception e){
		// On any exception the form view is rendered directly instead of redirecting, so the msg
		// request attribute is still available to it.
		request.setAttribute("msg","Failed to Save");
		return "card/contents/settings/documentType/create";
		}
		return "redirect:/card/document-type/list";
	}
	@GetMapping("/view")
	public String viewDoc(Model model,@RequestParam(value = "documentId",required = true)Integer documentId) {
		DocumentChecklistEntity document = documentChecklistRepository.findOne(documentId);
		model.addAttribute("document",document);
		return "card/contents/settings/documentType/view";
	}
	@GetMapping("/list")
	public String docList(Model model) {
		List<DocumentChecklistEntity> documentList = documentChecklistRepository.getAllActive();
		model.addAttribute("documentList" ,documentList);
		return "card/contents/settings/documentType/documentType";
	}
	@GetMapping("/remove")
	public String removeDoc(@RequestParam(value = "documentId",required = true)Integer documentId) {
		DocumentChecklistEntity document = documentChecklistRepository.findOne(documentId);
		// This is a soft delete: the row is kept and only flagged, and the list page shows only
		// getAllActive results.
		document.setDeleted(true);
		documentChecklistRepository.save(document);
		return "redirect:/card/document-type/list";
	}
	
}
