/*
 * Serves the pages for maintaining particular-of-client address types by calling the remote
 * corporate API for listing, reading, saving and deleting. Save stamps created or modified audit
 * fields from the current UserPrincipal and posts the object as JSON. On a failed save it
 * re-renders the form with the submitted data instead of redirecting. Most remote calls are
 * wrapped so that failures are printed and the page still renders.
 */
package com.miterex.corporate.settings.particularClientAddress;

import com.miterex.base.JsonHandler;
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
import org.springframework.web.client.RestTemplate;

@SuppressWarnings("Duplicates")
@Controller
@RequestMapping("/particular/client/addressType")
public class ParticularOfClientAddressController {

    /**
     * Base address of the corporate API; each handler appends its own path.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired private RestTemplate template;
    @Autowired private JsonHandler  jsonHandler;

    @GetMapping("/list")
    public String list(Model model) {
        String endPoint = CORPORATE_BASE_URL + "/api/particular/client/addressType/list";
        // Empty default; if the call fails, the attribute is never added because the addAttribute
        // call sits inside the try.
        List<ParticularOfClientAddress> particularOfClientAddressList = new ArrayList<>();
        try {
            // The ParameterizedTypeReference subclass keeps the element type so the JSON array is
            // read as ParticularOfClientAddress objects.
            particularOfClientAddressList = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<ParticularOfClientAddress>>() {
            }).getBody();
            model.addAttribute("POCAddressTypes", particularOfClientAddressList);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return "corporate/contents/settings/particularClientAddress/list";
    }

    @GetMapping("/create")
    public String create  (){
        // Returns the form with no model object, so the template has no POCAddressType attribute
        // for a new entry.
        return "corporate/contents/settings/particularClientAddress/create";
    }

    @PostMapping("/save")
    public String save(ParticularOfClientAddress particularOfClientAddress , HttpServletRequest request) {
        // Needs the authenticated principal to be a UserPrincipal, or the cast throws before any
        // remote call.
        UserPrincipal userPrincipal = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endPoint = CORPORATE_BASE_URL + "/api/particular/client/addressType/save?userName=" + userPrincipal.getUsername() + "&moduleName=" + userPrincipal.getModule() + "&system_ip=" + request.getRemoteAddr();
        // A non-null id marks an update, so only the modified fields are set; a null id marks a
        // new record and sets the created fields.
        if (particularOfClientAddress.getId() != null) {
            particularOfClientAddress.setModifiedBy(String.valueOf(userPrincipal.getId()));
            particularOfClientAddress.setModifiedDate(new Date());

        } else {
            particularOfClientAddress.setCreatedBy(Long.toString(userPrincipal.getId()));
            particularOfClientAddress.setCreatedDate(new Date());
        }
        try {
            // Adds the user id as a "user-id" header next to the JSON body.
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(userPrincipal.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(particularOfClientAddress), header);
            // The returned body is not used; reaching the redirect depends only on the call not
            // throwing.
            String body = template.exchange(endPoint, HttpMethod.POST, req, String.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Puts the submitted object back under the same name that update uses, so the create
            // form re-renders with the entered values.
            request.setAttribute("POCAddressType", particularOfClientAddress);
            return "corporate/contents/settings/particularClientAddress/create";
        }
        return "redirect:/particular/client/addressType/list";
    }
    @GetMapping("/update")
    public String update(Model model,@RequestParam("id")int id) {
        // The int id is concatenated straight into the query string; a missing or non-numeric id
        // parameter fails binding before this method runs.
        String endPoint = CORPORATE_BASE_URL + "/api/particular/client/addressType/get?id=" + id;

        try {
            ParticularOfClientAddress particularOfClientAddress = template.exchange(endPoint, HttpMethod.GET, null, ParticularOfClientAddress.class).getBody();
            // The attribute is added only when the fetch succeeds, so a failure renders an empty
            // form.
            model.addAttribute("POCAddressType", particularOfClientAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Update reuses the create template so the save handler receives the id and performs an
        // update.
        return "corporate/contents/settings/particularClientAddress/create";
    }
    @GetMapping("/view")
    public String view(Model model,@RequestParam("id")int id) {
        String endPoint = CORPORATE_BASE_URL + "/api/particular/client/addressType/get?id=" + id;
        try {
            // Same lookup as update, but the result goes to the read-only view template.
            ParticularOfClientAddress particularOfClientAddress = template.exchange(endPoint, HttpMethod.GET, null, ParticularOfClientAddress.class).getBody();
            model.addAttribute("POCAddressType", particularOfClientAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "corporate/contents/settings/particularClientAddress/view";
    }
    @GetMapping("/delete")
    public String delete(@RequestParam("id") int id,HttpServletRequest request) {
        UserPrincipal userPrincipal = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Besides the id, sends user name, user id, module and caller IP for the remote side to
        // record.
        String endPoint =CORPORATE_BASE_URL + "/api/particular/client/addressType/delete?id=" + id+"&userName="+userPrincipal.getUsername()+"&userId="+userPrincipal.getId()+"&moduleName="+userPrincipal.getModule()+"&system_ip="+request.getRemoteAddr();

        try {
            // The Boolean result is not checked, and any exception is caught, so the redirect to
            // the list happens either way.
            boolean success = template.exchange(endPoint, HttpMethod.GET, null, Boolean.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "redirect:/particular/client/addressType/list";
    }
}
