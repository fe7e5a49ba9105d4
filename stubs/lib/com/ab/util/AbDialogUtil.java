// Stand-in for AndBase AbDialogUtil: shows and removes one ProgressDialog per context.
package com.ab.util;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AbDialogUtil {

	private static Map<Context, ProgressDialog> sDialogs = new HashMap<Context, ProgressDialog>();

	/** indeterminateDrawable 为 0 时用默认的进度图（本替身只用默认的）。 */
	public static void showProgressDialog(Context context, int indeterminateDrawable, String message) {
		removeDialog(context);
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.show();
		sDialogs.put(context, dialog);
	}

	public static void removeDialog(Context context) {
		ProgressDialog dialog = sDialogs.remove(context);
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
