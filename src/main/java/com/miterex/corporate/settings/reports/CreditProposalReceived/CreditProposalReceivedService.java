/*
 * Passes the report filters unchanged to CreditProposalReceivedDao, whose class-level
 * @Transactional supplies the transaction.
 */
package com.miterex.corporate.settings.reports.CreditProposalReceived;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CreditProposalReceivedService {

    @Autowired
    private CreditProposalReceivedDao creditProposalReceivedDao;

    /**
     * The method is package-private, so only callers in this package, such as the report
     * controller, can reach it.
     */
    List<Object[]> findCorporateSummaryByDateRange(String fromDate, String toDate, String loanType, String crg, String financialType,
                                                                  String businessType, String proposalType){
        return creditProposalReceivedDao.findCorporateSummaryByDateRange(fromDate, toDate,
                loanType, crg, financialType, businessType, proposalType);
    }

}
