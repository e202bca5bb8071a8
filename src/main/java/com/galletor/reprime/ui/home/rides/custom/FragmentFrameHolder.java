package com.galletor.reprime.ui.home.rides.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A frame that holds one fragment: attachFragment puts the fragment in it (by this view's id).
 */
public class FragmentFrameHolder extends FrameLayout {

    public FragmentFrameHolder(Context context) {
        super(context);
    }

    public FragmentFrameHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachFragment(FragmentActivity activity, Fragment fragment, String tag) {
        activity.getSupportFragmentManager().beginTransaction().replace(getId(), fragment, tag).commit();
    }
}
