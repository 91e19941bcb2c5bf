/*
 * Only a package-private name field, reached through Lombok's public getter and setter.
 */
package com.miterex.corporate.reporthtml.model;

import lombok.Data;

@Data
public class DocumantationDto {
    String name;
}
