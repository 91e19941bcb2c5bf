/*
 * Sets up Spring Security form sign-in, where every request needs a signed-in user except the
 * sign-in page, the error and sign-up pages and static assets. Credentials are checked by
 * CustomAuthenticationProvider. Each sign-in request carries a CustomWebAuthenticationDetails
 * built from the request. On success the principal's module is stored in the HTTP session before
 * the user is redirected.
 */
package com.miterex.config;

import com.miterex.auth.CustomAuthenticationProvider;
import com.miterex.auth.CustomWebAuthenticationDetails;
import com.miterex.user.UserPrincipal;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.SavedRequestAwareAuthenticationSuccessHandler;

@Configuration
@EnableWebSecurity
public class SecurityConfig extends WebSecurityConfigurerAdapter {

	@Autowired
	private CustomAuthenticationProvider authenticationProvider;

	@Override
	protected void configure(AuthenticationManagerBuilder auth) {
		// Registers the only provider the authentication manager is given here.
		auth.authenticationProvider(authenticationProvider);
	}

	@Override
	protected void configure(HttpSecurity http) throws Exception {
		// Subclassed inline so the module is stored before the normal redirect logic runs.
		SavedRequestAwareAuthenticationSuccessHandler success = new SavedRequestAwareAuthenticationSuccessHandler() {
			@Override
			public void onAuthenticationSuccess(HttpServletRequest request,
					HttpServletResponse response,
					Authentication authentication)
					throws ServletException, IOException {
				// Casts the principal to UserPrincipal, so a provider returning any other
				// principal type causes a ClassCastException here. The stored value comes from the
				// principal, not straight from the request parameter.
				request.getSession().setAttribute("module", ((UserPrincipal) authentication.getPrincipal()).getModule());
				// Runs after the attribute is set and redirects to the saved request, or to the
				// default URL when there is none.
				super.onAuthenticationSuccess(request, response, authentication);
			}
		};
		// Used when no saved request exists, for example when the user opened the sign-in page
		// directly.
		success.setDefaultTargetUrl("/home");
		// The permitted paths must include the login page "/" and "/loginError", or
		// unauthenticated users could never reach the form or its failure page.
		http.csrf().disable()
			.authorizeRequests()
				.antMatchers("/", "/loginError", "/signup", "/css/**", "/js/**", "/images/**").permitAll()
				.anyRequest().authenticated()
				.and()
			.formLogin()
				.loginPage("/")
				.loginProcessingUrl("/login")
				.authenticationDetailsSource(CustomWebAuthenticationDetails::new)
				.successHandler(success)
				.failureUrl("/loginError")
				.and()
			.logout().logoutSuccessUrl("/");
	}
}
