/*
 * Spring MVC controller under /task serving card task pages, a task admin flow (list, create,
 * view, edit, remove) backed by TaskService, and an inbox page. The inbox handler turns the task
 * category code into a user id and fetches task lists from the corporate and retail services over
 * HTTP. It then normalises, merges and sorts the rows, and narrows and tags them according to
 * whether the category is a board, branch or zonal meeting category. Meeting data comes from the
 * repository and the branch and zonal services. Failed remote or meeting lookups are printed and
 * treated as empty, so the page still renders.
 */
package com.miterex.task;

import com.miterex.corporate.meetingInformationBranch.BranchMeetingInfoService;
import com.miterex.corporate.meetingInformationBranch.BranchMeetingInformationDto;
import com.miterex.corporate.meetingInformationHo.MeetingSettings.MeetingRepository;
import com.miterex.corporate.meetingInformationHo.MeetingSettings.MeetingRequestModel;
import com.miterex.corporate.meetingInformationZone.ZonalMeetingInfoService;
import com.miterex.user.UserPrincipal;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpSession;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/task")
public class TaskController {

    /**
     * Each base URL from the application properties is prefixed to a fixed path starting with a
     * slash, so a base ending in a slash would produce a double slash in the request URL.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    /**
     * This one RestTemplate makes both remote inbox calls.
     */
    @Autowired
    private RestTemplate template;
    @Autowired
    private MeetingRepository repository;

    @Autowired
    private BranchMeetingInfoService branchMeetingInfoService;

    @Autowired
    private ZonalMeetingInfoService zonalMeetingInfoService;

    @Autowired
    private TaskService taskService;

    /**
     * The card task pages below each set editable to true and return their template; none of them
     * loads data into the model.
     */
    @GetMapping("/card/pending")
    public String getCustomerInfo(Model model) {
        model.addAttribute("editable", true);
        return "card/contents/tasks/tasks";
    }

    @GetMapping("/card/contactPoint")
    public String getContactPointVer(Model model) {
        model.addAttribute("editable", true);
        return "card/contents/tasks/contactPointVer";
    }

    @GetMapping("/card/sanctionAdvice")
    public String getSancAdvice(Model model) {
        model.addAttribute("editable", true);
        return "card/contents/tasks/sanctionAdvice";
    }

    @GetMapping("/card/initiateDis")
    public String getInitiateDis(Model model) {
        model.addAttribute("editable", true);
        return "card/contents/tasks/initiateDisburse";
    }

    @GetMapping("/card/taskRevart")
    public String getTaskRevart(Model model) {
        model.addAttribute("editable", true);
        return "card/contents/tasks/taskRevart";
    }

    @GetMapping("/card/queryFeedBack")
    public String getFeedBack(Model model) {
        model.addAttribute("editable", true);
        return "card/contents/tasks/queryFeedBack";
    }

    @GetMapping("/list")
    public String index(ModelMap map) {

        // Every task from the service is placed under "tasklist" for the admin table.
        List<Task> tasklist = taskService.getAllTask();
        map.addAttribute("tasklist", tasklist);

        return "card/contents/controlPanel/task/task";
    }

    /*
     * This is for view task create form
     */
    @GetMapping("/create")
    public String createView(ModelMap map, HttpSession session, Principal principal) {
        // An empty Task gives the form something to bind to.
        map.addAttribute("task", new Task());
        return "card/contents/controlPanel/task/create";
    }

    /*
     * This is for save task
     */
    @PostMapping("/create")
    public String create(Model model, @Valid Task task, BindingResult result, HttpSession session,
            Principal principal) {
        System.err.println("Now Showing Task Data: " + task);
        // BindingResult directly follows the @Valid Task, so validation errors are collected in
        // result instead of raising an exception. On success the redirect sends the browser to the
        // list, so a refresh does not resubmit the form.
        if (!result.hasErrors()) {
            taskService.saveOrUpdate(task, "admin");
            return "redirect:/task/list";
        }
        System.err.println("ERROR paisi!");
        // On errors the same form template is returned, with the bound task and its errors still
        // in the model.
        return "card/contents/controlPanel/task/create";
    }

    @GetMapping("/view")
    public String singleView(Model model, @RequestParam String id, HttpSession session, Principal principal) {
        // The id arrives as text; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException before any lookup.
        int taskId = Integer.parseInt(id);
        Task task = taskService.findById(taskId);
        model.addAttribute("task", task);
        return "card/contents/controlPanel/task/view";
    }
    
