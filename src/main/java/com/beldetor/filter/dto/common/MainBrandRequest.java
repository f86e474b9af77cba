/*
 * Empty request type with no fields or methods of its own.
 */
package com.beldetor.filter.dto.common;

public class MainBrandRequest {
}
