/*
 * Shop home screen. It builds an FXingShopView, loads the shop home page into it and places it in
 * layoutShopping, then passes the header's search area and two right-hand icons to that view. The
 * back icon closes the screen, and onResume is forwarded to the view.
 */
package com.jalvino.biyun;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.fragment.ui.FXingShopView;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;

public class ShoppingActivity extends BaseActivity {

    protected RelativeLayout layoutSearch1;
    protected ImageView imgBack;
    protected ImageView imgRight;
    protected ImageView imgRight2;
    protected FXingShopView shoppingView;
    private LinearLayout layoutShopping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);

        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        layoutShopping = (LinearLayout) findViewById(R.id.layoutShopping);
        layoutSearch1 = (RelativeLayout) findViewById(R.id.layoutSearch1);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgRight = (ImageView) findViewById(R.id.imgRight);
        imgRight2 = (ImageView) findViewById(R.id.imgRight2);
    }

    private void initData() {
        // The view is created in code, not from the layout, so it is shown only once added to
        // layoutShopping.
        shoppingView = new FXingShopView(mContext);
        shoppingView.loadUrl("https://www.shop.example/index.php?r=index/wap");
        layoutShopping.addView(shoppingView);
        // These calls receive header views bound in initHolder, so initHolder must run first.
        shoppingView.doSearch(layoutSearch1);
        // 分类
        shoppingView.doCategory(imgRight2);
        shoppingView.doAction3(imgRight);
    }

    private void bindListener() {
        imgBack.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards the forward in case the shop view was never created.
        if (shoppingView != null) {
            shoppingView.onResume();
        }
    }

}
