package com.miterex.bpmn;

import lombok.Data;

/** A process diagram to deploy: its BPMN XML is what the workflow service receives. */
@Data
public class BpmnDiagram {
	private String xml;

	@Override
	public String toString() {
		return xml;
	}
}
