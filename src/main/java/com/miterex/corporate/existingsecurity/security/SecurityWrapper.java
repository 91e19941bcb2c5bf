/*
 * Carries the ExSecurity list posted to save; it starts empty, so an omitted list yields no rows.
 */
package com.miterex.corporate.existingsecurity.security;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class SecurityWrapper {

    private List<ExSecurity> ex_security_list = new ArrayList<>();
}
