/*
 * Handles the admin pages for the retail document check list, plus uploading and reading loan
 * documents. The check-list handlers call the retail REST API through the shared RestTemplate at
 * RETAIL_BASE_URL and either put the results into the model for a template or redirect back to
 * viewAll. The write calls (save, update, delete, upload) add the user's name and module and the
 * client's remote address as query parameters. addNew and viewEdit both render the create view and
 * fill the same model attributes, so the view can tell a new document from an edit. File bytes go
 * through DocumentService_R, which stores uploads and opens streams by document id.
 */
package com.miterex.retail.lookup.documentCheckListRetail;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.JsonHandler;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;
import com.miterex.retail.customerinforetail.personalinforetail.PersonalInfoRetailDto;
import com.miterex.retail.lookup.customertyper.CustomerTypeRetailDto;
import com.miterex.retail.lookup.documentCheckListRetail.document.DocumentCheckListDMSDto;
import com.miterex.retail.lookup.documentCheckListRetail.document.DocumentService_R;
import com.miterex.retail.lookup.loantype.LoanTypeDto;
import com.miterex.user.UserPrincipal;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.core.io.InputStreamResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/retail/documentCheckList/")
public class DocumentCheckListControllerRetail {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;
    /**
     * Stores uploaded files in uploadDoc and opens document streams by id for previewDocument and
     * getDoc.
     */
    @Autowired
    private DocumentService_R documentService;

    @RequestMapping("viewAll")
    public String view(Model model){
        List<DocumentCheckListDTO> documentList = template.exchange(RETAIL_BASE_URL + "/api/retail/documentCheckList/getList",
                HttpMethod.GET,null, new ParameterizedTypeReference<List<DocumentCheckListDTO>>(){}).getBody();

        model.addAttribute("documentList",documentList);
        return "retail/contents/settings/documentCheckListRetail/documentTypeRetail";
    }


    @RequestMapping("addNew")
    public String addNew(Model model){
        // The customer and loan type lists supply every option the create form can offer; both are
        // fetched fresh on each request.
        List<CustomerTypeRetailDto> customerTypeList= template.exchange(RETAIL_BASE_URL + "/api/retail/type/customer/list",
                HttpMethod.GET,null, new ParameterizedTypeReference<List<CustomerTypeRetailDto>>(){}).getBody();
        List<LoanTypeDto> loanTypeList= template.exchange(RETAIL_BASE_URL + "/api/retail/loan-type/list",
                HttpMethod.GET,null, new ParameterizedTypeReference<List<LoanTypeDto>>(){}).getBody();
        // For a new document these preselected-id lists are empty but still present, because
        // viewEdit fills the same two attributes and the shared create view reads them.
        List<Integer> cusIdList =new ArrayList<>();
        List<Long> loanIdList =new ArrayList<>();

        model.addAttribute("cusIdList",cusIdList);
        model.addAttribute("loanIdList",loanIdList);
        model.addAttribute("customerTypeList",customerTypeList);
        model.addAttribute("loanTypeList",loanTypeList);

        return "retail/contents/settings/documentCheckListRetail/create";
    }

