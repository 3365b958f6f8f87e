/*
 * Shows one question of a social personality quiz, picked by the "str" string extra, with its
 * title, question text and answer rows, and sends the chosen answer's text to SheJiao_Result.
 * onCreate runs initView to look up and wire the views, then initData, which fills the shared
 * optionA..optionD fields from the matching options array and hides the rows it does not need. The
 * checkbox listeners copy one of those fields into selectedOption, so initData has to run before
 * any answer can be picked. The five checkboxes are made mutually exclusive by hand, tapping a
 * label toggles its box, and the OK button only moves on when a box is checked.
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

public class SheJiao_Content extends BaseActivity {
	private TextView titleText;
	private TextView contentText;
	private RadioGroup radioGroup;
	private CheckBox radio0;
	private CheckBox radio1;
	private CheckBox radio2;
	private CheckBox radio3;
	private CheckBox radio4;
	private TextView tv0;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private RelativeLayout layoutAd;
	
	/**
	 * title and content are parallel arrays indexed by question number: entry i of each goes with
	 * questionOptions i.
	 */
	String[] title={"测别人眼中的你讲话得体吗？","测测谁是你的贵人","测你的情商与智商是否协调","测你在哪个阶层生活能如鱼得水？","测试看看你身边的人是否喜欢你","测试你成为大人物的本事","测试你的随机应变能力","测试你如何应对不感兴趣的人","测试你喜欢和哪些人做朋友？","测试最适合你的人生角色","你与闺蜜上辈子是什么关系"};
	String [] content={"最近老朋友有事找你，直觉是要谈什么？","当你在郊外旅行迷路时你会找谁问路？","你是刚进入公司的菜鸟，并且喜欢上自己的上司，你会怎样赢得他的注意？","如果你很喜欢一样饰品，但是最后却没有买下，是为什么呢？","下面四种甜点选出你最想吃的一种？","如果你一时失业，只能找到下列临时的工作，你会选择哪一种?","钱先生是一个非常谨慎的人，最近他似乎有了一种不详的预感，所以他加倍留心，但还是在酒吧毒性发作当场死亡。经化验，钱先生从早上开始只喝过四种饮品，是由不同的四个人拿给他的，凶手肯定在着四人之中。你认为是哪个人下的毒？","你现在人正在电动游乐中心里面闲逛。你在夹娃娃的机器之中，看上了一只可爱的米老鼠娃娃。你决定试试手气，夹夹看。没想到你真的是太幸运了！一夹就中，但是怪手抓上的却是米老鼠旁边的一只丑陋怪兽娃娃。天啊！你根本就不想要这个东西，通常你会怎么处理它呢？","什么人求助于你，你绝对不会为他提供帮助？","如果可以选择梦境，你最想体验哪一种梦境呢？","一想起他（她）就会让你联想到以下哪种动物？"};
	
	/**
	 * Each questionOptionsN array holds the answer texts for question N in display order; most
	 * have four entries, questionOptions5 has three, and each initData branch reads exactly as
	 * many as it displays.
	 */
	String[]questionOptions0 ={"A、某件事像死结需你帮他打开","B、把事搞砸需要帮忙善后","C、事情很重要需你出主意","D、欠缺人手需你帮点小忙"};
	String[]questionOptions1 ={"A、采茶村姑","B、杂货店里和蔼的老太太","C、田庄壮年阿伯","D、卖槟榔的姐妹花"};
	String[]questionOptions2 ={"A、没命工作，赢得注意","B、有事没事，吃饭闲聊","C、他一加班，你也加班","D、工作勤问，问完请客"};
	String[]questionOptions3 ={"A、朋友都说不好看","B、发现了新的款式","C、价格过于昂贵","D、不知道该如何搭配"};
	String[]questionOptions4 ={"A、蛋白霜柠檬塔。","B、草莓夹心蛋糕。","C、蓝莓鲜奶油蛋糕。","D、野莓巧克力蛋糕。"};
	String[]questionOptions5 ={"A、卖玉兰花","B、捡破烂","C、倒垃圾"};
	String[]questionOptions6 ={"Ａ、钱太太早上给钱先生倒过一杯漱口水。","Ｂ、钱先生同父异母的妹妹在街上给他买过一杯橙汁。","Ｃ、钱先生的同事主动帮招待端过一杯苦咖啡给钱先生。","Ｄ、有前科的招待给他上过一份清汤。"};
	String[]questionOptions7 ={"A、不管朋友喜不喜欢，送给朋友就是了。","B、没办法，只好带回家放着。","C、当场就把它丢掉。","D、搞不好会有人想要，干脆就摆在娃娃机上面。"};
	String[]questionOptions8 ={"A、曾经伤害过自己的人","B、自己的竞争对手","C、看起来并不友善的陌生人","D、抢过自己爱人的小三"};
	String[]questionOptions9 ={"A、与异性甜蜜亲热","B、天天中彩的发财梦","C、能治理国家的总统梦","D、能成为国际巨星的明星"};
	String[]questionOptions10 ={"A、海豚","B、老虎","C、仙鹤","D、青蛙"};
	
	/**
	 * Answer text behind each box for the current question, set by initData; the checkbox
	 * listeners copy one of these into selectedOption, so they hold question text only after
	 * initData has run.
	 */
	String optionA;
	String optionB;
	String optionC;
	String optionD;
	String optionE;
	
	/**
	 * Question number kept as a string, for example "6" selects title[6], content[6] and
	 * questionOptions6; a string other than "0" to "10" matches no branch in initData and leaves
	 * the layout's own texts in place.
	 */
	String questionIndex;
	/**
	 * Holds the full text of the chosen answer rather than a letter or index, and this text is
	 * what goes to the result screen.
	 */
	String selectedOption;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		initView();
		initData();
		// Set after initData because optionA is still null before it; the OK handler still demands
		// a checked box, and any check overwrites this value.
		selectedOption=optionA;
	}
	private void initView(){
		// okImg and backImg share one listener that tells them apart by view id.
		findViewById(R.id.okImg).setOnClickListener(onClick);
		findViewById(R.id.backImg).setOnClickListener(onClick);
		titleText=(TextView)findViewById(R.id.titleText);
		contentText=(TextView)findViewById(R.id.contentText);
		radioGroup=(RadioGroup)findViewById(R.id.radioGroup);
		layoutAd=(RelativeLayout)findViewById(R.id.layoutAd);
		radio0=(CheckBox)findViewById(R.id.radio0);
		radio1=(CheckBox)findViewById(R.id.radio1);
		radio2=(CheckBox)findViewById(R.id.radio2);
		radio3=(CheckBox)findViewById(R.id.radio3);
		radio4=(CheckBox)findViewById(R.id.radio4);
		tv0=(TextView)findViewById(R.id.tv0);
		tv1=(TextView)findViewById(R.id.tv1);
		tv2=(TextView)findViewById(R.id.tv2);
		tv3=(TextView)findViewById(R.id.tv3);
		tv4=(TextView)findViewById(R.id.tv4);
		radioGroup.setOnCheckedChangeListener(CheckOnclick);
		// The labels are separate views from the boxes; clickListener matches the tapped view by
		// identity to toggle the right box, so tapping the text works like tapping the box.
		tv0.setOnClickListener(clickListener);
		tv1.setOnClickListener(clickListener);
		tv2.setOnClickListener(clickListener);
		tv3.setOnClickListener(clickListener);
		tv4.setOnClickListener(clickListener);
		// Each box listener acts only when its box becomes checked: it records its answer text and
		// unchecks the other four. Those unchecks fire the other listeners with isChecked false,
		// which do nothing, so the calls do not loop back. Unchecking the current box leaves
		// selectedOption unchanged, but OK then refuses because no box is checked.
		radio0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked)
				{
					selectedOption=optionA;
					radio1.setChecked(false);
					radio2.setChecked(false);
					radio3.setChecked(false);
					radio4.setChecked(false);
				}
			}
		});
		// Same rule as radio0, recording the second answer's text.
		radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked)
				{
					selectedOption=optionB;
					radio0.setChecked(false);
					radio2.setChecked(false);
					radio3.setChecked(false);
					radio4.setChecked(false);
				}
			}
		});
		radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked)
				{
					selectedOption=optionC;
					radio0.setChecked(false);
					radio1.setChecked(false);
					radio3.setChecked(false);
					radio4.setChecked(false);
				}
			}
		});
		radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked)
				{
					selectedOption=optionD;
					radio0.setChecked(false);
					radio1.setChecked(false);
					radio2.setChecked(false);
					radio4.setChecked(false);
				}
			}
		});
		radio4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked)
				{
					selectedOption=optionE;
					radio0.setChecked(false);
					radio1.setChecked(false);
					radio2.setChecked(false);
					radio3.setChecked(false);
				}
			}
		});
	}
	private void initData(){
		showAllBoxes();
		// The question number arrives as the "str" extra; equals is called on it directly, so the
		// caller has to supply it.
		questionIndex=getIntent().getStringExtra("str");
		// Each branch works the same way; for "3", optionA..optionD become the four strings of
		// questionOptions3, the title and question come from index 3, tv0..tv3 show the answers
		// and the fifth row is hidden.
		if(questionIndex.equals("0")){
			optionA=questionOptions0[0];
			optionB=questionOptions0[1];
			optionC=questionOptions0[2];
			optionD=questionOptions0[3];
			titleText.setText(title[0]);
			contentText.setText(content[0]);
			tv0.setText(optionA);
			tv1.setText(optionB);
			tv2.setText(optionC);
			tv3.setText(optionD);
			// Hiding is done on the parent LinearLayout, so the box and its tv label disappear
			// together. showAllBoxes() only touches the boxes, so it does not bring these rows back.
			LinearLayout lay=(LinearLayout)(radio4.getParent());
			lay.setVisibility(View.GONE);
		}else if(questionIndex.equals("1")){
			optionA=questionOptions1[0];
			optionB=questionOptions1[1];
			optionC=questionOptions1[2];
			optionD=questionOptions1[3];
			titleText.setText(title[1]);
			contentText.setText(content[1]);
			tv0.setText(optionA);
			tv1.setText(optionB);
			tv2.setText(optionC);
			tv3.setText(optionD);
			LinearLayout lay=(LinearLayout)(radio4.getParent());
			lay.setVisibility(View.GONE);
		}else if(questionIndex.equals("2")){
			optionA=questionOptions2[0];
			optionB=questionOptions2[1];
			optionC=questionOptions2[2];
			optionD=questionOptions2[3];
			titleText.setText(title[2]);
			contentText.setText(content[2]);
			tv0.setText(optionA);
			tv1.setText(optionB);
			tv2.setText(optionC);
			tv3.setText(optionD);
			LinearLayout lay=(LinearLayout)(radio4.getParent());
			lay.setVisibility(View.GONE);
		}else if(questionIndex.equals("3")){
			optionA=questionOptions3[0];
			optionB=questionOptions3[1];
			optionC=questionOptions3[2];
			optionD=questionOptions3[3];
			titleText.setText(title[3]);
			contentText.setText(content[3]);
			tv0.setText(optionA);
			tv1.setText(optionB);
			tv2.setText(optionC);
			tv3.setText(optionD);
			LinearLayout lay=(LinearLayout)(radio4.getParent());
			lay.setVisibility(View.GONE);
		}else if(questionIndex.equals("4")){
			optionA=questionOptions4[0];
			optionB=questionOptions4[1];
			optionC=questionOptions4[2];
			optionD=questionOptions4[3];
			titleText.setText(title[4]);
			contentText.setText(content[4]);
			tv0.setText(optionA);
			tv1.setText(optionB);
			tv2.setText(optionC);
			tv3.setText(optionD);
			LinearLayout lay=(LinearLayout)(radio4.getParent());
			lay.setVisibility(View.GONE);
		}else if(questionIndex.equals("5")){
			optionA=questionOptions5[0];
			optionB=questionOptions5[1];
			optionC=questionOptions5[2];
			titleText.setText(title[5]);
			contentText.setText(content[5]);
			tv0.setText(optionA);
			tv1.setText(optionB);
			tv2.setText(optionC);
			LinearLayout lay=(LinearLayout)(radio3.getParent());
			lay.setVisibility(View.GONE);
			lay=(LinearLayout)(radio4.getParent());
			lay.setVisibility(View.GONE);
		}else if(questionIndex.equals("6")){
			optionA=questionOptions6[0];
			optionB=questionOptions6[1];
			optionC=questionOptions6[2];
			optionD=questionOptions6[3];
			titleText.setText(title[6]);
			contentText.setText(content[6]);
			tv0.setText(optionA);
			tv1.setText(optionB);
			tv2.setText(optionC);
			tv3.setText(optionD);
			LinearLayout lay=(LinearLayout)(radio4.getParent());
			lay.setVisibility(View.GONE);
		}else if(questionIndex.equals("7")){
			optionA=questionOptions7[0];
			optionB=questionOptions7[1];
			optionC=questionOptions7[2];
			optionD=questionOptions7[3];
			titleText.setText(title[7]);
			contentText.setText(content[7]);
			tv0.setText(optionA);
			tv1.setText(optionB);
			tv2.setText(optionC);
			tv3.setText(optionD);
			LinearLayout lay=(LinearLayout)(radio4.getParent());
			lay.setVisibility(View.GONE);
		}else if(questionIndex.equals("8")){
			optionA=questionOptions8[0];
			optionB=questionOptions8[1];
			optionC=questionOptions8[2];
			optionD=questionOptions8[3];
			titleText.setText(title[8]);
			contentText.setText(content[8]);
			tv0.setText(optionA);
			tv1.setText(optionB);
			tv2.setText(optionC);
			tv3.setText(optionD);
			LinearLayout lay=(LinearLayout)(radio4.getParent());
			lay.setVisibility(View.GONE);
		}else if(questionIndex.equals("9")){
			optionA=questionOptions9[0];
			optionB=questionOptions9[1];
			optionC=questionOptions9[2];
			optionD=questionOptions9[3];
			titleText.setText(title[9]);
			contentText.setText(content[9]);
			tv0.setText(optionA);
			tv1.setText(optionB);
			tv2.setText(optionC);
			tv3.setText(optionD);
			LinearLayout lay=(LinearLayout)(radio4.getParent());
			lay.setVisibility(View.GONE);
		}else if(questionIndex.equals("10")){
			optionA=questionOptions10[0];
			optionB=questionOptions10[1];
			optionC=questionOptions10[2];
			optionD=questionOptions10[3];
			titleText.setText(title[10]);
			contentText.setText(content[10]);
			tv0.setText(optionA);
			tv1.setText(optionB);
			tv2.setText(optionC);
			tv3.setText(optionD);
			LinearLayout lay=(LinearLayout)(radio4.getParent());
			lay.setVisibility(View.GONE);
		}
	}
	// Makes every option box visible again
	private void showAllBoxes(){
		radio0.setVisibility(View.VISIBLE);
		radio1.setVisibility(View.VISIBLE);
		radio2.setVisibility(View.VISIBLE);
		radio3.setVisibility(View.VISIBLE);
		radio4.setVisibility(View.VISIBLE);
	}

	View.OnClickListener onClick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.okImg:
				// Any checked box counts; the value sent is selectedOption, the text last recorded
				// by a listener, not read back from the boxes here.
				if(radio0.isChecked() || radio1.isChecked() ||radio2.isChecked()||radio3.isChecked()||radio4.isChecked()){
					Intent intent = new Intent();
					// The result screen gets the answer text under the same "str" key that this
					// screen reads its question number from.
					intent.putExtra("str", selectedOption);
					startActivity(intent.setClass(SheJiao_Content.this, SheJiao_Result.class));
				}else{
					// With no box checked, a short toast asks for a choice and nothing else
					// happens.
					Toast.makeText(mContext, "请选择一个选项", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.backImg:
				// finish closes only this screen, returning to whatever started it.
				finish();
				break;
			}
		}
	};
	/**
	 * Maps the group's checked id to the matching answer text in the same way the single box
	 * listeners do; an id that matches no box leaves selectedOption as it was.
	 */
	RadioGroup.OnCheckedChangeListener CheckOnclick=new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId==radio0.getId()){
				selectedOption=optionA;
			}
			else if(checkedId==radio1.getId()){
				selectedOption=optionB;
			}
			else if(checkedId==radio2.getId()){
				selectedOption=optionC;
			}
			else if(checkedId==radio3.getId()){
				selectedOption=optionD;
			}
			else if(checkedId==radio4.getId()){
				selectedOption=optionE;
			}
		}
	};
	static boolean isConnectionFail=true;
	/**
	 * toggle flips the box and fires its OnCheckedChangeListener, so a label tap runs through the
	 * same exclusivity and recording logic as a direct tap; tapping the label of the checked box
	 * unchecks it.
	 */
	private View.OnClickListener clickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v==tv0)
			{
				radio0.toggle();
			}else if(v==tv1){
				radio1.toggle();
			}else if(v==tv2){
				radio2.toggle();
			}else if(v==tv3){
				radio3.toggle();
			}else if(v==tv4){
				radio4.toggle();
			}
		}
	};
}
