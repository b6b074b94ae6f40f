package com.dordaria.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordaria.app.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class VideoCutMinuteAdapter extends RecyclerView.Adapter<VideoCutMinuteAdapter.ViewHolder> {
    private Activity context;
    private ArrayList<String> list;
    private MyItemClickListener onClickListener;

    public VideoCutMinuteAdapter(Activity context, ArrayList<String> list) {
        this.list = list;
        this.context = context;
    }


    public void setOnClickListener(MyItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list passed to the constructor must not be null.
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        String imgPath = list.get(i);
        String path="file://"+imgPath;
        // While the activity is finishing, no Glide request is started for it, and the holder
        // keeps whatever image it showed last.
        if (!context.isFinishing()) {
            //使用glide加载图片
            Glide.with(context)
                    .load(path)
                    .into(viewHolder.img);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the item root's layout params are not resolved against the
        // RecyclerView.
        View view = View.inflate(viewGroup.getContext(), R.layout.cut_video_minute_item, null);
        ViewHolder holder = new ViewHolder(view, onClickListener);
        return holder;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView img;
        private MyItemClickListener listener;

        public ViewHolder(View view, MyItemClickListener listener) {
            super(view);
            this.listener = listener;
            img = (ImageView) view.findViewById(R.id.item_video_new_img);
            img.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is read when the tap happens, not when the item was bound, so it
                // follows items that moved after binding.
                listener.onItemClick(img, getPosition());
            }
        }
    }

    //暴露给外部公开的接口，重写此方法获取点击量哪一项
    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
