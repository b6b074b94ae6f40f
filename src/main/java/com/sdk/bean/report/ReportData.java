/*
 * Holds two snapshots of the same fourteen counters and identifiers, one in lastData and one in
 * curData, each a mutable bean with public fields plus getters and setters. Equality cascades
 * downward: ReportData.equals and hashCode defer to the nested beans, which compare and hash every
 * field through their getters. Nothing links the two snapshots, so either may be null and each
 * setter changes one without touching the other. The two nested classes declare identical fields
 * but are distinct types, so a LastDataBean never equals a CurDataBean even when every value
 * matches.
 */
package com.sdk.bean.report;

/**
 * 报告参数信息
 */
public class ReportData {

    /**
     * lastData : {"activeCustomers":0,"cardId":0,"collectNum":0,"companyId":0,"completeTaskNum":0,"customerShareNum":0,"departmentId":0,"followUpNum":0,"id":0,"newCustomers":0,"scanNum":0,"shareMemberNum":0,"shareNum":0,"viewNum":0}
     * curData : {"activeCustomers":0,"cardId":0,"collectNum":0,"companyId":0,"completeTaskNum":0,"customerShareNum":0,"departmentId":0,"followUpNum":0,"id":0,"newCustomers":0,"scanNum":0,"shareMemberNum":0,"shareNum":0,"viewNum":0}
     */

    public LastDataBean lastData;
    /**
     * Typed as CurDataBean, not LastDataBean, so a snapshot cannot be moved between the two slots
     * by assignment; it has to be copied field by field.
     */
    public CurDataBean curData;

    @Override
    public String toString() {
        // String concatenation prints a null snapshot as the text null and otherwise calls the
        // nested bean's own toString, so the output nests, for example ReportData(lastData=null,
        // curData=ReportData.CurDataBean(activeCustomers=0, ...)).
        return "ReportData(lastData=" + this.getLastData() + ", curData=" + this.getCurData() + ")";
    }

    public LastDataBean getLastData() {
        return this.lastData;
    }

    public CurDataBean getCurData() {
        return this.curData;
    }

    public void setLastData(final LastDataBean lastData) {
        this.lastData = lastData;
    }

    public void setCurData(final CurDataBean curData) {
        this.curData = curData;
    }

    /**
     * Accepts any ReportData, including subclasses. equals calls this on the other object, so a
     * subclass that overrides it with a narrower check can refuse equality in both directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ReportData;
    }

    @Override
    public boolean equals(final Object o) {
        // Identity shortcut: an object is always equal to itself without reading any field.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here rather than throwing.
        if (!(o instanceof ReportData)) return false;
        final ReportData other = (ReportData) o;
        // Asks the other object, not this one, so that a.equals(b) and b.equals(a) agree when b is
        // a subclass with a stricter canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$lastData = this.getLastData();
        final Object other$lastData = other.getLastData();
        // Null-safe comparison: two null snapshots count as equal, a null paired with a non-null
        // does not, and otherwise the nested bean's field-by-field equals decides.
        if (this$lastData == null ? other$lastData != null : !this$lastData.equals(other$lastData))
            return false;
        final Object this$curData = this.getCurData();
        final Object other$curData = other.getCurData();
        // Same null-safe rule for curData. Both snapshots must match, so an object with only
        // lastData set never equals one with only curData set.
        if (this$curData == null ? other$curData != null : !this$curData.equals(other$curData))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each step computes result * 59 plus the field's hash, and a null field contributes 43.
        // With both snapshots null the result is (1 * 59 + 43) * 59 + 43 = 6061. Large values wrap
        // on int overflow, which only changes the hash value.
        final int PRIME = 59;
        int result = 1;
        final Object $lastData = this.getLastData();
        // Using a fixed 43 for null keeps hashCode consistent with equals, because two objects
        // with null lastData are equal and must hash alike.
        result = result * PRIME + ($lastData == null ? 43 : $lastData.hashCode());
        final Object $curData = this.getCurData();
        result = result * PRIME + ($curData == null ? 43 : $curData.hashCode());
        return result;
    }

    /**
     * Bean for the lastData slot: four long identifiers (cardId, companyId, departmentId, id) and
     * ten int counters, all public, with getters and setters. equals and hashCode read every
     * field.
     */
    public static class LastDataBean {
        /**
         * activeCustomers : 0
         * cardId : 0
         * collectNum : 0
         * companyId : 0
         * completeTaskNum : 0
         * customerShareNum : 0
         * departmentId : 0
         * followUpNum : 0
         * id : 0
         * newCustomers : 0
         * scanNum : 0
         * shareMemberNum : 0
         * shareNum : 0
         * viewNum : 0
         */

