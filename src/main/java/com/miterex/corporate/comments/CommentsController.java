/*
 * Serves case comments and committee comments. Ordinary comments live in the corporate service:
 * saveComments stamps audit fields, posts the comment, reloads the case's comment list, sorts it
 * by descending id, swaps each user id for a username through RoleDao and reports whether the
 * submitted task code appears. Committee comments are stored locally through
 * CommitteeCommentsRepository: getCommitteeMembers pairs each workflow user for a task code with
 * that user's stored comment, and saveComment keeps one comment per member and loan, written only
 * by that member.
 */
package com.miterex.corporate.comments;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateWorkflowDetails.UserInfo;
import com.miterex.corporate.corporateWorkflowDetails.UserListForWorkflowCorporate;
import com.miterex.role.RoleDao;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
@RequestMapping("/corporate/comments")
public class CommentsController {
	
	 @Value("${lms.services.module.corporate.api.base-url}")
		private String CORPORATE_BASE_URL;
	 
	 @Autowired
	 private UserListForWorkflowCorporate  userListForWorkflowCorporate;
	 
	 @Autowired
	private RestTemplate template;
	 
	 @Autowired
	 private RoleDao role;
	 
	 @Autowired
	 private CommitteeCommentsRepository repository;
	 
	 @Autowired
	 private JsonHandler jsonHandlerBean;