    /**
     * Handles both insert and update, chosen by docId. For example, docId "" saves a new record
     * with createdBy set to the current user id, while docId "42" updates record 42 and keeps the
     * posted createdBy and createdDate.
     */
    @RequestMapping(value = "create",method = RequestMethod.POST)
    public String create(
            @RequestParam("docId") String docId,
            @RequestParam("docName") String docName,
            @RequestParam("description") String description,
            @RequestParam("required") boolean required,
            @RequestParam("category") String category,
            @RequestParam("createdBy") String createdBy,
            @RequestParam("createdDate") String createdDate,
            @RequestParam("customerTypeIdList") List<Integer> customerTypeIdList,
            @RequestParam("loanTypeIdList") List<Long> loanTypeIdList,
            HttpServletRequest request){
        DocumentCheckListDTO documentCheckListDTO= new DocumentCheckListDTO();
        documentCheckListDTO.setDocName(docName);
        documentCheckListDTO.setDescription(description);
        documentCheckListDTO.setRequired(required);
        documentCheckListDTO.setCategory(category);

        // Only the id is set on each type DTO. For example, customerTypeIdList [1, 3] gives two
        // CustomerTypeRetailDto objects with cusTypeId 1 and 3, and all their other fields are
        // left at defaults.
        List<CustomerTypeRetailDto> cusList= new ArrayList<>();
        List<LoanTypeDto> loanList= new ArrayList<>();
        for(int i=0;i<customerTypeIdList.size();i++){
            CustomerTypeRetailDto customerType = new CustomerTypeRetailDto();
            customerType.setCusTypeId(customerTypeIdList.get(i));
            cusList.add(customerType);
        }
        for(int i=0;i<loanTypeIdList.size();i++){
            LoanTypeDto loanType = new LoanTypeDto();
            loanType.setLoanTypeId(loanTypeIdList.get(i));
            loanList.add(loanType);
        }
        documentCheckListDTO.setCustomerTypeList(cusList);
        documentCheckListDTO.setLoanTypeList(loanList);

        UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint;
        HttpStatus body;
        // A non-empty docId means an existing record. Long.parseLong throws NumberFormatException
        // if the value is not a plain integer, such as "42 " with a trailing space.
        if(docId.length()>0){
            documentCheckListDTO.setDocId(Long.parseLong(docId));
            documentCheckListDTO.setCreatedBy(createdBy);
            Date creationDate = new Date();
            // SimpleDateFormat reads the E and MMM names in the default locale, so the English
            // names from Date.toString() parse only under an English default locale. If parsing
            // fails, the stack trace is printed and creationDate stays at the current time.
            try {
                // createdDate comes back in the Date.toString() form
                creationDate=    (new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy").parse(createdDate));
            } catch (Exception e) {
                e.printStackTrace();
            }
            documentCheckListDTO.setCreatedDate(creationDate);
            // The modifier is stored as the user's numeric id turned into a string, the same form
            // that createdBy gets in the insert branch.
            documentCheckListDTO.setModifiedBy(Long.toString(user.getId()));
            documentCheckListDTO.setModifiedDate(new Date());

            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(documentCheckListDTO),header);
            entryPoint = RETAIL_BASE_URL + "/api/retail/documentCheckList/updateDocumentCheckList?userName="+user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
            // The returned status is kept in body but never checked, so the redirect happens
            // whatever the API reports; only an exception from exchange stops it.
            body =  template.exchange(entryPoint, HttpMethod.POST,req, HttpStatus.class).getBody();
        }else{
            documentCheckListDTO.setCreatedBy(Long.toString(user.getId()));
            documentCheckListDTO.setCreatedDate(new Date());

            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(documentCheckListDTO),header);
            entryPoint = RETAIL_BASE_URL + "/api/retail/documentCheckList/save?userName="+user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
            body =  template.exchange(entryPoint, HttpMethod.POST,req, HttpStatus.class).getBody();
        }

