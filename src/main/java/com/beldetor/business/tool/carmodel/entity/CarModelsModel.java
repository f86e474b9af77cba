package com.beldetor.business.tool.carmodel.entity;

/**
 * 车型列表
 */
public class CarModelsModel {
}
