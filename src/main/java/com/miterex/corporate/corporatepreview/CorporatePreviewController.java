/*
 * Builds the corporate loan details page and resolves the view names of per-form detail templates.
 * The details handler reads the logged-in user from the Spring Security context. It then calls the
 * corporate and rules services through RestTemplate for general info, decisions, loan proposals,
 * company info, active heads, comments, a comment count and the approval case, and puts each
 * result into the model. Several of those calls sit in their own try blocks, so a failure there
 * leaves that attribute null or zero instead of aborting the page. Last, it stores the user's
 * signature details for the task and returns the main details template.
 */
package com.miterex.corporate.corporatepreview;

import com.miterex.Decision.Decision;
import com.miterex.base.DmsFileSaver;
import com.miterex.branch.Branch;
import com.miterex.branch.BranchService;
import com.miterex.corporate.approvalCase.ApprovalCase;
import com.miterex.corporate.comments.Comments;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.corporate.financialinfo.CompanyInfo;
import com.miterex.corporate.financialinfo.LoanProposalInfo;
import com.miterex.corporate.navigationsettings.head.Head;
import com.miterex.role.RoleDao;
import com.miterex.user.UserPrincipal;
import com.miterex.userSignatureDetails.SignatureDetailsModel;
import com.miterex.userSignatureDetails.SignatureDetailsService;
import com.miterex.util.MarkerUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/corporate")
public class CorporatePreviewController {
	private static final Logger log =LoggerFactory.getLogger(CorporatePreviewController.class);
	/**
	 * Used here only to turn the user value stored on each comment into a username.
	 */
	@Autowired
	private RoleDao role;
	/**
	 * Prefixed to every /api/corporate and /api/financial path called in this controller.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	
	/**
	 * Prefixed to the decision list path, which is keyed by the task code.
	 */
	@Value("${lms.services.module.rules.api.base-url}")
	private String RULES_BASE_URL;
	
	@Autowired
	private RestTemplate template;
	
	@Autowired
	private BranchService branchService;
	
	@Autowired
	private DmsFileSaver dmsFileSaver;
	

