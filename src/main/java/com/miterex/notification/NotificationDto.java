/*
 * Data holder for a notification's case details, sender, recipient and read state, extending
 * BaseInfo. Lombok generates the accessors, equals/hashCode, toString and constructors.
 */
package com.miterex.notification;

import com.miterex.base.BaseInfo;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"notificationId", "caseNo", "amount", "customer",
		"caseDate", "branch", "cardType", "fromStage", "fromName", "cdi", "tc", "pid", "fromUser", "sendUser",
		"details", "isRead"})))
@NoArgsConstructor
@ToString
public class NotificationDto extends BaseInfo {
	private Integer notificationId;
	private String caseNo;
	private String amount;
	private String customer;
	private String caseDate;
	private String branch;
	private String cardType;
	private String fromStage;
	private String fromName;
	private String cdi;
	private String tc;
	private String pid;
	private Integer fromUser;
	private Integer sendUser;
	private String details;
	// isRead is an Integer, so it can be null as well as any number.
	private Integer isRead;

}
