/*
 * Provides static network helpers: checking connectivity through ConnectivityManager, finding a
 * local IPv4 address by walking the network interfaces, and wrapping a string as an OkHttp JSON
 * request body.
 */
package com.telnoren.zhouse.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class NetworkUtils {
  public static Boolean isNetworkConnected(Context context) {
    ConnectivityManager mngr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (mngr != null) {
      NetworkInfo info = mngr.getActiveNetworkInfo();
      // Returns true only when an active network exists and reports itself both connected and
      // available; a missing ConnectivityManager gives false.
      if (info != null && info.isConnected() && info.isAvailable()) {
        return true;
      }
    }
    return false;
  }

  /**
   * 获取本地ip地址
   *
   * @return IP地址字符串
   */
  public static String getIpAddressString() {
    try {
      for (Enumeration<NetworkInterface> enNetI = NetworkInterface
          .getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
        NetworkInterface netI = enNetI.nextElement();
        for (Enumeration<InetAddress> enumIpAddr = netI
            .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
          InetAddress inetAddress = enumIpAddr.nextElement();
          if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
            return inetAddress.getHostAddress();
          }
        }
      }
    } catch (SocketException e) {
      e.printStackTrace();
    }
    // "" means no qualifying address was found or the interface lookup failed.
    return "";
  }

  public static RequestBody getRequestBody(String criteria) {
    // Because the media type names no charset, OkHttp encodes the string as UTF-8.
    return RequestBody.create(
            MediaType.parse("application/json"), criteria);
  }

}
