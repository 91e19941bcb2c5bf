/*
 * Declares a class with no fields or methods.
 */
package com.miterex.documentChecklist;

public class DocumentChecklistService {

}
