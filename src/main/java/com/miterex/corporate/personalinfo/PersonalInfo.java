/*
 * Has no fields, so any two instances compare equal under the Lombok-generated equals.
 */
package com.miterex.corporate.personalinfo;

import lombok.Data;

@Data
public class PersonalInfo {
}
