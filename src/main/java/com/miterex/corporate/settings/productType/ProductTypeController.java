/*
 * Serves server-rendered pages to list, create, edit, view and soft-delete product types, and
 * passes all data access to ProductTypeService. The create and edit pages share one template,
 * which is told apart by whether the bound entity has an id. One JSON endpoint returns the
 * enabled, non-deleted types ordered by name.
 */
package com.miterex.corporate.settings.productType;

import java.util.Comparator;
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
@RequestMapping("/product-type")
public class ProductTypeController {

    @Autowired
    private ProductTypeService service;

    @GetMapping("/list")
    public String getListPage(Model model){
        List<ProductType> productTypeList = service.getNonDeletedProductTypeList();
        model.addAttribute("productTypeList", productTypeList);
        return "card/contents/settings/productType/list";
    }

    @GetMapping("/create")
    public String getCreatePage(Model model){
        // The id stays null, so when this form is posted back the service inserts a new row
        // instead of updating one.
        model.addAttribute("productTypeEntity", new ProductType());
        return "card/contents/settings/productType/create";
    }

    @GetMapping("/edit")
    public String getEditPage(@RequestParam Long id, Model model){
        // This is null when the id is unknown or the lookup throws, and the template then receives
        // a null entity.
        ProductType productTypeEntity = service.getSingleProductTypeEntity(id);
        model.addAttribute("productTypeEntity", productTypeEntity);
        return "card/contents/settings/productType/create";
    }

    @GetMapping("/view")
    public String getViewPage(@RequestParam Long id, Model model){
        ProductType productTypeEntity = service.getSingleProductTypeEntity(id);
        model.addAttribute("productTypeEntity", productTypeEntity);
        return "card/contents/settings/productType/view";
    }

    /**
     * A plain GET link triggers the delete, which only flags the row as deleted, so it drops out
     * of the list page but stays in the table.
     */
    @GetMapping("/delete")
    public String deleteProductType(@RequestParam Long id){
        service.deleteProductType(id);
        return "redirect:/product-type/list";
    }

    /**
     * Posted form fields bind onto a new ProductType, and a posted id turns the save into an
     * update. The service's boolean result is not checked, so the redirect happens either way.
     */
    @PostMapping("/create")
    public String createProductType(ProductType entity){
        service.createProductType(entity);
        return "redirect:/product-type/list";
    }

    @GetMapping("/active-list")
    @ResponseBody
    public List<ProductType> getListPage(){
        List<ProductType> productTypes = service.getActiveProductTypeList();
        // The service returns null when its queries throw, and that null is returned as the
        // response body.
        if(productTypes != null){
            // The case-insensitive order puts "apple" before "Banana", whereas natural String
            // order would put "Banana" first.
            productTypes.sort(Comparator.comparing(ProductType::getProductTypeName, String.CASE_INSENSITIVE_ORDER));
        }
        return productTypes;
    }
}
