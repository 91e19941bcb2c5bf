/*
 * Exposes three HTTP endpoints under /corporate/termloanliabilities, each handing its input
 * straight to TermLoanService: a GET that lists liabilities from the SEBL service by customerId,
 * groupId and ptrans_dt, a POST that saves a wrapped list, and a GET that lists by gid. Each
 * returns whatever list the service yields, which is empty when the remote call throws.
 */
package com.miterex.corporate.termloanliabilities;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/corporate/termloanliabilities")
public class TermLoanLiabilitiesController {

    @Autowired
    private TermLoanService termLoanService;

    @GetMapping("/sebl/list")
    public List<TermLoanLiabilities> seblList(@RequestParam("customerId") String customerId,
                                              @RequestParam("groupId") String groupId,
                                              @RequestParam("ptrans_dt") String ptrans_dt ){
        return termLoanService
                .seblList(customerId, groupId, ptrans_dt);
    }

    @PostMapping("/save")
    public List<TermLoanLiabilities> save(@RequestBody TermLoanLiabilityWrapper wrapper){
        return termLoanService.save(wrapper);
    }

    /**
     * gid binds as an int, so Spring rejects a missing or non-numeric value before the service is
     * reached.
     */
    @GetMapping("/getGenInfoWise")
	public List<TermLoanLiabilities> list(@RequestParam("gid") int gid) {
        System.out.println("gid ; "+gid);
		return termLoanService.list(gid);
	}
}
