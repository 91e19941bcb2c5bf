/*
 * Serves the bank-name settings screens by forwarding each browser request to the corporate
 * service over REST and handing the reply to a view template. Every handler that calls the service
 * reads the logged-in UserPrincipal from the security context and sends its id in a user-id header
 * built by JsonHandler. List, edit and view fetch DTOs and put them in the model. Save and remove
 * call the service and then redirect back to the list page, so the browser lands on a fresh GET.
 */
package com.miterex.corporate.settings.bankNames;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Comparator;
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
@RequestMapping("/corporate/bank/names")
public class BankNamesController {

    /**
     * Root address of the corporate service; each handler appends its own path to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping({"/list"})
    public String listPage(Model model) {
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/bank-name/list";
        // The cast throws ClassCastException if the principal is not a UserPrincipal, so these
        // handlers assume a logged-in user.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The anonymous ParameterizedTypeReference keeps the List element type at runtime, so the
        // JSON array is read as BankNamesDto objects rather than maps.
        List<BankNamesDto> bankNamesDtoList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<BankNamesDto>>() {
        }).getBody();
        // A null body skips the sort and reaches the model as null.
        if (bankNamesDtoList!=null){
            // Names sort ignoring case, with null names placed last; for example "beta", null,
            // "Alpha" becomes "Alpha", "beta", null.
            bankNamesDtoList.sort(Comparator.comparing(BankNamesDto::getName,
                    Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER)));
        }

        model.addAttribute("bankNamesList", bankNamesDtoList);
        return "corporate/contents/settings/bank-name/list";
    }

    @GetMapping({"/create"})
    public String createPage(Model model) {

        return "corporate/contents/settings/bank-name/create";
    }

    @PostMapping({"/create"})
    public String save(Model model, HttpServletRequest request, BankNamesDto bankNamesDto) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The user name, module and client address go in the query string, while the record itself
        // travels as the JSON body.
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/bank-name/save?userName=" + user.getUsername()
                + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        // An id marks an existing record, so only the modified fields are stamped. A DTO with no
        // id is new and gets the created fields instead. Both cases use the user id and the
        // current time.
        if (bankNamesDto.getId() != null) {
            bankNamesDto.setModifiedBy(String.valueOf(user.getId()));
            bankNamesDto.setModifiedDate(new Date());
        } else {
            bankNamesDto.setCreatedBy(String.valueOf(user.getId()));
            bankNamesDto.setCreatedDate(new Date());
        }
        // Stamping has to happen before this conversion, because the JSON string is fixed at this
        // point.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(bankNamesDto), header);
        BankNamesDto heads = template.exchange(entryPoint, HttpMethod.POST, req, BankNamesDto.class).getBody();
        return "redirect:/corporate/bank/names/list";
    }

    @GetMapping({"/edit"})
    public String edit(Model model, @RequestParam(value = "id", required = true) String id) {

        // The {id} placeholder is filled from the map passed to exchange, which encodes the value.
        final String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/bank-name/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        BankNamesDto bankNamesDto = template.exchange(endPoint, HttpMethod.GET, req,
                BankNamesDto.class, Collections.singletonMap("id", id)).getBody();
        model.addAttribute("bankNamesDto", bankNamesDto);
        // Editing reuses the create template, prefilled through the bankNamesDto attribute, and
        // submits back to the same POST handler.
        return "corporate/contents/settings/bank-name/create";
    }


    @GetMapping({"/view"})
    public String view(Model model, @RequestParam(value = "id", required = true) String id) {

        final String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/bank-name/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        BankNamesDto bankNamesDto = template.exchange(endPoint, HttpMethod.GET, req,
                BankNamesDto.class, Collections.singletonMap("id", id)).getBody();
        model.addAttribute("bankNamesDto", bankNamesDto);
        return "corporate/contents/settings/bank-name/view";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Here the id and the audit details are concatenated straight into the query string rather
        // than expanded from a placeholder.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/bank-name/remove?id=" + id + "&userName=" + user.getUsername()
                + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
        return "redirect:/corporate/bank/names/list";
    }
}
