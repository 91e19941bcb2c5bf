/*
 * Lets a branch user create a new CIB requisition. The list page shows the requisitions of the
 * user's branch. addNew fills in the creator, date and branch details from the logged-in
 * principal, stores an optional attached document in DMS under corporate/cib, and hands the DTO to
 * CibRequisitionService.saveNew.
 */
package com.miterex.corporate.cibReq;

import com.miterex.base.DmsFileSaver;
import com.miterex.user.UserPrincipal;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/corporate/cibRequisition/")
public class CibRequisitionController {

	@Autowired
	private CibRequisitionService cibRequisitionService;
	
	@Autowired
	private DmsFileSaver dmsFileSaverc;
	
	@GetMapping("list")
	public String getAllByBranch(Model model) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		model.addAttribute("cibreqList",cibRequisitionService.getListByBranch(user.getBranchCode()));
		model.addAttribute("cibReq", new CibRequisitionDto());
		return "corporate/cib_requisition/cibRequisition";
	}
	
	@PostMapping("add")
	public String addNew(CibRequisitionDto cibRequisitionDto,@RequestParam("bcibDocument")MultipartFile file) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();		
		 // Creator and branch fields are overwritten from the principal, so any matching values
		 // posted in the form are replaced.
		 cibRequisitionDto.setCreatedBy(String.valueOf(user.getId()));
		 cibRequisitionDto.setBranchCreatedByName(user.getFirstName()+user.getLastName());
		 cibRequisitionDto.setCreatedDate(new Date());
		 cibRequisitionDto.setBranchCode(user.getBranchCode());
		 cibRequisitionDto.setBranchName(user.getBranchName());
		 cibRequisitionDto.setCibInbox(true);
		 
		// If storing the document fails, the error is printed and the requisition is still saved,
		// just without a file id or file type.
		try {
			if(!file.isEmpty()) {
				cibRequisitionDto.setBCibDmsFileId(dmsFileSaverc.saveFiletoDms(file, "corporate", "cib"));
				cibRequisitionDto.setBCibFileType(file.getContentType());
			}
		}catch (Exception e) {e.printStackTrace();}
		
		
		 cibRequisitionService.saveNew(cibRequisitionDto,user);
		// Redirecting after the POST reloads the branch list, so refreshing the browser does not
		// resubmit the form.
		return "redirect:/corporate/cibRequisition/list"; 
	}
}
