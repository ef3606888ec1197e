/*
 * Loads one label's wallpapers page by page and hands them to the screen through live events. The
 * refresh and load-more commands both call getWallpaperLibraryList, which keeps the label,
 * featured flag and requested page so later load-more calls reuse them. An OK answer advances the
 * page, recomputes the page count and emits the decrypted list. Either way, a finish event stops
 * the screen's indicator.
 */
package com.peltario.album.viewModel;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltario.album.bean.HpImgInfoBean;
import com.peltario.common.base.BaseViewModel;
import com.peltario.common.binding.command.BindingCommand;
import com.peltario.common.bus.event.SingleLiveEvent;
import com.peltario.common.http.data.DataRepository;
import com.peltario.common.utils.BaseParams;
import com.peltario.common.utils.DesUtils;
import com.peltario.common.utils.KLog;
import com.peltario.common.utils.RxUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Pages through the wallpapers of one label, ten at a time.
 */
public class WallpaperLabelViewModel extends BaseViewModel<DataRepository> {

    /**
     * Sent as pageSize and also used to turn the server's item count into a page count.
     */
    private static final int PAGE_SIZE = 10;

    public WallpaperLabelViewModel(Application application, DataRepository model) {
        super(application, model);
    }

    public SingleLiveEvent<List<HpImgInfoBean>> mDataList = new SingleLiveEvent<>();

    public SingleLiveEvent<Integer> mCurIndex = new SingleLiveEvent<>();//下一页页码

    public SingleLiveEvent<Integer> mTotalSize = new SingleLiveEvent<>();//总页数

    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * Page the next load more asks for: set to the requested page when a request starts, then
     * raised by one on an OK answer.
     */
    private int pIndex;
    /**
     * Total pages for the current query by ceiling division, so 23 items give (23 + 9) / 10 = 3
     * pages.
     */
    private int pSize;
    private String label;
    private boolean featured;

    //刷新
    public BindingCommand onRefreshCommand = new BindingCommand(() -> {
        uc.startRefreshing.call();
        // Refresh restarts at page 1 with the last label and featured flag.
        getWallpaperLibraryList(1, label, featured, true);
    });

    //加载更多
    public BindingCommand onLoadMoreCommand = new BindingCommand(() -> {
        // After the last page, for example pIndex 4 once page 3 of 3 has loaded, load more is
        // switched off instead of calling the server again.
        if (pIndex > pSize) {
            uc.isEnableLoadmore.setValue(false);
            uc.finishLoadmore.call();
        } else {
            getWallpaperLibraryList(pIndex, label, featured, false);
        }
    });

    //加载壁纸列表：精选时 label 为空、featured 为 true
    public void getWallpaperLibraryList(final int pageIndex, String label, boolean featured, final boolean isRefresh) {
        // Set before the request, so if it fails pIndex still names this page and the next load
        // more asks for it again.
        pIndex = pageIndex;
        this.label = label;
        this.featured = featured;
        final Map<String, String> maps = new HashMap<>();
        Map<String, Object> hashMap = BaseParams.getCommonParams(getApplication());
        hashMap.put("pageIndex", pageIndex);
        hashMap.put("pageSize", PAGE_SIZE);
        hashMap.put("label", label);
        hashMap.put("featured", featured);
        // Common fields plus paging are turned into JSON, 3DES-encrypted and Base64-encoded, then
        // wrapped as {"request": ...} for the POST body.
        maps.put("request", DesUtils.encrypt3DES(new Gson().toJson(hashMap)));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(maps));

        addSubscribe(model.getWallpaperLibraryList(body)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    KLog.json(response.toString());
                    if (isRefresh) {
                        // On refresh a null event goes out first, even when the answer is not OK.
                        mDataList.call();
                    }
                    if (response.isOk()) {
                        pIndex++;
                        pSize = (response.getCount() + PAGE_SIZE - 1) / PAGE_SIZE;
                        mCurIndex.setValue(pIndex);
                        mTotalSize.setValue(pSize);
                        // The data field is encrypted too; if decrypting or parsing throws here,
                        // RxJava passes the exception to the error callback below, which still
                        // ends loading.
                        mDataList.setValue(new Gson().fromJson(DesUtils.decrypt3DES(response.getData()),
                                new TypeToken<List<HpImgInfoBean>>() {
                                }.getType()));
                    }
                    finishLoading(isRefresh);
                }, throwable -> {
                    throwable.printStackTrace();
                    finishLoading(isRefresh);
                }));
    }

    /**
     * Ends a request on the event the screen waits for: finishRefreshing after a refresh,
     * finishLoadmore after load more.
     */
    private void finishLoading(boolean isRefresh) {
        if (isRefresh) {
            uc.finishRefreshing.call();
        } else {
            uc.finishLoadmore.call();
        }
    }

    public class UIChangeObservable {
        //开始刷新
        public SingleLiveEvent startRefreshing = new SingleLiveEvent<>();
        //刷新完成
        public SingleLiveEvent finishRefreshing = new SingleLiveEvent<>();
        //加载完成
        public SingleLiveEvent finishLoadmore = new SingleLiveEvent<>();
        //是否启用加载 true可加载，false，不可加载
        public SingleLiveEvent<Boolean> isEnableLoadmore = new SingleLiveEvent<>();
    }
}
