/*
 * Requests marketing attribution during splash and reports the resulting market code to the view
 * through a single-shot event. The common request parameters are serialised to JSON, encrypted
 * with DesUtils and wrapped as the "request" field of a JSON body. The response data is decrypted
 * and parsed into a Guiyin, and when it carries a market code, that code and the campaign fields
 * are stored in SPUtils.
 */
package com.peltario.album.viewModel;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.peltario.common.base.BaseViewModel;
import com.peltario.common.bean.Guiyin;
import com.peltario.common.bus.event.SingleLiveEvent;
import com.peltario.common.http.data.DataRepository;
import com.peltario.common.utils.BaseParams;
import com.peltario.common.utils.DesUtils;
import com.peltario.common.utils.FastJsonUtils;
import com.peltario.common.utils.KLog;
import com.peltario.common.utils.RxUtils;
import com.peltario.common.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SplashViewModel extends BaseViewModel<DataRepository> {

    public SplashViewModel(Application application, DataRepository model) {
        super(application, model);
    }

    /**
     * Set to the market code on success, and to an empty string when the response is not ok, the
     * code is null or empty, or the request fails, so an observer can move on in every case.
     */
    public SingleLiveEvent<String> marketCode = new SingleLiveEvent<>();

    public void guiYin() {
        final Map<String, String> maps = new HashMap<>();
        Map<String, Object> hashMap = BaseParams.getCommonParams(getApplication());
        maps.put("request", DesUtils.encrypt3DES(new Gson().toJson(hashMap)));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(maps));

        addSubscribe(model.marketAttribution(body)
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> {}
                ).subscribe(response -> {
                    KLog.json(response.toString());
                    dismissDialog();

                    if (response.isOk()) {

                        String decrypted = DesUtils.decrypt3DES(response.getData());

                        Guiyin guiyin = new Gson().fromJson(decrypted, Guiyin.class);
                        KLog.e(FastJsonUtils.convertObjectToJSON(guiyin));
                        // The six stored values are written only in this branch, so values stored
                        // by an earlier run stay untouched when no code comes back.
                        if (guiyin != null && !TextUtils.isEmpty(guiyin.MarketCode)) {
                            marketCode.setValue(guiyin.MarketCode);
                            SPUtils.getInstance().put("ad_click_time_b", guiyin.AdClickTimeB);
                            SPUtils.getInstance().put("campaign_id_b", guiyin.CampaignIdB);
                            SPUtils.getInstance().put("campaign_name", guiyin.CampaignName);
                            SPUtils.getInstance().put("plan_id", guiyin.PlanId);
                            SPUtils.getInstance().put("plan_name", guiyin.PlanName);
                            SPUtils.getInstance().put("marketcode", guiyin.MarketCode);
                        }else {
                            marketCode.setValue("");
                        }
                    } else {
                        marketCode.setValue("");
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    marketCode.setValue("");
                    dismissDialog();
                }));
    }
}
