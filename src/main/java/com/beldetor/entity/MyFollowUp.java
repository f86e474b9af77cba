package com.beldetor.entity;

/**
 * 我的跟进
 */
public class MyFollowUp {
}
