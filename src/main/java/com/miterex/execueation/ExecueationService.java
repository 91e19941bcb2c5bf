/*
 * Forwards a completed loan task to the workflow service. It asks the rules service for the
 * parallel follow-up tasks of the completed task and decision, and for corporate-module users
 * builds one Executor per follow-up task with candidate user ids. Candidates come from a single
 * assignee when the only follow-up is an initiation task, otherwise from branch users of the
 * follow-up task, narrowed to selected users when any match. Certain task and decision pairs
 * replace the candidates with a fixed single value. The executors, user id and module are written
 * onto the completion data, which is posted to workflow.
 */
package com.miterex.execueation;

import static com.miterex.util.MarkerUtil.USL_MARKER;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserDao;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpStatus;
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
public class ExecueationService {
	private static final Logger log = LoggerFactory.getLogger(ExecueationService.class);
	@Autowired
	private RestTemplate template;
	/**
	 * Base URL for the parallel-task lookup.
	 */
	@Value("${lms.services.module.rules.api.base-url}")
	private String RULES_API_BASE_URL;

	/**
	 * Base URL for both the assignee lookup and the final completion post.
	 */
	@Value("${lms.services.module.workflow.api.base-url}")
	private String WORKFLOW_API_BASE_URL;

	@Autowired
	private UserDao userDao;

	@Autowired
	JsonHandler jsonHandler;

