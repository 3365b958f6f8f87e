/*
 * Shows one question from a fixed set of 32 quizzes and lets the user pick one answer before
 * moving on to AiQing_Result. The "str" intent extra holds the question index as a decimal string.
 * initData uses it to fill the title, question text and option labels, and hides option rows the
 * question does not use. Five check boxes act as a single-choice group, and `selected` always
 * holds the label text of the last box checked. The OK button passes that text on under the same
 * "str" key, and the back button just finishes the activity.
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
 * Views are looked up in initView, so initData and every listener assume onCreate has already run
 * setContentView and initView in that order.
 */
public class AiQing_Content extends BaseActivity {

	static boolean isConnectionFail = true;

	/**
	 * tv0 to tv4 are the tappable labels beside radio0 to radio4; index n of one matches index n
	 * of the other and of option0 to option4.
	 */
	private TextView contentText, titleText, tv0, tv1, tv2, tv3, tv4;
	private RelativeLayout layoutAd;
	private RadioGroup radioGroup;
	/**
	 * Declared and cast as CheckBox, not RadioButton, so single choice is kept by hand in the
	 * listeners set up in initView.
	 */
	private CheckBox radio0, radio1, radio2, radio3, radio4;
	String type;
	/**
	 * Holds option text, not an index. It is what AiQing_Result receives, so it must track
	 * whichever box is currently checked.
	 */
	String selected;

	/**
	 * Filled by initData from the chosen xN array. Slots past that array's length stay null, and
	 * the rows for those slots are hidden.
	 */
	String option0, option1, option2, option3, option4;

	/**
	 * Indexed by the numeric value of the "str" extra, so title[i], content[i] and xi together
	 * form question i. There are 32 entries, indexes 0 to 31, and the arrays must stay aligned.
	 */
	String[] title = new String[] { "测一测婚后你能有优质的生活质量吗？", "测一测究竟是谁阻挡了你的金玉良缘？", "测一测就算是独角戏，你也愿意为谁守护终生", "测一测恋爱方式你选对了吗？",
			"测一测恋人最希望你做的是什么", "测一测哪种异性最容易泡到你？", "测一测能让你奋不顾身的男人类型", "测一测你的爱情需要几年的长跑？", "测一测你的跨国情缘指数有多高",
			"测一测你对爱情是顺其自然还是奋不顾身", "测一测你还能赶上今年脱单的末班车", "测一测你是天生少奶奶命嘛", "测一测你在感情中有何不为人知的阴暗面", "测一测你在他心中的地位有多重要",
			"测一测情人如果敢背叛你，你对TA会有多狠？", "测一测同床共枕下的你们，会是怎样的婚姻模式", "测一测遇见真爱，你还剩下多少幸运值", "测一测缘分深不深", "测一测在爱情中，你是优雅高贵还是容易犯贱",
			"测一测主动追求他对你来说有可能吗", "搞定男票_你行还是不行？", "海誓山盟再多大难时陪你的还是他吗？", "结婚之后会改变你的是什么？", "哪种类型男生最适合与你长相厮守？",
			"你的男票将来会是个好老公吗？", "你结婚在哪个年龄阶段会比较好？", "你们上演的是哪种类型爱情戏", "你是一个外貌协会的人吗？", "你适合走哪一种恋爱路线呢？",
			"丘比特之神在什么时候眷顾你呢", "未来的你会和谁共度余生？", "一杯咖啡，就能测出你的恋爱观" };

