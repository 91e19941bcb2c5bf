/*
 * Serves the decision settings pages under /retail/decision. The GET handlers only return view
 * names. The POST create handler sends the bound CardTypeDto as JSON to the retail API save
 * endpoint, with the signed-in user's id in a user-id header, and then redirects to the list page.
 */
package com.miterex.retail.lookup.decisionr;

import com.miterex.base.JsonHandler;
import com.miterex.cardgateway.lookup.cardtype.CardTypeDto;
import com.miterex.user.UserPrincipal;

import java.util.Collections;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/retail/decision")
public class DecisionrController {

    /**
     * Base address of the retail API, read from configuration; the save call's URL starts with it.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;






    @GetMapping("/view")
    public String view(){
        return "retail/contents/settings/decision/view";
    }

    @GetMapping("/create")
    public String create(){
        return "retail/contents/settings/decision/create";
    }

    /**
     * Spring binds the posted form fields onto the CardTypeDto parameter by matching field names
     * before this method runs.
     */
    @PostMapping("/create")
    public String save(Model model,
                       HttpServletRequest request, CardTypeDto cardTypeDto) {

        final String entryPoint = RETAIL_BASE_URL + "/api/type/retail/save";
        // The cast assumes the authenticated principal is a UserPrincipal; any other principal
        // type throws ClassCastException before the remote call is made.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(cardTypeDto),header);
        CardTypeDto cardTypeResult =  template.exchange(entryPoint, HttpMethod.POST,req,CardTypeDto.class).getBody();
        // Redirecting after the POST means a browser refresh reloads the list instead of posting
        // the form again; if the exchange above throws, this line is not reached.
        return "redirect:/retail/decision/list";
    }

    @GetMapping("/list")
    public String applicationTypeList()
    {
        return "retail/contents/settings/decision/decision";
    }


}
