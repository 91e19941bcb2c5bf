/*
 * Runs submitted workflow tasks through ExecueationService. When execution succeeds, it records a
 * loan status built from the task and decision codes. For some task codes it also updates a
 * meeting tally kept by the corporate service. The status from getAndGenerateStatus goes into a
 * file-flow record, at most one per loan and task, and into the corporate or retail general info,
 * chosen by product type. Meeting updates choose a head office, branch or zonal record by task
 * code, count the case as passed if it was among the placed cases, and post the record back over
 * REST. The handlers, updateLoanStatus and the head office update read the acting user from the
 * Spring Security context, so they need an authenticated request thread.
 */
package com.miterex.execueation;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.comments.Comments;
import com.miterex.corporate.comments.CommitteeComments;
import com.miterex.corporate.comments.CommitteeCommentsRepository;
import com.miterex.corporate.corporateWorkflowDetails.UserInfo;
import com.miterex.corporate.corporateWorkflowDetails.UserListForWorkflowCorporate;
import com.miterex.corporate.corporateinfo.CorporateLoanService;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.corporate.meetingInformationBranch.BranchMeetingInfoService;
import com.miterex.corporate.meetingInformationBranch.BranchMeetingInformationDto;
import com.miterex.corporate.meetingInformationHo.MeetingSettings.MeetingRepository;
import com.miterex.corporate.meetingInformationHo.MeetingSettings.MeetingRequestModel;
import com.miterex.corporate.meetingInformationZone.ZonalMeetingInfoService;
import com.miterex.fileFlowdetails.FileFlowDetails;
import com.miterex.fileFlowdetails.FileFlowDetailsService;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;
import com.miterex.retail.GeneralInfo.RetailGeneralInfoService;
import com.miterex.user.UserPrincipal;
import com.miterex.util.MarkerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * Spring MVC controller. startExecution returns a redirect view name, and the bucket endpoint
 * writes its boolean straight to the response body.
 */
@Controller
public class ExcutionController {

	private static final Logger log = LoggerFactory.getLogger(ExcutionController.class);

	@Autowired
	private ExecueationService execueationService;

	/**
	 * Base URL of the corporate service, read from configuration and prefixed to every REST
	 * endpoint built in this class.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;

	@Autowired
	private JsonHandler jsonHandler;

	/**
	 * Used only to load the head office meeting record, which is looked up by task code.
	 */
	@Autowired
	private MeetingRepository repository;
	/**
	 * Shared client for every call to the corporate service: the comments lookup, the general info
	 * fetch and the three saveMeeting posts.
	 */
	@Autowired
	private RestTemplate template;
	@Autowired
	private FileFlowDetailsService fileFlowDetailsService;
	@Autowired
	private CorporateLoanService corporateLoanService;
	@Autowired
	private RetailGeneralInfoService retailGeneralInfoService;
	/**
	 * Supplies the branch-level user list for the committee task codes in startExecution.
	 */
	@Autowired
	private UserListForWorkflowCorporate userListForWorkflowCorporate;
	@Autowired
	private CommitteeCommentsRepository commentsRepository;
	@Autowired
	private BranchMeetingInfoService branchMeetingInfoService;
	@Autowired
	private ZonalMeetingInfoService zonalMeetingInfoService;