	/**
	 * Question bodies, aligned one to one with title by index.
	 */
	String[] content = new String[] { "聊天时，下面几种类型的你想逃避的话题，你会选择？",
			"以下自然景象，你个人最喜欢哪一种？",
			"男（女）朋友马上要出国了，你和TA最后一次相聚，TA一定要带走你的一样东西作为纪念，你会拒绝TA带走什么？",
			"你走在森林中，突然爱神维纳斯出现，祂要送你一款爱情糖果，你觉得他送你的是下面哪一款？", "和朋友去野外烧烤，你可以选择一种助燃物，你会选择以下哪一种？",
			"假设你救了一个亿万富翁，对方为感谢你，精心挑选了价值不菲的宝石送你。以下只能挑选一个的话，你会选哪样？",
			"李伯伯是孤岛上的灯塔管理员，所以他打烂了灯后，就会使航行中的船看不到讯号而搁浅出事。逛街时正兴高彩烈时，突然下起雨来。拐进一家雨伞店，你会买哪一种颜色的雨伞呢？",
			"假设朋友要结婚了，你想送他一件礼物，以下四种你会选择哪种作为礼物？", "下列哪一种度假的方式，对你而言是梦幻的？", "假如一段感情走到尽头，你最不喜欢的是以下哪种分手方式？",
			"路过地铁站时，你看到有对年轻情侣在卖玫瑰花，你第一直觉会有怎样的想法？",
			"如果有天你捡到了传说中的神灯，可以召唤精灵帮你实现三个愿望！除此以外，精灵还额外送给你一样礼物，你若不收下就不可以许愿。精灵列出以下礼物让你选择，你会选？",
			"如果你看到你讨厌的人当众摔跤，你会怎么做？",
			"如果约会当天，你们饭后在他家附近散步。突然看到有只流浪小狗在垃圾桶捡东西吃，他会怎么做？",
			"一年一度的武林大会正式开启，五湖四海的武林高手都云集于此，你也以江湖侠客的身份在此与人一决高下。但比赛的规则是比武的兵器只能在会场选择，你会选择以下哪样？",
			"想一想，你和他（她）睡觉时保持怎样的位置关系？", "如果你想手工做个饰品送给喜欢的人，以下宝石你中你会挑选哪种材料？",
			"假设你是一位海盗，刚好劫得一批金银珠宝，正打算把宝藏藏起来，你会考虑放到下面那个地方去？", "如果你是一只优雅的动物，你觉得是？",
			"假如今天你放假，突然接到临时通知，让你送份文件回公司，你换上啥颜色的上衣过去？", "假设你是美人鱼公主，明天王子要结婚，你将成为泡泡，巫婆说只要杀了王子，你就可以回到海里愉快生活了，你会用哪种方法射死王子。",
			"你觉得人生中最重要的人是谁？", "当你和你男朋友庆祝第三个纪念日时，他还是送你同样的礼物，你会怎样？",
			"你参加了“神鬼传奇埃及体验”之旅，结果一不小心掉到了时空隧道，迷失在沙漠中。就在你精疲力尽的同时，眼前出现了水、食物、松软的床。但是，这三种东西，你只能选择一种。你要选哪一项呢？",
			"在远处人堆中有个女孩子突然向你的伴侣微笑着，并且一边挥手打招呼，可是无论如何他也记不起她是谁，他认为究竟发生什么事？（请让男朋友作答）",
			"炎热的夏夜，快要入睡时遭遇停电，你会选择？", "假设你喜欢或者正使用脚踏车，你觉得它会是下面哪一款？",
			"你做了一个梦，在梦中你看见远方有一只马，你直觉是什么颜色的呢？", "想开小吃摊的你，直觉你会想卖以下哪一种小吃呢？",
			"当你遇到一束礼品鲜花被丢在大街上，没人领取，你会怎么做？", "如果中午上班是你很困，会怎么抵抗困意呢？",
			"你手握咖啡杯的方式是怎样的呢？" };

