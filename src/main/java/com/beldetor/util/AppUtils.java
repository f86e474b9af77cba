/*
 * Helpers for leaving a screen and for a remark-entry dialog. The cancel overloads finish the
 * calling Activity, either directly or after an alert from Utils.alert, and some of them first
 * restart MainActivity on tab 1 as the root of a fresh task. fullRemarkAlert builds an AlertDialog
 * around a SpecchEditTextInput view and passes the trimmed text to an AlertRemarkCallback from
 * either button.
 */
package com.beldetor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.beldetor.R;
import com.beldetor.activity.MainActivity;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.library.util.Utils;

public class AppUtils {

	/**
	 * context must be an Activity, since it is cast for startActivity and finish. With fromMain,
	 * NEW_TASK plus CLEAR_TASK drops the existing back stack so MainActivity starts alone with
	 * extra tabIndex 1.
	 */
	public static void cancel(boolean fromMain, final Context context) {
		if (fromMain) {
			Intent start = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			start.putExtra("tabIndex", 1);
			((Activity)context).startActivity(start);

			((Activity)context).finish();
		} else {
			((Activity)context).finish();
		}
	}

	public static void cancel(boolean fromMain, Context context, String alertTitle) {
		// The caller's fromMain is passed as isGuider with true as fromMain, so true reopens
		// MainActivity at once and false shows the alert and then finishes.
		cancel(fromMain, context, alertTitle, true);
	}
	
	/**
	 * Three outcomes: isGuider and fromMain restart MainActivity with no alert; isGuider alone
	 * shows alertTitle first and restarts after it is dismissed; otherwise the alert is followed
	 * only by finish.
	 */
	public static void cancel(boolean isGuider, final Context context, String alertTitle, boolean fromMain) {
		if (isGuider) {
			if (fromMain) {
				Intent start = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				start.putExtra("tabIndex", 1);
				((Activity)context).startActivity(start);

				((Activity)context).finish();
			} else {
				Utils.alert(context, alertTitle, new Utils.AlertCallback() {
					@Override
					public void afterAlert() {
						Intent start = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						start.putExtra("tabIndex", 1);
						((Activity)context).startActivity(start);

						((Activity)context).finish();
					}
				});
			}
		} else {
			Utils.alert(context, alertTitle, new Utils.AlertCallback() {
				@Override
				public void afterAlert() {
					((Activity)context).finish();
				}
			});
		}
	}
	
	/**
	 * 录入填写备注
	 * 
	 * @param ctx
	 * @param tip
	 * @param callback
	 */
	public static void fullRemarkAlert(final Context ctx, String tip, final AlertRemarkCallback callback) {
		// Input is not required, there is no title, and the app's OK and cancel strings become the
		// button labels.
		AppUtils.fullRemarkAlert(ctx, false, null, tip,
				ctx.getString(R.string.btn_ok),
				ctx.getString(R.string.btn_cancel),
				callback);
	}
	/**
	 * 录入填写备注
	 * 
	 * @param ctx
	 * @param tip
	 * @param okDesc
	 * @param cancelDesc
	 * @param callback
	 */
	public static void fullRemarkAlert(final Context ctx, String tip, String okDesc, String cancelDesc, final AlertRemarkCallback callback) {
		AppUtils.fullRemarkAlert(ctx, false, null, tip, okDesc, cancelDesc, callback);
	}

	/**
	 * 录入填写备注
	 * 
	 * @param ctx
	 * @param isNeccessary
	 * @param title
	 * @param msgTitle
	 * @param okDesc
	 * @param cancelDesc
	 * @param callback
	 */
	public static void fullRemarkAlert(final Context ctx, boolean isNeccessary, String title, final String msgTitle, final String okDesc,
			final String cancelDesc, final AlertRemarkCallback callback) {

		try {
			final SpecchEditTextInput specchEditTextInput = new SpecchEditTextInput(msgTitle, isNeccessary);

			View alterView = LayoutInflater.from(ctx).inflate(R.layout.common_edit_text, null);
			specchEditTextInput.setLinearLayout(alterView);
			specchEditTextInput.initView(ctx);

			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			if (Utils.stringIsValid(title)) {
				builder.setTitle(title);
			}
			builder.setView(alterView);
			// Held in a variable so that the same logic runs from the button listener installed
			// after show.
			final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String msg = specchEditTextInput.getEtLog().getText().toString().trim();
					// When input is required and the trimmed text is empty, a toast is shown and
					// the dialog stays open.
					if (specchEditTextInput.isNecessary() && !Utils.stringIsValid(msg)) {
						Utils.toast(ctx, "亲，" + msgTitle + "不能为空");
						return;
					}

					dialog.dismiss();
					if (callback != null) {
						callback.okAlert(msg);
					}
				}
			};
			builder.setPositiveButton(okDesc, okListener).setNegativeButton(cancelDesc, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancel also hands back the typed text, which may be empty.
					String msg = specchEditTextInput.getEtLog().getText().toString().trim();
					dialog.dismiss();
					if (callback != null) {
						callback.cancelAlert(msg);
					}

				}
			});
			// getButton returns a button only once the dialog is shown, so the override has to
			// come after show.
			final AlertDialog alertDialog = builder.show();
			// Replacing the positive button's listener stops AlertDialog from dismissing on every
			// click, which lets the required-text check keep the dialog open; dismiss then happens
			// only inside okListener.
			alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					okListener.onClick(alertDialog, AlertDialog.BUTTON_POSITIVE);
				}
			});
		} catch (Exception e) {
			// Any failure while inflating or showing is logged and no callback is called.
			e.printStackTrace();
		}
	}

	/**
	 * okAlert receives the trimmed text after validation; cancelAlert receives it unchecked.
	 */
	public interface AlertRemarkCallback {

		void okAlert(String remarkMsg);

		void cancelAlert(String remarkMsg);

	}
}
