/*
 * Shows the result paragraph for one answer to one of twelve fixed quizzes. onCreate inflates the
 * layout and calls initView, which wires the back image to finish the activity, finds the text
 * view and then runs Content. Content reads the chosen option text from the launching intent's
 * "str" extra and compares it with each quiz's option array in turn. The matching position picks
 * the paragraph at the same index in that quiz's result array, and the quiz's index picks its
 * entry in title. The option arrays, result arrays and title are parallel tables, so their order
 * and lengths must stay aligned.
 */
package com.jalvino.biyun.ceshi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.R;

/**
 * Each instance does a single lookup when created and then only waits for the back tap, so the
 * shown result never changes after onCreate.
 */
public class QuWei_Result extends BaseActivity {
    /**
     * Null until initView finds it in the inflated layout; Content writes into it, so the lookup
     * must come first.
     */
    private TextView contentText;//内容文本
    static boolean isConnectionFail = true;//连接是否失败
    /**
     * Compared by exact String.equals, so the sender must pass the option text character for
     * character. Separators differ between quizzes: quiz 0 uses "A.", quiz 2 uses a full-width
     * colon, and the rest use "、".
     */
    String str;//传过来的选项
    /**
     * Set to title[N] of the quiz whose option matched; it stays null when nothing matches,
     * including the empty-string case.
     */
    String selectedTitle;
    /**
     * Index N is the quiz number: title[N] pairs with quweixN and quweicN. Inserting or reordering
     * a quiz means moving all three in step and updating the matching branches in Content. There
     * are 12 entries, indices 0 to 11.
     */
    String[] title = {"测测你到底放不下的是什么", "测测你能一夜变成明星额几率有多大？", "测测你是不是也是未来的大老板？", "测试看看你是否清纯", "你上辈子是什么神", "你身上到底有哪些优点？", "你像赵默笙吗，测试看看",
            "你愿意做朋友的出气筒分忧解难吗？", "朋友到底对你印象如何？", "下半年招桃花还是财运？", "下辈子你还能遇见他吗", "这一生你注定是富贵命还是穷人命？"};
    /**
     * Option text for quiz 0; entry i here selects quweic0[i]. Quizzes 3, 5 and 11 have five
     * options (A to E) and the others four, and each result array has the same length as its
     * option array. For example, quweix11[4] selects quweic11[4].
     */
    String[] quweix0 = new String[]{"A.手机", "B.笔记本电脑", "C.钱", "D.刚采购来的生活物资"};
    String[] quweix1 = new String[]{"A.高颜值的男神/女神", "B.自身能力不俗的人", "C.家世不错的“二代”", "D.爱你的人"};
    String[] quweix2 = new String[]{"A：我回赠对方什么好呢？", "B：我的朋友真的好贴心啊。", "C：这个礼物很别致，要是我有那样的生产线就好了。", "D：我不是很喜欢这个礼物，好烦人。"};
    String[] quweix3 = new String[]{"A、蛋糕配咖啡", "B、包子配稀饭", "C、炒面配果汁", "D、油条配豆浆", "E、面包配牛奶"};
    String[] quweix4 = new String[]{"A、啤酒和咖啡", "B、爱吃肉", "C、爱喝橙汁", "D、不喜甜食"};
    String[] quweix5 = new String[]{"A、加上些许菜汁", "B、做成海鲜烩饭", "C、加上一只鸡蛋", "D、加上一些紫菜", "E、加些酸菜荞头"};
    String[] quweix6 = new String[]{"A、寿命减少", "B、众叛亲离", "C、拮据度日", "D、身材臃肿"};
    String[] quweix7 = new String[]{"A、门庭若市", "B、心有余悸", "C、当仁不让", "D、克己复礼"};
    String[] quweix8 = new String[]{"A、婴儿手脚", "B、婴儿头", "C、婴儿", "D、什麽都没看到"};
    String[] quweix9 = new String[]{"A、项链", "B、耳环", "C、手镯", "D、戒指"};
    String[] quweix10 = new String[]{"A、坟墓中安息的主人应该是他生命中最重要的人吧。", "B、这张照片一定有哲学含义，是想寓意他的生活像坟墓，还是想把过去埋葬呢？", "C、这人脑子一定有毛病。", "D、太有个性了，回家我也弄一幅去。"};
    String[] quweix11 = new String[]{"A、电子通讯类", "B、时尚服饰类", "C、食品食物类", "D、日化用品类", "E、工艺物品类"};

