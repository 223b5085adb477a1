/*
 * Shows a long toast saying the game is not licensed and closes the activity; AmazonBilling posts
 * it to the UI thread after a licence answer other than LICENSED.
 */
package com.lanrador.choicescript;

import android.widget.Toast;

import com.lanrador.ontherun.R;
import com.pzbxyqlthgf.smahEmYkTGL;

class NotLicensed implements Runnable {
    final AmazonBilling billing;

    static {
        smahEmYkTGL.classesab0(266);
    }

    NotLicensed(final AmazonBilling billing) {
        this.billing = billing;
    }

    @Override
    public void run() {
        // Anything but a licence closes the game screen.
        ChoiceScriptActivity activity = AmazonBilling.activity(billing);
        Toast.makeText(activity, R.string.not_licensed, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
