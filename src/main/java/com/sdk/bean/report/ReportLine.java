/*
 * Flat record of one report row, carrying the counters and identifiers found in ReportData's
 * snapshots except that scanNum is absent and a long createOn is present. The fields are public
 * and also exposed through getters and setters. equals and hashCode cover all fourteen fields
 * through the getters, so two rows are equal only when every counter, identifier and createOn
 * match.
 */
package com.sdk.bean.report;

/**
 * 报告数据
 */
public class ReportLine {
    /**
     * activeCustomers : 0
     * cardId : 0
     * collectNum : 0
     * companyId : 0
     * completeTaskNum : 0
     * createOn : 0
     * customerShareNum : 0
     * departmentId : 0
     * followUpNum : 0
     * id : 0
     * newCustomers : 0
     * shareMemberNum : 0
     * shareNum : 0
     * viewNum : 0
     */

    public int activeCustomers;
    public long cardId;
    public int collectNum;
    public long companyId;
    public int completeTaskNum;
    /**
     * A long that takes part in equals and hashCode like the identifiers, so rows differing only
     * in this value are distinct objects to any hash-based collection.
     */
    public long createOn;
    public int customerShareNum;
    public long departmentId;
    public int followUpNum;
    public long id;
    public int newCustomers;
    public int shareMemberNum;
    public int shareNum;
    public int viewNum;

    @Override
    public String toString() {
        // Concatenation prints every field in declaration order, including createOn as a raw long.
        return "ReportLine(activeCustomers=" + this.getActiveCustomers() + ", cardId=" + this.getCardId() + ", collectNum=" + this.getCollectNum() + ", companyId=" + this.getCompanyId() + ", completeTaskNum=" + this.getCompleteTaskNum() + ", createOn=" + this.getCreateOn() + ", customerShareNum=" + this.getCustomerShareNum() + ", departmentId=" + this.getDepartmentId() + ", followUpNum=" + this.getFollowUpNum() + ", id=" + this.getId() + ", newCustomers=" + this.getNewCustomers() + ", shareMemberNum=" + this.getShareMemberNum() + ", shareNum=" + this.getShareNum() + ", viewNum=" + this.getViewNum() + ")";
    }

    public int getActiveCustomers() {
        return this.activeCustomers;
    }

    public long getCardId() {
        return this.cardId;
    }

    public int getCollectNum() {
        return this.collectNum;
    }

    public long getCompanyId() {
        return this.companyId;
    }

    public int getCompleteTaskNum() {
        return this.completeTaskNum;
    }

    public long getCreateOn() {
        return this.createOn;
    }

    public int getCustomerShareNum() {
        return this.customerShareNum;
    }

    public long getDepartmentId() {
        return this.departmentId;
    }

    public int getFollowUpNum() {
        return this.followUpNum;
    }

    public long getId() {
        return this.id;
    }

    public int getNewCustomers() {
        return this.newCustomers;
    }

    public int getShareMemberNum() {
        return this.shareMemberNum;
    }

    public int getShareNum() {
        return this.shareNum;
    }

    public int getViewNum() {
        return this.viewNum;
    }

    public void setActiveCustomers(final int activeCustomers) {
        this.activeCustomers = activeCustomers;
    }

    public void setCardId(final long cardId) {
        this.cardId = cardId;
    }

    public void setCollectNum(final int collectNum) {
        this.collectNum = collectNum;
    }

    public void setCompanyId(final long companyId) {
        this.companyId = companyId;
    }

    public void setCompleteTaskNum(final int completeTaskNum) {
        this.completeTaskNum = completeTaskNum;
    }

    public void setCreateOn(final long createOn) {
        this.createOn = createOn;
    }

    public void setCustomerShareNum(final int customerShareNum) {
        this.customerShareNum = customerShareNum;
    }

    public void setDepartmentId(final long departmentId) {
        this.departmentId = departmentId;
    }

    public void setFollowUpNum(final int followUpNum) {
        this.followUpNum = followUpNum;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public void setNewCustomers(final int newCustomers) {
        this.newCustomers = newCustomers;
    }

    public void setShareMemberNum(final int shareMemberNum) {
        this.shareMemberNum = shareMemberNum;
    }

    public void setShareNum(final int shareNum) {
        this.shareNum = shareNum;
    }

    public void setViewNum(final int viewNum) {
        this.viewNum = viewNum;
    }

    /**
     * Accepts any ReportLine or subclass; equals calls it on the other object to keep equality
     * symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ReportLine;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ReportLine)) return false;
        final ReportLine other = (ReportLine) o;
        // Rejects a subclass instance whose overridden canEqual refuses a plain ReportLine, so
        // that b.equals(a) agrees with a.equals(b).
        if (!other.canEqual(this)) return false;
        if (this.getActiveCustomers() != other.getActiveCustomers()) return false;
        if (this.getCardId() != other.getCardId()) return false;
        if (this.getCollectNum() != other.getCollectNum()) return false;
        if (this.getCompanyId() != other.getCompanyId()) return false;
        if (this.getCompleteTaskNum() != other.getCompleteTaskNum()) return false;
        // createOn is compared like the counters, so two rows with identical counts but different
        // createOn values are not equal.
        if (this.getCreateOn() != other.getCreateOn()) return false;
        if (this.getCustomerShareNum() != other.getCustomerShareNum()) return false;
        if (this.getDepartmentId() != other.getDepartmentId()) return false;
        if (this.getFollowUpNum() != other.getFollowUpNum()) return false;
        if (this.getId() != other.getId()) return false;
        if (this.getNewCustomers() != other.getNewCustomers()) return false;
        if (this.getShareMemberNum() != other.getShareMemberNum()) return false;
        if (this.getShareNum() != other.getShareNum()) return false;
        if (this.getViewNum() != other.getViewNum()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Five long fields (cardId, companyId, createOn, departmentId, id) are folded to int
        // before mixing, and the nine ints are added directly after multiplying by 59. The field
        // order must match between runs for hashes to agree, and overflow simply wraps.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getActiveCustomers();
        final long $cardId = this.getCardId();
        result = result * PRIME + (int) ($cardId >>> 32 ^ $cardId);
        result = result * PRIME + this.getCollectNum();
        final long $companyId = this.getCompanyId();
        result = result * PRIME + (int) ($companyId >>> 32 ^ $companyId);
        result = result * PRIME + this.getCompleteTaskNum();
        final long $createOn = this.getCreateOn();
        // Fold example: createOn = 4294967296 (hex 1_0000_0000) gives 1 after >>> 32, XOR gives
        // 1_0000_0001, and the int cast keeps 1.
        result = result * PRIME + (int) ($createOn >>> 32 ^ $createOn);
        result = result * PRIME + this.getCustomerShareNum();
        final long $departmentId = this.getDepartmentId();
        result = result * PRIME + (int) ($departmentId >>> 32 ^ $departmentId);
        result = result * PRIME + this.getFollowUpNum();
        final long $id = this.getId();
        result = result * PRIME + (int) ($id >>> 32 ^ $id);
        result = result * PRIME + this.getNewCustomers();
        result = result * PRIME + this.getShareMemberNum();
        result = result * PRIME + this.getShareNum();
        result = result * PRIME + this.getViewNum();
        return result;
    }
}
