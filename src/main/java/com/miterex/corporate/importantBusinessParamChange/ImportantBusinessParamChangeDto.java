/*
 * Data carrier for one record of important business parameter changes, with all values held as
 * text and linked to a GeneralInfo. Lombok generates accessors, equals, hashCode and toString.
 */
package com.miterex.corporate.importantBusinessParamChange;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ImportantBusinessParamChangeDto extends BaseInfo {

    private Long id;

    private String showRoomOutLet;

    private String manPowerSkill;

    private String machineryInstReplacement;

    private String freshFund;

    private String salesTurnoverRevenue;

    private String averageRawMaterProcurementCost;

    private String marketCompetition;

    private String changesProducCapacity;

    private String marketShare;

    private GeneralInfo generalInfo;
}
