/*
 * Accepts a comment as JSON from the logged-in user and stamps creator or modifier audit fields on
 * it. It then posts it to the card service's comment save endpoint with the user's id as a header.
 * It returns the saved comment with a success message.
 */
package com.miterex.cardgateway.commentBox;

import com.miterex.base.JsonHandler;
import com.miterex.role.RoleDao;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;

/*
 * This is the comment box controller class of the CardGateway service
 */

@Controller
@RequestMapping("/comment")
public class CommentController {

	/**
	 * Base URL of the card service; saveComments appends the save path to it.
	 */
	@Value("${lms.services.module.card.api.base-url}")
	private String CARD_BASE_URL;

	
	@Autowired
	private RestTemplate template;

	@Autowired
	private RoleDao role;

	@Autowired
	private JsonHandler jsonHandler;
	
	@PostMapping(value = "/save", consumes = "application/json")
	public ResponseEntity<Map<String, Object>> saveComments(@RequestBody CommentDto commentDto, HttpServletRequest request) {

		Map<String, Object> resultMap = new HashMap<>();
		// The cast requires an authenticated principal of type UserPrincipal; its id feeds both
		// the audit fields and the header.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		String entryPoint = CARD_BASE_URL + "/api/card/comments/save";
		
		// A non-null commentId marks an edit, so only modifiedBy/modifiedDate change. A null id
		// marks a new comment and sets createdBy/createdDate instead.
		if(commentDto.getCommentId() != null) {
			commentDto.setModifiedBy(String.valueOf(user.getId()));
			commentDto.setModifiedDate(new Date());
		}else {
			commentDto.setCreatedBy(String.valueOf(user.getId()));
			commentDto.setCreatedDate(new Date());
		}
		
		// Passes the caller's id downstream as the "user-id" header alongside the JSON body.
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(commentDto), header);
		CommentDto commentInfo = template.exchange(entryPoint, HttpMethod.POST, req, CommentDto.class).getBody();
		resultMap.put("comment", commentInfo);
		
		// Added as soon as exchange returns, without checking the returned body.
		resultMap.put("successMsg", "Comment Sent Successfully!");
        // Stores the whole header set's toString text, not only the user id.
        resultMap.put("uid", header.toString());
        
        return new ResponseEntity<>(resultMap, HttpStatus.OK); 
	}
}
