package com.miterex.util;

import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

/**
 * Shared SLF4J marker named USL that log calls can attach for filtering.
 */
public class MarkerUtil {
	public static final Marker USL_MARKER = MarkerFactory.getMarker("USL");
}
