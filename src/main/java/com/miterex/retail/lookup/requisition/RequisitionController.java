/*
 * Serves the requisition screens by forwarding each operation to a separate retail REST service,
 * whose root URL comes from configuration; the controller keeps no requisition data itself. Each
 * handler builds an endpoint from that root, calls it through the shared RestTemplate, then either
 * fills the Model for a template or redirects. Most calls take the logged-in user from the
 * security context and send its id in a "user-id" header built by JsonHandler. Branch-scoped work
 * also loads the stored User through UserService to read its branch id. Saving and forwarding both
 * end by redirecting to page 1 of the list.
 */
package com.miterex.retail.lookup.requisition;

import com.miterex.base.JsonHandler;
import com.miterex.base.RestResponsePage;
import com.miterex.retail.lookup.employeeHierarchy.EmployeeHierarchyDto;
import com.miterex.retail.lookup.loantype.LoanTypeDto;
import com.miterex.retail.lookup.natureofproposalRetail.NatureOfProposal;
import com.miterex.user.User;
import com.miterex.user.UserPrincipal;
import com.miterex.user.UserService;

import java.time.LocalDate;
import java.util.Collections;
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
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/retail/customerinfo/requisition")
public class RequisitionController {
	
	/**
	 * Prefix for every endpoint in this class; each appended path begins with "/".
	 */
	@Value("${lms.services.module.retail.api.base-url}")
	private String RETAIL_BASE_URL;
	
	@Autowired
	private RestTemplate template;
	
	@Autowired
	private JsonHandler jsonHandler;
	
	
	@Autowired
	private UserService userService;
	
	@GetMapping("/create")
	public String create(Model model) {
		String loan_type = RETAIL_BASE_URL + "/api/retail/loan-type/list";
		List<LoanTypeDto> loanTypeDtos = template.exchange(loan_type, HttpMethod.GET, null,
				new ParameterizedTypeReference<List<LoanTypeDto>>() {
				}).getBody();

		String nature_proposal = RETAIL_BASE_URL + "/api/retail/type/nop/list";
		List<NatureOfProposal> natureOfProposals = template.exchange(nature_proposal, HttpMethod.GET, null,
				new ParameterizedTypeReference<List<NatureOfProposal>>() {
				}).getBody();

		// The same attribute names are set by edit, because both render the same create template.
		model.addAttribute("loanTypes", loanTypeDtos);
		model.addAttribute("NatureOfProposal", natureOfProposals);
		return "retail/contents/settings/requisition/create";
	}
    
	 
	
