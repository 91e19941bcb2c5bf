/*
 * Save request body; the list starts empty, not null, under the name office_factory_entities.
 */
package com.miterex.corporate.officefactory;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class OfficeFactoryWrapper {

    private List<OfficeFactory> office_factory_entities = new ArrayList<>();
}
