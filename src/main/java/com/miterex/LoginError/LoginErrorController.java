/*
 * Handles the login failure redirect by showing the login page again with an error message under
 * the model attribute "err".
 */
package com.miterex.LoginError;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class LoginErrorController {
    @RequestMapping(value = "/loginError")
    public String error(Model model){
        model.addAttribute("err", "Please Login with correct username and password");
        return "common/login/login";
    }

}
