/*
 * Declares an empty request type with no fields or methods.
 */
package com.beldetor.dto.buy;

public class AssessTaskInfoRequest {
}
