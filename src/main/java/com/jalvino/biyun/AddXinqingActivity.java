/*
 * Screen for adding one mood entry: it shows today's date, lets the user pick a mood icon from a
 * popup, and saves the typed text. The popup's icon buttons set xinqingId. The save button writes
 * it into a XinqingModel along with the current time in milliseconds, then closes the screen.
 */
package com.jalvino.biyun;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.custom.MyPopupWindow;
import com.jalvino.biyun.data.YeSqliteUtil;
import com.jalvino.biyun.model.XinqingModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AddXinqingActivity extends BaseActivity{

	private TextView tvDate;
	private ImageButton ibIcon;
	private EditText editContent;
	private Button btnSave;
	/**
	 * Drawable id of the chosen mood icon, saved with the entry; it starts at the bucuo icon, so
	 * saving without picking one still stores a value.
	 */
	private int xinqingId = R.drawable.xinqing_icon_bucuo_l;
	private MyPopupWindow pop;
	static boolean isConnectionFail  =true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addxinqing);
		dataInit();
		viewInit();
	}

	public void dataInit() {}

	public void viewInit() {
		try {
			findViewById(R.id.addxinqing_btn_back).setOnClickListener(onClick);
			ibIcon = (ImageButton)findViewById(R.id.addxinqing_ibtn_icon);
			ibIcon.setOnClickListener(onClick);
			tvDate = (TextView)findViewById(R.id.addxinqing_text_date);
			tvDate.setText(getTodayDate());
			editContent = (EditText)findViewById(R.id.addxinqing_edit_content);
			btnSave = (Button)findViewById(R.id.addxinqing_btn_save);
			btnSave.setOnClickListener(onClick);
			// The popup fills the screen and holds seven icon buttons, all handled by onClickIcon.
			pop = new MyPopupWindow(mContext, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			View view = LayoutInflater.from(this).inflate(R.layout.pop_addicon, null);
			view.findViewById(R.id.pop_addicon_ibtn_bucuo).setOnClickListener(onClickIcon);
			view.findViewById(R.id.pop_addicon_ibtn_kaixin).setOnClickListener(onClickIcon);
			view.findViewById(R.id.pop_addicon_ibtn_kelian).setOnClickListener(onClickIcon);
			view.findViewById(R.id.pop_addicon_ibtn_nanguo).setOnClickListener(onClickIcon);
			view.findViewById(R.id.pop_addicon_ibtn_shangxin).setOnClickListener(onClickIcon);
			view.findViewById(R.id.pop_addicon_ibtn_shengqi).setOnClickListener(onClickIcon);
			view.findViewById(R.id.pop_addicon_ibtn_wugan).setOnClickListener(onClickIcon);
			pop.setContentView(view);
		}catch(Exception ex){
		}
	}

	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.addxinqing_btn_save: {
				// The keyboard is hidden before validation, so it closes even when the entry is
				// rejected.
				hideKeyboard(editContent);
				// Only an exactly empty string is rejected; text made of spaces is saved as typed.
				if(editContent.getText().toString().equals("")) {
					Toast.makeText(mContext, "请输入内容!", Toast.LENGTH_SHORT).show();
				}else {
					// Passes an empty string first, then the text, the current time in
					// milliseconds as a decimal string, and the icon drawable id.
					XinqingModel xinqingModel = new XinqingModel("",
							editContent.getText().toString(),
							System.currentTimeMillis()+"",
							xinqingId);
					YeSqliteUtil.getInstance(mContext)
							.addTixing(xinqingModel);
					editContent.setText("");
					Toast.makeText(mContext, "添加成功!", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
			break;
			case R.id.addxinqing_btn_back: {
				finish();
			}
			break;
			case R.id.addxinqing_ibtn_icon: {
				try {
					// The icon button toggles the popup, which opens anchored below the button.
					if(pop.isShowing()) pop.dismiss();
					else pop.showAsDropDown(view);
				} catch (Exception e) {

				}
			}
			break;
			default:
				break;
			}
		}
	};

	/**
	 * Gives a two-digit month, a slash, a two-digit day, two spaces and a four-digit year, in the
	 * device's default locale and time zone.
	 */
	public String getTodayDate() {
		Date date = new Date();
		java.text.SimpleDateFormat df = new java.text.SimpleDateFormat(
				"MM/dd  yyyy");
		return df.format(date);
	}

	/**
	 * Each case sets the button background and xinqingId to the same drawable, so the icon shown
	 * matches the one saved; the popup closes after any click.
	 */
	View.OnClickListener onClickIcon = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.pop_addicon_ibtn_bucuo: {
				ibIcon.setBackgroundResource(R.drawable.xinqing_icon_bucuo_l);
				xinqingId = R.drawable.xinqing_icon_bucuo_l;
			}
			break;
			case R.id.pop_addicon_ibtn_kaixin: {
				ibIcon.setBackgroundResource(R.drawable.xinqing_icon_kaixin_l);
				xinqingId = R.drawable.xinqing_icon_kaixin_l;
			}
			break;
			case R.id.pop_addicon_ibtn_kelian: {
				ibIcon.setBackgroundResource(R.drawable.xinqing_icon_kelian_l);
				xinqingId = R.drawable.xinqing_icon_kelian_l;
			}
			break;
			case R.id.pop_addicon_ibtn_nanguo: {
				ibIcon.setBackgroundResource(R.drawable.xinqing_icon_nanguo_l);
				xinqingId = R.drawable.xinqing_icon_nanguo_l;
			}
			break;
			case R.id.pop_addicon_ibtn_shangxin: {
				ibIcon.setBackgroundResource(R.drawable.xinqing_icon_shangxin_l);
				xinqingId = R.drawable.xinqing_icon_shangxin_l;
			}
			break;
			case R.id.pop_addicon_ibtn_shengqi: {
				ibIcon.setBackgroundResource(R.drawable.xinqing_icon_shengqi_l);
				xinqingId = R.drawable.xinqing_icon_shengqi_l;
			}
			break;
			case R.id.pop_addicon_ibtn_wugan: {
				ibIcon.setBackgroundResource(R.drawable.xinqing_icon_wugan_l);
				xinqingId = R.drawable.xinqing_icon_wugan_l;
			}
			break;
			default:
				break;
			}
			pop.dismiss();
		}
	};

	/**
	 * Hides the soft keyboard attached to the window that holds edit.
	 */
	public void hideKeyboard(EditText edit){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
	}
}
