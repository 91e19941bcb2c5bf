/*
 * Serves the corporate LC outstanding form and relays its data to two backend services through the
 * shared RestTemplate. The create page loads an LcOutStanding object from the corporate service
 * for the view. The save method turns a multi-row form, posted as parallel arrays, into one entity
 * per row and posts them as JSON to the corporate service. The SEBL lookup fetches existing
 * entities for a customer and date.
 */
package com.miterex.corporate.lcoutstanding;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.corporate.lebelnamesettings.lcoutstanding.LcOutStanding;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/lc/outstanding")
public class LCOutStandingCorporateController {
    /**
     * Prefix for the corporate service; both create and save append their endpoint paths to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Prefix for the SEBL service, used only by seblList.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @GetMapping("/create")
    public String create(Model model) {
        String endpoint = CORPORATE_BASE_URL + "/api/lcoutstanding/fetch";

        // No request entity is sent, so the GET carries no custom headers; the body comes back as
        // LcOutStanding.
        LcOutStanding lcOutStanding = this.template.exchange(endpoint, HttpMethod.GET, null,
            LcOutStanding.class).getBody();

        model.addAttribute("lcoutstanding", lcOutStanding);
        // Returns a template name, not a redirect, so the model attribute above is what the page
        // renders.
        return "corporate/contents/initiation/forms/lcoutstanding/lcoutstanding";
    }

    @PostMapping("/save")
    @ResponseBody
    public List<LCOutstandingEntity> save(@RequestParam("lcNumber") String[] lcNumber,
                                          @RequestParam("openingDate") @DateTimeFormat(pattern = "yyyy-MM-dd") Date[] openingDate,
                                          @RequestParam("lcValue") String[] lcValue,
                                          @RequestParam("lcOutstanding") String[] lcOutstanding,
                                          @RequestParam("margin") String[] margin,
                                          @RequestParam("dateOfShipment") @DateTimeFormat(pattern = "yyyy-MM-dd") Date[] dateOfShipment,
                                          @RequestParam("lcExpiryDate") @DateTimeFormat(pattern = "yyyy-MM-dd") Date[] lcExpiryDate,
                                          @RequestParam("reasonOverdue") String[] reasonOverdue,
                                          @RequestParam("lcoutRemarks") String[] lcoutRemarks,
                                          @RequestParam("fetch_type") String[] fetch_type,
                                          @RequestParam("cid") String cid,
                                          @RequestParam("rows") int rows) {

        // The cast assumes the authenticated principal is a UserPrincipal; its id is reused as
        // createdBy and as the user-id header.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        List<LCOutstandingEntity> lcOutstandingEntities = new LinkedList<>();
        // The loop runs exactly rows times, whatever the array lengths, so rows alone decides how
        // many entities are sent.
        for (int i = 0; i < rows; i++) {
            LCOutstandingEntity lcOutstandingEntity = new LCOutstandingEntity();
            GeneralInfo generalInfo = new GeneralInfo();
            // cid is parsed on every row, so a non-numeric cid throws NumberFormatException before
            // any remote call; each row gets its own GeneralInfo holding the same corporate id.
            generalInfo.setCorporateId(Integer.parseInt(cid));
            lcOutstandingEntity.setGeneralInfo(generalInfo);

            // Each field is set only when its array reaches index i, so a short array leaves later
            // rows null there: with rows=3 and lcNumber of length 2, the third entity has no
            // lcNumber. A row beyond every array still gets sent, carrying only corporate id and
            // audit fields.
            if (i < lcNumber.length)
                lcOutstandingEntity.setLcNumber(lcNumber[i]);

            if (i < openingDate.length)
                lcOutstandingEntity.setOpeningDate(openingDate[i]);

            if (i < lcValue.length)
                lcOutstandingEntity.setLcValue(lcValue[i]);

            if (i < lcOutstanding.length)
                lcOutstandingEntity.setLcOutstanding(lcOutstanding[i]);

            if (i < margin.length)
                lcOutstandingEntity.setMargin(margin[i]);

            if (i < dateOfShipment.length)
                lcOutstandingEntity.setDateOfShipment(dateOfShipment[i]);

            if (i < lcExpiryDate.length)
                lcOutstandingEntity.setLcExpiryDate(lcExpiryDate[i]);

            if (i < reasonOverdue.length)
                lcOutstandingEntity.setReasonOverdue(reasonOverdue[i]);

            if (i < lcoutRemarks.length)
                lcOutstandingEntity.setLcoutRemarks(lcoutRemarks[i]);

            if (i < fetch_type.length)
                lcOutstandingEntity.setFetch_type(fetch_type[i]);

            lcOutstandingEntity.setCreatedBy(String.valueOf(user.getId()));
            // Every row gets its own new Date, so creation times can differ slightly between rows
            // of one save.
            lcOutstandingEntity.setCreatedDate(new Date());

            lcOutstandingEntities.add(lcOutstandingEntity);
        }

        String endpoint = CORPORATE_BASE_URL + "/api/lc/outstanding/save";
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The body is the JSON form of the whole list from JsonHandler.convertToJSON, sent with
        // the user-id header.
        HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(lcOutstandingEntities), header);


        // The type reference lets RestTemplate read the response as a list of entities; that list
        // is returned to the browser as is.
        List<LCOutstandingEntity> result = this.template.exchange(endpoint, HttpMethod.POST, req,
            new ParameterizedTypeReference<List<LCOutstandingEntity>>() {
            }).getBody();

        return result;
    }

    @GetMapping("/sebl/list")
    @ResponseBody
    public List<LCOutstandingEntity> seblList(@RequestParam("customerID") String customerID, @RequestParam("date") String date) {
        List<LCOutstandingEntity> lcOutstandingEntities = new ArrayList<>();

        try {
            // The {customerID} and {date} placeholders are filled in order from the extra
            // arguments to exchange, which RestTemplate expands and encodes.
            String endPoint = SEBL_BASE_URL + "/sebl/lc/outstanding/entity/list?customerID={customerID}&date={date}";

            lcOutstandingEntities = this.template.exchange(endPoint, HttpMethod.GET, null,
                new ParameterizedTypeReference<List<LCOutstandingEntity>>() {
                }, customerID, date).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lcOutstandingEntities;
    }
}