	@GetMapping(value = "/hierarchy")
	public ResponseEntity<Map<String, Object>> list(
			@RequestParam(value = "loanTypeName", required = true) String loanTypeName) {
		// The {loanTypeName} placeholder is filled by RestTemplate from the map passed to
		// exchange, not by string concatenation.
		String entryPoint = RETAIL_BASE_URL + "/api/retail/settings/employeeHierarchy/EmployeeHierarchyList?loanTypeName={loanTypeName}";
		// The cast requires the authenticated principal to be a UserPrincipal; any other principal
		// type throws ClassCastException here.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);
		List<EmployeeHierarchyDto> hierarchyList = template.exchange(entryPoint, HttpMethod.GET, req,
				new ParameterizedTypeReference<List<EmployeeHierarchyDto>>() {
				}, Collections.singletonMap("loanTypeName", loanTypeName)).getBody();
		
		Map<String, Object> resultMap = new HashMap<>();
		resultMap.put("hierarchyList", hierarchyList);
		return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);
	}
	
	
	@PostMapping("/create")
	public String save(RequisitionDto requisition,HttpServletRequest request) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// The user name, module and client remote address are appended as raw query parameters and
		// are not passed through URI variables.
		String endPoint = RETAIL_BASE_URL + "/api/retail/requisition/save?userName=" 
				+ user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
		if (requisition.getId()!=null) {
			requisition.setModifiedBy(String.valueOf(user.getId()));
			requisition.setModifiedDate(new Date());
		} else {
			requisition.setCreatedBy(String.valueOf(user.getId()));
			requisition.setCreatedDate(new Date());
		}
		// Recomputed on every save, including updates. It combines a fixed prefix, the principal's
		// branch code, "-Retail-" and the current calendar year.
		String requisitionNumber = "EXAMPLEBANK-" + user.getBranchCode() + "-Retail-" + LocalDate.now().getYear();
		requisition.setRequisitionNumber(requisitionNumber);
		// The branch id comes from the stored User rather than the principal, so it reflects the
		// user's current branch record.
		User mainuser=userService.findById(user.getId());
		requisition.setBranchId(mainuser.getBranch().getBranchId());
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// The body is the DTO serialized to JSON, sent with the user-id header. The saved DTO
		// returned by the service is not used afterwards.
		HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(requisition), header);
		RequisitionDto requisition1= this.template.exchange(endPoint, HttpMethod.POST, req, RequisitionDto.class).getBody();
		// Redirects to the first page whatever page the user came from, using post-redirect-get so
		// a refresh does not resubmit.
		return "redirect:/retail/customerinfo/requisition/list/1";
	}
     
    
	@RequestMapping("/list/{pageNumber}")
	public String list(Model model, @PathVariable("pageNumber") String pageNumber) {

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		User u = userService.findById(user.getId());
		// Results are limited to the current user's branch via branch_id. The page number is
		// expanded from the map given to exchange.
		String endpoint = RETAIL_BASE_URL + "/api/retail/requisition/list/{pageNumber}?"
		+"branch_id="+u.getBranch().getBranchId();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);

		ParameterizedTypeReference<RestResponsePage<RequisitionDto>> responseType = new ParameterizedTypeReference<RestResponsePage<RequisitionDto>>() {
		};

		ResponseEntity<RestResponsePage<RequisitionDto>> result = template.exchange(endpoint, HttpMethod.GET, req,
				responseType, Collections.singletonMap("pageNumber", pageNumber));

		// Assumes the service returned a body; a null body would throw NullPointerException on
		// these reads.
		List<RequisitionDto> list = result.getBody().getContent();
		long totalItems = result.getBody().getTotalElements();
		int totalPages = result.getBody().getTotalPages();
		int currentPage = Integer.parseInt(pageNumber);

		model.addAttribute("totalItems", totalItems);
		model.addAttribute("currentPage", currentPage);
		model.addAttribute("totalPages", totalPages);
		model.addAttribute("requisition", list);
		// The whole User is exposed to the template as "branchdetails", for its branch
		// information.
		model.addAttribute("branchdetails", u);

		return "retail/contents/settings/requisition/requisition";
	}
	
	
	@GetMapping("/edit")
	public String edit(Model model, @RequestParam("id") Long id) {
		String endPoint = RETAIL_BASE_URL + "/api/retail/requisition/view?id=" + id;
		RequisitionDto requisitionDto = this.template.exchange(endPoint, HttpMethod.GET, null,
				RequisitionDto.class).getBody();
		model.addAttribute("requisition", requisitionDto);
		String loan_type = RETAIL_BASE_URL + "/api/retail/loan-type/list";
		List<LoanTypeDto> loanTypeDtos = template.exchange(loan_type, HttpMethod.GET, null,
				new ParameterizedTypeReference<List<LoanTypeDto>>() {
				}).getBody();

		String nature_proposal = RETAIL_BASE_URL + "/api/retail/type/nop/list";
		List<NatureOfProposal> natureOfProposals = template.exchange(nature_proposal, HttpMethod.GET, null,
				new ParameterizedTypeReference<List<NatureOfProposal>>() {
				}).getBody();
	
		model.addAttribute("loanTypes", loanTypeDtos);
		model.addAttribute("NatureOfProposal", natureOfProposals);
	
		return "retail/contents/settings/requisition/create";
	}

	
	@GetMapping("/view")
	public String view(Model model, @RequestParam("id") Long id) {
		String endPoint = RETAIL_BASE_URL + "/api/retail/requisition/view?id=" + id;
		RequisitionDto requisitionDto = this.template.exchange(endPoint, HttpMethod.GET, null,
				RequisitionDto.class).getBody();
		model.addAttribute("requisition", requisitionDto);

		String loan_type = RETAIL_BASE_URL + "/api/retail/loan-type/list";
		List<LoanTypeDto> loanTypeDtos = template.exchange(loan_type, HttpMethod.GET, null,
				new ParameterizedTypeReference<List<LoanTypeDto>>() {
				}).getBody();

		
		model.addAttribute("loanTypes", loanTypeDtos);
	
		return "retail/contents/settings/requisition/view";
	}
	
	
	@GetMapping("/forward")
	public String forward(Model model,@RequestParam(value = "id", required = true) Long id) {
	
		String endPoint = RETAIL_BASE_URL + "/api/retail/requisition/forward?id={id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		this.template.exchange(endPoint, HttpMethod.GET, null, String.class, Collections.singletonMap("id", id));
		return "redirect:/retail/customerinfo/requisition/list/1";
	}
	
	
	
	@GetMapping("/initiated/requisition/list/{pageNumber}")
	public String initiatedList(Model model, @PathVariable("pageNumber") String pageNumber) {

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		User u = userService.findById(user.getId());
		String endpoint = RETAIL_BASE_URL + "/api/retail/requisition/initiated/list/{pageNumber}";
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		HttpEntity<String> req = new HttpEntity<String>(header);

		ParameterizedTypeReference<RestResponsePage<RequisitionDto>> responseType = new ParameterizedTypeReference<RestResponsePage<RequisitionDto>>() {
		};

		ResponseEntity<RestResponsePage<RequisitionDto>> result = template.exchange(endpoint, HttpMethod.GET, req,
				responseType, Collections.singletonMap("pageNumber", pageNumber));

		List<RequisitionDto> list = result.getBody().getContent();
		long totalItems = result.getBody().getTotalElements();
		int totalPages = result.getBody().getTotalPages();
		// Parsed after the remote call, so currentPage echoes the requested page and not one
		// reported by the service.
		int currentPage = Integer.parseInt(pageNumber);

		model.addAttribute("totalItems", totalItems);
		model.addAttribute("currentPage", currentPage);
		model.addAttribute("totalPages", totalPages);
		model.addAttribute("requisition_initiated_list", list);

		return "retail/contents/settings/requisition/initiatedlist";
	}


	@GetMapping("/date")
	public String date() {
		return "retail/contents/settings/requisition/datepicker";		
	}
	
}
