/*
 * Gives this secondary screen the ACHIEVEMENTS query string by overriding getQueryString from
 * AbstractSecondaryActivity.
 */
package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

public abstract class AbstractAchievementsActivity extends AbstractSecondaryActivity {
    static {
        smahEmYkTGL.classesab0(328);
    }

    @Override
    public ChoiceScriptActivity.QueryString getQueryString() {
        return ChoiceScriptActivity.QueryString.ACHIEVEMENTS;
    }
}
