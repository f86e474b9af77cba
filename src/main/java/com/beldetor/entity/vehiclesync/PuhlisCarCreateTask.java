package com.beldetor.entity.vehiclesync;

/**
 * 车辆同步任务
 */
public class PuhlisCarCreateTask {
}
