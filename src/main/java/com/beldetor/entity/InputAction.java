/*
 * Holds a callback and an EnumConst.InputActionType; nothing in the class assigns or exposes
 * either field.
 */
package com.beldetor.entity;

import com.beldetor.filter.constant.EnumConst;

public class InputAction {

	private InputActionCallback callback;
	private EnumConst.InputActionType type;

}
