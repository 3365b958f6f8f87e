/*
 * Shopping tab. After the activity is created it looks up its views, builds a FXingShopView, loads
 * a fixed shop URL into it and adds it to layoutShopping. It then makes the right-hand image open
 * ShoppingActivity. onResume forwards to the shop view once it exists.
 */
package com.jalvino.biyun.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvino.biyun.R;
import com.jalvino.biyun.ShoppingActivity;
import com.jalvino.biyun.fragment.ui.FXingShopView;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;

public class DailyHomeFragment extends BaseFragment {

    protected ImageView imgRight;

    private LinearLayout layoutShopping;

    protected FXingShopView shoppingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout params in the XML are not applied.
        return inflater.inflate(R.layout.fragment_daily_home, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        layoutShopping = (LinearLayout) findViewById(R.id.layoutShopping);

        imgRight = (ImageView) findViewById(R.id.imgRight);
    }

    private void initData() {
        // A new shop view is built and added each time onActivityCreated runs.
        shoppingView = new FXingShopView(mContext);
        shoppingView.loadUrl("https://shop.example/index.php?r=class/sub&cid=97111");
        layoutShopping.addView(shoppingView);
    }

    private void bindListener() {
        imgRight.setOnClickListener(new NoDoubleViewClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, ShoppingActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // shoppingView is set only in initData, so this check covers a resume that happens before
        // it is built.
        if (shoppingView != null) {
            shoppingView.onResume();
        }
    }
}
