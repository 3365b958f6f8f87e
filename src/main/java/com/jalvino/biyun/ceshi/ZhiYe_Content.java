/*
 * Shows one of twelve personality-quiz questions, picked by the "str" string extra of the
 * launching intent, and lets the user choose one answer from up to five check-box rows. onCreate
 * inflates the layout, then initView finds the views and wires their listeners, then initData
 * fills in the title, question and answer labels and hides the rows the question doesn't use. The
 * field selected holds the text of the current answer; the check-box listeners rewrite it whenever
 * a box becomes checked. Pressing OK passes that text to ZhiYe_Result under the same "str" key,
 * but only while some box is checked.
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

public class ZhiYe_Content extends BaseActivity {
	static boolean isConnectionFail = true;
	
	private RadioGroup radioGroup;
	private CheckBox radio0, radio1, radio2, radio3, radio4;
	private TextView tv0, tv1, tv2, tv3, tv4, titleText, contentText;
	/**
	 * type holds the raw "str" extra, from "0" to "11" for the known questions; option0 to option4
	 * hold the answer texts of that question as set by initData, and any slot past the question's
	 * answer count stays null.
	 */
	String type, option0, option1, option2, option3, option4;
	/**
	 * Text of the answer to send on OK; it is written only by the check listeners and by onCreate.
	 */
	String selected;
	private RelativeLayout layoutAd;
	
	/**
	 * title, content and the optionsN arrays below are parallel: index N is the question opened by
	 * "str" value "N", so all three must keep the same order.
	 */
	String title[] = {"别人喜欢你的为人处事方法吗？","测你的职场贵人会是谁？","工作中做这些你就是在招人厌",
            "你的事业前景怎么样","你靠什么吃饭，测试看看","你是工作中的小贱人还是小天使？",
            "你适合做一个领导吗","你在公司混得怎么样，测试下就知道","女强人_爱情还是事业你选择哪种？",
            "上司到底是怎样看你的？","事业的黄金期在什么时候","这些星座和你在职场中永远不会是朋友"};
	String content[] = {"当你坐电梯的时候，同你一块在一楼等电梯的人很多，可电梯迟迟不来。这时，你会如何打发等电梯的时间呢？",
			"假如你到一家大公司上班，你会如何选择自己的位置，分析谁会是小人，谁又是你的贵人。",
			"下面四种读物，你更喜欢看哪一种？",	
			"你希望能够在大安森林公园，看到什么样的建筑物？",
			"夜晚，你独自坐在末班车上，一个打扮得很奇怪的人上车了，凭想象，你认为那个人把自己打扮成什么样？",
			"问题：在以下水果中，你最讨厌那一种。",
			"有一天在路上，你遇到失去联络的旧情人，你相约到附近的咖啡厅去坐坐，除了聊聊目前的生活之外，难免谈起一起的时光，这时候，你最怕旧情人提起什么？",				
			"如果有一天你突然被恶魔诅咒了，变成了一种恶心的昆虫，令人想马上打死，你觉得会是：",
			"如果有一天你要出国，是第一次而且是一个人到一个语言不通的国家，你最害怕什么？",
			"吃饭的时候会喝汤或者喝粥吗？",
			"假如，现在你被关在一个密室里，在你的眼前有一颗定时炸弹，即将引爆。你盯着炸弹上的数字直发抖，用你的直觉想一想，你认为还剩下几分钟炸弹就会爆炸呢？",
			"听音乐可以让人放松心情，每个人都有自己喜欢的歌曲类型，那么，在你的电脑中的音乐哪种类型比较多呢？"};
	
	/**
	 * The length of each array (three, four or five) sets how many answer rows initData leaves
	 * visible; for example options9 has three entries, so rows 3 and 4 are hidden for question 9.
	 */
	String options0[] = { "A、死盯着每个楼层显示灯，准备冲进先开的电梯", "B、左顾右盼周围的人", "C、猛按升降机按钮", "D、低头看着双脚"};
	String options1[] = { "A坐在老板办公桌的附近", "B坐在靠近大门附近的办公桌", "C坐在靠近窗户与角落的办公桌", "D坐在靠近影印机附近的办公桌", "E坐在靠近会议室附近的办公桌"};
	String options2[] = { "A、小说类书籍", "B、纸质杂志", "C、新闻报纸", "D、电子杂志"};
	String options3[] = { "A、童话式的糖果屋", "B、充满SPA禅风的木屋", "C、有牛有羊的牧场", "D、人文气息的庙宇", "E、豪华独栋的别墅"};
	String options4[] = { "1：扮成吸血鬼的样子", "2：扮成小丑的样子", "3：扮成巫婆的样子", "4：扮成超人的样子"};
	String options5[] = { "A、苹果", "B、榴莲","C、莲雾", "D、香蕉", "E、鸭梨"};
	String options6[] = { "A、两人刚认识时的甜蜜回忆", "B、分手时的感觉", "C、当初介入你们的第三者", "D、有一次出国旅行的经验"};
	String options7[] = { "A：蜘蛛", "B：毛毛虫", "C：蚂蚁", "D：蚊子"};
	String options8[] = { "A、护照证件不见", "B、身上没有一分钱", "C、因犯罪嫌疑被拘留", "D、遇到坏人"};
	String options9[] = { "A、有的喝就喝，没有也就不喝呗。", "B、必须喝，我有时候喝汤喝粥胜过吃饭吃菜。", "C、不爱喝，宁可喝水。"};
	String options10[] = { "A：10分钟之内", "B：11分钟到25分钟之间", "C：26分钟到40分钟之间", "D：40分钟以上"};
	String options11[] = { "A、流行的", "B、都不是", "C、怀旧的", "D、古典的"};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		initView();
		initData();
		// Set after initData because option0 is still null before it runs; this gives selected the
		// first answer's text as its starting value.
		selected = option0;
	}
	
	/**
	 * Must run before initData, which writes into the TextViews and hides the rows found here;
	 * calling them in the other order would dereference null fields.
	 */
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
		
		// Maps a checked view id to its answer text, the same mapping the per-box listeners below
		// apply.
		radioGroup.setOnCheckedChangeListener(CheckOnclick);
		tv0.setOnClickListener(clickListener);
		tv1.setOnClickListener(clickListener);
		tv2.setOnClickListener(clickListener);
		tv3.setOnClickListener(clickListener);
		tv4.setOnClickListener(clickListener);
		
		// the check boxes act as a single-choice group
		radio0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only a box becoming checked acts; the setChecked(false) calls below fire the
				// other boxes' listeners with isChecked false, which do nothing, so the calls
				// can't recurse.
				if (isChecked){
					selected = option0;
					radio1.setChecked(false);
					radio2.setChecked(false);
					radio3.setChecked(false);
					radio4.setChecked(false);
				}
			}
		});
		
		// Same pattern as radio0: record option1 and clear the other four boxes so at most one
		// stays checked.
		radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					selected = option1;
					radio0.setChecked(false);
					radio2.setChecked(false);
					radio3.setChecked(false);
					radio4.setChecked(false);
				}
			}
		});
		
		radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					selected = option2;
					radio0.setChecked(false);
					radio1.setChecked(false);
					radio3.setChecked(false);
					radio4.setChecked(false);
				}
			}
		});
		
		radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					selected = option3;
					radio0.setChecked(false);
					radio1.setChecked(false);
					radio2.setChecked(false);
					radio4.setChecked(false);
				}
			}
		});
		
		radio4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					selected = option4;
					radio0.setChecked(false);
					radio1.setChecked(false);
					radio2.setChecked(false);
					radio3.setChecked(false);
				}
			}
		});
	}
	
	
	/**
	 * Lets a tap on an answer's text act like a tap on its box. toggle flips the state, so tapping
	 * the label of the box already checked unchecks it and leaves no box checked; OK then shows
	 * the prompt toast instead of moving on.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v == tv0){
				radio0.toggle();
			}else if (v == tv1){
				radio1.toggle();
			}else if (v == tv2){
				radio2.toggle();
			}else if (v == tv3){
				radio3.toggle();
			}else if (v == tv4){
				radio4.toggle();
			}
		}
	};
	
	
	/**
	 * Picks selected by comparing the group's checked id with each box's id in turn; an id
	 * matching no box leaves selected unchanged.
	 */
	RadioGroup.OnCheckedChangeListener CheckOnclick = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == radio0.getId()){
				selected = option0;
			}else if (checkedId == radio1.getId()){
				selected = option1;
			}else if (checkedId == radio2.getId()){
				selected = option2;
			}else if (checkedId == radio3.getId()){
				selected = option3;
			}else if (checkedId == radio4.getId()){
				selected = option4;
			}
		}
	};
	
	
	/**
	 * Handles the two header images: back closes this screen, and OK moves to the result screen.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {	
			switch (v.getId()) {
			case R.id.backImg:
				finish();
				break;
			case R.id.okImg:
				// Checked state is read straight from the five boxes rather than from selected,
				// since selected already holds option0 from onCreate even when nothing is checked.
				if (!radio0.isChecked()&&!radio1.isChecked()&&!radio2.isChecked()&&
						!radio3.isChecked()&&!radio4.isChecked()){
					Toast.makeText(mContext, "请选择一个选项", Toast.LENGTH_SHORT).show();
					return;
				}else{
					// The answer text goes out under "str", the same key this activity reads its
					// question index from. finish is not called, so pressing back on the result
					// screen returns here with the choice still checked.
					Intent intent = new Intent();
					intent.putExtra("str", selected);
					startActivity(intent.setClass(ZhiYe_Content.this, ZhiYe_Result.class));
				}
				break;
			}
		}
	};
	
	
	
	
	/**
	 * Compares type with "0" to "11" using equals. If the intent has no "str" extra, type is null
	 * and equals throws a NullPointerException; any other string matches no branch, which leaves
	 * the layout's own texts and all five rows as they were.
	 */
	private void initData() {
		// Changes only the visibility of the boxes themselves; the branches below hide whole rows
		// through each box's parent LinearLayout, which this call does not touch.
		showAllBoxes();
		type = getIntent().getStringExtra("str");
		if (type.equals("0")){
			// Question 0 has four answers, so slots 0 to 3 are filled, option4 stays null and
			// radio4's row is hidden, which keeps that box from being checked and sending null.
			option0 = options0[0];
			option1 = options0[1];
			option2 = options0[2];
			option3 = options0[3];
			titleText.setText(title[0]);
			contentText.setText(content[0]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			((LinearLayout)radio4.getParent()).setVisibility(View.GONE);
		}else if (type.equals("1")) {
			// Question 1 has five answers, so all five slots are filled and every row stays
			// visible; questions 3 and 5 follow the same pattern.
			option0 = options1[0];
			option1 = options1[1];
			option2 = options1[2];
			option3 = options1[3];
			option4 = options1[4];
			titleText.setText(title[1]);
			contentText.setText(content[1]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			tv4.setText(option4);
		}else if (type.equals("2")) {
			option0 = options2[0];
			option1 = options2[1];
			option2 = options2[2];
			option3 = options2[3];
			titleText.setText(title[2]);
			contentText.setText(content[2]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			((LinearLayout)radio4.getParent()).setVisibility(View.GONE);
		}else if (type.equals("3")) {
			option0 = options3[0];
			option1 = options3[1];
			option2 = options3[2];
			option3 = options3[3];
			option4 = options3[4];
			titleText.setText(title[3]);
			contentText.setText(content[3]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			tv4.setText(option4);
		}else if (type.equals("4")) {
			option0 = options4[0];
			option1 = options4[1];
			option2 = options4[2];
			option3 = options4[3];
			titleText.setText(title[4]);
			contentText.setText(content[4]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			((LinearLayout)radio4.getParent()).setVisibility(View.GONE);
		}else if (type.equals("5")) {
			option0 = options5[0];
			option1 = options5[1];
			option2 = options5[2];
			option3 = options5[3];
			option4 = options5[4];
			titleText.setText(title[5]);
			contentText.setText(content[5]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			tv4.setText(option4);
		}else if (type.equals("6")) {
			option0 = options6[0];
			option1 = options6[1];
			option2 = options6[2];
			option3 = options6[3];
			titleText.setText(title[6]);
			contentText.setText(content[6]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			((LinearLayout)radio4.getParent()).setVisibility(View.GONE);
		}else if (type.equals("7")) {
			option0 = options7[0];
			option1 = options7[1];
			option2 = options7[2];
			option3 = options7[3];
			titleText.setText(title[7]);
			contentText.setText(content[7]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			((LinearLayout)radio4.getParent()).setVisibility(View.GONE);
		}else if (type.equals("8")) {
			option0 = options8[0];
			option1 = options8[1];
			option2 = options8[2];
			option3 = options8[3];
			titleText.setText(title[8]);
			contentText.setText(content[8]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			((LinearLayout)radio4.getParent()).setVisibility(View.GONE);
		}else if (type.equals("9")) {
			// Question 9 has only three answers, so option3 and option4 stay null and both the
			// radio3 and radio4 rows are hidden.
			option0 = options9[0];
			option1 = options9[1];
			option2 = options9[2];
			titleText.setText(title[9]);
			contentText.setText(content[9]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			((LinearLayout)radio3.getParent()).setVisibility(View.GONE);
			((LinearLayout)radio4.getParent()).setVisibility(View.GONE);
		}else if (type.equals("10")) {
			option0 = options10[0];
			option1 = options10[1];
			option2 = options10[2];
			option3 = options10[3];
			titleText.setText(title[10]);
			contentText.setText(content[10]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			((LinearLayout)radio4.getParent()).setVisibility(View.GONE);
		}else if (type.equals("11")) {
			showAllBoxes();
			option0 = options11[0];
			option1 = options11[1];
			option2 = options11[2];
			option3 = options11[3];
			titleText.setText(title[11]);
			contentText.setText(content[11]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			((LinearLayout)radio4.getParent()).setVisibility(View.GONE);
		}
	}

	
	/**
	 * Makes each of the five check boxes visible; it does not change their checked state or their
	 * labels.
	 */
	private void showAllBoxes(){
		radio0.setVisibility(View.VISIBLE);
		radio1.setVisibility(View.VISIBLE);
		radio2.setVisibility(View.VISIBLE);
		radio3.setVisibility(View.VISIBLE);
		radio4.setVisibility(View.VISIBLE);
	}
	
	

}
