/*
 * Registers a controller under /retail/incomestatement/report that declares no handler methods, so
 * it serves no requests.
 */
package com.miterex.retail.reports.incomestatement;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/retail/incomestatement/report")
public class IncomeStatementReportController {

	
	
	
}
