/*
 * Declares an empty abstract base class that the app's list fragments extend.
 */
package com.beldetor.fragment.common;

public abstract class  BaseFragment extends com.beldetor.business.common.photo.fragment.BaseFragment {
}
