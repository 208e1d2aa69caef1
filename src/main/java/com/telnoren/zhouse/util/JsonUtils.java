/*
 * Wraps fastjson for object and list conversion, and org.json for reading one field out of a JSON
 * object. Every method catches its own exceptions and returns a fallback value instead of
 * throwing.
 */
package com.telnoren.zhouse.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class JsonUtils {

  private JsonUtils() {

  }

  /**
   * 序列化对象
   *
   * @param src src
   * @return String
   */
  public static String toJson(Object src) {
    // A null source gives "", while a serialization failure leaves null.
    String json = null;
    try {
      if (src == null) {
        json = "";
      } else {
        json = JSON.toJSONString(src);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json;
  }

  /**
   * 反序列化对象
   *
   * @param json json
   * @param t    t
   * @return T
   */
  public static <T> T fromJson(String json, Class<T> t) {
    T object = null;
    try {
      // Returns null when the input cannot be parsed into the given type.
      object = JSON.parseObject(json, t);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return object;
  }

  /**
   * 反序列化列表
   *
   * @param jsonString jsonString
   * @param t          t
   * @return list<T>
   */
  public static <T> ArrayList<T> fromList(String jsonString, Class<T> t) {
    ArrayList<T> result = null;
    try {
      // The list is created before parsing, so null, empty or unparseable input returns an empty
      // list rather than null.
      result = new ArrayList<T>();
      if (jsonString != null && jsonString.length() > 0) {
        result.addAll(JSON.parseArray(jsonString, t));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public static String getValue(String json, String key) {
    String value = null;
    try {
      // A missing key or invalid JSON is caught and gives null.
      value = new org.json.JSONObject(json).getString(key);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return value;
  }

  public static String getListValue(String json) {
    String value = null;
    try {
      value = new org.json.JSONObject(json).getString("list");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return value;
  }

  public static Double getDoubleValue(String json, String key) {
    Double value = null;
    try {
      value = new org.json.JSONObject(json).getDouble(key);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return value;
  }

  /**
   * Failure returns 0, which callers cannot tell apart from a stored 0.
   */
  public static int getIntValue(String json, String key) {
    int value = 0;
    try {
      value = new org.json.JSONObject(json).getInt(key);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return value;
  }

}
