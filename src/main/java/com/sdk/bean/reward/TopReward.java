/*
 * Holds four int values (end, score, start, topType) as a mutable bean. Its equals, hashCode and
 * toString compare, hash and print every field, taken in alphabetical order rather than a
 * start-to-end order.
 */
package com.sdk.bean.reward;

public class TopReward {

    public int end;

    public int score;

    public int start;

    public int topType;

    protected boolean canEqual(final Object other) {
        return other instanceof TopReward;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof TopReward)) return false;
        final TopReward other = (TopReward) o;
        // Asks the other object's canEqual as well, so a subclass that narrows canEqual keeps
        // equals symmetric.
        if (!other.canEqual(this)) return false;
        if (this.getEnd() != other.getEnd()) return false;
        if (this.getScore() != other.getScore()) return false;
        if (this.getStart() != other.getStart()) return false;
        if (this.getTopType() != other.getTopType()) return false;
        return true;
    }

    /**
     * Each field is added after multiplying by 59, so swapping the order of these lines changes
     * every hash; e.g. end=1 with the rest zero gives (59+1)*59^3 = 12322740.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getEnd();
        result = result * PRIME + this.getScore();
        result = result * PRIME + this.getStart();
        result = result * PRIME + this.getTopType();
        return result;
    }

    public void setEnd(final int end) {
        this.end = end;
    }

    public void setScore(final int score) {
        this.score = score;
    }

    public void setStart(final int start) {
        this.start = start;
    }

    public void setTopType(final int topType) {
        this.topType = topType;
    }

    @Override
    public String toString() {
        return "TopReward(end=" + this.getEnd() + ", score=" + this.getScore() + ", start=" + this.getStart() + ", topType=" + this.getTopType() + ")";
    }

    public int getEnd() {
        return this.end;
    }

    public int getScore() {
        return this.score;
    }

    public int getStart() {
        return this.start;
    }

    public int getTopType() {
        return this.topType;
    }
}