	/**
	 * Returns true only when the workflow service answers HTTP 200; any other status, such as 201
	 * or 204, yields false.
	 */
	public boolean doExecute(TaskCompletionData completionData) {
		log.info(USL_MARKER, " Case Forwarding Started for : {}", completionData.getLoanId());
		// Zero means no single assignee; a positive value sends every follow-up task to that one
		// user.
		long userAsinnee = 0;
		List<Long> users = null;
		List<String> candidates = null;

		List<Executor> executorList = null;
		// The authenticated principal must be a UserPrincipal; its module, id and module again are
		// used below.
		UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// Values are appended without encoding; for example, task COFT004 with decision 104 gives
		// /task/parallel/list?code=COFT004&dc=104.
		String endPoint = "/task/parallel/list?code=" + completionData.getTaskCode() + "&dc=" + completionData.getDecisionCode();
		List<TaskParellel> taskParellels = template
				.exchange(RULES_API_BASE_URL + endPoint, HttpMethod.GET, null,
						new ParameterizedTypeReference<List<TaskParellel>>() {
						})
				.getBody();
		// Only a corporate-module user with at least one follow-up task gets executors; in every
		// other case executorList stays null and null is sent to workflow.
		if (!taskParellels.isEmpty() && user.getModule().equals("corporate")) {
			executorList = new ArrayList<Executor>();
			log.error(USL_MARKER, "1st Retrieved TaskParellel object: {}", taskParellels.get(0).toString());
			// The assignee of task COFT001 in this process is reused only when exactly one
			// follow-up task exists and it is an initiation.
			if (taskParellels.size() == 1 && taskParellels.get(0).isInitiation()) {
				// fetch assignee
				String endPointForUser = WORKFLOW_API_BASE_URL + "/task/assignee?tc=COFT001"
						+ "&pid=" + completionData.getProcId();
				userAsinnee = template.exchange(endPointForUser, HttpMethod.GET, null, Long.class).getBody();
			} else if (!taskParellels.isEmpty() && user.getModule().equals("corporate")) {
				executorList = new ArrayList<Executor>();
				log.error(USL_MARKER, "inner - Retrieved TaskParellel object: {}", taskParellels.get(0).toString());
				if (taskParellels.size() == 1 && taskParellels.get(0).isInitiation()) {
					// fetch assignee
					String endPointForUser = WORKFLOW_API_BASE_URL + "/task/assignee?tc=COFT001" + "&pid="
							+ completionData.getProcId();
					userAsinnee = template.exchange(endPointForUser, HttpMethod.GET, null, Long.class).getBody();
				}
			}
			log.error(USL_MARKER, "userasinee : {} " + userAsinnee);
			// Each follow-up task gets exactly one Executor and its own fresh candidates list.
			for (TaskParellel tp : taskParellels) {
				candidates = new ArrayList<String>();
				if (userAsinnee > 0L) {
					log.info(USL_MARKER, " user asinee : {}", userAsinnee);
					users = Arrays.asList(userAsinnee);
				} else {
					// Users holding a role for the follow-up task in that task's branch.
					users = userDao.findUserIdsByTaskCodeAndBranch(tp.getResulttaskCode(), tp.getBranchCode());
					log.info(USL_MARKER, "Total Users Id By Task Code And Branch size : " + users.size());
					// Keeps only selected users who are also in the branch list, in the order of
					// the selection; duplicates in the selection give duplicate candidates. Users
					// [5,7,9] with selection [7,3] give ["7"].
					if (completionData.getSelectedUser() != null) {
						for (Long su : completionData.getSelectedUser()) {
							for (Long usr : users) {
								if (su.equals(usr)) {
									log.info(USL_MARKER, "Selected  User forwarding : " + usr);
									candidates.add(String.valueOf(usr));
								}
							}
						}
					}
				}
				// Falls back to every branch user when nothing was selected or no selection
				// matched; in the assignee path this always runs, giving just the assignee.
				if (candidates.isEmpty()) {
					for (Long l : users) {
						candidates.add(String.valueOf(l));
					}
				}
				// These sets group completed task codes for the decision checks below; they are
				// rebuilt on each loop pass.
				Set<String> creditCommitteeBranch = new HashSet<>(
						Arrays.asList("COFT002", "COFTR1002", "COFTR2002", "COFTR3002", "COFTR4002", "COFTR5002",
								"COFTR6002", "COFTR7002", "COFTR8002")); // Tasks from Credit Committee Branch

				Set<String> creditCommitteeFromBM = new HashSet<>(
						Arrays.asList("COFT004", "COFTR1004")); // Tasks from BM
				Set<String> creditCommitteeZonal = new HashSet<>(
						Arrays.asList("COFT007", "COFTR1007")); // credit committee zonal role

				Set<String> creditCommitteeGM = new HashSet<>(
						Arrays.asList("COFTR1014", "COFTR2014", "COFTR3014")); // GM task code

				// Credit Committee decision
				if (!taskParellels.isEmpty()) {
					// The chain tests the completed task code and decision, not the follow-up
					// task, so every follow-up task gets the same fixed value; only the first
					// matching branch applies.
					if (completionData.getTaskCode().equals("COFT004")
							&& completionData.getDecisionCode().equals("104")) {
						List<String> cu = new ArrayList<>();
						cu.add("000");
						executorList.add(new Executor(tp.getResulttaskCode(), cu));
					} else if (completionData.getTaskCode().equals("COFTR1006")
							&& completionData.getDecisionCode().equals("101")) {
						List<String> cu = new ArrayList<>();
						cu.add("0000");
						executorList.add(new Executor(tp.getResulttaskCode(), cu));
					} else if (completionData.getTaskCode().equals("COFTR1010")
							&& completionData.getDecisionCode().equals("101")) {
						List<String> cu = new ArrayList<>();
						cu.add("00000");
						executorList.add(new Executor(tp.getResulttaskCode(), cu));
					} else if (creditCommitteeBranch.contains(completionData.getTaskCode())
							&& "101".equals(completionData.getDecisionCode())) {
						List<String> cu = new ArrayList<>();
						cu.add("10001");
						executorList.add(new Executor(tp.getResulttaskCode(), cu));
					} else if (creditCommitteeFromBM.contains(completionData.getTaskCode())
							&& "122".equals(completionData.getDecisionCode())) {
						List<String> cu = new ArrayList<>();
						cu.add("10001");
						executorList.add(new Executor(tp.getResulttaskCode(), cu));
					} else if (creditCommitteeZonal.contains(completionData.getTaskCode())
							&& "101".equals(completionData.getDecisionCode())) {
						List<String> cu = new ArrayList<>();
						cu.add("20002");
						executorList.add(new Executor(tp.getResulttaskCode(), cu));
					} else if (creditCommitteeGM.contains(completionData.getTaskCode())
							&& "116".equals(completionData.getDecisionCode())) {
						List<String> cu = new ArrayList<>();
						cu.add("30003");
						executorList.add(new Executor(tp.getResulttaskCode(), cu));
					} else if (creditCommitteeGM.contains(completionData.getTaskCode())
							&& "117".equals(completionData.getDecisionCode())) {
						List<String> cu = new ArrayList<>();
						cu.add("40004");
						executorList.add(new Executor(tp.getResulttaskCode(), cu));
					} else if (creditCommitteeGM.contains(completionData.getTaskCode())
							&& "118".equals(completionData.getDecisionCode())) {
						List<String> cu = new ArrayList<>();
						cu.add("50005");
						executorList.add(new Executor(tp.getResulttaskCode(), cu));
					} else if (creditCommitteeGM.contains(completionData.getTaskCode())
							&& "119".equals(completionData.getDecisionCode())) {
						List<String> cu = new ArrayList<>();
						cu.add("60006");
						executorList.add(new Executor(tp.getResulttaskCode(), cu));
					} else if (completionData.getTaskCode().equals("COFT019")
							&& completionData.getDecisionCode().equals("120")) {
						List<String> cu = new ArrayList<>();
						cu.add("70007");
						executorList.add(new Executor(tp.getResulttaskCode(), cu));
					} else {
						// Default case if no specific conditions are met, keeping the existing list of
						// candidates
						executorList.add(new Executor(tp.getResulttaskCode(), candidates));
					}
				}
			}
		}

		// Null here when the module is not corporate or the rules service returned no follow-up
		// tasks.
		completionData.setExecutors(executorList);
		completionData.setUserId(String.valueOf(user.getId()));

		// Send the data to the complete method
		log.error(USL_MARKER, " before send to complete : ");
		String endPointWorkFlow = "/task/complete";
		completionData.setModule(user.getModule());
		log.error(USL_MARKER, " Data for task completion : " + completionData.toString());
		new HttpEntity<>(JsonHandler.convertToJSON(completionData));
		// The completion data object itself is posted and serialised by the template's converters.
		ResponseEntity<HttpStatus> res = template.postForEntity(WORKFLOW_API_BASE_URL + endPointWorkFlow,
				completionData, HttpStatus.class);
		if (res.getStatusCodeValue() != HttpStatus.SC_OK) {
			return false;
		} else {
			return true;
		}

	}

}
