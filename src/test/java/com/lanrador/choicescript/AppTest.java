/*
 * Starts the app's activities under Robolectric and provides helpers that the billing tests also
 * use: launching, fake Play purchases and response codes, waiting on SDK threads, and reading the
 * last script. Its own tests check the main screen's page, its JavaScript interfaces and its menu.
 * They also cover secondary screens, the upgrade nag, the credits page and its insets, page
 * dialogs, sound playback, and the reminder alarm with its notification. Many checks rely on
 * Robolectric's shadows keeping only the latest evaluated script, or on them queuing started
 * intents.
 */
package com.lanrador.choicescript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.webkit.*;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.lanrador.ontherun.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

/** The app from its launcher: the main screen, its menu and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
  /** Starts the activity that the manifest's launcher intent names, as the launcher does. */
  static ActivityController<? extends Activity> launch() throws Exception {
    // The package's launch intent comes from the manifest. Its class is loaded by name, and
    // setup() then drives the activity through create, start and resume.
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage("com.lanrador.ontherun");
    return Robolectric.buildActivity(
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
  }

  static ChoiceScriptActivity mainScreen() throws Exception {
    // The cast relies on the launcher activity being a ChoiceScriptActivity.
    return (ChoiceScriptActivity) launch().get();
  }

  static ChoiceScriptActivity screen(Class<?> type) {
    // Builds a screen directly, without the launcher intent, for activities that the main screen
    // would otherwise open itself.
    return (ChoiceScriptActivity) Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
  }

  /** Play's report of a purchase in purchaseState 0 (bought) or 4 (pending). */
  static Purchase purchaseOf(String product, int state) throws Exception {
    // The JSON is built by concatenation, so the product name must not contain quotes. Every
    // purchase shares the token "t" and is already acknowledged.
    return new Purchase("{\"productId\":\"" + product + "\",\"purchaseState\":" + state
        + ",\"purchaseToken\":\"t\",\"acknowledged\":true}", "signature");
  }

  static BillingResult result(int code) {
    return BillingResult.newBuilder().setResponseCode(code).build();
  }

  static void buyEverything(ChoiceScriptActivity main) throws Exception {
    // Sends one successful update per known product, so afterwards every product the activity
    // knows is purchased. Tests use this to hide Upgrade and to stop the nag.
    for (String product : main.knownProducts()) {
      ((Billing) main.billing).onPurchasesUpdated(result(0), List.of(purchaseOf(product, 0)));
    }
  }

  /** Idles the main looper until the SDKs, answering on their own threads, make done true. */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    // Checks every 50 ms, idling the main looper each time so that callbacks posted from SDK
    // threads run. Past 30 s the assertion fails instead of hanging the test.
    for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean(); Thread.sleep(50)) {
      assertTrue(System.currentTimeMillis() < end);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  static String lastScript(ChoiceScriptActivity screen) {
    // Only the latest script is kept, so tests read it right after the call that should produce
    // it.
    return shadowOf(screen.appView).getLastEvaluatedJavascript();
  }

  static String started(Activity from) {
    // Robolectric removes the intent it returns, so each call sees the next start, and null means
    // nothing more was started.
    Intent next = shadowOf(from).getNextStartedActivity();
    return next == null ? null : next.getComponent().getClassName();
  }

  static String body(WebResourceResponse response) throws Exception {
    // Reads the whole served body and decodes it as UTF-8.
    return new String(response.getData().readAllBytes(), "UTF-8");
  }

  static void goUp(Activity screen) {
    // The home item arrives as an options-panel selection; it must be handled and must finish the
    // screen.
    assertTrue(screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
    assertTrue(screen.isFinishing());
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
    // The proxy answers every method with the loaded Uri, so it is fit only for getUrl. A method
    // returning another type would fail with a ClassCastException.
    WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(page.getLastLoadedUrl()));
    // The intercepted request must be served the game page from the app itself, which is checked
    // by its heading.
    assertTrue(body(page.getWebViewClient().shouldInterceptRequest(main.appView, request)).contains("<h1>On the Run"));
    controller.pause().stop().destroy();
  }

  @Test
  public void menuOpensEachScreenAndHidesUpgradeOnceEverythingIsBought() throws Exception {
    ChoiceScriptActivity main = mainScreen();
    RoboMenu menu = new RoboMenu(main);
    main.onCreateOptionsMenu(menu);
    main.onPrepareOptionsMenu(menu);
    assertTrue(menu.findItem(R.id.upgrade).isVisible());
    // This order must match the menu's item order, because item i is expected to open screens[i].
    Class<?>[] screens = {StatsActivity.class, AchievementsActivity.class, UpgradeActivity.class,
        AbstractLoginActivity.class, AbstractCreditsActivity.class};
    // Clears starts queued during launch so that started() reads only the menu's starts.
    shadowOf(main).clearNextStartedActivities();
    for (int i = 0; i < screens.length; i++) {
      assertTrue(main.onOptionsItemSelected(menu.getItem(i)));
      assertEquals(screens[i].getName(), started(main));
    }
    // With everything bought, preparing the menu again must hide Upgrade.
    buyEverything(main);
    main.onPrepareOptionsMenu(menu);
    assertFalse(menu.findItem(R.id.upgrade).isVisible());
  }

  @Test
  public void secondaryScreensLoadTheirQueryAndGoUpWithoutAdsOrMenuItems() {
    Class<?>[] screens = {StatsActivity.class, AchievementsActivity.class, UpgradeActivity.class, AbstractLoginActivity.class};
    String[] queries = {"stats", "achievements", "upgrade", "login"};
    for (int i = 0; i < screens.length; i++) {
      ChoiceScriptActivity screen = screen(screens[i]);
      assertEquals(ChoiceScriptActivity.GAME_URL + queries[i], shadowOf(screen.appView).getLastLoadedUrl());
      assertTrue(screen.isSecondaryActivity());
      // Secondary screens register no ad bridge and have no banner manager.
      assertNull(shadowOf(screen.appView).getJavascriptInterface("adBridge"));
      assertNull(screen.bannerManager);
      RoboMenu menu = new RoboMenu(screen);
      screen.onCreateOptionsMenu(menu);
      assertEquals(0, menu.size());
      goUp(screen);
    }
  }

  @Test
  public void onlyTheMainScreenNagsEveryFewStartsWhileSomethingIsUnbought() throws Exception {
    ChoiceScriptActivity main = mainScreen(); // start 1
    ChoiceScriptActivity upgrade = screen(UpgradeActivity.class);
    shadowOf(main).clearNextStartedActivities();
    // The loop covers starts 2 to twice NAG_INTERVAL, and only multiples of it open
    // UpgradeActivity. If NAG_INTERVAL were 3, starts 3 and 6 would nag while 2, 4 and 5 would
    // not.
    for (int start = 2; start <= 2 * ChoiceScriptActivity.NAG_INTERVAL; start++) {
      main.maybeNag();
      // The upgrade screen itself must never nag, even on the same start counts.
      upgrade.maybeNag();
      assertEquals(start % ChoiceScriptActivity.NAG_INTERVAL == 0 ? UpgradeActivity.class.getName() : null, started(main));
      assertNull(started(upgrade));
    }
    buyEverything(main);
    // After buying everything, a full interval of starts passes, so at least one multiple is
    // reached without a nag.
    for (int start = 1; start <= ChoiceScriptActivity.NAG_INTERVAL; start++) {
      main.maybeNag();
    }
    assertNull(started(main));
  }

  @Test
  public void creditsServeTheirPageOpenOtherSitesOutsideAndPadForTheSystemBars() throws Exception {
    AbstractCreditsActivity credits = Robolectric.buildActivity(AbstractCreditsActivity.class).setup().get();
    ShadowWebView page = shadowOf(credits.appView);
    assertEquals(credits.creditsUrl, page.getLastLoadedUrl());
    WebViewClient client = page.getWebViewClient();
    assertTrue(body(client.shouldInterceptRequest(credits.appView, credits.creditsUrl)).contains("<h1>Credits"));
    // Game URLs stay in the web view, while another site returns true and is handed to a started
    // activity carrying that URL as its data.
    assertFalse(client.shouldOverrideUrlLoading(credits.appView, "https://www.studio.example/assets/mygame/index.html"));
    assertTrue(client.shouldOverrideUrlLoading(credits.appView, "https://example.org/"));
    assertEquals("https://example.org/", shadowOf(credits).getNextStartedActivity().getDataString());

    View layout = credits.findViewById(R.id.mainLayout);
    // System bars of 24 top and 48 bottom must become the layout's top and bottom padding.
    ViewCompat.dispatchApplyWindowInsets(layout, new WindowInsetsCompat.Builder()
        .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build());
    assertEquals(24, layout.getPaddingTop());
    assertEquals(48, layout.getPaddingBottom());
    goUp(credits);
  }

  private static void click(int button) {
    // Idling after the click runs whatever the button's handler posted to the main looper.
    ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void pageDialogsAlwaysCompleteTheirResult() throws Exception {
    ChoiceScriptActivity main = mainScreen();
    WebChromeClient chrome = shadowOf(main.appView).getWebChromeClient();
    List<JsResult> confirmed = new ArrayList<>();
    // Each result adds itself to confirmed when confirm() is called. cancel() reaches only the
    // shadow, so confirmed shows which dialogs confirmed and in what order.
    JsResult alert = new JsResult(confirmed::add);
    JsResult accepted = new JsResult(confirmed::add);
    JsResult refused = new JsResult(confirmed::add);
    assertTrue(chrome.onJsAlert(main.appView, "", "Hello", alert));
    // The alert cannot be cancelled, so backing out cannot leave its result pending.
    assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
    click(AlertDialog.BUTTON_POSITIVE);
    assertTrue(chrome.onJsConfirm(main.appView, "", "Sure?", accepted));
    click(AlertDialog.BUTTON_POSITIVE);
    chrome.onJsConfirm(main.appView, "", "Sure?", refused);
    click(AlertDialog.BUTTON_NEGATIVE);
    // Only the alert and the accepted confirm arrive, in that order; the refused one never
    // confirms.
    assertEquals(List.of(alert, accepted), confirmed);
    assertTrue(shadowOf(refused).wasCancelled()); // Robolectric's JsResult records cancel() instead
  }

  @Test
  public void soundPlaysFromTheGameAssetsAndReplacesTheLastOne() throws Exception {
    // Every source is reported as 200 ms long with no preparation delay, so playSound can start at
    // once.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    SoundPlayer sound = mainScreen().soundPlayer;
    sound.playSound("beep.wav");
    MediaPlayer first = sound.mediaPlayer;
    sound.playSound("beep.wav");
    // A second sound releases the first player, which ends in END, and a new player takes its
    // place and plays.
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    assertTrue(sound.mediaPlayer.isPlaying());
    sound.stop();
    // stop() both halts playback and clears the field.
    assertNull(sound.mediaPlayer);
  }

  @Test
  public void leavingSetsTheReminderComingBackCancelsItAndItPostsANotification() throws Exception {
    ActivityController<? extends Activity> controller = launch();
    Activity main = controller.get();
    ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Activity.ALARM_SERVICE));
    // The time is taken before pausing, so the trigger must be at least REMINDER_DELAY_MS later
    // than it.
    long left = System.currentTimeMillis();
    controller.pause().stop();
    ShadowAlarmManager.ScheduledAlarm reminder = alarms.peekNextScheduledAlarm();
    assertTrue(reminder.triggerAtTime - left >= ChoiceScriptActivity.REMINDER_DELAY_MS);
    // Coming back to the foreground cancels the alarm, leaving none scheduled.
    controller.start();
    assertNull(alarms.peekNextScheduledAlarm());

    // The PendingIntent captured before cancelling is sent by hand; idling lets the reminder post
    // its notification.
    reminder.operation.send();
    shadowOf(Looper.getMainLooper()).idle();
    Notification notification = shadowOf((NotificationManager) main.getSystemService(Activity.NOTIFICATION_SERVICE))
        .getAllNotifications().get(0);
    assertEquals(main.getString(R.string.notification_text), shadowOf(notification).getContentText());
    // Tapping the notification must reopen the same activity that set the reminder.
    assertEquals(main.getComponentName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent());
  }
}
