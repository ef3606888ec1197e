/*
 * Shows image paths in a list with a check box on each and collects the checked paths. cb is a
 * list of flags parallel to images, all false at construction. Each bind wires the item's CheckBox
 * to write its flag and dims the image to half opacity while it is checked. getImages returns the
 * flagged paths in list order. An entry equal to the literal marker string loads a bundled sample
 * drawable instead of a path, and position 0 shows the sample label.
 */
package com.peltario.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peltario.album.R;

import java.util.ArrayList;

/**
 * 照片选择适配器
 */
public class PhotoPickerAdapter  extends RecyclerView.Adapter<PhotoPickerAdapter.MyViewHolder> {

    private ArrayList<String> images;
    private Context mContext;
    /**
     * cb.get(i) is the checked state of images.get(i); the flags are sized once in the
     * constructor, so images must keep its length afterwards for the positions to line up.
     */
    private ArrayList<Boolean> cb;

    public PhotoPickerAdapter(ArrayList<String> images) {
        this.images = images;
        cb = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            cb.add(false);
        }
    }

    public ArrayList<String> getImages() {
        // Walks the flags rather than the views, so items scrolled off screen still count; flags
        // [false, true, true] return the second and third paths.
        ArrayList<String> s = new ArrayList<>();
        for (int i = 0; i < cb.size(); i++) {
            if (cb.get(i)) {
                s.add(images.get(i));
            }
        }
        return s;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for the Glide calls in onBindViewHolder; a holder is always created before it is
        // bound, so the context is set by then.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.photo_item, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull PhotoPickerAdapter.MyViewHolder holder, final int position) {
        //第一项显示样片标签
        if(position == 0){
            holder.tvSample.setVisibility(View.VISIBLE);
        }else{
            holder.tvSample.setVisibility(View.GONE);
        }
        String s = images.get(position);
        if (s.equals("样片")){
            Glide.with(mContext).load(R.drawable.sample_pic).apply(new RequestOptions().placeholder(R.drawable.ic_placeholder)).into(holder.iv);
        }else{
            Glide.with(mContext).load(images.get(position)).apply(new RequestOptions().placeholder(R.drawable.ic_placeholder)).into(holder.iv);
        }

        // The listener is replaced before setChecked below; with the old listener still attached,
        // restoring a recycled view's state would write into the flag of the position that view
        // showed before.
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                cb.set(position, isChecked);
                holder.iv.setAlpha(cb.get(position) ? 0.5f : 1.0f);
            }
        });
        // Alpha is also set directly because setChecked fires the listener only when the checked
        // state actually changes.
        holder.cb.setChecked(cb.get(position));
        holder.iv.setAlpha(cb.get(position) ? 0.5f : 1.0f);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv;
        public CheckBox cb;
        public TextView tvSample;

        public MyViewHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            cb = view.findViewById(R.id.cb);
            tvSample = view.findViewById(R.id.tv_sample);
        }
    }

}
