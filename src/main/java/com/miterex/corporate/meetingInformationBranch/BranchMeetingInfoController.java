/*
 * Spring MVC controller for the branch meeting screen. The page method fetches every meeting from
 * the backend, keeps only the signed-in user's branch, marks meetings with no passed files as
 * editable, and proposes the next branch meeting id from the meeting with the highest id. The
 * saveMeeting method fills audit, branch and zone fields from the user and posts to the backend,
 * returning its boolean answer. The getBranchMeetingFiles method reads file data through a local
 * repository instead of the REST backend.
 */
package com.miterex.corporate.meetingInformationBranch;

import com.miterex.base.JsonHandler;
import com.miterex.branch.BranchService;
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
@RequestMapping("/branch/meetingInfo")
public class BranchMeetingInfoController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private UserService userService;
    @Autowired
    private RestTemplate template;

    @Autowired
    private BranchService branchService;


    @Autowired
    private JsonHandler jsonHandler;
    @Autowired
    private MeetingRepository meetingRepository;



    @GetMapping("/page")
    public String get(Model model) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        List<User> userlist = null;
        if (user != null) {
            userlist = userService.getAllBranchUsersByUserId(user.getUsername());

        }
        model.addAttribute("membersListForBr", userlist);
        try {

            // This endpoint returns meetings for all branches; the filtering to the user's branch
            // is done here.
            String endpoint2 = CORPORATE_BASE_URL + "/api/branch/meeting/getAllMeetingList";

            ResponseEntity<List<BranchMeetingInformationDto>> response = template.exchange(endpoint2, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<BranchMeetingInformationDto>>() {
                    });

            List<BranchMeetingInformationDto> result = response.getBody();
            // Keep only the meetings of the user's branch
            if (result != null) {
                String userBranchCode = user.getBranchCode();
                // The user's branch code is the receiver of equalsIgnoreCase, so a meeting with a
                // null branch code is dropped rather than causing an error.
                result = result.stream()
                        .filter(dto -> userBranchCode.equalsIgnoreCase(dto.getBranchCode()))
                        .collect(Collectors.toList());
            }

            // This keeps the loop and the model from ever receiving null, which covers a backend
            // response with no body.
            if (result == null) {
                result = new ArrayList<>();
            }

            boolean editableMeeting = false;
            // set editable flag if totalNoOfFilesPassed is null, blank or "0"
            for (BranchMeetingInformationDto item : result) {
                // The null test comes first so that equals and isEmpty never run on null; a value
                // of "0" or "" is editable, while "3" is not.
                if (item.getTotalNoOfFilesPassed() == null || item.getTotalNoOfFilesPassed().equals("0") || item.getTotalNoOfFilesPassed().isEmpty()) {
                    item.setIsEditAble(true);
                    editableMeeting = true;
                    // The editableMeeting attribute is added only when at least one meeting
                    // qualifies; otherwise it is missing from the model, not false.
                    model.addAttribute("editableMeeting",editableMeeting);

                } else {
                    item.setIsEditAble(false);
                }
            }
            model.addAttribute("getMeetingList", result);
            // The meeting with the largest database id is taken as the latest one. Meetings with a
            // null id are filtered out first so the comparator never sees null.
            BranchMeetingInformationDto highestIdObject = result.stream()
                    .filter(m -> m.getId() != null)
                    .max(Comparator.comparing(BranchMeetingInformationDto::getId))
                    .orElse(null);
            int lastNumber = 0;
            if (highestIdObject != null && highestIdObject.getMeetingIdBr() != null) {
                String meetingId = highestIdObject.getMeetingIdBr();
                // Logic for extracting last number
                try {
                    // For example, "BR01-25-7" splits into ["BR01","25","7"], giving lastNumber 7
                    // and a proposed sequence of 8. A last part that is not numeric leaves
                    // lastNumber at 0.
                    String[] parts = meetingId.split("-"); // Split by hyphen
                    // A string made only of hyphens splits into an empty array, which this check
                    // skips.
                    if (parts.length > 0) {
                        lastNumber = Integer.parseInt(parts[parts.length - 1].trim()); // the last part is the sequence number
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (highestIdObject != null) {
                int year = LocalDate.now().getYear();
                // year % 100 keeps the last two digits of the current year for the id's middle
                // part.
                int shortYear = year % 100;
                // The sequence continues from the latest meeting's number even when that meeting's
                // year part differs, so it does not restart at 1 with a new year.
                // meetingIdBranchOld is set only on this path.
                String meetingIdBranch = user.getBranchCode() + "-" + shortYear + "-" + (lastNumber + 1);
                model.addAttribute("meetingIdBranch", meetingIdBranch);
                model.addAttribute("meetingIdBranchOld", meetingIdBranch);
            } else {
                int year = LocalDate.now().getYear();
                int shortYear = year % 100;
                // A branch with no meetings starts its sequence at 1.
                String meetingIdBranch = user.getBranchCode() + "-" + shortYear + "-" + 1;
                model.addAttribute("meetingIdBranch", meetingIdBranch);
            }


        } catch (Exception e) {
            // Any failure is only logged, so the view still renders but may lack the meeting list
            // and the proposed id.
            e.printStackTrace();
        }
        return "corporate/contents/settings/meetingInformation/meetingInformationBranch";
    }

    @GetMapping("/getBranchMeetingFiles")
    @ResponseBody
    public List<MeetingFilesDataDto> getMeetingFilesData() {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        List<MeetingFilesDataDto> meetingTasksList = null;
        try {
            // The list is read for the user's branch code; the method returns null when the
            // repository throws.
            meetingTasksList = meetingRepository.getMeetingFilesDataForBranchAndZone(user.getBranchCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return meetingTasksList;
    }

    @PostMapping("/saveMeeting")
    @ResponseBody
    public boolean saveMeeting( @RequestBody BranchMeetingInformationDto meeting) {
        String endpoint = CORPORATE_BASE_URL + "/api/branch/meeting/saveMeeting";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        boolean result = false;
        try {
            // Set audit fields
            if (meeting.getId() != null) {
                meeting.setModifiedBy(String.valueOf(user.getId()));
                meeting.setModifiedDate(new Date());
            } else {
                meeting.setCreatedBy(String.valueOf(user.getId()));
                meeting.setCreatedDate(new Date());
            }
            // Branch and zone are taken from the signed-in user, replacing any values in the
            // request body.
            meeting.setBranchCode(user.getBranchCode());
            meeting.setZoneId(user.getZoneId());
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity(jsonHandler.convertToJSON(meeting), header);

            // Unboxing a null body throws, and that is caught below, so every failure returns
            // false.
            result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
