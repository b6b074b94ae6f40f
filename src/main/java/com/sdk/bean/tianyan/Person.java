/*
 * Holds one page of a customer listing: the page position and total plus a list of elements, each
 * pairing a customer's avatar, id and name with a count and a Timeline entry. The nested static
 * classes form the tree Person → CustomerPageBean → ElementsBean → CustomerBean, and each is
 * Serializable. Lombok's @Data adds equals, hashCode and toString to every level, and the
 * hand-written getters and setters take the place of the accessors it would generate.
 */
package com.sdk.bean.tianyan;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class Person implements Serializable {
    /**
     * Fixed so that serialized Person data stays readable across class edits while this value is
     * unchanged.
     */
    private static final long serialVersionUID = -3063964760278644077L;

    /**
     * Stays null until setCustomerPage is called.
     */
    private CustomerPageBean customerPage;

    public void setCustomerPage(CustomerPageBean customerPage) {
        this.customerPage = customerPage;
    }

    public CustomerPageBean getCustomerPage() {
        return customerPage;
    }

    @Data
    public static class CustomerPageBean implements Serializable {
        private int curPage;
        private int lastPage;
        /**
         * Declared long while the page numbers are int, so the item total can go past the int
         * range.
         */
        private long totalCount;

        /**
         * The getter returns this exact list, so callers that change it change the bean.
         */
        private List<ElementsBean> elements;

        public void setCurPage(int curPage) {
            this.curPage = curPage;
        }

        public void setLastPage(int lastPage) {
            this.lastPage = lastPage;
        }

        public void setTotalCount(long totalCount) {
            this.totalCount = totalCount;
        }

        public void setElements(List<ElementsBean> elements) {
            this.elements = elements;
        }

        public int getCurPage() {
            return curPage;
        }

        public int getLastPage() {
            return lastPage;
        }

        public long getTotalCount() {
            return totalCount;
        }

        public List<ElementsBean> getElements() {
            return elements;
        }

        @Data
        public static class ElementsBean implements Serializable {
            private long count;
            /**
             * Customer and timeline are set independently, so either may be null on a given
             * element.
             */
            private CustomerBean customer;
            private Timeline timeline;

            public void setCount(long count) {
                this.count = count;
            }

            public void setCustomer(CustomerBean customer) {
                this.customer = customer;
            }

            public void setTimeline(Timeline timeline) {
                this.timeline = timeline;
            }

            public long getCount() {
                return count;
            }

            public CustomerBean getCustomer() {
                return customer;
            }

            public Timeline getTimeline() {
                return timeline;
            }

            @Data
            public static class CustomerBean implements Serializable {
                private String avatar;
                /**
                 * Primitive, so an id that was never set reads as 0 rather than null.
                 */
                private long id;
                private String name;

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getAvatar() {
                    return avatar;
                }

                public long getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }

        }
    }
}
