/*
 * Shows a quiz screen whose spinner chooses one of nine quiz categories, each shown as a fragment
 * in frameLayout1. onCreate empties the shared CommonData.ceshiMap and refills it with one key per
 * quiz title read from the local database, each mapped to an empty string. The spinner position
 * goes unchanged to setTabSelection. In one transaction it removes every fragment created so far
 * and puts the chosen one in the container, creating that fragment only on first use. The back
 * arrow and the hardware back key both finish the activity.
 */
package com.jalvino.biyun;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.ceshi.AiQingCeShi;
import com.jalvino.biyun.ceshi.CaiFuCeShi;
import com.jalvino.biyun.ceshi.EGaoCeShi;
import com.jalvino.biyun.ceshi.FixDataProvider;
import com.jalvino.biyun.ceshi.QuWeiCeShi;
import com.jalvino.biyun.ceshi.SheJiaoCeShi;
import com.jalvino.biyun.ceshi.XingGeCeShi;
import com.jalvino.biyun.ceshi.YaLiCeShi;
import com.jalvino.biyun.ceshi.ZhiShangCeShi;
import com.jalvino.biyun.ceshi.ZhiYeCeShi;
import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.data.YeSqliteUtil;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.model.CeshiModel;

import java.util.ArrayList;
import java.util.List;

public class CeshiActivity extends BaseActivity {
    private ImageView imgBack;
    LinearLayout lltop;
    /**
     * The nine fragment fields stay null until their category is first chosen. After that,
     * setTabSelection reuses the same instance, and hideFragments removes only the non-null ones.
     */
    private AiQingCeShi aiqingceshi; //爱情测试
    private CaiFuCeShi caifuceshi; //财富测试
    private EGaoCeShi egaoceshi; //恶搞测试
    private QuWeiCeShi quweiceshi; //趣味测试
    private SheJiaoCeShi shejiaoceshi; //社交测试
    private XingGeCeShi xinggeceshi; //性格测试
    private YaLiCeShi yaliceshi; //压力测试
    private ZhiYeCeShi zhiYeCeShi; //职业测试
    private ZhiShangCeShi zhishangceshi; //智商测试


    /**
     * Assigned in initData, and setTabSelection dereferences it, so no tab can be selected before
     * initData has run.
     */
    private FragmentManager fragmentManager;