	 @PostMapping(value = "/save", consumes = "application/json")
	 public ResponseEntity<Map<String, Object>> saveComments(@RequestBody Comments commentInfo, HttpServletRequest request,
			 final RedirectAttributes redirectAttributes) {
		    
	        Map<String, Object> resultMap = new HashMap<>();
	        
	        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/comments/save";

	        if(commentInfo.getCommentId()!=null) {
				commentInfo.setModifiedBy(String.valueOf(user.getId()));
				commentInfo.setModifiedDate(new Date());
			}else {
				commentInfo.setCreatedBy(String.valueOf(user.getId()));
				commentInfo.setCreatedDate(new Date());
			}
	        
	        HttpHeaders header = jsonHandlerBean.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

	        HttpEntity<String> req = new HttpEntity<String>(jsonHandlerBean.convertToJSON(commentInfo), header);
			// The returned comment supplies the corporate id used to reload the list, so a null
			// body here ends the method with a NullPointerException.
			Comments comments = template.exchange(entryPoint, HttpMethod.POST, req, Comments.class).getBody();

	        String endPointComment = CORPORATE_BASE_URL + "/api/corporate/comments/getComments?cid="+comments.getCorporateId();

			List<Comments> listComment = template.exchange(endPointComment, HttpMethod.GET, null,
					new ParameterizedTypeReference<List<Comments>>() {
					}, Collections.singletonMap(comments.getCorporateId(), "cid")).getBody();
			
			if(listComment != null) {
			// Sorts by commentId in descending order, so the highest id comes first; the
			// comparator needs every commentId to be non-null.
			listComment.sort(Comparator.comparing(Comments::getCommentId).reversed());
			}
			
			String userName = "";
			for(int i = 0; listComment != null && i < listComment.size(); i++) {
				
			// users holds a user id on the way in and is replaced by the name RoleDao returns, so
			// the response carries names, not ids.
			userName = role.getUsernameByUID(listComment.get(i).getUsers());
			
			listComment.get(i).setUsers(userName);
			}
			// True when any comment in the refreshed list has the submitted task code; that task
			// code must be non-null whenever the list is non-null, since equals is called on it.
			boolean hasTaskCode = listComment != null && listComment.stream().anyMatch(c -> commentInfo.getTaskCode().equals(c.getTaskCode()));
			
			resultMap.put("comments", listComment);
			resultMap.put("successMsg", "Comment Sent Successfully!");
			// uid carries the text of the whole header set, not just the user id.
			resultMap.put("uid", header.toString());
			resultMap.put("hasTaskCode", hasTaskCode);

	        return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);
	    
	 }
	
	 @GetMapping("/get-comments")
	 @ResponseBody
		public List<Comments> getUsersComments(@RequestParam("cid") String loanId) {

			// Unlike saveComments, this returns the service's list as it comes: unsorted and with
			// user ids left in the users field.
			String endPointComment = CORPORATE_BASE_URL + "/api/corporate/comments/getComments?cid=" + loanId;

			List<Comments> listComment = template.exchange(endPointComment, HttpMethod.GET, null,
					new ParameterizedTypeReference<List<Comments>>() {
					}, Collections.singletonMap(loanId, "cid")).getBody();

			return listComment;
		}
	 
	 
	 
	 @GetMapping("/committee/members")
	 @ResponseBody
	 public List<Map<String, Object>> getCommitteeMembers(@RequestParam("tc") String taskCode,
	                                                      @RequestParam("cid") String loanId) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();
        List<UserInfo> userInfos = new ArrayList<>();
        List<Map<String, Object>> list = new ArrayList<>();
        
        // All stored committee comments for the loan are loaded once and scanned for each user
        // below.
        List<CommitteeComments> commentsList = repository.findAllByLoanId(loanId);
        
        // With no task code the result is an empty list; a failure loading users is printed and
        // likewise leaves the list empty.
        if (taskCode != null) {
            try {
                // Call userListForWorkflowCorporate only when taskCode is not null
                if (user != null) {
                    userInfos = userListForWorkflowCorporate.getBranchLevelUsersRetail(taskCode, user.getModule(), user.getBranchCode());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

         // Use the userInfos list after it has been populated

			for (UserInfo info : userInfos) {
				Map<String, Object> map = new HashMap<>();
				String comments = null;

				// If several stored rows share a user id, the last one scanned wins.
				for (CommitteeComments committeeComment: commentsList) {
					if (info.getUserId().equals(committeeComment.getUserId())) {
						comments = committeeComment.getComments();
					}
				}
				map.put("id", info.getUserId());
				map.put("name", info.getUserName());
				map.put("comments", comments);
				// own flags the logged-in user's row; both ids pass through String.valueOf, so ids
				// of different types still compare by their text.
				map.put("own", String.valueOf(user.getId()).equals(String.valueOf(info.getUserId())));
				list.add(map);
			}

		}
        
		return list;
	 }
	 
	 @PostMapping("/committee/save-comment")
	 @ResponseBody
	 public ResponseEntity<?> saveComment(@RequestParam("memberId") Long memberId,
	                                      @RequestParam("comment") String comment,
	                                      @RequestParam("cid") String cid,
	                                      @RequestParam("taskCode") String taskCode) {
		 
		 try {
		 
		 UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
					.getAuthentication().getPrincipal();
		 
		 // Only the logged-in member may write their own comment; any other memberId gets 403
		 // before the repository is touched.
		 if (!memberId.equals(user.getId())) {
			 return ResponseEntity.status(HttpStatus.FORBIDDEN).body("A member saves only their own comment.");
		 }
		 
		 CommitteeComments entity = new CommitteeComments();
		 
		 entity.setComments(comment);
		 entity.setUserId(String.valueOf(memberId));
		 entity.setTc(taskCode);
		 entity.setLoanId(cid);
		 
		 entity.setCreatedBy(String.valueOf(user.getId()));
		 entity.setCreatedDate(new Date());
		 
		 // Lookup is by user and loan only, so a member keeps one comment per loan whatever the
		 // task code; a save under another task code overwrites the first.
		 CommitteeComments existing = repository.findByUserIdAndLoanId(String.valueOf(memberId), cid);
		 
		 if(existing != null) {
			 
			 // Copying the existing id makes save update that row instead of inserting a
			 // duplicate; the created fields are rewritten with the current user and time.
			 entity.setId(existing.getId());
			 
			 repository.save(entity);
		 } else {
			 
			 repository.save(entity);
		 }
		 
		 return  ResponseEntity.ok().build();
		 
		 } catch (Exception e) {
		        e.printStackTrace();
		        // Any exception, from the principal lookup to the repository, is printed and
		        // reported as 500 with a short message.
		        return  ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body("Failed to save comment.");
		    }
	 }

}
