/*
 * Runs the start of the app on Robolectric: the consent screen, storing the install's attribution,
 * reaching the main screen and its exit popup. Each test drives the UI through Phone and checks
 * the top activity, views found by text or id, and stored preferences. The last test calls the
 * view models directly against addresses that give no answer, to check that they still end.
 */
package com.peltario.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;
import android.webkit.WebView;

import com.peltario.album.ui.activity.MainActivity;
import com.peltario.album.ui.activity.SplashActivity;
import com.peltario.album.ui.activity.WebActivity;
import com.peltario.album.viewModel.SplashViewModel;
import com.peltario.album.viewModel.VideoListViewModel;
import com.peltario.common.http.data.DataRepository;
import com.peltario.common.utils.BaseParams;
import com.peltario.common.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Phone;

/**
 * Jobs 1 and 2: consent, attribution, the main screen and its exit popup.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Phone phone = new Phone();

    @Test
    public void agreeStoresAttributionOpensMainAndIsRemembered() throws Exception {
        // Agreeing should fetch the attribution and store it, after which BaseParams sends it with
        // every request.
        phone.start();
        phone.tap("同意");
        assertTrue(phone.top() instanceof MainActivity);
        assertEquals("toutiao", SPUtils.getInstance().getString("marketcode"));
        assertEquals("plan-a", SPUtils.getInstance().getString("plan_name"));
        assertEquals("toutiao", BaseParams.getCommonParams(RuntimeEnvironment.getApplication()).get("marketcode"));

        // After a relaunch the main screen appears directly, and the consent view tv_agree is no
        // longer shown.
        phone.launchApp();
        assertTrue(phone.top() instanceof MainActivity);
        assertTrue(phone.find("tv_agree").isEmpty());
    }

    @Test
    public void consentLinksOpenTheirPagesAndDisagreeCloses() throws Exception {
        // The privacy link opens WebActivity on the privacy page, and refusing consent closes the
        // app without storing any attribution.
        phone.start();
        phone.tap("《隐私协议》");
        assertTrue(phone.top() instanceof WebActivity);
        WebView page = phone.top().findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("public-user-privacy.html?cn=壁纸相册"));
        phone.back();
        assertTrue(phone.top() instanceof SplashActivity);
        phone.tap("不同意并退出");
        assertNull(phone.top());
        assertEquals("", SPUtils.getInstance().getString("marketcode"));
    }

    @Test
    public void backAsksBeforeClosing() throws Exception {
        // Back on the main screen shows the exit popup with its banner; cancel closes it, and a
        // second back followed by exit closes the app.
        phone.start();
        phone.tap("同意");
        phone.back();
        assertEquals(1, phone.find("AD exitapp_banner").size());
        phone.tap("取消");
        assertTrue(phone.find("tv_ensure").isEmpty());
        assertTrue(phone.top() instanceof MainActivity);
        phone.back();
        phone.tap("退出");
        assertNull(phone.top());
    }

    @Test
    public void attributionAndListsEndQuietlyWithoutAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        phone.start();
        // The test expects this device id to get no attribution back.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "unknown-device");
        String[] answer = new String[2];
        SplashViewModel unknownDevice = new SplashViewModel(app, new DataRepository(app.getString(R.string.base_url)));
        unknownDevice.marketCode.observeForever(value -> answer[0] = value);
        unknownDevice.guiYin();
        // Nothing answers at this address, so the request fails rather than returning an empty
        // answer.
        SplashViewModel unreachable = new SplashViewModel(app, new DataRepository("http://127.0.0.1:9/"));
        unreachable.marketCode.observeForever(value -> answer[1] = value);
        unreachable.guiYin();
        // Answers arrive on the main thread after io-thread work, so the test waits until both
        // observers have seen a value.
        phone.settleUntil(() -> answer[0] != null && answer[1] != null);
        assertEquals("", answer[0]);
        assertEquals("", answer[1]);
        assertEquals("", SPUtils.getInstance().getString("marketcode"));

        boolean[] refreshEnded = new boolean[1];
        // Even when the refresh request fails, finishRefreshing has to fire, or the screen would
        // keep spinning.
        VideoListViewModel videos = new VideoListViewModel(app, new DataRepository("http://127.0.0.1:9/"));
        videos.uc.finishRefreshing.observeForever(value -> refreshEnded[0] = true);
        videos.onRefreshCommand.execute();
        phone.settleUntil(() -> refreshEnded[0]);
    }
}
