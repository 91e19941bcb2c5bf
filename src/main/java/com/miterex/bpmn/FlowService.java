/*
 * Saves and reads BPMN status records through the repository, and deploys a diagram by POSTing its
 * text to the workflow service.
 */
package com.miterex.bpmn;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class FlowService 
{
	@Value("${lms.service.workflow.api.base-url}")
	private String WORKFLOW_API;
	
	@Autowired
	private BpmnRepository bpmnRepo;
	@Autowired
	private RestTemplate restTemplate;
	private final Logger log = LoggerFactory.getLogger(getClass());
	
	/**
	 * Returns a new empty status object without touching the repository.
	 */
	public BpmnStatus getBpmnModelStatus()
	{
		BpmnStatus bpmnModelStatus = new BpmnStatus();
		return bpmnModelStatus;
	}
	public void updateStatus(BpmnStatus bpmnStatus)
	{
		bpmnRepo.save(bpmnStatus);
	}
	
	public BpmnStatus getBpmnFile(int id)
	{
		return bpmnRepo.findOne(id);
	}
	
	public List<BpmnStatus> getAllBpmnFile()
	{
		return bpmnRepo.findAll();
	}
	
	public boolean deployBpmnDiagram(BpmnDiagram bpmnDiagram)
	{
		// The body is the diagram's toString output, and no headers are sent.
		HttpEntity<String> request = new HttpEntity<>(bpmnDiagram.toString(), null);
		ResponseEntity<String> response =
				restTemplate.exchange(WORKFLOW_API + "/bpmn/diagram/deploy",
						HttpMethod.POST, request, String.class);
		// Codes below 250, such as 200 or 201, count as success; with RestTemplate's default error
		// handler, 4xx and 5xx responses throw instead of returning false.
		if (response.getStatusCodeValue() < 250)
			return true;
		return false;
	}
}
