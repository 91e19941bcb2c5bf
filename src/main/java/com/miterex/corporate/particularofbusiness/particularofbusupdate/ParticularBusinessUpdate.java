/*
 * Declares a public class with no fields, methods or annotations.
 */
package com.miterex.corporate.particularofbusiness.particularofbusupdate;

public class ParticularBusinessUpdate {
}
