/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.beldetor.dto.common;

public class TaskStrRequest {
}
