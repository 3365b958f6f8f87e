/*
 * Shows one quiz question picked by the "str" intent extra and passes the chosen answer's text on
 * to QuWei_Result. onCreate calls initView to look up views and attach listeners. It then calls
 * initData to fill the title, the question and four or five option labels from the parallel
 * arrays, and finally defaults resultValue to the first option. Five CheckBoxes are kept mutually
 * exclusive by their own listeners, and each one writes its option text into the shared
 * resultValue field. Tapping a label toggles its box, and the confirm button starts the result
 * screen only while some box is checked.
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

public class QuWei_Content extends BaseActivity {
	
	private TextView titleText,contentText,tv0,tv1,tv2,tv3,tv4;
	private RelativeLayout layoutAd;
	private RadioGroup radioGroup;
	private CheckBox radio0,radio1,radio2,radio3,radio4;
	/**
	 * These hold the option texts of the current question and are filled by initData; fifthOption
	 * stays null for four-option questions. resultValue is the text of the option checked most
	 * recently, and it is what the confirm button sends.
	 */
	String firstOption,secondOption,thirdOption,fourthOption,fifthOption,category,resultValue;
	static boolean isConnectionFail = true;
	/**
	 * title, content and the options arrays share an index: category "n" shows title[n],
	 * content[n] and optionsn. A new question therefore needs an entry in all of them plus a
	 * branch in initData.
	 */
	String[] title = new String[]{  "测测你到底放不下的是什么", "测测你能一夜变成明星额几率有多大？",
			"测测你是不是也是未来的大老板？", "测试看看你是否清纯", "你上辈子是什么神",
			"你身上到底有哪些优点？", "你像赵默笙吗，测试看看", "你愿意做朋友的出气筒分忧解难吗？",
            "朋友到底对你印象如何？", "下半年招桃花还是财运？", "下辈子你还能遇见他吗", 
            "这一生你注定是富贵命还是穷人命？" };
	
	String[] content = new String[]{ 
			"假如有一天你打车遗失了物品，你觉得会是以下哪件物品遗落了？",
			"如果不能跟你所爱的人结婚，那么你宁愿选择与谁结婚？", 
			"当别人送给你礼物的时候，你会怎么想？", 
			"下面几种早餐组合，你首选吃哪一种？", 
			"你觉得你的伴侣应该有以下哪种饮食习惯？", 
			"请从下面选出你最喜欢或最想要品尝的一种米饭吧。", 
			"为了想要得到幸福的爱情，你愿意以什么条件来交换？", 
			"请在以下4组成语中选择自己最有感觉的一组。", 
			"你第一眼看到了什么？",
			"请从以下首饰中选择自己最喜爱的。", 
			"你第一次到一个单身异性家做客，发现他家客厅墙壁挂着一张很大的坟墓照片，这时你会有怎样的第一反应？", 
			"如果你自己做一种生意，下面哪一种类型的生意你比较有兴趣？" };
	
	/**
	 * Most questions have four entries; options3, options5 and options11 have five, matching the
	 * initData branches that set fifthOption.
	 */
	String[] options0 = new String[]{"A.手机", "B.笔记本电脑","C.钱","D.刚采购来的生活物资"};
	String[] options1 = new String[]{"A.高颜值的男神/女神", "B.自身能力不俗的人",
			"C.家世不错的“二代”","D.爱你的人"};
	String[] options2 = new String[]{"A：我回赠对方什么好呢？", "B：我的朋友真的好贴心啊。", 
			"C：这个礼物很别致，要是我有那样的生产线就好了。", "D：我不是很喜欢这个礼物，好烦人。"};
	String[] options3 = new String[]{"A、蛋糕配咖啡", "B、包子配稀饭", 
			"C、炒面配果汁", "D、油条配豆浆", "E、面包配牛奶"};
	String[] options4 = new String[]{"A、啤酒和咖啡", "B、爱吃肉", 
			"C、爱喝橙汁", "D、不喜甜食"};
	String[] options5 = new String[]{"A、加上些许菜汁", "B、做成海鲜烩饭", 
			"C、加上一只鸡蛋", "D、加上一些紫菜", "E、加些酸菜荞头"};
	String[] options6 = new String[]{"A、寿命减少", "B、众叛亲离", 
			"C、拮据度日", "D、身材臃肿"};
	String[] options7 = new String[]{"A、门庭若市", "B、心有余悸", 
			"C、当仁不让", "D、克己复礼"};
	String[] options8 = new String[]{"A、婴儿手脚", "B、婴儿头", 
			"C、婴儿", "D、什麽都没看到"};
	String[] options9 = new String[]{"A、项链", "B、耳环", 
			"C、手镯", "D、戒指"};
	String[] options10 = new String[]{"A、坟墓中安息的主人应该是他生命中最重要的人吧。" ,
			"B、这张照片一定有哲学含义，是想寓意他的生活像坟墓，还是想把过去埋葬呢？", 
			"C、这人脑子一定有毛病。", "D、太有个性了，回家我也弄一幅去。"};
	String[] options11 = new String[]{"A、电子通讯类", "B、时尚服饰类", 
			"C、食品食物类", "D、日化用品类", "E、工艺物品类"};
	

	
	
	/**
	 * Handles the back and confirm images wired in initView.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backImg:
				finish();
				break;
			case R.id.okImg:

				// The boxes themselves are tested, not resultValue. resultValue is preset to
				// firstOption in onCreate and is never cleared when a box is unchecked, so it is
				// non-null even when nothing is selected.
				if (radio0.isChecked() || radio1.isChecked() || radio2.isChecked() || radio3.isChecked() || radio4.isChecked()) {
					Intent intent = new Intent();
					// The chosen option text goes out under the key "str", the same key initData
					// reads the category from.
					intent.putExtra("str", resultValue);
					startActivity(intent.setClass(QuWei_Content.this, QuWei_Result.class));
				}else{
					Toast.makeText(mContext, "请选择一个选项", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};
	





	/**
	 * initView must run before initData, because initData writes into the views and reads radio4's
	 * parent that initView looks up. resultValue is assigned last because firstOption only has a
	 * value after initData.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		initView();
		initData();
		resultValue = firstOption;
		
	}

	/**
	 * Looks up every view and attaches the listeners, including the five checkbox listeners that
	 * keep at most one box checked.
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
		radioGroup.setOnCheckedChangeListener(CheckOnclick);
		tv0.setOnClickListener(clickListener);
		tv1.setOnClickListener(clickListener);
		tv2.setOnClickListener(clickListener);
		tv3.setOnClickListener(clickListener);
		tv4.setOnClickListener(clickListener);
		
		// Each box's listener acts only when its box becomes checked: it stores its option text
		// and unchecks the other four. Those setChecked(false) calls fire the other listeners with
		// isChecked false, which do nothing, so the chain stops after one level. For example,
		// checking radio2 sets resultValue to thirdOption and clears radio0, radio1, radio3 and
		// radio4.
		radio0.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					resultValue = firstOption;
					radio1.setChecked(false);
					radio2.setChecked(false);
					radio3.setChecked(false);
					radio4.setChecked(false);
				}
			}
		});
		
		radio1.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					resultValue = secondOption;
					radio0.setChecked(false);
					radio2.setChecked(false);
					radio3.setChecked(false);
					radio4.setChecked(false);
				}
			}
		});
		
		radio2.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					resultValue = thirdOption;
					radio0.setChecked(false);
					radio1.setChecked(false);
					radio3.setChecked(false);
					radio4.setChecked(false);
				}
			}
		});
		
		radio3.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					resultValue = fourthOption;
					radio0.setChecked(false);
					radio1.setChecked(false);
					radio2.setChecked(false);
					radio4.setChecked(false);
				}
			}
		});
		
		// fifthOption is only assigned for the five-option categories "3", "5" and "11"; every
		// other category hides this box's parent row.
		radio4.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					resultValue = fifthOption;
					radio0.setChecked(false);
					radio1.setChecked(false);
					radio2.setChecked(false);
					radio3.setChecked(false);
				}
			}
		});
		
	}
	
    /**
     * Reads the category string from the "str" extra and fills the screen for that question. The
     * extra must be present because equals is called on it directly. A value outside "0" to "11"
     * matches no branch, leaving the layout's own texts in place and all option fields null.
     */
    private void initData() {
    	// Makes all five boxes visible before a branch possibly hides the fifth row.
    	showAllBoxes();
		category = getIntent().getStringExtra("str");
		if(category.equals("0")){//测测你到底放不下的是什么
			firstOption = options0[0];
			secondOption = options0[1];
			thirdOption = options0[2];
			fourthOption = options0[3];
			titleText.setText(title[0]);
			contentText.setText(content[0]);
			tv0.setText(firstOption);
			tv1.setText(secondOption);
			tv2.setText(thirdOption);
			tv3.setText(fourthOption);
			// This is a four-option question, so the parent layout holding radio4 is set to GONE
			// and the unused fifth box, whose option text is null, is not shown.
			LinearLayout layout = (LinearLayout) radio4.getParent();
			layout.setVisibility(View.GONE);
		}else if(category.equals("1")){//测测你能一夜变成明星额几率有多大？
			firstOption = options1[0];
			secondOption = options1[1];
			thirdOption = options1[2];
			fourthOption = options1[3];
			titleText.setText(title[1]);
			contentText.setText(content[1]);
			tv0.setText(firstOption);
			tv1.setText(secondOption);
			tv2.setText(thirdOption);
			tv3.setText(fourthOption);
			LinearLayout layout = (LinearLayout) radio4.getParent();
			layout.setVisibility(View.GONE);
		}else if(category.equals("2")){//测测你是不是也是未来的大老板？
			firstOption = options2[0];
			secondOption = options2[1];
			thirdOption = options2[2];
			fourthOption = options2[3];
			titleText.setText(title[2]);
			contentText.setText(content[2]);
			tv0.setText(firstOption);
			tv1.setText(secondOption);
			tv2.setText(thirdOption);
			tv3.setText(fourthOption);
			LinearLayout layout = (LinearLayout) radio4.getParent();
			layout.setVisibility(View.GONE);
		}else if(category.equals("3")){//测试看看你是否清纯
			// This is a five-option question, so the fifth row is left visible and tv4 gets the
			// last entry of options3.
			firstOption = options3[0];
			secondOption = options3[1];
			thirdOption = options3[2];
			fourthOption = options3[3];
			fifthOption = options3[4];
			titleText.setText(title[3]);
			contentText.setText(content[3]);
			tv0.setText(firstOption);
			tv1.setText(secondOption);
			tv2.setText(thirdOption);
			tv3.setText(fourthOption);
			tv4.setText(fifthOption);
			
		}else if(category.equals("4")){//你上辈子是什么神
			firstOption = options4[0];
			secondOption = options4[1];
			thirdOption = options4[2];
			fourthOption = options4[3];
			titleText.setText(title[4]);
			contentText.setText(content[4]);
			tv0.setText(firstOption);
			tv1.setText(secondOption);
			tv2.setText(thirdOption);
			tv3.setText(fourthOption);
			LinearLayout layout = (LinearLayout) radio4.getParent();
			layout.setVisibility(View.GONE);
		}else if(category.equals("5")){//你身上到底有哪些优点？
			firstOption = options5[0];
			secondOption = options5[1];
			thirdOption = options5[2];
			fourthOption = options5[3];
			fifthOption = options5[4];
			titleText.setText(title[5]);
			contentText.setText(content[5]);
			tv0.setText(firstOption);
			tv1.setText(secondOption);
			tv2.setText(thirdOption);
			tv3.setText(fourthOption);
			tv4.setText(fifthOption);
		
		}else if(category.equals("6")){//你像赵默笙吗，测试看看
			firstOption = options6[0];
			secondOption = options6[1];
			thirdOption = options6[2];
			fourthOption = options6[3];
			titleText.setText(title[6]);
			contentText.setText(content[6]);
			tv0.setText(firstOption);
			tv1.setText(secondOption);
			tv2.setText(thirdOption);
			tv3.setText(fourthOption);
			LinearLayout layout = (LinearLayout) radio4.getParent();
			layout.setVisibility(View.GONE);
		
		}else if(category.equals("7")){//你愿意做朋友的出气筒分忧解难吗？
			firstOption = options7[0];
			secondOption = options7[1];
			thirdOption = options7[2];
			fourthOption = options7[3];
			titleText.setText(title[7]);
			contentText.setText(content[7]);
			tv0.setText(firstOption);
			tv1.setText(secondOption);
			tv2.setText(thirdOption);
			tv3.setText(fourthOption);
			LinearLayout layout = (LinearLayout) radio4.getParent();
			layout.setVisibility(View.GONE);
		
		}else if(category.equals("8")){//朋友到底对你印象如何？
			firstOption = options8[0];
			secondOption = options8[1];
			thirdOption = options8[2];
			fourthOption = options8[3];
			titleText.setText(title[8]);
			contentText.setText(content[8]);
			tv0.setText(firstOption);
			tv1.setText(secondOption);
			tv2.setText(thirdOption);
			tv3.setText(fourthOption);
			LinearLayout layout = (LinearLayout) radio4.getParent();
			layout.setVisibility(View.GONE);
		}else if(category.equals("9")){//下半年招桃花还是财运？
			firstOption = options9[0];
			secondOption = options9[1];
			thirdOption = options9[2];
			fourthOption = options9[3];
			titleText.setText(title[9]);
			contentText.setText(content[9]);
			tv0.setText(firstOption);
			tv1.setText(secondOption);
			tv2.setText(thirdOption);
			tv3.setText(fourthOption);
		 
			LinearLayout layout = (LinearLayout) radio4.getParent();
			layout.setVisibility(View.GONE);
		}else if(category.equals("10")){//下辈子你还能遇见他吗
			firstOption = options10[0];
			secondOption = options10[1];
			thirdOption = options10[2];
			fourthOption = options10[3];
			titleText.setText(title[10]);
			contentText.setText(content[10]);
			tv0.setText(firstOption);
			tv1.setText(secondOption);
			tv2.setText(thirdOption);
			tv3.setText(fourthOption);
			LinearLayout layout = (LinearLayout) radio4.getParent();
			layout.setVisibility(View.GONE);
		}else if(category.equals("11")){//这一生你注定是富贵命还是穷人命？
			showAllBoxes();
			firstOption = options11[0];
			secondOption = options11[1];
			thirdOption = options11[2];
			fourthOption = options11[3];
			fifthOption = options11[4];
			titleText.setText(title[11]);
			contentText.setText(content[11]);
			tv0.setText(firstOption);
			tv1.setText(secondOption);
			tv2.setText(thirdOption);
			tv3.setText(fourthOption);
			tv4.setText(fifthOption);	
		}
	}
    
    /**
     * Sets all five checkboxes to VISIBLE. It touches only the boxes, not radio4's parent layout
     * that the four-option branches hide.
     */
    private void showAllBoxes() {
    	radio0.setVisibility(View.VISIBLE);
		radio1.setVisibility(View.VISIBLE);
		radio2.setVisibility(View.VISIBLE);
		radio3.setVisibility(View.VISIBLE);
		radio4.setVisibility(View.VISIBLE);
	}

	/**
	 * Maps the group's checked id to the matching option text, the same mapping the per-box
	 * listeners apply. An id that matches none of the five boxes, such as -1 when the group is
	 * cleared, leaves resultValue unchanged.
	 */
	RadioGroup.OnCheckedChangeListener CheckOnclick = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
			if(checkedId == radio0.getId()){
				resultValue = firstOption;
			}else if (checkedId == radio1.getId()) {
				resultValue = secondOption;
			}else if (checkedId == radio2.getId()) {
				resultValue = thirdOption;
			}else if (checkedId == radio3.getId()) {
				resultValue = fourthOption;
			}else if (checkedId == radio4.getId()) {
				resultValue = fifthOption;
			}
			
		}
	};
	/**
	 * Lets each option label act as a tap target for its box. toggle flips the state, so tapping
	 * the label of the checked option unchecks it and leaves no box checked, which the confirm
	 * button then refuses with a toast.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Labels are matched by reference against the fields set in initView, so tv0 maps to
			// radio0, tv1 to radio1 and so on; any other view passed in does nothing.
			if(v == tv0){
				radio0.toggle();
			}else if (v == tv1) {
				radio1.toggle();
			}else if (v == tv2) {
				radio2.toggle();
			}else if (v == tv3) {
				radio3.toggle();
			}else if (v == tv4) {
				radio4.toggle();
			}
		}
	};
	
	
}
