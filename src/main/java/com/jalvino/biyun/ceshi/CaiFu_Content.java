/*
 * Shows one wealth-themed quiz question, chosen by the "str" string extra of the launching Intent
 * ("0" to "9"). That key picks a title, a question and an option array whose entries fill up to
 * five label rows, and rows beyond the array's length are hidden. Five CheckBoxes behave as a
 * single choice: checking one unchecks the rest and stores its label text in selectedOption, and
 * tapping a label toggles its box. OK is refused until some box is checked, then CaiFu_Result is
 * started with the chosen text under "str"; back closes the screen.
 */
package com.jalvino.biyun.ceshi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.R;

public class CaiFu_Content extends BaseActivity{

	private TextView titleText;
	/**
	 * Indexed by the category key's digit, so titles[3] is shown for key "3"; contents uses the
	 * same index for the question text.
	 */
	String[] titles = new String[]{
			"测测你的一生会有多少贵人帮助",
			"测你步入中产阶级需要几年？",
			"测试你发财应该走哪个方向",
			"看看你今年财运会稳步上涨吗",
			"没钱你的心里就会很着急吗",
			"命中注定你就是一个有钱人吗",
			"你到底是为何一直在漏财",
			"你的致富捷径是什么",
			"是什么才会让你得到更多的财富？",
			"适合你的省钱方法是什么",
	};
	
	private TextView contentText;
	
	private RelativeLayout layoutAd;
	String[] contents = new String[]{
			"最近看了传记电影，觉得哪部分让你最有感觉？",
			"如果你有钱了，买第二辆车，下面五种颜色，你会选什么颜色？",
			"冬季，你买了一件毛衣，这件毛衣哪方面特性最好？",
			"假如有一天你早上醒来发现自己被他人抓走，你打算怎样做？",
			"下雨天的时候，待在家干什么会让你觉得很舒服？",
			"最近看了传记电影，觉得哪部分让你最有感觉？",
			"请在以下生僻字中选择自己最有感觉的一组。",
			"冬季，你买了一件毛衣，这件毛衣哪方面特性最好？",
			"冬季，你买了一件毛衣，这件毛衣哪方面特性最好？",
			"在你网购的全部订单中，待发货+待收货+待评价的总数是多少？"
	};
	
