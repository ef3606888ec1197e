/*
 * Robolectric tests that drive the app through the Phone host. They cover switching label tabs,
 * paging a label's wallpaper grid with pull gestures, and the detail screen's paging, download
 * into the gallery and setting of the wallpaper. The phone, grid(), watch() and the pull helpers
 * come from AgreedPhone.
 */
package com.peltario.album;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.peltario.album.bean.HpImgInfoBean;
import com.peltario.album.ui.activity.MainActivity;
import com.peltario.album.ui.activity.WallpaperDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import standin.Phone;

/**
 * Jobs 3, 4 and 5: label tabs, a label's grid page by page, the detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest extends AgreedPhone {

    @Test
    public void labelGridLoadsPageByPageUntilNoMore() {
        ViewPager pager = phone.top().findViewById(R.id.viewpager);
        // Tapping the label tab must move the pager to page 1.
        phone.tap("美女");
        assertEquals(1, pager.getCurrentItem());
        // Moving the pager directly must move the tab indicator too, so the two stay in step both
        // ways.
        pager.setCurrentItem(2);
        phone.settle();
        assertEquals(2, ((SlidingTabLayout) phone.top().findViewById(R.id.tabLayout)).getCurrentTab());
        pager.setCurrentItem(1);
        // Waits for the label's first page of 10 before the watch starts, so the load is not
        // recorded.
        phone.settleUntil(() -> grid().getAdapter().getItemCount() == 10);
        List<String> told = watch(grid());

        pullUpAtEnd();
        phone.settleUntil(() -> grid().getAdapter().getItemCount() == 12);
        pullUpAtEnd();
        // The end footer is still absent after the second pull at the end and appears exactly once
        // after the third.
        assertTrue(phone.find("- 更多图片 敬请期待 -").isEmpty());
        pullUpAtEnd();
        assertEquals(1, phone.find("- 更多图片 敬请期待 -").size());

        pullDownAtTop();
        phone.settleUntil(() -> grid().getAdapter().getItemCount() == 10);
        pullUpAtEnd();
        phone.settleUntil(() -> grid().getAdapter().getItemCount() == 12);
        // One entry per pull, in order: up, up again, down to refresh, then up.
        assertEquals(List.of("10+2", "all", "0+10", "10+2"), told);
        phone.tap("img_item");
        // The opened entity must come from the label's list, whose image paths contain
        // /wallpaper/mn.
        assertTrue(((HpImgInfoBean) phone.top().getIntent().getSerializableExtra("entity")).getImg().contains("/wallpaper/mn"));
    }

    private void openFifthFeatured() {
        // Scrolls first because findViewHolderForAdapterPosition gives null for a position that is
        // not laid out.
        grid().scrollToPosition(4);
        phone.settle();
        phone.tap(grid().findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.img_item));
        assertTrue(phone.top() instanceof WallpaperDetailActivity);
    }

    @Test
    public void detailOpensAtTheTappedOnePagesOnAndDownloads() throws Exception {
        openFifthFeatured();
        RecyclerView pages = phone.top().findViewById(R.id.recyclerView);
        LinearLayoutManager layout = (LinearLayoutManager) pages.getLayoutManager();
        // The detail list must open at the tapped index, 4, not at the start.
        assertEquals(4, layout.findFirstVisibleItemPosition());
        HpImgInfoBean shown = (HpImgInfoBean) phone.top().getIntent().getSerializableExtra("entity");
        assertTrue(shown.getImg().endsWith("/wallpaper/jx05/blue.png"));

        // The first tap hides the controls. The second brings them back, which the button taps
        // below need, since find only matches shown views.
        phone.tap("img_detail");
        assertEquals(View.GONE, phone.top().findViewById(R.id.controls).getVisibility());
        phone.tap("img_detail");
        List<String> told = watch(pages);
        // Scrolling to the last of the 10 loaded items must fetch exactly one more page, ending at
        // 12.
        pages.scrollToPosition(9);
        phone.settleUntil(() -> pages.getAdapter().getItemCount() == 12);
        assertEquals(List.of("10+2"), told);

        phone.tap("下载");
        phone.settleUntil(() -> !phone.find("图片已保存到相册").isEmpty());
        assertEquals(1, phone.find("AD download_success_banner").size());
        String saved = firstGalleryPath();
        assertTrue(saved.endsWith("Pictures/green.png"));
        // The saved file must be byte-for-byte the server's placeholder image.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/img/green.png").toPath()), Files.readAllBytes(new File(saved).toPath()));

        phone.tap("我知道了");
        // Leaving the detail screen must finish it, so Phone drops it and MainActivity is back on
        // top.
        phone.tap("返回");
        assertTrue(phone.top() instanceof MainActivity);
    }

    private String firstGalleryPath() {
        try (android.database.Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void detailSetsTheWallpaper() {
        openFifthFeatured();
        phone.tap("设为壁纸");
        phone.settleUntil(() -> !phone.find("壁纸设置成功").isEmpty());
        assertEquals(1, phone.find("AD setting_success_banner").size());
        // Reads the bitmap that the Phone.Wallpaper shadow kept from setBitmap.
        assertEquals(90, Phone.Wallpaper.current.getWidth());
    }
}
