package com.lanrador.choicescript;

import android.os.Bundle;
import android.view.Menu;

import com.pzbxyqlthgf.smahEmYkTGL;

/**
 * Base for activities that report themselves as secondary; every override here is implemented
 * natively.
 */
public abstract class AbstractSecondaryActivity extends ChoiceScriptActivity {

	static {
		smahEmYkTGL.classesab0(283);
	}	
	
	@Override
	public native void onCreate(Bundle savedInstanceState);
	@Override
	public native boolean onCreateOptionsMenu(Menu menu);
	@Override
	public native boolean onPrepareOptionsMenu(Menu menu);

	@Override
	public native boolean isSecondaryActivity();

	@Override
	protected native void maybeNag();
	
}
