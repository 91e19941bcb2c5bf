/*
 * Setting placed under a Head and a SubHead, with its own name, description, status and serial
 * number. Equality also compares the nested Head and SubHead.
 */
package com.miterex.corporate.navigationsettings.infosettings;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.navigationsettings.head.Head;
import com.miterex.corporate.navigationsettings.subhead.SubHead;
import lombok.Data;

@Data
public class InfoSetting extends BaseInfo {
	private Integer id;
	private String name;
	private String description;
	private boolean status;
	private int serialNo;
	private Head head;
	private SubHead subHead;
}
