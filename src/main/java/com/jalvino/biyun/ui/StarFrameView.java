/*
 * Shows the chosen star sign as a card: name, image, description and today's fortune as a star
 * rating, lucky number, colour, matching sign and summary. The constructor inflates the layout,
 * looks up its views, fills them and only then binds the tap handler. The choice lives in
 * StarsUtil key-value storage, and fortunes are cached under keys built from
 * StarsServer.formatTime, the sign name and "_today". Fetches run on ThreadPool and post results
 * back to the UI thread through the hosting Activity. Tapping the card opens a wheel picker whose
 * selection is saved and shown at once.
 */
package com.jalvino.biyun.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalvino.biyun.R;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.quavatra.starts.model.TodayStars;
import com.quavatra.starts.net.StarsServer;
import com.quavatra.starts.utils.StarsUtil;
import com.quavatra.starts.utils.ThreadPool;
import com.quavatra.starts.view.StarLevelView;
import com.quavatra.starts.view.datepicker.OnPickerSelectListener;
import com.quavatra.starts.view.datepicker.UIPickerView;

public class StarFrameView extends RelativeLayout
{
    private Context mContext;
    /**
     * Passed as the last argument of every StarsServer.showToday call.
     */
    private String KEY = "YOUR_API_KEY";

    private LinearLayout layoutStarFrame;
    private ImageView imgStarsFrame,imgStarFresh;
    private TextView tvStarFrame,tvFrameNum,tvFrameColor,tvMatchStar,tvFrameDes;
    private StarLevelView starLevel;

    public StarFrameView(Context context)
    {
        super(context);
        this.mContext = context;
        // Inflating with this as root attaches the layout's views directly to this RelativeLayout,
        // which initHolder then searches.
        LayoutInflater.from(context).inflate(R.layout.view_star_frame, this);
        initHolder();
        // STAR_RES, stars_point and listener are already set here, because Java runs field
        // initializers after super() and before the rest of the constructor, even though they are
        // declared below.
        showData();
        bindListener();
    }

    // 星座图片
    private int[] STAR_RES =
            { R.drawable.baiyangzuo, R.drawable.jinniuzuo, R.drawable.shuangzizuo,
                    R.drawable.juxiezuo, R.drawable.shizizuo, R.drawable.chunvzuo,
                    R.drawable.tianchengzuo, R.drawable.tianxiezuo, R.drawable.sheshouzuo,
                    R.drawable.mojiezuo, R.drawable.shuipingzuo, R.drawable.shuangyuzuo };

    /**
     * Descriptions indexed like STAR_RES, with index 0 as the fallback; getResources works in this
     * initializer because super(context) has already run.
     */
    private String[] stars_point = getResources().getStringArray(R.array.stars_point);

    private String starName = "";
    private String selectStarPoint = "";
    private UIPickerView pickerView;
    private int selected_res_id;

    private MyClickListener listener = new MyClickListener();

    private void initHolder()
    {
        layoutStarFrame = (LinearLayout) findViewById(R.id.layoutStarFrame);
        imgStarsFrame = (ImageView) findViewById(R.id.imgStarsFrame);
        imgStarFresh = (ImageView) findViewById(R.id.imgStarFresh);
        tvStarFrame = (TextView) findViewById(R.id.tvStarFrame);
        tvFrameNum = (TextView) findViewById(R.id.tvFrameNum);
        tvFrameColor = (TextView) findViewById(R.id.tvFrameColor);
        tvMatchStar = (TextView) findViewById(R.id.tvMatchStar);
        tvFrameDes = (TextView) findViewById(R.id.tvFrameDes);
        starLevel = (StarLevelView) findViewById(R.id.rbFrameFortune);
    }

