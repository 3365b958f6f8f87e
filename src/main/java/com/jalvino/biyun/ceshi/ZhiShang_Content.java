/*
 * Shows one of nine fixed quiz questions, chosen by a string index in the launching intent, and
 * passes the text of the option the user picks to ZhiShang_Result. onCreate binds the views, then
 * fills the title, body and option labels from parallel arrays. Five CheckBoxes act as
 * single-choice buttons: each box's listener unchecks the other four and copies its option text
 * into selectedAnswer. selectedAnswer is the one piece of state the confirm button reads. Tapping
 * a label TextView toggles its box, so label taps and box taps go through the same listeners.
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

/**
 * Activity for a single quiz question; the question is fixed in onCreate and not changed
 * afterwards.
 */
public class ZhiShang_Content extends BaseActivity {

	private TextView titleText;
	private TextView contentText;
	private RadioGroup radioGroup;
	private RelativeLayout layoutAd;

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
	/**
	 * Option texts for the current question, copied from one optionSet array in initData;
	 * fifthOption is only assigned when the index is "1".
	 */
	String firstOption;
	String secondOption;
	String thirdOption;
	String fourthOption;
	String fifthOption;
	/**
	 * The "str" extra from the launching intent, compared against "0" to "8" to pick the question.
	 */
	String questionIndex;
	/**
	 * Text of the last option that became checked; the result screen receives this string, not a
	 * position.
	 */
	String selectedAnswer;
	static boolean isConnectionFail = true;

	/**
	 * title, content and optionSet0 to optionSet8 are parallel: entry n of title and content goes
	 * with optionSetn, used when questionIndex equals n as a string.
	 */
	String[] title = { "别人跟你沟通真的是头疼", "测试你的逻辑缜密程度",
			"丢三落四_你的健忘程度有多惨？", "你的才能在什么时候会被激发", "你的反应判断力如何",
			"你的生活理智消费还是感性消费？", "你是真聪明还是小精明", "你是真傻还是装傻？",
			"以你的头脑适合创业吗" };

	String[] content = {
			"在魔法大门前，你会用哪句咒语开门？",
			"新来的维修工负责维修某地段内电话亭的电话机。在他的职责范围内，共有15个电话亭。主管告诉他，前八个电话亭中有五个都需要修理，并让他先试修其中的一个。维修工听后，直接走向其中一个肯定需要维修的电话亭进行维修。你知道是几号电话亭吗？",
			"请从以下“一”字开头的成语中选择自己最有感觉得一组。",
			"现在你被关在一个密室里，在你的眼前有一颗定时炸弹，即将引爆。你盯着炸弹上的数字直发抖，用你的直觉想一想，你认为还剩下几分钟炸弹就会爆炸了？",
			"真是个难得的假日清晨，你竟然五点就起床了！原来是和情人约了去晨跑！当你们在河边瞥见一位戴太阳镜的，一身新潮打扮的美女站在树荫下，正好你经过她身旁，看见她打开LV红色水桶袋内，东翻西找的，你猜她在找什么？",
			"针对“美丽只是表面”这句话，你觉得美丽是外在的还是内在的？什么才是真的美丽？你偏向何种解释？？",
			"说起“鸡蛋”这个词，你会联想到什么？", "你喜欢用什么颜色的盘子盛装美味清爽的优酪乳沙拉？",
			"假设你有十个空的啤酒瓶子，三个空瓶子可以换得一瓶啤酒，那么算一算，你最多可以喝到几瓶啤酒呢？", };

	String[] optionSet0 = { "【A】呜伊达姆！金色稻穗~随风摇摆！丰收！眷顾！来临！",
			"【B】跳跃！游戏！欢乐！蕴藏的能量请释放！",
			"【C】啊撒咕~~语言！声音将永远为你飞翔！~~啊撒咕！",
			"【D】旋转！旋转！万能的风、冰、水，震动吧~" };
	/**
	 * The only set with five entries, which is why question "1" keeps the fifth row visible.
	 */
	String[] optionSet1 = { "A、1号", "B、2号", "C、4号", "D、6号", "E、8号" };
	String[] optionSet2 = { "A、一梦华胥", "B、一碧万顷", "C、一无所长", "D、一误再误", };
	String[] optionSet3 = { "1、40分钟以上。", "2、26分钟到40分钟之间。",
			"3、11分钟到25分钟之间。", "4、10分钟之内。", };
	String[] optionSet4 = { "1.面纸", "2.化妆品", "3.钱包\u3000", "4.小镜子" };
	String[] optionSet5 = { "A：美丽的表面可以化妆，心灵却不能掩饰", "B：外表只是臭皮囊",
			"C：愈毒的玫瑰，外表愈漂亮", "D：内在涵养比外表重要" };
	String[] optionSet6 = { "A、母鸡妈妈真伟大。", "B、煎鸡蛋好吃还是煮鸡蛋好吃。",
			"C、养鸡场是什么样的。", "D、许多烘焙烹饪中都离不开鸡蛋。" };
	String[] optionSet7 = { "A、黑色", "B、透明", "C、白色", "D、绿色", };
	String[] optionSet8 = { "A、四瓶", "B、三瓶", "C、六瓶", "D、五瓶" };

