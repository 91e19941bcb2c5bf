/*
 * Binds /remarks/entity as a REST controller but declares no handler methods.
 */
package com.miterex.corporate.remarks;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/remarks/entity")
public class RemarksEntityController {

}
