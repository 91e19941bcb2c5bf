/*
 * Receives a company's precomputed financial indicators as request parameters and posts them to
 * the corporate service, and lists the indicators stored for a company. Saving fills a
 * FinancialIndicator and links it to the company through a GeneralInfo that carries only the
 * parsed corporate id. It then sends the object as JSON with the signed-in user's id in a user-id
 * header. Listing forwards the company id as a query value and returns the service's reply
 * unchanged.
 */
package com.miterex.corporate.financialstatement;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/corporate/financialindicator")
public class FinancialIndicatorController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    /**
     * All parameters are required, and the ratios are stored exactly as sent. Nothing here derives
     * them from balance-sheet figures, so the client has to compute them first.
     */
    @PostMapping("/save")
    public boolean save(@RequestParam("working_capital") double working_capital,
            @RequestParam("current_ratio") double current_ratio,
            @RequestParam("quick_ratio") double quick_ratio,
            @RequestParam("debt_service_coverage") double debt_service_coverage,
            @RequestParam("gross_profit_margin") double gross_profit_margin,
            @RequestParam("net_profit_margin") double net_profit_margin,
            @RequestParam("return_on_quity") double return_on_quity,
            @RequestParam("return_on_assets") double return_on_assets,
            @RequestParam("inventory_turnover_days") double inventory_turnover_days,
            @RequestParam("average_collection_period_days") double average_collection_period_days,
            @RequestParam("payable_turnover_days") double payable_turnover_days,
            @RequestParam("financialindicatoryear") String year,
            @RequestParam("financialindicatoraudited") String audited,
            @RequestParam("gid") String gid) {
        FinancialIndicator financialIndicator = new FinancialIndicator();
        financialIndicator.setWorkingCapital(working_capital);
        financialIndicator.setCurrentRatio(current_ratio);
        financialIndicator.setQuickRatio(quick_ratio);
        financialIndicator.setDebtServiceCov(debt_service_coverage);
        financialIndicator.setGrossProfitMar(gross_profit_margin);

        financialIndicator.setNetProfitMar(net_profit_margin);
        financialIndicator.setRetrnEquity(return_on_quity);
        financialIndicator.setRetrnAssets(return_on_assets);
        financialIndicator.setInventoryRurnoverDays(inventory_turnover_days);
        financialIndicator.setAvgCollPeriodDays(average_collection_period_days);

        financialIndicator.setPayblTurnOverDays(payable_turnover_days);
        // Year and audited status stay as free strings, and no format or allowed value is checked.
        financialIndicator.setYear(year);
        financialIndicator.setAuditedStatus(audited);
        // gid must parse as an int: "8" gives corporate id 8, while a blank or non-numeric value
        // throws NumberFormatException and nothing is posted.
        GeneralInfo generalInfo = new GeneralInfo();
        generalInfo.setCorporateId(Integer.parseInt(gid));
        financialIndicator.setGeneralInfo(generalInfo);

        String endpoint = CORPORATE_BASE_URL + "/api/financialindicator/save";
        // Needs an authenticated request whose principal is a UserPrincipal; otherwise the cast
        // fails before the remote call.
        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication()
                .getPrincipal();
        final HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        final HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(financialIndicator), header);
        // booleanValue() needs a non-null reply body, so the service must answer with a JSON
        // boolean, and that value becomes this request's result.
        boolean saved = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody().booleanValue();

        return saved;
    }

    @GetMapping("/list")
    @ResponseBody
    public List<FinancialIndicator> financialIndicatorList(@RequestParam("gid") String gid) {
        // gid is passed as a URI variable so it gets encoded as a query value
        String url = CORPORATE_BASE_URL + "/api/financialindicator/list?cid={cid}";
        // The {cid} placeholder takes gid by position, and no header is sent. The element type
        // kept by the ParameterizedTypeReference lets the JSON array map to FinancialIndicator
        // objects.
        List<FinancialIndicator> financialIndicatorList = template
                .exchange(url, HttpMethod.GET, null, new ParameterizedTypeReference<List<FinancialIndicator>>() {
                }, gid).getBody();

        // This is null when the service replies with no body.
        return financialIndicatorList;
    }

}
