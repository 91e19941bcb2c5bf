/*
 * Serves the settings page by mapping GET /settings/view to a view name that the template engine
 * renders.
 */
package com.miterex.common.settings;

import com.miterex.base.JsonHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping(path = "/settings")
public class settingsController {

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler JsonHandler;

    @GetMapping("/view")
    public String view(){
        // This is a view path resolved by the template engine, not a response body, because the
        // class is a plain @Controller.
        return "card/contents/common/settings/settings";
    }

}
