package com.miterex.cardgateway.lookup.ownershipstatus;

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

/**
 * This controller class contains OwnershipStatus related UI contents.
 *
 */
@Controller
@RequestMapping("/card/ownership-status")
public class OwnershipStatusController {

    /**
     * Base address of the card API. Every endpoint in this class is built by appending a path to
     * it.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * It returns view name to display contents of OwnershipStatusDto
     *
     * @return the view name
     */
    @GetMapping("/create")
    public String create() {
        return "card/contents/settings/ownershipStatus/create";
    }

    /**
     * It sends ResponseBody dto to backend module to save OwnershipStatusDto in DB
     *
     * @param model is Model object which is using to send attribute to view
     * @param request type is HttpServletRequest object which carries request from client side
     * @param ownershipStatusDto type is OwnershipStatusDto which contains value of OwenershipStatus
     * @return the view name
     */
    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, OwnershipStatusDto ownershipStatusDto) {
        // Requires an authenticated request whose principal is a UserPrincipal. Any other
        // principal type makes this cast throw.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().
                getAuthentication().getPrincipal();
        // Create and update both post here. Only the audit fields set below differ between them.
        String entryPoint = CARD_BASE_URL + "/api/card/lookup/owenership-status/save?userName="+user.getUsername()
        +"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // A non-null ownershipStatusid means the record already exists, so only modifiedBy and
        // modifiedDate are stamped. A new record gets createdBy and createdDate instead. Both
        // times come from the gateway's clock.
        if (ownershipStatusDto.getOwnershipStatusid() != null ){
            ownershipStatusDto.setModifiedBy(String.valueOf(user.getId()));
            ownershipStatusDto.setModifiedDate(new Date());
        }else {
            ownershipStatusDto.setCreatedBy(String.valueOf(user.getId()));
            ownershipStatusDto.setCreatedDate(new Date());
        }
        HttpEntity<String> req= new HttpEntity(jsonHandler.convertToJSON(ownershipStatusDto), header);

        OwnershipStatusDto response = template.exchange(entryPoint, HttpMethod.POST, req, OwnershipStatusDto.class).getBody();
        // Redirecting after the POST keeps a refresh of the list page from posting the form again.
        return "redirect:/card/ownership-status/list";
    }

    /**
     * Fetches the ownership status list for the settings page. A reply with no body leaves
     * ownershipStatusList null in the model.
     */
    @GetMapping("/list")
    public String ownershipStatusList(Model model) {
        String entryPoint = CARD_BASE_URL + "/api/card/lookup/owenership-status/list";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().
                getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity(header);

        // The anonymous ParameterizedTypeReference subclass keeps the List<OwnershipStatusDto>
        // element type at runtime, so items are read as dtos rather than plain maps.
        List<OwnershipStatusDto> ownershipStatusList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<OwnershipStatusDto>>() {
        }).getBody();

        model.addAttribute("ownershipStatusList", ownershipStatusList);
        return "card/contents/settings/ownershipStatus/ownershipStatus";
    }

    /**
     *It sends ownershipStatusid in RequestParam to view specific OwnershipStatusDto info with its ownershipStatusid number
     *
     * @param model is Model object which is using to send attribute to view
     * @param ownershipStatusid type is Integer which is used to get specific OwnershipStatusDto
     * @return view page
     */
    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "ownershipStatusid", required = true) Integer ownershipStatusid) {
        // The UI parameter ownershipStatusid reaches the backend as id. RestTemplate fills
        // {ownershipStatusid} from the map key of the same name, so ownershipStatusid=7 gives
        // .../view?id=7. A value that is not an integer fails conversion before this method runs.
        String endPoint = CARD_BASE_URL + "/api/card/lookup/owenership-status/view?id={ownershipStatusid}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().
                getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity(header);

        OwnershipStatusDto ownershipStatus = template.exchange(endPoint, HttpMethod.GET, req, OwnershipStatusDto.class, Collections.singletonMap("ownershipStatusid", ownershipStatusid)).getBody();

        model.addAttribute("ownershipStatus", ownershipStatus);
        return "card/contents/settings/ownershipStatus/view";
    }

    /**
     * It sends ownershipStatusid in RequestParam to edit specific OwnershipStatusDto info with its ownershipStatusid number
     *
     * @param model is Model object which is using to send attribute to view
     * @param ownershipStatusid type is Integer which is used to get specific OwnershipStatusDto
     * @return view page
     */
    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "ownershipStatusid", required = true) Integer ownershipStatusid) {
        // Reuses the view endpoint but renders the create form, so one template handles both
        // create and edit. A form posted with ownershipStatusid set takes the update branch in
        // save.
        String endPoint = CARD_BASE_URL + "/api/card/lookup/owenership-status/view?id={ownershipStatusid}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().
                getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity(header);

        OwnershipStatusDto ownershipStatus = template.exchange(endPoint, HttpMethod.GET, req, OwnershipStatusDto.class, Collections.singletonMap("ownershipStatusid", ownershipStatusid)).getBody();

        model.addAttribute("ownershipStatus", ownershipStatus);
        return "card/contents/settings/ownershipStatus/create";
    }

    /**
     *It sends ownershipStatusid in RequestParam to remove specific OwnershipStatus with its ownershipStatusid
     *
     * @param ownershipStatusid type is Integer which is used to get specific OwnershipStatusDto
     * @param request type is HttpServletRequest object which carries request from client side
     * @return the view name
     */
    @GetMapping("/remove")
    public String remove(@RequestParam(value = "ownershipStatusid", required = true) Integer ownershipStatusid, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().
                getAuthentication().getPrincipal();

        String endPoint = CARD_BASE_URL + "/api/card/lookup/owenership-status/remove?id={ownershipStatusid}&userName="+user.getUsername()
                +"&moduleName="+user.getModule()
                +"&system_ip="+request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(header);

        // The reply body is not read. Unless the exchange throws, the page always redirects to the
        // list.
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("ownershipStatusid", ownershipStatusid));
        return "redirect:/card/ownership-status/list";
    }
}
