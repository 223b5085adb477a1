/*
 * Gives this secondary screen the STATS query string by overriding getQueryString from
 * AbstractSecondaryActivity.
 */
package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

public abstract class AbstractStatsActivity extends AbstractSecondaryActivity {
    static {
        smahEmYkTGL.classesab0(431);
    }

    @Override
    public ChoiceScriptActivity.QueryString getQueryString() {
        return ChoiceScriptActivity.QueryString.STATS;
    }
}
