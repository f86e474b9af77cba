/*
 * Empty request type: no fields, constructors or methods are declared.
 */
package com.beldetor.dto.tax;

public class FreeDetailRequest {
}
