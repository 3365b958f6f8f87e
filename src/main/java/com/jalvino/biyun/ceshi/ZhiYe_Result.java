/*
 * Maps the answer string chosen in a career quiz back to its result text, using two parallel
 * tables.
 */
package com.jalvino.biyun.ceshi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.R;

/**
 * Result screen of the career quizzes: shows the result of the answer ZhiYe_Content sends under
 * "str". An answer found nowhere keeps the layout's text.
 */
public class ZhiYe_Result extends BaseActivity {
	/**
	 * The view that shows the result text.
	 */
	private TextView contentText;
	/**
	 * answers[i] are the answers of quiz i exactly as ZhiYe_Content sends them, and results[i][j]
	 * is the result of answers[i][j].
	 */
	String[][] answers = {
			{"A、死盯着每个楼层显示灯，准备冲进先开的电梯", "B、左顾右盼周围的人", "C、猛按升降机按钮", "D、低头看着双脚"},
			{"A坐在老板办公桌的附近", "B坐在靠近大门附近的办公桌", "C坐在靠近窗户与角落的办公桌", "D坐在靠近影印机附近的办公桌", "E坐在靠近会议室附近的办公桌"},
			{"A、小说类书籍", "B、纸质杂志", "C、新闻报纸", "D、电子杂志"},
			{"A、童话式的糖果屋", "B、充满SPA禅风的木屋", "C、有牛有羊的牧场", "D、人文气息的庙宇", "E、豪华独栋的别墅"},
			{"1：扮成吸血鬼的样子", "2：扮成小丑的样子", "3：扮成巫婆的样子", "4：扮成超人的样子"},
			{"A、苹果", "B、榴莲", "C、莲雾", "D、香蕉", "E、鸭梨"},
			{"A、两人刚认识时的甜蜜回忆", "B、分手时的感觉", "C、当初介入你们的第三者", "D、有一次出国旅行的经验"},
			{"A：蜘蛛", "B：毛毛虫", "C：蚂蚁", "D：蚊子"},
			{"A、护照证件不见", "B、身上没有一分钱", "C、因犯罪嫌疑被拘留", "D、遇到坏人"},
			{"A、有的喝就喝，没有也就不喝呗。", "B、必须喝，我有时候喝汤喝粥胜过吃饭吃菜。", "C、不爱喝，宁可喝水。"},
			{"A：10分钟之内", "B：11分钟到25分钟之间", "C：26分钟到40分钟之间", "D：40分钟以上"},
			{"A、流行的", "B、都不是", "C、怀旧的", "D、古典的"}};
	/**
	 * Each row has the same length as the matching row of answers, which the lookup relies on. An
	 * answer with no result at its index would throw when it is chosen.
	 */
	String[][] results = {
			{"你做事积极主动，但有时太急，别人会觉得你有点强势。", "你善于观察，处事圆滑，大家都愿意和你相处。",
					"你性子急，容易给人压力，多一点耐心会更受欢迎。", "你低调谦和，不争不抢，别人觉得和你相处很舒服。"},
			{"你的贵人是老板，好好表现会得到他的提拔。", "你的贵人是刚入职的新人，对新人好一点会有回报。", "你的贵人是默默做事的老员工，多向他们请教。",
					"你的贵人是行政同事，他们会在关键时刻帮你一把。", "你的贵人是其他部门的主管，多参与合作的项目。"},
			{"你爱幻想，答应的事常拖着不办，容易招人厌。", "你爱跟风，别人说什么就是什么，容易让人觉得没主见。",
					"你爱评论是非，说话太直，容易得罪同事。", "你总低头看手机，开会走神，容易让上司不满。"},
			{"你充满想象力，适合做创意工作，前景很好。", "你心态平和，事业稳步上升，越做越顺。", "你踏实肯干，慢慢积累，事业终会有好收成。",
					"你重视精神追求，适合教育或文化行业，前景稳定。", "你野心很大，事业前景广阔，但要注意别太冒进。"},
			{"你靠头脑吃饭，精明能干，适合做策划和管理。", "你靠嘴巴吃饭，能说会道，适合做销售和主持。",
					"你靠手艺吃饭，心灵手巧，适合做技术和手工。", "你靠毅力吃饭，能吃苦，做什么都能成功。"},
			{"你是小天使，待人真诚，同事都很喜欢你。", "你有点小贱，说话直来直去，但大家知道你没有坏心。", "你是小天使，安静温和，总是默默帮助别人。",
					"你是小天使，随和好相处，是团队里的开心果。", "你有点小贱，爱耍小聪明，偶尔会让同事头疼。"},
			{"你重感情，心太软，做领导还需要更果断一些。", "你能面对现实，理性冷静，适合做领导。", "你爱憎分明，原则性强，适合做严格的领导。",
					"你眼界开阔，有自己的想法，很有领导的潜质。"},
			{"你混得不错，人脉广，消息灵通。", "你混得一般，做事慢，还需要多多表现。", "你混得很好，勤快踏实，领导很器重你。",
					"你混得不太好，爱抱怨，容易招人烦。"},
			{"你更看重事业，独立能干，是个女强人。", "你更看重现实，会先把事业做好再谈爱情。", "你更看重名声和尊严，事业心很强。",
					"你更看重爱情，需要有人陪伴和保护。"},
			{"上司觉得你随和好用，什么事都能交给你。", "上司觉得你认真可靠，是团队里的骨干。", "上司觉得你有主见，但有时不太合群。"},
			{"你的事业黄金期在25岁之前，年轻时就能崭露头角。", "你的事业黄金期在25到30岁，要把握好这几年。",
					"你的事业黄金期在30到40岁，厚积薄发。", "你的事业黄金期在40岁以后，大器晚成。"},
			{"你和天蝎座难成朋友，他们的心思让你捉摸不透。", "你和双子座难成朋友，他们多变的性格让你不适应。",
					"你和射手座难成朋友，他们太自由散漫。", "你和白羊座难成朋友，他们太冲动急躁。"}};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ceshi_result);
		findViewById(R.id.backImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		contentText = (TextView) findViewById(R.id.contentText);
		// Without the extra, selected is null and equals never matches, so the layout's default
		// text stays. A match must be exact, prefix and punctuation included: "A、苹果" gives
		// results[5][0].
		String selected = getIntent().getStringExtra("str");
		// The loops don't stop at a match, so if the same text appeared twice, the last match
		// would win.
		for (int i = 0; i < answers.length; i++) {
			for (int j = 0; j < answers[i].length; j++) {
				if (answers[i][j].equals(selected)) {
					contentText.setText(results[i][j]);
				}
			}
		}
	}
}
