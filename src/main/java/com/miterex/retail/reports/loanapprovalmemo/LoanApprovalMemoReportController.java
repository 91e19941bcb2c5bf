/*
 * Registers a controller under /retail/loanapprovalmemo/report that declares no handler methods,
 * so it serves no requests.
 */
package com.miterex.retail.reports.loanapprovalmemo;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/retail/loanapprovalmemo/report")
public class LoanApprovalMemoReportController {

	
	
	
}
