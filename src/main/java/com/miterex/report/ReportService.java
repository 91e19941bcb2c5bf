/*
 * Passes every call straight to ReportDao and returns its result unchanged, so saving, listing and
 * name lookups behave exactly as the DAO's methods do, including their printed and swallowed
 * errors.
 */
package com.miterex.report;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReportService {

    @Autowired
    private ReportDao reportDao;

    public boolean saveReport(ReportInfo reportInfo) {
        return reportDao.saveReportInfo(reportInfo);
    }

    public List<ReportInfo> getReportListByCardId(String cardId) {
        return reportDao.getReportListByCardId(cardId);
    }

    public List<CaseLifeCycleDto> addUserNameInListById(List<CaseLifeCycleDto> dtos) {
        return reportDao.addUserNameInListById(dtos);
    }

	public Map<String, Map<String, Map<String, Integer>>> branchNameByID(Map<String, Map<String, Map<String, Integer>>> map) {
		return reportDao.branchNameByID(map);
	}
}
