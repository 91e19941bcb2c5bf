/*
 * Turns a form post of parallel stock lists into a batch of stock records and forwards that batch
 * to the corporate service. Entry i of each list describes one stock, so the lists are joined by
 * index into PropStockDto objects. Each record gets the caller's id and the current time and
 * points to one shared GeneralInfo that holds the corporate id. The batch goes out as a single
 * JSON array with a user-id header, and the service's boolean reply is returned unchanged.
 */
package com.miterex.corporate.proposedSecurity.Stock;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/corporate/proposedSecurity/stock/")
public class PropStockController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    
    @RequestMapping(value = "add", method = RequestMethod.POST)
    public @ResponseBody
    boolean addStock(@RequestParam("stockType") List<String> stockTypeList,
                     @RequestParam("stockValue") List<Double> stockValueList,
                     @RequestParam("remarks") List<String> remarksList,
                     @RequestParam("cid") Integer genInfoId) {
        List<PropStockDto> stockList = new ArrayList<>();

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal() ;

        // Only the corporate id is set here and the other GeneralInfo fields keep their defaults;
        // this single instance is shared by every record in the batch.
        GeneralInfo generalInfo = new GeneralInfo();
        generalInfo.setCorporateId( genInfoId );

        // The loop length comes from stockTypeList, so remarksList and stockValueList need at
        // least as many entries. For example, three types with two remarks throws
        // IndexOutOfBoundsException at i = 2, and any extra entries in the other lists are
        // ignored.
        for(int i=0; i < stockTypeList.size(); i++){
            PropStockDto stock = new PropStockDto();
            stock.setCreatedBy(Long.toString(user.getId()));
            stock.setCreatedDate(new Date());
            stock.setStockType(stockTypeList.get(i));
            stock.setRemarks(remarksList.get(i));
            stock.setStockValue(stockValueList.get(i));
            stock.setGeneralInfo(generalInfo);
            stockList.add(stock);
        }

        HttpHeaders header = JsonHandler.setHeader( Collections.singletonMap("user-id", String.valueOf(user.getId())) );
        HttpEntity<String> req = new HttpEntity<>( JsonHandler.convertToJSON( stockList ), header);
        boolean send = template.exchange(CORPORATE_BASE_URL + "/api/corporate/proposedSecurity/stock/add", HttpMethod.POST, req, Boolean.class).getBody();

        return send;
    }
}
