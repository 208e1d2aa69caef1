package com.telnoren.zhouse.util.permission;

import com.telnoren.zhouse.base.BaseFragment;

/**
 * 需要运行时权限的Fragment（我的户型）
 */
public class PermissionFragment extends BaseFragment {
}
