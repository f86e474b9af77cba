package com.beldetor.markettool.base;

import com.beldetor.business.common.BaseActivity;

/**
 * 营销工具页面的基类
 */
public class CWMTCommonActivity extends BaseActivity {
}