	@Autowired
	private SignatureDetailsService signatureDetailsService;

	
	/**
	 * The cid value is sent to the corporate endpoints under the names id, gid and cid. The tc
	 * value selects decisions and view flags, and pid is only copied into the model.
	 */
	@GetMapping("/corporateDetails")
	public String corporateDetails(Model model,@RequestParam("cid") String cid,@RequestParam("tc") String tc,
			@RequestParam("pid") String pid) {
		
		 // Casts without checking, so a principal of any other type throws ClassCastException
		 // before any service call is made.
		 UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		
		    Branch branch = null;
		    
			String generalinfobyid= CORPORATE_BASE_URL+ "/api/corporate/generalinfo/findbyid?id="+cid;
			// Not wrapped in a try, so a failure here propagates out of the handler; its result is
			// later read for the loan type name and the signature's loan id.
			GeneralInfo generalInfo=template.exchange(generalinfobyid,HttpMethod.GET,null,GeneralInfo.class).getBody();

		
		    try {
		    	
			   // A lookup error is printed and leaves branch null, and the view receives that
			   // null.
			   branch = branchService.findBranchByBranchCode(user.getBranchCode());
			   
			}catch(Exception e) {
	    	  e.printStackTrace();
	        }
		  
			
		   
			String endPointRulesList= RULES_BASE_URL+"/decision/list?tc="+tc;
    		List<Decision> decisionList=template.exchange(endPointRulesList,HttpMethod.GET,null,new ParameterizedTypeReference<List<Decision>>() {}).getBody();
    		model.addAttribute("decisionList",decisionList);
    	
    		
		
			String loanproposalInfo= CORPORATE_BASE_URL+ "/api/financial/loanproposalinfobygid?gid="+cid;
			List<LoanProposalInfo> loanProposalInfos = null;
			
			try {
				// On failure, loanProposalInfos stays null; the model then gets null for the raw
				// list and an empty list of positions.
				loanProposalInfos=template.exchange(loanproposalInfo,HttpMethod.GET,null,new ParameterizedTypeReference<List<LoanProposalInfo>>() {}).getBody();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Keeps distinct positions in first-seen order. For example, proposals with positions
			// A, B, A give [A, B].
			List<String> loanfacilitiesnumber= new LinkedList<>();
			if (loanProposalInfos != null) {
			for(LoanProposalInfo loanProposalInfo: loanProposalInfos) {
				if (!(loanfacilitiesnumber.contains(loanProposalInfo.getPosition()))) {
					loanfacilitiesnumber.add(loanProposalInfo.getPosition());
				}
		          }
			}
			

					
			// get details of Company Info
			String companyinfo= CORPORATE_BASE_URL+ "/api/financial/companyinfo?gid="+cid;
			List<CompanyInfo> companyInfos = null;
			
			try {
				companyInfos=template.exchange(companyinfo,HttpMethod.GET,null,new ParameterizedTypeReference<List<CompanyInfo>>() {}).getBody();
			} catch (Exception e) {
				e.printStackTrace();
			}

			String entryPointforheadlist= CORPORATE_BASE_URL+"/api/corporate/navsetting/head/list/active";
			 // Unguarded like the general info call, so a failure propagates out of the handler.
			 List<Head> headList= template.exchange(entryPointforheadlist,HttpMethod.GET,null,new ParameterizedTypeReference<List<Head>>() {}).getBody();

			 String endPointComment= CORPORATE_BASE_URL+ "/api/corporate/comments/getComments?cid="+cid;
				List<Comments> listComment=template.exchange(endPointComment,HttpMethod.GET,null,new ParameterizedTypeReference<List<Comments>>() {},Collections.singletonMap(cid, "cid")).getBody();
   		       // sort comments by id, newest first
				
				if(listComment!=null)
				{
					// Reversing comparing(getCommentId) puts the highest id first, so ids 3, 7, 5
					// become 7, 5, 3. Sorting runs before the users field is replaced, so it does
					// not depend on usernames.
					listComment.sort(Comparator.comparing(Comments::getCommentId).reversed());
				}
   		       		
   		String userName="";
   		for(int i=0;listComment!=null && i<listComment.size();i++)
   		{
   			// The value held in users is passed to getUsernameByUID and overwritten in place with
   			// the result, so the view shows names rather than the stored value.
   			userName=role.getUsernameByUID(listComment.get(i).getUsers());
   			listComment.get(i).setUsers(userName);
   		}
  		      
   		// Stays 0 if the count call throws, which includes unboxing a null body to long.
   		long totalRow=0;
 		try {
 			String commentsCountEndpoint=CORPORATE_BASE_URL+"/api/corporate/comments/count?cid="+cid;
 			totalRow = template.exchange(commentsCountEndpoint,HttpMethod.GET,null,Long.class).getBody();
 			log.info(MarkerUtil.USL_MARKER,"total row counts : {} ", totalRow);
 			
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
 		
 		//for Decision
 		String approvalCaseEndpoint= CORPORATE_BASE_URL+"/api/corporate/approvalCase/get?cid="+cid;
		// Stays null when the fetch fails, and the view receives null.
		ApprovalCase approvalCase = null;
		
		try {
			approvalCase =template.exchange(approvalCaseEndpoint,HttpMethod.GET,null,ApprovalCase.class).getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
 			
 			
		String endPointRules= RULES_BASE_URL+"/decision/list?tc="+tc;
		List<Decision> decision=template.exchange(endPointRules,HttpMethod.GET,null,new ParameterizedTypeReference<List<Decision>>() {}).getBody();
		model.addAttribute("pid", pid);
		model.addAttribute("tc",tc);
		model.addAttribute("gid", cid);
		// Constant view flags; they do not depend on the request.
		model.addAttribute("iseditable", true);
		model.addAttribute("headlist", headList);
		model.addAttribute("generalInfoforcorporate", generalInfo);
		model.addAttribute("LTN",generalInfo.getLoanTypeName());
		model.addAttribute("commentscount", totalRow);
		model.addAttribute("listComment",listComment);
		model.addAttribute("loanproposalfacilitiesnumber",loanfacilitiesnumber);
		model.addAttribute("companyinfos",companyInfos);
		model.addAttribute("financialvieweditbuttonhide","yes");
		model.addAttribute("loanproposalinfoviewbygid",loanProposalInfos);
		model.addAttribute("decisionList", decision);
		model.addAttribute("approvalCase", approvalCase);
		model.addAttribute("branch", branch);
		model.addAttribute("navbar","show");
				

		// The flag is true only when tc is one of these eight codes.
		Set<String> bucketCommDecisions = new HashSet<>(Arrays.asList("COFT003","COFTR1003","COFT008","COFT029","COFT020","COFT023","COFT026","COFT030"));
		boolean hasCommDecisions = bucketCommDecisions.contains(tc);
		model.addAttribute("bucketCommDecisions",hasCommDecisions);
		// Only for this task code is the full branch list added. The attribute is left out
		// entirely when the list is null or empty.
		if(tc.equals("COFTR7013"))
		{
			List<Branch> brList=branchService.getList();
			if(brList != null && brList.size() > 0)
			{
				model.addAttribute("branchListForOtherBranch", brList);
			}
			
		}		
		// save the current user's signature details for this task
		try {
			// Saving is best-effort: any exception is printed and the page still renders. The loan
			// id comes from the fetched general info's corporate id, not from the cid parameter.
			SignatureDetailsModel userSignatureDetails = new SignatureDetailsModel();
			userSignatureDetails.setUserId(String.valueOf(user.getId()));
			userSignatureDetails.setTaskCode(tc);
			userSignatureDetails.setLoanId(String.valueOf(generalInfo.getCorporateId()));
			userSignatureDetails.setUserFullName(user.getFirstName() + user.getLastName());
			userSignatureDetails.setUserDesignation(user.getUserDesignation());
			signatureDetailsService.saveOrUpdate(userSignatureDetails);
			
		}catch(Exception e) {
			e.printStackTrace();
		}
	
		return "corporate/contents/details/main";
	}
	
	
	/**
	 * Accepts one or more ASCII letters, digits, underscores or hyphens. Null, empty, or any value
	 * with a slash or dot is rejected, so a segment cannot add path levels. For example,
	 * "loan_info" passes and "../x" fails.
	 */
	private static boolean isSafeViewSegment(String segment) {
		return segment != null && segment.matches("[A-Za-z0-9_-]+");
	}
	
	/**
	 * Builds a template path from foldername and page; infoid and gid are only printed. For
	 * example, foldername "loan" and page "summary" give
	 * "corporate/contents/initiation/forms/loan/summarydetails". It returns "" when either segment
	 * fails the check.
	 */
	@GetMapping("showdetails")
	public String showDetails(Model model,@RequestParam("page")String page,@RequestParam("foldername")String foldername, @RequestParam("infoid")String infoid, @RequestParam("gid")String gid) {
		
		System.out.println("page : "+page+" folderNmae : "+foldername+" info id : "+infoid+" gid : "+gid);
		if (!isSafeViewSegment(foldername) || !isSafeViewSegment(page)) {
			return "";
		}
		try 
		{
			return "corporate/contents/initiation/forms/"+foldername+"/"+page+"details";
		}catch(Exception e) {
			return "";
		}
		
	}
	
    
    /**
     * Resolves the same path as showDetails, without the console print. Only page and foldername
     * shape the result.
     */
    @GetMapping("/load/html")
	public String loadHtml(Model model, @RequestParam("page")String page,@RequestParam("foldername")String foldername, @RequestParam("infoid")String infoid, @RequestParam("gid")String gid) {
    	if (!isSafeViewSegment(foldername) || !isSafeViewSegment(page)) {
    		return "";
    	}
    	try 
		{
    		return "corporate/contents/initiation/forms/"+foldername+"/"+page+"details";
		}catch(Exception e) {
			return "";
		}	
    }
}
