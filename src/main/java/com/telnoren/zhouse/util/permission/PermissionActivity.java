package com.telnoren.zhouse.util.permission;

import com.telnoren.zhouse.base.BaseActivity;

/**
 * 需要运行时权限的页面（主页、我的户型、照片量房）
 */
public class PermissionActivity extends BaseActivity {
}
