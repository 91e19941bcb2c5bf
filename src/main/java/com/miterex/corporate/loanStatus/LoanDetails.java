/*
 * Renders the branch-wise loan page for the logged-in user's branch by fetching that branch's
 * LoanInfo list from the corporate service. setCurrentStatusInfoLoan then fetches each loan's case
 * life cycle by case number and lets CorporateCaseLifeCycleDao add status data. It copies the
 * category name of the last entry into currentStatus. Failures are printed and swallowed, so the
 * view name is always returned, possibly without the branchWiseLoans attribute.
 */
package com.miterex.corporate.loanStatus;

import com.miterex.base.JsonHandler;
import com.miterex.branch.Branch;
import com.miterex.corporate.report.corpCaseLifeCycle.CorporateCaseLifeCycle;
import com.miterex.corporate.report.corpCaseLifeCycle.CorporateCaseLifeCycleDao;
import com.miterex.user.User;
import com.miterex.user.UserPrincipal;
import com.miterex.user.UserService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.client.RestTemplate;

@Controller
public class LoanDetails {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @Autowired
    private UserService userService;

    @Autowired
    private CorporateCaseLifeCycleDao corporateCaseLifeCycleDao;


    @GetMapping("/branch/wise/loan")
    public String branchWiseLoan(Model model) {
        List<LoanInfo> loanInfos = new ArrayList<>();
        try {

            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            User mainUser =userService.findById(user.getId());
            Branch branch = mainUser.getBranch();
            // The branch id is appended without encoding. A user with no branch raises
            // NullPointerException here, which is caught below and leaves branchWiseLoans unset.
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/generalinfo/branch/wise/loan?branchID="+branch.getBranchId();
            loanInfos = template.exchange(endPoint,
                    HttpMethod.GET, null, new ParameterizedTypeReference<List<LoanInfo>>() {
                    }).getBody();

            // Costs one extra remote call per loan; for example, 20 loans mean 21 requests in
            // total.
            loanInfos =setCurrentStatusInfoLoan(loanInfos);

            model.addAttribute("branchWiseLoans",loanInfos);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return "corporate/contents/loanStatus/branchWiseLoans";
    }

    /**
     * Changes the given LoanInfo objects in place and returns the same list. A null list throws
     * NullPointerException out of the method, because the loop sits outside the try.
     */
    public List<LoanInfo>setCurrentStatusInfoLoan(List<LoanInfo>loanInfos){
        for (LoanInfo loanInfo : loanInfos) {
            List<CorporateCaseLifeCycle> corporateCaseLifeCycles = new ArrayList<>();
            try {

                String caseDetails = CORPORATE_BASE_URL + "/api/corporate/report/corp/case/life/cycle?caseNo={caseNo}";

                // caseNo fills the {caseNo} placeholder positionally through the varargs form of
                // exchange.
                corporateCaseLifeCycles = template.exchange(caseDetails,
                        HttpMethod.GET, null, new ParameterizedTypeReference<List<CorporateCaseLifeCycle>>() {
                        }, loanInfo.getCaseNo()).getBody();

                corporateCaseLifeCycles= corporateCaseLifeCycleDao.addCurrentStatusOfLoanById(corporateCaseLifeCycles);

                // the last life-cycle entry holds the current status
                if(corporateCaseLifeCycles.size()>0){
                    loanInfo.setCurrentStatus(corporateCaseLifeCycles.get(corporateCaseLifeCycles.size()-1).getCategoryName());
                }

            } catch (Exception e) {
                // A failure for one loan leaves only that loan's currentStatus unchanged; the loop
                // goes on to the next loan.
                e.printStackTrace();
            }

        }

        return loanInfos;
    }
}
