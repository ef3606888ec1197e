/*
 * Shows a list of HpImgInfoBean images as rounded Glide thumbnails in a RecyclerView and passes
 * the tapped item's bean to a listener. The caller supplies the target image size, the backing
 * list and the listener to the constructor. addData appends pages to that same list and notifies
 * the inserted range; onDestroy empties the list and drops it so getItemCount falls to zero. Every
 * position reports one view type, so one holder class and one layout serve all items, and the
 * window and recycle callbacks only log.
 */
package com.peltario.album.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.peltario.album.R;
import com.peltario.album.bean.HpImgInfoBean;

import java.util.List;

public class FindLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_DATA = 0;//数据类型
    private String TAG = FindLabelAdapter.class.getSimpleName();

    private List<HpImgInfoBean> mData;
    private int mImgWidth;//图片宽度
    private int mImgHeight;//图片高度

    /**
     * The list is kept by reference, not copied, so addData and onDestroy change the caller's
     * list. imgWidth and imgHeight go into each image request URL.
     */
    public FindLabelAdapter(int imgWidth, int imgHeight, List<HpImgInfoBean> data, OnDetailOrPreviewClickListener listener){
        this.mImgWidth = imgWidth;
        this.mImgHeight = imgHeight;
        this.mData = data;
        this.mListener = listener;
    }

    private OnDetailOrPreviewClickListener mListener;

    public interface OnDetailOrPreviewClickListener{
        void onDetailClick(HpImgInfoBean imgBean);
    }

    public void addData(List<HpImgInfoBean>  data){
        if(data != null){
            // oldCount is read before addAll so the notified range starts at the first new item;
            // 20 existing items plus 10 new ones notify positions 20 to 29.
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
        return new DataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_label,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a DataViewHolder on every path,
        // including the switch fallback.
        onBindDataViewHolder((DataViewHolder) holder,position);
    }

    private void onBindDataViewHolder(DataViewHolder holder,int position){
        HpImgInfoBean imgBean = mData.get(position);

        // The URL gets the constructor's size appended, so 300 by 400 ends in
        // ?imageView2/1/w/300/h/400/q/65; RoundedCorners(16) rounds by 16 pixels and the
        // placeholder shows until the load completes.
        Glide.with(holder.imgItem.getContext())
                .load(imgBean.getImg()+"?imageView2/1/w/"+mImgWidth+"/h/"+mImgHeight+"/q/65")
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(16))
                        .placeholder(R.drawable.ic_placeholder))
                .into(holder.imgItem);
        // A fresh listener is set on every bind, so a recycled view reports the bean of the
        // position it now shows, not the one it first showed.
        holder.imgItem.setOnClickListener(v->{
            mListener.onDetailClick(imgBean);
        });
    }

    @Override
    public int getItemCount() {
        // Null-checked because onDestroy sets mData to null.
        return mData != null?mData.size():0;
    }

    public void onDestroy(){
        if(mData != null){
            // Because the list is shared with the caller, clear() also empties the caller's list.
            mData.clear();
            mData = null;
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {

        // getBindingAdapterPosition can return RecyclerView.NO_POSITION (-1) here, since the
        // holder may already be detached from the adapter.
        Log.i(TAG,"View recycled:"+holder.getBindingAdapterPosition()+"---holder:"+holder.toString());
        super.onViewRecycled(holder);

    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        Log.i(TAG,"View onViewAttachedToWindow:"+holder.getBindingAdapterPosition()+"---holder:"+holder.toString());
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        Log.i(TAG,"View onViewDetachedFromWindow:"+holder.getBindingAdapterPosition()+"---holder:"+holder.toString());
    }

    public static class DataViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgItem;
        public DataViewHolder(@NonNull View itemView) {
            super(itemView);
            // The lookup is done once per holder and reused on every later bind.
            imgItem    = itemView.findViewById(R.id.img_item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

}
