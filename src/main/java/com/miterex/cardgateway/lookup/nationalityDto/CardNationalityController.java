/*
 * Handles the nationality settings pages by relaying each request to the card service and
 * rendering or redirecting on the reply. save and list read the UserPrincipal from the security
 * context and send its id in a user-id header via JsonHandler. save also passes user name, module
 * and client address as query parameters and posts the DTO as JSON. A null nationalityId decides
 * between create and update. edit loads one record into the create template so the same form
 * serves both cases.
 */
package com.miterex.cardgateway.lookup.nationalityDto;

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
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/setting/nationality")
public class CardNationalityController {

  @Value("${lms.services.module.card.api.base-url}")
  private String CARD_BASE_URL;

  @Autowired
  private RestTemplate template;

  @Autowired
  private JsonHandler jsonHandler;

  @GetMapping("/create")
  public String create(@ModelAttribute CardNationalityDto cardNationalityDto) {
    return "card/contents/settings/nationality/create";
  }

  @PostMapping("/create")
  public String save(CardNationalityDto cardNationalityDto, HttpServletRequest request) {
    UserPrincipal user = ((UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal());
    String endPoint = CARD_BASE_URL + "/api/card/setting/nationality/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip="
        + request.getRemoteAddr();

    // nationalityId is an Integer, so null, as from a blank form field, means a new record; any
    // value means an update.
    if (cardNationalityDto.getNationalityId() != null) {
      cardNationalityDto.setModifiedBy(String.valueOf(user.getId()));
      cardNationalityDto.setModifiedDate(new Date());
    } else {
      cardNationalityDto.setCreatedBy(Long.toString(user.getId()));
      cardNationalityDto.setCreatedDate(new Date());
    }
    HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

    if (cardNationalityDto.getNationalityId() == null) cardNationalityDto.setCreatedBy(String.valueOf(user.getId()));
    HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(cardNationalityDto), header);

    CardNationalityDto saved = this.template.exchange(endPoint, HttpMethod.POST, req, CardNationalityDto.class).getBody();

    return "redirect:/card/setting/nationality/list";
  }

  /**
   * With no method set, this mapping answers every HTTP method on /list, not only GET.
   */
  @RequestMapping("/list")
  public String nationalList(Model model) {
    String endpoint = CARD_BASE_URL + "/api/card/setting/nationality/list";
    UserPrincipal user = ((UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal());
    HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
    HttpEntity<String> req = new HttpEntity<String>(header);
    List<CardNationalityDto> list = template.exchange(endpoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<CardNationalityDto>>() {
    }).getBody();

    model.addAttribute("nationalityList", list);
    return "card/contents/settings/nationality/list";
  }

  @GetMapping("/edit")
  public String edit(Model model, @RequestParam("id") String id) {

    // id is passed as a URI variable so it is encoded and cannot add query parameters
    String endPoint = CARD_BASE_URL + "/api/card/setting/nationality/edit?id={id}";
    // This call passes no request entity, so it sends no user-id header; the id is still encoded
    // through the {id} placeholder.
    CardNationalityDto nationality = template.exchange(endPoint, HttpMethod.GET, null, CardNationalityDto.class,
        Collections.singletonMap("id", id)).getBody();

    // The single record is stored under nationalityList, the key the list page uses for the whole
    // collection, and rendered by the create template.
    model.addAttribute("nationalityList", nationality);

    return "card/contents/settings/nationality/create";

  }

}
