/*
 * Eager singleton whose init returns the given TIMUserConfig unchanged, so callers can chain it
 * before handing the config to the SDK; it attaches no listeners itself.
 */
package com.telnoren.library.tim;

import com.tencent.imsdk.TIMUserConfig;

/**
 * IM数据刷新事件中心。
 * 本应用不展示会话和消息，IM只用于登录状态（被踢下线、票据过期），
 * 这些监听由调用方自己设置在TIMUserConfig上，这里无需再挂其他监听。
 */
public class RefreshEvent {

    private static final RefreshEvent INSTANCE = new RefreshEvent();

    private RefreshEvent() {
    }

    public static RefreshEvent getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化用户配置，返回同一配置
     */
    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
