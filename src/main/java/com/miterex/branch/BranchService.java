/*
 * Passes branch lookups through to the DAO, and chooses between insert and update by whether the
 * branch already has an id.
 */
package com.miterex.branch;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("branchService")
public class BranchService
{
	@Autowired
	private BranchDao branchDao;

	public List<Branch> getList() {
		return branchDao.getList();
	}
	public Branch findById(int branchId) {
		return branchDao.findById(branchId);
	}
	public Branch findBranchByBranchCode(String branchCode)
	{
		return branchDao.findBranchByBranchCode(branchCode);
	}
	/**
	 * A null id means a new branch, saved with createdBy; otherwise the branch is updated with
	 * modifiedBy. Both paths force enabled to true, and any DAO exception is rethrown wrapped in
	 * RuntimeException.
	 */
	public void saveOrUpdate(Branch branch, String userName)
	{
		try
		{
			if (branch.getBranchId() == null)
			{
				branch.setEnabled(true);
				branch.setCreatedBy(userName);
				branchDao.save(branch);
			}
			else
			{
				branch.setEnabled(true);
				branch.setModifiedBy(userName);
				branchDao.update(branch);
			}
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}
	public Branch getBranchById(String id)
	{
		return branchDao.getBranchById(id);
	}

	public List<Branch> getBranchList() {
		return branchDao.getBranchList();
	}

}
