/*
 * One objection paired with its rectification; each text column is declared 1000 characters long.
 */
package com.miterex.corporate.remarklastinspection;

import javax.persistence.Column;

import lombok.Data;

@Data
public class HoObjectionRectification {
    private Integer id;
    @Column(length = 1000)
    private String objection;
    @Column(length = 1000)
    private String rectification;
}
