/*
 * Takes a company's balance-sheet figures as request parameters and forwards them to the corporate
 * service, and fetches the balance sheets that service has stored for a company. Saving copies
 * each parameter into a BalanceSheet, links it to the company through a GeneralInfo that holds
 * only the corporate id, serialises it with JsonHandler and posts it with the signed-in user's id
 * in a user-id header. Listing is a plain GET that passes the company id on as a query value. Both
 * calls use the shared RestTemplate against the same configured base URL, and no figure is checked
 * or calculated here.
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
@RequestMapping("/corporate/balancesheetstatement")
public class BalanceSheetController {
    /**
     * Root of the corporate service, read from configuration; each endpoint path below starts with
     * a slash and is appended to it as is.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Every parameter is required, so Spring rejects the request before this body runs if one is
     * missing or a number cannot be read as a double. Totals such as total_assets and
     * total_liabilities_equity are stored as sent and are not recomputed from their parts.
     */
    @PostMapping("/save")
    public boolean save(@RequestParam("balancesheetyear") String balancesheetyear,
            @RequestParam("cash") double cash,
            @RequestParam("acreceivable") double acreceivable,
            @RequestParam("inventory") double inventory,
            @RequestParam("other_current_assets") double other_current_assets,
            @RequestParam("total_current_assets") double total_current_assets,
            @RequestParam("land_building") double land_building,
            @RequestParam("plant_machinery") double plant_machinery,
            @RequestParam("furniture_fixture") double furniture_fixture,
            @RequestParam("other_fixed_assets") double other_fixed_assets,
            @RequestParam("depreciation_for_the_year") double depreciation_for_the_year,
            @RequestParam("cumulative_depreciation") double cumulative_depreciation,
            @RequestParam("total_fixed_assets") double total_fixed_assets,
            @RequestParam("total_assets") double total_assets,
            @RequestParam("account_payable") double account_payable,
            @RequestParam("loan_payable_witing_one_year") double loan_payable_witing_one_year,
            @RequestParam("portion_term_loan_due_one_year") double portion_term_loan_due_one_year,
            @RequestParam("other_current_liabilities") double other_current_liabilities,
            @RequestParam("total_current_liabilities") double total_current_liabilities,
            @RequestParam("portion_term_loan_not_due_one_year") double portion_term_loan_not_due_one_year,
            @RequestParam("other_non_current_liabilities") double other_non_current_liabilities,
            @RequestParam("total_non_current_liabilities") double total_non_current_liabilities,
            @RequestParam("total_liabilities") double total_liabilities,
            @RequestParam("paid_up_capital") double paid_up_capital,
            @RequestParam("retained_earning_reserve") double retained_earning_reserve,
            @RequestParam("quasi_equity") double quasi_equity,
            @RequestParam("others") double others,
            @RequestParam("total_equity") double total_equity,
            @RequestParam("total_liabilities_equity") double total_liabilities_equity,
            @RequestParam("balancesheetaudited") String balancesheetaudited,
            @RequestParam("gid") String gid) {
        // Each parameter feeds exactly one setter, so a parameter added to the signature but not
        // set here would be accepted and then dropped.
        BalanceSheet balanceSheet = new BalanceSheet();
        balanceSheet.setYear(balancesheetyear);
        balanceSheet.setCash(cash);
        balanceSheet.setAcReceivable(acreceivable);
        balanceSheet.setInventory(inventory);
        balanceSheet.setOtherCurrentAssets(other_current_assets);
        balanceSheet.setTotalCurrentAssets(total_current_assets);
        balanceSheet.setLandBuilding(land_building);
        balanceSheet.setPlantMachinery(plant_machinery);
        balanceSheet.setFurnitureFixure(furniture_fixture);
        balanceSheet.setOtherFixAssets(other_fixed_assets);
        balanceSheet.setDepreciationYear(depreciation_for_the_year);
        balanceSheet.setComulativeDepreciation(cumulative_depreciation);
        balanceSheet.setTotalFixedAssets(total_fixed_assets);
        balanceSheet.setTotalAssets(total_assets);
        balanceSheet.setAccountPayable(account_payable);
        balanceSheet.setLoanPaybleOneYear(loan_payable_witing_one_year);
        balanceSheet.setPrtionTermloanDOneyear(portion_term_loan_due_one_year);
        balanceSheet.setPrtionTermLoanNDOneyear(portion_term_loan_not_due_one_year);
        balanceSheet.setOtherCurrentLiabt(other_current_liabilities);
        balanceSheet.setTotalCurrentLia(total_current_liabilities);
        balanceSheet.setOtherNonCurrentLia(other_non_current_liabilities);
        balanceSheet.setTotalNonCurrentLia(total_non_current_liabilities);
        balanceSheet.setTotalLia(total_liabilities);
        balanceSheet.setPaidUpCapital(paid_up_capital);
        balanceSheet.setRetainedEarningRes(retained_earning_reserve);
        balanceSheet.setQuasiEquity(quasi_equity);
        balanceSheet.setOthers(others);
        balanceSheet.setTotalEquity(total_equity);
        balanceSheet.setTotalLiaEquity(total_liabilities_equity);
        balanceSheet.setBalancesheetaudited(balancesheetaudited);

        // The company is referenced only by id. gid must be a decimal integer: "17" becomes 17,
        // while "abc" throws NumberFormatException before any remote call is made.
        GeneralInfo generalInfo = new GeneralInfo();
        generalInfo.setCorporateId(Integer.parseInt(gid));
        balanceSheet.setGeneralInfo(generalInfo);

        String endpoint = CORPORATE_BASE_URL + "/api/balancesheet/save";
        // The cast needs a request authenticated with a UserPrincipal, and its id becomes the
        // user-id header, so id 42 is sent as "42".
        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication()
                .getPrincipal();
        final HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        final HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(balanceSheet), header);
        // The reply body is unboxed into a primitive, so the service must answer with a JSON true
        // or false.
        boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();

        return result;
    }

    /**
     * Returns the stored balance sheets for company gid exactly as the corporate service sends
     * them. Because the request entity is null, no user-id header is sent here, unlike in save.
     */
    @GetMapping("/list")
    @ResponseBody
    public List<BalanceSheet> balanceSheetList(@RequestParam("gid") String gid) {
        // gid is passed as a URI variable so it gets encoded as a query value
        String url = CORPORATE_BASE_URL + "/api/balancesheet/list?cid={cid}";
        // The {cid} placeholder is filled by position from the trailing argument, so its name need
        // not match gid. The anonymous ParameterizedTypeReference keeps the element type at run
        // time, so the JSON array is read as BalanceSheet objects. gid is passed on unparsed.
        List<BalanceSheet> balanceSheetList = template
                .exchange(url, HttpMethod.GET, null, new ParameterizedTypeReference<List<BalanceSheet>>() {
                }, gid).getBody();
        // This is null when the service replies with an empty body.
        return balanceSheetList;
    }
}
