/*
 * Drives the video tab end to end: paging the grid, tab highlighting, a template's preview,
 * picking photos, rendering and playing the made video, and the settings pages. Each test starts
 * on the video tab after AgreedPhone has launched the app and agreed. The tests check adapter
 * counts, adapter notifications, the top activity, intent extras and Robolectric shadows of views,
 * dialogs and toasts.
 */
package com.peltario.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.peltario.album.ui.activity.MainActivity;
import com.peltario.album.ui.activity.MouldPreviewActivity;
import com.peltario.album.ui.activity.PickerActivity;
import com.peltario.album.ui.activity.SettingActivity;
import com.peltario.album.ui.activity.VideoPreviewActivity;
import com.peltario.album.ui.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Jobs 6 to 12: video tabs and grids, a template's preview, picking photos, the made video,
 * settings and its web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest extends AgreedPhone {

    @Before
    public void openVideoTab() {
        // JUnit runs AgreedPhone's @Before first, so this tap happens on the main screen after
        // consent.
        phone.tap("视频");
    }

    @Test
    public void videoGridLoadsPageByPageUntilNoMore() {
        // The first page holds 10 videos; one pull-up adds 3 more, which gives 13.
        phone.settleUntil(() -> grid().getAdapter().getItemCount() == 10);
        List<String> told = watch(grid());
        pullUpAtEnd();
        phone.settleUntil(() -> grid().getAdapter().getItemCount() == 13);
        pullUpAtEnd();
        // Two more pull-ups once the list is exhausted should still leave exactly one end-of-list
        // footer.
        pullUpAtEnd();
        assertEquals(1, phone.find("- 更多视频 敬请期待 -").size());
        pullDownAtTop();
        phone.settleUntil(() -> grid().getAdapter().getItemCount() == 10);
        // The adapter reports an insert of 3 at position 10, then a whole change when the refresh
        // starts, then an insert of the fresh 10 at 0.
        assertEquals(List.of("10+3", "all", "0+10"), told);
        phone.tap("猜你喜欢");
        // Another tab loads its own grid, which holds 2 items.
        phone.settleUntil(() -> grid().getAdapter().getItemCount() == 2);
    }

    @Test
    public void tabHighlightFollowsThePage() {
        // A selected tab's title view has a background and the others have none, whether selection
        // comes from a tap or from the pager.
        SlidingTabLayout tabs = (SlidingTabLayout) phone.find("tabLayout").get(0);
        assertNotNull(tabs.getTitleView(0).getBackground());
        phone.tap("今日上新");
        assertNull(tabs.getTitleView(0).getBackground());
        assertNotNull(tabs.getTitleView(1).getBackground());
        ((ViewPager) phone.find("viewpager").get(0)).setCurrentItem(2);
        phone.settle();
        assertNull(tabs.getTitleView(1).getBackground());
        assertNotNull(tabs.getTitleView(2).getBackground());
    }

    /**
     * Tapping the first video opens its preview with a "video" extra from the local server, the
     * VideoView plays that path, and "制作同款" opens the photo picker.
     */
    private void openPicker() {
        phone.settleUntil(() -> grid().getAdapter().getItemCount() == 10);
        phone.tap("img_item");
        assertTrue(phone.top() instanceof MouldPreviewActivity);
        String video = phone.top().getIntent().getStringExtra("video");
        assertTrue(video.startsWith("http://127.0.0.1:8787/video/t"));
        assertEquals(video, shadowOf((VideoView) phone.find("videoView").get(0)).getVideoPath());
        phone.tap("制作同款");
        assertTrue(phone.top() instanceof PickerActivity);
    }

    @Test
    public void makeHandsCheckedPhotosToTheRendererAndPlaysTheResult() throws Exception {
        openPicker();
        RecyclerView photos = phone.top().findViewById(R.id.recyclerView);
        // The picker lists 4 photos and shows one "样片" label.
        assertEquals(4, photos.getAdapter().getItemCount());
        assertEquals(1, phone.find("样片").size());
        View second = photos.findViewHolderForAdapterPosition(1).itemView;
        phone.tap(second.findViewById(R.id.cb));
        // A checked photo's image is dimmed to alpha 0.5.
        assertEquals(0.5f, second.findViewById(R.id.iv).getAlpha(), 0f);
        phone.tap(photos.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.cb));
        phone.tap("完成");
        phone.settleUntil(() -> phone.top() instanceof VideoPreviewActivity);
        // Rendering shows a progress dialog that reaches "100%" before the preview opens.
        assertEquals("100%", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.progress)).getText().toString());
        String made = phone.top().getIntent().getStringExtra("path");
        // The made file's last line is a frame entry for red.png's absolute path, which shows the
        // checked photos reached the renderer.
        assertTrue(Files.readString(new File(made).toPath()).endsWith("frame " + new File("stubs/server/img/red.png").getAbsolutePath() + "\n"));
        assertEquals(made, shadowOf((VideoView) phone.find("videoView").get(0)).getVideoPath());
        phone.tap("返回");
        assertTrue(phone.top() instanceof PickerActivity);
    }

    @Test
    public void doneWithNothingCheckedSaysSo() {
        openPicker();
        phone.tap("完成");
        assertEquals("请先选择照片", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof PickerActivity);
        phone.tap("返回");
        phone.tap("返回");
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void settingsOpenThePrivacyPage() {
        phone.tap("设置");
        assertTrue(phone.top() instanceof SettingActivity);
        phone.tap("隐私协议");
        assertTrue(phone.top() instanceof WebActivity);
        assertEquals(1, phone.find("隐私协议").size());
        WebView page = phone.top().findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("public-user-privacy.html?cn=壁纸相册"));
        phone.tap("back");
        assertTrue(phone.top() instanceof SettingActivity);
        phone.tap("返回");
        assertTrue(phone.top() instanceof MainActivity);
    }
}
