/*
 * Declares a REST controller rooted at the retail document checklist API path, with no handler
 * methods.
 */
package com.miterex.retail.lookup.documentCheckListRetail.document.CheckList;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/retail/document/checklist/")
public class DocCheckListController {



}