	private RadioGroup radioGroup;
	private CheckBox radio0,radio1,radio2,radio3,radio4;
	/**
	 * Each categoryNOptions array supplies the labels for key "N"; its length decides which rows
	 * stay visible: five entries show every row, four hide row 4, three hide rows 3 and 4.
	 */
	String[] category0Options = new String[]{
			"A、演员好会演，与本尊维妙维肖",
			"B、伟人怎么都这么变态",
			"C、看似成功，还是得经历痛苦过程",
			"D、伟人也跟普通人一样感情会挫折"
	};
	String[] category1Options = new String[]{
			"A、白色","B、银色","C、金色","D、黑色","E、红色"
	};
	String[] category2Options = new String[]{
			"A.款式造型","B.毛线的质量","C.舒适度"
	};
	String[] category3Options = new String[]{
			"A、想办法逃走","B、假装昏过去","C、求他们放自己走","D、与那些人拼死搏斗"
	};
	String[] category4Options = new String[]{
			"A、吃火锅看电视","B、窝在床上玩手机","C、喝咖啡，看书","D、上网喝奶茶"
	};
	String[] category5Options = new String[]{
			"A、演员好会演，与本尊维妙维肖",
			"B、伟人怎么都这么变态",
			"C、看似成功，还是得经历痛苦过程",
			"D、伟人也跟普通人一样感情会挫折"
	};
	String[] category6Options = new String[]{
			"A\u3001\u68fd","B\u3001\u5d64","C\u3001\u6fe6","D\u3001\u7318"
	};
	String[] category7Options = new String[]{
			"A：款式造型","B：毛线的质量","C：舒适度"
	};
	String[] category8Options = new String[]{
			"A：有其他约会","B：直接说不想去","C：公司加班","D：部门有聚会","E：身体不舒服"
	};
	String[] category9Options = new String[]{
			"A：2件以下","B：3件到6件","C：7件到9件","D：10件以上"
	};
	/**
	 * Hold the labels of the current question; slots beyond the chosen array's length stay null,
	 * for example option3Text and option4Text for key "2".
	 */
	String option0Text,option1Text,option2Text,option3Text,option4Text;
	/**
	 * categoryKey is the raw Intent extra; selectedOption is the text that the OK button forwards
	 * to the result screen.
	 */
	String categoryKey,selectedOption;
	private TextView tv0,tv1,tv2,tv3,tv4;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		
		// initView must run first because initData writes into the TextViews and reads the
		// CheckBoxes that initView looks up.
		initView();
		initData();
		// Defaults the answer to the first label, but OK still requires a checked box, and every
		// box's listener overwrites this field whenever that box becomes checked.
		selectedOption = option0Text;
	}
	
	
	private void initView() {
		findViewById(R.id.okImg).setOnClickListener(onClick);
		findViewById(R.id.backImg).setOnClickListener(onClick);
		
		titleText = (TextView) findViewById(R.id.titleText);
		contentText = (TextView) findViewById(R.id.contentText);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		layoutAd = (RelativeLayout) findViewById(R.id.layoutAd);
		radio0 = (CheckBox) findViewById(R.id.radio0);
		radio1 = (CheckBox) findViewById(R.id.radio1);
		radio2 = (CheckBox) findViewById(R.id.radio2);
		radio3 = (CheckBox) findViewById(R.id.radio3);
		radio4 = (CheckBox) findViewById(R.id.radio4);
		tv0 = (TextView) findViewById(R.id.tv0);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		
		// Also maps a checked id from the group onto the matching option text, in the same way as
		// the per-box listeners below.
		radioGroup.setOnCheckedChangeListener(CheckOnclick);
		// Every label shares one listener so that tapping the text, not only the box, changes the
		// answer.
		tv0.setOnClickListener(clickListener);
		tv1.setOnClickListener(clickListener);
		tv2.setOnClickListener(clickListener);
		tv3.setOnClickListener(clickListener);
		tv4.setOnClickListener(clickListener);
		
		
		// Makes the five boxes mutually exclusive: when a box turns on, it records its text and
		// clears the other four. Their listeners then run with isChecked false and do nothing, so
		// the cascade stops after one level. Unchecking a box leaves selectedOption unchanged, but
		// OK then blocks because no box is checked.
		radio0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					selectedOption = option0Text; radio1.setChecked(false); radio2.setChecked(false); radio3.setChecked(false);radio4.setChecked(false);}
				
			}
		});
		radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					selectedOption = option1Text; radio0.setChecked(false); radio2.setChecked(false); radio3.setChecked(false);radio4.setChecked(false);}
				
			}
		});
		radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					selectedOption = option2Text; radio0.setChecked(false); radio1.setChecked(false); radio3.setChecked(false);radio4.setChecked(false);}
				
			}
		});
		radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					selectedOption = option3Text; radio0.setChecked(false); radio1.setChecked(false); radio2.setChecked(false);radio4.setChecked(false);}
				
			}
		});
		radio4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					selectedOption = option4Text; radio0.setChecked(false); radio1.setChecked(false); radio2.setChecked(false);radio3.setChecked(false);}
				
			}
		});
	}

	
	private void initData() {
		// Boxes are set visible here, while the branches below hide whole parent rows, so a row is
		// shown only if its branch leaves the parent visible.
		showAllBoxes();
		// The Intent must carry "str": with no extra this is null and equals throws. A key outside
		// "0" to "9" matches no branch, so the labels keep their layout text and the option fields
		// stay null.
		categoryKey = getIntent().getStringExtra("str");
		if(categoryKey.equals("0")){
			option0Text = category0Options[0];
			option1Text = category0Options[1];
			option2Text = category0Options[2];
			option3Text = category0Options[3];
			titleText.setText(titles[0]);
			contentText.setText(contents[0]);
			tv0.setText(option0Text);
			tv1.setText(option1Text);
			tv2.setText(option2Text);
			tv3.setText(option3Text);
			((LinearLayout)radio4.getParent()).setVisibility(View.GONE);
		}else if(categoryKey.equals("1")){
			option0Text = category1Options[0];
			option1Text = category1Options[1];
			option2Text = category1Options[2];
			option3Text = category1Options[3];
			option4Text = category1Options[4];
			titleText.setText(titles[1]);
			contentText.setText(contents[1]);
			tv0.setText(option0Text);
			tv1.setText(option1Text);
			tv2.setText(option2Text);
			tv3.setText(option3Text);
			tv4.setText(option4Text);
		}else if(categoryKey.equals("2")){
			option0Text = category2Options[0];
			option1Text = category2Options[1];
			option2Text = category2Options[2];
			titleText.setText(titles[2]);
			contentText.setText(contents[2]);
			tv0.setText(option0Text);
			tv1.setText(option1Text);
			tv2.setText(option2Text);
			((LinearLayout)radio3.getParent()).setVisibility(View.GONE);
			((LinearLayout)radio4.getParent()).setVisibility(View.GONE);
		}else if(categoryKey.equals("3")){
			option0Text = category3Options[0];
			option1Text = category3Options[1];
			option2Text = category3Options[2];
			option3Text = category3Options[3];
			titleText.setText(titles[3]);
			contentText.setText(contents[3]);
			tv0.setText(option0Text);
			tv1.setText(option1Text);
			tv2.setText(option2Text);
			tv3.setText(option3Text);
			((LinearLayout)radio4.getParent()).setVisibility(View.GONE);
		}else if(categoryKey.equals("4")){
			option0Text = category4Options[0];
			option1Text = category4Options[1];
			option2Text = category4Options[2];
			option3Text = category4Options[3];
			titleText.setText(titles[4]);
			contentText.setText(contents[4]);
			tv0.setText(option0Text);
			tv1.setText(option1Text);
			tv2.setText(option2Text);
			tv3.setText(option3Text);
			((LinearLayout)radio4.getParent()).setVisibility(View.GONE);
		}else if(categoryKey.equals("5")){
			option0Text = category5Options[0];
			option1Text = category5Options[1];
			option2Text = category5Options[2];
			option3Text = category5Options[3];
			titleText.setText(titles[5]);
			contentText.setText(contents[5]);
			tv0.setText(option0Text);
			tv1.setText(option1Text);
			tv2.setText(option2Text);
			tv3.setText(option3Text);
			((LinearLayout)radio4.getParent()).setVisibility(View.GONE);
		}else if(categoryKey.equals("6")){
			option0Text = category6Options[0];
			option1Text = category6Options[1];
			option2Text = category6Options[2];
			option3Text = category6Options[3];
			titleText.setText(titles[6]);
			contentText.setText(contents[6]);
			tv0.setText(option0Text);
			tv1.setText(option1Text);
			tv2.setText(option2Text);
			tv3.setText(option3Text);
			((LinearLayout)radio4.getParent()).setVisibility(View.GONE);
		}else if(categoryKey.equals("7")){
			option0Text = category7Options[0];
			option1Text = category7Options[1];
			option2Text = category7Options[2];
			titleText.setText(titles[7]);
			contentText.setText(contents[7]);
			tv0.setText(option0Text);
			tv1.setText(option1Text);
			tv2.setText(option2Text);
			((LinearLayout)radio3.getParent()).setVisibility(View.GONE);
			((LinearLayout)radio4.getParent()).setVisibility(View.GONE);
		}else if(categoryKey.equals("8")){
			option0Text = category8Options[0];
			option1Text = category8Options[1];
			option2Text = category8Options[2];
			option3Text = category8Options[3];
			option4Text = category8Options[4];
			titleText.setText(titles[8]);
			contentText.setText(contents[8]);
			tv0.setText(option0Text);
			tv1.setText(option1Text);
			tv2.setText(option2Text);
			tv3.setText(option3Text);
			tv4.setText(option4Text);
		}else if(categoryKey.equals("9")){
			option0Text = category9Options[0];
			option1Text = category9Options[1];
			option2Text = category9Options[2];
			option3Text = category9Options[3];
			
			titleText.setText(titles[9]);
			contentText.setText(contents[9]);
			tv0.setText(option0Text);
			tv1.setText(option1Text);
			tv2.setText(option2Text);
			tv3.setText(option3Text);
			((LinearLayout)radio4.getParent()).setVisibility(View.GONE);
		}
		
		
		
		
	}
	
	
	
	
	// Makes all five option check boxes visible again.
	private void showAllBoxes() {
		radio0.setVisibility(View.VISIBLE);
		radio1.setVisibility(View.VISIBLE);
		radio2.setVisibility(View.VISIBLE);
		radio3.setVisibility(View.VISIBLE);
		radio4.setVisibility(View.VISIBLE);
		
	}


	View.OnClickListener onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Dispatches on the clicked view's id: back ends the activity, OK validates and moves
			// on.
			switch (v.getId()) {
			
			case R.id.backImg: finish(); break;
			case R.id.okImg:
				// Checks the box states, not selectedOption, because selectedOption already holds
				// option0Text from onCreate even before the user chooses anything.
				if (!radio0.isChecked() && !radio1.isChecked() && !radio2.isChecked() && !radio3.isChecked() && !radio4.isChecked()) {
					Toast.makeText(mContext, "请选择一个选项", Toast.LENGTH_SHORT).show();return;
				}
				Intent intent = new Intent();
				// Sends the displayed text rather than an index. For example, key "1" with the
				// second box checked sends "B、银色" under the same "str" key that this screen reads.
				intent.putExtra("str", selectedOption);
				startActivity(intent.setClass(CaiFu_Content.this, CaiFu_Result.class));
								
				break;
			}
		}
	};
	
	RadioGroup.OnCheckedChangeListener CheckOnclick = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Compares the checked id against each box's id in order; an id matching none, such as
			// a cleared group, leaves selectedOption unchanged.
			if(checkedId==radio0.getId()){
				selectedOption = option0Text;
			}else if(checkedId==radio1.getId()){
				selectedOption = option1Text;
			}else if(checkedId==radio2.getId()){
					selectedOption = option2Text;	
			}else if(checkedId==radio3.getId()){
				selectedOption = option3Text;
			}else if(checkedId==radio4.getId()){
				selectedOption = option4Text;
			}
		}
	};
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Toggling a box fires its change listener, so checking through a label still clears
			// the other boxes and updates selectedOption; tapping the label of the checked box
			// unchecks it.
			if(v==tv0){
				radio0.toggle();
			}
			if(v==tv1){
				radio1.toggle();
			}
			if(v==tv2){
				radio2.toggle();
			}
			if(v==tv3){
				radio3.toggle();
			}
			if(v==tv4){
				radio4.toggle();
			}
			
		}
	};
	
	
	
	
	static boolean isConnectionFail = true;
	
	
}
