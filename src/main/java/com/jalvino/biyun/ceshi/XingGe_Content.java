/*
 * An Android screen that shows one of ten personality-quiz questions and forwards the picked
 * answer to XingGe_Result. The launching intent's "str" extra is a digit from "0" to "9". initData
 * uses it to fill the title, the question text and up to five option labels from parallel arrays.
 * Five CheckBoxes act as a single-choice group because each checkbox listener clears the other
 * four. Tapping a label toggles its checkbox. The OK image sends the checked option's text on,
 * again under the key "str", and the back image closes the screen.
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

public class XingGe_Content extends BaseActivity {
    /**
     * The raw "str" extra from the launching intent. Its digit indexes title and content and picks
     * the matching questionChoices array.
     */
    String category;
    private RadioGroup radioGroup;
    private CheckBox radio0, radio1, radio2, radio3, radio4;
    private RelativeLayout layoutAd;
    private TextView  titleText, contentText, tv0,tv1,tv2,tv3,tv4;
    /**
     * selectedValue is the text that the OK handler forwards. choiceText0 to choiceText4 hold the
     * current question's option texts and are filled by initData. choiceText4 is assigned only for
     * categories "1" and "5" and otherwise stays null.
     */
    String selectedValue, choiceText0, choiceText1, choiceText2, choiceText3, choiceText4;
    static boolean isConnectionFail = true;


    /**
     * title and content are parallel arrays: entry i belongs to category "i" and goes with
     * questionChoicesi.
     */
    String[] title = {"婚后你的老公会富养你吗？", "懒人有懒福说的是你吗？", "你到底是单纯还是单纯的傻？", "你的哪个部位最能诱惑别人？",
            "你更像小时代里面的哪个女主角？", "你是女神气质or非主流气质？", "你是说一句话就得罪人的那种类型吗？",
            "你希望把孩子培养成什么类型的？", "你在哪一方面有天赋_适合什么工作？", "上辈子你欠了谁的债这辈子需要还？"
    };
    String[] content = {"你觉得下面哪种情况最适合用“遇人不淑”这个词来描述？？",
            "一个美好的双休周末，你想要去户外进行运动，你会首先选择哪一种户外运动？",
            "请你在纸上随手画一棵树，你会画出什么样的树来？",
            "你参加某电视节目获得冠军，瞬间成为媒体争相追逐报导的对象。为了不被人认出来，你不得不乔装打扮一番，下面四样道具，你会选择哪个？",
            "测试题目：你的衣橱里的衣服颜色比较集中在下面哪种类型？",
            "吃自助餐，你已经吃得很饱了，但是面前有很多种水果，你必须吃下一盘才能走，你会吃哪盘？",
            "当第一次见面的陌生人，你最反感对方做什么？",
            "在街上遇到卖花的小女孩，你会怎么做？",
            "坐一块钱的公车下班回家，你突然发现自己少了一毛钱，这时你会？",
            "依直觉从1、2、3、4选出一个号码，看看这辈子你是来还谁的债。"
    };

    /**
     * Each array lists one question's options in A, B, C order. Entry k feeds choiceTextk and
     * label tvk. Arrays of four leave the fifth slot unfilled.
     */
    String[] questionChoices0 = {"A、被同事传闲话", "B、跟合作伙伴选错路", "C、被渣男骗财骗色", "D、闺蜜把自己当做包子"};
    String[] questionChoices1 = {"A、打球", "B、攀岩", "C、爬山", "D、游泳", "E、露营"};
    String[] questionChoices2 = {"A、很多枝桠的树", "B、主干明显，有几根分叉的树", "C、看不出枝干，用圈圈代替树冠的树", "D、类似于圣诞树那样的树"};
    String[] questionChoices3 = {"A、假发", "B、墨镜", "C、帽子", "D、口罩"};
    String[] questionChoices4 = {"A、冷色系", "B、暖色系", "C、花花系", "D、乱七八糟"};
    String[] questionChoices5 = {"A、火龙果", "B、苹果", "C、草莓", "D、香蕉", "E、葡萄"};
    String[] questionChoices6 = {"A、主动靠近并拍你的肩膀，跟你称兄道弟。", "B、跟你很疏远，不够大方。", "C、抢着讲话，油腔滑调，把你当听众。", "D、不停地问你个人问题，像身世调查。"};
    String[] questionChoices7 = {"A、吓唬她赶紧走", "B、报警", "C、带她到救助站", "D、花钱买下她所有的花"};
    String[] questionChoices8 = {"A、上车后跟司机讲讲情面", "B、向周边的熟人借", "C、回公司取", "D、不管他，蒙混过关"};
    String[] questionChoices9 = {"A、1", "B、2", "C、3", "D、4"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content);
        // initView must run first because initData writes into the views it looks up.
        // selectedValue is seeded only after initData, since choiceText0 is still null before
        // that.
        initView();
        initData();
        selectedValue = choiceText0;

    }

    private void initView() {

        // 确定按钮
        findViewById(R.id.okImg).setOnClickListener(onClick);
        findViewById(R.id.backImg).setOnClickListener(onClick);

        titleText = (TextView) findViewById(R.id.titleText);
        contentText = (TextView) findViewById(R.id.contentText);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        layoutAd = (RelativeLayout) findViewById(R.id.layoutAd);
        radio0 =  (CheckBox) findViewById(R.id.radio0);
        radio1 =  (CheckBox) findViewById(R.id.radio1);
        radio2 =  (CheckBox) findViewById(R.id.radio2);
        radio3 =  (CheckBox) findViewById(R.id.radio3);
        radio4 =  (CheckBox) findViewById(R.id.radio4);
        tv0  = (TextView) findViewById(R.id.tv0);
        tv1  = (TextView) findViewById(R.id.tv1);
        tv2  = (TextView) findViewById(R.id.tv2);
        tv3  = (TextView) findViewById(R.id.tv3);
        tv4  = (TextView) findViewById(R.id.tv4);
        // The group listener and the per-checkbox listeners below both write selectedValue with
        // the same id-to-text mapping.
        radioGroup.setOnCheckedChangeListener(CheckOnclick);
        tv0.setOnClickListener(clickListener);
        tv1.setOnClickListener(clickListener);
        tv2.setOnClickListener(clickListener);
        tv3.setOnClickListener(clickListener);
        tv4.setOnClickListener(clickListener);

        // CheckBoxes do not exclude each other, so each listener does it by hand. When its box
        // becomes checked, it records its option text and unchecks the other four. Those
        // setChecked(false) calls re-enter the other listeners with isChecked false, and they do
        // nothing, so there is no cascade. Unchecking a box leaves selectedValue holding the old
        // text; the OK handler copes by testing the boxes, not selectedValue.
        radio0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    selectedValue = choiceText0;
                    radio1.setChecked(false);
                    radio2.setChecked(false);
                    radio3.setChecked(false);
                    radio4.setChecked(false);
                }
            }
        });
        // Same pattern for the second option: record choiceText1 and clear the rest.
        radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    selectedValue = choiceText1;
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
                if(isChecked){
                    selectedValue = choiceText2;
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
                if(isChecked){
                    selectedValue = choiceText3;
                    radio0.setChecked(false);
                    radio1.setChecked(false);
                    radio2.setChecked(false);
                    radio4.setChecked(false);
                }
            }
        });
        // Same pattern for the fifth box. That box is reachable only when its row is visible,
        // which initData allows only for category "1".
        radio4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    selectedValue = choiceText4;
                    radio0.setChecked(false);
                    radio1.setChecked(false);
                    radio2.setChecked(false);
                    radio3.setChecked(false);

                }
            }
        });

    }

    private void initData() {
        // Reset the checkboxes' own visibility before any branch decides which rows to hide.
        showAllBoxes();
        // Callers must supply "str". If it is absent, category is null and the first equals call
        // throws a NullPointerException.
        category = getIntent().getStringExtra("str");
        // Only the exact strings "0" to "9" match. Any other value falls through every branch,
        // leaving the texts null and the views as the layout defines them.
        if (category.equals("0")) {
            choiceText0 = questionChoices0[0];
            choiceText1 = questionChoices0[1];
            choiceText2 = questionChoices0[2];
            choiceText3 = questionChoices0[3];
            titleText.setText(title[0]);
            contentText.setText(content[0]);
            tv0.setText(choiceText0);
            tv1.setText(choiceText1);
            tv2.setText(choiceText2);
            tv3.setText(choiceText3);

            // Hides the whole LinearLayout that holds radio4, not just the checkbox, so the fifth
            // option row disappears. The cast throws ClassCastException if the layout ever nests
            // radio4 in another parent type.
            LinearLayout lay=(LinearLayout)radio4.getParent() ;
            lay.setVisibility(View.GONE);
        } else if (category.equals("1")) {
            choiceText0 = questionChoices1[0];
            choiceText1 = questionChoices1[1];
            choiceText2 = questionChoices1[2];
            choiceText3 = questionChoices1[3];
            choiceText4 = questionChoices1[4];
            titleText.setText(title[1]);
            contentText.setText(content[1]);
            tv0.setText(choiceText0);
            tv1.setText(choiceText1);
            tv2.setText(choiceText2);
            tv3.setText(choiceText3);
            tv4.setText(choiceText4);
        } else if (category.equals("2")) {
            choiceText0 = questionChoices2[0];
            choiceText1 = questionChoices2[1];
            choiceText2 = questionChoices2[2];
            choiceText3 = questionChoices2[3];
            titleText.setText(title[2]);
            contentText.setText(content[2]);
            tv0.setText(choiceText0);
            tv1.setText(choiceText1);
            tv2.setText(choiceText2);
            tv3.setText(choiceText3);

            LinearLayout lay=(LinearLayout)radio4.getParent() ;
            lay.setVisibility(View.GONE);
        } else if (category.equals("3")) {
            choiceText0 = questionChoices3[0];
            choiceText1 = questionChoices3[1];
            choiceText2 = questionChoices3[2];
            choiceText3 = questionChoices3[3];
            titleText.setText(title[3]);
            contentText.setText(content[3]);
            tv0.setText(choiceText0);
            tv1.setText(choiceText1);
            tv2.setText(choiceText2);
            tv3.setText(choiceText3);

            LinearLayout lay=(LinearLayout)radio4.getParent() ;
            lay.setVisibility(View.GONE);
        } else if (category.equals("4")) {
            choiceText0 = questionChoices4[0];
            choiceText1 = questionChoices4[1];
            choiceText2 = questionChoices4[2];
            choiceText3 = questionChoices4[3];
            titleText.setText(title[4]);
            contentText.setText(content[4]);
            tv0.setText(choiceText0);
            tv1.setText(choiceText1);
            tv2.setText(choiceText2);
            tv3.setText(choiceText3);

            LinearLayout lay=(LinearLayout)radio4.getParent() ;
            lay.setVisibility(View.GONE);
        } else if (category.equals("5")) {
            // Five options, so the fifth row gets text and stays shown.
            choiceText0 = questionChoices5[0];
            choiceText1 = questionChoices5[1];
            choiceText2 = questionChoices5[2];
            choiceText3 = questionChoices5[3];
            choiceText4 = questionChoices5[4];
            titleText.setText(title[5]);
            contentText.setText(content[5]);
            tv0.setText(choiceText0);
            tv1.setText(choiceText1);
            tv2.setText(choiceText2);
            tv3.setText(choiceText3);
            tv4.setText(choiceText4);
        } else if (category.equals("6")) {
            choiceText0 = questionChoices6[0];
            choiceText1 = questionChoices6[1];
            choiceText2 = questionChoices6[2];
            choiceText3 = questionChoices6[3];
            titleText.setText(title[6]);
            contentText.setText(content[6]);
            tv0.setText(choiceText0);
            tv1.setText(choiceText1);
            tv2.setText(choiceText2);
            tv3.setText(choiceText3);

            LinearLayout lay=(LinearLayout)radio4.getParent() ;
            lay.setVisibility(View.GONE);
        } else if (category.equals("7")) {
            choiceText0 = questionChoices7[0];
            choiceText1 = questionChoices7[1];
            choiceText2 = questionChoices7[2];
            choiceText3 = questionChoices7[3];
            titleText.setText(title[7]);
            contentText.setText(content[7]);
            tv0.setText(choiceText0);
            tv1.setText(choiceText1);
            tv2.setText(choiceText2);
            tv3.setText(choiceText3);

            LinearLayout lay=(LinearLayout)radio4.getParent() ;
            lay.setVisibility(View.GONE);
        } else if (category.equals("8")) {
            choiceText0 = questionChoices8[0];
            choiceText1 = questionChoices8[1];
            choiceText2 = questionChoices8[2];
            choiceText3 = questionChoices8[3];
            titleText.setText(title[8]);
            contentText.setText(content[8]);
            tv0.setText(choiceText0);
            tv1.setText(choiceText1);
            tv2.setText(choiceText2);
            tv3.setText(choiceText3);

            LinearLayout lay=(LinearLayout)radio4.getParent() ;
            lay.setVisibility(View.GONE);
        } else if (category.equals("9")) {
            // For the last quiz the option texts are the numbers 1 to 4, so the forwarded value
            // is, for example, "C、3".
            choiceText0 = questionChoices9[0];
            choiceText1 = questionChoices9[1];
            choiceText2 = questionChoices9[2];
            choiceText3 = questionChoices9[3];
            titleText.setText(title[9]);
            contentText.setText(content[9]);
            tv0.setText(choiceText0);
            tv1.setText(choiceText1);
            tv2.setText(choiceText2);
            tv3.setText(choiceText3);

            LinearLayout lay=(LinearLayout)radio4.getParent() ;
            lay.setVisibility(View.GONE);
        }

    }
    /**
     * Makes all five checkboxes visible. It changes only the checkboxes themselves, not the parent
     * row layout that initData hides.
     */
    private void showAllBoxes(){
        radio0.setVisibility(View.VISIBLE);
        radio1.setVisibility(View.VISIBLE);
        radio2.setVisibility(View.VISIBLE);
        radio3.setVisibility(View.VISIBLE);
        radio4.setVisibility(View.VISIBLE);
    }

    View.OnClickListener onClick = (new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Views other than the two registered images are ignored by the switch.
            switch (v.getId()) {
                case R.id.backImg:// 返回
                  // Closes this screen, returning to whatever activity started it.
                  finish();
                    break;
                case R.id.okImg:// 测评
                    // Tests the boxes themselves because selectedValue is never cleared. After the
                    // user unchecks everything, it still holds the last or initial option text.
                    if (!radio0.isChecked()&&!radio1.isChecked()&&!radio2.isChecked()&&!radio3.isChecked()&&!radio4.isChecked()) {
                        // The message asks the user to pick an option.
                        Toast.makeText(mContext, "请选择一个选项", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        // Reuses the key "str", but here it carries the option text, not a
                        // category digit. For example, category "3" with radio1 checked sends
                        // "B、墨镜".
                        intent.putExtra("str",selectedValue);
                        intent.setClass(XingGe_Content.this,
                                XingGe_Result.class);
                        // The activity is started without finish(), so this question screen stays
                        // on the back stack beneath the result.
                        startActivity(intent);
                    }
                    break;

            }
        }
    });

    RadioGroup.OnCheckedChangeListener CheckOnclick = new   RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Matches checkedId against each checkbox's id in turn. A checkedId of -1 (group
            // cleared) or any other id matches nothing and leaves selectedValue unchanged.
            if (checkedId == radio0.getId()) {
                selectedValue = choiceText0;
            } else if (checkedId == radio1.getId()) {
                selectedValue = choiceText1;
            } else if (checkedId == radio2.getId()) {
                selectedValue = choiceText2;
            } else if (checkedId == radio3.getId()) {
                selectedValue = choiceText3;
            }else if (checkedId == radio4.getId()) {
                selectedValue = choiceText4;
            }
        }
    };
    /**
     * Makes each label a tap target for its checkbox, pairing tvk with radiok.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // toggle() fires the checkbox's change listener, so the exclusivity logic still
            // applies. For example, tapping tv2 while radio2 is unchecked checks it, sets
            // selectedValue to choiceText2 and unchecks the others. A second tap unchecks radio2
            // and nothing else.
            if (v == tv0) {
                radio0.toggle();
            } else if (v == tv1) {
                radio1.toggle();
            } else if (v == tv2) {
                radio2.toggle();
            } else if (v == tv3) {
                radio3.toggle();
            }else if(v==tv4){
                radio4.toggle();
            }

        }
    };

}
