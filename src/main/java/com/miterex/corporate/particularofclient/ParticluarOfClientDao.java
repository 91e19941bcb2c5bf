/*
 * Declares a Spring repository bean whose public methods run in transactions. It receives an
 * injected JPA EntityManager and declares no methods.
 */
package com.miterex.corporate.particularofclient;

import javax.persistence.EntityManager;
import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
@Transactional
public class ParticluarOfClientDao {

    @Autowired
    private EntityManager em;

}
