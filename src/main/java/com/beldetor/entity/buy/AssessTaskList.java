package com.beldetor.entity.buy;

/**
 * 评估任务列表
 */
public class AssessTaskList {
}
