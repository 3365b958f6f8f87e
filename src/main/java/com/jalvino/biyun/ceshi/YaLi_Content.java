/*
 * Shows one single-choice quiz chosen by the "str" extra ("0" to "7"): initData copies that quiz's
 * title, question and option texts into option0 through option4 and the text views, and hides the
 * fifth row when the quiz has four options. Five CheckBoxes are kept mutually exclusive by their
 * own listeners, each of which also stores its option text in selected, and tapping an option
 * label toggles its box. The confirm button passes selected on to YaLi_Result, or shows a toast if
 * no box is checked. initView must run before initData, which writes into the views it looks up.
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

public class YaLi_Content extends BaseActivity {
    private TextView titleText, contentText;
    private RelativeLayout layoutAd;
    private CheckBox radio0, radio1, radio2, radio3, radio4;
    private TextView tv0, tv1, tv2, tv3, tv4;
    private RadioGroup radioGroup;
    /**
     * title, content and each xN array are indexed by the quiz number from the extra, so index i
     * across them must describe the same quiz.
     */
    String[] title = {"测你如何释放心理压力", "测啥原因让你总失败", "测试你的心理压力来源", "测试你是劳碌命吗？",
            "测试让你放弃梦想的原因", "你的抗压能力怎么样", "你怎么样减压最有效", "随身物品测压力来源"};
    String[] content = {
            "参加考试，如果坐在邻座的同学问你答案，你会怎么做？",
            "假如你是一只小猫，你饿了会如何向主人要吃的？",
            "如果下面有四种口味的章鱼小丸子，你最喜欢吃哪个口味的呢？",
            "如果可以进行选择性失忆，你希望曾经的哪些事物能完全被忘却？",
            "你在森林里遇到了一个小女孩，小女孩带你去她家做客，她的家最有可能是下面几种建筑中的哪一种？",
            "你平常在床上习惯以哪种姿势看书？",
            "如果本世纪最壮观的流星雨将要来临，下列四个地点，你最希望在哪里看这场流星雨？",
            "有什么东西是你一定要带出门，否则一天下来就会觉得没有安全感，老是少了什么东西似的？"
    };

    String[] x0 = {"A、完全不理会对方的请求", "B、直接告诉对方自己不会", "C、立即给一份答案给对方", "D、说抱歉，直接回绝对方"};
    /**
     * Only quiz "1" has five options; every other xN has four, and initData hides the fifth row
     * for those.
     */
    String[] x1 = {"A、一直玩弄猫食碗", "B、一直喵叫不停", "C、蹭主人裤腿", "D、苦兮兮地看着主人", "E、去挠主人的脸"};
    String[] x2 = {"A、贡丸", "B、爆浆濑尿牛丸", "C、小鱼丸", "D、珍珠丸子"};
    String[] x3 = {"A、曾经那段痛彻心扉的感情", "B、发生在自己身上的糗事", "C、自己所做过的错事", "D、糟人背叛的经历"};
    String[] x4 = {"A、木屋", "B、城堡", "C、石头砌成的房子", "D、树屋"};
    String[] x5 = {"Ａ：靠着枕头看书", "Ｂ：趴在床上看书", "Ｃ：躺着看书", "Ｄ：坐着看书"};
    String[] x6 = {"A、海边", "B、山顶", "C、草原", "D、屋顶"};
    String[] x7 = {"1.手表", "2.手机 ", "3.护身符", "4.面纸"};
    /**
     * option0 through option4 hold the option texts of the current quiz, and option4 stays null
     * unless the quiz is "1". quizIndex is the incoming quiz number and selected the chosen option
     * text that gets sent on.
     */
    String option0, option1, option2, option3, option4;
    String quizIndex, selected;
    static boolean isConnectionFail = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content);
        initView();
        initData();
        // Sets the starting answer to the first option's text; it has to follow initData, because
        // option0 is null until initData fills it.
        selected = option0;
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

        radioGroup.setOnCheckedChangeListener(CheckOnclick);
        tv0.setOnClickListener(clickListener);
        tv1.setOnClickListener(clickListener);
        tv2.setOnClickListener(clickListener);
        tv3.setOnClickListener(clickListener);
        tv4.setOnClickListener(clickListener);

        // Each box's listener acts only on becoming checked: it records its option text and
        // unchecks the other four. Those setChecked(false) calls fire the other listeners with
        // isChecked false, which do nothing, so the calls never cascade. Unchecking a box leaves
        // selected at its last value.
        radio0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selected = option0;
                    radio1.setChecked(false);
                    radio2.setChecked(false);
                    radio3.setChecked(false);
                    radio4.setChecked(false);
                }
            }
        });
        radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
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
                if (isChecked) {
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
                if (isChecked) {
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
                if (isChecked) {
                    selected = option4;
                    radio0.setChecked(false);
                    radio1.setChecked(false);
                    radio2.setChecked(false);
                    radio3.setChecked(false);
                }
            }
        });
    }

    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.backImg:
                    finish();
                    break;
                case R.id.okImg:
                    // With no box checked, confirm is refused with a toast, so an answer is only
                    // sent once an option is ticked. For example, ticking the third box in quiz
                    // "2" sends x2[2].
                    if (!radio0.isChecked() && !radio1.isChecked() && !radio2.isChecked() && !radio3.isChecked() && !radio4.isChecked()) {
                        Toast.makeText(mContext, "请选择一个选项", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        // The result screen receives the chosen option's text itself, not its
                        // index.
                        intent.putExtra("str", selected);
                        startActivity(intent.setClass(YaLi_Content.this,
                                YaLi_Result.class));
                    }
                    break;
                default:
                    break;
            }

        }
    };

    RadioGroup.OnCheckedChangeListener CheckOnclick = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkId) {
            // Maps the checked view id back to that option's text for radio0 through radio3.
            if (checkId == radio0.getId()) {
                selected = option0;
            } else if (checkId == radio1.getId()) {
                selected = option1;
            } else if (checkId == radio2.getId()) {
                selected = option2;
            } else if (checkId == radio3.getId()) {
                selected = option3;
            } else if (checkId == radio3.getId()) {
                selected = option4;
            }
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // A tap on an option's label acts like a tap on its box. Toggling an already checked
            // box unchecks it and leaves nothing selected, which the confirm check then catches.
            if (view == tv0) {
                radio0.toggle();
            } else if (view == tv1) {
                radio1.toggle();
            } else if (view == tv2) {
                radio2.toggle();
            } else if (view == tv3) {
                radio3.toggle();
            } else if (view == tv4) {
                radio4.toggle();
            }
        }
    };


    private void initData() {
        showAllBoxes();
        // The extra must be present, because a null value makes the equals call throw. A value
        // outside "0" to "7" matches no branch, leaving every text unset and option0 null.
        quizIndex = getIntent().getStringExtra("str");
        if (quizIndex.equals("0")) {
            option0 = x0[0];
            option1 = x0[1];
            option2 = x0[2];
            option3 = x0[3];
            // Every branch except "1" fills only four options and hides the LinearLayout holding
            // radio4, so only four choices can be made.
            titleText.setText(title[0]);
            contentText.setText(content[0]);
            tv0.setText(option0);
            tv1.setText(option1);
            tv2.setText(option2);
            tv3.setText(option3);
            ((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
        } else if (quizIndex.equals("1")) {
            option0 = x1[0];
            option1 = x1[1];
            option2 = x1[2];
            option3 = x1[3];
            // Quiz "1" is the only branch that fills option4 and tv4 and leaves the fifth row shown.
            option4 = x1[4];
            titleText.setText(title[1]);
            contentText.setText(content[1]);
            tv0.setText(option0);
            tv1.setText(option1);
            tv2.setText(option2);
            tv3.setText(option3);
            tv4.setText(option4);
        } else if (quizIndex.equals("2")) {
            option0 = x2[0];
            option1 = x2[1];
            option2 = x2[2];
            option3 = x2[3];
            titleText.setText(title[2]);
            contentText.setText(content[2]);
            tv0.setText(option0);
            tv1.setText(option1);
            tv2.setText(option2);
            tv3.setText(option3);
            ((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
        } else if (quizIndex.equals("3")) {
            option0 = x3[0];
            option1 = x3[1];
            option2 = x3[2];
            option3 = x3[3];
            titleText.setText(title[3]);
            contentText.setText(content[3]);
            tv0.setText(option0);
            tv1.setText(option1);
            tv2.setText(option2);
            tv3.setText(option3);
            ((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
        } else if (quizIndex.equals("4")) {
            option0 = x4[0];
            option1 = x4[1];
            option2 = x4[2];
            option3 = x4[3];
            titleText.setText(title[4]);
            contentText.setText(content[4]);
            tv0.setText(option0);
            tv1.setText(option1);
            tv2.setText(option2);
            tv3.setText(option3);
            ((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
        } else if (quizIndex.equals("5")) {
            option0 = x5[0];
            option1 = x5[1];
            option2 = x5[2];
            option3 = x5[3];
            titleText.setText(title[5]);
            contentText.setText(content[5]);
            tv0.setText(option0);
            tv1.setText(option1);
            tv2.setText(option2);
            tv3.setText(option3);
            ((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
        } else if (quizIndex.equals("6")) {
            option0 = x6[0];
            option1 = x6[1];
            option2 = x6[2];
            option3 = x6[3];
            titleText.setText(title[6]);
            contentText.setText(content[6]);
            tv0.setText(option0);
            tv1.setText(option1);
            tv2.setText(option2);
            tv3.setText(option3);
            ((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
        } else if (quizIndex.equals("7")) {
            option0 = x7[0];
            option1 = x7[1];
            option2 = x7[2];
            option3 = x7[3];
            titleText.setText(title[7]);
            contentText.setText(content[7]);
            tv0.setText(option0);
            tv1.setText(option1);
            tv2.setText(option2);
            tv3.setText(option3);
            ((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Makes all five boxes visible before initData hides the fifth row where needed. It changes
     * the boxes themselves, not the parent layout that initData hides.
     */
    private void showAllBoxes() {
        radio0.setVisibility(View.VISIBLE);
        radio1.setVisibility(View.VISIBLE);
        radio2.setVisibility(View.VISIBLE);
        radio3.setVisibility(View.VISIBLE);
        radio4.setVisibility(View.VISIBLE);
    }


}
