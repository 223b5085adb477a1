package com.lanrador.choicescript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.lanrador.ontherun.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test
  public void starts() {
    ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
    ChoiceScriptActivity a = c.get();
    System.out.println("URL " + shadowOf(a.appView).getLastLoadedUrl());
    System.out.println("billing " + a.billing + " banner " + a.bannerManager + " ad " + a.adBridge);
    System.out.println("title " + a.getTitle());
    c.pause().stop().destroy();
  }
}
