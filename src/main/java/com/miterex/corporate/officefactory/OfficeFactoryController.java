/*
 * Serves the /office/factory endpoints and hands each request straight to OfficeFactoryService,
 * which makes all the remote calls. It adds no checks or changes of its own, so errors and empty
 * results come from the service. Save failures arrive as exceptions. The read endpoints give an
 * empty list when their call fails.
 */
package com.miterex.corporate.officefactory;

import com.miterex.corporate.settings.particularClientAddress.ParticularOfClientAddress;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "/office/factory")
public class OfficeFactoryController {

    @Autowired
    private OfficeFactoryService officeFactoryService;

    @PostMapping("/save")
    public List<OfficeFactory> save(@RequestBody OfficeFactoryWrapper officeFactoryWrapper)
    {
        return this.officeFactoryService.save(officeFactoryWrapper);
    }

    /**
     * The query parameters must be spelled customerID and groupID with capital ID, unlike
     * customerId/groupId in the updated controller. A request with a different spelling is
     * rejected as a missing parameter.
     */
    @GetMapping("/sebl/list")
    public List<OfficeFactory> list(
            @RequestParam("customerID") String customerID,
            @RequestParam("groupID") String groupId
    )
    {
        return this.officeFactoryService.seblList(customerID,groupId);
    }

    @GetMapping("/address/types")
    public List<ParticularOfClientAddress> addressTypes()
    {
       return this.officeFactoryService.addressTypes();
    }

    /**
     * gid is bound as an int, so Spring rejects a missing or non-numeric value before the service
     * is called.
     */
    @GetMapping("/list")
    public List<OfficeFactory> getGenInfoWise(@RequestParam("gid")int gid)
    {
        return this.officeFactoryService.getGenInfoWise(gid);
    }

}
