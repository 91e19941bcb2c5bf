/*
 * Builds the current user's task inbox summary. The user's role names select tasks from TaskDao,
 * kept to one per category, and those categories plus the user id are posted to the workflow
 * service. The returned counters receive local task names, and counters for COFT005 and COFT008
 * get zone counts from ZonalMeetingInfoService. It also offers plain lookups and a save-or-update
 * that stamps audit fields.
 */
package com.miterex.task;

import com.miterex.corporate.meetingInformationZone.ZonalMeetingInfoService;
import com.miterex.user.UserPrincipal;
import com.miterex.util.MarkerUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class TaskService {

	private static final Logger log = LoggerFactory.getLogger(TaskService.class);

	@Autowired
	private TaskDao taskDao;
	
	@Autowired
    private RestTemplate template;
	/**
	 * getTaskList appends /task/count to this value, so a trailing slash here would double the
	 * slash.
	 */
	@Value("${lms.services.module.workflow.api.base-url}")
	private String WORKFLOW_API_BASE_URL;
	
	@Autowired
	private ZonalMeetingInfoService zonalMeetingInfoService;
	
	public List<Task> getAllTask() {
		return this.taskDao.getAllTask();
	}

	/**
	 * A null id means insert with createdBy set; otherwise modifiedBy and the current time are set
	 * and the row is updated. Both paths set enabled to true.
	 */
	public void saveOrUpdate(Task task, String userName) {

		if (task.getId() == null) {
			task.setEnabled(true);
			task.setCreatedBy(userName);
			taskDao.save(task);
		} else {
			task.setEnabled(true);
			task.setModifiedBy(userName);
			task.setModifiedDate(new Date());
			taskDao.update(task);
		}
		
	}
	
	public Task findById(int Id) {
		
		return taskDao.findById(Id);
	}

	public List<TaskShortInfo> getTaskList() {
		// Authorities are passed on without their ROLE_ prefix, so ROLE_ADMIN becomes ADMIN.
		List<String> roleNames = SecurityContextHolder.getContext().getAuthentication().
				getAuthorities().stream().map(r -> r.getAuthority().replace("ROLE_", "")).collect(Collectors.toList());
		// The principal must be a UserPrincipal, or this cast throws ClassCastException.
		final var principal = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		
		List<Task> roleTasks = taskDao.getAllTaskByRole(roleNames);
		// one task per category, keeping the first found
		List<Task> tasks = new ArrayList<>(roleTasks.stream()
				.collect(Collectors.toMap(Task::getCategory, Function.identity(),
						(existing, duplicate) -> existing))
				.values());
		// Order follows the map's values, not the order in which the DAO returned tasks.
		List<String> catagories = tasks.stream().map(x -> x.getCategory()).collect(Collectors.toList());
		
		TaskGroup taskGroup = new TaskGroup();
		taskGroup.setUserId(principal.getId());
		taskGroup.setCategories(catagories);

		
		
		HttpEntity<TaskGroup> req = new HttpEntity<TaskGroup>(taskGroup, null); String
		endpoint = WORKFLOW_API_BASE_URL + "/task/count";
		log.error(MarkerUtil.USL_MARKER, "taskgrpoup : {}", taskGroup); 
		// The anonymous ParameterizedTypeReference keeps the element type, so the JSON array binds
		// to TaskShortInfo objects.
		ResponseEntity<List<TaskShortInfo>> response = template.exchange(endpoint,
		HttpMethod.POST, req, new ParameterizedTypeReference<List<TaskShortInfo>>()
		{}); List<TaskShortInfo> counter = response.getBody();
		// Copies each task's name onto the first counter with the same category. Counters matching
		// no task keep whatever name the service sent.
		tasks.stream().forEach(t -> {
				String s = null;
				for (TaskShortInfo ci : counter) {
						if (t.getCategory().equals(ci.getCategory())) {
							ci.setName(t.getName()); 
							break;
						}
						
				}
				}
			);
		//Zone inbox modification
				if (catagories.contains("COFT005")) {
				    // Integer.parseInt throws NumberFormatException for a null or non-numeric zone
				    // id.
				    try {
				        // Convert the zone ID from string to int
				        int zonalBucketCounter = zonalMeetingInfoService.getZoneInboxCount(Integer.parseInt(principal.getZoneId()));
				        
				        // The zone figure replaces the workflow count on every COFT005 counter.
				        // For example, 4 sets 4, while 0 or -2 both set 0.
				        if (zonalBucketCounter > 0) {
				            counter.stream()
				                .filter(ci -> "COFT005".equals(ci.getCategory())) // Filter relevant category
				                .forEach(ci -> ci.setCount(zonalBucketCounter)); // Update count if greater than 0
				        } else {
				            // Set count to 0 if zonalBucketCounter is 0 or negative
				            counter.stream()
				                .filter(ci -> "COFT005".equals(ci.getCategory())) // Filter relevant category
				                .forEach(ci -> ci.setCount(0)); // Set count to 0
				        }
				    } catch (NumberFormatException e) {
				        // On any failure the COFT005 counters keep the workflow count, and the
				        // method still returns normally.
				        System.err.println("Invalid Zone ID: " + principal.getZoneId());
				        e.printStackTrace(); // Handle invalid number format
				    } catch (Exception e) {
				        System.err.println("Error retrieving zone inbox count: " + e.getMessage());
				        e.printStackTrace(); // Handle other exceptions
				    }
				}

				// Same replacement for COFT008, using getZoneInboxCountForZoneCC.
				if (catagories.contains("COFT008")) {
				    try {
				        // Convert the zone ID from string to int
				        int zonalBucketCounter = zonalMeetingInfoService.getZoneInboxCountForZoneCC(Integer.parseInt(principal.getZoneId()));
				        
				        if (zonalBucketCounter > 0) {
				            counter.stream()
				                .filter(ci -> "COFT008".equals(ci.getCategory())) // Filter relevant category
				                .forEach(ci -> ci.setCount(zonalBucketCounter)); // Update count if greater than 0
				        } else {
				            // Set count to 0 if zonalBucketCounter is 0 or negative
				            counter.stream()
				                .filter(ci -> "COFT008".equals(ci.getCategory())) // Filter relevant category
				                .forEach(ci -> ci.setCount(0)); // Set count to 0
				        }
				    } catch (NumberFormatException e) {
				        System.err.println("Invalid Zone ID: " + principal.getZoneId());
				        e.printStackTrace(); // Handle invalid number format
				    } catch (Exception e) {
				        System.err.println("Error retrieving zone inbox count: " + e.getMessage());
				        e.printStackTrace(); // Handle other exceptions
				    }
				}
				// Only the categories the workflow service reported appear, in its order.
				return counter;
	}
	
	
	
	
	
	
}
