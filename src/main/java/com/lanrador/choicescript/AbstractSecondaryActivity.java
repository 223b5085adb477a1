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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No screen items here: Up leads back to the main screen.
		return true;
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean isSecondaryActivity() {
		return true;
	}

	@Override
	protected void maybeNag() {
		// Only the main screen nags.
	}
	
}
