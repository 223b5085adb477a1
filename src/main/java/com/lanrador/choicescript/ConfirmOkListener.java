/*
 * Answers the OK button of a JavaScript confirm dialog by confirming the pending JsResult, so the
 * page's confirm() call returns true.
 */
package com.lanrador.choicescript;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.pzbxyqlthgf.smahEmYkTGL;

class ConfirmOkListener implements DialogInterface.OnClickListener {

	static {
		smahEmYkTGL.classesab0(3);
	}	
	
	// field names are read by the native implementation
	final AlertWebChromeClient client;
	final JsResult result;

	ConfirmOkListener(final AlertWebChromeClient client, final JsResult result) {
		this.client = client;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Same call as the alert listener makes; for a confirm it gives true.
		result.confirm();
	}
}
