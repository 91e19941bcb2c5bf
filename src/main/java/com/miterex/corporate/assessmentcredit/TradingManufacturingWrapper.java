/*
 * Groups manufacturing, trading and service entries into one holder, with Lombok's @Data
 * generating the accessors.
 */
package com.miterex.corporate.assessmentcredit;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class TradingManufacturingWrapper {
    private List<ManufacturingEntity> manufacturing_list;
    private List<TradingEntity> trading_list;
    private List<ServiceDto> service_list;

    /**
     * Starts every list empty rather than null, so callers can add entries straight away.
     */
    public TradingManufacturingWrapper()
    {
      manufacturing_list  = new ArrayList<>();
      trading_list = new ArrayList<>();
      service_list = new ArrayList<>();
    }
}
