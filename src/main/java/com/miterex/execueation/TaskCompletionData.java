/*
 * Carries the input for completing a workflow task on a loan. Lombok generates the accessors,
 * equals/hashCode, toString and both constructors, and Jackson skips JSON properties that have no
 * matching field.
 */
package com.miterex.execueation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.beans.ConstructorProperties;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"procId", "loanId", "decisionCode", "userId", "taskCode",
		"module", "pType", "selectedUser", "executors", "comments", "caseOrRfeNumber"})))
@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskCompletionData {
	// NotNull is enforced only where a validator is run on the object.
	@NotNull
	private String procId;
	@NotNull
	private String loanId;
	private String decisionCode;
	private String userId;
	private String taskCode;
	private String module;
	private String pType;
	private List<Long> selectedUser;
	private List<Executor> executors;
	private String comments;
	private String caseOrRfeNumber;

}
