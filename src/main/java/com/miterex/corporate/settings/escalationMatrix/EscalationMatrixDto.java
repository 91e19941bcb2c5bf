/*
 * Holds only a Long id and a name beyond what BaseInfo declares.
 */
package com.miterex.corporate.settings.escalationMatrix;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class EscalationMatrixDto extends BaseInfo {
	private Long id;
	private String name;
}
