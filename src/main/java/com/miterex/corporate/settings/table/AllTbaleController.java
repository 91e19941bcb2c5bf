/*
 * Each of five GET paths under /corporate/table returns a fixed template name without touching the
 * model, so the view resolver renders that page with no data supplied from here.
 */
package com.miterex.corporate.settings.table;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/corporate/table")
public class AllTbaleController {
	
	
    /**
     * The create path renders the office-detail template, not a template named after the path.
     */
    @GetMapping("/create")
    public String create() {
        return "corporate/contents/table/office-detail";
    }
    
    @GetMapping("/accountinfo")
    public String account() {
        return "corporate/contents/table/account-information";
    }
    
    @GetMapping("/alied")
    public String alied() {
        return "corporate/contents/table/allied-concern";
    }
    
    
    
    @GetMapping("/facility")
    public String facility() {
        return "corporate/contents/table/facility-summary";
    }
    
    @GetMapping("/share")
    public String share() {
        return "corporate/contents/table/share-holder";
    }
    
    
}
