package com.beldetor.entity.car;

/**
 * 车辆检测
 */
public class VehicleDetection {
}
