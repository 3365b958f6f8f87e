/*
 * Base for the app's fragments: caches the host activity as a Context and a LayoutInflater in
 * onCreate, and offers a typed findViewById over the fragment's root view.
 */
package com.jalvino.biyun.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    protected Context mContext;
    public LayoutInflater mInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mInflater = LayoutInflater.from(getActivity());
    }

    /**
     * Only works once onCreateView has returned a view; before that getView() is null and this
     * throws.
     */
    public <T extends View> T findViewById(int id) {
        return getView().findViewById(id);
    }
}
