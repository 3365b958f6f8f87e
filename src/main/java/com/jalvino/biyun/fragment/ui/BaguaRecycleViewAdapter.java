/*
 * Feeds a RecyclerView with image-and-title items for each HealthyEntity in a caller-supplied
 * list. Tapping an item's image opens HealthyDetailActivity with that entity and the adapter's
 * category. setData and setCategory store state that binding and click handling read later. View
 * holders cache the child views of whichever layout onCreateViewHolder inflated.
 */
package com.jalvino.biyun.fragment.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvino.biyun.R;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.model.HealthyEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BaguaRecycleViewAdapter extends RecyclerView.Adapter<BaguaRecycleViewAdapter.CustomViewHolder> {
    private List<Object> coll;
    private Context ctx;
    private int category;

    private LayoutInflater mInflater;
    /**
     * These are the view type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    final private int TYPE_DATA = 0, TYPE_AD = 1;
    private DisplayImageOptions options = null;

    public BaguaRecycleViewAdapter(Context ctx) {
        this.ctx = ctx;
        mInflater = LayoutInflater.from(ctx);

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnFail(R.drawable.icon_default_loading)
                .showImageForEmptyUri(R.drawable.icon_default_loading)
                .showImageOnLoading(R.drawable.icon_default_loading).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

    }

    @Override
    public int getItemCount() {
        return coll == null ? 0 : coll.size();
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type picks the item layout: TYPE_AD uses the express ad layout, and any other
        // value uses the plain image-and-title row.
        int layoutRes = R.layout.view_bagua_list_item;
        if (viewType == TYPE_AD)
            layoutRes = R.layout.view_item_express_ad;

        View view = mInflater.inflate(layoutRes, null);
        CustomViewHolder viewHolder = new CustomViewHolder(view);

        return viewHolder;
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgBagua;
        public TextView tvTitle;
        public ViewGroup container;

        /**
         * All three children are looked up once per inflated item. Any id absent from the inflated
         * layout leaves its field null, since findViewById returns null when nothing matches.
         */
        public CustomViewHolder(View itemView) {
            super(itemView);
            imgBagua = (ImageView) itemView.findViewById(R.id.imgBagua);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            container = (ViewGroup) itemView.findViewById(R.id.express_ad_container);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports TYPE_DATA, so onCreateViewHolder inflates the data row layout for
        // each item.
        return TYPE_DATA;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int position) {
        // Only HealthyEntity items get a title, an image and a click handler; other objects leave
        // the holder as it was.
        if (coll.get(position) instanceof HealthyEntity) {
            HealthyEntity entity = (HealthyEntity) coll.get(position);
            holder.tvTitle.setText(entity.title);
            ImageLoader.getInstance().displayImage(entity.img, holder.imgBagua, options);

            // The listener captures the bound position and reads coll and category again at click
            // time, so the extras reflect the list and category current when tapped. The entity
            // goes in as a Serializable under "healthy_detail", and the category goes in as an int
            // under "type".
            holder.imgBagua.setOnClickListener(new NoDoubleViewClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    HealthyEntity entity = (HealthyEntity) coll.get(position);
                    Intent intent = new Intent(ctx, HealthyDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("healthy_detail", entity);
                    bundle.putInt("type", category);
                    intent.putExtras(bundle);
                    ctx.startActivity(intent);
                }
            });
        }
    }


    public void setData(List<Object> coll) {
        this.coll = coll;
    }

    /**
     * The category stays 0 until set, and it is read only inside the click handlers, so a later
     * call affects taps on items that are already bound.
     */
    public void setCategory(int category) {
        this.category = category;
    }
}
