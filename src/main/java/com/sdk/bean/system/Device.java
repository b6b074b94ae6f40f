/*
 * Holds three boolean switches (customerDynamicPush, newTaskPush, teamSpaceUpdatePush) as a
 * mutable bean compared by value across all three.
 */
package com.sdk.bean.system;

public class Device {

    /**
     * Primitive booleans, so a new Device starts with every flag false rather than null.
     */
    public boolean customerDynamicPush;

    public boolean newTaskPush;

    public boolean teamSpaceUpdatePush;

    protected boolean canEqual(final Object other) {
        return other instanceof Device;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Device)) return false;
        final Device other = (Device) o;
        if (!other.canEqual(this)) return false;
        if (this.isCustomerDynamicPush() != other.isCustomerDynamicPush()) return false;
        if (this.isNewTaskPush() != other.isNewTaskPush()) return false;
        if (this.isTeamSpaceUpdatePush() != other.isTeamSpaceUpdatePush()) return false;
        return true;
    }

    /**
     * After multiplying by 59, each flag adds 79 when true and 97 when false, so all false gives
     * 548856 and all true gives 485118; the distinct constants keep true and false from hashing
     * alike.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (this.isCustomerDynamicPush() ? 79 : 97);
        result = result * PRIME + (this.isNewTaskPush() ? 79 : 97);
        result = result * PRIME + (this.isTeamSpaceUpdatePush() ? 79 : 97);
        return result;
    }

    public void setCustomerDynamicPush(final boolean customerDynamicPush) {
        this.customerDynamicPush = customerDynamicPush;
    }

    public void setNewTaskPush(final boolean newTaskPush) {
        this.newTaskPush = newTaskPush;
    }

    public void setTeamSpaceUpdatePush(final boolean teamSpaceUpdatePush) {
        this.teamSpaceUpdatePush = teamSpaceUpdatePush;
    }

    /**
     * The boolean getters use the is-prefix, and toString, equals and hashCode all read through
     * them, so overriding a getter also changes what is printed, compared and hashed.
     */
    @Override
    public String toString() {
        return "Device(customerDynamicPush=" + this.isCustomerDynamicPush() + ", newTaskPush=" + this.isNewTaskPush() + ", teamSpaceUpdatePush=" + this.isTeamSpaceUpdatePush() + ")";
    }

    public boolean isCustomerDynamicPush() {
        return this.customerDynamicPush;
    }

    public boolean isNewTaskPush() {
        return this.newTaskPush;
    }

    public boolean isTeamSpaceUpdatePush() {
        return this.teamSpaceUpdatePush;
    }
}
