/*
 * Models an area listing as one TotalBean plus a list of RoomsBean, each holding a name and a list
 * of name, value and unit entries. TotalBean.AreasBean and RoomsBean.AreasBeanX have identical
 * fields but are separate classes, so code that handles both kinds of entry cannot share one type.
 * The classes only store data; nothing here sums the room entries into the total.
 */
package com.telnoren.zhouse.http.bean;

import java.util.List;

/**
 * Describe: 户型的面积清单
 */
public class AreaListBean {
    private TotalBean total;
    /**
     * Null when no rooms were set, so check it before iterating.
     */
    private List<RoomsBean> rooms;

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    public List<RoomsBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomsBean> rooms) {
        this.rooms = rooms;
    }

    public static class TotalBean {
        private String name;
        private List<AreasBean> areas;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<AreasBean> getAreas() {
            return areas;
        }

        public void setAreas(List<AreasBean> areas) {
            this.areas = areas;
        }

        /**
         * Each entry keeps value and unit apart as text: a value such as "12.5" stays a String
         * until the caller parses it.
         */
        public static class AreasBean {
            private String name;
            private String value;
            private String unit;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }

    public static class RoomsBean {
        private String name;
        /**
         * Entries are kept in the order the list was set.
         */
        private List<AreasBeanX> areas;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<AreasBeanX> getAreas() {
            return areas;
        }

        public void setAreas(List<AreasBeanX> areas) {
            this.areas = areas;
        }

        /**
         * Same three fields as AreasBean; the X suffix keeps the two nested class names distinct.
         */
        public static class AreasBeanX {
            private String name;
            private String value;
            private String unit;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }
}
