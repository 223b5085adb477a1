package com.lanrador.choicescript;

import android.content.Context;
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
	
	/**
	 * Per WebChromeClient, returning true means this client shows the dialog and must confirm or
	 * cancel result itself; false leaves it to the WebView.
	 */
	@Override
	public native boolean onJsAlert(WebView view, String url, String message, final JsResult result);

	@Override
	public native boolean onJsConfirm(WebView view, String url, String message, final JsResult result);

	@Override
	public native boolean onConsoleMessage(ConsoleMessage cm);
	
}
