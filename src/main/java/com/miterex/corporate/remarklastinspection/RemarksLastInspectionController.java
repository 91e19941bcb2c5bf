/*
 * Exposes save and fetch endpoints for last-inspection remarks and hands both to the service,
 * which calls the corporate API.
 */
package com.miterex.corporate.remarklastinspection;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class RemarksLastInspectionController {
    @Autowired
    private RemarksLastInspectionService remarksLastInspectionService;

    @PostMapping("/remarks/last/inspection/save")
    public List<RemarksLastInspection> save(@RequestBody RemarksOfLastWrapper remarksLastInspection) {
        // Returns the list the service gets back; a failed save reaches the client as the
        // service's IllegalStateException.
        return remarksLastInspectionService.save(remarksLastInspection);
    }
    @GetMapping("/remarks/last/inspection")
    public List<RemarksLastInspection> get(@RequestParam("gid") String gid) {
      // The service catches fetch errors, so this returns an empty list when the call fails.
      return remarksLastInspectionService.get(gid);
    }
}
