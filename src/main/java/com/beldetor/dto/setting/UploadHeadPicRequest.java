/*
 * Empty request type with no fields, constructors or methods declared.
 */
package com.beldetor.dto.setting;

public class UploadHeadPicRequest {
}
