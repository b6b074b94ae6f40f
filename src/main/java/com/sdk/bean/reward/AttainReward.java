/*
 * Holds four int values (attainCnt, attainType, score, status) as a mutable bean with value-based
 * equality. equals and hashCode both read every field through its getter, so two instances with
 * the same four numbers compare equal and hash alike, and toString prints them in declaration
 * order.
 */
package com.sdk.bean.reward;

public class AttainReward {

    public int attainCnt;

    public int attainType;

    public int score;

    public int status;

    /**
     * Subclasses can override this to refuse equality; equals calls it on the other object, so
     * such a comparison fails in both directions, not just one.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AttainReward;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AttainReward)) return false;
        final AttainReward other = (AttainReward) o;
        if (!other.canEqual(this)) return false;
        if (this.getAttainCnt() != other.getAttainCnt()) return false;
        if (this.getAttainType() != other.getAttainType()) return false;
        if (this.getScore() != other.getScore()) return false;
        if (this.getStatus() != other.getStatus()) return false;
        return true;
    }

    /**
     * Folds the fields into an int with multiplier 59, in the same order equals checks them; with
     * all four at zero the result is 59^4 = 12117361, and large values wrap silently on overflow.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getAttainCnt();
        result = result * PRIME + this.getAttainType();
        result = result * PRIME + this.getScore();
        result = result * PRIME + this.getStatus();
        return result;
    }

    public void setAttainCnt(final int attainCnt) {
        this.attainCnt = attainCnt;
    }

    public void setAttainType(final int attainType) {
        this.attainType = attainType;
    }

    public void setScore(final int score) {
        this.score = score;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "AttainReward(attainCnt=" + this.getAttainCnt() + ", attainType=" + this.getAttainType() + ", score=" + this.getScore() + ", status=" + this.getStatus() + ")";
    }

    public int getAttainCnt() {
        return this.attainCnt;
    }

    public int getAttainType() {
        return this.attainType;
    }

    public int getScore() {
        return this.score;
    }

    public int getStatus() {
        return this.status;
    }
}
