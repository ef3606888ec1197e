/*
 * Shows VideoItemBean entries as rounded Glide thumbnails loaded from each item's getVideo() value
 * and passes the tapped item's bean to an optional listener. The constructor keeps the caller's
 * list and context. addData appends to that list and notifies the new range, and onDestroy clears
 * it and sets it to null, after which getItemCount returns zero.
 */
package com.peltario.album.adapter;

import android.content.Context;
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
import com.peltario.album.bean.VideoItemBean;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VideoItemBean> mData;
    private Context context;
    private OnDetailClickListener listener;

    /**
     * The list is held by reference, so addData and onDestroy change the caller's list; context is
     * the one Glide ties its loads to.
     */
    public VideoListAdapter(Context context, List<VideoItemBean> data, OnDetailClickListener listener){
        this.mData = data;
        this.listener = listener;
        this.context = context;
    }

    public void addData(List<VideoItemBean>  data){
        if(data != null){
            // Read before addAll so the notified range begins at the old end; 8 items plus 4 new
            // ones notify positions 8 to 11.
            int oldCount = mData.size();
            mData.addAll(data);
            notifyItemRangeInserted(oldCount,data.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoItemBean videoItemBean = mData.get(position);
        // Looked up on every bind because DataViewHolder keeps no field for the image view.
        ImageView imgItem = holder.itemView.findViewById(R.id.img_item);
        Glide.with(context)
                .load(videoItemBean.getVideo())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(16))
                        .placeholder(R.drawable.ic_placeholder))
                .into(imgItem);

        // The bean is captured per bind, so a recycled row reports its current item; a null
        // listener makes taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onDetailClick(videoItemBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null-checked because onDestroy sets mData to null.
        return mData == null? 0 : mData.size();
    }

    public void onDestroy(){
        if(mData != null){
            mData.clear();
            mData = null;
        }
    }

    public static class DataViewHolder extends RecyclerView.ViewHolder {

        public DataViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnDetailClickListener{
        void onDetailClick(VideoItemBean videoItemBean);
    }
}
