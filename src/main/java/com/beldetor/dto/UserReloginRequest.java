/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package com.beldetor.dto;

public class UserReloginRequest {
}
