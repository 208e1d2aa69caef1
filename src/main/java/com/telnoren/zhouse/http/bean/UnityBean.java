/*
 * Models data exchanged with Unity. The outer class holds an open type, a house ID, house data,
 * cache data and exit and guide flags. The nested Unity class is the type-and-data envelope that
 * toJson builds. toJson converts the payload to a JSON string first and then converts the
 * envelope, so the data field carries nested JSON text rather than an object.
 */
package com.telnoren.zhouse.http.bean;

import com.alibaba.fastjson.JSON;

public class UnityBean {
    private String openType;
    private String houseId;
    private boolean isExitUnity;
    private String houseData;
    private String cacheData;
    private boolean openGuide;

    public boolean isExitUnity() {
        return isExitUnity;
    }

    public String getOpenType() {
        return openType;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseData() {
        return houseData;
    }

    public void setHouseData(String houseData) {
        this.houseData = houseData;
    }

    public String getCacheData() {
        return cacheData;
    }

    /**
     * Envelope pairing a string type with a data string, plus an exit flag that starts false.
     */
    public static class Unity {

        private boolean exit;
        private String type;
        private String data;

        public Unity() {
        }

        public Unity(String type, String data) {
            this.type = type;
            this.data = data;
        }


        public boolean isExit() {
            return exit;
        }

        public void setExit(boolean exit) {
            this.exit = exit;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

    /**
     * Example: toJson(3, obj) builds a Unity whose type is "3" and whose data is fastjson's string
     * for obj. It then returns that envelope as JSON, with exit left false.
     */
    public static String toJson(int type, Object data) {
        Unity bean = new Unity("" + type, JSON.toJSONString(data));
        return JSON.toJSONString(bean);
    }
}
