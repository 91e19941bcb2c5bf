/*
 * Spring MVC page controller for two lists of TaskBasic items, approved and rejected, taken from
 * the card service. Each handler sends a plain GET to an endpoint built from CARD_BASE_URL through
 * the injected RestTemplate, stores the list in the model and returns a view name.
 */
package com.miterex.cardgateway.card;

import com.miterex.base.JsonHandler;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card")
public class ApprovedRejectedController {
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL ;
    @Value("${lms.services.module.rules.api.base-url}")
    private String RULES_BASE_URL ;
    @Value("${lms.services.module.workflow.api.base-url}")
    private String WORKFLOW_API;

    @Autowired
    private RestTemplate template ;
    @Autowired
    private JsonHandler JsonHandler;

    @GetMapping("/new-cpv-approvedlist")
    public String ApprovedData(Model model)
    {
        // The null request entity sends no body and no extra headers. The anonymous
        // ParameterizedTypeReference keeps the generic type, so the JSON array is read as
        // TaskBasic elements instead of generic maps.
        String approvedListEndPoint = CARD_BASE_URL + "/api/card/new-cpv-approvedlist";

        List<TaskBasic> result = template.exchange(approvedListEndPoint,
                HttpMethod.GET,
                null,
                new ParameterizedTypeReference<List<TaskBasic>>() {}
        ).getBody();

        // The returned view reads the list under this key. If the response has no body, getBody()
        // gives null and the attribute is null.
        model.addAttribute("approvedlist",result);
        return "card/contents/approvedreject/tasks";

    }

    @GetMapping("/new-cpv-rejectedlist")
    public String RejectedData(Model model)
    {
        // This is the same fetch as the approved list but uses the rejected endpoint, the model
        // key "rejectedList" and a different view.
        String rejectedListEndPoint = CARD_BASE_URL + "/api/card/new-cpv-rejectedlist";

        List<TaskBasic> result = template.exchange(rejectedListEndPoint,
                HttpMethod.GET,
                null,
                new ParameterizedTypeReference<List<TaskBasic>>() {}
        ).getBody();

        model.addAttribute("rejectedList",result);
        return "card/contents/approvedreject/taskstwo";

    }
}