        public int activeCustomers;
        /**
         * A long, not an int, so equals compares it as a long and hashCode folds it to 32 bits
         * before mixing it in. The same applies to companyId, departmentId and id.
         */
        public long cardId;
        public int collectNum;
        public long companyId;
        public int completeTaskNum;
        public int customerShareNum;
        public long departmentId;
        public int followUpNum;
        public long id;
        public int newCustomers;
        public int scanNum;
        public int shareMemberNum;
        public int shareNum;
        public int viewNum;

        @Override
        public String toString() {
            return "ReportData.LastDataBean(activeCustomers=" + this.getActiveCustomers() + ", cardId=" + this.getCardId() + ", collectNum=" + this.getCollectNum() + ", companyId=" + this.getCompanyId() + ", completeTaskNum=" + this.getCompleteTaskNum() + ", customerShareNum=" + this.getCustomerShareNum() + ", departmentId=" + this.getDepartmentId() + ", followUpNum=" + this.getFollowUpNum() + ", id=" + this.getId() + ", newCustomers=" + this.getNewCustomers() + ", scanNum=" + this.getScanNum() + ", shareMemberNum=" + this.getShareMemberNum() + ", shareNum=" + this.getShareNum() + ", viewNum=" + this.getViewNum() + ")";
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

        public int getScanNum() {
            return this.scanNum;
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

        public void setScanNum(final int scanNum) {
            this.scanNum = scanNum;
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
         * Accepts any LastDataBean or subclass. CurDataBean fails this test, which is why the two
         * nested types never compare equal.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof LastDataBean;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof LastDataBean)) return false;
            final LastDataBean other = (LastDataBean) o;
            // Checks the other side's canEqual so that equality stays symmetric when a subclass
            // narrows it.
            if (!other.canEqual(this)) return false;
            // Every field is a primitive, so != is exact with no null handling. The order of
            // checks only affects how soon a mismatch returns false, not the result.
            if (this.getActiveCustomers() != other.getActiveCustomers()) return false;
            if (this.getCardId() != other.getCardId()) return false;
            if (this.getCollectNum() != other.getCollectNum()) return false;
            if (this.getCompanyId() != other.getCompanyId()) return false;
            if (this.getCompleteTaskNum() != other.getCompleteTaskNum()) return false;
            if (this.getCustomerShareNum() != other.getCustomerShareNum()) return false;
            if (this.getDepartmentId() != other.getDepartmentId()) return false;
            if (this.getFollowUpNum() != other.getFollowUpNum()) return false;
            if (this.getId() != other.getId()) return false;
            if (this.getNewCustomers() != other.getNewCustomers()) return false;
            if (this.getScanNum() != other.getScanNum()) return false;
            if (this.getShareMemberNum() != other.getShareMemberNum()) return false;
            if (this.getShareNum() != other.getShareNum()) return false;
            if (this.getViewNum() != other.getViewNum()) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Mixes the fields in declaration order as result * 59 plus the value. When every
            // field is 0 each step only multiplies, so an all-zero bean hashes to 59 to the
            // fourteenth power, wrapped to int.
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getActiveCustomers();
            final long $cardId = this.getCardId();
            // Folds the long into an int by XOR-ing its high half into its low half. For cardId =
            // 4294967298 (hex 1_0000_0002), >>> 32 gives 1, XOR gives 1_0000_0003, and the int
            // cast keeps the low 32 bits, 3. This is the same value Long.hashCode returns.
            result = result * PRIME + (int) ($cardId >>> 32 ^ $cardId);
            result = result * PRIME + this.getCollectNum();
            final long $companyId = this.getCompanyId();
            result = result * PRIME + (int) ($companyId >>> 32 ^ $companyId);
            result = result * PRIME + this.getCompleteTaskNum();
            result = result * PRIME + this.getCustomerShareNum();
            final long $departmentId = this.getDepartmentId();
            result = result * PRIME + (int) ($departmentId >>> 32 ^ $departmentId);
            result = result * PRIME + this.getFollowUpNum();
            final long $id = this.getId();
            result = result * PRIME + (int) ($id >>> 32 ^ $id);
            result = result * PRIME + this.getNewCustomers();
            result = result * PRIME + this.getScanNum();
            result = result * PRIME + this.getShareMemberNum();
            result = result * PRIME + this.getShareNum();
            result = result * PRIME + this.getViewNum();
            return result;
        }
    }

