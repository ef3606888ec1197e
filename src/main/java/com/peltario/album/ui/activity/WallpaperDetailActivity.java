/*
 * The extras give a horizontal snapping list that opens on the tapped wallpaper. Scrolling to the
 * last item asks WallpaperLabelViewModel for the next page, and its LiveData appends the items,
 * moves the page counters and clears the loading flag. Download and set-wallpaper share
 * useCurrentImage, which fetches the visible image and runs an ImageAction on its bytes.
 */
package com.peltario.album.ui.activity;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.peltario.album.R;
import com.peltario.album.adapter.WallPaperDetailAdapter;
import com.peltario.album.app.AppViewModelFactory;
import com.peltario.album.bean.HpImgInfoBean;
import com.peltario.album.databinding.ActivityWallpaperDetailBinding;
import com.peltario.album.ui.dialog.WallPaperDetailPop;
import com.peltario.album.viewModel.WallpaperLabelViewModel;
import com.peltario.common.base.BaseActivity;
import com.peltario.common.utils.RxUtils;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The wallpapers of one label, one a screen, from the tapped one on; the label's next page is
 * loaded when the last one shows. A tap shows or hides the controls: back, download and set as
 * wallpaper.
 */
public class WallpaperDetailActivity extends BaseActivity<ActivityWallpaperDetailBinding, WallpaperLabelViewModel>
        implements WallPaperDetailAdapter.OnDetailOrPreviewClickListener {

    /**
     * Copy of the "list" extra, handed to the adapter and also used to find the starting position
     * and the last index.
     */
    private List<HpImgInfoBean> mList;
    private WallPaperDetailAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private String label;
    /**
     * Page to request next; starts from the extra and then follows mCurIndex.
     */
    private int curIndex;
    /**
     * Upper bound for curIndex; loading stops once curIndex is larger.
     */
    private int totalSize;
    /**
     * Set when a page request goes out and cleared by finishLoadmore, so repeated scroll callbacks
     * send only one request at a time.
     */
    private boolean isLoading;

    /**
     * Common shape of download and set-wallpaper; it may throw, so any failure ends in the error
     * toast.
     */
    private interface ImageAction {
        void run(byte[] image, String name, String mimeType) throws Exception;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_wallpaper_detail;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public WallpaperLabelViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(WallpaperLabelViewModel.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        HpImgInfoBean entity = (HpImgInfoBean) bundle.getSerializable("entity");
        // The extras must carry "list"; copying it into a new ArrayList gives this screen a
        // mutable list of its own.
        mList = new ArrayList<>((List<HpImgInfoBean>) bundle.getSerializable("list"));
        label = bundle.getString("label", "");
        curIndex = bundle.getInt("curIndex");
        totalSize = bundle.getInt("totalSize");

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mAdapter = new WallPaperDetailAdapter(metrics.widthPixels, metrics.heightPixels, mList, this);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(mLayoutManager);
        // Every fling stops on one whole item, so the first visible item is the one on screen.
        new PagerSnapHelper().attachToRecyclerView(binding.recyclerView);
        binding.recyclerView.setAdapter(mAdapter);
        // indexOf uses HpImgInfoBean.equals, which compares img, so the deserialised entity still
        // matches its copy; if it is absent, -1 becomes 0 and the first wallpaper shows.
        binding.recyclerView.scrollToPosition(Math.max(0, mList.indexOf(entity)));
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires on every scroll step while the last item shows, for example whenever
                // position 19 of 20 is visible; loadNextPage drops the repeats.
                if (mLayoutManager.findLastVisibleItemPosition() == mList.size() - 1) {
                    loadNextPage();
                }
            }
        });

        binding.back.setOnClickListener(v -> finish());
        binding.download.setOnClickListener(v -> useCurrentImage(this::saveToPictures,
                "download_success_banner", "图片已保存到相册", "下载失败"));
        // Decodes the bytes and sets them as the system wallpaper; name and MIME type are not used
        // here.
        binding.setWallpaper.setOnClickListener(v -> useCurrentImage((image, name, mimeType) ->
                        WallpaperManager.getInstance(this).setBitmap(BitmapFactory.decodeByteArray(image, 0, image.length)),
                "setting_success_banner", "壁纸设置成功", "设置壁纸失败"));
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Keeps curIndex, totalSize and isLoading in step with the view model and appends each
        // page it delivers to the adapter.
        viewModel.mCurIndex.observe(this, value -> curIndex = value);
        viewModel.mTotalSize.observe(this, value -> totalSize = value);
        viewModel.mDataList.observe(this, value -> mAdapter.addData(value));
        viewModel.uc.finishLoadmore.observe(this, value -> isLoading = false);
    }

    private void loadNextPage() {
        // For example, curIndex 3 with totalSize 2 stops, but curIndex 2 with totalSize 2 still
        // requests, because the test is strictly greater than.
        if (isLoading || curIndex > totalSize) {
            return;
        }
        isLoading = true;
        // As in the label's grid, "精选" asks for the featured set with an empty label.
        boolean featured = label.equals("精选");
        viewModel.getWallpaperLibraryList(curIndex, featured ? "" : label, featured, false);
    }

    @Override
    public void onDetailClick() {
        // Switches between VISIBLE and GONE, so hidden controls take no space.
        binding.controls.setVisibility(binding.controls.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Fetches the image on screen and hands its bytes to the action, both off the main thread;
     * success shows the popup of the given type, failure a toast.
     */
    private void useCurrentImage(ImageAction action, String type, String title, String failure) {
        // findFirstVisibleItemPosition gives -1 when nothing is laid out, and Math.max turns that
        // into the first wallpaper.
        String url = mList.get(Math.max(0, mLayoutManager.findFirstVisibleItemPosition())).getImg();
        Observable.fromCallable(() -> {
            // try-with-resources closes the response even when the action throws.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    // A status other than 2xx becomes an error, so the failure toast shows in
                    // place of the popup.
                    throw new IllegalStateException("HTTP " + response.code() + " for " + url);
                }
                // The file name is the URL's last path segment, for example .../pics/a1.jpg gives
                // a1.jpg; the MIME type falls back to image/jpeg when no Content-Type header
                // arrives.
                action.run(response.body().bytes(), Uri.parse(url).getLastPathSegment(), response.header("Content-Type", "image/jpeg"));
            }
            return url;
        }).compose(RxUtils.schedulersTransformer()).subscribe(done -> {
            WallPaperDetailPop pop = new WallPaperDetailPop(this, type, title, "我知道了");
            new XPopup.Builder(this).asCustom(pop).show();
        }, throwable -> {
            throwable.printStackTrace();
            Toast.makeText(this, failure, Toast.LENGTH_SHORT).show();
        });
    }

    private void saveToPictures(byte[] image, String name, String mimeType) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // Puts the file under the shared Pictures folder.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The stream is closed before the method returns, so the write is complete before success
        // is shown.
        try (OutputStream out = getContentResolver().openOutputStream(uri)) {
            out.write(image);
        }
    }
}
