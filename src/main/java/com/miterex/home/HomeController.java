/*
 * Maps the root, signup and home URLs to view names. The root sends signed-in users to /home and
 * shows the login view to everyone else.
 */
package com.miterex.home;

import com.miterex.base.CustomSessionManager;
import com.miterex.notification.NotificationRepository;

import java.security.Principal;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;

@Controller
public class HomeController {

	@Autowired
	NotificationRepository repository;
	
	@GetMapping(value = {"/"})
	public String showLandingPage(Principal principal,HttpSession session) {
		
		// Principal is null for an unauthenticated request, which routes it to the login view.
		if(principal!=null) {
			
			// The result is discarded, so only the call's effect on the session matters here.
			CustomSessionManager.getCurrentModule(session);
			
			return "redirect:/home";
	
		}else {
			return "common/login/login"; 
		}
		
		
		
	}

	@GetMapping(value = {"/signup"})
	public String showSignupPage() {
		return "common/content/user-signup";
	}
	
	@Value("${lms.services.module.workflow.api.base-url}")
	private String WORKFLOW_BASE_URL;

	/**
	 * Renders the home card view without adding any model attributes.
	 */
	@GetMapping(value = {"/home"})
	public String showHome(Model model) {
		return "card/contents/home/card";
	}


}
