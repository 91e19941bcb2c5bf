package com.miterex.zones;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * Zone entity with a name; zoneId has no generator, so it must be set before saving.
 */
@Data
@Entity
@Table(name = "los_tb_s_zone")
public class Zones {
	@Id
	private Integer zoneId;
	private String zoneName;
}
