/*
 * Shows one multiple-choice question, chosen by the "str" extra, and passes the picked option's
 * text on to EGao_Result. initData fills the title, question and option labels from parallel
 * arrays and hides the rows a question does not use. The five CheckBoxes act as a single-choice
 * group: checking one unchecks the rest and stores its option text in selectedValue. Tapping an
 * option's label toggles its box, and the confirm image opens EGao_Result only when some box is
 * checked. onCreate runs initView before initData because initData writes to the views initView
 * looks up.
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

public class EGao_Content extends BaseActivity {
	/**
	 * Text of the most recently checked option; this is the value sent to EGao_Result.
	 */
	String selectedValue;
	/**
	 * The "str" extra, "0" to "6", which indexes title, content and the matching choicesN array.
	 */
	String contentKey;
	private TextView titleText,contentText;
	private RadioGroup radioGroup;
	private RelativeLayout layoutAd;
	private TextView tv0,tv1,tv2,tv3,tv4;
	private CheckBox radio0,radio1,radio2,radio3,radio4;
	static boolean isConnectionFail=true;
	/**
	 * Option texts for the current question; optionText4 is set only for question "6", the only
	 * one with five options.
	 */
	String optionText0,optionText1,optionText2,optionText3,optionText4;
	//标题文字内容
	String[] title={"你的嫉妒心有多强？","你发疯之后会变成什么样子？","你和你的王子会在哪些地方偶遇呢？","你让人产生性冲动的指数","你嘴贱的指数有多高","有思想的段子手是你可以担当的吗？","最近你会被人抢走什么？"};
	//内容
	String content[]={"你很喜欢对方、却不知怎么去告诉他。你打算想要藉由某种巫术或是灵异的东西来解决你的烦恼，你认为用那一种东西会最有效呢？","神仙给了你一个机会，一挥手，把你带到了你生平最恨的人家里。仇人正好不在家，你可以任意毁坏他/她家里任何家具、电器、用品，如果有四样东西让你选，你会先选择毁坏那一样？","桌子上放着一瓶酒和一种水果，你会作何种联想。","假设让你跟魔鬼交换灵魂，你希望得到什么利益？　","你不小心在森林里迷路了，然后误闯一个黑洞， 远远的突然有一对眼睛在瞪着你，你的直觉会是谁的眼睛？","请在以下杂志中选择一本自己喜欢的。？","请从下面5组数字中选出你最喜欢的的一组数字："};
	//选项内容
	String choices0[]={"A、玫瑰花瓣","B、乌鸦的羽毛","C、用稻草做成的娃娃","D、做出对方长相的泥娃娃"};
	String choices1[]={"A：背投电视","B：波斯地毯","C：科勒马桶","D：实木衣柜"};
	String choices2[]={"A、水果打成汁之后要加入一点儿酒。例如柳橙汁里加入一些威士忌。","B、这可能是一幅广告招贴画，瓶中的酒是一种果酒。","C、吃完水果后喝酒或喝完酒之后吃水果。","D、这水果可能是要加入酒中。例如伏特加要掺少许柠檬计。"};
	String choices3[]={"A.一辈子爱你的真爱。","B.一辈子没烦恼的生活。","C.一辈子的好名声。","D.一辈子花不完的财富。"};
	String choices4[]={"A.大黑熊　","B.响尾蛇","C.老虎　","D.蝙蝠"};
	String choices5[]={"A、《故事会》","B、《瑞丽》","C、《昕薇》","D、《现代兵器》"};
	/**
	 * The last question lists five bare numbers and is the only one that fills tv4 and keeps the
	 * fifth row visible.
	 */
	String choices6[]={"433","316","174","358","146"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		initView();
		initData();
		// Gives selectedValue a starting value once initData has filled optionText0; a checked box
		// sets it again from its own listener.
		selectedValue=optionText0;
	}

	private void initView() {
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

		tv0.setOnClickListener(clickListener);
		tv1.setOnClickListener(clickListener);
		tv2.setOnClickListener(clickListener);
		tv3.setOnClickListener(clickListener);
		tv4.setOnClickListener(clickListener);


		// Each box's listener acts only when its box becomes checked. It records that option and
		// unchecks the other four; e.g. checking radio2 while radio0 is checked sets selectedValue
		// to optionText2 and clears radio0. The unchecked boxes fire their listeners with
		// isChecked false, which do nothing, so the calls do not loop. Unchecking a box leaves
		// selectedValue unchanged.
		radio0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					selectedValue=optionText0;
					radio1.setChecked(false);
					radio2.setChecked(false);
					radio3.setChecked(false);
					radio4.setChecked(false);
				}
			}
		});

		radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					selectedValue=optionText1;
					radio0.setChecked(false);
					radio2.setChecked(false);
					radio3.setChecked(false);
					radio4.setChecked(false);
				}
			}
		});

		radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					selectedValue=optionText2;
					radio0.setChecked(false);
					radio1.setChecked(false);
					radio3.setChecked(false);
					radio4.setChecked(false);
				}
			}
		});

		radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					selectedValue=optionText3;
					radio0.setChecked(false);
					radio1.setChecked(false);
					radio2.setChecked(false);
					radio4.setChecked(false);
				}
			}
		});

		radio4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					selectedValue=optionText4;
					radio0.setChecked(false);
					radio1.setChecked(false);
					radio2.setChecked(false);
					radio3.setChecked(false);
				}
			}
		});


	}

	View.OnClickListener onClick=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.backImg:
					EGao_Content.this.finish();
					break;
				case R.id.okImg:
					// A checked box means its listener has already set selectedValue, so the value
					// sent matches the visible choice.
					if(radio0.isChecked()||radio1.isChecked()||radio2.isChecked()||radio3.isChecked()||radio4.isChecked()){

						Intent intent=new Intent();
						intent.putExtra("str", selectedValue);

						startActivity(intent.setClass(EGao_Content.this,EGao_Result.class));

					}else{
						// Shown when no box is checked, e.g. after the user unticks the only
						// ticked option.
						Toast.makeText(mContext,"请选择一个选项", Toast.LENGTH_SHORT).show();
					}
					break;
			}

		}
	};

	/**
	 * Maps a checked child id of radioGroup to the matching option text.
	 */
	RadioGroup.OnCheckedChangeListener CheckOnclick=new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if(checkedId==radio0.getId()){
				selectedValue=optionText0;
			}else if(checkedId==radio1.getId()){
				selectedValue=optionText1;
			}else if(checkedId==radio2.getId()){
				selectedValue=optionText2;
			}
			else if(checkedId==radio3.getId()){
				selectedValue=optionText3;
			}
			else if(checkedId==radio3.getId()){
				selectedValue=optionText4;
			}

		}
	};


	private void initData() {
		showAllBoxes();
		// Comes from EGaoCeShi's list position as a string, e.g. "3" for the fourth quiz.
		contentKey=getIntent().getStringExtra("str");
		// If the extra is absent, contentKey is null and equals throws; the empty catch then
		// leaves the layout's own text on screen.
		try {
			if(contentKey.equals("0")){
				// Questions "0" to "5" have four options, so the fifth row (radio4's parent
				// layout) is hidden; question "2" also hides the fourth row.
				optionText0=choices0[0];
				optionText1=choices0[1];
				optionText2=choices0[2];
				optionText3=choices0[3];
				titleText.setText(title[0]);
				contentText.setText(content[0]);
				tv0.setText(optionText0);
				tv1.setText(optionText1);
				tv2.setText(optionText2);
				tv3.setText(optionText3);
				((LinearLayout)radio4.getParent()).setVisibility(View.GONE);
			}
			else if(contentKey.equals("1")){
				optionText0=choices1[0];
				optionText1=choices1[1];
				optionText2=choices1[2];
				optionText3=choices1[3];
				titleText.setText(title[1]);
				contentText.setText(content[1]);
				tv0.setText(optionText0);
				tv1.setText(optionText1);
				tv2.setText(optionText2);
				tv3.setText(optionText3);
				((LinearLayout)radio4.getParent()).setVisibility(View.GONE);
			}
			else if(contentKey.equals("2")){
				// Only three labels are filled here and the fourth row is hidden, though
				// optionText3 still holds choices2[3].
				optionText0=choices2[0];
				optionText1=choices2[1];
				optionText2=choices2[2];
				optionText3=choices2[3];
				titleText.setText(title[2]);
				contentText.setText(content[2]);
				tv0.setText(optionText0);
				tv1.setText(optionText1);
				tv2.setText(optionText2);
				((LinearLayout)radio3.getParent()).setVisibility(View.GONE);
				((LinearLayout)radio4.getParent()).setVisibility(View.GONE);
			}
			else if(contentKey.equals("3")){
				optionText0=choices3[0];
				optionText1=choices3[1];
				optionText2=choices3[2];
				optionText3=choices3[3];
				titleText.setText(title[3]);
				contentText.setText(content[3]);
				tv0.setText(optionText0);
				tv1.setText(optionText1);
				tv2.setText(optionText2);
				tv3.setText(optionText3);
				((LinearLayout)radio4.getParent()).setVisibility(View.GONE);

			}
			else if(contentKey.equals("4")){
				optionText0=choices4[0];
				optionText1=choices4[1];
				optionText2=choices4[2];
				optionText3=choices4[3];
				titleText.setText(title[4]);
				contentText.setText(content[4]);
				tv0.setText(optionText0);
				tv1.setText(optionText1);
				tv2.setText(optionText2);
				tv3.setText(optionText3);
				((LinearLayout)radio4.getParent()).setVisibility(View.GONE);
			}
			else if(contentKey.equals("5")){
				optionText0=choices5[0];
				optionText1=choices5[1];
				optionText2=choices5[2];
				optionText3=choices5[3];
				titleText.setText(title[5]);
				contentText.setText(content[5]);
				tv0.setText(optionText0);
				tv1.setText(optionText1);
				tv2.setText(optionText2);
				tv3.setText(optionText3);
				((LinearLayout)radio4.getParent()).setVisibility(View.GONE);
			}
			else if(contentKey.equals("6")){
				// The only branch that fills optionText4 and tv4 and hides no row.
				optionText0=choices6[0];
				optionText1=choices6[1];
				optionText2=choices6[2];
				optionText3=choices6[3];
				optionText4=choices6[4];
				titleText.setText(title[6]);
				contentText.setText(content[6]);
				tv0.setText(optionText0);
				tv1.setText(optionText1);
				tv2.setText(optionText2);
				tv3.setText(optionText3);
				tv4.setText(optionText4);

			}
		} catch (Exception e) {

		}



	}


	/**
	 * Makes all five boxes visible before initData hides unused rows. It hides them through their
	 * parent layouts, so a hidden row stays hidden even though its box is VISIBLE.
	 */
	private void showAllBoxes() {
		radio0.setVisibility(View.VISIBLE);
		radio1.setVisibility(View.VISIBLE);
		radio2.setVisibility(View.VISIBLE);
		radio3.setVisibility(View.VISIBLE);
		radio4.setVisibility(View.VISIBLE);
	}

	/**
	 * Lets a tap on an option's label act like a tap on its box. Toggling an unchecked box checks
	 * it and fires that box's listener; toggling a checked box unchecks it.
	 */
	private View.OnClickListener clickListener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Views are compared by reference with the fields set in initView, so this listener
			// relies on initView having run.
			if(v==tv0){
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
	} ;


}
