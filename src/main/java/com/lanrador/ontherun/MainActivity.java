package com.lanrador.ontherun;

import com.lanrador.choicescript.ChoiceScriptActivity;

/** The launcher: the game's main screen. */
public class MainActivity extends ChoiceScriptActivity {
}
