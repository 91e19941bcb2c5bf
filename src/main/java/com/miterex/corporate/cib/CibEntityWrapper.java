/*
 * Wraps the posted list; because it starts empty, an omitted field sends an empty list onward.
 */
package com.miterex.corporate.cib;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class CibEntityWrapper {
    private List<CibEntity> cib_entities = new ArrayList<>();
}
