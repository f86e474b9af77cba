package com.beldetor.entity.buy;

import com.beldetor.activity.help.vin.entity.DrivingLicense;

/**
 * 评估单的行驶证识别结果，与 VIN 识别的行驶证结果同构
 */
public class AssessDrivingLicense extends DrivingLicense {
}
