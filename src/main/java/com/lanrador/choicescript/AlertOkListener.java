/*
 * Answers the OK button of a JavaScript alert dialog by confirming the pending JsResult, which
 * lets the page's alert() call return.
 */
package com.lanrador.choicescript;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.pzbxyqlthgf.smahEmYkTGL;

class AlertOkListener implements DialogInterface.OnClickListener {

	static {
		smahEmYkTGL.classesab0(2);
	}	
	
	// field names are read by the native implementation
	final AlertWebChromeClient client;
	final JsResult result;

	AlertOkListener(final AlertWebChromeClient client, final JsResult result) {
		this.client = client;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The page's script stays blocked until this result is confirmed or cancelled.
		result.confirm();
	}
}
