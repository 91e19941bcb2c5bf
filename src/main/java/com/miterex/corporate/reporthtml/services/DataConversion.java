/*
 * Turns lists of report DTOs into flat row lists for report sections. The client section builds
 * one numbered row per DTO from that DTO's first projection. The business, profile, constitution
 * and relationship sections each flatten every DTO's nested projection list, in input order,
 * through the shared generic extractProjection helper.
 */
package com.miterex.corporate.reporthtml.services;

import com.miterex.corporate.reporthtml.model.CompanyProfileDto;
import com.miterex.corporate.reporthtml.model.ConstitutionDto;
import com.miterex.corporate.reporthtml.model.Part_A_1_ParticularOfClientDto;
import com.miterex.corporate.reporthtml.model.ParticularOfBusinessDto;
import com.miterex.corporate.reporthtml.model.ParticularOfClientDto;
import com.miterex.corporate.reporthtml.model.RealtionshipWithSEBLDto;
import com.miterex.corporate.reporthtml.projection.CompanyProfileProjection;
import com.miterex.corporate.reporthtml.projection.ConstitutionProjection;
import com.miterex.corporate.reporthtml.projection.ParticularOfBusinessProjection;
import com.miterex.corporate.reporthtml.projection.RelationshipWithSEBLProjection;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class DataConversion {


    /**
     * Produces exactly one row per input DTO, even when its projection list is empty; such a row
     * carries only its serial number.
     */
    public static List<Part_A_1_ParticularOfClientDto> part_a_2_ParticularOfClient(List<ParticularOfClientDto> dtoList) {

        return dtoList.stream().map( dto -> {
                Part_A_1_ParticularOfClientDto partA = new Part_A_1_ParticularOfClientDto();
                // indexOf matches by equals, so equal DTOs share the first one's number; for
                // example, inputs A, B, A are numbered 1, 2, 1.
                partA.setSl_no(String.valueOf(dtoList.indexOf(dto) + 1));

                // Only the first projection is copied; any further projections of the same DTO do
                // not appear in the row.
                dto.getParticularOfClientProjectionList().stream().findFirst().ifPresent(projection -> {
                    partA.setCustomer_name(projection.getCustomer_NAME());
                    partA.setAddress(projection.getAddress());
                    partA.setTin(projection.getTin());
                    partA.setEmail(projection.getEmail());
                    partA.setPhone(projection.getPhone());
                    partA.setWeb(projection.getWeb());
                    partA.setFax(projection.getFax());
                });
                return partA;
        }).collect(Collectors.toList());
    }


    /**
     * Concatenates each DTO's extracted list in order; for example, DTOs holding [a,b] and [c]
     * give [a,b,c], and an empty input gives an empty list. The extractor's result has stream()
     * called on it, so it must not be null.
     */
    public static <T, P> List<P> extractProjection(List<T> dtoList, Function<T, List<P>> projectionExtractor) {
        return dtoList.stream()
                .flatMap(dto -> projectionExtractor.apply(dto).stream())
                .collect(Collectors.toList());
    }

    public static List<ParticularOfBusinessProjection> part_a_3_ParticularOfBusiness(List<ParticularOfBusinessDto> dtoList) {
        return extractProjection(dtoList, ParticularOfBusinessDto::getParticularOfBusinessProjectionList);
    }

    public static List<CompanyProfileProjection> part_a_4_CompanyProfile(List<CompanyProfileDto> companyProfileDtoList) {
        return extractProjection(companyProfileDtoList, CompanyProfileDto::getCompanyProfileProjectionList);
    }

    public static List<ConstitutionProjection> part_a_5_Constitution(List<ConstitutionDto> constitutionDtoList) {
        return extractProjection(constitutionDtoList, ConstitutionDto::getConstitutionProjectionList);
    }

    public static List<RelationshipWithSEBLProjection> part_a_6_relationWithSEBL(List<RealtionshipWithSEBLDto> relationWithSEBLDtoList) {
        return extractProjection(relationWithSEBLDtoList, RealtionshipWithSEBLDto::getRelationshipWithSEBLProjectionList);
    }
}
