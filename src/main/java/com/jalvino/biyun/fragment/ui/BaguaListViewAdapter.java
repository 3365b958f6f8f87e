/*
 * Feeds a ListView with rows that show a title and a remotely loaded image for each HealthyEntity
 * in a caller-supplied list. setData stores the list, and getCount and getView read it on demand.
 * Rows are recycled through a ViewHolder kept in the view tag. Images go through the shared
 * ImageLoader with one set of display options built in the constructor.
 */
package com.jalvino.biyun.fragment.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.biyun.R;
import com.jalvino.biyun.model.HealthyEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BaguaListViewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Object> coll;
    private Context ctx;
    private DisplayImageOptions options = null;

    public BaguaListViewAdapter(Context ctx) {
        this.ctx = ctx;
        mInflater = LayoutInflater.from(ctx);

        // Shared by every row: the same placeholder drawable shows while loading, on failure and
        // for an empty URI, and decoded images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnFail(R.drawable.icon_default_loading)
                .showImageForEmptyUri(R.drawable.icon_default_loading)
                .showImageOnLoading(R.drawable.icon_default_loading).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

    }

    @Override
    public int getCount() {
        // The count is 0 until setData supplies a list, so the adapter can be attached before any
        // data arrives.
        return coll == null ? 0 : coll.size();
    }

    @Override
    public Object getItem(int position) {
        return coll.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered. Its child views are cached in a
        // ViewHolder stored as the tag, so reused rows skip the findViewById lookups.
        if (convertView == null) {
                convertView = mInflater.inflate(R.layout.view_bagua_list_item, null);
                holder = new ViewHolder();
                holder.imgBagua = (ImageView) convertView.findViewById(R.id.imgBagua);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only HealthyEntity items are bound; any other object returns the row as freshly inflated
        // or as left by its previous use.
        if (coll.get(position) instanceof HealthyEntity) {
            HealthyEntity entity = (HealthyEntity) coll.get(position);
            holder.tvTitle.setText(entity.title);
            ImageLoader.getInstance().displayImage(entity.img, holder.imgBagua, options);
        }
        return convertView;
    }

    /**
     * Keeps the caller's list by reference and requests no redraw; getCount and getView read
     * whatever the list holds when they are next called.
     */
    public void setData(List<Object> coll) {
        this.coll = coll;
    }

    static class ViewHolder {
        private ImageView imgBagua;
        private TextView tvTitle;
    }
}
