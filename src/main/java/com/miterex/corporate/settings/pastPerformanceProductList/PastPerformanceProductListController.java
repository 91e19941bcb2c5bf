/*
 * Serves the settings pages for past-performance product types and one JSON endpoint, delegating
 * all data access to PastPerformanceProductListService. A single POST handler both inserts and
 * updates, and the service chooses which from the entity id.
 */
package com.miterex.corporate.settings.pastPerformanceProductList;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/past-performance/product")
public class PastPerformanceProductListController {
    @Autowired private PastPerformanceProductListService service;

    @GetMapping("/list")
    public String getListPage(Model model){
        // Shows every non-deleted row, including disabled ones, so they can still be edited.
        List<PastPerformanceProductList> pastPerformanceProductList = service.getNonDeletedProductTypeList();
        model.addAttribute("pastPerformanceProductList", pastPerformanceProductList);
        return "card/contents/settings/pastPerformanceProductList/list";
    }

    @GetMapping("/create")
    public String getCreatePage(Model model){
        // Adds an empty entity so the form template has an object to bind its fields to.
        model.addAttribute("pastPerformanceProductListEntity", new PastPerformanceProductList());
        return "card/contents/settings/pastPerformanceProductList/create";
    }

    @GetMapping("/edit")
    public String getEditPage(@RequestParam Long id, Model model){
        // If the service finds nothing or fails, it returns null, and the form is rendered with a
        // null entity.
        PastPerformanceProductList pastPerformanceProductListEntity = service.getSingleProductTypeEntity(id);
        model.addAttribute("pastPerformanceProductListEntity", pastPerformanceProductListEntity);
        return "card/contents/settings/pastPerformanceProductList/create";
    }

    @GetMapping("/view")
    public String getViewPage(@RequestParam Long id, Model model){
        PastPerformanceProductList pastPerformanceProductListEntity = service.getSingleProductTypeEntity(id);
        model.addAttribute("pastPerformanceProductListEntity", pastPerformanceProductListEntity);
        return "card/contents/settings/pastPerformanceProductList/view";
    }

    @GetMapping("/delete")
    public String deleteProductType(@RequestParam Long id){
        // Soft delete; the service's boolean result is ignored and the user is always sent back to
        // the list.
        service.deleteProductType(id);
        return "redirect:/past-performance/product/list";
    }

    @PostMapping("/create")
    public String createProductType(PastPerformanceProductList entity){
        // Handles both create and edit submissions: the service updates when the bound id is
        // present and inserts otherwise.
        service.createProductType(entity);
        return "redirect:/past-performance/product/list";
    }

    @GetMapping("/active-list")
    @ResponseBody
    public List<PastPerformanceProductList> getListPage(){
        return service.getActiveProductTypeList();
    }
}
