/*
 * Serves the club member pages of the retail settings screens by passing each browser request on
 * to a separate retail API over HTTP and rendering the answer in a view. Every handler reads the
 * logged-in UserPrincipal from the Spring Security context and sends its id in a user-id header
 * built by JsonHandler. Save and remove also put the user name, module and caller IP into the
 * query string, then redirect to the list page. Create and edit share one form view, and edit
 * fills it from the API's view endpoint.
 */
package com.miterex.retail.lookup.clubMember;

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
@RequestMapping("/retail/club_member")
public class ClubMemberController {

    /**
     * Root address of the retail API, injected from configuration. Each endpoint path below begins
     * with a slash and is joined to it by plain string concatenation, so a trailing slash here
     * would give a double slash.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    /**
     * Renders the same form view that edit uses, but without loading any record or adding a
     * clubMembers attribute.
     */
    @GetMapping("/create")
    public String create() {
        return "card/contents/settings/clubMember/create";
    }

    /**
     * Binds the posted form fields onto a ClubMemberDto by property name and sends it as JSON to
     * one save endpoint, which is used for both new and existing records.
     */
    @PostMapping("/create")
    public String save(ClubMemberDto clubMemberDto, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = RETAIL_BASE_URL + "/api/retail/settings/club_member/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" +  request.getRemoteAddr();

        // A non-null clubMemberId marks an existing record, so only the modified audit fields are
        // stamped with the user's id as text and the current time. A post without a clubMemberId
        // field leaves it null, which takes the created branch instead.
        if (clubMemberDto.getClubMemberId() != null) {
            clubMemberDto.setModifiedBy(String.valueOf(user.getId()));
            clubMemberDto.setModifiedDate(new Date());
        } else {
            clubMemberDto.setCreatedBy(String.valueOf(user.getId()));
            clubMemberDto.setCreatedDate(new Date());
        }
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        if (clubMemberDto.getClubMemberId() == null) {
            clubMemberDto.setCreatedBy(String.valueOf(user.getId()));
            clubMemberDto.setCreatedBy(String.valueOf(user.getId()));
            clubMemberDto.setCreatedDate(new Date());
        }

        // convertToJSON serialises the DTO with the audit fields already set, so the stamping
        // above must happen before this line.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(clubMemberDto), header);
        ClubMemberDto loanType = template.exchange(entryPoint, HttpMethod.POST, req, ClubMemberDto.class).getBody();
        // Redirects instead of rendering, so the list is reloaded from the API and a browser
        // refresh does not post the form again.
        return "redirect:/retail/club_member/list";

    }

    /**
     * ParameterizedTypeReference keeps the List element type at runtime. Without it, type erasure
     * would leave RestTemplate unable to build ClubMemberDto elements.
     */
    @GetMapping("/list")
    public String loanTypeList(Model model) {
        String entryPoint = RETAIL_BASE_URL + "/api/retail/settings/club_member/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        List<ClubMemberDto> clubMemberDtoList = template.exchange(entryPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<ClubMemberDto>>() {
                }).getBody();
        // The API body is stored under clubMembersList as received, so an empty response reaches
        // the view as null.
        model.addAttribute("clubMembersList", clubMemberDtoList);
        return "card/contents/settings/clubMember/club";
    }


    /**
     * RestTemplate fills the {clubMemberId} placeholder from the map passed to exchange and
     * encodes the value. For example, id 7 becomes .../view?id=7.
     */
    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "clubMemberId", required = true) Integer clubMemberId) {
        String endPoint = RETAIL_BASE_URL + "/api/retail/settings/club_member/view?id={clubMemberId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        ClubMemberDto clubMember = template.exchange(endPoint, HttpMethod.GET, req,
                ClubMemberDto.class, Collections.singletonMap("clubMemberId", clubMemberId)).getBody();
        model.addAttribute("clubMembers", clubMember);
        return "card/contents/settings/clubMember/view";

    }

    /**
     * Loads the same record as view but renders the create form. If that form sends the id back,
     * save takes its modified branch.
     */
    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "clubMemberId", required = true) Integer clubMemberId) {
        String endPoint = RETAIL_BASE_URL + "/api/retail/settings/club_member/view?id={clubMemberId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        ClubMemberDto clubMemberDto = template.exchange(endPoint, HttpMethod.GET, req,
                ClubMemberDto.class, Collections.singletonMap("clubMemberId", clubMemberId)).getBody();
        model.addAttribute("clubMembers", clubMemberDto);
        return "card/contents/settings/clubMember/create";

    }

    /**
     * Deletes through a GET request to the API's remove endpoint, with the id and the user's name,
     * id, module and IP in the query string. The browser is then sent back to the list.
     */
    @GetMapping("/remove")
    public String remove(@RequestParam(value = "clubMemberId", required = true) Integer clubMemberId,
                         HttpServletRequest request) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endPoint = RETAIL_BASE_URL + "/api/retail/settings/club_member/remove?id=" + clubMemberId + "&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        template.exchange(endPoint, HttpMethod.GET, req,
                String.class, Collections.singletonMap("clubMemberId", clubMemberId));
        return "redirect:/retail/club_member/list";
    }

}
