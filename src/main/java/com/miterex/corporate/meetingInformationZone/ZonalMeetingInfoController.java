/*
 * Builds the zonal meeting page and handles its two AJAX calls, using the zone ID from the
 * authenticated principal for all three. The page handler lists the users in the zone and fetches
 * every zonal meeting from the corporate API. It keeps only meetings in the caller's zone and
 * marks each one editable or locked. It then proposes the next meeting ID from the highest-ID
 * meeting. The files endpoint reads from the local repository, and the save endpoint stamps audit
 * and ownership fields before forwarding the meeting to the corporate API.
 */
package com.miterex.corporate.meetingInformationZone;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.meetingInformationBranch.BranchMeetingInformationDto;
import com.miterex.corporate.meetingInformationHo.MeetingSettings.MeetingFilesDataDto;
import com.miterex.corporate.meetingInformationHo.MeetingSettings.MeetingRepository;
import com.miterex.user.User;
import com.miterex.user.UserPrincipal;
import com.miterex.user.UserService;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/zonal/meetingInfo")
public class ZonalMeetingInfoController {
	
	@Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private UserService userService;
	@Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;
    @Autowired
    private MeetingRepository meetingRepository;
	
	@GetMapping("/page")
	public String getThePage(Model model) {
		 // The principal's zone ID drives both the member list and the meeting filter further
		 // down.
		 UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		 List<User> userlist = null;
		 // A failure here is printed and does not stop the page: membersList is simply absent from
		 // the model.
		 if(user != null && user.getZoneId() != null) {
			 try {
				 userlist = userService.getAllZoneUsersByZoneId(user.getZoneId());
				 if(!userlist.isEmpty()) {
					 model.addAttribute("membersList", userlist);
				 }
			 } catch (Exception e) {
				e.printStackTrace();
			 }
		 }
		 
		 
		try {
			// The API returns meetings for every zone, so the zone filter below is applied locally
			// and ignores case.
			String endpoint2 = CORPORATE_BASE_URL + "/api/zonal/meeting/getAllMeetingList";
			ResponseEntity<List<BranchMeetingInformationDto>> response =
	                template.exchange(
	                        endpoint2,
	                        HttpMethod.GET,
	                        null,
	                        new ParameterizedTypeReference<List<BranchMeetingInformationDto>>() {}
	                );
			List<BranchMeetingInformationDto> result=response.getBody();
			 if (result != null) {
				    String userZonalId = user.getZoneId();

				    result = result.stream()
				        .filter(dto -> userZonalId.equalsIgnoreCase(dto.getZoneId()))
				        .collect(Collectors.toList());
				}
			 // A null body becomes an empty list, so the loop marks nothing editable and the ID
			 // logic falls to the start-at-1 branch.
			 if (result == null) {
				    result = new ArrayList<>();
				}
			 
			
			 // The editableMeeting attribute is only added when at least one meeting is editable;
			 // otherwise the view does not see it at all.
			 boolean editableMeeting = false;
		     for (BranchMeetingInformationDto item : result) {
		    	 // A meeting is locked when the files-passed value is a non-empty string other
		    	 // than "0". For example, "3" locks it, while null, "" or "0" leave it editable.
		    	 if (item.getTotalNoOfFilesPassed() != null && !item.getTotalNoOfFilesPassed().equals("0") && !item.getTotalNoOfFilesPassed().isEmpty()) {
		    	        item.setIsEditAble(false); // Files already passed, so the meeting is locked
		    	    } else {
		    	        item.setIsEditAble(true);  // Set to true for any other case
		    	        editableMeeting = true;
		    	        model.addAttribute("editableMeeting", editableMeeting);
		    	    }
		    }

			 model.addAttribute("getMeetingList", result);
			 // The meeting with the largest numeric ID supplies the sequence counter; meetings
			 // with a null ID are skipped, and an empty list gives null.
			 BranchMeetingInformationDto highestIdObject = result.stream()
					    .filter(m -> m.getId() != null)
					    .max(Comparator.comparing(BranchMeetingInformationDto::getId))
					    .orElse(null);

					int lastNumber = 0; // Default value if no object or invalid format

					// The counter is the last dash-separated segment, trimmed, so "12-25-7" gives
					// 7. A non-numeric tail is printed and the counter stays 0.
					if (highestIdObject != null && highestIdObject.getMeetingIdBr() != null) {
					    String meetingId = highestIdObject.getMeetingIdBr();
					    try {
					        String[] parts = meetingId.split("-"); // Split by "-"
					        if (parts.length > 0) {
					            lastNumber = Integer.parseInt(parts[parts.length - 1].trim());
					        }
					    } catch (NumberFormatException e) {
					        e.printStackTrace(); // Log the error for debugging
					    }
					}

					// The next ID is zone, two-digit year and counter plus one, so zone "12" with
					// last ID "12-25-7" gives "12-25-8" in 2025. The counter carries on whatever
					// year segment the last ID had. Only this branch sets meetingIdZonalOld.
					if(highestIdObject != null) { // Increment the last number
					    int year = LocalDate.now().getYear();
					    // No zero padding is added, so 2025 gives 25 and 2005 would give 5.
					    int shortYear = year % 100;
					    String meetingIdZonal = user.getZoneId()+ "-" + shortYear + "-" + (lastNumber + 1);
						model.addAttribute("meetingIdZonal", meetingIdZonal);
						model.addAttribute("meetingIdZonalOld", meetingIdZonal);
					} else {
						// This branch runs when no meeting has an ID, and numbering starts at 1.
						int year = LocalDate.now().getYear();
					    int shortYear = year % 100;
					    String meetingIdZonal =user.getZoneId()+ "-" + shortYear + "-" + 1 ;// Start with 1
						model.addAttribute("meetingIdZonal", meetingIdZonal);
					}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
        
		
		return "corporate/contents/settings/meetingInformation/meetingInformationZone";
	}
	
	@GetMapping("/getZonalMeetingFiles")
    @ResponseBody
    public List<MeetingFilesDataDto> getMeetingFilesData() {
		// Stays null if the principal has no zone or the query throws, so the response body is
		// then empty.
		List<MeetingFilesDataDto> meetingTasksList=null;

	    	 UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
			         
             if(user != null && user.getZoneId() != null) {
            	 try {
            		 meetingTasksList=meetingRepository.getMeetingFilesForZonalCreditCommitteeByZoneId(user.getZoneId());
            	 } catch (Exception e) {
				e.printStackTrace();
			}
             }
			

        return meetingTasksList;
    }
	
	 @PostMapping(value = "/saveMeeting")
	  @ResponseBody
	  public boolean saveMeeting(@RequestBody BranchMeetingInformationDto meeting) {
	      String endpoint = CORPORATE_BASE_URL + "/api/zonal/meeting/saveMeeting";
	      UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
  		                          	   .getAuthentication().getPrincipal();
	      try {
		      
		      // An existing ID means an update and only fills the modified fields; otherwise the
		      // created fields are filled.
		      if(meeting.getId() != null) {
		    	  meeting.setModifiedBy(String.valueOf(user.getId()));
				  meeting.setModifiedDate(new Date());
		      } else {
		    	  meeting.setCreatedBy(String.valueOf(user.getId()));
		    	  meeting.setCreatedDate(new Date());
		      }
		      // Branch and zone always come from the principal, overwriting any values the client
		      // sent.
		      meeting.setBranchCode(user.getBranchCode());
		      meeting.setZoneId(user.getZoneId());
		      // The caller's user ID travels in a user-id header alongside the JSON body.
		      HttpHeaders header = JsonHandler.setHeader(
					  Collections.singletonMap("user-id", String.valueOf(user.getId())));
		      HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(meeting), header);
			  // A null response body fails when unboxed; that is caught like any other exception,
			  // and the method returns false.
			  boolean result = template.exchange(
					  endpoint, HttpMethod.POST, req, Boolean.class).getBody();
			  return result;
	      } catch (Exception e) {
			 e.printStackTrace();
			 return false;
		  }
	  }

}
