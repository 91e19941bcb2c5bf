/*
 * Serves the HOB step on CIB requisitions through CibCellRequisitionService. It lists pending
 * requisitions for the logged-in user's branch, records HOB comments and an optional file on a
 * stored requisition, and forwards a requisition to the BCO. The update starts from the record
 * fetched by id and saves that record, not the submitted form.
 */
package com.miterex.corporate.cibHobReq;

import com.miterex.base.DmsFileSaver;
import com.miterex.corporate.cibCellRequisition.CibCellRequisitionService;
import com.miterex.corporate.cibReq.CibRequisitionDto;
import com.miterex.user.UserPrincipal;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/corporate/hob/cib/requisition/")
public class HobCiblRequisitionController {
	
	@Autowired 
	private CibCellRequisitionService cibCellRequisitionService;
	
	@Autowired
	private DmsFileSaver dmsFileSaverc;
	
	@GetMapping("pending")
	public String getAllPending(Model model) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// The branch code comes from the logged-in principal, not from a request parameter.
		model.addAttribute("cibreqList",cibCellRequisitionService.getPendingListHOB(user.getBranchCode()));
		model.addAttribute("cibReq", new CibRequisitionDto());
		return "corporate/hob_cib_requisition/hobCiblRequisition";
	}
	@PostMapping("/add")
	public String update(CibRequisitionDto cibRequisitionDto,@RequestParam("cibFile") MultipartFile cibFile,@RequestParam("createdAt") String createdAt) {
		boolean save = false;
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		CibRequisitionDto existingCibRequisitionDto = cibCellRequisitionService.get(cibRequisitionDto.getId());
		// Only the comments are copied from the form. Apart from the HOB file id and type set
		// below, every saved field comes from the stored record, so form edits to those fields
		// have no effect.
		existingCibRequisitionDto.setHCibComments(cibRequisitionDto.getHCibComments());
		
		System.out.println("cibRequisitionDto.getHCibDmsFileId() : "+cibRequisitionDto.getHCibDmsFileId());
		System.out.println("cibRequisitionDto.getHCibDmsFileId() : "+cibFile.getContentType());
		try {
			if(!cibFile.isEmpty()) {
			// The previous HOB file is deleted only when the form names one and the upload has a
			// non-empty content type. The deletion happens before the new file is stored and its
			// id replaces the old one.
			if(cibRequisitionDto.getHCibDmsFileId() != null && !cibRequisitionDto.getHCibDmsFileId().isEmpty() && !cibFile.getContentType().isEmpty() ) dmsFileSaverc.deleteDmsFile(cibRequisitionDto.getHCibDmsFileId());
			existingCibRequisitionDto.setHCibDmsFileId(dmsFileSaverc.saveFiletoDms(cibFile, "corporate", "cib"));
			existingCibRequisitionDto.setHCibFileType(cibFile.getContentType()); 
			}
			 save = cibCellRequisitionService.saveCibRecord(existingCibRequisitionDto, user);
		}catch (Exception e) {e.printStackTrace();}
		// The redirect does not carry the save result, so the pending page shows no success or
		// failure message.
		return "redirect:/corporate/hob/cib/requisition/pending";
	}
	
	@GetMapping("hobForwardToBCO")
	public @ResponseBody boolean hobForwardToBCO(Long id) {
		// Returns the backend's boolean as the raw response body.
		return cibCellRequisitionService.hobForwardToBCO(id);
	}
	
}
