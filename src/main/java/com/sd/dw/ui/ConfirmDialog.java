/*
 * Shows a modal confirmation on DreamActivity.context and passes the chosen button on to plain
 * View click listeners, the same listener type the on-screen buttons use. Both overloads close the
 * dialog before calling the listener and pass the current PicView as the clicked view. A null
 * listener just closes the dialog.
 */
package com.sd.dw.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.sd.dw.DreamActivity;
import com.sd.dw.R;

public class ConfirmDialog {

	/**
	 * Single-button form with the app icon. The dialog can still be left by back or by a tap
	 * outside, and then okClicked is not called.
	 */
	public static void show(String title, String message, final View.OnClickListener okClicked) {
        AlertDialog.Builder builder = new AlertDialog.Builder(DreamActivity.context);
        builder.setIcon(R.drawable.icon);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(DreamActivity.getMsg(R.string.ok_prompt), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (null!=okClicked) {
                    okClicked.onClick(DreamView.dv.pv);
                }
            }
        });
        builder.create();
        builder.show();
	}

	/**
	 * Two-button form without an icon. cancelClicked runs only from the negative button, not when
	 * the dialog is cancelled some other way.
	 */
	public static void show(String title, String message, final View.OnClickListener okClicked, final View.OnClickListener cancelClicked) {
        AlertDialog.Builder builder = new AlertDialog.Builder(DreamActivity.context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(DreamActivity.getMsg(R.string.ok_prompt), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (null!=okClicked) {
                    okClicked.onClick(DreamView.dv.pv);
                }
            }
        });
        builder.setNegativeButton(DreamActivity.getMsg(R.string.cancel_prompt), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (null!=cancelClicked) {
                    cancelClicked.onClick(DreamView.dv.pv);
                }
            }
        });
        builder.show();
	}
}
