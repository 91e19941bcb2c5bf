/*
 * Carries the combined collateral-security record returned by the corporate service, as twelve
 * lists of section DTOs. Jackson builds it through the annotated constructor, matching each JSON
 * key to the parameter with the same @JsonProperty name. Under Jackson's default settings, a key
 * missing from the JSON leaves that list null rather than empty. Lombok's @Data adds getters,
 * setters, equals, hashCode and toString. It generates no no-argument constructor because an
 * explicit constructor exists, so this creator is how Jackson instantiates the class.
 */
package com.miterex.corporate.corCollateralSecurity;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.miterex.corporate.descriptionOfMouzaAndMap.DescriptionOfMouzaAndMapDto;
import com.miterex.corporate.informationRegardBorrowerOwnerPro.InformationRegardBorrowerOwnerProDto;
import com.miterex.corporate.locationOfTheProperty.LocationOfThePropertyDto;
import com.miterex.corporate.scheduleOfProperty.ScheduleOfPropertyDto;
import com.miterex.corporate.surroundingOfTheProperty.SurroundingOfThePropertyDto;
import com.miterex.corporate.valuationConstruction.ValuationConstructionDto;
import com.miterex.corporate.valuationLand.ValuationLandDto;
import lombok.Data;

import java.util.List;

/**
 * Getters, setters, equals, hashCode and toString come from Lombok; equality compares all twelve
 * lists.
 */
@Data
public class CorCollateralSecurityResponse {
    private List<InformationRegardBorrowerOwnerProDto> informationEntities;
    private List<LocationOfThePropertyDto> locationEntities;
    private List<DescriptionOfMouzaAndMapDto> mouzaAndMapEntities;
    private List<ScheduleOfPropertyDto> schedulePropertyEntities;
    /**
     * The JSON key landEntities holds ValuSummaryLandDto rows, a different type from the
     * ValuationLandDto rows under valuationLandEntities.
     */
    private List<ValuSummaryLandDto> landEntities;
    /**
     * The short key constrEntities holds ValuSummaryConstructionDto rows, which are separate from
     * the ValuationConstructionDto rows further down.
     */
    private List<ValuSummaryConstructionDto> constrEntities;
    private List<SurroundingOfThePropertyDto> surroundingPropertyEntities;
    private List<ValuationLandDto> valuationLandEntities;
    private List<ValuationConstructionDto> valuationConstructionEntities;
    private List<ValuSumDateValueDto> valuSumDateValueEntities;
    private List<CorCollSecNoteDto> corCollSecNoteEntities;
    private List<CorCollSecDeclarationDto> corCollSecDeclarationEntities;

    @JsonCreator
    public CorCollateralSecurityResponse(@JsonProperty("informationEntities") List<InformationRegardBorrowerOwnerProDto> informationEntities, @JsonProperty(
            "locationEntities") List<LocationOfThePropertyDto> locationEntities, @JsonProperty(
            "mouzaAndMapEntities") List<DescriptionOfMouzaAndMapDto> mouzaAndMapEntities, @JsonProperty(
            "schedulePropertyEntities") List<ScheduleOfPropertyDto> schedulePropertyEntities, @JsonProperty(
            "landEntities") List<ValuSummaryLandDto> landEntities, @JsonProperty(
            "constrEntities") List<ValuSummaryConstructionDto> constrEntities, @JsonProperty(
            "surroundingPropertyEntities") List<SurroundingOfThePropertyDto> surroundingPropertyEntities, @JsonProperty(
            "valuationLandEntities") List<ValuationLandDto> valuationLandEntities, @JsonProperty(
            "valuationConstructionEntities") List<ValuationConstructionDto> valuationConstructionEntities, @JsonProperty(
            "valuSumDateValueEntities") List<ValuSumDateValueDto> valuSumDateValueEntities, @JsonProperty(
            "corCollSecNoteEntities") List<CorCollSecNoteDto> corCollSecNoteEntities, @JsonProperty(
            "corCollSecDeclarationEntities") List<CorCollSecDeclarationDto> corCollSecDeclarationEntities) {
        // The list references are stored as received, with no copying, null checks or defaulting
        // to empty lists.
        this.informationEntities = informationEntities;
        this.locationEntities = locationEntities;
        this.mouzaAndMapEntities = mouzaAndMapEntities;
        this.schedulePropertyEntities = schedulePropertyEntities;
        this.landEntities = landEntities;
        this.constrEntities = constrEntities;
        this.surroundingPropertyEntities = surroundingPropertyEntities;
        this.valuationLandEntities = valuationLandEntities;
        this.valuationConstructionEntities = valuationConstructionEntities;
        this.valuSumDateValueEntities = valuSumDateValueEntities;
        this.corCollSecNoteEntities = corCollSecNoteEntities;
        this.corCollSecDeclarationEntities = corCollSecDeclarationEntities;
    }
}
