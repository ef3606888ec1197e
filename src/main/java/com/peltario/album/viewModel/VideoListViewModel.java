/*
 * Loads a paged, type-filtered video list and drives the refresh layout through single-shot
 * events. getVideoList sends the page index, a fixed page size of 10 and the type in an encrypted
 * request. On success it advances the page counter, derives the page count from the server's
 * total, publishes both, and publishes the parsed items after DataUtils.randomList. The refresh
 * command restarts at page 1 with the last used type, while load-more continues from pIndex until
 * it passes pSize.
 */
package com.peltario.album.viewModel;

import android.app.Application;

import com.google.gson.Gson;
import com.peltario.album.bean.VideoItemBean;
import com.peltario.common.base.BaseViewModel;
import com.peltario.common.binding.command.BindingAction;
import com.peltario.common.binding.command.BindingCommand;
import com.peltario.common.bus.event.SingleLiveEvent;
import com.peltario.common.http.data.DataRepository;
import com.peltario.common.utils.BaseParams;
import com.peltario.common.utils.DataUtils;
import com.peltario.common.utils.DesUtils;
import com.peltario.common.utils.KLog;
import com.peltario.common.utils.RxUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

public class VideoListViewModel extends BaseViewModel<DataRepository> {

    public VideoListViewModel(Application application, DataRepository model) {
        super(application, model);
    }

    public SingleLiveEvent<List<VideoItemBean>> mDataList = new SingleLiveEvent<>();

    /**
     * After a successful load this already names the next page to request, e.g. 2 once page 1 has
     * arrived.
     */
    public SingleLiveEvent<Integer> mCurIndex = new SingleLiveEvent<>();//当前页码

    public SingleLiveEvent<Integer> mTotalSize = new SingleLiveEvent<>();//总页数

    //封装一个界面发生改变的观察者
    public UIChangeObservable uc = new UIChangeObservable();

    //刷新
    public BindingCommand onRefreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.startRefreshing.call();
            // Reuses type from the previous getVideoList call, so an initial load with a tag must
            // come first; before that type is null.
            getVideoList(1, type, true);
        }
    });

    /**
     * Next page to request: set to the requested index at call time and incremented once that page
     * loads.
     */
    private int pIndex;
    private int pSize;
    //加载更多
    public BindingCommand onLoadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // With a total count of 25, pSize is 3; after page 3 loads pIndex is 4, so the next
            // pull switches load-more off instead of requesting.
            if (pIndex > pSize) {
                uc.isEnableLoadmore.setValue(false);
                uc.finishLoadmore.call();
            } else {
                getVideoList(pIndex, type, false);
            }

        }
    });
    private String type;

    //加载视频列表
    public void getVideoList(final int index, String tag, final boolean isRefresh) {
        // Stored before the request, so a failed load leaves pIndex on this page and the next
        // load-more asks for it again.
        pIndex = index;
        type = tag;
        final Map<String, String> maps = new HashMap<>();
        Map<String, Object> hashMap = BaseParams.getCommonParams(getApplication());
        hashMap.put("pageIndex", index);
        hashMap.put("pageSize", 10);
        hashMap.put("type", tag);
        maps.put("request", DesUtils.encrypt3DES(new Gson().toJson(hashMap)));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(maps));


        addSubscribe(model.getVideoList(body)
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> {
                }).subscribe(response -> {

                    KLog.json(response.toString());
                    if (isRefresh) {
                        //刷新逻辑
                        mDataList.call();
                    }

                    dismissDialog();

                    if (response.isOk()) {
                        String decrypted = DesUtils.decrypt3DES(response.getData());
                        KLog.e(decrypted);
                        pIndex++;
                        int count = response.getCount();
                        // Ceiling division of the total count by the page size of 10: 20 items
                        // give 2 pages, 21 give 3, 0 gives 0.
                        if (count % 10 == 0) {
                            pSize = count / 10;
                        } else {
                            pSize = count / 10 + 1;
                        }
                        mCurIndex.setValue(pIndex);
                        mTotalSize.setValue(pSize);

                        // The decrypted data must be a JSON array; each element is read back as a
                        // string and mapped by Gson, and a malformed array throws here and lands
                        // in the error handler.
                        JSONArray jsonArray = new JSONArray(decrypted);
                        List<VideoItemBean> objects = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            objects.add(new Gson().fromJson(jsonArray.getString(i), VideoItemBean.class));
                        }
                        DataUtils.randomList(objects);
                        mDataList.setValue(objects);
                        dismissDialog();
                    }
                    // Runs whether or not the response was ok, so the layout gets a finish signal
                    // matching the request kind.
                    if (isRefresh) {
                        uc.finishRefreshing.call();
                    } else {
                        uc.finishLoadmore.call();
                    }
                }, throwable -> {

                    throwable.printStackTrace();
                    dismissDialog();
                    if (isRefresh) {
                        uc.finishRefreshing.call();
                    } else {
                        uc.finishLoadmore.call();
                    }
                }));
    }


    /**
     * Events the bound view observes to start or stop the refresh animation and to switch
     * load-more off.
     */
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