    private Spinner spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ceshi_fragment);
        // The map lives in CommonData, so it can still hold entries from earlier screens. Clearing
        // it before initData leaves only the titles currently in the database.
        if (CommonData.ceshiMap != null && CommonData.ceshiMap.size() > 0) CommonData.ceshiMap.clear();
        initHolder();
        initData();
        bindListener();
        // Runs after initData so fragmentManager is set, and shows category index 0 as the
        // starting page.
        setTabSelection(0);
    }


    private void initHolder() {
        lltop = (LinearLayout) findViewById(R.id.ll_top);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setVisibility(View.VISIBLE);

        spinner = (Spinner) findViewById(R.id.spinner);
        // The order of the category list decides which fragment each spinner position opens, since
        // positions reach setTabSelection unchanged.
        loadDataForSpinnerB();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Each position from 0 to 8 maps to the tab with the same index. Any other
                // position is ignored, which leaves the current fragment in place.
                switch (position) {
                    case 0:
                        setTabSelection(0);
                        break;
                    case 1:
                        setTabSelection(1);
                        break;
                    case 2:
                        setTabSelection(2);
                        break;
                    case 3:
                        setTabSelection(3);
                        break;
                    case 4:
                        setTabSelection(4);
                        break;
                    case 5:
                        setTabSelection(5);
                        break;
                    case 6:
                        setTabSelection(6);
                        break;
                    case 7:
                        setTabSelection(7);
                        break;
                    case 8:
                        setTabSelection(8);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void initData() {
        initCeshiFromDB();
        fragmentManager = getSupportFragmentManager();
    }

    private void bindListener() {
        findViewById(R.id.imgBack).setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    private void initCeshiFromDB() {
        List<CeshiModel> list = new ArrayList<>();
        list.addAll(YeSqliteUtil.getInstance(mContext).getCeshi());
        for (int i = 0; i < list.size(); i++) {
            // Each row's title becomes a map key with an empty-string value, so duplicate titles
            // collapse into a single key.
            CommonData.ceshiMap.put(list.get(i).title, "");
        }
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标。0表示爱情测试，1表示财富测试，2表示恶搞测试，3表示趣味测试，
     *              4表示社交测试，5表示性格测试，6表示压力测试，7表示职业测试，8表示智商测试。
     */
    private void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先将所有的Fragment移除
        hideFragments(transaction);
        // Removals queued by hideFragments are applied in the same commit as the add below, so the
        // container ends with just the chosen fragment. An index outside 0 to 8 adds nothing, and
        // the commit then only removes.
        switch (index) {
            case 0:
                if (aiqingceshi == null) {
                    aiqingceshi = new AiQingCeShi();
                }
                // On the first call no fragment exists yet, hideFragments queues nothing and the
                // transaction is empty, so the fragment is added. On later calls the queued
                // removals make it non-empty, so the fragment is placed with replace and the
                // transaction goes onto the back stack.
                if (transaction.isEmpty()) {
                    transaction.add(R.id.frameLayout1, aiqingceshi);
                } else {
                    transaction.replace(R.id.frameLayout1, aiqingceshi);
                    transaction.addToBackStack(null);
                }
                break;
            // Cases 1 to 8 add their fragment in both branches. The null check only decides
            // whether a new instance must be created first.
            case 1:
                if (caifuceshi == null) {
                    caifuceshi = new CaiFuCeShi();
                    transaction.add(R.id.frameLayout1, caifuceshi);
                } else {
                    transaction.add(R.id.frameLayout1, caifuceshi);
                }
                break;
            case 2:
                if (egaoceshi == null) {
                    egaoceshi = new EGaoCeShi();
                    transaction.add(R.id.frameLayout1, egaoceshi);
                } else {
                    transaction.add(R.id.frameLayout1, egaoceshi);
                }
                break;
            case 3:
                if (quweiceshi == null) {
                    quweiceshi = new QuWeiCeShi();
                    transaction.add(R.id.frameLayout1, quweiceshi);
                } else {
                    transaction.add(R.id.frameLayout1, quweiceshi);
                }
                break;
            case 4:
                if (shejiaoceshi == null) {
                    shejiaoceshi = new SheJiaoCeShi();
                    transaction.add(R.id.frameLayout1, shejiaoceshi);
                } else {
                    transaction.add(R.id.frameLayout1, shejiaoceshi);
                }
                break;
            case 5:
                if (xinggeceshi == null) {
                    xinggeceshi = new XingGeCeShi();
                    transaction.add(R.id.frameLayout1, xinggeceshi);
                } else {
                    transaction.add(R.id.frameLayout1, xinggeceshi);
                }
                break;
            case 6:
                if (yaliceshi == null) {
                    yaliceshi = new YaLiCeShi();
                    transaction.add(R.id.frameLayout1, yaliceshi);
                } else {
                    transaction.add(R.id.frameLayout1, yaliceshi);
                }
                break;
            case 7:
                if (zhiYeCeShi == null) {
                    zhiYeCeShi = new ZhiYeCeShi();
                    transaction.add(R.id.frameLayout1, zhiYeCeShi);
                } else {
                    transaction.add(R.id.frameLayout1, zhiYeCeShi);
                }
                break;
            case 8:
                if (zhishangceshi == null) {
                    zhishangceshi = new ZhiShangCeShi();
                    transaction.add(R.id.frameLayout1, zhishangceshi);
                } else {
                    transaction.add(R.id.frameLayout1, zhishangceshi);
                }
                break;
        }
        // commit schedules the transaction rather than running it at once, so the fragment change
        // appears after this method returns.
        transaction.commit();
    }

    /**
     * 传入一个Fragment事务, 移除所有Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Every non-null fragment is queued for removal, whether or not it is currently shown.
        // Nothing is executed until the caller commits.
        if (aiqingceshi != null) {
            transaction.remove(aiqingceshi);
        }
        if (caifuceshi != null) {
            transaction.remove(caifuceshi);
        }
        if (egaoceshi != null) {
            transaction.remove(egaoceshi);
        }
        if (quweiceshi != null) {
            transaction.remove(quweiceshi);
        }
        if (shejiaoceshi != null) {
            transaction.remove(shejiaoceshi);
        }
        if (xinggeceshi != null) {
            transaction.remove(xinggeceshi);
        }
        if (yaliceshi != null) {
            transaction.remove(yaliceshi);
        }
        if (zhishangceshi != null) {
            transaction.remove(zhishangceshi);
        }
        if (zhiYeCeShi != null) {
            transaction.remove(zhiYeCeShi);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the whole screen instead of popping fragment back-stack entries.
        // Returning false reports the event as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //    测试页面头部选择spinner
    private void loadDataForSpinnerB() {
        List<String> list;
        // Each category name is drawn in the txtvwSpinner view of spinner_display_style, and the
        // opened list uses spinner_dropdown_style.
        list = FixDataProvider.GetQuizCategoryList();
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_display_style,
                R.id.txtvwSpinner, list);
        typeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_style);
        spinner.setAdapter(typeAdapter);
    }
}
