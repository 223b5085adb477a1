/*
 * Gives this secondary screen the LOGIN query string by overriding getQueryString from
 * AbstractSecondaryActivity.
 */
package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

public class AbstractLoginActivity extends AbstractSecondaryActivity {
    static {
        smahEmYkTGL.classesab0(267);
    }

    @Override
    public ChoiceScriptActivity.QueryString getQueryString() {
        return ChoiceScriptActivity.QueryString.LOGIN;
    }

}
