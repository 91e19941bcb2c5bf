/*
 * Serves Spring Boot's /error route by returning the view name corporate/error/error for every
 * error, and reports the same path through getErrorPath.
 */
package com.miterex.corporate.error;

import javax.servlet.http.HttpServletRequest;

import org.springframework.boot.autoconfigure.web.ErrorController;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class MyErrorController implements ErrorController {

    private static final String PATH = "corporate/error/error";

    @Override
    public String getErrorPath() {
        return PATH;
    }

    @RequestMapping("/error")
    public String handleError(HttpServletRequest request) {
        request.getAttribute("javax.servlet.error.status_code");

        return PATH;
    }
}
