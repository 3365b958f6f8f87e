/*
 * Collects two numbers through chained wheel pickers and stores them. Tapping the period row opens
 * a list of 3 to 14, and a pick there stores num and, 200 ms later, opens the cycle list of 15 to
 * 40, whose pick stores re. A picked date updates the date field and then opens the period picker
 * in turn. The date field starts at today's date, and save writes the current values whether or
 * not a pick was made.
 */
package com.jalvino.biyun;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.quavatra.starts.view.datepicker.OnPickerSelectListener;
import com.quavatra.starts.view.datepicker.UIDatePicker;
import com.quavatra.starts.view.datepicker.UIPickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.LocalDate;

/**
 * First-run setup where the user picks period length (num) and cycle length (re). On save these
 * are written to the "jalvino" preferences and RESULT_OK is returned.
 */
public class First1Activity extends BaseActivity {
	private UIDatePicker datePicker;
	private UIPickerView pickerView;
	private TextView tvYuejingqi;
	private TextView tvYuejingtian;
	private TextView tvYuejingzhou;
	/**
	 * Default values that save writes when the user picked nothing.
	 */
	private  int num = 6;
	private  int re = 28;
	private Button save;
	private Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
	/**
	 * Main-thread handler used only to delay opening the cycle picker.
	 */
	private Handler handler = new Handler();
	/**
	 * Wheel positions of the last cycle and period picks, used to index the array passed to
	 * popSelect.
	 */
	private int cycleIndex = 0;
	private int periodIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first1);
		initView();
		
	}
	private void initView(){
		tvYuejingqi = (TextView) findViewById(R.id.first_text_yuejingqi);
		tvYuejingtian = (TextView) findViewById(R.id.first_text_yuejingtian);
		tvYuejingzhou = (TextView) findViewById(R.id.first_text_yuejingzhou);
		findViewById(R.id.rl_dialog_two).setOnClickListener(onClick);
		findViewById(R.id.rl_dialog_three).setOnClickListener(onClick);
		findViewById(R.id.first_btn_back).setOnClickListener(onClick);
		save = (Button) findViewById(R.id.first_btn_save);
		save.setOnClickListener(onClick);
		Calendar c = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// The date field shows today's date, formatted yyyy-MM-dd, until a date is picked.
		tvYuejingqi.setText(format.format(c.getTime()));
	}
	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.rl_dialog_one:{
					if (datePicker == null) {
						datePicker = new UIDatePicker(First1Activity.this);
						datePicker.setOnPickerSelectListener(new OnPickerSelectListener() {
							@Override
							public void onSelect(View v, int position) {
								int year = Integer.parseInt(datePicker.getYear());
								// Calendar months are zero-based, so 1 is subtracted here and
								// added back for LocalDate, which is one-based.
								int month = Integer.parseInt(datePicker.getMonth()) - 1;
								int day = Integer.parseInt(datePicker.getDay());
								dateAndTime.set(Calendar.YEAR, year);
								dateAndTime.set(Calendar.MONTH, month);
								dateAndTime.set(Calendar.DAY_OF_MONTH, day);
								LocalDate date = new LocalDate(year, month + 1, day);
								tvYuejingqi.setText(date.toString("yyyy-MM-dd"));
								//选好日期后弹出第二个选择(经期时间)
								findViewById(R.id.rl_dialog_two).performClick();
							}
						});
					}
					datePicker.show();
					break;
				}
				case R.id.rl_dialog_two:{
					// Position 2 of this list is 5, which popSelect preselects.
					String[] array = new String[]{"3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13","14"};
					popSelect(1, array);
					break;
				}
				case R.id.rl_dialog_three:{
					// Position 13 of this list is 28, which matches the default re.
					String[] array = new String[]{"15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25","26","27","28","29","30","31","32","33","34","35","36","37","38","39","40"};
					popSelect(0, array);
					break;
				}
				case R.id.first_btn_back:
					finish();
					break;
				case R.id.first_btn_save:
					SharedPreferences settings = getSharedPreferences("jalvino", MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					settings.getString("key", "");
					// Stores an empty secondtime, the current num and re, and key 3. commit writes
					// synchronously, before the result is set.
					editor.putString("secondtime", "");
					editor.putInt("num",num);
					editor.putInt("re",re);
					editor.putString("key","3");
					editor.commit();
					setResult(RESULT_OK);
					finish();
					break;
			}
		}
	};

	private void popSelect(final int type, final String[] array) {
		// One picker is reused until a selection is made; it is then closed and dropped, so the
		// next call builds a fresh one.
		if (pickerView == null) {
			pickerView = new UIPickerView(First1Activity.this);
		}
		// A type of 0 is the cycle picker and a type of 1 is the period picker; the listener below
		// captures both type and array.
		pickerView.setWheelValue(array);
		if (type == 0) {
			pickerView.setCurrentItem(13);
			pickerView.setTitle("选择月期周期");
			cycleIndex = 2;
		} else if (type == 1) {
			pickerView.setCurrentItem(2);
			pickerView.setTitle("选择经期时间");
			periodIndex = 13;
		}
		pickerView.setOnPickerSelectListener(new OnPickerSelectListener() {
			@Override
			public void onSelect(View v, int position) {
				if (type == 0) {
					cycleIndex = pickerView.getCurrentItem();
				} else if (type == 1) {
					periodIndex = pickerView.getCurrentItem();
				}
				if (type == 0) {
					// The picked string is both displayed and parsed. Every entry is made of
					// digits, so parseInt succeeds.
					tvYuejingzhou.setText(array[cycleIndex]);
					re = Integer.parseInt(array[cycleIndex]);
				} else if (type == 1) {
					tvYuejingtian.setText(array[periodIndex]);
					num = Integer.parseInt(array[periodIndex]);
					// Opens the cycle picker 200 ms later, after the close call below has run.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							findViewById(R.id.rl_dialog_three).performClick();
						}
					}, 200l);
				}
				pickerView.close();
				pickerView = null;
			}
		});
		pickerView.show();
	}
}
