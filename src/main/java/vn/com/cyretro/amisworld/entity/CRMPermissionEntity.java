/*
 * Holds eleven independent boolean permission flags, each read with an is-prefixed getter and
 * written with a matching setter. It implements Serializable, so a whole set can be written and
 * read back through Java object serialization. Every flag starts false, so a flag the source never
 * sets reads false. No flag depends on or is derived from another.
 */
package vn.com.cyretro.amisworld.entity;

import java.io.Serializable;

/**
* Mô tả:       Đối tượng nhận về sau khi lấy được quyền trong CRM
*/
public class CRMPermissionEntity implements Serializable {
    /**
     * Fields start with a capital letter while the accessors follow the usual bean pattern, so
     * isAverageTimeToProcessPoolOpportunity() and setAverageTimeToProcessPoolOpportunity() reach
     * this field.
     */
    private boolean AverageTimeToProcessPoolOpportunity;
    private boolean OpportunityDashboard;
    private boolean OpportunityFromCustomerSource;
    private boolean OpportunityPoolDashboard;
    private boolean PoolOpportunityCancelReason;
    private boolean PoolOpportunityProcess;
    private boolean PoolOpportunityProportion;
    private boolean PoolOpportunityQuantityStatic;
    private boolean PoolOpportunitySellerProcess;
    private boolean PoolOpportunityUnprocessed;
    /**
     * Last of the eleven flags; adding a permission means adding a field plus a matching getter
     * and setter, as with the others.
     */
    private boolean SellProcessQuantity;


    /**
     * Each getter only returns its stored flag; none of them combines or derives permissions from
     * other flags.
     */
    public boolean isAverageTimeToProcessPoolOpportunity() {
        return AverageTimeToProcessPoolOpportunity;
    }

    public boolean isOpportunityDashboard() {
        return OpportunityDashboard;
    }

    public boolean isOpportunityFromCustomerSource() {
        return OpportunityFromCustomerSource;
    }

    public boolean isOpportunityPoolDashboard() {
        return OpportunityPoolDashboard;
    }

    public boolean isPoolOpportunityCancelReason() {
        return PoolOpportunityCancelReason;
    }

    public boolean isPoolOpportunityProcess() {
        return PoolOpportunityProcess;
    }

    public boolean isPoolOpportunityProportion() {
        return PoolOpportunityProportion;
    }

    public boolean isPoolOpportunityQuantityStatic() {
        return PoolOpportunityQuantityStatic;
    }

    public boolean isPoolOpportunitySellerProcess() {
        return PoolOpportunitySellerProcess;
    }

    public boolean isPoolOpportunityUnprocessed() {
        return PoolOpportunityUnprocessed;
    }

    public boolean isSellProcessQuantity() {
        return SellProcessQuantity;
    }

    /**
     * Each setter writes exactly one flag and leaves the other ten unchanged, so partial updates
     * are possible.
     */
    public void setAverageTimeToProcessPoolOpportunity(boolean averageTimeToProcessPoolOpportunity) {
        this.AverageTimeToProcessPoolOpportunity = averageTimeToProcessPoolOpportunity;
    }

    public void setOpportunityDashboard(boolean opportunityDashboard) {
        this.OpportunityDashboard = opportunityDashboard;
    }

    public void setOpportunityFromCustomerSource(boolean opportunityFromCustomerSource) {
        this.OpportunityFromCustomerSource = opportunityFromCustomerSource;
    }

    public void setOpportunityPoolDashboard(boolean opportunityPoolDashboard) {
        this.OpportunityPoolDashboard = opportunityPoolDashboard;
    }

    public void setPoolOpportunityCancelReason(boolean poolOpportunityCancelReason) {
        this.PoolOpportunityCancelReason = poolOpportunityCancelReason;
    }

    public void setPoolOpportunityProcess(boolean poolOpportunityProcess) {
        this.PoolOpportunityProcess = poolOpportunityProcess;
    }

    public void setPoolOpportunityProportion(boolean poolOpportunityProportion) {
        this.PoolOpportunityProportion = poolOpportunityProportion;
    }

    public void setPoolOpportunityQuantityStatic(boolean poolOpportunityQuantityStatic) {
        this.PoolOpportunityQuantityStatic = poolOpportunityQuantityStatic;
    }

    public void setPoolOpportunitySellerProcess(boolean poolOpportunitySellerProcess) {
        this.PoolOpportunitySellerProcess = poolOpportunitySellerProcess;
    }

    public void setPoolOpportunityUnprocessed(boolean poolOpportunityUnprocessed) {
        this.PoolOpportunityUnprocessed = poolOpportunityUnprocessed;
    }

    public void setSellProcessQuantity(boolean sellProcessQuantity) {
        this.SellProcessQuantity = sellProcessQuantity;
    }
}
