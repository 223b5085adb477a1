/*
 * Answers the Cancel button of a JavaScript confirm dialog by cancelling the pending JsResult, so
 * the page's confirm() call returns false.
 */
package com.lanrador.choicescript;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.pzbxyqlthgf.smahEmYkTGL;

class ConfirmCancelListener implements DialogInterface.OnClickListener {

	static {
		smahEmYkTGL.classesab0(4);
	}	
	
	// field names are read by the native implementation
	final AlertWebChromeClient client;
	final JsResult result;

	ConfirmCancelListener(final AlertWebChromeClient client, final JsResult result) {
		this.client = client;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Since the dialog can't be dismissed, this button is the only route to false.
		result.cancel();
	}
}
