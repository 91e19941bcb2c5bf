/*
 * Checks a submitted username and password against the stored user with a BCrypt match and, on
 * success, returns an authenticated token whose principal carries the user's profile, branch and
 * module details. An unknown username sets the session flag loginError and returns null. A wrong
 * password or a disabled account sets loginErrorForPass, clears loginError and also returns null.
 * Roles are read twice: upper-cased names from getRolesByUID go into the session as roleNames, and
 * the roles on the user object become ROLE_-prefixed authorities.
 */
package com.miterex.auth;

import com.miterex.role.Role;
import com.miterex.user.User;
import com.miterex.user.UserDao;
import com.miterex.user.UserPrincipal;
import com.miterex.util.MarkerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Component;

@Component
public class CustomAuthenticationProvider implements AuthenticationProvider
{
	private final static Logger log = LoggerFactory.getLogger(CustomAuthenticationProvider.class);
	private final Logger logger = LoggerFactory.getLogger(getClass());
	@Autowired
	private UserDao userDao;
	@Autowired
	private HttpSession session;

	@Override
	public Authentication authenticate(Authentication authentication) throws AuthenticationException {
		String username = authentication.getName();
		String password = authentication.getCredentials().toString();

		User user = userDao.findUserAndRolesByUsername(username);
		if (user == null)
		{
			session.setAttribute("loginError", true);
			return null;
		}

		// The cast throws ClassCastException unless the request details are
		// CustomWebAuthenticationDetails, and it runs before the password check.
		String module = ((CustomWebAuthenticationDetails)authentication.getDetails()).getModudleName();

		// The numeric user id is passed as text, and each name is upper-cased, so admin becomes
		// ADMIN, before it is stored in the session.
		List<String> roleNames = userDao.getRolesByUID(String.valueOf(user.getUserId()))
				.stream().map(String::toUpperCase).collect(Collectors.toList());

		log.info(MarkerUtil.USL_MARKER, "roles name : "+roleNames);

		BCryptPasswordEncoder passwordEncoder = new BCryptPasswordEncoder();

		// Both conditions must hold, so a disabled user with the right password takes the same
		// failure path as a wrong password.
		if (passwordEncoder.matches(password, user.getPassword()) && user.isEnabled())
		{
			session.setAttribute("roleNames", roleNames);

			List<Role> roles = user.getRoles();
			List<GrantedAuthority> authorities = new ArrayList<>();
			for (Role role : roles)
			{
				// A role named ADMIN yields the authority ROLE_ADMIN, the prefix that Spring
				// Security's hasRole checks expect.
				authorities.add(new SimpleGrantedAuthority("ROLE_" + role.getName()));
			}

			// The credentials slot of the returned token carries the password-reset flag as the
			// text true or false, not the password.
			String reset = "true";
			if (!user.isPassReset())
			{
				reset = "false";
			}

			// The branch and its zone id must be non-null here, or the getters and toString throw
			// NullPointerException.
			UserPrincipal userPrincipal =
				new UserPrincipal(user.getUserId(), user.getUsername(), user.getFirstName(), user.getLastName(),
						          user.getEmployeeId(), user.getBranch().getBankBranchCode(), user.getBranch().getBranchName(),
						          module, user.getUserDesignation(), user.getBranch().getZoneId().toString());
			return new UsernamePasswordAuthenticationToken(userPrincipal, reset, authorities);
		}
		else
		{
			session.setAttribute("loginErrorForPass", true);
			session.setAttribute("loginError", false);
			return null;
		}
	}

	/**
	 * Only the exact UsernamePasswordAuthenticationToken class is accepted, because equals is used
	 * rather than isAssignableFrom, so subclasses are refused.
	 */
	@Override
	public boolean supports(Class<?> authentication) {
		return authentication.equals(UsernamePasswordAuthenticationToken.class);
	}

}