    /**
     * Result paragraphs for quiz 0, in the same order as quweix0. Most result strings put a
     * heading, then "\n", then the body, and the TextView shows the "\n" as a line break. The
     * entries in quweic2, quweic6 and quweic10 have no heading line.
     */
    String[] quweic0 = new String[]{"选择A：你放不下的是：逝去的爱情\n" +
            "无论现在你是单身还是有爱人，心里总有段对过去恋情的怀念和对旧爱的牵挂，拿地起放不下，即使分手还是免不了要互相问候往来，或者打听他的近况关注他的最新动向。曾经的山盟海誓如今还记忆犹新。",

            "选择B：你放不下的是：朋友\n" +
                    "朋友众多的你，没有电脑就感觉自己好象不存在一样。你很相信朋友，所以你无法忍受好友有一丝丝的背叛，你不但拥有很多生活上的朋友在事业上也交到许多好朋友，而且你的朋友可以是同学，同事或者只是在网上结识的人们，典型的四海之类皆兄弟，生活上的点滴要和朋友分享，事业上的问题也需要他们为你出谋划策甚至直接支援。",

            "选择C：你放不下的是：自己\n" +
                    "你正学着自己独力过日子，目前的你，不希望被外界干扰，所以也造成你独来独往的个性。有机会还是要跟朋友聚聚，不然有事可是会找不到人帮忙的。",

            "D：你放不下的是：亲情\n" +
                    "家里给你的感觉较温馨，加上家教严和家人的互动比较多，所以你几乎没什么休闲活动，有空就会待在家里。现阶段你的朋友并不多，但一定要好好维持这些友谊才行。"};
    String[] quweic1 = new String[]{"A、高颜值的男神/女神\n" +
            "能迅速窜红的明星之中，总少不了可带给大家视觉冲击的人，而你所散发出来的光辉是任何人都无法抵挡的。你可性感风情，能奢华雍容，会狂妄高傲，如此轻易吸引众人目光的你要名气速成又有何难？",

            "B、自身能力不俗的人\n" +
                    "你确实具有天生的无懈可击的才华，但你的固执和保守会让你在成名之路上屡屡受挫，“闷葫芦”的特性很难一时赢得别人的喜爱。只有随着时间的增长，智力的积累，你的优势才会被人们所接受。",

            "C、家世不错的“二代”\n" +
                    "娱乐圈和文化圈都有个怪现象，嘴巴（笔）越容易得罪人就越容易出名。而你生就一张伶牙俐齿的嘴，常常语不惊人死不休，把别人得罪个遍。骂你的、告你的，一浪高过一浪，人们火烧燎原般的传播速度能让你不受关注吗？",

            "D、爱你的人\n" +
                    "这是一个浮躁的社会，为了出名博眼球各种无下限。而你擅长的气质却是温柔和可爱，扮演着天使精灵般的角色。你的闯入就如炎热的天气中吹来的一缕清风，舒适怡人。拿捏的好，在大众对“金童玉女”美好向往心态的作用下，便会自主将你宣传出去。"};
    String[] quweic2 = new String[]{"A：亲可以用自己全部的技能力量和热情，去实现自己的目标，所以很适合当老板的。你可以控制自己的情绪，并且能够鼓舞员工和你一起努力奋斗。但是唯独注意的是亲在经商过程中容易遇到小人，所以你需要找一个非常靠谱的助理才行。",

            "B：亲的口才特别好，所以适合做销售类的职务，但是并不适合做老板。因为你的眼界还是稍微有些窄，可能会让公司停滞不前。但是你当上班族也可以挣到理想的薪水，因为你非常有优秀，会得到老板的赏识。",

            "C：亲如果不当老板，真的是太浪费人才了。你的经商头脑非常灵光，而且人脉又广，你还真适合自己创业当老板呢。哪怕是白手起家，你都会用自己的智慧和勤奋为自己开辟出一片天。",

            "D：亲不适合当老板，只适合当上班奴。而且你当白领都不能够认真完成上级分配的任务。消极的工作态度很有可能被炒鱿鱼。虽然你是为别人打工，但是你是有丰厚报酬的，你应该要对得起你的工资才是。"};
    String[] quweic3 = new String[]{"A、曾经清纯\n" +
            "曾经你的确是很清纯的姑娘，你有着单纯的眼神，有纯洁的心灵，看待事物喜欢用善良的眼光去看……你从里到外，都担得起清纯佳人这个称呼。然而现在的你，已经完全消失清纯的感觉，但是并不意味着你不清纯，就是很复杂的类型，有的时候，更加成熟，更加自信，更加有担当……也不失为一种美丽。你只不过是照着自己的要走的路，顺利地进化了而已经。这样也很好。",
            "B、时而清纯\n" +
                    "你属于非常矛盾的人，凡事有两面性，人也一样。说好听一些，就是人格是有好多面的，说不好听一些，就是你就是个矛盾体。但是这一切没有什么关系，反正你也接受这样的自己，一边成熟，一边单纯；一边有担当，一边想逃避；一边依赖于人，一边有自己的见解……你在没有什么事情发生的时候，就是个清纯佳人，一旦出了事情，你又是个有责任感的女汉子。",
            "C、装作清纯\n" +
                    "其实你的内心也是有痛楚的，也经历过一些黑暗的东西。也许还有一些生活的压力，不得不让你背负起来了……但是你仍然喜欢那个清纯的自己，不用想太复杂的事情，不用为了多百来十块钱，加班熬夜……至少你的外表打扮上，仍然是走清纯路线的，虽然你的内心早就成熟了起来，也不要紧。装作清纯也不是为了欺骗谁，只是为了让自己不要老得那么快。",
            "D、清纯佳人\n" +
                    "也许再过个三五年，也许让你失恋两三次，你的内心，仍然是清纯的，你的外在，也会是清纯的。清纯这样的字眼，并不是意味着就不能谈恋爱，就不会赚钱，不会工作了。有的人即使身处很糟糕的环境，仍然能保持内心的善良与纯真，有的人即使到了六七十岁，内心也有一片童真……清纯与年龄无关，与经历无关，只与内心最原始的善良、天真有关。你是这么认为的，也是这么去实践的，你就是个清纯佳人。",
            "E、一半清纯\n" +
                    "清纯也可以分为一半一半吗？你一定会觉得奇怪。但是就像人有一半善良，一半邪恶一样，你也可以有一半清纯，另一半是成熟。简单地说，你就是还既保留一定的清纯，又渐渐地在走向成熟，还没有完全成熟的人。其实这只是你这个年纪正常的现象，你也不必怀念过去单纯美好的少年时代，也没有必要急着要让自己长大成熟，一切顺其自然，就最最好了。"};

