/*
 * Serves the salaried-person checklist settings pages by calling a remote card service and
 * rendering or redirecting on the result. The list and save calls send the current user's id in a
 * "user-id" header built with static JsonHandler methods. Edit and view both load a single record
 * through the shared getDtoByApi, which sends no request entity and so no headers. Save inserts or
 * updates depending on whether the DTO has an id, and then redirects back to the list.
 */
package com.miterex.cardgateway.lookup.checkListSalariedPerson;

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
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/setting/checklist/salaried/person")
public class CheckListSalariedPersonController {

    @Autowired
    private RestTemplate template;

    /**
     * The base URL of the card service; each endpoint below appends its path to it.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @GetMapping("/list")
    public String geSalPerChecListPage(Model model) {
        String endpoint = CARD_BASE_URL + "/api/card/salaried/person/checklist";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The ParameterizedTypeReference subclass keeps the List<CheckListSalariedPersonDto> type,
        // so each array element is converted into a DTO.
        ResponseEntity<List<CheckListSalariedPersonDto>> res = template.exchange(endpoint,
                                    HttpMethod.GET, req,
                                    new ParameterizedTypeReference<List<CheckListSalariedPersonDto>>() {
                                    });
        List<CheckListSalariedPersonDto> list = res.getBody();
        model.addAttribute("salPerCheckList", list);
        return "card/contents/settings/checkListForSalariedPerson/checkListSalPer";
    }

    @GetMapping("/create")
    public String getCreatePage(@ModelAttribute CheckListSalariedPersonDto dto) {

        return "card/contents/settings/checkListForSalariedPerson/createCheckListSalPer";
    }

    @PostMapping("/create")
    public String createSector(CheckListSalariedPersonDto dto, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        //creating end point
        String apiName = "/api/card/salaried/person/save";
        // The query parameters here are named username and systemIp; the values are concatenated
        // without encoding.
        String usernameParam = "username=" + user.getUsername();
        String moduleParam = "moduleName=" + user.getModule();
        String systemIpParam = "systemIp=" + request.getRemoteAddr();
        String endPoint = CARD_BASE_URL + apiName + "?" + usernameParam + "&" + moduleParam + "&" + systemIpParam;

        // A non-null id marks an existing record, so only the modified fields are stamped; a new
        // record gets only the created fields.
        if (dto.getId() != null) {
            dto.setModifiedBy(String.valueOf(user.getId()));
            dto.setModifiedDate(new Date());
        } else {
            dto.setCreatedBy(String.valueOf(user.getId()));
            dto.setCreatedDate(new Date());
        }
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(dto), header);
        ResponseEntity<CheckListSalariedPersonDto> res = template.exchange(endPoint, HttpMethod.POST, req,CheckListSalariedPersonDto.class);
        CheckListSalariedPersonDto savedOrUpdatedDto = res.getBody();
        return "redirect:/card/setting/checklist/salaried/person/list";
    }


    @GetMapping("/edit")
    public String editPage(@RequestParam("id") String id, Model model) {
        // Edit and view use the same attribute name, so the create form template and the view
        // template read the record the same way.
        model.addAttribute("checkListSalPerViewEdit", getDtoByApi(id));
        return "card/contents/settings/checkListForSalariedPerson/createCheckListSalPer";
    }

    @GetMapping("/view")
    public String getViewPage(@RequestParam("id") String id, Model model) {
        model.addAttribute("checkListSalPerViewEdit", getDtoByApi(id));
        return "card/contents/settings/checkListForSalariedPerson/viewCheckListSalPer";
    }

    /**
     * Long.valueOf rejects a non-numeric id with NumberFormatException before any request is made;
     * "12" fills {id} to give .../salaried/person/12. The null request entity means this call,
     * unlike list and save, sends no user-id header.
     */
    private CheckListSalariedPersonDto getDtoByApi(String id) {
        String api = "/api/card/salaried/person/{id}";
        String endPoint = CARD_BASE_URL + api;
        ResponseEntity<CheckListSalariedPersonDto> res = template.exchange(endPoint, HttpMethod.GET, null,
                                CheckListSalariedPersonDto.class, Collections.singletonMap("id", Long.valueOf(id)));
        return res.getBody();
    }
}
