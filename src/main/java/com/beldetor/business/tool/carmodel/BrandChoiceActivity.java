package com.beldetor.business.tool.carmodel;

/**
 * 车型选择在表单配置（assets/form/*.json 的 ActivityInput）中的名字：即 CarModelChoiceActivity
 */
public class BrandChoiceActivity extends CarModelChoiceActivity {
}
