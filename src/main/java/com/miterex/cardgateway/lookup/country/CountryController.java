/*
 * Gateway controller that proxies the country lookup screens to the remote card API through
 * RestTemplate. Each handler that calls the API first reads the logged-in UserPrincipal from the
 * Spring Security context and sends its id in headers built by jsonHandler. Each handler then
 * either renders a template or redirects to /country/list. Create and edit share one form template
 * and one POST handler, which decides between insert and update by whether countryId is blank. The
 * configured base URL prefixes all five remote calls.
 */
package com.miterex.cardgateway.lookup.country;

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
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/country")
public class CountryController {
    /**
     * Root of the card API, read from configuration; each endpoint below appends a path that
     * starts with a slash.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/create")
    public String create(){
        // Renders the empty form with nothing in the model; edit reuses this same template after
        // loading a record.
        return "card/contents/settings/country/create";
    }

    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, CountryDto countryDto){

        // The principal is cast to UserPrincipal, so the authentication must carry that type; its
        // username, module and id feed the audit parameters and the header.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Audit context travels as query parameters: the caller's username, module and the client
        // address taken from the servlet request.
        String entryPoint = CARD_BASE_URL + "/api/card/lookup/country/save?userName="+user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
        // A non-empty countryId marks an update, for example "7" fills the modified fields, while
        // an empty id posted from a fresh create form fills the created fields instead.
        if (countryDto.getCountryId().length()>0){
            countryDto.setModifiedBy(String.valueOf(user.getId()));

            countryDto.setModifiedDate(new Date());
        }else {
            countryDto.setCreatedBy(String.valueOf(user.getId()));
            countryDto.setCreatedDate(new Date());
        }
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        countryDto.setCreatedBy(String.valueOf(user.getId()));

        // jsonHandler serializes the DTO, with the audit fields already set, to a JSON string that
        // becomes the POST body next to the user-id headers.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(countryDto), header);

        final ResponseEntity<CountryDto> response = template.exchange(entryPoint, HttpMethod.POST, req, CountryDto.class);

        CountryDto ct = response.getBody();


        // Redirecting after the POST sends the browser to the list page, so refreshing does not
        // resubmit the form.
        return "redirect:/country/list";
    }

    @GetMapping("/list")
    public String countryList(Model model){

        String entryPoint = CARD_BASE_URL + "/api/card/lookup/country/list";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);

        // The anonymous ParameterizedTypeReference keeps the generic List<CountryDto> type at
        // runtime, so the JSON array binds to CountryDto objects rather than plain maps.
        final ResponseEntity<List<CountryDto>> response = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<CountryDto>>() {});

        List<CountryDto> countryList = response.getBody();

        // The list template receives the countries under the key countryList.
        model.addAttribute("countryList", countryList);

        return "card/contents/settings/country/country";

    }

    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "pid", required = true) String pid){

        // {pid} is a URI template variable that exchange fills from the map passed as its last
        // argument, not by string concatenation.
        String endpoint = CARD_BASE_URL + "/api/card/lookup/country/view?id={pid}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders headers = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(headers);
        ResponseEntity<CountryDto> response = template.exchange(endpoint, HttpMethod.GET, req, CountryDto.class, Collections.singletonMap("pid", pid));

        CountryDto country = response.getBody();
        model.addAttribute("country", country);
        return "card/contents/settings/country/view";
    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "pid", required = true) String pid){

        // Uses the same remote view endpoint as view; only the template rendered afterwards
        // differs.
        String endpoint = CARD_BASE_URL + "/api/card/lookup/country/view?id={pid}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);
        ResponseEntity<CountryDto> response = template.exchange(endpoint, HttpMethod.GET, req,
                CountryDto.class, Collections.singletonMap("pid", pid));

        CountryDto country = response.getBody();
        model.addAttribute("country", country);
        // Renders the create form with the loaded country in the model, so the record is shown in
        // the form that posts back to save.
        return "card/contents/settings/country/create";
    }

    @GetMapping("/remove")
    public String remove(Model model, @RequestParam(value = "pid", required = true) String pid, HttpServletRequest request){

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Removal is a GET to the remote API that carries the id as a template variable plus the
        // same audit parameters that save sends.
        String endpoint = CARD_BASE_URL + "/api/card/lookup/country/remove?id={pid}&userName="+user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);
        template.exchange(endpoint, HttpMethod.GET, req, String.class, Collections.singletonMap("pid", pid));

        return "redirect:/country/list";
    }
}
