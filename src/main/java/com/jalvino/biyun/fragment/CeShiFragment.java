/*
 * Hosts quiz category screens, swapping one child fragment into frameLayout1 according to a
 * spinner choice, plus a settings button and a full-screen popup menu. onActivityCreated empties
 * the shared CommonData.ceshiMap and refills it with the quiz titles from the database. It then
 * builds the views and listeners, and only after that takes the activity's fragment manager and
 * shows category 0. Each selection runs setTabSelection, which removes every child fragment
 * created so far and adds the chosen one in a single transaction. The quiz fragments are created
 * lazily and kept for reuse across selections.
 */
package com.jalvino.biyun.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalvino.biyun.AboutActivity;
import com.jalvino.biyun.First1Activity;
import com.jalvino.biyun.R;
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
import com.jalvino.biyun.custom.MyPopupWindow;
import com.jalvino.biyun.data.YeSqliteUtil;
import com.jalvino.biyun.model.CeshiModel;
import com.jalvino.biyun.util.MenuTool;

import java.util.ArrayList;
import java.util.List;

public class CeShiFragment extends BaseFragment implements OnClickListener {

    /**
     * The activity's support fragment manager, not a child manager; it is set in onActivityCreated
     * after initView, and setTabSelection needs it to be non-null.
     */
    private FragmentManager fragmentManager;
    /**
     * Quiz fragments for spinner positions 0 to 8, created on first selection; a null field means
     * that category has never been shown, and hideFragments skips it.
     */
    private AiQingCeShi aiqingceshi;
    private CaiFuCeShi caifuceshi;
    private EGaoCeShi egaoceshi;
    private QuWeiCeShi quweiceshi;
    private SheJiaoCeShi shejiaoceshi;
    private XingGeCeShi xinggeceshi;
    private YaLiCeShi yaliceshi;
    private ZhiYeCeShi zhiYeCeShi;
    private ZhiShangCeShi zhishangceshi;
    private Spinner spinner;
    LinearLayout lltop;
    /**
     * Full-screen menu popup, built once in dialogInit and shown by the main_btn_menu button.
     */
    private MyPopupWindow mypop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ceshi_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Empties the shared title map before initCeshiFromDB refills it, so only the titles now
        // in the database remain.
        if (CommonData.ceshiMap != null && CommonData.ceshiMap.size() > 0) {
            CommonData.ceshiMap.clear();
        }
        initCeshiFromDB();
        initView();
        initOnclick();
        // Fetched only after the views and listeners are set up; setTabSelection on the next line
        // depends on it.
        fragmentManager = getActivity().getSupportFragmentManager();
        // Shows the first category, matching the spinner's default position 0.
        setTabSelection(0);
    }

    // 从数据库中获得测试列表
    private void initCeshiFromDB() {
        // Copies the database results into a fresh list before iterating over them.
        List<CeshiModel> ceshiList = new ArrayList<>();
        ceshiList.addAll(YeSqliteUtil.getInstance(mContext).getCeshi());

        for (int i = 0; i < ceshiList.size(); i++) {
            // Each quiz title becomes a key in the shared map with an empty string as its value.
            CommonData.ceshiMap.put(ceshiList.get(i).title, "");
        }
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     */
    @SuppressWarnings("deprecation")
    private void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先移除所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // Index order must match the spinner entries from FixDataProvider.GetQuizCategoryList; an
        // index outside 0 to 8 adds nothing but still commits the removals.
        switch (index) {
            case 0:
                // 如果aiqingceshi为空，则创建一个并添加到界面上
                if (aiqingceshi == null) {
                    aiqingceshi = new AiQingCeShi();
                }
                // The transaction is empty only when hideFragments queued nothing, that is, when
                // no quiz fragment exists yet. Example: on the first call every field is null, so
                // the fragment is simply added. When 0 is chosen again after 3, removals are
                // queued, so it goes through replace and a back stack entry, and Back undoes the
                // switch.
                if (transaction.isEmpty()) {
                    transaction.add(R.id.frameLayout1, aiqingceshi);
                } else {
                    transaction.replace(R.id.frameLayout1, aiqingceshi);
                    transaction.addToBackStack(null);
                }
                break;
            // Positions 1 to 8 add their fragment after the queued removals, whether it is new or
            // reused, and record no back stack entry; the branches differ only in whether a new
            // instance is built first.
            case 1:
                // 如果caifuceshi为空，则创建一个并添加到界面上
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
        // One commit applies the removals and the add together, so the frame ends up holding only
        // the selected category among these nine.
        transaction.commit();
    }

    /**
     * 将所有的Fragment都从事务中移除。
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Queues a remove for each category fragment created so far, attached or not; the fields
        // stay set, so the same instances are added again later.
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

    /**
     * Looks up the top bar and the spinner, fills the spinner with quiz categories and routes each
     * selected position to setTabSelection.
     */
    private void initView() {
        lltop = (LinearLayout) getView().findViewById(R.id.ll_top);
        spinner = (Spinner) getView().findViewById(R.id.spinner);
        loadDataForSpinnerB();
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                // Each position maps to the same tab index; positions above 8 do nothing.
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
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Wires the settings and menu buttons to onClick and builds the popup; it uses
     * BaseFragment.findViewById, so the fragment's view must already exist.
     */
    private void initOnclick() {
        findViewById(R.id.imgSetting).setOnClickListener(this);
        findViewById(R.id.main_btn_menu).setOnClickListener(this);
        dialogInit();
    }

    // 加载测试列表
    private void loadDataForSpinnerB() {
        // The spinner titles come from FixDataProvider, not from the database rows read in
        // initCeshiFromDB; each entry uses spinner_display_style with txtvwSpinner as its text
        // field.
        List<String> ceshiTitles = FixDataProvider.GetQuizCategoryList();
        ArrayAdapter<String> dataAdapterEvent = new ArrayAdapter<String>(this.getActivity(),
                R.layout.spinner_display_style, R.id.txtvwSpinner, ceshiTitles);
        dataAdapterEvent.setDropDownViewResource(R.layout.spinner_dropdown_style);
        spinner.setAdapter(dataAdapterEvent);
    }

    @Override
    public void onClick(View v) {
        // imgSetting opens First1Activity, and main_btn_menu shows the popup centred on the
        // window, which needs dialogInit to have run in initOnclick first.
        switch (v.getId()) {
            case R.id.imgSetting:
                startActivity(new Intent(mContext, First1Activity.class));
                break;
            case R.id.main_btn_menu:
                mypop.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
        }

    }

    // 初始化弹出窗口
    public void dialogInit() {
        // Builds a screen-filling popup from alert_menu; its four buttons and the alert_menu_rela
        // container all route to onClickMenu.
        mypop = new MyPopupWindow(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 获取弹窗里的控件资源
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.alert_menu, null);
        view.findViewById(R.id.alert_menu_btn_about).setOnClickListener(onClickMenu);
        view.findViewById(R.id.alert_menu_btn_exit).setOnClickListener(onClickMenu);
        view.findViewById(R.id.alert_menu_btn_fenxiang).setOnClickListener(onClickMenu);
        view.findViewById(R.id.alert_menu_btn_haoping).setOnClickListener(onClickMenu);
        ((RelativeLayout) view.findViewById(R.id.alert_menu_rela)).setOnClickListener(onClickMenu);
        // 关联pop
        mypop.setContentView(view);
    }

    View.OnClickListener onClickMenu = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every branch dismisses the popup. About and exit dismiss before acting, while share
            // and rate launch their action first. Tapping alert_menu_rela only dismisses.
            switch (v.getId()) {
                case R.id.alert_menu_btn_about:
                    mypop.dismiss();
                    startActivity(new Intent(mContext, AboutActivity.class));
                    break;
                case R.id.alert_menu_btn_exit:
                    // 关闭整个系统
                    mypop.dismiss();
                    // Finishes the host activity.
                    getActivity().finish();
                    break;
                case R.id.alert_menu_btn_fenxiang:
                    // 分享
                    MenuTool.shareMsg(mContext, "快速分享", getString(R.string.app_name),
                            getString(R.string.app_share), null);
                    mypop.dismiss();
                    break;
                case R.id.alert_menu_btn_haoping:
                    MenuTool.goAppPlay(mContext);
                    // 跳转市场
                    mypop.dismiss();
                    break;
                case R.id.alert_menu_rela:
                    mypop.dismiss();
                    break;
            }
        }
    };

    /**
     * Collects the package names of all installed packages into a list and checks whether the
     * given name is among them; a null package list gives false.
     */
    public boolean isAppInstalled(String packageName) {
        PackageManager pm = getActivity().getPackageManager();
        // Flag 0 requests package info with no extra details.
        List<PackageInfo> list = pm.getInstalledPackages(0);

        List<String> packageNames = new ArrayList<String>();

        // 判断系统中安装的所有的应用程序的包名是否包含指定的包名
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                packageNames.add(list.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }

}
