package com.beldetor.entity.car;

/**
 * 车辆
 */
public class Vehicle {
}