        return "redirect:/retail/documentCheckList/viewAll";
    }

    /**
     * Read-only view of one check-list entry; docId is added to the API URL exactly as it was
     * received.
     */
    @RequestMapping("view")
    public String viewList(@RequestParam("docId") String docId, Model model){
        DocumentCheckListDTO document = template.exchange(RETAIL_BASE_URL + "/api/retail/documentCheckList/getDocByDocId?docId="+docId,
                HttpMethod.GET,null, DocumentCheckListDTO.class).getBody();

        model.addAttribute("document",document);
        return "retail/contents/settings/documentCheckListRetail/view";
    }
    @RequestMapping(value = "edit",method = RequestMethod.GET)
    public String viewEdit(@RequestParam("docId") String docId, Model model){

        DocumentCheckListDTO document = template.exchange(RETAIL_BASE_URL + "/api/retail/documentCheckList/getDocByDocId?docId="+docId,
                HttpMethod.GET,null, DocumentCheckListDTO.class).getBody();
        List<Integer> cusIdList =new ArrayList<>();
        List<Long> loanIdList = new ArrayList<>();
        // Collects the ids of the linked customer and loan types so the create view can mark them
        // as chosen. If the API returns no body, document is null and this line throws
        // NullPointerException.
        for(int i=0;i<document.getCustomerTypeList().size();i++){
            Integer id =document.getCustomerTypeList().get(i).getCusTypeId();
            cusIdList.add(id);
        }
        for(int i=0;i<document.getLoanTypeList().size();i++){
            Long id =document.getLoanTypeList().get(i).getLoanTypeId();
            loanIdList.add(id);
        }
        List<CustomerTypeRetailDto> customerTypeList= template.exchange(RETAIL_BASE_URL + "/api/retail/type/customer/list",
                HttpMethod.GET,null, new ParameterizedTypeReference<List<CustomerTypeRetailDto>>(){}).getBody();
        List<LoanTypeDto> loanTypeList= template.exchange(RETAIL_BASE_URL + "/api/retail/loan-type/list",
                HttpMethod.GET,null, new ParameterizedTypeReference<List<LoanTypeDto>>(){}).getBody();

        model.addAttribute("customerTypeList",customerTypeList);
        model.addAttribute("loanTypeList",loanTypeList);
        model.addAttribute("cusIdList",cusIdList);
        model.addAttribute("loanIdList",loanIdList);
        model.addAttribute("document",document);
        // This reuses the view that addNew renders. Here the document attribute is also set and
        // the id lists hold the stored links.
        return "retail/contents/settings/documentCheckListRetail/create";
    }

    /**
     * Deletes by sending a bodiless POST whose query carries docId, user id, name, module and
     * remote address, then returns to the list.
     */
    @RequestMapping("remove")
    public String removeDoc(@RequestParam("docId") String docId,HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endPoint = RETAIL_BASE_URL + "/api/retail/documentCheckList/deteteById?docId="+docId+
                "&userName="+user.getUsername()+"&userId="+user.getId()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
        HttpStatus done = template.exchange(endPoint, HttpMethod.POST,null, HttpStatus.class).getBody();

        return "redirect:/retail/documentCheckList/viewAll";
    }

    /**
     * Uploads files paired with docId entries by index, so file i is stored against docId.get(i).
     * A JSON body is posted to the retail API once per file, and the method returns whatever the
     * last call answered.
     */
    @ResponseBody
    @RequestMapping(value = "uploadDoc",consumes = {"multipart/form-data"})
    @JsonIgnoreProperties
    public boolean uploadDoc(
            @RequestParam("file") List<MultipartFile> multipartFileList,
            @RequestParam("loanID") String loanID,
            @RequestParam("docId") List<String> docId,
            @RequestParam("customerId") String customerId,
            HttpServletRequest request
    ){
        boolean retailSave=false;
        String res="OLD ";
        LoanGeneralInfoDTO loanGeneralInfoDTO = new LoanGeneralInfoDTO();
        loanGeneralInfoDTO.setId(Long.parseLong(loanID));
        DocumentCheckListDTO documentCheckListDTO = new DocumentCheckListDTO();
        PersonalInfoRetailDto personalInfoRetailDto = new PersonalInfoRetailDto();
        personalInfoRetailDto.setCustomerId(Long.parseLong(customerId));
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // One DMS DTO and one check-list DTO are built once and reused on every pass; each
        // iteration overwrites the document id, name and category before saving.
        DocumentCheckListDMSDto documentCheckListDMSEntity = new DocumentCheckListDMSDto();
        documentCheckListDMSEntity.setLoan(loanGeneralInfoDTO);
        documentCheckListDMSEntity.setIsDisbursement(0);
        documentCheckListDMSEntity.setDocument(documentCheckListDTO);
        documentCheckListDMSEntity.setCustomer(personalInfoRetailDto);
        documentCheckListDMSEntity.setCreatedBy(Long.toString(user.getId()));
        documentCheckListDMSEntity.setCreatedDate(new Date());

        try{
            for(int i=0;i<multipartFileList.size();i++){
                documentCheckListDTO.setDocId(Long.parseLong(docId.get(i)));
                // The file's original name becomes the document name and its content type becomes
                // the category, so the stored category is a MIME type such as image/png.
                documentCheckListDTO.setDocName(multipartFileList.get(i).getOriginalFilename());
                documentCheckListDTO.setCategory(multipartFileList.get(i).getContentType());

                // The object returned by saveFile is the one sent to the API and also the one
                // passed into saveFile on the next pass.
                documentCheckListDMSEntity = documentService.saveFile(documentCheckListDMSEntity,multipartFileList.get(i));
                final String entryPoint = RETAIL_BASE_URL + "/api/retail/documentCheckList/uploadCheckListDoc"+"?userName="+user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
                HttpHeaders headers = new HttpHeaders();
                headers.setContentType(MediaType.APPLICATION_JSON);
                HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(documentCheckListDMSEntity),headers);
                // Each result overwrites retailSave, so only the last file counts. For example,
                // three files answered true, false, true give true. An empty file list gives
                // false.
                retailSave = template.exchange(entryPoint, HttpMethod.POST,req,boolean.class).getBody();

            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
        return retailSave;
    }

    /**
     * Streams a stored document into the response. The content type is taken from the "type"
     * request parameter and the document is looked up by the "dId" parameter.
     */
    @RequestMapping("getDocument")
    public void previewDocument(WebRequest request,
                                HttpServletResponse httpServletResponse) throws Exception {

        httpServletResponse.setContentType(request.getParameter("type"));
        httpServletResponse.setHeader("Cache-Control", "private, max-age=5");
        httpServletResponse.setHeader("Pragma", "");
        ServletOutputStream ouputStream = httpServletResponse.getOutputStream();
        // The stream is opened before the try block, so if getDocumentStream throws, the finally
        // block does not run.
        InputStream is = documentService.getDocumentStream(request.getParameter("dId"));
        int b;

        try {
            // Copies one byte per read() call until read() returns -1 at end of stream.
            while ((b = is.read()) != -1) {
                ouputStream.write(b);
            }
        } finally {
            // Runs on success and on failure, flushing and closing the response stream and then
            // closing the source stream.
            ouputStream.flush();
            ouputStream.close();
            is.close();
        }
    }

    /**
     * Returns the document as a download named "demo" with content type image/jpeg. The
     * Content-Length comes from available(), which InputStream defines as an estimate of the bytes
     * readable without blocking.
     */
    @GetMapping("getFile")
    public ResponseEntity<InputStreamResource> getDoc(@RequestParam("dId") String dId,
        @RequestParam("type") String type)
            throws Exception{


        InputStream is = documentService.getDocumentStream(dId);
        InputStreamResource resource= new InputStreamResource(is);
        return ResponseEntity.ok().header("Content-Disposition","attachment;filename=demo").contentType(new MediaType("image","jpeg")).contentLength(is.available()).body(resource);


    }


}
