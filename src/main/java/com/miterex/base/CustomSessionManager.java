/*
 * Returns the session's module attribute as text, and throws NullPointerException when none is
 * set.
 */
package com.miterex.base;

import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Component;

@Component
public class CustomSessionManager
{
	public static String getCurrentModule(HttpSession session){
		return session.getAttribute("module").toString();
	}
}
