package com.beldetor.entity.car;

/**
 * 车辆检测信息
 */
public class VehicleDetectionInfo {
}
