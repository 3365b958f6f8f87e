/*
 * Shows a list of mood records, each row with a formatted date, text and a state icon. Every row
 * also has a delete button. Tapping it removes that record from the shown list, refreshes the list
 * and then deletes the stored record that has the same time value through YeSqliteUtil.
 */
package com.jalvino.buyun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.biyun.R;
import com.jalvino.biyun.data.YeSqliteUtil;
import com.jalvino.biyun.model.XinqingModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RightListViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<XinqingModel> listData;

	public RightListViewAdapter(Context context, ArrayList<XinqingModel> list) {

		this.context = context;
		listData = list;

	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewTag viewtag;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_right, null);
			viewtag = new ViewTag();
			viewtag.btnDelete = (ImageButton) convertView
					.findViewById(R.id.item_right_btn_delete);
			viewtag.imgIcon = (ImageView) convertView
					.findViewById(R.id.item_right_img_xinqing);
			viewtag.tvContent = (TextView) convertView
					.findViewById(R.id.item_right_content);
			viewtag.tvTitle = (TextView) convertView
					.findViewById(R.id.item_right_date);
			convertView.setTag(viewtag);
		} else {
			viewtag = (ViewTag) convertView.getTag();
		}

		final XinqingModel record = listData.get(position);
		viewtag.tvTitle.setText(getDateString(record.time));
		viewtag.tvContent.setText(record.content);
		// If stateImg cannot be applied as a background resource, the exception is caught and the
		// row falls back to the xinqing_icon_wugan_l icon.
		try {
			viewtag.imgIcon.setBackgroundResource(record.stateImg);
		} catch (Exception e){
			viewtag.imgIcon.setBackgroundResource(R.drawable.xinqing_icon_wugan_l);
		}

		// A new listener is set on every bind, so a recycled row always deletes the record it
		// currently shows. The position is captured at bind time, so the list must have been
		// redrawn since any earlier removal for this index to still be right.
		viewtag.btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listData.remove(position);
				notifyDataSetChanged();
				YeSqliteUtil.getInstance(context).deleteTixing(record.time);

			}
		});

		return convertView;
	}

	class ViewTag {
		ImageView imgIcon;
		TextView tvTitle, tvContent;
		ImageButton btnDelete;
	}

	/**
	 * Reads the string as milliseconds since the epoch and formats it with two spaces before the
	 * year; for example "0" gives "01/01  1970" in UTC and may differ in other default time zones.
	 * A non-numeric string throws NumberFormatException.
	 */
	public String getDateString(String dateStr){
		long date = Long.parseLong(dateStr);

		SimpleDateFormat format = new SimpleDateFormat("MM/dd  yyyy");

		return format.format(new Date(date));
	}


}
