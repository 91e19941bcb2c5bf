/*
 * Exposes read-only GET endpoints that each take a case number and fetch one section of a card
 * application's customer data from a remote card service. Every handler builds its target through
 * caseUri, which joins the configured base URL, a fixed remote path and a caseNo query parameter.
 * It then issues a GET on the shared RestTemplate and returns the decoded body as is.
 * Single-record sections decode into one DTO, and repeating sections decode into a List. Any
 * exception from the remote call is printed and swallowed, so the caller gets the pre-built empty
 * object or empty list instead of an error.
 */
package com.miterex.cardgateway.customerinfosearch;

import com.miterex.base.JsonHandler;
import com.miterex.cardgateway.branchverification.businessverification.BusinessVrDto;
import com.miterex.cardgateway.branchverification.doctorverification.DoctorVrDto;
import com.miterex.cardgateway.branchverification.propertyverification.PropertyVrDto;
import com.miterex.cardgateway.branchverification.rentalincomeverification.ExistRentalDto;
import com.miterex.cardgateway.branchverification.rentalincomeverification.ProjRentalDto;
import com.miterex.cardgateway.branchverification.rentalincomeverification.RentalVrDto;
import com.miterex.cardgateway.branchverification.teacherverification.TeacherVrDto;
import com.miterex.cardgateway.customerinfo.contactinfo.ContactInfoDto;
import com.miterex.cardgateway.customerinfo.crcarddetails.CrCardDetailsDto;
import com.miterex.cardgateway.customerinfo.crcarddetails.CrCardHomeDto;
import com.miterex.cardgateway.customerinfo.employment.employmentinfo.EmploymentInfoDto;
import com.miterex.cardgateway.customerinfo.employment.experianceinfo.ExperianceInfoDto;
import com.miterex.cardgateway.customerinfo.familyinfo.ParentInfoDto;
import com.miterex.cardgateway.customerinfo.familyinfo.SpouseInfoDto;
import com.miterex.cardgateway.customerinfo.financialinfo.CreditFacilityDto;
import com.miterex.cardgateway.customerinfo.financialinfo.MonthlyExpenditureDto;
import com.miterex.cardgateway.customerinfo.financialinfo.MonthlyIncoDto;
import com.miterex.cardgateway.customerinfo.financialinfo.MonthlyLiabilityDto;
import com.miterex.cardgateway.customerinfo.personalinfo.PersonalInfoDto;
import com.miterex.cardgateway.customerinfo.suppcardinfo.SuppCardDto;
import com.miterex.cardgateway.gurantorInformation.GurantorInfoDto;
import com.miterex.cardgateway.referenceInfo.ReferenceInfoDto;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@RestController
public class CustomerInfoSearchController {

    /**
     * Resolved once when the bean is created. With no default given, a missing property stops
     * startup. caseUri joins the value to each path by plain concatenation, so a value ending in a
     * slash yields a double slash before api.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;
    private JsonHandler jsonHandler;

    /**
     * Shared by every handler, so its converters, timeouts and error handler decide how each
     * forwarded call behaves.
     */
    @Autowired  private RestTemplate template;

    /**
     * The caseNo goes in as a URI template variable and is expanded before encode(), so its
     * characters are treated as data. For example, caseNo "A&B 1" becomes caseNo=A%26B%201 rather
     * than splitting into a second parameter.
     */
    private URI caseUri(String path, String caseNo) {
        return UriComponentsBuilder.fromUriString(CARD_BASE_URL + path)
                .queryParam("caseNo", "{caseNo}")
                .buildAndExpand(caseNo)
                .encode()
                .toUri();
    }

    @GetMapping("/personal/info")
    public PersonalInfoDto getPersonalInfo(@RequestParam("caseNo") String caseNo){
        // The empty DTO is the fallback. If exchange throws, this instance is returned instead of
        // null. On success, the decoded body replaces it.
        PersonalInfoDto personalInfoDto = new PersonalInfoDto();
        URI personalinfo = caseUri("/api/customer/search/personal/info", caseNo);
        try{
            // A null request entity sends no body and no extra headers. The caseNo travels only in
            // the query string, and the response JSON is mapped onto PersonalInfoDto by the
            // template's converters.
            personalInfoDto=template.exchange(personalinfo,HttpMethod.GET,null,PersonalInfoDto.class).getBody();
        }catch (Exception e){
            // With RestTemplate's default error handler, 4xx and 5xx responses throw here too. The
            // client then still receives a normal response carrying the empty DTO, and the failure
            // shows only in the stack trace.
            e.printStackTrace();
        }

        return personalInfoDto;
    }

