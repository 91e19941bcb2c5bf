/*
 * Drives the city lookup screens and a JSON endpoint that lists the cities of a country, all by
 * calling the retail API through RestTemplate. The handlers share the injected base URL, template
 * and JsonHandler, and each builds a "user-id" header from the authenticated UserPrincipal. Create
 * and edit load the country list from the country lookup so the form can offer a country choice.
 * Edit also loads the city and renders the same create template. Save stamps creator or modifier
 * fields depending on whether the form sent a city id, and save and remove redirect to the list
 * afterwards.
 */
package com.miterex.retail.lookup.cityr;

import com.miterex.base.JsonHandler;
import com.miterex.retail.lookup.countryr.CountryDto;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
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
@RequestMapping("/retail/city")
public class CityrController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/create")
    public String create(Model model){
        // The create form is filled from the country lookup endpoint, not from city data.
        String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/country/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user
                .getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // The type reference keeps the List<CountryDto> element type so the JSON array is read
        // into DTOs; an empty body leaves countryList null.
        List<CountryDto> countryList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<CountryDto>>(){}).getBody();

        model.addAttribute("countryList", countryList);
        return "retail/contents/settings/city/create";
    }

    @PostMapping("/create")
    public String save(Model model,HttpServletRequest request,CityDto cityDto){
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/city/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        // Any non-null id counts as an edit and sets the modifier fields; only a missing id sets
        // the creator fields.
        if (cityDto.getCityId() != null) {
            cityDto.setModifiedBy(String.valueOf(user.getId()));
            cityDto.setModifiedDate(new Date());
        } else {
            cityDto.setCreatedBy(String.valueOf(user.getId()));
            cityDto.setCreatedDate(new Date());
        }
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user
                .getId())));
        // The DTO is serialized to a JSON string by JsonHandler and posted with the user-id
        // header.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(cityDto), header);
        CityDto ct = template.exchange(entryPoint, HttpMethod.POST, req, CityDto.class).getBody();
        // The saved DTO is not used; the redirect keeps a refresh from posting the form again.
        return "redirect:/retail/city/list";
    }

    @GetMapping("/list")
    public String cityList(Model model){
        String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/city/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user
                .getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        List<CityDto> cityList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<CityDto>>(){}).getBody();
        model.addAttribute("cityList", cityList);
        return "retail/contents/settings/city/city";
    }

    @GetMapping("/remove")
    public String cityRemove(@RequestParam(value = "id", required = true) Integer id, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The id and the user details are concatenated straight into the query string.
        String endpoint = RETAIL_BASE_URL + "/api/retail/lookup/city/remove?id=" + id + "&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user
                .getId())));
        // The text reply is not inspected, and the user is sent back to the list either way.
        String requestStr = template.exchange(endpoint, HttpMethod.GET, null, String.class, Collections.singletonMap("id", id)).getBody();
        return "redirect:/retail/city/list";
    }

    @GetMapping("/view")
    public String cityView(Model model, @RequestParam(value = "id", required = true) Integer id){
        // RestTemplate fills {id} from the map passed to exchange.
        String endPoint = RETAIL_BASE_URL + "/api/retail/lookup/city/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user
                .getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        CityDto city = template.exchange(endPoint, HttpMethod.GET, req, CityDto.class, Collections.singletonMap("id",id)).getBody();
        model.addAttribute("city", city);
        return "retail/contents/settings/city/view";
    }

    @GetMapping("/edit")
    public String cityEdit(Model model, @RequestParam(value = "id", required = true) Integer id){
        // Edit first loads the country list, because the shared create template needs it for the
        // country choice, and only then loads the city.
        String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/country/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        List<CountryDto> countryList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<CountryDto>>() {
        }).getBody();

        model.addAttribute("countryList", countryList);


        String endPoint = RETAIL_BASE_URL+"/api/retail/lookup/city/view?id={id}";
        // The second call reuses the same user-id header, wrapped in a new HttpEntity.
        HttpEntity<String> vreq = new HttpEntity<>(header);
        CityDto city = template.exchange(endPoint, HttpMethod.GET, vreq, CityDto.class, Collections.singletonMap("id", id)).getBody();
        model.addAttribute("city",city);
        // The model now holds the city with its id, so a form that posts that id back reaches the
        // modifier branch in save.
        return "retail/contents/settings/city/create";
    }

    @GetMapping("/citylist")
    public ResponseEntity<Map<String,Object>> cityListByCId(Model model,@RequestParam(value = "countryName", required = true) String countryName){
        String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/city/citylist?countryName={countryName}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user
                .getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // Cities are selected by country name, not by id, through the {countryName} variable
        // filled from the map.
        List<CityDto> cityList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<CityDto>>(){},Collections.singletonMap("countryName", countryName)).getBody();
        Map<String,Object> resultMap = new HashMap<String,Object>();
        resultMap.put("cityList",cityList);
        // The status is always 200 here; a null body from the API still produces a map whose
        // cityList entry is null.
        return new ResponseEntity<Map<String,Object>>(resultMap,HttpStatus.OK);
    }
}