    String[] quweic4 = new String[]{"A、神使赫尔墨斯\n" +
            "你是个天生的交际家与商场高手，令许多人挠头的人际关系在你面前如同儿戏，而那些烦扰人心的商场运作对你来说也只有四个字——轻而易举。但切记才能不是用来挥霍的，一定要将自己的才能发挥到有用的地方，让所有人都为它折服！",

            "B、火神与工匠神赫淮斯托斯\n" +
                    "也许你自己都不曾发现，你有着一双异常灵巧的双手，而它会让你创造出令世人都为之感叹的作品，也会让世人都记住你的才华！你的美来自于你的内心，它甚至可以透过你火热的双瞳感染周围所有的人，这就是你的创造力。",

            "C、智慧女神雅典娜\n" +
                    "是的，你就是智慧的象征，冰雪聪颖就是为你而创造的词汇。你有着清晰的思维和敏锐的嗅觉，任何成功的机会都不会逃过的美眸，你永远将是团队中的智囊与核心。但是你偶尔也会过于敏感，对于有些善意的提醒会产生抵触，甚至产生偏执的反感。建议用你自己的大智慧去包容别人的小智慧，这样你才会变得更加睿智。",

            "D、战神阿瑞斯\n" +
                    "保守的估计，关羽、杨过、李小龙都是跟你一类型的，是令大家崇敬、效仿的对象。你是个很勇敢的人，敢于面对困难，面对挑战，而且往往是最终的胜利者。但有些时候你的脾气可让人不太敢恭维，急躁甚至有点暴躁，因此建议你要时时控制自己的情绪，不要带给别人不愉快的心情。"};
    String[] quweic5 = new String[]{"A、选“加上些许菜汁”\n" +
            "喜欢这种米饭吃法的朋友，你的脑筋转动的速度极快，喜欢在群体中带领话题的进行。这种人头脑的反应力，就像举一反三这句成语一样，领悟力极高，但有时也要注意倾听别人的心声。",

            "B、选“做成海鲜烩饭”\n" +
                    "喜欢这种米饭吃法的朋友，你的味道极重，海鲜烩饭代表着自我表现欲。选择海鲜烩饭的人，会时时注意周遭的动向，并富有极高的行动力。“",

            "C、选”加上一只鸡蛋“\n" +
                    "喜欢这种米饭吃法的朋友，你对自己的体力相当有自信，或者是希望自己能拥有强盛的体力。平日的动作极大，声音也很大，是一个运动能手，精于各样运动。",

            "D、选”加上一些紫菜“\n" +
                    "喜欢这种米饭吃法的朋友，你的个性温和，平日的行为从容不迫。不擅于与别人争夺或竞争，更不可能与人吵架。",

            "E、选”加些酸菜荞头“\n" +
                    "喜欢这种米饭吃法的朋友，你拥有单纯且坦率的性格。不擅于思考困难的问题，只要快速的得到结论即可。对别人的话语深信不疑，是个标准的好人。"};
    String[] quweic6 = new String[]{"A：你是一个风险意识很强的人，把感情当做是很认真的一件事情来对待，从不会敷衍了事，遇到了喜欢的人，你会主动出击，就像是剧里的赵默笙一样，认定了就会勇敢一试和坚持到底。",

            "B：你在感情里一旦遇到了问题，总会本能地想要退缩和放弃，认为既然得不到回报就没有必要在苦苦坚持了，你身上所缺乏的是赵默笙的那种坚定，常常怀疑真爱究竟是否真的存在。",

            "C：你是一个理智的人，但是对爱情，既可以说是理智，也可以说是盲目，因为爱情，所以可以不顾一切，心里被爱人占据着不少的位置，这跟赵默笙身上的那种为了何以琛可以作出任何牺牲的精神一样。",

            "D：与其说你像赵默笙，不如说你像何以琛，他们俩个人都可以为了自己爱的人洁身自爱，你也一样，即使经历过爱情的伤害，伤口深不见底又怎样？都依然相信真正属于你的爱情终究会回到你身边。"
    };
    String[] quweic7 = new String[]{
            "选择A\n" +
                    "　　你非常体谅别人不会占用他人时间去倾诉自己的苦衷，但是你的善解人意会让别人找机会向你来释放负能量。你很忙很累，还要微笑去倾听家人朋友的抱怨，而且每次时间都很长，内容大都雷同。久而久之，你自己都会觉得抑郁需要解脱一样。",

            "选择B\n" +
                    "你有自己独特的释放负能量方式，但是绝对不会去将自己秘密告诉别人。而别人却因为你的保守秘密而经常找你聊天然后就是各种抱怨负能量袭来。你非常失望，因为别人从来不会去考虑你的时间和你的感受，最开始聊天都是各种寒暄然后一个转身，就是各种压抑的字眼。想起这些，你都会觉得非常灰暗。",

            "选择C\n" +
                    "你很喜欢找朋友玩耍而且大家在一起吐槽各种不开心是你们聚会的主要内容。你们的交流时对等的，你也会被别人邀请担任临时心灵治愈者。你很喜欢跟别人交流这些心理上的困惑，所以你从来不糊反感别人的抱怨不请自来，帮他们解惑，是你的快乐之一。",

            "选择D\n" +
                    "你的心理承受力非常大，自己可以将工作生活的压力全都消化完而且非常正能量。你有几个朋友固定找你来吐槽，你都会尽可能的陪伴他们度过难关。虽然你已经听得很累了，但是你依旧会尊重别人对你的信任。而且别人的每句话你都会认真听和思考，从而说出舒缓对方内心的话语，你是非常优秀的心灵疗愈者。"
    };
    String[] quweic8 = new String[]{"答案A、婴儿手脚\n" +
            "　　你的个性豪爽丶感情充沛，经常和异性朋友称兄道弟，但也因此容易让另一半大吃飞醋，要注意一下另一半的感受，不然恋爱时容易被认为你是见一个爱一个。其实你的个性忠厚丶老实，对朋友很信赖，也不善於拒绝，因此要小心受骗上当。另外，你也是个对美食很有品味的人，和你在一起的朋友都特别有口福！",

            "答案B、婴儿头\n" +
                    "你天生具有贵气，举手投足间高雅大方，别人很容易觉得你是个千金小姐（少爷），你看起来似很喜欢享受，平时的生活也是总有人打点，出外更不乏有贵人撑腰，大部份的人觉得这样的你看起来很威风，也都很羡慕你，但是如果你能更表现出愿意为人付出的态度，会更受欢迎喔！",

            "答案C、婴儿\n" +
                    "你的反应很快，能够举一反三，说起话来口齿伶俐，大部份的人都觉得你很聪明，有什麽事都瞒不住你，遇到困难时也会想找你帮忙出主意，只是有时候大家会有点招架不住你的『快狠准』，建议你讲话时别太毒舌，多用温和谦卑的说话方式，就能让朋友更喜欢接近你。",

            "答案D、什麽都没看到\n" +
                    "你让人一眼就觉得是个乐於付出的人，你的性格活泼丶热情，喜爱和人群相处，你的个性很好，不会去占人便宜，也很懂得关怀体贴别人，由於你的真实个性比形象还拘谨，淡泊名利丶不与人争，通常和你熟悉之後人都会更喜欢你！"
    };
    String[] quweic9 = new String[]{"A、亲下半年会招桃花运\n" +
            "也许你现在已经桃花多多开或许你还是单身没人追求，不要着急，下半年会有多多桃花向你扑来的，请做好充分准备。比如瘦身，美容护肤，买几件漂亮服饰。因为你本来已经很优秀，身边的异性总是有些自卑，所以在必要的时候记得暗示对方哦。",

            "B、亲下半年会招财运\n" +
                    "不要说没有钱照样活得很精彩，错，就是这么直白率真粗鲁！亲下半年的财运会非常旺，为什么财神爷会突然眷顾你呢？因为你之前一直财运不畅，各种开销各种透支，加上周围有人借钱不还，让你十分沮丧。不用担心，下半年你会手头宽裕起来的。",

            "C、亲下半年会招贵人运\n" +
                    "不要眼里只有桃花运，其实真正贵人可以顶上十朵桃花呢！你想想看，在最无助的时候，在需要提拔的时候，如果能够有贵人相助，是多么给力的事啊。或许你现在正在疑惑或许你正在惆怅，不用担心，下半年的贵人一定会祝你一臂之力的！",

            "D、亲下半年会招旅游运\n" +
                    "亲已经憋在家里公司许久了，需要放松充电。在下半年你会利用自己宝贵的年假或是小长假去好好休闲一回。也许你现在已经开始搜集各种旅行资料了，等到下半年，会有更优惠的旅行讯息等着你，所以赶紧攒钱吧！潇洒走一回！"
    };
    String[] quweic10 = new String[]{"选A：下辈子还要遇见今生的人，那岂不是太无趣？如你所愿，来世你可以摆脱今生父母的管束，可以再把N个帅男美女，可以重新选择异性朋友玩暧昧，想想都美得冒泡！但是，今生那条被你踹过的狗却记住了你，来生它会成为夺走你初吻的人。",

            "选B：“我已在佛前求了五百年，求佛让我们结一段尘缘。佛于是把我化做一棵树，长在你必经的路旁。”——也许是你今生对那个人爱了却不能爱，下辈子才求了五百年。但不知那“佛”是怎么混的，来世你没有被变成一颗树，而成了树下的一棵草，并且是被你爱的那个人踩死的那颗草",

            "选C：如果有下辈子，那么你一定会遇见今生的他。这不是命运的安排，而是你跟地下的某些人拼了命换来的重新邂逅，即便是要寻他千百年，你也在所不惜。可是他却并不想再遇见你，早知道你会穷追不舍，那他决不会欠你一块钱不还！不，是决不会跟你借一块钱！",

            "选D：下辈子还要相遇？算了吧！如果来世还要遇见你，那么你身边的人都宁愿不再投胎做人，宁愿没有下辈子。今生被你耍弄得够呛，下辈子你还阴魂不散，他们只有等着灰飞烟灭。上帝是有怜悯之心的，他怎能再让你“祸害”他人，就只能把你给收了。"
    };
    String[] quweic11 = new String[]{"A、时而富贵命\n" +
            "你个性比较具有喜欢竞争的一面，喜欢挑战新事物，对于命运的安排，你一向不服气。对于你的出身的不好，环境的不好，你觉得自己是有能力改变的。你是一个不服输的人，不管怎么样，你都会向着理想前进，在最终，你也能开创出自己的一片天地，作为一个成功的人，接受一些富贵。但是怎么说呢，有时候人的运气时机也很重要，遇到好时机你可以成功，时机不对，你过于执着也容易退回原地。",

            "B、小富小贵命\n" +
                    "你是一个很知足常乐的人，生活中的你，对于富贵之类的东西看得也很淡，你是那种出了问题，会积极地寻找办法，而不是躲一边自怜自艾，但是实在解决不了，你觉得放弃不管它也没有什么。这一辈子，小富小贵，也就很好了，你毕竟不是一个很有野心的人，日子过得开心最重要了。即使是平淡如水的生活，也可以让你觉得很不错。今生你的命就是小富小贵，但很不错。",

            "C、小康生活命\n" +
                    "你性格老实本分，做事遵守原则，做事情的时候勤勉能干，还是很不错的。不过你觉得自己的生活嘛小康就好了，不在意什么富贵不富贵的。有的时候你认为，人活着老是去追求一些得不到，或者很难得到的东西，忽略了生活的真谛，得到了大富大贵也没意思的。不如真真切切，实实在在地活着更好。当然你生活中还是够努力的，小康之家的生活也刚好合你意。",

            "D、大富大贵命\n" +
                    "原本你也没有想过自己会有大富大贵的命，你觉得自己只是尽力地做好每一件事情，就好了，其他的结果没有太在意。正是因为如此，你的命运还是挺好的，最后富贵荣华都会到来，你的命运可以让人仰望了哦。不过，这种事情，还是需要自己的努力才可以，你深知这一点，不管是任何时候的成功，你都不会骄傲自满。因此，你的性格也注定会让你成功。",

            "E、钱够花的命\n" +
                    "曾经，你也觉得自己并不是有野心的人，对金钱物质，对生活也没有太大的要求。生活嘛，不必大富大贵，精神财富足够就好。可是，不知不觉，生活的压力，社会的，让你慢慢地改变了这样的想法。你也会觉得钱很重要，所以不得不努力去赚钱。好在你机遇不错，这辈子钱是够花的，你也觉得，钱够花刚刚好。因为人永远不会知足，过于贪心反而什么也得不到。"
    };

