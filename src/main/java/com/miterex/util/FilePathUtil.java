package com.miterex.util;

public class FilePathUtil {
	// folder of the report designs; the system property "jasper.files" points it elsewhere
	public static final String JASPER_FILES = System.getProperty("jasper.files", "src/main/resources/jasper");
}
