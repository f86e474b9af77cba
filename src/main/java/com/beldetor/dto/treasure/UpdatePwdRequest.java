/*
 * Empty request type with no fields, constructors or methods.
 */
package com.beldetor.dto.treasure;

public class UpdatePwdRequest {
}