    public void showData()
    {
        // A missing or empty value falls back to the first sign's name, image and description.
        String stars_name = StarsUtil.getValue(mContext, "select_stars");
        String stars_index = StarsUtil.getValue(mContext, "select_stars_index");
        String stars_des = StarsUtil.getValue(mContext, "select_stars_des");
        if (!TextUtils.isEmpty(stars_name))
        {
            starName = stars_name;
        }
        else
        {
            starName = "白羊座";
        }
        // Shown before any fortune loads; the same name goes into the cache key and the request.
        tvStarFrame.setText(starName);

        // 设置星座图片
        if (!TextUtils.isEmpty(stars_index))
        {
            // The picker saves this as a decimal string of its wheel position, so it maps straight
            // into STAR_RES.
            selected_res_id = STAR_RES[Integer.parseInt(stars_index)];
        }
        else
        {
            selected_res_id = STAR_RES[0];
        }
        imgStarsFrame.setImageResource(selected_res_id);

        // 设置具体的内容
        if (!TextUtils.isEmpty(stars_des))
        {
            selectStarPoint = stars_des;
        }
        else
        {
            selectStarPoint = stars_point[0];
        }
        tvFrameDes.setText(selectStarPoint);

        // 设置今日运势
        String today = StarsServer.formatTime() + starName + "_today";
        final String jsonStr = StarsUtil.getValue(mContext, today);
        if (!TextUtils.isEmpty(jsonStr))
        {
            // Any % sign is stripped from the percentage fields before they are used as numbers.
            TodayStars todayStars = JSONObject.parseObject(jsonStr, TodayStars.class);
            todayStars.all = todayStars.all.replaceAll("%", "");
            todayStars.health = todayStars.health.replaceAll("%", "");
            todayStars.money = todayStars.money.replaceAll("%", "");
            todayStars.love = todayStars.love.replaceAll("%", "");
            todayStars.work = todayStars.work.replaceAll("%", "");
            // Only the overall score drives the rating: "80%" becomes 80, and 80 / 100 * 5 gives
            // 4.0 stars.
            double star_num = Float.parseFloat(todayStars.all) / 100 * 5;
            starLevel.setLevelWithAnimation((float) star_num);
            // Concatenating with "" turns the lucky number into a string for the format argument.
            tvFrameNum.setText(mContext.getString(R.string.stars_detail_tvlucky_number, todayStars.number + ""));
            tvFrameColor.setText(mContext.getString(R.string.stars_detail_lucky_color, todayStars.color));
            tvMatchStar.setText(mContext.getString(R.string.stars_detail_match, todayStars.QFriend));
            tvFrameDes.setText(todayStars.summary);
        }

        // This fetch always runs, even after a cache hit, and its result replaces what the cache
        // showed; a failure shows the fallback values only when nothing was cached.
        ThreadPool.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // Blocking call on a pool thread; any result that is not a TodayStars counts as a
                // failure.
                final Object response = StarsServer.showToday(mContext, starName, KEY);

                ((Activity) mContext).runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (response instanceof TodayStars)
                        {
                            final TodayStars todayStars = (TodayStars) response;
                            todayStars.all = todayStars.all.replaceAll("%", "");
                            todayStars.health = todayStars.health.replaceAll("%", "");
                            todayStars.money = todayStars.money.replaceAll("%", "");
                            todayStars.love = todayStars.love.replaceAll("%", "");
                            todayStars.work = todayStars.work.replaceAll("%", "");
                            double star_num = Float.parseFloat(todayStars.all) / 100 * 5;
                            starLevel.setLevelWithAnimation((float) star_num);
                            tvFrameNum.setText(mContext.getString(R.string.stars_detail_tvlucky_number, todayStars.number + ""));
                            tvFrameColor.setText(mContext.getString(R.string.stars_detail_lucky_color, todayStars.color));
                            tvMatchStar.setText(mContext.getString(R.string.stars_detail_match, todayStars.QFriend));
                            tvFrameDes.setText(todayStars.summary);
                        }
                        else if (TextUtils.isEmpty(jsonStr))
                        {
                            // Fixed fallback: four stars, lucky number 7, a set colour and
                            // matching sign, and a general description resource rather than the
                            // sign's own text.
                            starLevel.setLevelWithAnimation(4);
                            tvFrameNum.setText(mContext.getString(R.string.stars_detail_tvlucky_number, "7"));
                            tvFrameColor.setText(mContext.getString(R.string.stars_detail_lucky_color, "红色"));
                            tvMatchStar.setText(mContext.getString(R.string.stars_detail_match, "射手座"));

                            tvFrameDes.setText(mContext.getString(R.string.stars_detail_today_detail));
                        }
                    }
                });
            }
        });
    }

    private void bindListener()
    {
        layoutStarFrame.setOnClickListener(listener);
    }

    /**
     * Wheel position of the current sign; reloaded from storage each time the picker opens, 0 when
     * nothing is stored.
     */
    private int selected_stars_index = 0;

    private void popStarSelect()
    {
        // 星座
        String[] stars =
                { "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座",
                        "水瓶座", "双鱼座" };
        // 日期
        String[] stars_date = getResources().getStringArray(R.array.stars_date);

        // Created once and reused; values, title, position and listener are set again on every
        // opening, and the new listener replaces the previous one.
        if (pickerView == null)
        {
            pickerView = new UIPickerView(mContext);
        }
        String stars_index = StarsUtil.getValue(mContext, "select_stars_index");
        if (!TextUtils.isEmpty(stars_index))
        {
            selected_stars_index = Integer.parseInt(stars_index);
        }
        else
        {
            selected_stars_index = 0;
        }
        // Entries follow the order of STAR_RES and stars_point, so the picked index selects name,
        // image and description together.
        pickerView.setWheelValue(stars);
        pickerView.setTitle("选择星座");
        pickerView.setCurrentItem(selected_stars_index);
        pickerView.setOnPickerSelectListener(new OnPickerSelectListener()
        {
            @Override
            public void onSelect(View view, int Index)
            {

                // Name and index are read back from the picker rather than from the callback's
                // arguments.
                starName = pickerView.getSelectWheelValue();
                selected_stars_index = pickerView.getCurrentItem();
                selected_res_id = STAR_RES[selected_stars_index];
                selectStarPoint = stars_point[selected_stars_index];

                // Saves the name, the matching stars_date entry, the description and the index as
                // a decimal string, so showData and the next picker opening restore this choice.
                StarsUtil.saveValue(mContext, "select_stars", starName);
                StarsUtil.saveValue(mContext, "select_stars_date", stars_date[selected_stars_index]);
                StarsUtil.saveValue(mContext, "select_stars_des", selectStarPoint + "");
                StarsUtil.saveValue(mContext, "select_stars_index", "" + selected_stars_index);

                // 显示选中的星座名称和图片
                tvStarFrame.setText(pickerView.getSelectWheelValue());
                imgStarsFrame.setImageResource(selected_res_id);

                // Unlike showData, a cached entry here is shown without any fetch; the request
                // runs only on a cache miss.
                String today = StarsServer.formatTime() + starName + "_today";
                String jsonStr = StarsUtil.getValue(mContext, today);
                if (!TextUtils.isEmpty(jsonStr))
                {
                    TodayStars todayStars = JSONObject.parseObject(jsonStr, TodayStars.class);
                    todayStars.all = todayStars.all.replaceAll("%", "");
                    todayStars.health = todayStars.health.replaceAll("%", "");
                    todayStars.money = todayStars.money.replaceAll("%", "");
                    todayStars.love = todayStars.love.replaceAll("%", "");
                    todayStars.work = todayStars.work.replaceAll("%", "");
                    double star_num = Float.parseFloat(todayStars.all) / 100 * 5;
                    starLevel.setLevelWithAnimation((float) star_num);
                    tvFrameNum.setText(mContext.getString(R.string.stars_detail_tvlucky_number, todayStars.number
                            + ""));
                    tvFrameColor.setText(mContext.getString(R.string.stars_detail_lucky_color, todayStars.color));
                    tvMatchStar.setText(mContext.getString(R.string.stars_detail_match, todayStars.QFriend));
                    tvFrameDes.setText(todayStars.summary);
                }
                else
                {
                    ThreadPool.execute(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // starName is read when the task runs, so a quick second selection
                            // may change which sign gets fetched.
                            final Object response = StarsServer.showToday(mContext, starName, KEY);

                            ((Activity) mContext).runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (response instanceof TodayStars)
                                    {
                                        TodayStars todayStars = (TodayStars) response;
                                        todayStars.all = todayStars.all.replaceAll("%", "");
                                        todayStars.health = todayStars.health.replaceAll("%", "");
                                        todayStars.money = todayStars.money.replaceAll("%", "");
                                        todayStars.love = todayStars.love.replaceAll("%", "");
                                        todayStars.work = todayStars.work.replaceAll("%", "");
                                        double star_num = Float.parseFloat(todayStars.all) / 100 * 5;
                                        starLevel.setLevelWithAnimation((float) star_num);
                                        tvFrameNum.setText(mContext.getString(
                                                R.string.stars_detail_tvlucky_number, todayStars.number + ""));
                                        tvFrameColor.setText(mContext.getString(
                                                R.string.stars_detail_lucky_color, todayStars.color));
                                        tvMatchStar.setText(mContext.getString(R.string.stars_detail_match,
                                                todayStars.QFriend));
                                        tvFrameDes.setText(todayStars.summary);
                                    }
                                    else
                                    {
                                        // On failure the same fixed values appear, but the
                                        // description is the sign's own text from stars_point
                                        // instead of the general resource string.
                                        starLevel.setLevelWithAnimation(4);
                                        tvFrameNum.setText(mContext.getString(
                                                R.string.stars_detail_tvlucky_number, "7"));
                                        tvFrameColor.setText(mContext
                                                .getString(R.string.stars_detail_lucky_color, "红色"));
                                        tvMatchStar.setText(mContext.getString(R.string.stars_detail_match, "射手座"));
                                        tvFrameDes.setText(selectStarPoint);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
        pickerView.show();
    }

    private class MyClickListener extends NoDoubleViewClickListener
    {
        @Override
        public void onNoDoubleClick(View v)
        {
            // Only taps on layoutStarFrame open the picker; any other view given this listener is
            // ignored.
            if (v == layoutStarFrame)
            {
                popStarSelect();
            }

        }
    }
}
