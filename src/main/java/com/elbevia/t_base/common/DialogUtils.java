package com.elbevia.t_base.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's question and notice dialogs.
 */
public class DialogUtils {

	/** Told which button closed a dialog (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE). */
	public interface DialogCallback {
		void PositiveButton(int which);
	}

	/** Told whether the red packet is opened (true) or declined, with its dialog to dismiss. */
	public interface RedCallbackListener {
		void redState(boolean isOpen, AlertDialog alertDialog);
	}

	/**
	 * Two buttons: positiveText reports BUTTON_POSITIVE, negativeText BUTTON_NEGATIVE; the title
	 * shows only when showTitle.
	 */
	public static void customDialog(Activity activity, String title, String positiveText, String negativeText,
			String message, final DialogCallback callback, boolean showTitle, boolean cancelable) {
		// One listener for both buttons; which tells them apart.
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.PositiveButton(which);
			}
		};
		// With cancelable, the back key closes the dialog without calling the callback.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message).setCancelable(cancelable)
				.setPositiveButton(positiveText, listener).setNegativeButton(negativeText, listener);
		if (showTitle) {
			builder.setTitle(title);
		}
		builder.show();
	}

	/** "确定" and "取消"; the callback hears only "确定". */
	public static void showDialog(Context context, String message, final DialogCallback callback) {
		// 取消 has no listener: it only closes the dialog, and the callback is not told.
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.PositiveButton(which);
					}
				}).setNegativeButton("取消", null).show();
	}

	/** A notice with one button "确定"; it closes only through that button. */
	public static void showDialogOnly(Context context, String title, String message, final DialogCallback callback) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.PositiveButton(which);
					}
				}).show();
	}

	/** Offers a red packet to open or decline; it closes only through those buttons. */
	public static void showRedDialog(Context context, String type, final RedCallbackListener listener) {
		// Built before the listener so the listener can hand this dialog to redState.
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("恭喜获得红包").setMessage("评价完成，送您一个红包")
				.setCancelable(false).create();
		DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				// True only for 拆红包; 不要了 gives false.
				listener.redState(which == DialogInterface.BUTTON_POSITIVE, dialog);
			}
		};
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "拆红包", onClick);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "不要了", onClick);
		dialog.show();
	}
}
