/*
 * Relays rental income verification requests from the browser to the card service's REST API and
 * returns a map holding the saved or loaded object, plus a fixed message for saves, with status
 * 200 when a handler returns. Each handler reads the current UserPrincipal from the security
 * context, builds headers carrying that user's id under "user-id", serialises the body with the
 * injected JsonHandler and calls the card service through the shared RestTemplate. The main-record
 * save and the view bind the reply straight to RentalVrDto. The existing and projected rental
 * saves read the reply as a string, take out the "data" part and the id separately, and rebuild
 * the DTO with ObjectMapper. Errors from the remote call or from parsing are not caught here and
 * propagate out of the handlers.
 */
package com.miterex.cardgateway.branchverification.rentalincomeverification;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/branch-verification/rental-verification")
public class RentalVrController {

    /**
     * Base URL of the card service, read from configuration; each handler appends its own path to
     * it.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private JsonHandler handler;

    @Autowired
    private RestTemplate template;

    /**
     * Because this field has the same name as its type, expressions written JsonHandler.setHeader
     * and JsonHandler.convertToJSON resolve to this injected instance rather than to static
     * methods.
     */
    @Autowired
    private JsonHandler JsonHandler;

    //save method for rentalVr
    @PostMapping(value = "/save-rental-income-vr", consumes = "application/json")
    public ResponseEntity<Map<String, Object>> saveRentalIncome(Model model, @RequestBody RentalVrDto incomeVrDto, HttpServletRequest request) throws IOException {

        // The cast requires an authenticated request whose principal is a UserPrincipal; any other
        // principal type throws ClassCastException before the remote call is made.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder
                .getContext()
                .getAuthentication()
                .getPrincipal();


        // The save URL also carries user name, module and the client's remote address as query
        // parameters appended as plain text.
        Map<String, Object> resultMap = new HashMap<>();
        //URL
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/varification/rental/rentalVr/save";
        //query param
        entryPoint += "?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        // A non-null rentId is treated as an update and stamps the modifier and time, otherwise
        // the creator and time are stamped, so the client chooses the path by sending or omitting
        // rentId.
        if (incomeVrDto.getRentId() != null) {
            incomeVrDto.setModifiedBy(String.valueOf(user.getId()));
            incomeVrDto.setModifiedDate(new Date());
        } else {
            incomeVrDto.setCreatedBy(String.valueOf(user.getId()));
            incomeVrDto.setCreatedDate(new Date());
        }
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The DTO is serialised only after the audit stamps above are set, so moving this line
        // earlier would send the record without them; the reply is then bound to RentalVrDto and
        // stored as is, null if the service sends no body.
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(incomeVrDto), header);

        //callApi
        RentalVrDto resultincomeVrDto = template.exchange(entryPoint, HttpMethod.POST, req, RentalVrDto.class).getBody();
        //Populating result dto to view
        resultMap.put("rentalVrInfo", resultincomeVrDto);
        // The message is fixed and does not depend on what the service returned.
        resultMap.put("message", "rentalVrInfo Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @PostMapping(value = "/save-exist-rental-income-vr", consumes = "application/json")
    public ResponseEntity<Map<String, Object>> saveExistRentalIncome(Model model, @RequestBody ExistRentalDto existRentalDto) throws IOException {

        Map<String, Object> resultMap = new HashMap<>();
        //URL
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/varification/rental/exitingRental/save";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder
                .getContext()
                .getAuthentication()
                .getPrincipal();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(existRentalDto), header);

        // Reading the reply as a raw string lets the handler split it: the "data" key is passed to
        // the handler for the record and the "existId" key for its id, which is applied
        // afterwards.
        String infoString = template.exchange(entryPoint, HttpMethod.POST, req, String.class).getBody();

        String data = handler.exposeJsonDataContaines("data", infoString);
        String id = handler.exposeJsonDataContaines("existId", infoString);
        String unwraped = handler.unwrapJson(data);

        ObjectMapper objectMapper = new ObjectMapper();
        // A new ObjectMapper with default settings does the binding, so ExistRentalDto's own
        // annotations decide how unknown keys are handled.
        ExistRentalDto dto = objectMapper.readValue(unwraped, ExistRentalDto.class);
        // Long.parseLong throws NumberFormatException if the id is missing or not a plain decimal,
        // so "12" gives 12 while "12.0" fails; the parsed id replaces whatever the data part held.
        dto.setExistId(Long.parseLong(id));

        //Populating result dto to view
        resultMap.put("existRentalInfo", dto);
        resultMap.put("message", "existRentalInfo Successfully Saved.");

        return new ResponseEntity<>(resultMap, HttpStatus.OK);

    }

    //save method for projected rental data
    @PostMapping(value = "/save-proj-rental-income-vr", consumes = "application/json")
    public ResponseEntity<Map<String, Object>> saveProjRentalIncome(Model model, @RequestBody ProjRentalDto projRentalDto) throws IOException {

        Map<String, Object> resultMap = new HashMap<>();
        //URL
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/varification/rental/projectedRental/save";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder
                .getContext()
                .getAuthentication()
                .getPrincipal();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(projRentalDto), header);

        // Same split as the existing-rental save, with the id read from the "projId" key; because
        // ProjRentalDto ignores unknown properties, extra keys in the data part do not stop the
        // read.
        String infoString = template.exchange(entryPoint, HttpMethod.POST, req, String.class).getBody();

        String data = handler.exposeJsonDataContaines("data", infoString);
        String id = handler.exposeJsonDataContaines("projId", infoString);
        String unwraped = handler.unwrapJson(data);

        ObjectMapper objectMapper = new ObjectMapper();
        ProjRentalDto dto = objectMapper.readValue(unwraped, ProjRentalDto.class);

        // A missing or non-numeric id throws NumberFormatException here, so the response map is
        // only filled once the id parses.
        dto.setProjId(Long.parseLong(id));

        //Populating result dto to view
        resultMap.put("projRentalInfo", dto);
        resultMap.put("message", "projRentalInfo Successfully Saved.");

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping(value = "/view-rentalvr")
    public ResponseEntity<Map<String, Object>> view(Model model,
                                                    @RequestParam(value = "cid", required = true) String cid)
            throws IOException {

        Map<String, Object> resultMap = new HashMap<>();
//URL
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/varification/rental/rentalVr/viewbycustid?id={cid}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder
                .getContext()
                .getAuthentication()
                .getPrincipal();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // RestTemplate expands the {cid} placeholder from the map and encodes the value, so a cid
        // such as "A 1" is sent as "A%201".
        RentalVrDto info = template.exchange(entryPoint, HttpMethod.GET, req, RentalVrDto.class, Collections.singletonMap("cid", cid)).getBody();

        // Unlike the saves, no message is added, and a null body from the service is stored as a
        // null entry.
        resultMap.put("rentalVrInfo", info);

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
}