	/**
	 * Handles the back and confirm images registered in initView; any other id matches no case and
	 * does nothing.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backImg:
				finish();
				break;

			// Any checked box is enough to go on; this check covers the case where nothing is
			// checked, because unchecking a box never clears selectedAnswer.
			case R.id.okImg:
				if (radio0.isChecked() || radio1.isChecked()
						|| radio2.isChecked() || radio3.isChecked()
						|| radio4.isChecked()) {

					// The answer travels under the same "str" key this screen reads its question
					// index from; the current activity is not finished, so back returns here.
					Intent intent = new Intent();
					intent.putExtra("str", selectedAnswer);
					startActivity(intent.setClass(ZhiShang_Content.this,
							ZhiShang_Result.class));

				} else {
					Toast.makeText(mContext, "请选择一个选项", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);

		// initView must run first, because initData writes into the TextViews and hides a row
		// through views that initView looks up.
		initView();
		initData();
		// Starts as the first option's text; it only reaches the result screen once some box is
		// checked, and checking any box overwrites it.
		selectedAnswer = firstOption;
	}

	/**
	 * Looks up every view and wires three kinds of listener: image clicks, label clicks that
	 * toggle boxes, and per-box change listeners that keep only one box checked.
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
		// This listener only maps a checked id to an option text; it never checks or unchecks any
		// box.
		radioGroup.setOnCheckedChangeListener(CheckOnclick);
		tv0.setOnClickListener(clickListener);
		tv1.setOnClickListener(clickListener);
		tv2.setOnClickListener(clickListener);
		tv3.setOnClickListener(clickListener);
		tv4.setOnClickListener(clickListener);

		// Checking one option stores its text and unchecks the others
		radio0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Only the change to checked does work. The setChecked(false) calls below run the
				// other boxes' listeners with false, which return at once, so the cascade stops
				// after one step. Example: with radio3 checked, checking radio0 stores firstOption
				// and unchecks radio3, whose listener sees false and does nothing.
				if (isChecked) {
					selectedAnswer = firstOption;
					radio1.setChecked(false);
					radio2.setChecked(false);
					radio3.setChecked(false);
					radio4.setChecked(false);
				}
			}
		});

		// Same pattern as radio0: set the answer text, then clear exactly the four other boxes.
		radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					selectedAnswer = secondOption;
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
				if (isChecked) {
					selectedAnswer = thirdOption;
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
				if (isChecked) {
					selectedAnswer = fourthOption;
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
				if (isChecked) {
					selectedAnswer = fifthOption;
					radio0.setChecked(false);
					radio1.setChecked(false);
					radio2.setChecked(false);
					radio3.setChecked(false);
				}
			}
		});

	}

	/**
	 * Listens on radioGroup and sets only selectedAnswer; the boxes themselves are kept exclusive
	 * by their own listeners.
	 */
	RadioGroup.OnCheckedChangeListener CheckOnclick = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Ids are compared in order; a checkedId that matches no branch leaves selectedAnswer
			// as it was.
			if (checkedId == radio0.getId()) {
				selectedAnswer = firstOption;
			} else if (checkedId == radio1.getId()) {
				selectedAnswer = secondOption;
			} else if (checkedId == radio2.getId()) {
				selectedAnswer = thirdOption;
			} else if (checkedId == radio3.getId()) {
				selectedAnswer = fourthOption;
			} else if (checkedId == radio3.getId()) {
				selectedAnswer = fifthOption;
			}
		}
	};

	/**
	 * Reads the question index, copies that question's option texts into the option fields, and
	 * fills the title, body and labels. For every four-option question it also hides the row
	 * around radio4. The "str" extra must be present, since equals is called on it directly.
	 */
	private void initData() {
		// Makes all five boxes visible first; the hiding below acts on radio4's parent, not on the
		// box, so this does not undo it.
		showAllBoxes();
		questionIndex = getIntent().getStringExtra("str");
		// Index "1" is the only five-option case: it fills tv4 with "E、8号" and leaves the fifth
		// row shown. An index outside "0" to "8" matches no branch, so the option fields stay null
		// and the views keep their layout text.
		if (questionIndex.equals("0")) {
			firstOption = optionSet0[0];
			secondOption = optionSet0[1];
			thirdOption = optionSet0[2];
			fourthOption = optionSet0[3];
			titleText.setText(title[0]);
			contentText.setText(content[0]);
			tv0.setText(firstOption);
			tv1.setText(secondOption);
			tv2.setText(thirdOption);
			// The cast on the next line needs radio4's direct parent in R.layout.content to be a
			// LinearLayout; hiding that parent removes radio4 together with anything else in that
			// row.
			tv3.setText(fourthOption);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);

		} else if (questionIndex.equals("1")) {
			firstOption = optionSet1[0];
			secondOption = optionSet1[1];
			thirdOption = optionSet1[2];
			fourthOption = optionSet1[3];
			fifthOption = optionSet1[4];
			titleText.setText(title[1]);
			contentText.setText(content[1]);
			tv0.setText(firstOption);
			tv1.setText(secondOption);
			tv2.setText(thirdOption);
			tv3.setText(fourthOption);
			tv4.setText(fifthOption);
		} else if (questionIndex.equals("2")) {
			firstOption = optionSet2[0];
			secondOption = optionSet2[1];
			thirdOption = optionSet2[2];
			fourthOption = optionSet2[3];
			titleText.setText(title[2]);
			contentText.setText(content[2]);
			tv0.setText(firstOption);
			tv1.setText(secondOption);
			tv2.setText(thirdOption);
			tv3.setText(fourthOption);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		} else if (questionIndex.equals("3")) {
			firstOption = optionSet3[0];
			secondOption = optionSet3[1];
			thirdOption = optionSet3[2];
			fourthOption = optionSet3[3];
			titleText.setText(title[3]);
			contentText.setText(content[3]);
			tv0.setText(firstOption);
			tv1.setText(secondOption);
			tv2.setText(thirdOption);
			tv3.setText(fourthOption);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		} else if (questionIndex.equals("4")) {
			firstOption = optionSet4[0];
			secondOption = optionSet4[1];
			thirdOption = optionSet4[2];
			fourthOption = optionSet4[3];
			titleText.setText(title[4]);
			contentText.setText(content[4]);
			tv0.setText(firstOption);
			tv1.setText(secondOption);
			tv2.setText(thirdOption);
			tv3.setText(fourthOption);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		} else if (questionIndex.equals("5")) {
			firstOption = optionSet5[0];
			secondOption = optionSet5[1];
			thirdOption = optionSet5[2];
			fourthOption = optionSet5[3];
			titleText.setText(title[5]);
			contentText.setText(content[5]);
			tv0.setText(firstOption);
			tv1.setText(secondOption);
			tv2.setText(thirdOption);
			tv3.setText(fourthOption);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		} else if (questionIndex.equals("6")) {
			firstOption = optionSet6[0];
			secondOption = optionSet6[1];
			thirdOption = optionSet6[2];
			fourthOption = optionSet6[3];
			titleText.setText(title[6]);
			contentText.setText(content[6]);
			tv0.setText(firstOption);
			tv1.setText(secondOption);
			tv2.setText(thirdOption);
			tv3.setText(fourthOption);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		} else if (questionIndex.equals("7")) {
			firstOption = optionSet7[0];
			secondOption = optionSet7[1];
			thirdOption = optionSet7[2];
			fourthOption = optionSet7[3];
			titleText.setText(title[7]);
			contentText.setText(content[7]);
			tv0.setText(firstOption);
			tv1.setText(secondOption);
			tv2.setText(thirdOption);
			tv3.setText(fourthOption);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		} else if (questionIndex.equals("8")) {
			firstOption = optionSet8[0];
			secondOption = optionSet8[1];
			thirdOption = optionSet8[2];
			fourthOption = optionSet8[3];
			titleText.setText(title[8]);
			contentText.setText(content[8]);
			tv0.setText(firstOption);
			tv1.setText(secondOption);
			tv2.setText(thirdOption);
			tv3.setText(fourthOption);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		}

	}

	/**
	 * Sets all five boxes visible; per-question hiding in initData happens afterwards, on radio4's
	 * parent.
	 */
	private void showAllBoxes() {
		radio0.setVisibility(View.VISIBLE);
		radio1.setVisibility(View.VISIBLE);
		radio2.setVisibility(View.VISIBLE);
		radio3.setVisibility(View.VISIBLE);
		radio4.setVisibility(View.VISIBLE);
	}

	/**
	 * Lets the user tap an option's text instead of its box; each click is matched by identity
	 * against the five label fields.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// toggle flips the box and runs that box's change listener. Tapping the label of a box
			// that is already checked unchecks it, which leaves no box checked while
			// selectedAnswer keeps the old text.
			if (v == tv0) {
				radio0.toggle();
			} else if (v == tv1) {
				radio1.toggle();
			} else if (v == tv2) {
				radio2.toggle();
			} else if (v == tv3) {
				radio3.toggle();
			} else if (v == tv4) {
				radio4.toggle();
			}
		}
	};

}
