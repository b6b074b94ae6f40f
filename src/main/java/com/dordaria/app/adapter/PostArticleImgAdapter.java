/*
 * Shows the images for an article post in a grid, with the last list entry drawn as an "add" tile
 * that carries a hint text instead of a picture. Each cell is a square one third of the screen
 * width, after four 10dp gaps are taken off that width. Positions at or past maxCount are hidden
 * entirely. setPosition marks one position to show the ll_upload_cover overlay and rebinds every
 * item.
 */
package com.dordaria.app.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordaria.app.R;
import com.dordaria.app.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ui.widget.IconFontTextView;

import java.util.List;

/*
 * 上传文章带封面adapter
 * */

public class PostArticleImgAdapter extends RecyclerView.Adapter<PostArticleImgAdapter.MyViewHolder> {

    private List<String> mDatas;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private String hintStr = "";//最后一个用户提示语
    /**
     * -1 matches no adapter position, so no item shows the cover overlay until setPosition is
     * called.
     */
    private int positionIndex = -1;
    private int maxCount;

    public PostArticleImgAdapter(Context context, List<String> list, String hintStr, int maxCount) {
        this.mDatas = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.hintStr = hintStr;
        this.maxCount = maxCount;
    }


    /**
     * A full rebind is needed because both the previously marked item and the newly marked item
     * must update their overlay.
     */
    public void setPosition(int positionIndex) {
        this.positionIndex = positionIndex;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_post_activity, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        DisplayMetrics displayMetrics = new DisplayMetrics();

        // Example: on a 1080px-wide screen at density 3, 10dp is 30px, so 1080 - 120 = 960 and
        // each tile is 960 / 3 = 320px square.
        int screenWidth = mContext.getApplicationContext().getResources().getDisplayMetrics().widthPixels - Utils.dip2px(mContext, 10) * 4;

        int imageLenght = screenWidth / 3;

        // The same params go to both the picture frame and the add tile, so whichever one is
        // visible fills the same square.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageLenght, imageLenght);
        holder.flPic.setLayoutParams(layoutParams);
        holder.llAdd.setLayoutParams(layoutParams);

        holder.tvAddText.setText(hintStr);

        // Every bind sets the overlay explicitly, either shown or hidden, so a recycled holder
        // never keeps the overlay from an earlier position.
        if(positionIndex==position){
            holder.llNoCover.setVisibility(View.VISIBLE);
        }else{
            holder.llNoCover.setVisibility(View.GONE);
        }
        // The maxCount check runs first, so a last entry at or past maxCount is hidden rather than
        // shown as the add tile. Example: with maxCount 9 and 10 entries, position 9 disappears.
        if(position>=maxCount){
            holder.flPic.setVisibility(View.GONE);
            holder.llAdd.setVisibility(View.GONE);
            holder.tv_delete.setVisibility(View.GONE);
        }else if(position==mDatas.size()-1){
            holder.flPic.setVisibility(View.GONE);
            holder.llAdd.setVisibility(View.VISIBLE);
            holder.tv_delete.setVisibility(View.GONE);
        }else{
            holder.flPic.setVisibility(View.VISIBLE);
            holder.llAdd.setVisibility(View.GONE);
            holder.tv_delete.setVisibility(View.GONE);
        }

        // The load runs for every position, including hidden tiles and the add tile's entry, with
        // a placeholder shown until the bitmap arrives.
        Glide.with(mContext).asBitmap()
                .load(mDatas.get(position))
                .centerCrop()
                .placeholder(R.drawable.ic_pic_loading)
                .into(holder.imageView);

    }


    @Override
    public int getItemCount() {
        // A null list yields zero items, so onBindViewHolder is never reached with a null list.
        return mDatas == null ? 0 : mDatas.size() ;
    }

    /**
     * Caches the item's view lookups once per inflated layout so that binding does not search the
     * view tree again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        LinearLayout llAdd,llNoCover;
        FrameLayout flPic;
        TextView tvAddText;
        IconFontTextView tv_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_pic);
            llNoCover = itemView.findViewById(R.id.ll_upload_cover);
            llAdd = itemView.findViewById(R.id.ll_add);
            tvAddText = itemView.findViewById(R.id.tv_add_text);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            flPic = itemView.findViewById(R.id.fl_pic);
        }
    }


}
