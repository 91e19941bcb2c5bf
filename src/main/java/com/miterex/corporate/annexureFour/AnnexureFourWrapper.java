/*
 * Carries a batch of annexure four records together with ids to delete and two cycle-date strings
 * as plain text. It is marked deprecated, so the compiler warns at each use. Three constructors
 * allow building from the list alone, from all four values, or empty followed by setters.
 */
package com.miterex.corporate.annexureFour;

import java.beans.ConstructorProperties;
import java.util.List;

@Deprecated
public class AnnexureFourWrapper   {
    private List<AnnexureFour> annexureFourList;
    /**
     * Ids are held as a list, so duplicates are kept and order is preserved as given.
     */
    private List<Long> toBeDeletedIds;
    private String presentYearCycleDate;
     private String projectedYearCycleDate;

    /**
     * Only the list is set. The delete ids and both dates stay null.
     */
    public AnnexureFourWrapper(List<AnnexureFour> annexureFourList) {
        this.annexureFourList = annexureFourList;

    }

    public List<AnnexureFour> getAnnexureFourList() {
        return this.annexureFourList;
    }
    public List<Long> getToBeDeletedIds() {
        return this.toBeDeletedIds;
    }
    public String getPresentYearCycleDate() {
        return this.presentYearCycleDate;
    }
    public String getProjectedYearCycleDate() {
        return this.projectedYearCycleDate;
    }
    public void setAnnexureFourList(List<AnnexureFour> annexureFourList) {
        this.annexureFourList = annexureFourList;
    }
    public void setToBeDeletedIds(List<Long> toBeDeletedIds) {
        this.toBeDeletedIds = toBeDeletedIds;
    }
    public void setPresentYearCycleDate(String presentYearCycleDate) {
        this.presentYearCycleDate = presentYearCycleDate;
    }
    public void setProjectedYearCycleDate(String projectedYearCycleDate) {
        this.projectedYearCycleDate = projectedYearCycleDate;
    }
    /**
     * The names must match the parameter order, so libraries that read this annotation, such as
     * Jackson, can bind JSON properties by name through this constructor.
     */
    @ConstructorProperties({ "annexureFourList", "toBeDeletedIds", "presentYearCycleDate", "projectedYearCycleDate" })
    public AnnexureFourWrapper(List<AnnexureFour> annexureFourList, List<Long> toBeDeletedIds, String presentYearCycleDate,
            String projectedYearCycleDate) {
       
        this.annexureFourList = annexureFourList;
        this.toBeDeletedIds = toBeDeletedIds;
        this.presentYearCycleDate = presentYearCycleDate;
        this.projectedYearCycleDate = projectedYearCycleDate;
    }
    /**
     * Leaves every field null, for frameworks that create the object first and then call the
     * setters.
     */
    public AnnexureFourWrapper() {
    }

  
    

}