	/**
	 * Each xN holds the answer labels for question N, with 3 to 5 entries. The entry count decides
	 * how many option rows stay visible: 5 shows all, 4 hides the fifth row, 3 hides the fourth
	 * and fifth.
	 */
	String[] x0 = new String[] { "A、微笑，不回应", "B、借故离开现场", "C、生气说不想答", "D、赶紧岔开话题" };
	String[] x1 = new String[] { "A、雨纷纷", "B、雪茫茫", "C、风萧萧", "D、雾蒙蒙", "E、霜层层" };
	String[] x2 = new String[] { "A、旧情人送的廉价戒指", "B、花大价钱收藏的名人字画", "C、好朋友亲手制作的工艺品",
			"D、和TA的合影" };
	String[] x3 = new String[] { "A、红白条纹糖", "B、彩色钻石糖", "C、七彩星星糖", "D、白色方糖", "E、橘色圆形糖" };
	String[] x4 = new String[] { "A、石头摩擦", "B、酒精", "C、放大镜", "D、汽油" };
	String[] x5 = new String[] { "A、祖母绿", "B、珍珠", "C、蓝宝石", "D、钻石" };
	String[] x6 = new String[] { "A、黑色", "B、红色", "C、绿色", "D、蓝色", "E、紫色" };
	String[] x7 = new String[] { "A、十字绣抱枕", "B、情趣用品", "C、情人宾馆入住卡", "D、情侣项链" };
	String[] x8 = new String[] { "A、搭乘爱之船横渡大西洋", "B、于天际间的热气球上鸟瞰山川丘陵", "C、骑着骆驼横跨沙哈拉大沙漠", "D、寻找仙境似的世外桃花源" };
	String[] x9 = new String[] { "A、被长辈棒打鸳鸯", "B、分手后纠缠不休", "C、有第三者插足", "D、因钱财问题分道扬镳", "E、无言的结局" };
	String[] x10 = new String[] { "A、无感，只要不被拉住推销就好", "B、通知地铁工作人员处理这些无牌小贩", "C、这女孩太傻了，可以找个有钱的男友", "D、一起卖花赚钱挺甜蜜浪漫的",
			"E、这男生太潇洒了，是怀才不遇的艺术家吗" };
	String[] x11 = new String[] { "A、全套名家漫画", "B、美丽的珠宝", "C、避邪的戒指", "D、限量版公仔玩偶" };
	String[] x12 = new String[] { "A、暗自开心，觉得摔得非常爽。", "B、虽然自己讨厌ta，但是觉得当众摔一跤肯定非常疼而且丢面子。", "C、默默的看着ta爬起来，然而自己非常冷血的看着ta的身影。",
			"D、自己竟然笑了出来。" };
	String[] x13 = new String[] { "A、拿回家收养", "B、没注意到小狗，直接忽略", "C、偶尔过来给小狗喂吃的", "D、送到动物收容所" };
	String[] x14 = new String[] { "A、大刀", "B、长剑", "C、阔斧", "D、狼牙棒" };
	String[] x15 = new String[] { "A、习惯于睡在床左侧的男性", "B、习惯于睡在床右侧的男性", "C、习惯于睡在右侧的女性", "D、习惯于睡在左侧的女性" };
	String[] x16 = new String[] { "A、玛瑙", "B、翡翠", "C、钻石", "D、水晶", "E、珊瑚" };
	String[] x17 = new String[] { "A、河流旁边", "B、瀑布下的小水塘", "C、火山口", "D、山洞深处", "E、大树底" };
	String[] x18 = new String[] { "A、梅花鹿", "B、波斯猫", "C、天鹅", "D、白鹤", "E、孔雀" };
	String[] x19 = new String[] { "A、纯黑色", "B、淡蓝色", "C、清新绿", "D、西瓜红", "E、米黄色" };
	String[] x20 = new String[] { "1、一刀刺进王子胸口", "2、诅咒他", "3、不杀他，并祝福他", "4、毒死他" };
	/**
	 * Only three answers, so initData hides both the radio3 and radio4 rows for question 21. The
	 * same applies to x22, x23 and x27.
	 */
	String[] x21 = new String[] { "A、父母或兄弟姐妹", "B、情人或伴侣", "C、朋友" };
	String[] x22 = new String[] { "A、觉得没新意，很无奈", "B、无所谓，反正都买了", "C、他送什么我都开心" };
	String[] x23 = new String[] { "A、食物", "B、松软的床", "C、水" };
	String[] x24 = new String[] { "A、她可能是个星探想发掘他", "B、可能她的男朋友站在他的背后", "C、可能他掉下了东西",
			"D、不知她是谁，但一定是个讨厌的女人" };
	String[] x25 = new String[] { "A、去睡觉，凑合着用扇子扇风", "B、暂时不睡，干坐着，电应该很快就会来了吧", "C、去楼下散散步，吹吹风，顺便问物业何时来电",
			"D、反正太热睡不着，不如去有电有空调还有座位的地方享受凉快" };
	String[] x26 = new String[] { "A、电动脚踏车", "B、变速越野车", "C、轻便型脚踏车", "D、外观很有复古味道的文艺普通自行车" };
	String[] x27 = new String[] { "A、棕色", "B、白色", "C、黑色" };
	String[] x28 = new String[] { "A、米粉汤", "B、鱿鱼羹", "C、棺材板（台湾小吃）", "D、小笼包", "E、香鸡排" };
	String[] x29 = new String[] { "A、从中抽上几只放到办公室花瓶里。", "B、远离它。", "C、全部都带走。", "D、扔到垃圾箱" };
	String[] x30 = new String[] { "A、趁同事上司不注意，托腮小睡片刻。", "B、用风油精涂抹太阳穴。", "C、和同事聊天转移注意力。", "D、在条件允许的情况下，上网听歌玩手机。" };
	String[] x31 = new String[] { "（1）三只手指握住把手", "（2）一手哪着杯子，一手托着盘子", "（3）两只手指握住把手，小指张开", "（4）整个手掌握住杯身",
			"（5）两只手指握住把手另两只手指展开扶住杯身" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before initView, because findViewById only finds the views
		// after the layout is inflated.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);

		// initView runs first because initData writes into the text views it looks up.
		initView();
		initData();

		// Runs after initData because option0 is only assigned there. The OK button still refuses
		// to continue until a box is checked, so this default is never sent without a checked box.
		selected = option0;
	}

