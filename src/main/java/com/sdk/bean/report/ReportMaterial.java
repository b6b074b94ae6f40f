/*
 * Mutable record of counters and text fields, with ten int fields and four String fields, all
 * public and also reachable through getters and setters. equals compares the ints first and then
 * the Strings null-safely. hashCode mixes the same fields in that same order, using 43 for any
 * null String, so equal objects always hash alike.
 */
package com.sdk.bean.report;

/**
 * 资料分析
 */

public class ReportMaterial {

    /**
     * May be null, as may the other three Strings. Two nulls count as equal in equals, and a null
     * adds 43 in hashCode.
     */
    public String categoryName;
    public int code;
    /**
     * Declared int here, whereas ReportData and ReportLine declare companyId and id as long, so
     * values read from those types must be narrowed to store them here.
     */
    public int companyId;
    public int customers;
    public int family;
    /**
     * An int like companyId; equals and hashCode use it directly, with no long folding.
     */
    public int id;
    public int materialCategory;
    public int materialId;
    public int materialNum;
    public int shareNum;
    public int viewNum;
    /**
     * A String left null until set. toString prints null as the text null rather than throwing.
     */
    public String materialCover;
    public String materialTitle;
    public String materialTypeName;

    @Override
    public String toString() {
        // Concatenation tolerates null Strings, printing them as null, so toString works on a
        // freshly constructed object.
        return "ReportMaterial(categoryName=" + this.getCategoryName() + ", code=" + this.getCode() + ", companyId=" + this.getCompanyId() + ", customers=" + this.getCustomers() + ", family=" + this.getFamily() + ", id=" + this.getId() + ", materialCategory=" + this.getMaterialCategory() + ", materialId=" + this.getMaterialId() + ", materialNum=" + this.getMaterialNum() + ", shareNum=" + this.getShareNum() + ", viewNum=" + this.getViewNum() + ", materialCover=" + this.getMaterialCover() + ", materialTitle=" + this.getMaterialTitle() + ", materialTypeName=" + this.getMaterialTypeName() + ")";
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public int getCode() {
        return this.code;
    }

    public int getCompanyId() {
        return this.companyId;
    }

    public int getCustomers() {
        return this.customers;
    }

    public int getFamily() {
        return this.family;
    }

    public int getId() {
        return this.id;
    }

    public int getMaterialCategory() {
        return this.materialCategory;
    }

    public int getMaterialId() {
        return this.materialId;
    }

    public int getMaterialNum() {
        return this.materialNum;
    }

    public int getShareNum() {
        return this.shareNum;
    }

    public int getViewNum() {
        return this.viewNum;
    }

    public String getMaterialCover() {
        return this.materialCover;
    }

    public String getMaterialTitle() {
        return this.materialTitle;
    }

    public String getMaterialTypeName() {
        return this.materialTypeName;
    }

    public void setCategoryName(final String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCode(final int code) {
        this.code = code;
    }

    public void setCompanyId(final int companyId) {
        this.companyId = companyId;
    }

    public void setCustomers(final int customers) {
        this.customers = customers;
    }

    public void setFamily(final int family) {
        this.family = family;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setMaterialCategory(final int materialCategory) {
        this.materialCategory = materialCategory;
    }

    public void setMaterialId(final int materialId) {
        this.materialId = materialId;
    }

    public void setMaterialNum(final int materialNum) {
        this.materialNum = materialNum;
    }

    public void setShareNum(final int shareNum) {
        this.shareNum = shareNum;
    }

    public void setViewNum(final int viewNum) {
        this.viewNum = viewNum;
    }

    public void setMaterialCover(final String materialCover) {
        this.materialCover = materialCover;
    }

    public void setMaterialTitle(final String materialTitle) {
        this.materialTitle = materialTitle;
    }

    public void setMaterialTypeName(final String materialTypeName) {
        this.materialTypeName = materialTypeName;
    }

    /**
     * Accepts any ReportMaterial or subclass; equals calls it on the other object so a subclass
     * can refuse equality symmetrically.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ReportMaterial;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ReportMaterial)) return false;
        final ReportMaterial other = (ReportMaterial) o;
        if (!other.canEqual(this)) return false;
        // The ten int fields are checked first with !=, so a mismatch there returns false before
        // any String comparison runs.
        if (this.getCode() != other.getCode()) return false;
        if (this.getCompanyId() != other.getCompanyId()) return false;
        if (this.getCustomers() != other.getCustomers()) return false;
        if (this.getFamily() != other.getFamily()) return false;
        if (this.getId() != other.getId()) return false;
        if (this.getMaterialCategory() != other.getMaterialCategory()) return false;
        if (this.getMaterialId() != other.getMaterialId()) return false;
        if (this.getMaterialNum() != other.getMaterialNum()) return false;
        if (this.getShareNum() != other.getShareNum()) return false;
        if (this.getViewNum() != other.getViewNum()) return false;
        final Object this$categoryName = this.getCategoryName();
        final Object other$categoryName = other.getCategoryName();
        // Null-safe String check: both null means equal, exactly one null means unequal, and
        // otherwise String.equals compares the content.
        if (this$categoryName == null ? other$categoryName != null : !this$categoryName.equals(other$categoryName))
            return false;
        final Object this$materialCover = this.getMaterialCover();
        final Object other$materialCover = other.getMaterialCover();
        if (this$materialCover == null ? other$materialCover != null : !this$materialCover.equals(other$materialCover))
            return false;
        final Object this$materialTitle = this.getMaterialTitle();
        final Object other$materialTitle = other.getMaterialTitle();
        if (this$materialTitle == null ? other$materialTitle != null : !this$materialTitle.equals(other$materialTitle))
            return false;
        final Object this$materialTypeName = this.getMaterialTypeName();
        final Object other$materialTypeName = other.getMaterialTypeName();
        // Last of the four String checks; reaching the final return means every int and String
        // matched.
        if (this$materialTypeName == null ? other$materialTypeName != null : !this$materialTypeName.equals(other$materialTypeName))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each field adds to result * 59, ints as their value and Strings as their hashCode. For
        // example, code = 1 then companyId = 2 gives (1 * 59 + 1) * 59 + 2 = 3542 before the
        // remaining fields mix in.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getCode();
        result = result * PRIME + this.getCompanyId();
        result = result * PRIME + this.getCustomers();
        result = result * PRIME + this.getFamily();
        result = result * PRIME + this.getId();
        result = result * PRIME + this.getMaterialCategory();
        result = result * PRIME + this.getMaterialId();
        result = result * PRIME + this.getMaterialNum();
        result = result * PRIME + this.getShareNum();
        result = result * PRIME + this.getViewNum();
        final Object $categoryName = this.getCategoryName();
        // A null String contributes a fixed 43 instead of calling hashCode, which avoids a
        // NullPointerException and matches equals treating two nulls as equal.
        result = result * PRIME + ($categoryName == null ? 43 : $categoryName.hashCode());
        final Object $materialCover = this.getMaterialCover();
        result = result * PRIME + ($materialCover == null ? 43 : $materialCover.hashCode());
        final Object $materialTitle = this.getMaterialTitle();
        result = result * PRIME + ($materialTitle == null ? 43 : $materialTitle.hashCode());
        final Object $materialTypeName = this.getMaterialTypeName();
        // Last field mixed in; the wrapped int result is returned without any final scrambling.
        result = result * PRIME + ($materialTypeName == null ? 43 : $materialTypeName.hashCode());
        return result;
    }
}
