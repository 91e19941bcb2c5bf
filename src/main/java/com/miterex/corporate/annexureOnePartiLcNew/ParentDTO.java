/*
 * A RowDTO that also holds child rows, whose equality covers RowDTO's own fields as well as the
 * rows list.
 */
package com.miterex.corporate.annexureOnePartiLcNew;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ParentDTO extends RowDTO {
    private List<RowDTO> rows;
}
