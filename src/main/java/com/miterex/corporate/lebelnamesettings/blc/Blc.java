/*
 * Holds one LC record, with dates and amounts kept as plain strings, filled from form fields or
 * from the corporate service's JSON.
 */
package com.miterex.corporate.lebelnamesettings.blc;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class Blc
{
    private Integer id;
    private String  lcNumber;
    private String  openingDate;
    private String  lcValue;
    private String  lcOutstanding;
    private String  expirydate;
    private String  reasonForOverdue;

}
