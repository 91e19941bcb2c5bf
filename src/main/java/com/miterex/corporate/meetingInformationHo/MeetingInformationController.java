/*
 * Serves the corporate meeting-information page and JSON endpoints by forwarding calls to a remote
 * corporate API through RestTemplate, with the base URL taken from configuration. Read endpoints
 * replace null response bodies with empty objects or lists. Write endpoints stamp the current
 * user's id and the current time onto the payload, serialise it with JsonHandler, send it with a
 * user-id header, and return the remote boolean, or false on an exception inside their try block.
 * The page handler combines meeting types, branch users, committees and meetings into the view
 * model and proposes the next meeting id. Meeting-file lookup goes to MeetingService.
 */
package com.miterex.corporate.meetingInformationHo;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.meetingInformationHo.MeetingSettings.MeetingFilesDataDto;
import com.miterex.corporate.meetingInformationHo.MeetingSettings.MeetingRequestModel;
import com.miterex.corporate.meetingInformationHo.MeetingSettings.MeetingService;
import com.miterex.corporate.settings.meetingType.MeetingTypeDto;
import com.miterex.user.User;
import com.miterex.user.UserPrincipal;
import com.miterex.user.UserService;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/corporate/meetingInformation")
public class MeetingInformationController {

    /**
     * Prefix for every remote endpoint, joined to each path by plain string concatenation.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private UserService userService;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @Autowired
    private MeetingService meetingService;

    /**
     * Fills the view model in a fixed order. The meeting-type fetch is outside any try, so an
     * error there ends the request. Errors in the meeting section are only printed, and the page
     * then renders without the meeting attributes.
     */
    @GetMapping("/page")
    public String get(Model model) {
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/setting/meetingType/list";
        List<MeetingTypeDto> meetingTypeDtoList = template.exchange(endpoint, HttpMethod.GET,
                        null,
                        new ParameterizedTypeReference<List<MeetingTypeDto>>() {})
                .getBody();

        model.addAttribute("meetingTypeList", meetingTypeDtoList);

        // The principal is cast to UserPrincipal, and only a null principal is handled, which
        // leaves membersList null.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        List<User> userlist = null;
        if (user != null) {
            userlist = userService.getAllBranchUsersByUserId(user.getUsername());
        }
        model.addAttribute("membersList", userlist);
        List<Committee> committeeList = getAllCommittee();
        // Copies the derived joined usernames into the memberNames field for each committee before
        // the list goes to the view.
        for (Committee committee : committeeList) {
            committee.setMemberNames(committee.getMemberNames());
        }
        model.addAttribute("committeeList", committeeList);

        try {
            String endpoint2 = CORPORATE_BASE_URL + "/api/corporate/meeting/getAllMeetingList";
            ResponseEntity<List<MeetingRequestModel>> response = template.exchange(endpoint2, HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<MeetingRequestModel>>() {});
            List<MeetingRequestModel> result = response.getBody();
            if (result == null) {
                result = new ArrayList<>();
            }
            String editableMeetingTypes = "";
            for (MeetingRequestModel item : result) {
                // A meeting is locked when its passed-files count is anything other than null, ""
                // or "0": "3" makes it not editable, while "0" or null keeps it editable.
                if (item.getTotalNoOfFilesPassed() != null
                        && !item.getTotalNoOfFilesPassed().equals("0")
                        && !item.getTotalNoOfFilesPassed().isEmpty()) {
                    item.setIsEditAble(false);
                } else {
                    item.setIsEditAble(true);
                    // Types of editable meetings are joined with "," with no duplicate removal, so
                    // types A, A, B give "A,A,B". Blank types are skipped.
                    if (item.getMeetingType() != null && !item.getMeetingType().isEmpty()) {
                        if (!editableMeetingTypes.isEmpty()) {
                            editableMeetingTypes += ",";
                        }
                        editableMeetingTypes += item.getMeetingType();
                    }
                }
            }
            model.addAttribute("editableMeetingTypesList", editableMeetingTypes);
            model.addAttribute("getMeetingList", result);
            // The next meeting id continues the number after the latest meeting's id ("yy-n")
            MeetingRequestModel highestIdObject = result.stream()
                    .filter(m -> m.getId() != null)
                    .max(Comparator.comparing(MeetingRequestModel::getId))
                    .orElse(null);
            // Stays 0 when the latest meeting has no meetingId, has no "-", or has a non-integer
            // second part. The latest meeting is chosen by its id field, not by meetingId. For
            // "24-7", split gives parts[1] = "7", so lastNumber is 7.
            int lastNumber = 0;
            if (highestIdObject != null && highestIdObject.getMeetingId() != null) {
                String meetingId = highestIdObject.getMeetingId();
                try {
                    String[] parts = meetingId.split("-");
                    if (parts.length > 1) {
                        lastNumber = Integer.parseInt(parts[1].trim());
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (highestIdObject != null) {
                String meetingIdCommon = "";
                String meetingTypeOld = highestIdObject.getMeetingType();
                // The prefix is always the current year modulo 100, not the year found in the old
                // id. With shortYear 26 and an old id of "24-7", the result is "26-8". Int
                // concatenation drops a leading zero, so a shortYear of 5 gives "5-8".
                int year = LocalDate.now().getYear();
                int shortYear = year % 100;
                meetingIdCommon = shortYear + "-" + (lastNumber + 1);
                model.addAttribute("meetingIdCommon", meetingIdCommon);
                // The "Old" attributes are set only when a previous meeting exists, and they carry
                // the same proposed id plus that meeting's type.
                model.addAttribute("meetingIdCommonOld", meetingIdCommon);
                model.addAttribute("meetingTypeOld", meetingTypeOld);
            } else {
                // With no meetings, or none with a non-null id, numbering starts again at 1, e.g.
                // "26-1".
                int year = LocalDate.now().getYear();
                int shortYear = year % 100;
                String meetingIdCommon = shortYear + "-" + 1;
                model.addAttribute("meetingIdCommon", meetingIdCommon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "corporate/contents/settings/meetingInformation/meetingInformation";
    }

    /**
     * Same remote meeting-type list as the page uses, returned as JSON. The body is passed through
     * unchanged, and exceptions are not caught.
     */
    @GetMapping("/meetingTypeList")
    public @ResponseBody ResponseEntity<List<MeetingTypeDto>> lendingCatList() {
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/setting/meetingType/list";
        List<MeetingTypeDto> meetingTypeDtoList = template.exchange(endpoint, HttpMethod.GET,
                        null,
                        new ParameterizedTypeReference<List<MeetingTypeDto>>() {})
                .getBody();

        return ResponseEntity.ok(meetingTypeDtoList);
    }

    /**
     * Guarantees a non-null DTO and childList on success. On an exception it returns a new DTO
     * whose childList is still null.
     */
    @GetMapping("/get")
    public @ResponseBody MeetingInformationDto getAll() {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/corporate/meeting/info";
            MeetingInformationDto result = template.exchange(endpoint, HttpMethod.GET,
                    null,
                    MeetingInformationDto.class).getBody();

            if (result == null) {
                result = new MeetingInformationDto();
            }
            if (result.getChildList() == null) {
                result.setChildList(new ArrayList<>());
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new MeetingInformationDto();
        }
    }

    /**
     * The principal is read before the try, so a missing authentication or failed cast propagates
     * instead of returning false.
     */
    @PostMapping("/save")
    public @ResponseBody boolean save(@RequestBody MeetingInformationDto meetingInformation) {
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/save";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        try {
            // Overwrites any createdBy and createdDate the client sent.
            meetingInformation.setCreatedBy(String.valueOf(user.getId()));
            meetingInformation.setCreatedDate(new Date());
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity(jsonHandler.convertToJSON(meetingInformation), header);
            // Unboxing a null Boolean body throws NullPointerException, which the catch turns into
            // false.
            boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same stamp, serialise and post sequence as save, aimed at the committee endpoint.
     */
    @PostMapping("/saveCommittee")
    public @ResponseBody boolean saveCommittee(@RequestBody Committee committee) {
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/committee/saveCommittee";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        try {
            committee.setCreatedBy(String.valueOf(user.getId()));
            committee.setCreatedDate(new Date());
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity(jsonHandler.convertToJSON(committee), header);
            boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Also called directly by the page handler, so it never returns null and sets null members
     * lists to empty lists.
     */
    @GetMapping("/getCommittee")
    public @ResponseBody List<Committee> getAllCommittee() {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/corporate/committee/getCommittee";
            ResponseEntity<List<Committee>> response = template.exchange(endpoint, HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<Committee>>() {});
            List<Committee> result = response.getBody();
            if (result == null) {
                result = new ArrayList<>();
            }
            for (Committee dto : result) {
                if (dto.getMembers() == null) {
                    dto.setMembers(new ArrayList<>());
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Passes meetingTypeId through as a string to MeetingService without checking it.
     */
    @GetMapping("/getMeetingFiles")
    public @ResponseBody List<MeetingFilesDataDto> getMeetingFilesData(@RequestParam("meetingTypeId") String meetingTypeId) {
        return meetingService.getMeetingFiles(meetingTypeId);
    }

    /**
     * Same pattern as save, posting a single meeting to the remote saveMeeting endpoint.
     */
    @PostMapping("/saveMeeting")
    public @ResponseBody boolean saveMeeting(@RequestBody MeetingRequestModel meeting) {
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/meeting/saveMeeting";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        try {
            meeting.setCreatedBy(String.valueOf(user.getId()));
            meeting.setCreatedDate(new Date());
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity(jsonHandler.convertToJSON(meeting), header);
            boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same remote list as the page handler, but without the editability flags or next-id
     * computation.
     */
    @GetMapping("/getMeetingList")
    public @ResponseBody List<MeetingRequestModel> getMeetingList() {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/corporate/meeting/getAllMeetingList";
            ResponseEntity<List<MeetingRequestModel>> response = template.exchange(endpoint, HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<MeetingRequestModel>>() {});
            List<MeetingRequestModel> result = response.getBody();
            if (result == null) {
                result = new ArrayList<>();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
