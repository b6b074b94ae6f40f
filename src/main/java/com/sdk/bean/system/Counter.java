/*
 * Holds three private int counts (audit_card, feed_count, order_count), reachable only through
 * getters and setters, with value equality over all three.
 */
package com.sdk.bean.system;

public class Counter {

    private int audit_card;

    private int feed_count;

    private int order_count;

    /**
     * A subclass whose override returns false here keeps its instances from equalling plain
     * Counter objects in either direction.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Counter;
    }

    /**
     * Compares feed_count, then order_count, then audit_card; this order differs from the
     * declarations but matches hashCode and toString.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Counter)) return false;
        final Counter other = (Counter) o;
        if (!other.canEqual(this)) return false;
        if (this.getFeed_count() != other.getFeed_count()) return false;
        if (this.getOrder_count() != other.getOrder_count()) return false;
        if (this.getAudit_card() != other.getAudit_card()) return false;
        return true;
    }

    /**
     * Uses the same field order as equals; feed_count=1, order_count=2 and audit_card=3 give
     * ((59+1)*59+2)*59+3 = 208981.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getFeed_count();
        result = result * PRIME + this.getOrder_count();
        result = result * PRIME + this.getAudit_card();
        return result;
    }

    public void setAudit_card(final int audit_card) {
        this.audit_card = audit_card;
    }

    public void setFeed_count(final int feed_count) {
        this.feed_count = feed_count;
    }

    public void setOrder_count(final int order_count) {
        this.order_count = order_count;
    }

    @Override
    public String toString() {
        return "Counter(feed_count=" + this.getFeed_count() + ", order_count=" + this.getOrder_count() + ", audit_card=" + this.getAudit_card() + ")";
    }

    public int getFeed_count() {
        return this.feed_count;
    }

    public int getOrder_count() {
        return this.order_count;
    }

    public int getAudit_card() {
        return this.audit_card;
    }
}
