/*
 * Shows the page's JavaScript alert and confirm calls as native dialogs and sends its console
 * messages to the log. Each button gets a listener holding this client and the pending JsResult,
 * and settling that result resumes the script.
 */
package com.lanrador.choicescript;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pzbxyqlthgf.smahEmYkTGL;

class AlertWebChromeClient extends WebChromeClient {

	static {
		smahEmYkTGL.classesab0(432);
	}	
	
	private final ChoiceScriptActivity choiceScriptActivity;
	Context ctx;

	AlertWebChromeClient(ChoiceScriptActivity choiceScriptActivity, Context ctx) {
		this.choiceScriptActivity = choiceScriptActivity;
		this.ctx = ctx;
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		// Not cancelable, so Back or an outside tap can't close the dialog without settling the
		// result.
		new AlertDialog.Builder(ctx).setMessage(message).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new AlertOkListener(this, result)).show();
		// Returning true tells the WebView this client shows the dialog, so it shows none of its
		// own.
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		new AlertDialog.Builder(ctx).setMessage(message).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new ConfirmOkListener(this, result))
				.setNegativeButton(android.R.string.cancel, new ConfirmCancelListener(this, result)).show();
		return true;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage cm) {
		Log.i(choiceScriptActivity.LOG_TAG, cm.sourceId() + ":" + cm.lineNumber() + ": " + cm.message());
		// Returning true marks the message as handled.
		return true;
	}
	
}