	/**
	 * Binds all views and wires the listeners. The text labels forward taps to their boxes, and
	 * each box's listener clears the other four.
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

		// CheckOnclick maps a checked id in the group to the matching option text, the same
		// mapping the check box listeners use.
		radioGroup.setOnCheckedChangeListener(CheckOnclick);
		// A tap on the label is handled by clickListener, which toggles the matching box. The
		// box's own listener then updates `selected`.
		tv0.setOnClickListener(clickListener);
		tv1.setOnClickListener(clickListener);
		tv2.setOnClickListener(clickListener);
		tv3.setOnClickListener(clickListener);
		tv4.setOnClickListener(clickListener);

		// The check boxes act as a single-choice group: checking one unchecks the others
		radio0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only the checking edge acts. The setChecked(false) calls below fire the other
				// boxes' listeners with isChecked false, which do nothing, so the calls do not
				// loop back and `selected` is not overwritten.
				if (isChecked) {
					// Example for question 0: checking radio0 sets selected to x0[0], the text
					// "A、微笑，不回应", and unchecks any other box.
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

	/**
	 * Picks question data from the "str" extra and fills the screen. Each branch copies xN entries
	 * into option fields, sets title[N] and content[N], puts the option texts on the labels, and
	 * hides unused rows by setting the check box's parent LinearLayout to GONE. That cast requires
	 * each box to sit directly inside a LinearLayout row in the layout.
	 */
	private void initData() {
		// Makes all five check boxes visible. Rows are hidden through their parent layout, so this
		// call does not undo that hiding.
		showAllBoxes();
		// The caller must supply the "str" extra. If it is missing, getStringExtra returns null
		// and the equals call on the next line throws a NullPointerException.
		type = getIntent().getStringExtra("str");
		// A value outside "0" to "31" matches no branch. The views then keep their layout text,
		// all option fields stay null and all five rows stay visible.
		if (type.equals("0")) {
			option0 = x0[0];
			option1 = x0[1];
			option2 = x0[2];
			option3 = x0[3];
			// Four answers here, so the radio4 row is hidden right after the labels are set.
			titleText.setText(title[0]);
			contentText.setText(content[0]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		} else if (type.equals("1")) {
			option0 = x1[0];
			option1 = x1[1];
			option2 = x1[2];
			option3 = x1[3];
			option4 = x1[4];
			titleText.setText(title[1]);
			contentText.setText(content[1]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			tv4.setText(option4);
		} else if (type.equals("2")) {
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
		} else if (type.equals("3")) {
			option0 = x3[0];
			option1 = x3[1];
			option2 = x3[2];
			option3 = x3[3];
			option4 = x3[4];
			titleText.setText(title[3]);
			contentText.setText(content[3]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			tv4.setText(option4);
		} else if (type.equals("4")) {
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
		} else if (type.equals("5")) {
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
		} else if (type.equals("6")) {
			option0 = x6[0];
			option1 = x6[1];
			option2 = x6[2];
			option3 = x6[3];
			option4 = x6[4];
			titleText.setText(title[6]);
			contentText.setText(content[6]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			tv4.setText(option4);
		} else if (type.equals("7")) {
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
		} else if (type.equals("8")) {
			option0 = x8[0];
			option1 = x8[1];
			option2 = x8[2];
			option3 = x8[3];
			titleText.setText(title[8]);
			contentText.setText(content[8]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		} else if (type.equals("9")) {
			option0 = x9[0];
			option1 = x9[1];
			option2 = x9[2];
			option3 = x9[3];
			option4 = x9[4];
			titleText.setText(title[9]);
			contentText.setText(content[9]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			tv4.setText(option4);
		} else if (type.equals("10")) {
			option0 = x10[0];
			option1 = x10[1];
			option2 = x10[2];
			option3 = x10[3];
			option4 = x10[4];
			titleText.setText(title[10]);
			contentText.setText(content[10]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			tv4.setText(option4);
		} else if (type.equals("11")) {
			option0 = x11[0];
			option1 = x11[1];
			option2 = x11[2];
			option3 = x11[3];
			titleText.setText(title[11]);
			contentText.setText(content[11]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		} else if (type.equals("12")) {
			option0 = x12[0];
			option1 = x12[1];
			option2 = x12[2];
			option3 = x12[3];
			titleText.setText(title[12]);
			contentText.setText(content[12]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		} else if (type.equals("13")) {
			option0 = x13[0];
			option1 = x13[1];
			option2 = x13[2];
			option3 = x13[3];
			titleText.setText(title[13]);
			contentText.setText(content[13]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		} else if (type.equals("14")) {
			option0 = x14[0];
			option1 = x14[1];
			option2 = x14[2];
			option3 = x14[3];
			titleText.setText(title[14]);
			contentText.setText(content[14]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		} else if (type.equals("15")) {
			option0 = x15[0];
			option1 = x15[1];
			option2 = x15[2];
			option3 = x15[3];
			titleText.setText(title[15]);
			contentText.setText(content[15]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		} else if (type.equals("16")) {
			option0 = x16[0];
			option1 = x16[1];
			option2 = x16[2];
			option3 = x16[3];
			option4 = x16[4];
			titleText.setText(title[16]);
			contentText.setText(content[16]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			tv4.setText(option4);
		} else if (type.equals("17")) {
			option0 = x17[0];
			option1 = x17[1];
			option2 = x17[2];
			option3 = x17[3];
			option4 = x17[4];
			titleText.setText(title[17]);
			contentText.setText(content[17]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			tv4.setText(option4);
		} else if (type.equals("18")) {
			option0 = x18[0];
			option1 = x18[1];
			option2 = x18[2];
			option3 = x18[3];
			option4 = x18[4];
			titleText.setText(title[18]);
			contentText.setText(content[18]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			tv4.setText(option4);
		} else if (type.equals("19")) {
			option0 = x19[0];
			option1 = x19[1];
			option2 = x19[2];
			option3 = x19[3];
			option4 = x19[4];
			titleText.setText(title[19]);
			contentText.setText(content[19]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			tv4.setText(option4);
		} else if (type.equals("20")) {
			option0 = x20[0];
			option1 = x20[1];
			option2 = x20[2];
			option3 = x20[3];
			titleText.setText(title[20]);
			contentText.setText(content[20]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		} else if (type.equals("21")) {
			// Example with "21": x21 has three entries, so option0 to option2 get its texts,
			// option3 and option4 stay null, and both the fourth and fifth rows are hidden.
			option0 = x21[0];
			option1 = x21[1];
			option2 = x21[2];
			titleText.setText(title[21]);
			contentText.setText(content[21]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			((LinearLayout) radio3.getParent()).setVisibility(View.GONE);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		} else if (type.equals("22")) {
			option0 = x22[0];
			option1 = x22[1];
			option2 = x22[2];
			titleText.setText(title[22]);
			contentText.setText(content[22]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			((LinearLayout) radio3.getParent()).setVisibility(View.GONE);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		} else if (type.equals("23")) {
			option0 = x23[0];
			option1 = x23[1];
			option2 = x23[2];
			titleText.setText(title[23]);
			contentText.setText(content[23]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			((LinearLayout) radio3.getParent()).setVisibility(View.GONE);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		} else if (type.equals("24")) {
			option0 = x24[0];
			option1 = x24[1];
			option2 = x24[2];
			option3 = x24[3];
			titleText.setText(title[24]);
			contentText.setText(content[24]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		} else if (type.equals("25")) {
			option0 = x25[0];
			option1 = x25[1];
			option2 = x25[2];
			option3 = x25[3];
			titleText.setText(title[25]);
			contentText.setText(content[25]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		} else if (type.equals("26")) {
			option0 = x26[0];
			option1 = x26[1];
			option2 = x26[2];
			option3 = x26[3];
			titleText.setText(title[26]);
			contentText.setText(content[26]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		} else if (type.equals("27")) {
			option0 = x27[0];
			option1 = x27[1];
			option2 = x27[2];
			titleText.setText(title[27]);
			contentText.setText(content[27]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			((LinearLayout) radio3.getParent()).setVisibility(View.GONE);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		} else if (type.equals("28")) {
			// Five answers, so no row is hidden and tv4 gets the fifth label.
			option0 = x28[0];
			option1 = x28[1];
			option2 = x28[2];
			option3 = x28[3];
			option4 = x28[4];
			titleText.setText(title[28]);
			contentText.setText(content[28]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			tv4.setText(option4);
		} else if (type.equals("29")) {
			option0 = x29[0];
			option1 = x29[1];
			option2 = x29[2];
			option3 = x29[3];
			titleText.setText(title[29]);
			contentText.setText(content[29]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		} else if (type.equals("30")) {
			option0 = x30[0];
			option1 = x30[1];
			option2 = x30[2];
			option3 = x30[3];
			titleText.setText(title[30]);
			contentText.setText(content[30]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);
		} else if (type.equals("31")) {
			// Repeats the visibility reset already done at the top of initData. The resulting
			// state is the same.
			showAllBoxes();
			option0 = x31[0];
			option1 = x31[1];
			option2 = x31[2];
			option3 = x31[3];
			option4 = x31[4];
			titleText.setText(title[31]);
			contentText.setText(content[31]);
			tv0.setText(option0);
			tv1.setText(option1);
			tv2.setText(option2);
			tv3.setText(option3);
			tv4.setText(option4);
		}

	}

	/**
	 * Sets every check box to VISIBLE and hides nothing. It only affects the boxes themselves,
	 * never their parent rows.
	 */
	private void showAllBoxes() {
		radio0.setVisibility(View.VISIBLE);
		radio1.setVisibility(View.VISIBLE);
		radio2.setVisibility(View.VISIBLE);
		radio3.setVisibility(View.VISIBLE);
		radio4.setVisibility(View.VISIBLE);
	}

	/**
	 * Shared by the OK and back images, which are told apart by view id.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent;

			switch (v.getId()) {
			case R.id.backImg:
				// Back only closes this screen and passes nothing on.
				finish();
				break;
			case R.id.okImg:
				// Checks that at least one box is checked. Tapping the label of an already checked
				// box toggles it off and leaves none checked, which lands in the else branch.
				if (radio0.isChecked() || radio1.isChecked() || radio2.isChecked() || radio3.isChecked() || radio4.isChecked()) {
					intent = new Intent();
					// Sends the chosen option's display text, not its position, under the same
					// "str" key this activity reads.
					intent.putExtra("str", selected);
					startActivity(intent.setClass(AiQing_Content.this, AiQing_Result.class));
				} else {
					// The message asks the user to choose an option.
					Toast.makeText(mContext, "请选择一个选项", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	/**
	 * Maps a group checked id to the option text by comparing it with each box's id. An id that
	 * matches no box leaves `selected` unchanged.
	 */
	RadioGroup.OnCheckedChangeListener CheckOnclick = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == radio0.getId()) {
				selected = option0;
			} else if (checkedId == radio1.getId()) {
				selected = option1;
			} else if (checkedId == radio2.getId()) {
				selected = option2;
			} else if (checkedId == radio3.getId()) {
				selected = option3;
			} else if (checkedId == radio4.getId()) {
				selected = option4;
			}

		}
	};

	/**
	 * Lets the whole label act as a hit target for its box.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == tv0) {
				// toggle flips the state and fires radio0's change listener. Checking through a
				// label therefore clears the other boxes and updates `selected`, just like a
				// direct tap on the box.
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
