/*
 * Empty request type: it declares no fields, constructors or methods.
 */
package com.beldetor.dto.sale;

public class SalesOrderDeleteRequest {
}
