/*
 * Drives a server-rendered page for editing branch detail rows that the corporate service holds.
 * The create handler fetches the current rows and gives them to the view twice: wrapped, for form
 * binding, and as a plain list. The update handler sends the bound rows back as JSON with the
 * caller's user id in a header. It then redirects to create, so the page reloads from the service.
 */
package com.miterex.corporate.branchSummery;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/branch/details/info")
public class BranchSummeryController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/create")
    public String branchDetailsCreate(Model model) {
        String endPoint = CORPORATE_BASE_URL + "/branch/details/info/create";
        List<BranchSummeryDetailsInfo> branchSummeryDetailsInfos = new ArrayList<>();

        try {
            // If the fetch throws, the error is printed and the page renders with the empty list
            // instead.
            branchSummeryDetailsInfos = template.exchange(endPoint,
                            HttpMethod.GET,
                            null,
                            new ParameterizedTypeReference<List<BranchSummeryDetailsInfo>>() {
                            })
                    .getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both model attributes refer to the same list, since the wrapper constructor stores the
        // reference it is given.
        model.addAttribute("branchSUMDTS", new BranchSMDetailsWrapper(branchSummeryDetailsInfos));
        model.addAttribute("brDetailsInfo", branchSummeryDetailsInfos);
        return "corporate/contents/initiation/forms/branchDetailsCT/branchDetailsCT";
    }


    @PostMapping("/update")
    public String update(@ModelAttribute BranchSMDetailsWrapper branchSMDetailsWrapper) {
        System.out.println("okkk ----- " + branchSMDetailsWrapper.getBranchSummeryDetailsInfos());
        String endpoint = CORPORATE_BASE_URL + "/api/branch/summery/info/update";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<List<String>> req = new HttpEntity(
                JsonHandler.convertToJSON(branchSMDetailsWrapper.getBranchSummeryDetailsInfos()),
                header
        );

        // The service answers with a Boolean; anything but true, including a null body, throws, so
        // the redirect happens only on success.
        Boolean res = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class
                ).getBody();
        if (!Boolean.TRUE.equals(res)) {
            throw new IllegalStateException("Branch summary update failed");
        }

        // Redirecting after the post sends the browser back to create, which fetches the rows
        // again.
        return "redirect:/branch/details/info/create";
    }

}
