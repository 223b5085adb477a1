package com.lanrador.choicescript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.lanrador.ontherun.AchievementsActivity;
import com.lanrador.ontherun.R;
import com.lanrador.ontherun.StatsActivity;
import com.lanrador.ontherun.UpgradeActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;

/** The app from its launcher: the main screen, its menu and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
  /** Starts the activity that the manifest's launcher intent names, as the launcher does. */
  static ActivityController<? extends Activity> launch() throws Exception {
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage("com.lanrador.ontherun");
    Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(screen, intent).setup();
  }

  static ChoiceScriptActivity mainScreen() throws Exception {
    return (ChoiceScriptActivity) launch().get();
  }

  /** Play's report of a purchase of product in the given purchaseState (0 bought, 4 pending). */
  static Purchase purchaseOf(String product, int state) throws Exception {
    return new Purchase("{\"productId\":\"" + product + "\",\"purchaseState\":" + state
        + ",\"purchaseToken\":\"token-" + product + "\",\"acknowledged\":true}", "signature");
  }

  static BillingResult result(int code) {
    return BillingResult.newBuilder().setResponseCode(code).build();
  }

  static void buyEverything(ChoiceScriptActivity screen) throws Exception {
    List<Purchase> bought = new ArrayList<>();
    for (String product : screen.knownProducts()) {
      bought.add(purchaseOf(product, 0));
    }
    ((Billing) screen.billing).onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), bought);
  }

  /** Idles the main looper until the SDKs, answering on their own threads, make done true; 15 s at most. */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(50)) {
      assertTrue(System.currentTimeMillis() < end);
      shadowOf(android.os.Looper.getMainLooper()).idle();
    }
  }

  static String lastScript(ChoiceScriptActivity screen) {
    return shadowOf(screen.appView).getLastEvaluatedJavascript();
  }

  static String startedScreen(Activity from) {
    Intent next = shadowOf(from).getNextStartedActivity();
    return next == null ? null : next.getComponent().getClassName();
  }

  static String body(WebResourceResponse response) {
    return new Scanner(response.getData(), "UTF-8").useDelimiter("\\A").next();
  }

  @Test
  public void launcherOpensTheMainScreenWithItsPageAndInterfaces() throws Exception {
    ActivityController<? extends Activity> controller = launch();
    ChoiceScriptActivity main = (ChoiceScriptActivity) controller.get();
    ShadowWebView page = shadowOf(main.appView);
    assertEquals("https://www.studio.example/assets/mygame/index.html?", page.getLastLoadedUrl());
    assertTrue(main.appView.getSettings().getJavaScriptEnabled());
    assertTrue(page.getJavascriptInterface("billing") instanceof Billing);
    assertSame(main.soundPlayer, page.getJavascriptInterface("soundPlayer"));
    assertTrue(page.getJavascriptInterface("adBridge") instanceof AppLovinAdBridge);
    assertTrue(main.bannerManager instanceof AppLovinBannerManager);
    assertTrue(page.getWebChromeClient() instanceof AlertWebChromeClient);

    WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(page.getLastLoadedUrl()));
    WebResourceResponse served = page.getWebViewClient().shouldInterceptRequest(main.appView, request);
    assertEquals("text/html", served.getMimeType());
    assertTrue(body(served).contains("<h1>On the Run</h1>"));
    controller.pause().stop().destroy();
  }

  @Test
  public void menuOpensEachScreenAndHidesUpgradeOnceEverythingIsBought() throws Exception {
    ChoiceScriptActivity main = mainScreen();
    shadowOf(main).clearNextStartedActivities();
    RoboMenu menu = new RoboMenu(main);
    main.onCreateOptionsMenu(menu);
    main.onPrepareOptionsMenu(menu);
    assertEquals(5, menu.size());
    assertTrue(menu.findItem(R.id.upgrade).isVisible());
    int[] items = {R.id.stats, R.id.achievements, R.id.upgrade, R.id.login, R.id.credits};
    Class<?>[] screens = {StatsActivity.class, AchievementsActivity.class, UpgradeActivity.class,
        AbstractLoginActivity.class, AbstractCreditsActivity.class};
    for (int i = 0; i < items.length; i++) {
      assertTrue(main.onOptionsItemSelected(menu.findItem(items[i])));
      assertEquals(screens[i].getName(), startedScreen(main));
    }

    buyEverything(main);
    main.onPrepareOptionsMenu(menu);
    assertFalse(menu.findItem(R.id.upgrade).isVisible());
  }

  @Test
  public void secondaryScreensLoadTheirQueryAndGoUpWithoutAdsOrMenu() {
    Class<?>[] screens = {StatsActivity.class, AchievementsActivity.class, UpgradeActivity.class, AbstractLoginActivity.class};
    String[] queries = {"stats", "achievements", "upgrade", "login"};
    for (int i = 0; i < screens.length; i++) {
      ChoiceScriptActivity screen = (ChoiceScriptActivity) Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
      assertEquals(ChoiceScriptActivity.GAME_URL + queries[i], shadowOf(screen.appView).getLastLoadedUrl());
      assertTrue(screen.isSecondaryActivity());
      assertNull(screen.adBridge);
      assertNull(screen.bannerManager);
      assertNull(shadowOf(screen.appView).getJavascriptInterface("adBridge"));
      RoboMenu menu = new RoboMenu(screen);
      screen.onCreateOptionsMenu(menu);
      screen.onPrepareOptionsMenu(menu);
      assertEquals(0, menu.size());
      assertTrue(screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
      assertTrue(screen.isFinishing());
    }
  }

  @Test
  public void mainScreenNagsEveryFewStartsWhileSomethingIsUnbought() throws Exception {
    ChoiceScriptActivity main = mainScreen(); // start 1
    ChoiceScriptActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
    shadowOf(main).clearNextStartedActivities();
    for (int start = 2; start <= 2 * ChoiceScriptActivity.NAG_INTERVAL; start++) {
      main.maybeNag();
      upgrade.maybeNag();
      assertEquals(start % ChoiceScriptActivity.NAG_INTERVAL == 0 ? UpgradeActivity.class.getName() : null,
          startedScreen(main));
      assertNull(startedScreen(upgrade));
    }
    buyEverything(main);
    for (int start = 1; start <= ChoiceScriptActivity.NAG_INTERVAL; start++) {
      main.maybeNag();
    }
    assertNull(startedScreen(main));
  }

  @Test
  public void creditsServeTheirPageOpenOtherSitesOutsideAndPadForTheSystemBars() throws Exception {
    AbstractCreditsActivity credits = Robolectric.buildActivity(AbstractCreditsActivity.class).setup().get();
    ShadowWebView page = shadowOf(credits.appView);
    assertEquals(credits.creditsUrl, page.getLastLoadedUrl());
    WebViewClient client = page.getWebViewClient();
    assertTrue(body(client.shouldInterceptRequest(credits.appView, credits.creditsUrl)).contains("<h1>Credits</h1>"));
    assertFalse(client.shouldOverrideUrlLoading(credits.appView, "https://www.studio.example/assets/mygame/index.html"));
    assertTrue(client.shouldOverrideUrlLoading(credits.appView, "https://example.org/"));
    Intent outside = shadowOf(credits).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, outside.getAction());
    assertEquals("https://example.org/", outside.getDataString());

    View layout = credits.findViewById(R.id.mainLayout);
    WindowInsetsCompat bars = new WindowInsetsCompat.Builder()
        .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build();
    ViewCompat.dispatchApplyWindowInsets(layout, bars);
    assertEquals(24, layout.getPaddingTop());
    assertEquals(48, layout.getPaddingBottom());

    assertTrue(credits.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
    assertTrue(credits.isFinishing());
  }

  private static void click(int button) {
    ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
  }

  @Test
  public void pageDialogsAlwaysCompleteTheirResult() throws Exception {
    ChoiceScriptActivity main = mainScreen();
    WebChromeClient chrome = shadowOf(main.appView).getWebChromeClient();
    List<JsResult> completed = new ArrayList<>();
    JsResult alert = new JsResult(completed::add);
    JsResult accepted = new JsResult(completed::add);
    JsResult refused = new JsResult(completed::add);

    assertTrue(chrome.onJsAlert(main.appView, "", "Hello", alert));
    assertEquals("Hello", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
    click(DialogInterface.BUTTON_POSITIVE);
    assertTrue(chrome.onJsConfirm(main.appView, "", "Sure?", accepted));
    click(DialogInterface.BUTTON_POSITIVE);
    chrome.onJsConfirm(main.appView, "", "Sure?", refused);
    click(DialogInterface.BUTTON_NEGATIVE);

    assertEquals(List.of(alert, accepted), completed);
    assertTrue(accepted.getResult());
    assertTrue(shadowOf(refused).wasCancelled()); // Robolectric's JsResult records cancel() instead
  }

  @Test
  public void soundPlaysFromTheGameAssetsAndReplacesTheLastOne() throws Exception {
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    SoundPlayer sound = mainScreen().soundPlayer;
    sound.playSound("beep.wav");
    MediaPlayer first = sound.mediaPlayer;
    assertTrue(first.isPlaying());
    sound.playSound("beep.wav");
    assertNotSame(first, sound.mediaPlayer);
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    assertTrue(sound.mediaPlayer.isPlaying());
    sound.stop();
    assertNull(sound.mediaPlayer);
  }

  @Test
  public void leavingSetsTheReminderComingBackCancelsItAndItPostsANotification() throws Exception {
    ActivityController<? extends Activity> controller = launch();
    Activity main = controller.get();
    ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Activity.ALARM_SERVICE));
    assertNull(alarms.peekNextScheduledAlarm());
    long left = System.currentTimeMillis();
    controller.pause().stop();
    ShadowAlarmManager.ScheduledAlarm reminder = alarms.peekNextScheduledAlarm();
    assertTrue(reminder.triggerAtTime - left >= ChoiceScriptActivity.REMINDER_DELAY_MS);
    controller.start();
    assertNull(alarms.peekNextScheduledAlarm());

    reminder.operation.send();
    shadowOf(main.getMainLooper()).idle();
    NotificationManager notifications = (NotificationManager) main.getSystemService(Activity.NOTIFICATION_SERVICE);
    Notification notification = shadowOf(notifications).getAllNotifications().get(0);
    assertEquals(main.getString(R.string.notification_text), shadowOf(notification).getContentText());
    assertEquals(main.getComponentName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent());
  }
}