    /**
     * One listener instance is shared by the back image. finish() closes this activity without
     * calling setResult, so the previous activity on the back stack is shown again.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * setContentView must run before initView because findViewById searches the layout set here;
     * calling initView first would return null views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ceshi_result);
        initView();

    }

    /**
     * The order matters: contentText is assigned before Content runs, because every matching
     * branch calls setText on it.
     */
    private void initView() {
        findViewById(R.id.backImg).setOnClickListener(onclick);
        contentText = (TextView) findViewById(R.id.contentText);
        Content();
    }

    /**
     * Linear search over all quizzes in order, from quiz 0 option A to quiz 11 option E. The first
     * equal string wins, so if two quizzes ever share an identical option string, the earlier
     * quiz's result is shown. Each matching branch sets both the result text and selectedTitle.
     */
    private void Content() {
        // The extra key "str" must match the key the launching screen uses when it puts the chosen
        // option into the intent.
        str = getIntent().getStringExtra("str");
        // On Android, System.out output goes to logcat, so this prints the received option text
        // once per launch.
        System.out.println("~~~~~~~~~ceshi" + str);
        // For example, "B、爱吃肉" fails every check through quweix3. It then equals quweix4[1], so
        // quweic4[1] is shown and selectedTitle becomes title[4].
        if (str.equals(quweix0[0])) {
            contentText.setText(quweic0[0]);
            selectedTitle = title[0];
        } else if (str.equals(quweix0[1])) {
            contentText.setText(quweic0[1]);
            selectedTitle = title[0];
        } else if (str.equals(quweix0[2])) {
            contentText.setText(quweic0[2]);
            selectedTitle = title[0];
        } else if (str.equals(quweix0[3])) {
            contentText.setText(quweic0[3]);
            selectedTitle = title[0];
        } else if (str.equals(quweix1[0])) {
            contentText.setText(quweic1[0]);
            selectedTitle = title[1];
        } else if (str.equals(quweix1[1])) {
            contentText.setText(quweic1[1]);
            selectedTitle = title[1];
        } else if (str.equals(quweix1[2])) {
            contentText.setText(quweic1[2]);
            selectedTitle = title[1];
        } else if (str.equals(quweix1[3])) {
            contentText.setText(quweic1[3]);
            selectedTitle = title[1];
        } else if (str.equals(quweix2[0])) {
            contentText.setText(quweic2[0]);
            selectedTitle = title[2];
        } else if (str.equals(quweix2[1])) {
            contentText.setText(quweic2[1]);
            selectedTitle = title[2];
        } else if (str.equals(quweix2[2])) {
            contentText.setText(quweic2[2]);
            selectedTitle = title[2];
        } else if (str.equals(quweix2[3])) {
            contentText.setText(quweic2[3]);
            selectedTitle = title[2];
        } else if (str.equals(quweix3[0])) {
            contentText.setText(quweic3[0]);
            selectedTitle = title[3];
        } else if (str.equals(quweix3[1])) {
            contentText.setText(quweic3[1]);
            selectedTitle = title[3];
        } else if (str.equals(quweix3[2])) {
            contentText.setText(quweic3[2]);
            selectedTitle = title[3];
        } else if (str.equals(quweix3[3])) {
            contentText.setText(quweic3[3]);
            selectedTitle = title[3];
        } else if (str.equals(quweix3[4])) {
            contentText.setText(quweic3[4]);
            selectedTitle = title[3];
        } else if (str.equals(quweix4[0])) {
            contentText.setText(quweic4[0]);
            selectedTitle = title[4];
        } else if (str.equals(quweix4[1])) {
            contentText.setText(quweic4[1]);
            selectedTitle = title[4];
        } else if (str.equals(quweix4[2])) {
            contentText.setText(quweic4[2]);
            selectedTitle = title[4];
        } else if (str.equals(quweix4[3])) {
            contentText.setText(quweic4[3]);
            selectedTitle = title[4];
        } else if (str.equals(quweix5[0])) {
            contentText.setText(quweic5[0]);
            selectedTitle = title[5];
        } else if (str.equals(quweix5[1])) {
            contentText.setText(quweic5[1]);
            selectedTitle = title[5];
        } else if (str.equals(quweix5[2])) {
            contentText.setText(quweic5[2]);
            selectedTitle = title[5];
        } else if (str.equals(quweix5[3])) {
            contentText.setText(quweic5[3]);
            selectedTitle = title[5];
        } else if (str.equals(quweix5[4])) {
            contentText.setText(quweic5[4]);
            selectedTitle = title[5];
        } else if (str.equals(quweix6[0])) {
            contentText.setText(quweic6[0]);
            selectedTitle = title[6];
        } else if (str.equals(quweix6[1])) {
            contentText.setText(quweic6[1]);
            selectedTitle = title[6];
        } else if (str.equals(quweix6[2])) {
            contentText.setText(quweic6[2]);
            selectedTitle = title[6];
        } else if (str.equals(quweix6[3])) {
            contentText.setText(quweic6[3]);
            selectedTitle = title[6];
        } else if (str.equals(quweix7[0])) {
            contentText.setText(quweic7[0]);
            selectedTitle = title[7];
        } else if (str.equals(quweix7[1])) {
            contentText.setText(quweic7[1]);
            selectedTitle = title[7];
        } else if (str.equals(quweix7[2])) {
            contentText.setText(quweic7[2]);
            selectedTitle = title[7];
        } else if (str.equals(quweix7[3])) {
            contentText.setText(quweic7[3]);
            selectedTitle = title[7];
        } else if (str.equals(quweix8[0])) {
            contentText.setText(quweic8[0]);
            selectedTitle = title[8];
        } else if (str.equals(quweix8[1])) {
            contentText.setText(quweic8[1]);
            selectedTitle = title[8];
        } else if (str.equals(quweix8[2])) {
            contentText.setText(quweic8[2]);
            selectedTitle = title[8];
        } else if (str.equals(quweix8[3])) {
            contentText.setText(quweic8[3]);
            selectedTitle = title[8];
        } else if (str.equals(quweix9[0])) {
            contentText.setText(quweic9[0]);
            selectedTitle = title[9];
        } else if (str.equals(quweix9[1])) {
            contentText.setText(quweic9[1]);
            selectedTitle = title[9];
        } else if (str.equals(quweix9[2])) {
            contentText.setText(quweic9[2]);
            selectedTitle = title[9];
        } else if (str.equals(quweix9[3])) {
            contentText.setText(quweic9[3]);
            selectedTitle = title[9];
        } else if (str.equals(quweix10[0])) {
            contentText.setText(quweic10[0]);
            selectedTitle = title[10];
        } else if (str.equals(quweix10[1])) {
            contentText.setText(quweic10[1]);
            selectedTitle = title[10];
        } else if (str.equals(quweix10[2])) {
            contentText.setText(quweic10[2]);
            selectedTitle = title[10];
        } else if (str.equals(quweix10[3])) {
            contentText.setText(quweic10[3]);
            selectedTitle = title[10];
        } else if (str.equals(quweix11[0])) {
            contentText.setText(quweic11[0]);
            selectedTitle = title[11];
        } else if (str.equals(quweix11[1])) {
            contentText.setText(quweic11[1]);
            selectedTitle = title[11];
        } else if (str.equals(quweix11[2])) {
            contentText.setText(quweic11[2]);
            selectedTitle = title[11];
        } else if (str.equals(quweix11[3])) {
            contentText.setText(quweic11[3]);
            selectedTitle = title[11];
        } else if (str.equals(quweix11[4])) {
            // Worked count: there are 51 option strings in all (4+4+4+5+4+5+4+4+4+4+4 before quiz
            // 11, plus 5 for quiz 11). "E、工艺物品类" fails the first 50 comparisons and matches on the
            // 51st.
            contentText.setText(quweic11[4]);
            selectedTitle = title[11];
        } else if (str.equals("")) {
            contentText.setText("没找到");
        }
    }
}