    @GetMapping("/spouse/info")
    public SpouseInfoDto getSpouseInfo(@RequestParam("caseNo") String caseNo){
        // Same fallback rule as the personal section: an empty SpouseInfoDto goes back when the
        // remote call fails.
        SpouseInfoDto spouseInfoDto = new SpouseInfoDto();
        URI spouseInfo = caseUri("/api/customer/search/spouse/info", caseNo);
        try{
            spouseInfoDto=template.exchange(spouseInfo,HttpMethod.GET,null,SpouseInfoDto.class).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
        return spouseInfoDto;
    }

    @GetMapping("/parent/info")
    public ParentInfoDto getParentInfo(@RequestParam("caseNo") String caseNo) {
        // Returned unchanged if the remote call throws.
        ParentInfoDto parent = new ParentInfoDto();
        URI con = caseUri("/api/customer/search/parent/info", caseNo);
        try{
            // Decodes a single ParentInfoDto; the remote path mirrors this endpoint's own path.
            parent=template.exchange(con,HttpMethod.GET,null,ParentInfoDto.class).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
        return parent;
    }

    @GetMapping("/employement/info")
    public EmploymentInfoDto getEmployement(@RequestParam("caseNo") String caseNo){
        // Fallback object returned when the call fails.
        EmploymentInfoDto employmentInfoDto = new EmploymentInfoDto();
        URI emp = caseUri("/api/customer/search/employement/info", caseNo);
        try{
            employmentInfoDto=template.exchange(emp,HttpMethod.GET,null,EmploymentInfoDto.class).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }

        return employmentInfoDto;
    }

    /**
     * The remote path used below is spelled empexperince, not experiance, so the two must be kept
     * in step by hand if either side changes.
     */
    @GetMapping("/experiance/info")
    public List<ExperianceInfoDto> getExperianceList(@RequestParam("caseNo") String caseNo){
        // An empty list, not null, is the fallback, so callers can iterate the result even after a
        // failure.
        List<ExperianceInfoDto> experiance = new ArrayList<>();
        URI con = caseUri("/api/customer/search/empexperince/info", caseNo);
        try{
            // A ParameterizedTypeReference keeps the element type at runtime. A plain List.class
            // would lose it to erasure and leave the elements as generic maps instead of
            // ExperianceInfoDto.
            experiance=template.exchange(con,HttpMethod.GET,null,new ParameterizedTypeReference<List<ExperianceInfoDto>>() {}).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }

        return experiance;
    }

    @GetMapping("/contact/info")
    public ContactInfoDto getContactInfo(@RequestParam("caseNo") String caseNo){
        // Empty ContactInfoDto is returned if the lookup throws.
        ContactInfoDto contactInfo = new ContactInfoDto();
        URI con = caseUri("/api/customer/search/contact/info", caseNo);
        try{
            contactInfo=template.exchange(con,HttpMethod.GET,null,ContactInfoDto.class).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }

        return contactInfo;
    }

    @GetMapping("/creditfacility/info")
    public List<CreditFacilityDto> getCreditfacilityList(@RequestParam("caseNo") String caseNo){
        // Fallback is an empty list when the remote call fails.
        List<CreditFacilityDto> crditfacilityList = new ArrayList<>();
        URI con = caseUri("/api/customer/search/creditfacility/info", caseNo);
        try{
            // Decodes a JSON array into CreditFacilityDto elements, using the same type-reference
            // approach as the experience list.
            crditfacilityList=template.exchange(con,HttpMethod.GET,null,new ParameterizedTypeReference<List<CreditFacilityDto>>() {}).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }

        return crditfacilityList;
    }

    @GetMapping("/income/info")
    public List<MonthlyIncoDto> getIncomeList(@RequestParam("caseNo") String caseNo){
        // Empty list returned on failure.
        List<MonthlyIncoDto> income = new ArrayList<>();
        URI con = caseUri("/api/customer/search/income/info", caseNo);
        try{
            // Each array element of the remote response becomes one MonthlyIncoDto.
            income=template.exchange(con,HttpMethod.GET,null,new ParameterizedTypeReference<List<MonthlyIncoDto>>() {}).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }

        return income;
    }

    @GetMapping("/expenditure/info")
    public List<MonthlyExpenditureDto> getExpenditureList(@RequestParam("caseNo") String caseNo){
        // Empty list returned on failure.
        List<MonthlyExpenditureDto> expenditure = new ArrayList<>();
        URI con = caseUri("/api/customer/search/expenditure/info", caseNo);
        try{
            // Each array element of the remote response becomes one MonthlyExpenditureDto.
            expenditure=template.exchange(con,HttpMethod.GET,null,new ParameterizedTypeReference<List<MonthlyExpenditureDto>>() {}).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }

        return expenditure;
    }

    @GetMapping("/liability/info")
    public List<MonthlyLiabilityDto> getLiablityList(@RequestParam("caseNo") String caseNo){
        // Empty list returned on failure.
        List<MonthlyLiabilityDto> liabilityDtoList = new ArrayList<>();
        URI con = caseUri("/api/customer/search/liability/info", caseNo);
        try{
            // Each array element of the remote response becomes one MonthlyLiabilityDto.
            liabilityDtoList=template.exchange(con,HttpMethod.GET,null,new ParameterizedTypeReference<List<MonthlyLiabilityDto>>() {}).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }

        return liabilityDtoList;
    }

    /**
     * The endpoint path is spelled supplimentary, while the remote path below uses supplementary.
     */
    @GetMapping("/supplimentary/info")
    public SuppCardDto getSupplimentaryInfo(@RequestParam("caseNo") String caseNo){
        SuppCardDto suppCardDto = new SuppCardDto();
        URI con = caseUri("/api/customer/search/supplementary/info", caseNo);
        try{
            // Decodes a single SuppCardDto, not a list, even though a case may hold supplementary
            // card data.
            suppCardDto=template.exchange(con,HttpMethod.GET,null,SuppCardDto.class).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }

        return suppCardDto;
    }

    @GetMapping("/creditcardcommunication/info")
    public CrCardHomeDto getCreditCardCommunicationInfo(@RequestParam("caseNo") String caseNo){
        // Empty CrCardHomeDto is returned if the call fails.
        CrCardHomeDto crcarddetails = new CrCardHomeDto();
        URI con = caseUri("/api/customer/search/creditcardcommunication/info", caseNo);
        try{
            // Maps the communication section onto CrCardHomeDto, a different type from the
            // per-card list served by getCardDetailsList.
            crcarddetails=template.exchange(con,HttpMethod.GET,null,CrCardHomeDto.class).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }

        return crcarddetails;
    }

    /**
     * Forwards to a remote path spelled creditcardetails, which differs from this endpoint's
     * creditcarddetails.
     */
    @GetMapping("/creditcarddetails/info")
    public List<CrCardDetailsDto> getCardDetailsList(@RequestParam("caseNo") String caseNo){
        List<CrCardDetailsDto> cardDetailsList = new ArrayList<>();
        URI con = caseUri("/api/customer/search/creditcardetails/info", caseNo);
        try{
            // Each array element becomes one CrCardDetailsDto.
            cardDetailsList=template.exchange(con,HttpMethod.GET,null,new ParameterizedTypeReference<List<CrCardDetailsDto>>() {}).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
        return cardDetailsList;
    }

    @GetMapping("/reference/info")
    public List<ReferenceInfoDto> getReferenceList(@RequestParam("caseNo") String caseNo){
        // Empty list returned on failure.
        List<ReferenceInfoDto> referenceList = new ArrayList<>();
        URI con = caseUri("/api/customer/search/reference/info", caseNo);
        try{
            // Each array element becomes one ReferenceInfoDto.
            referenceList=template.exchange(con,HttpMethod.GET,null,new ParameterizedTypeReference<List<ReferenceInfoDto>>() {}).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
        return referenceList;
    }

    @GetMapping("/gurantor/info")
    public List<GurantorInfoDto> getGurantorList(@RequestParam("caseNo") String caseNo){
        // Empty list returned on failure.
        List<GurantorInfoDto> gurantor = new ArrayList<>();
        URI con = caseUri("/api/customer/search/gurantor/info", caseNo);
        try{
            // Each array element becomes one GurantorInfoDto.
            gurantor=template.exchange(con,HttpMethod.GET,null,new ParameterizedTypeReference<List<GurantorInfoDto>>() {}).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
        return gurantor;
    }

    @GetMapping("/businessvr/info")
    public BusinessVrDto getBusinessVrInfo(@RequestParam("caseNo") String caseNo){
        // Empty BusinessVrDto is returned if the call fails.
        BusinessVrDto businessVrDto = new BusinessVrDto();
        URI con = caseUri("/api/customer/search/businessvr/info", caseNo);
        try{
            // Decodes a single BusinessVrDto; the remote path matches this endpoint's own path.
            businessVrDto=template.exchange(con,HttpMethod.GET,null,BusinessVrDto.class).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
        return businessVrDto;
    }

    @GetMapping("/rentalvr/info")
    public RentalVrDto getRentalVrInfo(@RequestParam("caseNo") String caseNo){
        // RentalVrDto holds the single rental verification record. Existing and projected rentals
        // are fetched separately as lists below.
        RentalVrDto rentalvr = new RentalVrDto();
        URI con = caseUri("/api/customer/search/rentalvr/info", caseNo);
        try{
            rentalvr=template.exchange(con,HttpMethod.GET,null,RentalVrDto.class).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
        return rentalvr;
    }

    @GetMapping("/existrental/info")
    public List<ExistRentalDto> getExistrentalList(@RequestParam("caseNo") String caseNo){
        // Empty list returned on failure.
        List<ExistRentalDto> existRentalList = new ArrayList<>();
        URI con = caseUri("/api/customer/search/existrental/info", caseNo);
        try{
            // Each array element becomes one ExistRentalDto.
            existRentalList=template.exchange(con,HttpMethod.GET,null,new ParameterizedTypeReference<List<ExistRentalDto>>() {}).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
        return existRentalList;
    }

    @GetMapping("/projectrental/info")
    public List<ProjRentalDto> getProjectRentalList(@RequestParam("caseNo") String caseNo){
        // Empty list returned on failure.
        List<ProjRentalDto> projectrental = new ArrayList<>();
        URI con = caseUri("/api/customer/search/projectrental/info", caseNo);
        try{
            // Each array element becomes one ProjRentalDto.
            projectrental=template.exchange(con,HttpMethod.GET,null,new ParameterizedTypeReference<List<ProjRentalDto>>() {}).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
        return projectrental;
    }

    /**
     * The endpoint is doctorvr/info, but the remote path below drops the vr suffix and calls
     * doctor/info.
     */
    @GetMapping("/doctorvr/info")
    public DoctorVrDto getDoctorVrInfo(@RequestParam("caseNo") String caseNo){
        DoctorVrDto doctor = new DoctorVrDto();
        URI con = caseUri("/api/customer/search/doctor/info", caseNo);
        try{
            // Decodes a single DoctorVrDto.
            doctor=template.exchange(con,HttpMethod.GET,null,DoctorVrDto.class).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
        return doctor;
    }

    /**
     * The endpoint is teachervr/info, but the remote path below calls teacher/info.
     */
    @GetMapping("/teachervr/info")
    public TeacherVrDto getTeacherVrInfo(@RequestParam("caseNo") String caseNo){
        TeacherVrDto teacher = new TeacherVrDto();
        URI con = caseUri("/api/customer/search/teacher/info", caseNo);
        try{
            // Decodes a single TeacherVrDto.
            teacher=template.exchange(con,HttpMethod.GET,null,TeacherVrDto.class).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
        return teacher;
    }

    /**
     * The endpoint is propertyvr/info, but the remote path below calls property/info.
     */
    @GetMapping("/propertyvr/info")
    public PropertyVrDto getPropertyVrInfo(@RequestParam("caseNo") String caseNo){
        PropertyVrDto property = new PropertyVrDto();
        URI con = caseUri("/api/customer/search/property/info", caseNo);
        try{
            // Decodes a single PropertyVrDto. An exception leaves the empty instance in place, and
            // that instance is what gets returned.
            property=template.exchange(con,HttpMethod.GET,null,PropertyVrDto.class).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
        return property;
    }

}
