/*
 * Request body for batch saves; its office_name list starts empty rather than null.
 */
package com.miterex.corporate.officefactory.officefactoryUpdate;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class OfficeFactoryUpWrapper {
    private List<OfficeFactoryUpdate> office_name = new ArrayList<>();
}
