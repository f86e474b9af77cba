package com.beldetor.entity.buy;

/**
 * 评估任务信息
 */
public class AssessTaskInfo {
}
