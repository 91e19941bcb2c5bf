/*
 * Registers a controller under /retail/proposalformat/report with no handler methods of its own.
 */
package com.miterex.retail.reports.proposalformat;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/retail/proposalformat/report")
public class ProposalFormatController {

	
	
	
}
