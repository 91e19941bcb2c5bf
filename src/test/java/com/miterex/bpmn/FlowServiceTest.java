/*
 * Boots the full application and checks that FlowService.deployBpmnDiagram reports success for a
 * minimal diagram.
 */
package com.miterex.bpmn;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class FlowServiceTest {

	@Autowired
	private FlowService flowService;

	@Test
	public void aDiagramIsDeployedToTheWorkflowService() {
		BpmnDiagram diagram = new BpmnDiagram();
		// A definitions element holding one empty process with id cardFlow is the smallest diagram
		// tried.
		diagram.setXml("<definitions><process id=\"cardFlow\"/></definitions>");
		assertTrue(flowService.deployBpmnDiagram(diagram));
	}
}
