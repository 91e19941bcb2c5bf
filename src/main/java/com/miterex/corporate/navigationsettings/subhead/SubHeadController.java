/*
 * Serves the sub-head screens by passing each browser request on to the corporate REST service and
 * giving the reply to a view. Every handler builds its endpoint from the configured base URL. All
 * handlers except listId also read the logged-in UserPrincipal and send its id in a user-id header
 * built by JsonHandler. The view, list and form handlers fill the Model, save and remove call the
 * service and then redirect to the list, and listId returns its list directly as the response
 * body.
 */
package com.miterex.corporate.navigationsettings.subhead;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.navigationsettings.head.Head;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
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
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("corporate/subhead")
public class SubHeadController {

    @Autowired
    private RestTemplate template;
    /**
     * Each endpoint is this value followed directly by a path that begins with a slash, so the two
     * are joined with no separator added.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;



    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping(value = "/view")
    public String view(Model model, @RequestParam(value = "subheadTypeId", required = true) String subheadTypeId
    ) {
        // RestTemplate fills the {subheadTypeId} placeholder from the map passed to exchange,
        // expanding the value into the URI template instead of joining strings.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/navsetting/subhead/view?id={subheadTypeId}";
        // The cast assumes an authenticated request whose principal is a UserPrincipal, and any
        // other principal type throws ClassCastException before the service is called.
        UserPrincipal user = (UserPrincipal)
                SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        SubHead subhead = template.exchange(endPoint, HttpMethod.GET, req, SubHead.class,
                Collections.singletonMap("subheadTypeId", subheadTypeId)).getBody();

        // If the service replies with no body, getBody returns null and the view receives a null
        // subheadType.
        model.addAttribute("subheadType", subhead);
        return "corporate/contents/navigationSettings/subhead/view";
    }

    @GetMapping(value = "/create")
    public String create(Model model

    ) {

        // Only the head list is loaded and no sub-head goes into the model, which is what
        // separates this form from the one that edit renders.
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/navsetting/head/list";

        UserPrincipal user = (UserPrincipal)
                SecurityContextHolder.getContext()
                        .getAuthentication()
                        .getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The anonymous ParameterizedTypeReference subclass keeps the generic type List<Head> at
        // run time, so the JSON array becomes Head objects instead of maps.
        List<Head> headList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<Head>>() {

        }).getBody();
        model.addAttribute("headList", headList);

        return "corporate/contents/navigationSettings/subhead/create";
    }

    @PostMapping(value = "/create")
    public String save(Model model,
                       HttpServletRequest request,
                       SubHead subHead
    ) {

        System.out.println("subhead  : ----------- " + subHead);
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/navsetting/subhead/save";

        UserPrincipal user = (UserPrincipal)
                SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The creator and creation time are set on the server after binding, overwriting any
        // createdBy or createdDate the form sent.
        subHead.setCreatedBy(Long.toString(user.getId()));
        subHead.setCreatedDate(new Date());

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The body is the JSON text from JsonHandler rather than the object, so RestTemplate
        // writes that String as it is.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(subHead), header);

        SubHead ind = template.exchange(entryPoint, HttpMethod.POST, req, SubHead.class).getBody();
        // The redirect makes the browser load the list page with a fresh GET.
        return "redirect:/corporate/subhead/list";
    }

    @GetMapping("/list")
    public String industryList(Model model

    ) {

        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/navsetting/subhead/list";

        UserPrincipal user = (UserPrincipal)
                SecurityContextHolder.getContext()
                        .getAuthentication()
                        .getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        List<SubHead> subheadList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<SubHead>>() {

        }).getBody();
        model.addAttribute("subheadlist", subheadList);
        return "corporate/contents/navigationSettings/subhead/subheadType";
    }

    @GetMapping(value = "/edit")
    public String edit(Model model,
                       @RequestParam(value = "subheadTypeId", required = true) String subheadTypeId
    ) {

        // Edit fetches the record through the same endpoint and under the same attribute name as
        // view, then renders the create template, so one template serves both adding and changing
        // a sub-head.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/navsetting/subhead/view?id={subheadTypeId}";
        UserPrincipal user = (UserPrincipal)
                SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        SubHead subhead = template.exchange(endPoint, HttpMethod.GET, req, SubHead.class,
                Collections.singletonMap("subheadTypeId", subheadTypeId)).getBody();

        model.addAttribute("subheadType", subhead);
        String entryPoint2 = CORPORATE_BASE_URL + "/api/corporate/navsetting/head/list";

        // The same request entity, and with it the same user-id header, is reused for this second
        // call.
        List<Head> headList = template.exchange(entryPoint2, HttpMethod.GET, req, new ParameterizedTypeReference<List<Head>>() {

        }).getBody();
        model.addAttribute("headList", headList);

        return "corporate/contents/navigationSettings/subhead/create";
    }

    @GetMapping(value = "/remove")
    public String remove(
            @RequestParam(value = "subheadTypeId", required = true) String subheadTypeId
    ) {

        String endPoint = CORPORATE_BASE_URL + "/api/corporate/navsetting/subhead/remove?id={subheadTypeId}";
        UserPrincipal user = (UserPrincipal)
                SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // Removal is requested with GET and the reply, read as a String, is discarded, so only an
        // exception from exchange stops the redirect.
        template.exchange(endPoint, HttpMethod.GET, req, String.class,
                Collections.singletonMap("subheadTypeId", subheadTypeId));
        return "redirect:/corporate/subhead/list";
    }

    @GetMapping(value = "/listId")
    @ResponseBody
    public List<SubHead> list(
            @RequestParam(value = "headid", required = true) String headid){

        String endPoint = CORPORATE_BASE_URL + "/api/corporate/navsetting/subhead/listByheadId?id={headid}";
        List<SubHead> subHeads = new ArrayList<>();
        // Unlike the other handlers, this one passes a null request entity, so the call carries no
        // user-id header and the security context is never read.
        subHeads = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<SubHead>>() {

        }, Collections.singletonMap("headid", headid)).getBody();
        // With @ResponseBody a message converter writes the list into the HTTP response instead of
        // treating the return value as a view name.
        return subHeads;

    }

}
