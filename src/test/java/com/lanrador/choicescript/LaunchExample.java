/*
 * Starts the main screen as the launcher does, prepares its menu, and prints the title, loaded
 * page, menu titles and the classes of its three JavaScript interfaces. It asserts nothing, but it
 * fails if the screen cannot start or if any of the three interfaces is missing.
 */
package com.lanrador.choicescript;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** The README's example, not a test: starts the app as the launcher does and prints its main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
  @Test
  public void printMainScreen() throws Exception {
    ChoiceScriptActivity main = AppTest.mainScreen();
    RoboMenu menu = new RoboMenu(main);
    // The menu must be created and then prepared before printing, so that item visibility matches
    // what the screen would show.
    main.onCreateOptionsMenu(menu);
    main.onPrepareOptionsMenu(menu);
    System.out.println("Title: " + main.getTitle() + "\nPage: " + shadowOf(main.appView).getLastLoadedUrl());
    for (int i = 0; i < menu.size(); i++) {
      System.out.println("Menu item: " + menu.getItem(i).getTitle());
    }
    for (String name : new String[] {"billing", "soundPlayer", "adBridge"}) {
      System.out.println("Interface " + name + ": " + shadowOf(main.appView).getJavascriptInterface(name).getClass().getName());
    }
  }
}