    /**
     * Bean for the curData slot, with the same fields, accessors and equality rules as
     * LastDataBean. As a separate class it is not interchangeable with LastDataBean and never
     * equal to one.
     */
    public static class CurDataBean {
        /**
         * activeCustomers : 0
         * cardId : 0
         * collectNum : 0
         * companyId : 0
         * completeTaskNum : 0
         * customerShareNum : 0
         * departmentId : 0
         * followUpNum : 0
         * id : 0
         * newCustomers : 0
         * scanNum : 0
         * shareMemberNum : 0
         * shareNum : 0
         * viewNum : 0
         */

        public int activeCustomers;
        /**
         * A long like the other three identifiers here. equals compares it directly and hashCode
         * folds its two 32-bit halves together.
         */
        public long cardId;
        public int collectNum;
        public long companyId;
        public int completeTaskNum;
        public int customerShareNum;
        public long departmentId;
        public int followUpNum;
        public long id;
        public int newCustomers;
        public int scanNum;
        public int shareMemberNum;
        public int shareNum;
        public int viewNum;

        @Override
        public String toString() {
            return "ReportData.CurDataBean(activeCustomers=" + this.getActiveCustomers() + ", cardId=" + this.getCardId() + ", collectNum=" + this.getCollectNum() + ", companyId=" + this.getCompanyId() + ", completeTaskNum=" + this.getCompleteTaskNum() + ", customerShareNum=" + this.getCustomerShareNum() + ", departmentId=" + this.getDepartmentId() + ", followUpNum=" + this.getFollowUpNum() + ", id=" + this.getId() + ", newCustomers=" + this.getNewCustomers() + ", scanNum=" + this.getScanNum() + ", shareMemberNum=" + this.getShareMemberNum() + ", shareNum=" + this.getShareNum() + ", viewNum=" + this.getViewNum() + ")";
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

        public int getScanNum() {
            return this.scanNum;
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

        public void setScanNum(final int scanNum) {
            this.scanNum = scanNum;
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

        protected boolean canEqual(final Object other) {
            return other instanceof CurDataBean;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof CurDataBean)) return false;
            final CurDataBean other = (CurDataBean) o;
            // Asking the other object keeps a.equals(b) equal to b.equals(a) if a subclass narrows
            // canEqual.
            if (!other.canEqual(this)) return false;
            // Primitive comparisons of all fourteen fields. Any single difference, even in a
            // counter, makes two snapshots unequal.
            if (this.getActiveCustomers() != other.getActiveCustomers()) return false;
            if (this.getCardId() != other.getCardId()) return false;
            if (this.getCollectNum() != other.getCollectNum()) return false;
            if (this.getCompanyId() != other.getCompanyId()) return false;
            if (this.getCompleteTaskNum() != other.getCompleteTaskNum()) return false;
            if (this.getCustomerShareNum() != other.getCustomerShareNum()) return false;
            if (this.getDepartmentId() != other.getDepartmentId()) return false;
            if (this.getFollowUpNum() != other.getFollowUpNum()) return false;
            if (this.getId() != other.getId()) return false;
            if (this.getNewCustomers() != other.getNewCustomers()) return false;
            if (this.getScanNum() != other.getScanNum()) return false;
            if (this.getShareMemberNum() != other.getShareMemberNum()) return false;
            if (this.getShareNum() != other.getShareNum()) return false;
            if (this.getViewNum() != other.getViewNum()) return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getActiveCustomers();
            final long $cardId = this.getCardId();
            // Same high-half XOR fold as LastDataBean, so two beans with equal field values hash
            // to the same int regardless of class.
            result = result * PRIME + (int) ($cardId >>> 32 ^ $cardId);
            result = result * PRIME + this.getCollectNum();
            final long $companyId = this.getCompanyId();
            result = result * PRIME + (int) ($companyId >>> 32 ^ $companyId);
            result = result * PRIME + this.getCompleteTaskNum();
            result = result * PRIME + this.getCustomerShareNum();
            final long $departmentId = this.getDepartmentId();
            result = result * PRIME + (int) ($departmentId >>> 32 ^ $departmentId);
            result = result * PRIME + this.getFollowUpNum();
            final long $id = this.getId();
            result = result * PRIME + (int) ($id >>> 32 ^ $id);
            result = result * PRIME + this.getNewCustomers();
            result = result * PRIME + this.getScanNum();
            result = result * PRIME + this.getShareMemberNum();
            result = result * PRIME + this.getShareNum();
            result = result * PRIME + this.getViewNum();
            return result;
        }
    }
}
