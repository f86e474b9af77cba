/*
 * Defines a request class holding no fields and no methods.
 */
package com.beldetor.dto.buy;

public class OrderDetectRequest {
}
