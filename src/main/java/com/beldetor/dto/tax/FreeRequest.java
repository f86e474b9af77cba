/*
 * Declares an empty request type with no members of its own.
 */
package com.beldetor.dto.tax;

public class FreeRequest {
}
