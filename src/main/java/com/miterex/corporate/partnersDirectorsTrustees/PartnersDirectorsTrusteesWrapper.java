/*
 * Holds the list of records sent and returned; Lombok names its getter
 * getGetPartnersDirectorsTrustees.
 */
package com.miterex.corporate.partnersDirectorsTrustees;

import lombok.Data;

import java.util.List;

@Data
public class PartnersDirectorsTrusteesWrapper {

    private List<PartnersDirectorsTrusteesDto> getPartnersDirectorsTrustees;

}
