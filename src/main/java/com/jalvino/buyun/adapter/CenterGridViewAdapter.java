/*
 * Backs a calendar-style grid in which each cell shows one DateModel. The cell's title, background
 * and state icon come from the model. Three markers are also shown or hidden by matching the
 * cell's date against lists handed in through the setters: symptom records, mood records, and the
 * green and red date-string lists. setDateList, setGreentData and setRedtData must be called
 * before the grid asks for a count or a view, because those fields start out null. The grid also
 * needs refreshing after any setter so cells rebind with the new lists.
 */
package com.jalvino.buyun.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.biyun.R;
import com.jalvino.biyun.model.DateModel;
import com.jalvino.biyun.model.XinqingModel;
import com.jalvino.biyun.model.Zhengzhuang;
import com.jalvino.biyun.view.SquareRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class CenterGridViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<DateModel> listData;
	/**
	 * Starts empty rather than null, so cells show no symptom marker until refreshIll supplies
	 * records.
	 */
	private List<Zhengzhuang> illList = new ArrayList<>();
	private List<XinqingModel> enjoyList = new ArrayList<>();
	public static final String REDSET = "REDSET";
	public static final String GREENSET = "GREENSET";
	/**
	 * Position of the tapped cell; -1 matches no position, so no cell is highlighted until
	 * setSeclection is called.
	 */
	private int selectedPosition = -1;
	private List<String> greent;
	private List<String> redt;


	public CenterGridViewAdapter(Context context) {
		this.context = context;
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
		// Inflates a cell only when there is none to recycle and caches its child views in a
		// ViewTag, so reused cells skip the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_center, null);
			viewtag = new ViewTag();
			viewtag.tvTitle = (TextView) convertView
					.findViewById(R.id.item_center_title);
			viewtag.layoutBG = (SquareRelativeLayout) convertView.findViewById(R.id.item_grid_layout);
			viewtag.aa_Img = convertView.findViewById(R.id.aa_Img);
			viewtag.zhengzhuang_Img = (ImageView) convertView.findViewById(R.id.zhengzhuang_Img);
			viewtag.imgState = convertView.findViewById(R.id.imgState);
			viewtag.enjoy_Img = convertView.findViewById(R.id.enjoy_Img);
			convertView.setTag(viewtag);
		} else {
			viewtag = (ViewTag) convertView.getTag();
		}

		DateModel date = listData.get(position);
		viewtag.tvTitle.setText(date.title);
		viewtag.tvTitle.setTextColor(context.getResources().getColor(R.color.black));
		// Recycled cells keep the previous date's visibility, so the symptom marker is hidden
		// first and only switched on by a match below.
		viewtag.zhengzhuang_Img.setVisibility(View.GONE);
		if (TextUtils.isEmpty(date.title)){
			viewtag.zhengzhuang_Img.setVisibility(View.GONE);
		}else{
			if (illList != null && illList.size() > 0){
				for (int i = 0; i < illList.size(); i++){
					// Matches by text: the record's date string must equal the cell date formatted
					// as yyyy-MM-dd. The scan stops at the first match even when that record's
					// content is empty, so later records for the same day are never checked.
					if (illList.get(i).getDateString().equals(date.localDate.toString("yyyy-MM-dd"))){
						if (!TextUtils.isEmpty(illList.get(i).getContent()))
							viewtag.zhengzhuang_Img.setVisibility(View.VISIBLE);
						break;
					}
				}
			}else{
				if (TextUtils.isEmpty(date.title)){
					viewtag.zhengzhuang_Img.setVisibility(View.GONE);
				}
			}
		}

		// Reset for the same recycling reason as the symptom marker above.
		viewtag.enjoy_Img.setVisibility(View.GONE);
		if (enjoyList != null && enjoyList.size() > 0){
			for (int i = 0; i < enjoyList.size(); i++){
				XinqingModel enjoy = enjoyList.get(i);
				// The mood record keeps its time as a string and must parse as a long, and it
				// matches only when it equals date.time exactly. A record counts if it has text or
				// a stateImg other than -1, and cells with an empty title never show the marker.
				long enjoyTime = Long.parseLong(enjoy.time);
				if (date.time - enjoyTime == 0){
					if (!TextUtils.isEmpty(enjoy.content) || enjoy.stateImg != -1){
						if (!TextUtils.isEmpty(date.title)) {
							viewtag.enjoy_Img.setVisibility(View.VISIBLE);
							break;
						}
					}
				}
			}
		}

		// States 0 to 3 each show their own icon, and only state 0 gets the grid_item_jing
		// background colour. On today's cell the title is replaced by the literal 今 in these four
		// states only. Any other state hides the icon and keeps the date title.
		switch (date.state) {
		case 0:
			viewtag.imgState.setVisibility(View.VISIBLE);
			viewtag.tvTitle.setBackgroundColor(context.getResources().getColor(R.color.grid_item_jing));
			if (date.isToday) {
				viewtag.tvTitle.setText("今");
			} 
			viewtag.imgState.setImageResource(R.drawable.icon_jing);
			break;

		case 1:
			viewtag.imgState.setVisibility(View.VISIBLE);
			viewtag.tvTitle.setBackgroundColor(context.getResources().getColor(R.color.white));
			if (date.isToday) {
				viewtag.tvTitle.setText("今");
			} 
			viewtag.imgState.setImageResource(R.drawable.icon_yun);
			break;
	
		case 2:
			viewtag.imgState.setVisibility(View.VISIBLE);
			viewtag.tvTitle.setBackgroundColor(context.getResources().getColor(R.color.white));
			if (date.isToday) {
				viewtag.tvTitle.setText("今");
			} 
			viewtag.imgState.setImageResource(R.drawable.icon_an);
			break;
			
		case 3:
			viewtag.imgState.setVisibility(View.VISIBLE);
			viewtag.tvTitle.setBackgroundColor(context.getResources().getColor(R.color.white));
			if (date.isToday) {
				viewtag.tvTitle.setText("今");
			} 
			viewtag.imgState.setImageResource(R.drawable.icon_luan);
			break;
	
		default:
			viewtag.imgState.setVisibility(View.GONE);
			viewtag.tvTitle.setBackgroundColor(context.getResources().getColor(R.color.white));
			break;
		}
		// Runs after the switch so the selected cell's drawable replaces the colour set above;
		// state 0 cells use their own selected drawable.
		if (selectedPosition == position) {
			if (date.state == 0) {
	            //设置你点击的背景
				viewtag.tvTitle.setBackgroundResource(R.drawable.bg_grid_item_jing);
			} else{
				viewtag.tvTitle.setBackgroundResource(R.drawable.bg_grid_item);
			}
		}

		String localDateStr = listData.get(position).localDate.toString("yyyy-MM-dd");
		String text = listData.get(position).title;
		// Hidden first because of recycling. A date found in either the green or the red list gets
		// the same record_1 image, and only on cells with a non-empty title.
		viewtag.aa_Img.setVisibility(View.GONE);
		if (greent.contains(localDateStr) && !TextUtils.isEmpty(text)) {
			viewtag.aa_Img.setVisibility(View.VISIBLE);
			viewtag.aa_Img.setImageResource(R.drawable.record_1);
		}
		if (redt.contains(localDateStr) && !TextUtils.isEmpty(text)){
			viewtag.aa_Img.setVisibility(View.VISIBLE);
			viewtag.aa_Img.setImageResource(R.drawable.record_1);
		}

		return convertView;
	}

	/**
	 * Only stores the position; the highlight appears when getView next runs for that cell.
	 */
	public void setSeclection(int position) {
		selectedPosition = position;
	}

	public void setDateList(ArrayList<DateModel> list) {
		listData = list;
	}

	public void setGreentData(List<String> date) {
		this.greent = date;
	}

	public void setRedtData(List<String> date){
		this.redt = date;
	}

	public void refreshIll(List<Zhengzhuang> illList){
		this.illList = illList;
	}

	public void refreshEnjoy(List<XinqingModel> enjoyList){
		this.enjoyList = enjoyList;
	}

	/**
	 * Holds the looked-up child views of one cell; stored as the cell's tag so recycled cells can
	 * reuse them.
	 */
	class ViewTag {
		TextView tvTitle;
		ImageView zhengzhuang_Img,aa_Img,imgState,enjoy_Img;
		SquareRelativeLayout layoutBG;
	}
}