    @GetMapping("/edit")
    public String editView(Model model, @RequestParam String id, HttpSession session, Principal principal) {
        int taskId = Integer.parseInt(id);
        Task task = taskService.findById(taskId);
        model.addAttribute("task", task);
        // Editing reuses the create template, filled with the loaded task.
        return "card/contents/controlPanel/task/create";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam String id, HttpSession session, Principal principal) {
        int taskId = Integer.parseInt(id);
        Task task = taskService.findById(taskId);
        // Removal sets the deleted flag and saves through the same saveOrUpdate path as create,
        // rather than calling a delete.
        task.setDeleted(true);
        taskService.saveOrUpdate(task, "admin");
        return "redirect:/task/list";
    }

    @GetMapping("/task-list-for-inbox")
    @ResponseBody
    public List<TaskShortInfo> getTaskListForInbox() {
        // With @ResponseBody the list itself is the response body, serialised by Spring's message
        // converters, rather than a view name.
        return taskService.getTaskList();
    }

    @GetMapping("/list/pending")
    public String pendingTaskList() {
        // Same template as /card/pending, but without the editable flag or any inbox data.
        return "card/contents/tasks/tasks";
    }

    @GetMapping(value = "/list/fetch/list_extend")
    public String taskListforInbox(
    @RequestParam(name = "ctg") String ctg,
    @RequestParam(name = "flag") String flag,
    HttpSession session,
    Model model
    ){
        // The principal is cast to UserPrincipal; the module, id, branch code and zone id used
        // below all come from it.
        UserPrincipal principal = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String module = principal.getModule();
        String uid = "";

        // The listed categories map to fixed uid strings, and any other category uses the
        // logged-in user's id. For example, COFT008 gives "20002", COFT003 and COFTR1003 both give
        // "10001", and an unlisted code for user 42 gives "42".
        if(ctg.equals("COFT005")){
            uid = "000";
        }
        else if(ctg.equals("COFT009")){
            uid =  "0000";
        }
        else if(ctg.equals("COFT012")){
            uid =  "00000";
        }
        else if(ctg.equals("COFT003")){
            uid =  "10001";
        }
        else if(ctg.equals("COFTR1003")){
            uid =  "10001";
        }
        else if(ctg.equals("COFT008")){
            uid =  "20002";
        }
        else if(ctg.equals("COFT029")){
            uid = "30003";
        }
        else if(ctg.equals("COFT020")){
            uid = "40004";
        }
        else if(ctg.equals("COFT023")){
            uid = "50005";
        }
        else if(ctg.equals("COFT026")){
            uid = "60006";
        }else if(ctg.equals("COFT030")){
            uid = "70007";
        }else{
            uid = String.valueOf(principal.getId());
        }
        // Query values are passed as URI variables so they get encoded
        String endpointCorp = CORPORATE_BASE_URL + "/api/corporate/workflow/inbox/tasklist?uid={uid}&tc={tc}";
        // The list starts empty, so a failed call leaves an empty list; any exception is printed
        // and swallowed, so one service being down still shows the other's tasks. getBody may
        // still return null, which is checked when merging.
        List<TaskDetails> tdsCorp = new ArrayList<>();
        try {
            tdsCorp = template.exchange(
                endpointCorp, 
                HttpMethod.GET, 
                null,
                new ParameterizedTypeReference<List<TaskDetails>>() { },
                uid, ctg).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The retail call uses the same uid and category as the corporate one.
        String endpointConsumer = RETAIL_BASE_URL + "/api/retail/workflow/inbox/tasklist?uid={uid}&tc={tc}";
        List<TaskDetails> tdsConsumer = new ArrayList<>();
        try {
            tdsConsumer = template.exchange(
                endpointConsumer, 
                HttpMethod.GET, 
                null,
                new ParameterizedTypeReference<List<TaskDetails>>() { },
                uid, ctg).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<TaskDetails> mergedList = new ArrayList<TaskDetails>();
        if(tdsCorp != null){
            for(TaskDetails taskDetails : tdsCorp){
                // Corporate rows are stamped with the request category and start untagged.
                taskDetails.setCtg(ctg);
                taskDetails.setMeetingIsTagged(false);
            }
            mergedList.addAll(tdsCorp);
        }
        if(tdsConsumer != null){
            for(TaskDetails taskDetails : tdsConsumer){
                taskDetails.setCtg(ctg);
                // Retail rows copy customerName into accountName and receiveDate into
                // proposalDate, so both sources display and sort on the same fields. A retail row
                // without a receiveDate is dropped by the proposal-date filter below.
                taskDetails.setAccountName(taskDetails.getCustomerName());
                taskDetails.setProposalDate(taskDetails.getReceiveDate());
            }
            mergedList.addAll(tdsConsumer);
        }
        // Every merged row carries the request category, so hasBucket is true only when ctg is one
        // of these three codes and at least one row came back. For example, COFT009 with an empty
        // merge gives false.
        Set<String> bucketCategories = new HashSet<>(Arrays.asList("COFT005", "COFT009", "COFT012"));
        boolean hasBucket = mergedList.stream()
        .anyMatch(data -> bucketCategories.contains(data.getCtg()));
        model.addAttribute("hasBucket", hasBucket);
        // for name branch and zonal wise
        List<TaskDetails> filteredList = null;
        // Null proposal dates are removed first because Comparator.comparing throws
        // NullPointerException on a null key; the remaining rows are ordered with the greatest
        // proposalDate first.
        List<TaskDetails> nonNullList = mergedList.stream()
        .filter(task -> task.getProposalDate() != null) // Exclude null proposalDate
        .sorted(Comparator.comparing(TaskDetails::getProposalDate).reversed()) // Sort descending
        .collect(Collectors.toList());

        // All tags are reset so that only a case-number match below can set one to true.
        nonNullList.forEach(task -> task.setMeetingIsTagged(false));
        // These groups decide which meeting source and which filter apply; boardMeetings is also
        // passed to the view.
        Set<String> boardMeetings = new HashSet<>(Arrays.asList("COFT020", "COFT023", "COFT026", "COFT030", "COFT029"));
        Set<String> branchMeetings = new HashSet<>(Arrays.asList("COFT003", "COFTR1003"));
        Set<String> meetingsZone = new HashSet<>(Arrays.asList("COFT008"));
        
        if (boardMeetings.contains(ctg)) {
            MeetingRequestModel requestModel = null;
            try {
                // The board meeting is looked up by the category code itself; a failed lookup
                // leaves requestModel null, and the list is then shown untagged.
                requestModel = repository.getSingleMeetingFilesData(ctg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(requestModel != null && requestModel.getTotalNoOfFilesPlacedCaseNumbers() != null){

                    // Case numbers come as one comma-separated string. For example, "C1, C2,,C3"
                    // becomes {C1, C2, C3} after trimming and dropping blanks, and each task's
                    // refId must match an entry exactly to be tagged.
                    String caseNumbers = requestModel.getTotalNoOfFilesPlacedCaseNumbers();

                    // Step 1: Split the string into a list of case numbers
                    List<String> caseNumberList = Arrays.stream(caseNumbers.split(","))
                        .map(String::trim) // Trim whitespace
                        .filter(s -> !s.isEmpty()) // Filter out empty strings
                        .collect(Collectors.toList());
                        
                    Set<String> caseNumberSet = new HashSet<>(caseNumberList);

                    nonNullList.forEach(task -> {
                    if (caseNumberSet.contains(task.getRefId())) {
                        task.setMeetingIsTagged(true);
                        
                    } else {
                        task.setMeetingIsTagged(false);
                    }
                    });
            }
                    
            // Board categories show the whole sorted list, with no branch or zone filter.
            model.addAttribute("inboxDatas", nonNullList);
        }else if(branchMeetings.contains(ctg)){
            BranchMeetingInformationDto meetingInformationDto = null;
            try {
                // Branch meeting data is keyed by the logged-in user's branch code.
                meetingInformationDto = branchMeetingInfoService.getMeetinginfoByBranchCode(principal.getBranchCode());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(meetingInformationDto != null && meetingInformationDto.getTotalNoOfFilesPlacedCaseNumbers() != null){
                    // Step 1: Retrieve and split the string into a list of case numbers
                    String caseNumbers = meetingInformationDto.getTotalNoOfFilesPlacedCaseNumbers();
                    // Rows are filtered by the branch code on the meeting record rather than the
                    // principal's, then tagged; only the filtered rows reach the view.
                    String branchCode = meetingInformationDto.getBranchCode(); // String

                    // Split the string into a list
                    List<String> caseNumberList = Arrays.stream(caseNumbers.split(","))
                        .map(String::trim) // Trim whitespace
                        .filter(s -> !s.isEmpty()) // Exclude empty strings
                        .collect(Collectors.toList());

                         // Step 2: Filter from the original list based on branchCode
                    filteredList = nonNullList.stream()
                    .filter(task -> branchCode.equals(task.getBranchCode()))
                    .collect(Collectors.toList());

                    // The set gives a constant-time refId lookup per task instead of scanning the
                    // list each time.
                    Set<String> caseNumberSet = new HashSet<>(caseNumberList);

                    filteredList.forEach(task -> {
                    if (caseNumberSet.contains(task.getRefId())) {
                        task.setMeetingIsTagged(true);
                        
                    } else {
                        task.setMeetingIsTagged(false);
                    }
                    });

                    model.addAttribute("inboxDatas", filteredList);

            }else{
                // Without meeting data, rows are narrowed to the user's own branch and shown
                // untagged.
                filteredList = nonNullList.stream()
                .filter(task -> principal.getBranchCode().equals(task.getBranchCode())) // Match branchCode
                .collect(Collectors.toList()); // Collect results into a list

                model.addAttribute("inboxDatas", filteredList);
            }
        }else if(meetingsZone.contains(ctg)){
            BranchMeetingInformationDto meetingInformationDto = null;
            try {
                // The zonal case mirrors the branch case, keyed by the user's zone id and then by
                // the zone id on the meeting record.
                meetingInformationDto = zonalMeetingInfoService.getMeetinginfoByZoneId(principal.getZoneId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(meetingInformationDto != null && meetingInformationDto.getTotalNoOfFilesPlacedCaseNumbers() != null){

                    // Step 1: Retrieve and split the string into a list of case numbers
                    String caseNumbers = meetingInformationDto.getTotalNoOfFilesPlacedCaseNumbers();
                    String zoneId = meetingInformationDto.getZoneId(); // String

                    // Split the string into a list
                    List<String> caseNumberList = Arrays.stream(caseNumbers.split(","))
                        .map(String::trim) // Trim whitespace
                        .filter(s -> !s.isEmpty()) // Exclude empty strings
                        .collect(Collectors.toList());

                         // Step 2: Filter from the original list based on zoneId
                    filteredList = nonNullList.stream()
                    .filter(task -> zoneId.equals(task.getZoneId()))
                    .collect(Collectors.toList());

                    Set<String> caseNumberSet = new HashSet<>(caseNumberList);

                    filteredList.forEach(task -> {
                    if (caseNumberSet.contains(task.getRefId())) {
                        task.setMeetingIsTagged(true);
                        
                    } else {
                        task.setMeetingIsTagged(false);
                    }
                    });

                    model.addAttribute("inboxDatas", filteredList);

            }else{
                // Without zonal meeting data, rows are narrowed to the user's zone and stay
                // untagged.
                filteredList = nonNullList.stream()
                .filter(task -> principal.getZoneId().equals(task.getZoneId())) // Match zoneId
                .collect(Collectors.toList()); // Collect results into a list
                model.addAttribute("inboxDatas", filteredList);
            }
        }else{
            // Outside the meeting groups, only COFT005 is narrowed to the user's zone; every other
            // category shows all sorted rows.
            if(ctg.equals("COFT005")){
                List<TaskDetails> filteredZonalBucket = nonNullList.stream()
                .filter(task -> principal.getZoneId().equals(task.getZoneId())) // Match zoneId
                .collect(Collectors.toList()); // Collect results into a list

                model.addAttribute("inboxDatas", filteredZonalBucket);
            }else{
                model.addAttribute("inboxDatas", nonNullList);
            }
        }
        
        // Every path above sets inboxDatas exactly once. The attributes below are added in all
        // cases, and flag is passed through unchanged from the request.
        model.addAttribute("boardMeetings", boardMeetings);

        model.addAttribute("flag", flag);
        model.addAttribute("module", module);
        
        // The inbox shares its template with the pending-tasks pages.
        return "card/contents/tasks/tasks";
    }

}
