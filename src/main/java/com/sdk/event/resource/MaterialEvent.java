/*
 * Carries material results keyed by a large EventType set covering create, list, paged "more",
 * detail and delete outcomes. The four constructors fill different subsets of fields. A List
 * payload always goes to materialsList, tab and materialType are set only by the overloads that
 * take them, and a single Material is kept only by the three-argument form.
 */
package com.sdk.event.resource;

import com.sdk.bean.resource.Material;
import com.sdk.event.BaseEvent;

import java.util.List;

public class MaterialEvent extends BaseEvent {

    private EventType event;
    private List<Material> materialsList;
    private Material material;
    private long tab;
    private String materialType;

    /**
     * Message-only form: every reference field stays null and tab stays 0.
     */
    public MaterialEvent(String msg) {
        super(msg);
    }

    public MaterialEvent(EventType event, String msg, Object bean) {
        super(msg);
        this.event = event;
        if (bean instanceof List){
            this.materialsList = (List<Material>) bean;
        }
        // Only this constructor tests for a single Material, so a Material passed to any other
        // overload is dropped.
        if(bean instanceof  Material){
            this.material = (Material) bean;
        }
    }

    /**
     * tab stays 0 here, so a consumer reading getTab() cannot tell this case from an explicit tab
     * of 0.
     */
    public MaterialEvent(EventType event, String msg, Object bean, String materialType) {
        super(msg);
        this.event = event;
        if (bean instanceof List){
            this.materialsList = (List<Material>) bean;
        }
        this.materialType = materialType;
    }

    /**
     * Sets tab alongside the list; materialType stays null, so getMaterialType() returns null for
     * events built this way.
     */
    public MaterialEvent(EventType event, String msg, Object bean, Long lastId, long tab) {
        super(msg);
        this.event = event;
        this.tab = tab;
        if (bean instanceof List){
            this.materialsList = (List<Material>) bean;
        }
    }

    /**
     * Sets both tab and materialType; material is never set here, even for a Material payload.
     */
    public MaterialEvent(EventType event, String msg, Object bean, Long lastId, long tab, String materialType) {
        super(msg);
        this.event = event;
        this.tab = tab;
        this.materialType = materialType;
        if (bean instanceof List){
            this.materialsList = (List<Material>) bean;
        }
    }

    public enum EventType {
        CREATE_SUCCESS,
        CREATE_FAILED,
        FETCH_TANKE_LIST_SUCCESS,
        FETCH_TANKE_LIST_FAILED,
        FETCH_LIST_SUCCESS,
        FETCH_LIST_MORE_SUCCESS,
        FETCH_LIST_FAILED,
        FETCH_LIST2_SUCCESS,
        FETCH_LIST2_MORE_SUCCESS,
        FETCH_LIST2_FAILED,
        FETCH_LIST3_SUCCESS,
        FETCH_LIST3_MORE_SUCCESS,
        FETCH_LIST3_FAILED,
        FETCH_LINK_LIST_SUCCESS,
        FETCH_LINK_LIST_MORE_SUCCESS,
        FETCH_LINK_LIST_FAILED,
        FETCH_MY_LIST_SUCCESS,
        FETCH_MY_LIST_MORE_SUCCESS,
        FETCH_MY_LIST_FAILED,
        FETCH_MY_FORWARDS_SUCCESS,
        FETCH_MY_FORWARDS_MORE_SUCCESS,
        FETCH_MY_FORWARDS_FAILED,
        FETCH_DETAIL_SUCCESS,
        FETCH_DETAIL_FAILED,
        DELETE_SUCCESS,
        DELETE_FAILED
    }

    public EventType getEvent() {
        return event;
    }

    public List<Material> getMaterialsList() {
        return materialsList;
    }

    public long getTab() {
        return tab;
    }

    public String getMaterialType() {
        return materialType;
    }

    public Material getMaterial() {
        return material;
    }
}
