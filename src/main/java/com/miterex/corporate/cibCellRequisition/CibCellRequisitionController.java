/*
 * Handles the CIB cell's step on requisitions: it lists pending requisitions, attaches a CIB
 * report file to an existing one, and forwards a requisition by id to the BCO or HOB stage.
 * uploadCIB first reads the stored record and stamps the current user as CIB cell creator. It then
 * replaces the DMS file and posts the merged DTO through CibCellRequisitionService. Finally it
 * redirects to the list, passing the save result as the m flag, which viewAll turns into a
 * message.
 */
package com.miterex.corporate.cibCellRequisition;

import com.miterex.base.DmsFileSaver;
import com.miterex.corporate.cibReq.CibRequisitionDto;
import com.miterex.user.UserPrincipal;

import java.text.SimpleDateFormat;
import java.util.Date;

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
@RequestMapping("/corporate/cibCellRequisition/")
public class CibCellRequisitionController {
	
	@Autowired
	private DmsFileSaver dmsFileSaverc;
	
	@Autowired
	private CibCellRequisitionService cibCellRequisitionService;
	
	@GetMapping("list")
	public String viewAll(Model model, @RequestParam(value="m", required=false) boolean msg) {
		model.addAttribute("cibreqList",cibCellRequisitionService.getAllPending());
		model.addAttribute("cibReq", new CibRequisitionDto());
		if(msg) model.addAttribute("msgCib", "CIB File Uploaded ");
		else model.addAttribute("msgCib", "");
		
		return "corporate/cib_cell/cibCellRequisition";
	}
	
	@PostMapping("add")
	public String uploadCIB(CibRequisitionDto cibRequisitionDto,@RequestParam("cibFile") MultipartFile cibFile,@RequestParam("createdAt") String createdAt,Model model) {
		boolean save = false;
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// The stored record is fetched before the form's fields are changed, so its original
		// createdBy and createdDate can be copied back into the DTO further down.
		CibRequisitionDto existingCibRequisitionDto = cibCellRequisitionService.get(cibRequisitionDto.getId());
		cibRequisitionDto.setCibCellCreatedBy(user.getId());
		cibRequisitionDto.setCibCellCreatedByName(user.getFirstName()+user.getLastName());
		cibRequisitionDto.setCibCellCreatedDate(new Date());
		 try {
				// The old DMS file is removed only when the form carries a file id and a new file
				// was uploaded. A failed delete is printed and the upload still goes ahead.
				if(cibRequisitionDto.getCibDmsFileId() != null && !cibFile.isEmpty() ) 
					dmsFileSaverc.deleteDmsFile(cibRequisitionDto.getCibDmsFileId());
	            }catch(Exception e) {e.printStackTrace();}
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss");
			// An unparseable createdAt throws a ParseException here, which skips everything below
			// including the save and leaves save false.
			formatter.parse(createdAt);
			if(!cibFile.isEmpty()) cibRequisitionDto.setCibDmsFileId(dmsFileSaverc.saveFiletoDms(cibFile, "corporate", "cib"));
			cibRequisitionDto.setCibFileUploader(user.getFirstName()+" "+user.getLastName());
			cibRequisitionDto.setCibInbox(true);
			cibRequisitionDto.setCreatedBy(existingCibRequisitionDto.getCreatedBy());
			cibRequisitionDto.setCreatedDate(existingCibRequisitionDto.getCreatedDate());
			System.err.println("DATA "+cibRequisitionDto+" " +!cibFile.getContentType().isEmpty());
			 if(!cibFile.getContentType().isEmpty()) cibRequisitionDto.setCibFileType(cibFile.getContentType()); 
			 System.out.println("cib cell : "+cibRequisitionDto);
			 save = cibCellRequisitionService.saveCibRecord(cibRequisitionDto, user);
		}catch (Exception e) {e.printStackTrace();}
		
		// For example, a successful update redirects to list?m=true and the page shows "CIB File
		// Uploaded", while any exception above gives m=false.
		return "redirect:/corporate/cibCellRequisition/list?m="+save;
	}
		
	@GetMapping("forwardToBCO")
	public @ResponseBody boolean forwardToBCO(@RequestParam("id") Long id) {
		return cibCellRequisitionService.forwardToBCO(id);
	}
	
	@GetMapping("forwardToHOB")
	public @ResponseBody boolean forwardToHOB(@RequestParam("id") Long id) {
		return cibCellRequisitionService.forwardToHOB(id);
	}
	
}
