/*
 * Hosts a CosmetologyView inside this fragment's layout and hands it the header image that serves
 * as its search button. Everything runs once the activity is created: the container and image are
 * looked up, then the CosmetologyView is built, wired to the image and attached.
 */
package com.jalvino.biyun.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jalvino.biyun.R;
import com.jalvino.biyun.fragment.ui.CosmetologyView;

public class TalentFragment extends BaseFragment {
    private ImageView imgRight;
    private LinearLayout layoutTalen;
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_talent, container, false);
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        layoutTalen = (LinearLayout)findViewById(R.id.layoutTalen);
        imgRight = (ImageView) findViewById(R.id.imgRight);

    }

    /**
     * setSearch makes imgRight visible and binds its click, so imgRight must already be found by
     * initHolder. The new view is appended as the last child of layoutTalen.
     */
    private void initData() {
        CosmetologyView healthyView = new CosmetologyView(mContext);
        healthyView.setSearch(imgRight);
        layoutTalen.addView(healthyView);
    }

    private void bindListener() {
    }
}
