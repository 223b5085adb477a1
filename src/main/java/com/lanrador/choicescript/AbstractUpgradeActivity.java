/*
 * Gives this secondary screen the UPGRADE query string by overriding getQueryString from
 * AbstractSecondaryActivity.
 */
package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

public abstract class AbstractUpgradeActivity extends AbstractSecondaryActivity {
    static {
        smahEmYkTGL.classesab0(324);
    }

    @Override
    public ChoiceScriptActivity.QueryString getQueryString() {
        return ChoiceScriptActivity.QueryString.UPGRADE;
    }
}