	@PostMapping("/execution/start")
	public String startExecution(TaskCompletionData taskCompletionData, RedirectAttributes redirectAttributes) {
		log.info(MarkerUtil.USL_MARKER, " taskdata : {} ", taskCompletionData.toString());

		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// This remote lookup is not inside a try block. If the comments call throws, the exception
		// leaves the handler before doExecute is ever reached.
		getCommentsIfExist(taskCompletionData.getLoanId(),taskCompletionData.getTaskCode());
		// These codes are exactly the union of the head office, branch and zonal sets in
		// updateMeetingTable.
		Set<String> committeeDecisions = new HashSet<>(Arrays.asList(
                "COFT003", "COFTR1003", "COFT008", "COFT020", "COFT023",
                "COFT026", "COFT029", "COFT030"
        ));

		// The decision code is dereferenced only when the task code is in the set. A committee
		// task with a null decision code therefore throws here, while any other task skips
		// straight to the general path.
		if (committeeDecisions.contains(taskCompletionData.getTaskCode()) && taskCompletionData.getDecisionCode().equals("101")) {
			// Loads the users tied to this task for the current user's module and branch, so the
			// result depends on who submits the task.
			List<UserInfo> userInfos = userListForWorkflowCorporate.getBranchLevelUsersRetail(taskCompletionData.getTaskCode(), user.getModule(), user.getBranchCode());
			List<CommitteeComments> commentsList = commentsRepository.findAllByLoanId(taskCompletionData.getLoanId());

			// Comment user ids are held as strings, so the filter below converts each numeric user
			// id with String.valueOf before comparing.
			Set<String> commentedUserIds = commentsList.stream()
					.map(CommitteeComments::getUserId)
					.collect(Collectors.toSet());

			// Keeps the users with no comment on this loan. Matching is exact text, so a user id
			// of 42 matches "42" but not "042".
			List<UserInfo> usersWithoutComments = userInfos.stream()
					.filter(userInfo -> !commentedUserIds.contains(String.valueOf(userInfo.getUserId())))
					.collect(Collectors.toList());

			// Execution and the follow-up updates here are the same as in the general path below.
			if (execueationService.doExecute(taskCompletionData)) {
				try {
					// Both updates share one try block. If updateLoanStatus throws, for example
					// from a null product type, the meeting table is never updated for this task.
					updateLoanStatus(taskCompletionData);
					updateMeetingTable(taskCompletionData, user);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return "redirect:/home";
		}

		// Handles every other task, including committee task codes with a decision other than
		// "101". Those still reach updateMeetingTable, so a COFT003 task with decision "102" also
		// updates the branch meeting record.
		if (execueationService.doExecute(taskCompletionData)) {
			try {
				updateLoanStatus(taskCompletionData);
				updateMeetingTable(taskCompletionData, user);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "redirect:/home";

	}

	/**
	 * The three sets share no code, so at most one meeting update runs. Task codes outside all
	 * three sets leave every meeting record untouched.
	 */
	private void updateMeetingTable(TaskCompletionData taskCompletionData, UserPrincipal user) {
		Set<String> headOfficeeetings = new HashSet<>(Arrays.asList(
				"COFT020", "COFT023", "COFT026", "COFT030", "COFT029"));

		Set<String> branchMeeting = new HashSet<>(Arrays.asList(
				"COFT003", "COFTR1003"));

		Set<String> zonalMeeting = new HashSet<>(Arrays.asList(
				"COFT008"));

		if (headOfficeeetings.contains(taskCompletionData.getTaskCode())) {
			updateHeadOfficeMeetingTable(taskCompletionData);
		}
		else if (branchMeeting.contains(taskCompletionData.getTaskCode())) {
			updateBranchMeetingTable(taskCompletionData, user);
		} else if (zonalMeeting.contains(taskCompletionData.getTaskCode())) {
			updateZonalMeetingTable(taskCompletionData, user);
		}

	}

	/**
	 * Loads the meeting record for the user's zone. A lookup failure is printed and leaves the
	 * model null, so the method returns without posting anything.
	 */
	private void updateZonalMeetingTable(TaskCompletionData taskCompletionData, UserPrincipal user) {
		BranchMeetingInformationDto requestModel = null;
		try {
			requestModel = zonalMeetingInfoService.getMeetinginfoByZoneId(user.getZoneId());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (requestModel == null) {
			return;
		}

		String placedCaseNumbers = requestModel.getTotalNoOfFilesPlacedCaseNumbers();

		// With no placed case numbers there is nothing to match against, so the record is not
		// posted at all.
		if (placedCaseNumbers == null || placedCaseNumbers.trim().isEmpty()) {
			return;
		}

		// Splits the comma list, trims each entry and drops blanks. For example, " A1, ,B2"
		// becomes {A1, B2}.
		Set<String> placedSet = Arrays.stream(placedCaseNumbers.split(","))
				.map(String::trim)
				.filter(s -> !s.isEmpty())
				.collect(Collectors.toSet());

		String currentCase = taskCompletionData.getCaseOrRfeNumber();

		// Only a case listed as placed changes the counters. Otherwise the record is still posted
		// below, unchanged except for its creator and date.
		if (placedSet.contains(currentCase)) {

			String totalPassedStr = requestModel.getTotalNoOfFilesPassed();
			// A missing, blank or non-numeric stored count counts as 0. For example, "7" is saved
			// as "8", and "x" is saved as "1".
			int totalPassed = 0;

			try {
				if (totalPassedStr != null && !totalPassedStr.trim().isEmpty()) {
					totalPassed = Integer.parseInt(totalPassedStr.trim());
				}
			} catch (NumberFormatException e) {
				totalPassed = 0;
			}

			// The count rises on every call for a placed case, even when the case is already in
			// the passed list. Repeated completions of one case therefore make the count larger
			// than the number of listed cases.
			requestModel.setTotalNoOfFilesPassed(String.valueOf(totalPassed + 1));

			String existingPassedCases = requestModel.getTotalNoOfFilesPassedCaseNumbers();

			// A stored "0" is treated like an empty list and replaced outright, so the list never
			// becomes "0,A1".
			if (existingPassedCases == null || existingPassedCases.trim().isEmpty() || existingPassedCases.trim().equals("0")) {
				requestModel.setTotalNoOfFilesPassedCaseNumbers(currentCase);
			} else {
				// Append new case number if not already present
				Set<String> passedSet = Arrays.stream(existingPassedCases.split(","))
						.map(String::trim)
						.filter(s -> !s.isEmpty())
						.collect(Collectors.toSet());

				// The set drops a case that is already present. Because it is a HashSet, the
				// joined string can come back in any order: "B2,A1" plus "C3" may be saved as
				// "A1,C3,B2".
				passedSet.add(currentCase);

				// Update the DTO with the string representation of the passed set
				requestModel.setTotalNoOfFilesPassedCaseNumbers(String.join(",", passedSet));
			}
		}

		// The whole DTO is posted as JSON to the zonal save endpoint, and the Boolean response is
		// ignored. Creator and date are overwritten with the current user and time on every save.
		String endpoint = CORPORATE_BASE_URL + "/api/zonal/meeting/saveMeeting";
		try {
			// Set the created by and created date
			requestModel.setCreatedBy(String.valueOf(user.getId()));
			requestModel.setCreatedDate(new Date());

			// Prepare the HTTP entity with headers
			HttpHeaders headers = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
			HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(requestModel), headers);
			template.exchange(endpoint, HttpMethod.POST, req, Boolean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Works the same way as the zonal update, but the record is keyed by the user's branch code
	 * and posted to the branch save endpoint.
	 */
	private void updateBranchMeetingTable(TaskCompletionData taskCompletionData, UserPrincipal user) {
		BranchMeetingInformationDto requestModel = null;
		try {
			requestModel = branchMeetingInfoService.getMeetinginfoByBranchCode(user.getBranchCode());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (requestModel == null) {
			return;
		}
		// A blank or missing placed list ends the update without a post, as in the zonal case.
		String placedCaseNumbers = requestModel.getTotalNoOfFilesPlacedCaseNumbers();

		if (placedCaseNumbers == null || placedCaseNumbers.trim().isEmpty()) {
			return;
		}

		Set<String> placedSet = Arrays.stream(placedCaseNumbers.split(","))
				.map(String::trim)
				.filter(s -> !s.isEmpty())
				.collect(Collectors.toSet());

		String currentCase = taskCompletionData.getCaseOrRfeNumber();

		// A case that is not placed leaves the counters unchanged, but the record is still posted
		// with a fresh creator and date.
		if (placedSet.contains(currentCase)) {

			String totalPassedStr = requestModel.getTotalNoOfFilesPassed();
			int totalPassed = 0;

			try {
				if (totalPassedStr != null && !totalPassedStr.trim().isEmpty()) {
					totalPassed = Integer.parseInt(totalPassedStr.trim());
				}
			} catch (NumberFormatException e) {
				totalPassed = 0;
			}

			// Unparseable or missing counts restart from 0 before the increment, as in the zonal
			// update.
			requestModel.setTotalNoOfFilesPassed(String.valueOf(totalPassed + 1));

			String existingPassedCases = requestModel.getTotalNoOfFilesPassedCaseNumbers();

			// An empty, blank or "0" passed list is replaced by just the current case.
			if (existingPassedCases == null || existingPassedCases.trim().isEmpty() || existingPassedCases.trim().equals("0")) {
				requestModel.setTotalNoOfFilesPassedCaseNumbers(currentCase);
			} else {
				// Append new case number if not already present
				Set<String> passedSet = Arrays.stream(existingPassedCases.split(","))
						.map(String::trim)
						.filter(s -> !s.isEmpty())
						.collect(Collectors.toSet());

				passedSet.add(currentCase); // Will automatically skip duplicates

				// Update the DTO with the string representation of the passed set
				requestModel.setTotalNoOfFilesPassedCaseNumbers(String.join(",", passedSet));
			}
		}

		// The post happens after the if block, so it runs for placed and unplaced cases alike.
		String endpoint = CORPORATE_BASE_URL + "/api/branch/meeting/saveMeeting";
		try {
			// Set the created by and created date
			requestModel.setCreatedBy(String.valueOf(user.getId()));
			requestModel.setCreatedDate(new Date());

			// Prepare the HTTP entity with headers
			HttpHeaders headers = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
			HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(requestModel), headers);
			template.exchange(endpoint, HttpMethod.POST, req, Boolean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The head office record is keyed by task code, not by the user's branch or zone, so every
	 * user completing the same task code updates one shared record.
	 */
	private void updateHeadOfficeMeetingTable(TaskCompletionData taskCompletionData) {
		MeetingRequestModel requestModel = null;
		try {
			// A repository failure is printed and leaves the model null, which ends the method
			// quietly.
			requestModel = repository.getSingleMeetingFilesData(taskCompletionData.getTaskCode());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (requestModel == null) {
			return;
		}

		String placedCaseNumbers = requestModel.getTotalNoOfFilesPlacedCaseNumbers();

		if (placedCaseNumbers == null || placedCaseNumbers.trim().isEmpty()) {
			return;
		}

		Set<String> placedSet = Arrays.stream(placedCaseNumbers.split(","))
				.map(String::trim)
				.filter(s -> !s.isEmpty())
				.collect(Collectors.toSet());

		String currentCase = taskCompletionData.getCaseOrRfeNumber();

		// Unlike the branch and zonal updates, the post below sits inside this if block, so
		// nothing is sent when the case was not placed.
		if (placedSet.contains(currentCase)) {

			// Count parsing follows the same rule as the other meeting updates: blank or
			// non-numeric values count as 0.
			String totalPassedStr = requestModel.getTotalNoOfFilesPassed();
			int totalPassed = 0;

			try {
				if (totalPassedStr != null && !totalPassedStr.trim().isEmpty()) {
					totalPassed = Integer.parseInt(totalPassedStr.trim());
				}
			} catch (NumberFormatException e) {
				totalPassed = 0;
			}

			requestModel.setTotalNoOfFilesPassed(String.valueOf(totalPassed + 1));

			String existingPassedCases = requestModel.getTotalNoOfFilesPassedCaseNumbers();

			if (existingPassedCases == null || existingPassedCases.trim().isEmpty() || existingPassedCases.trim().equals("0")) {
				requestModel.setTotalNoOfFilesPassedCaseNumbers(currentCase);
			} else {
				// Merging into a set keeps case numbers unique, but the saved order is not kept.
				Set<String> passedSet = Arrays.stream(existingPassedCases.split(","))
						.map(String::trim)
						.filter(s -> !s.isEmpty())
						.collect(Collectors.toSet());

				passedSet.add(currentCase);

				requestModel.setTotalNoOfFilesPassedCaseNumbers(String.join(",", passedSet));
			}

			// Send the updated meeting data to the corporate service
			String endpoint = CORPORATE_BASE_URL + "/api/corporate/meeting/saveMeeting";
			// This method is not given the user, so it reads the principal from the security
			// context, which must still be set on this thread.
			UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

			try {
				// Set the created by and created date
				requestModel.setCreatedBy(String.valueOf(user.getId()));
				requestModel.setCreatedDate(new Date());

				// Prepare the HTTP entity with headers
				HttpHeaders headers = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
				HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(requestModel), headers);
				template.exchange(endpoint, HttpMethod.POST, req, Boolean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Fetches every comment for the loan from the corporate service and reports whether any
	 * comment carries the given task code. The loan id is joined into the query string directly.
	 * The URL has no {} template variables, so the map argument does not change the request.
	 */
	public Boolean getCommentsIfExist(String loanId,String taskCode) {
		String endPointComment = CORPORATE_BASE_URL + "/api/corporate/comments/getComments?cid=" + loanId;
		List<Comments> listComment = template.exchange(endPointComment, HttpMethod.GET, null,
				new ParameterizedTypeReference<List<Comments>>() {
				}, Collections.singletonMap(loanId, "cid")).getBody();
		// A null body gives false. When the list has entries, a null taskCode throws, because
		// taskCode is the receiver of equals.
		return listComment != null && listComment.stream()
				.anyMatch(c -> taskCode.equals(c.getTaskCode()));
	}

	/**
	 * Returns the execution result as the JSON response body. Only the loan status is updated
	 * afterwards, never a meeting record.
	 */
	@PostMapping("/loan/dist/bucket/execution/start")
	public
	@ResponseBody
	boolean cardDistributeExecutionFromBucket(TaskCompletionData taskCompletionData) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Overrides any submitted user id and module with the current user's id and "corporate"
		// before execution, so the client cannot choose them.
		taskCompletionData.setUserId(String.valueOf(user.getId()));
		List<Long> selectedUsers = new ArrayList<Long>();
		selectedUsers.add(Long.valueOf(user.getId()));
		taskCompletionData.setModule("corporate");
		boolean result = execueationService.doExecute(taskCompletionData);

		// A loan status failure is printed but does not change the returned result, which reflects
		// execution alone.
		if (result) {
			try {
				updateLoanStatus(taskCompletionData);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Writes the derived status to the file-flow record and to the loan's general info. An empty
	 * status skips all writes, but the "N/A" returned for unknown task codes is not empty, so it
	 * is stored.
	 */
	private void updateLoanStatus(TaskCompletionData taskCompletionData) {
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

		String taskCode = taskCompletionData.getTaskCode();
		String decisionCode = taskCompletionData.getDecisionCode();
		// For example, task "COFT005" with decision "103" gives "", so nothing is written, while
		// task "COFT005" with decision "101" gives "IN Credit Manager".
		String loanStatus = getAndGenerateStatus(taskCode, decisionCode);
		FileFlowDetails flowDetails = new FileFlowDetails();

		if (!loanStatus.isEmpty()) {
			flowDetails.setLoanId(taskCompletionData.getLoanId());
			flowDetails.setTaskCode(taskCompletionData.getTaskCode());
			flowDetails.setLoanStatus(loanStatus);
			flowDetails.setCreatedDate(new Date());
			flowDetails.setCreatedBy(String.valueOf(user.getId()));

			// A file-flow row for this loan and task is written only the first time. Later runs
			// keep the first status there, while general info below still receives the latest
			// status.
			FileFlowDetails existingDetails = fileFlowDetailsService.findByLoanIdAndTaskCode(taskCompletionData.getLoanId(),
					taskCompletionData.getTaskCode());
			if (existingDetails == null) {
				fileFlowDetailsService.saveFlowDetailsData(flowDetails);
			}

			// getPType must not be null, or this throws. Product types other than "Corporate" and
			// "Consumer" update only the file-flow record.
			if (taskCompletionData.getPType().equals("Corporate")) {
				GeneralInfo generalInfo = new GeneralInfo();
				try {
					String genLoanUrl = CORPORATE_BASE_URL + "/api/corporate/generalinfo/findbyid?id="
							+ taskCompletionData.getLoanId();
					// Fetches the corporate general info over REST, then saves it through
					// corporateLoanService. Failures on this path are printed and swallowed here.
					generalInfo = template.exchange(genLoanUrl, HttpMethod.GET, null, GeneralInfo.class).getBody();
					if (null != generalInfo) {
						generalInfo.setLoanStatus(loanStatus);
						corporateLoanService.updateGenInfo(generalInfo);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (taskCompletionData.getPType().equals("Consumer")) {
				// This branch has no local try block, so a retail service exception reaches the
				// caller's catch. In startExecution, that catch also skips the meeting update.
				LoanGeneralInfoDTO loanGeneralInfo = retailGeneralInfoService.getLoanGenInfo(taskCompletionData.getLoanId());
				if (null != loanGeneralInfo) {
					loanGeneralInfo.setLoanStatus(loanStatus);
					retailGeneralInfoService.saveGenInfo(loanGeneralInfo);

				}
			}
		}
	}

	/**
	 * Maps a task code and decision code to a status label. A known task with an unmapped decision
	 * gives "", and an unknown task code gives "N/A". Every comparison calls equals on the
	 * literal, so null codes never throw: a null task code yields "N/A", and a null decision on a
	 * known task yields "".
	 */
	private String getAndGenerateStatus(String taskCode, String decisionCode) {
		String loanStatus = "";

		// For these two task codes the status does not depend on the decision code.
		if ("COFT001" .equals(taskCode) || "COFTR1001" .equals(taskCode)) {
			loanStatus = "IN RM Process";
		} else if ("COFT002" .equals(taskCode)
				|| "COFTR1002" .equals(taskCode)
				|| "COFTR2002" .equals(taskCode)
				|| "COFTR3002" .equals(taskCode)
				|| "COFTR4002" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN CR. CommitteeMember(BR)";
			} else if ("102" .equals(decisionCode)) {
				loanStatus = "IN Initiator(RM Query)";
			} else if ("103" .equals(decisionCode)) {
				loanStatus = "IN Branch Manager";
			}
		} else if ("COFTR5002" .equals(taskCode)
				) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN Branch Manager";
			} else if ("102" .equals(decisionCode)) {
				loanStatus = "IN CR. CommitteeMember(BR)";
			}
		} else if ("COFTR6002" .equals(taskCode)
		) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN CR. CommitteeMember(BR)";
			} else if ("102" .equals(decisionCode)) {
				loanStatus = "IN BM(Sanction Signatory)";
			}
		}
		else if ("COFT003" .equals(taskCode) || "COFTR1003" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN Branch Manager";
			} else if ("102" .equals(decisionCode)) {
				loanStatus = "IN RM(BCC Query)";
			}
		} else if ("COFT004" .equals(taskCode) || "COFTR1004" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN RM(Sanction Signatory)";
			} else if ("102" .equals(decisionCode)) {
				loanStatus = "IN RM(BM Query)";
			} else if ("104" .equals(decisionCode)) {
				loanStatus = "IN Zonal Bucket";
			} else if ("122" .equals(decisionCode)) {
				loanStatus = "IN BCC(BM Query)";
			}
		} else if ("COFT005" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN Credit Manager";
			} else if ("102" .equals(decisionCode)) {
				loanStatus = "IN Zonal Head";
			}
		} else if ("COFT006" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN Credit Manager";
			}
		} else if ("COFTR1006" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN CMD Bucket";
			} else if ("102" .equals(decisionCode)) {
				loanStatus = "IN RM(Sanction Signatory)";
			} else if ("106" .equals(decisionCode)) {
				loanStatus = "IN CM(ZH Query)";
			}
		} else if ("COFT007" .equals(taskCode) || "COFTR1007" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN Cr. Com.(Zonal)";
			} else if ("102" .equals(decisionCode)) {
				loanStatus = "IN RM(CM Query)";
			} else if ("105" .equals(decisionCode)) {
				loanStatus = "IN Zonal Head";
			}
		} else if ("COFT008" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN Zonal Head";
			}
		} else if ("COFT009" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN Head(CMD)";
			} else if ("107" .equals(decisionCode)) {
				loanStatus = "IN DO(CMD)";
			}
		} else if ("COFT010" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN DO(CMD)";
			}
		} else if ("COFTR1010" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN Approval Bucket";
			} else if ("102" .equals(decisionCode)) {
				loanStatus = "IN RM((Head(CMD) Query))";
			} else if ("107" .equals(decisionCode)) {
				loanStatus = "IN DO(CMD)-(Head Query)";
			}
		} else if ("COFT011" .equals(taskCode)
				|| "COFTR1011" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN Head(CMD)";
			}
		} else if ("COFT012" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN Dealing Officer";
			} else if ("109" .equals(decisionCode)) {
				loanStatus = "IN GM";
			}
		} else if ("COFT013" .equals(taskCode)
				|| "COFTR1013" .equals(taskCode)
				|| "COFTR2013" .equals(taskCode)
				|| "COFTR3013" .equals(taskCode)
				|| "COFTR4013" .equals(taskCode)
				|| "COFTR5013" .equals(taskCode)
				|| "COFTR6013" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN DGM";
			} else if ("109" .equals(decisionCode)) {
				loanStatus = "IN GM";
			} else if ("110" .equals(decisionCode)) {
				loanStatus = "IN EGM";
			} else if ("111" .equals(decisionCode)) {
				loanStatus = "IN DMD";
			} else if ("112" .equals(decisionCode)) {
				loanStatus = "IN AMD";
			} else if ("113" .equals(decisionCode)) {
				loanStatus = "IN MD";
			} else if ("115" .equals(decisionCode)) {
				loanStatus = "IN DO(HO App.)(Sanction Signatory)";
			}
		} else if ("COFTR7013" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "In RM(DO(HO)After SS)";
			} else if ("102" .equals(decisionCode)) {
				loanStatus = "IN DO(From SS)";
			} else if ("121" .equals(decisionCode)) {
				loanStatus = "IN RM(Other Branch Disbursement)";
			}
		} else if ("COFTR8013" .equals(taskCode)
				|| "COFTR9013" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN DO(HO App.)(Sanction Signatory)";
			}

		} else if ("COFTR10013" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN DO(HO App.)(Sanction Signatory)";
			} else if ("108" .equals(decisionCode)) {
				loanStatus = "IN DGM(From DO(HOCC After Approval))";
			}
		} else if ("COFT014" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN Dealing Officer";
			}
		} else if ("COFTR1014" .equals(taskCode)
				|| "COFTR2014" .equals(taskCode)
				|| "COFTR3014" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN EGM";
			} else if ("102" .equals(decisionCode)) {
				loanStatus = "IN DO(GM Query)";
			} else if ("108" .equals(decisionCode)) {
				loanStatus = "IN GM(DGM Query)";
			} else if ("111" .equals(decisionCode)) {
				loanStatus = "IN DMD";
			} else if ("112" .equals(decisionCode)) {
				loanStatus = "IN AMD";
			} else if ("113" .equals(decisionCode)) {
				loanStatus = "IN MD";
			} else if ("114" .equals(decisionCode)) {
				loanStatus = "IN DO(GM Declined)";
			} else if ("115" .equals(decisionCode)) {
				loanStatus = "IN DO(GM Approved)";
			} else if ("116" .equals(decisionCode)) {
				loanStatus = "EC AFTER HOCC APPROVAL";

			} else if ("117" .equals(decisionCode)) {
				loanStatus = "HOCC(HOC)";
			} else if ("118" .equals(decisionCode)) {
				loanStatus = "HOCC(AMD)";
			} else if ("119" .equals(decisionCode)) {
				loanStatus = "HOCC(MD/EC/BOARD)";
			}
		} else if ("COFT015" .equals(taskCode)
				|| "COFTR1015" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN GM";
			} else if ("102" .equals(decisionCode)) {
				loanStatus = "IN DO(DGM Query)";
			} else if ("110" .equals(decisionCode)) {
				loanStatus = "IN EGM";
			} else if ("111" .equals(decisionCode)) {
				loanStatus = "IN DMD";
			} else if ("112" .equals(decisionCode)) {
				loanStatus = "IN AMD";
			} else if ("113" .equals(decisionCode)) {
				loanStatus = "IN MD";
			} else if ("114" .equals(decisionCode)) {
				loanStatus = "IN DO(GM Declined)";
			} else if ("115" .equals(decisionCode)) {
				loanStatus = "IN DO(GM Approved)";
			}
		} else if ("COFT016" .equals(taskCode)
				|| "COFTR1016" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN DMD";
			} else if ("102" .equals(decisionCode)) {
				loanStatus = "IN DO(EGM Query)";
			} else if ("109" .equals(decisionCode)) {
				loanStatus = "IN GM(EGM Query)";
			} else if ("112" .equals(decisionCode)) {
				loanStatus = "IN AMD";
			} else if ("113" .equals(decisionCode)) {
				loanStatus = "IN MD";
			} else if ("114" .equals(decisionCode)) {
				loanStatus = "IN DO(GM Declined)";
			} else if ("115" .equals(decisionCode)) {
				loanStatus = "IN DO(GM Approved)";
			}
		} else if ("COFT017" .equals(taskCode)
				|| "COFTR1017" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN AMD";
			} else if ("102" .equals(decisionCode)) {
				loanStatus = "IN DO(DMD Query)";
			} else if ("110" .equals(decisionCode)) {
				loanStatus = "IN EGM(DMD Query)";
			} else if ("113" .equals(decisionCode)) {
				loanStatus = "IN MD";
			} else if ("114" .equals(decisionCode)) {
				loanStatus = "IN DO(GM Declined)";
			} else if ("115" .equals(decisionCode)) {
				loanStatus = "IN DO(GM Approved)";
			}
		} else if ("COFT018" .equals(taskCode)
				|| "COFTR1018" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN MD";
			} else if ("102" .equals(decisionCode)) {
				loanStatus = "IN DO(AMD Query)";
			} else if ("111" .equals(decisionCode)) {
				loanStatus = "IN DMD(AMD Query)";
			} else if ("114" .equals(decisionCode)) {
				loanStatus = "IN DO(GM Declined)";
			} else if ("115" .equals(decisionCode)) {
				loanStatus = "IN DO(GM Approved)";
			}
		} else if ("COFT019" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN DO(GM Approved)";
			} else if ("102" .equals(decisionCode)) {
				loanStatus = "IN DO(MD Query)";
			} else if ("112" .equals(decisionCode)) {
				loanStatus = "IN AMD(MD Query)";
			} else if ("114" .equals(decisionCode)) {
				loanStatus = "IN DO(GM Declined)";
			} else if ("120" .equals(decisionCode)) {
				loanStatus = "IN Board Of Directors";
			}
		} else if ("COFT020" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN Chairman(HOC)";
			}

		} else if ("COFT021" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN DMD(HOC)";
			}

		} else if ("COFT022" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "DO AFTER HOCC APPROVAL";
			}

		} else if ("COFT023" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN Chairman(AMD)";
			}
		} else if ("COFT024" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN AMD(HOCC)";
			}
		} else if ("COFT025" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "DO AFTER HOCC APPROVAL";
			}

		}
		else if ("COFT026" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN CHAIRMAN(MD/EC/BOARD)";
			}

		} else if ("COFT027" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "IN MD/EC/BOARD";
			}
		} else if ("COFT028" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "DO AFTER HOCC APPROVAL";
			}

		} else if ("COFT029" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "DO AFTER HOCC APPROVAL";
			}
		} else if ("COFT030" .equals(taskCode)) {
			if ("101" .equals(decisionCode)) {
				loanStatus = "DO AFTER HOCC APPROVAL";
			}
		} else {
			// Any task code not listed above gets "N/A" whatever the decision. This differs from
			// "", so updateLoanStatus still records it.
			loanStatus = "N/A";
		}

		return loanStatus;

	}
}
