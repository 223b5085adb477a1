package com.lanrador.choicescript;

import static com.lanrador.choicescript.AppTest.lastScript;
import static com.lanrador.choicescript.AppTest.mainScreen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.lanrador.ontherun.R;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** AppLovin's interstitial and banner on the started app; the ads come through the listeners. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
  private static final String AD_DONE = "displayFullScreenAdvertisementCallback()";

  /** A test object for AppLovin's MaxAd or MaxError interface: its code is -1, the rest empty. */
  private static <T> T fake(Class<T> type) {
    return type.cast(Proxy.newProxyInstance(AdsTest.class.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> method.getReturnType() == int.class ? -1 : null));
  }

  /** What the bridge last logged. */
  private static String lastLog() {
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppLovinAdBridge");
    return logs.get(logs.size() - 1).msg;
  }

  @Test
  public void anAdThatLoadsLateIsShownAndThePageToldWhenItIsDone() throws Exception {
    ChoiceScriptActivity main = mainScreen();
    AppLovinAdBridge bridge = (AppLovinAdBridge) main.adBridge;
    assertTrue(bridge.supportsAdvertisementCallback());
    bridge.displayFullScreenAdvertisement();
    main.billing.checkPurchase("adfree");
    bridge.onAdLoaded(fake(MaxAd.class)); // shown now; the page waits until it is hidden
    assertNotEquals(AD_DONE, lastScript(main));
    bridge.onAdHidden(fake(MaxAd.class));
    assertEquals(AD_DONE, lastScript(main));
    main.billing.checkPurchase("adfree");
    bridge.onAdDisplayFailed(fake(MaxAd.class), fake(MaxError.class));
    assertEquals(AD_DONE, lastScript(main));
  }

  @Test
  public void withoutAnAdThePageGoesOnAfterTheTimeoutUnlessDestroyed() throws Exception {
    ChoiceScriptActivity main = mainScreen();
    AppLovinAdBridge bridge = (AppLovinAdBridge) main.adBridge;
    bridge.displayFullScreenAdvertisement();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertEquals(AD_DONE, lastScript(main));

    main.billing.checkPurchase("adfree");
    bridge.displayFullScreenAdvertisement();
    bridge.destroy();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertNotEquals(AD_DONE, lastScript(main));
  }

  @Test
  public void failedLoadsAreRetriedLaterAndLaterUntilOneLoads() throws Exception {
    AppLovinAdBridge bridge = (AppLovinAdBridge) mainScreen().adBridge;
    bridge.onAdLoaded(fake(MaxAd.class));
    bridge.onAdLoadFailed("unit", fake(MaxError.class));
    assertTrue(lastLog().endsWith("retrying in 2000 ms"));
    bridge.onAdLoadFailed("unit", fake(MaxError.class));
    assertTrue(lastLog().endsWith("retrying in 4000 ms"));
    bridge.onAdLoaded(fake(MaxAd.class));
    bridge.onAdLoadFailed("unit", fake(MaxError.class));
    assertTrue(lastLog().endsWith("retrying in 2000 ms"));
  }

  @Test
  public void pageShowsTheBannerOnceLoadedAndHidesIt() throws Exception {
    ChoiceScriptActivity main = mainScreen();
    ViewGroup holder = main.findViewById(R.id.bannerLayout);
    main.billing.updateAdfree(true);
    assertTrue(main.bannerManager.isBannerEnabled());
    assertTrue(holder.getChildAt(0) instanceof MaxAdView);
    assertEquals(View.GONE, holder.getVisibility());
    new BannerListener((AppLovinBannerManager) main.bannerManager).onAdLoaded(fake(MaxAd.class));
    assertEquals(View.VISIBLE, holder.getVisibility());
    main.billing.updateAdfree(false);
    assertFalse(main.bannerManager.isBannerEnabled());
    assertEquals(View.GONE, holder.getVisibility());
    main.billing.updateAdfree(true);
    assertEquals(1, holder.getChildCount());
    assertEquals(View.VISIBLE, holder.getVisibility());
  }
}
