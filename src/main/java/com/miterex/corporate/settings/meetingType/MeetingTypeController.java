/*
 * Serves the meeting-type settings pages by passing each request on to the corporate API with
 * RestTemplate and putting the result into a view model. Each handler takes the logged-in
 * UserPrincipal from the security context and sends its id in a user-id header. Save and remove
 * also place the user name, module and client IP in the query string. The create, edit and list
 * handlers also load every task from TaskService, either to fill the form or to give each listed
 * meeting type a task name by matching its taskType against task ids.
 */
package com.miterex.corporate.settings.meetingType;

import com.miterex.base.JsonHandler;
import com.miterex.task.Task;
import com.miterex.task.TaskService;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping(value="/setting/meetingType")
public class MeetingTypeController {
 
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	
	@Autowired
	private RestTemplate template;
	
	@Autowired
	private JsonHandler jsonHandler;
	
	/**
	 * Local source of tasks. A meeting type refers to a task only by the id string in taskType, so
	 * task names have to come from here.
	 */
	@Autowired
	private TaskService taskService;
	
	@GetMapping("/view")
	public String view (Model model, @RequestParam(value = "id", required = true) String id) {

		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/meetingType/view?id={id}";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		@SuppressWarnings({ "unchecked", "rawtypes" })
		HttpEntity<String> req = new HttpEntity(header);
        
        MeetingTypeDto meetingTypeDto = (template.exchange(endPoint, HttpMethod.GET, req, MeetingTypeDto.class, Collections.singletonMap("id", id)))
             .getBody();
       
        model.addAttribute("meetingTypeView", meetingTypeDto);
        
		return "corporate/contents/settings/meetingType/view";
	}

	@GetMapping("/create")
	public String getTemplate(Model model) {
		
		// The form needs the full task list to offer a choice for the meeting type's task.
		List<Task> tasklist = taskService.getAllTask();
		model.addAttribute("tasklist", tasklist);
		
		return "corporate/contents/settings/meetingType/create";
	}
	
	@PostMapping("/save")
	public String save(Model model, HttpServletRequest request, MeetingTypeDto meetingTypeDto ) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/meetingType/save?userName="+user.getUsername()
		+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
		// With an id present the record is an update and gets modified stamps; without one it is
		// new and gets created stamps, both set to the user id as text and the current time.
		if (meetingTypeDto.getId() != null) {
			meetingTypeDto.setModifiedBy(String.valueOf(user.getId()));
			meetingTypeDto.setModifiedDate(new Date());
		} else {
			meetingTypeDto.setCreatedBy(Long.toString(user.getId()));
			meetingTypeDto.setCreatedDate(new Date());
		}

		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		// The DTO goes to the API as a JSON string in the POST body, along with the same user-id
		// header used by the GET calls.
		@SuppressWarnings({ "unchecked", "rawtypes" })
		HttpEntity<String> req = new HttpEntity(jsonHandler.convertToJSON(meetingTypeDto), header);

		meetingTypeDto = ((template.exchange(entryPoint, HttpMethod.POST, req, MeetingTypeDto.class))).getBody();
		// Redirects to the list instead of rendering a view, so a refresh does not post the form
		// again.
		return "redirect:/setting/meetingType/list";
	}
	@GetMapping("/edit")
	public String edit(Model model, @RequestParam(value = "id", required = true) Long id) {
		
		
		// Edit fetches through the view endpoint and fills the create template; the Long id
		// parameter rejects a non-numeric value before any call is made.
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/meetingType/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		@SuppressWarnings({ "unchecked", "rawtypes" })
		HttpEntity<String> req = new HttpEntity(header);
        
        MeetingTypeDto meetingType = (template.exchange(endPoint, HttpMethod.GET, req, MeetingTypeDto.class, Collections.singletonMap("id", id)))
                .getBody();
		
		model.addAttribute("meetingTypeEdit", meetingType);
		
		// The same tasklist attribute that create supplies, because both handlers render the
		// create template.
		List<Task> tasklist = taskService.getAllTask();
		model.addAttribute("tasklist", tasklist);

		return "corporate/contents/settings/meetingType/create";
	}
	
	@GetMapping("/list")
	public String headlist(Model model) {
		String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/meetingType/list";
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		@SuppressWarnings({ "unchecked", "rawtypes" })
		HttpEntity<String> req = new HttpEntity(header);
		
		// The type reference keeps List<MeetingTypeDto> at runtime so the JSON array maps to typed
		// DTOs that the loop below can update.
		List<MeetingTypeDto> meetingTypeDtoList = ((template.exchange(entryPoint, HttpMethod.GET, req,
				new ParameterizedTypeReference<List<MeetingTypeDto>>() {
				}))).getBody();
		
		List<Task> tasklist = taskService.getAllTask();
		// For each meeting type, the name of the task whose id as text equals taskType is copied
		// into taskTypeName; for example, taskType "7" matches the task with id 7. With no match,
		// taskTypeName stays as received, and if several tasks share an id, findFirst takes the
		// first in list order. Each meeting type scans the task list from the start, so the work
		// grows as meeting types times tasks.
		for (MeetingTypeDto mt : meetingTypeDtoList) {
			tasklist.stream().filter(t->String.valueOf(t.getId()).equals(mt.getTaskType())).findFirst().ifPresent(t->mt.setTaskTypeName(t.getName()));
		}
		
		model.addAttribute("meetingTypeList", meetingTypeDtoList);
		
		return "corporate/contents/settings/meetingType/list";
	}

	/**
	 * Mapped to GET here, unlike the location-of-business remove, so a plain link can reach it.
	 * The id goes into the URL as a template variable, and the user details and client IP are
	 * added as query parameters.
	 */
	@GetMapping("/remove")
	public String remove(@RequestParam(value = "id", required = true) String id,HttpServletRequest request) {

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/meetingType/remove?id={id}&userName="+user.getUsername()+"&userId="+user.getId()
		+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
		
		HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
		@SuppressWarnings({ "unchecked", "rawtypes" })
		HttpEntity<String> req = new HttpEntity(header);

		template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
		return "redirect:/setting/meetingType/list";
	}
}
