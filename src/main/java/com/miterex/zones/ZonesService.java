package com.miterex.zones;

import java.util.List;

import javax.persistence.EntityManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Lists every zone in the order the database sorts zoneName, through a JPQL query on the injected
 * EntityManager.
 */
@Service
public class ZonesService {

	@Autowired
	private EntityManager entityManager;

	public List<Zones> getZonesList() {
		return entityManager.createQuery("from Zones order by zoneName", Zones.class).getResultList();
	}
}
