/*
 * Serves the women entrepreneur loan settings pages by passing reads and writes on to the
 * corporate API's women-entrepreneur-loan endpoints under the configured base URL. Each call
 * carries a user-id header built from the authenticated UserPrincipal, which every handler reads
 * from the SecurityContextHolder. View and edit fetch the same view endpoint but render different
 * templates, and edit shares the form template with create. The form posts to save, which chooses
 * between creation and modification audit fields by whether the id is null, then redirects to the
 * list.
 */
package com.miterex.corporate.settings.womensEntrepreneurLoan;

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
@RequestMapping("/settings/women-entrepreneur-loan")
public class WomensEntrepreneurLoanController {

	/**
	 * Configured prefix for every API endpoint in this class.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * The id arrives as a String and fills the {id} placeholder in the query. The fetched record
     * reaches the template as women.
     */
    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "id", required = true) String id) {
        String endPoint = this.CORPORATE_BASE_URL + "/api/corporate/setting/women-entrepreneur-loan/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(header);
        WomenEntraepreneurLoanDto women = this.template.exchange(endPoint, HttpMethod.GET, req,
                WomenEntraepreneurLoanDto.class, Collections.singletonMap("id", id)).getBody();
        model.addAttribute("women", women);
        return "corporate/contents/settings/womenEntrepreneurLoan/women-entrepreneur-loan";
    }

    /**
     * Adds nothing to the model, so the form opens without a women attribute, unlike edit, which
     * fills it.
     */
    @GetMapping("/create")
    public String getTemplate() {
        return "corporate/contents/settings/womenEntrepreneurLoan/create";
    }

    /**
     * The form binds onto women. A non-null id marks an existing record and sets the modification
     * fields; a null id sets the creation fields. Both are stamped with the current server time
     * and the user id as a decimal string. User name, module and client address go in the query
     * string.
     */
    @PostMapping("/save")
    public String save(Model model, HttpServletRequest request, WomenEntraepreneurLoanDto women) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = this.CORPORATE_BASE_URL + "/api/corporate/setting/women-entrepreneur-loan/save?userName=" + user.getUsername()
                + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        if (women.getId() != null) {
            women.setModifiedBy(String.valueOf(user.getId()));
            women.setModifiedDate(new Date());
        } else {
            women.setCreatedBy(Long.toString(user.getId()));
            women.setCreatedDate(new Date());
        }
        HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The request body is the DTO serialized to JSON, sent with the same user-id header as the
        // GET calls.
        HttpEntity<String> req = new HttpEntity(JsonHandler.convertToJSON(women),header);
        WomenEntraepreneurLoanDto heads = this.template.exchange(entryPoint, HttpMethod.POST, req,
                WomenEntraepreneurLoanDto.class).getBody();
        return "redirect:/settings/women-entrepreneur-loan/list";
    }

    /**
     * Calls the same endpoint as view, but the id is bound as a Long. Id 5 expands to ?id=5 in
     * either case. The create template is rendered with women filled, so one form serves both new
     * and existing records.
     */
    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id", required = true) Long id) {
        String endPoint = this.CORPORATE_BASE_URL + "/api/corporate/setting/women-entrepreneur-loan/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(header);
        WomenEntraepreneurLoanDto women = this.template.exchange(endPoint, HttpMethod.GET, req,
                WomenEntraepreneurLoanDto.class, Collections.singletonMap("id", id)).getBody();
        model.addAttribute("women", women);
        return "corporate/contents/settings/womenEntrepreneurLoan/create";
    }

    /**
     * The ParameterizedTypeReference keeps the element type, so the JSON array becomes
     * WomenEntraepreneurLoanDto objects, exposed as womenList.
     */
    @GetMapping("/list")
    public String headlist(Model model) {
        List<WomenEntraepreneurLoanDto> women;
        String entryPoint = this.CORPORATE_BASE_URL + "/api/corporate/setting/women-entrepreneur-loan/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(header);
        women = this.template.exchange(entryPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<WomenEntraepreneurLoanDto>>() {
                }).getBody();
        model.addAttribute("womenList", women);
        return "corporate/contents/settings/womenEntrepreneurLoan/list";
    }

    /**
     * Removal goes through a GET on the API's remove endpoint. It sends the user name, user id,
     * module and client address in the query, then redirects to the list.
     */
    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endPoint = this.CORPORATE_BASE_URL + "/api/corporate/setting/women-entrepreneur-loan/remove?id={id}&userName="
                + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip="
                + request.getRemoteAddr();
        HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        new HttpEntity(header);
        // The id map fills the {id} template variable, and the String response is not read.
        this.template.exchange(endPoint, HttpMethod.GET, null, String.class,
                Collections.singletonMap("id", id));
        return "redirect:/settings/women-entrepreneur-loan/list";
    }
}
