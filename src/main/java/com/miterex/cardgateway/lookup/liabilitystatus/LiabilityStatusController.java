/*
 * Serves the pages for maintaining liability-status lookup records by relaying each action to the
 * card module's liability-status REST endpoints. Each handler takes the current UserPrincipal from
 * the security context and builds headers from its id via jsonHandler. It then calls the service
 * through the RestTemplate and either renders a template with the result or redirects. View and
 * edit fetch one record by id, and edit shows it in the create form, which posts to save. Save and
 * remove also pass the user name, module and client IP to the remote side and then redirect to the
 * list.
 */
package com.miterex.cardgateway.lookup.liabilitystatus;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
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
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/liability-status")
public class LiabilityStatusController {

    /**
     * Injected card module base URL; each handler appends a liability-status path to it.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * The required id parameter is substituted into {id} from the singleton map; a request without
     * id is rejected by Spring before the method runs.
     */
    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "id",required = true) String id){
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endPoint = CARD_BASE_URL + "/api/card/lookup/liability-status/view?id={id}";
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        LiabilityStatusDto liabilityStatus = template.exchange(endPoint, HttpMethod.GET, req, LiabilityStatusDto.class, Collections.singletonMap("id", id)).getBody();
        model.addAttribute("liabilityStatus", liabilityStatus);
        return "card/contents/settings/liabilityStatus/view";
    }

    /**
     * Blank form; no liabilityStatus attribute is placed in the model.
     */
    @GetMapping("/create")
    public String create(){
        return "card/contents/settings/liabilityStatus/create";
    }

    /**
     * Form fields are bound onto liabilityStatusDto; which audit fields get stamped below depends
     * on whether a liaStId value was bound.
     */
    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, LiabilityStatusDto liabilityStatusDto){
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = CARD_BASE_URL + "/api/card/lookup/liability-status/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip="+ request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        // A non-null getLiaStId marks an existing record, so modifiedBy and modifiedDate are set;
        // null means a new record, and createdBy and createdDate are set instead.
        if (liabilityStatusDto.getLiaStId() != null){
            liabilityStatusDto.setModifiedBy(String.valueOf(user.getId()));
            liabilityStatusDto.setModifiedDate(new Date());
        }else {
            liabilityStatusDto.setCreatedBy(String.valueOf(user.getId()));
            liabilityStatusDto.setCreatedDate(new Date());
        }

        // The body is the JSON text produced by jsonHandler, sent with the user-id headers; the
        // service's reply is read back as a LiabilityStatusDto.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(liabilityStatusDto), header);
        LiabilityStatusDto saved =  template.exchange(entryPoint, HttpMethod.POST, req, LiabilityStatusDto.class).getBody();
        // Post-redirect-get: the browser then reloads the list with a GET, so a refresh does not
        // post the form again.
        return "redirect:/card/liability-status/list";
    }

    /**
     * Fetches every liability status; the ParameterizedTypeReference lets the JSON array bind to
     * LiabilityStatusDto elements instead of generic maps.
     */
    @GetMapping("/list")
    public String cardTypeList(Model model){
        String entryPoint = CARD_BASE_URL + "/api/card/lookup/liability-status/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        List<LiabilityStatusDto> liabilityStatusList = template.exchange(entryPoint,
                HttpMethod.GET,
                req,
                new ParameterizedTypeReference<List<LiabilityStatusDto>>(){}).getBody();
        model.addAttribute("liabilityStatusList",liabilityStatusList);
        return "card/contents/settings/liabilityStatus/liabilityStatus";
    }

    /**
     * Same fetch as view, but the record goes into the create template so the form opens filled in
     * and posts back to save as an update.
     */
    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id",required = true) String id){
        String endPoint = CARD_BASE_URL + "/api/card/lookup/liability-status/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        LiabilityStatusDto liabilityStatus = template.exchange(endPoint, HttpMethod.GET, req, LiabilityStatusDto.class, Collections.singletonMap("id", id)).getBody();
        model.addAttribute("liabilityStatus", liabilityStatus);
        return "card/contents/settings/liabilityStatus/create";
    }

    /**
     * The id is bound as an Integer, so a non-numeric value fails binding before the method runs;
     * it is then concatenated straight into the URL text along with the user's audit details.
     */
    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id",required = true) Integer id, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endPoint = CARD_BASE_URL + "/api/card/lookup/liability-status/remove?id="+id+"&userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip="+ request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
        // After the remote removal the browser is sent back to the list, which fetches the records
        // afresh.
        return "redirect:/card/liability-status/list";
    }
}
