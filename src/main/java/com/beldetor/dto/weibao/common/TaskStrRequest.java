package com.beldetor.dto.weibao.common;

/**
 * Declares an empty request type with no members of its own.
 */
public class TaskStrRequest {
}
