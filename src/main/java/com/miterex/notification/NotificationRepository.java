/*
 * Registers an empty bean via @Repository component scanning; it holds no state or methods.
 */
package com.miterex.notification;

import org.springframework.stereotype.Repository;

@Repository
public class NotificationRepository {}
