/*
 * JPA entity for one record whose dates and amounts are stored as strings, with the id assigned by
 * the persistence provider when the row is first inserted.
 */
package com.miterex.corporate.lebelnamesettings.btblc;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;
import lombok.ToString;

@Entity
@Data
@ToString
public class BtbLc
{
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Integer id;
    private String abpNumber;
    private String lcNumber;
    private String dateOfOpening;
    private String lcValue;
    private String value;
    private String expiryDate;
    private String reasonOfOverdue;

}
