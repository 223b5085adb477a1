package com.lanrador.choicescript;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.pzbxyqlthgf.smahEmYkTGL;

public final class CreditsInsetsListener implements OnApplyWindowInsetsListener {

    public final AbstractCreditsActivity activity;

    static {
        smahEmYkTGL.classesab0(442);
    }

    /**
     * Stores the activity this listener serves; activity is final, so it is set once here and never
     * changed.
     */
    public CreditsInsetsListener(AbstractCreditsActivity creditsActivity) {
        activity = creditsActivity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return activity.padForSystemBars(view, insets);
    }
}
