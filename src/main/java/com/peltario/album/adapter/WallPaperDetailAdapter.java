/*
 * Shows HpImgInfoBean images one per item, loaded by Glide at the size given to the constructor,
 * and calls a no-argument listener when an image is tapped. The list passed to the constructor is
 * held by reference. addData appends to it and notifies the new range, while onDestroy clears it
 * and sets it to null so the count becomes zero. All positions share one view type and one holder.
 * The attach and detach callbacks only log. OnNativeListCallback declares a hook that takes a
 * native ad, an ad view and a renderer and returns an ad view.
 */
package com.peltario.album.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.bumptech.glide.Glide;
import com.peltario.album.R;
import com.peltario.album.bean.HpImgInfoBean;

import java.util.List;

public class WallPaperDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_DATA = 0;//数据类型
    private String TAG = WallPaperDetailAdapter.class.getSimpleName();

    private List<HpImgInfoBean> mData;
    private int mImgWidth;//图片宽度
    private int mImgHeight;//图片高度

    /**
     * The list is kept by reference, not copied, so addData and onDestroy change the caller's
     * list. imgWidth and imgHeight go into each image request URL.
     */
    public WallPaperDetailAdapter(int imgWidth, int imgHeight, List<HpImgInfoBean> data, OnDetailOrPreviewClickListener listener){
        this.mImgWidth = imgWidth;
        this.mImgHeight = imgHeight;
        this.mData = data;
        this.mListener = listener;
    }

    private OnDetailOrPreviewClickListener mListener;

    public interface OnDetailOrPreviewClickListener{
        void onDetailClick();
    }

    public void addData(List<HpImgInfoBean>  data){
        if(data != null){
            // Taken before addAll so notifyItemRangeInserted starts at the first added item; 5
            // existing plus 5 new notify positions 5 to 9.
            int oldCount = mData.size();

            mData.addAll(data);
            notifyItemRangeInserted(oldCount,data.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType){
            case TYPE_DATA:
                return onCreateDataViewHolder(parent);
        }
        return onCreateDataViewHolder(parent);
    }

    private DataViewHolder onCreateDataViewHolder(ViewGroup parent){
        return new DataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wall_paper_detail,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Safe cast, as onCreateViewHolder builds a DataViewHolder for every view type.
        onBindDataViewHolder((DataViewHolder) holder,position);
    }

    private void onBindDataViewHolder(DataViewHolder holder,int position){
        HpImgInfoBean imgBean = mData.get(position);
        // With a 1080 by 1920 size the URL ends in ?imageView2/1/w/1080/h/1920/q/65; unlike the
        // list thumbnails, no transform or placeholder is applied.
        Glide.with(holder.imgDetail.getContext())
                .load(imgBean.getImg()+"?imageView2/1/w/"+mImgWidth+"/h/"+mImgHeight+"/q/65").into(holder.imgDetail);
        // The callback gets no bean or position, so the receiver cannot tell from it which image
        // was tapped.
        holder.imgDetail.setOnClickListener(v->{
            mListener.onDetailClick();
        });
    }

    @Override
    public int getItemCount() {
        // Null-checked because onDestroy sets mData to null.
        return mData != null?mData.size():0;
    }

    public void onDestroy(){
        if(mData != null){
            // Clearing also empties the caller's list, since the adapter holds the same instance.
            mData.clear();
            mData = null;
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {

        super.onViewRecycled(holder);

    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The logged position can be RecyclerView.NO_POSITION (-1) when the holder is no longer
        // bound to this adapter.
        Log.i(TAG,"View onViewAttachedToWindow:"+holder.getBindingAdapterPosition()+"---holder:"+holder.toString());
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        Log.i(TAG,"View onViewDetachedFromWindow:"+holder.getBindingAdapterPosition()+"---holder:"+holder.toString());
    }

    public static class DataViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgDetail;
        public DataViewHolder(@NonNull View itemView) {
            super(itemView);
            imgDetail      = itemView.findViewById(R.id.img_detail);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Always the one type, which is why onCreateViewHolder's switch and its fallback return
        // the same holder.
        return TYPE_DATA;
    }

    /**
     * The implementer receives the native ad, an ad view and a renderer and returns the ad view to
     * display.
     */
    public interface OnNativeListCallback{
        ATNativeAdView onBindAdView(NativeAd nativeAd, ATNativeAdView adView, ATNativeAdRenderer<? extends CustomNativeAd> render);
    }
}
