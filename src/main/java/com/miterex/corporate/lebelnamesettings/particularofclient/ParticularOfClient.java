/*
 * Data holder for a client's tax and contact details, with Lombok generating accessors, equals,
 * hashCode and toString on top of the fields inherited from BaseInfo.
 */
package com.miterex.corporate.lebelnamesettings.particularofclient;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;

import lombok.Data;

/**
 * Jackson rejects any JSON property not mapped here instead of skipping it.
 */
@JsonIgnoreProperties(ignoreUnknown = false)
@Data
public class ParticularOfClient extends BaseInfo {
	
	private Integer parclient_id;
	private String tin;
	private String teliphone;
	private String email;
	private String fax;
	private String webaddress;
	private String address;
	private String own_rented;
}
