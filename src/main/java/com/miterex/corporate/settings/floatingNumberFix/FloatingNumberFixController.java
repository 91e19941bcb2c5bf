/*
 * Shows and saves one floating-number-fix setting that the corporate service stores, acting as a
 * thin proxy over its REST API. `create` and `get` both fetch the current setting from the same
 * remote endpoint, one for the form page and one as a JSON body. `save` stamps the creator onto
 * the submitted object, posts it and redirects back to `create`, so the form reloads with whatever
 * the service now holds. Every handler catches and prints any exception, so a failed remote call
 * never reaches the user as an error.
 */
package com.miterex.corporate.settings.floatingNumberFix;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;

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
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/floating/number/fix")
public class FloatingNumberFixController {

    /**
     * Root URL of the corporate service, read from configuration; each endpoint here is this
     * prefix plus a fixed path.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/create")
    public String create(Model model) {
        // Fallback for a failed fetch, so the form still gets an object to bind. A successful call
        // with an empty body replaces it with null.
        FloatingNumberFix floatingNumberFix = new FloatingNumberFix();
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/floating/number/fix/get";
            floatingNumberFix = template.exchange(endPoint,
                    HttpMethod.GET, null, FloatingNumberFix.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view reads the object under this attribute name, which differs from the type name.
        model.addAttribute("floatingNumberFixed", floatingNumberFix);
        return "corporate/contents/settings/floating_number_fix/create";
    }

    @PostMapping("/save")
    public String save(FloatingNumberFix floatingNumberFix) {
        try {
            String entryPoint = CORPORATE_BASE_URL + "/api/floating/number/fix/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // The principal's numeric id becomes text: a user with id 42 is stored as createdBy
            // "42" and sent as the user-id header "42".
            floatingNumberFix.setCreatedBy(Long.toString(user.getId()));
            floatingNumberFix.setCreatedDate(new Date());
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(floatingNumberFix), header);
            // The Boolean reply is not used to choose the outcome; success and failure redirect
            // the same way.
            boolean ct = template.exchange(entryPoint, HttpMethod.POST,
                    req, Boolean.class).getBody();

        }catch (Exception e){
            e.printStackTrace();
        }
        return "redirect:/floating/number/fix/create";
    }

    /**
     * JSON variant of `create`, with the same fallback object when the call fails.
     */
    @GetMapping("/get")
    @ResponseBody
    public FloatingNumberFix get() {
        FloatingNumberFix floatingNumberFix = new FloatingNumberFix();
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/floating/number/fix/get";
            floatingNumberFix = template.exchange(endPoint,
                    HttpMethod.GET, null, FloatingNumberFix.class).getBody();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return floatingNumberFix;
    }

}
