/*
 * Declares a plain public class with no annotations, fields or methods.
 */
package com.miterex.corporate.particularofbusiness.particularofbusupdate;

public class ParticularBusinessUpdateWrapper {
}
