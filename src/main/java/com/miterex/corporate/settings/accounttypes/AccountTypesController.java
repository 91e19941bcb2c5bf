/*
 * Serves the account-type settings pages by calling the corporate service's lookup API and handing
 * the results to views. Each handler reads the current UserPrincipal from the security context and
 * sends its id as a user-id header. Reads go out as GET with the id filled into the URL template
 * from a one-entry map. Create and remove redirect to the list page. View and edit fetch the same
 * remote record, with edit reusing the create form.
 */
package com.miterex.corporate.settings.accounttypes;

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
@RequestMapping("corporate/account-type")
public class AccountTypesController {

    /**
     * Base URL of the corporate service; all five remote endpoints used here are built by
     * appending a path to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    /**
     * The accountType parameter is required, so a request without it is rejected by Spring before
     * this method runs.
     */
    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "accountType", required = true) String accountType) {
        // {accountType} is a URI template variable that RestTemplate fills from the map passed to
        // exchange, so an id of "7" becomes ?id=7.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/lookup/accountType/view?id={accountType}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication()
                .getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The remote JSON is mapped onto AccountType; a 4xx or 5xx reply makes RestTemplate throw,
        // and the exception leaves this handler.
        AccountType accountTypedto = template
                .exchange(endPoint, HttpMethod.GET, req, AccountType.class, Collections.singletonMap("accountType", accountType))
                .getBody();

        model.addAttribute("accountType", accountTypedto);
        return "corporate/contents/settings/account-type/view";
    }


    /**
     * Shows the empty form; the form's POST lands on the handler below at the same path.
     */
    @GetMapping("/create")
    public String create() {
        return "corporate/contents/settings/account-type/create";
    }

    /**
     * Spring binds the posted form fields onto the AccountType argument before this runs; the
     * Model and request arguments are not read here.
     */
    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, AccountType accountType) {
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/lookup/accountType/save";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication()
                .getPrincipal();
        // Audit fields are set here from the session user, so the form does not need to carry
        // them.
        accountType.setCreatedBy(Long.toString(user.getId()));
        accountType.setCreatedDate(new Date());
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(accountType), header);
        // The saved record returned by the service is assigned but not read; the redirect follows
        // whatever the body is, while an error status throws instead.
        AccountType ct = template.exchange(
                entryPoint, HttpMethod.POST, req,
                AccountType.class).getBody();

        // Redirecting sends the browser to a fresh GET of the list, so a page reload does not
        // repeat the POST.
        return "redirect:/corporate/account-type/list";
    }

    @GetMapping("/list")
    public String accountTypeList(Model model) {
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/lookup/accountType/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The anonymous ParameterizedTypeReference subclass keeps the List<AccountType> element
        // type at runtime so each JSON element becomes an AccountType rather than a map.
        List<AccountType> acList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<AccountType>>() {
                })
                .getBody();

        model.addAttribute("acList", acList);
        // toString on the list throws NullPointerException if the service returned an empty body,
        // since getBody is then null.
        System.err.println(acList.toString());

        return "corporate/contents/settings/account-type/accountType";
    }

    /**
     * Fetches the same remote record as view but renders it in the create form, so the form is
     * filled with the existing values.
     */
    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "accountType", required = true) String accountType) {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/lookup/accountType/view?id={accountType}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        AccountType acDto = template.exchange(endPoint, HttpMethod.GET, req,
                        AccountType.class, Collections.singletonMap("accountType", accountType))
                .getBody();

        model.addAttribute("accountType", acDto);
        // Saving this form goes through the POST create handler above.
        return "corporate/contents/settings/account-type/create";
    }

    /**
     * Deletion is triggered by a GET with the id, and the service's response body is read as a
     * String but not used.
     */
    @GetMapping("/remove")
    public String remove(@RequestParam(value = "accountType", required = true) String accountType) {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/lookup/accountType/remove?id={accountType}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // A failure status from the service throws here, so the redirect only happens after a
        // non-error reply.
        template.exchange(endPoint, HttpMethod.GET, req,String.class, Collections.singletonMap("accountType", accountType))
               ;
        return "redirect:/corporate/account-type/list";
    }


}
