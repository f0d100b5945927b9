/*
 * Base for fragments that lays the subclass layout from loadWindowLayout under a centered
 * ProgressBar inside a FrameLayout. ButterKnife is bound to that wrapper, and initViews receives
 * it, so subclasses work with the wrapper rather than their raw layout. showProgress and
 * hideProgress toggle the bar, and the startActivity overloads launch an activity by class, with
 * or without extras.
 */
package com.taldedor.company.nofire.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    private Context context;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the view is added to the FrameLayout below, and a view can
        // have only one parent.
        View rootView = inflater.inflate(loadWindowLayout(), container, false);
        context = getContext();
        FrameLayout root = new FrameLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(params);
        LinearLayout progressLayout = new LinearLayout(getContext());
        progressLayout.setOrientation(LinearLayout.VERTICAL);
        progressLayout.setGravity(Gravity.CENTER);
        // The bar starts GONE, so the overlay is invisible until showProgress is called.
        progressBar = new ProgressBar(getContext());
        progressBar.setVisibility(View.GONE);
        progressBar.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        progressLayout.addView(progressBar);
        // Content is added first and the progress layout second, so the bar is drawn on top of the
        // content.
        root.addView(rootView);
        root.addView(progressLayout);
        // Binding against the wrapper lets subclass @BindView fields resolve views inside the
        // inflated layout.
        ButterKnife.bind(this, root);
        initViews(root, savedInstanceState);
        return root;
    }

    public void showProgress() {
        // isShown is also false while an ancestor is hidden, so the bar is set VISIBLE in that
        // case as well; it is skipped only when the bar is already on screen.
        if (progressBar != null && !progressBar.isShown()) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        // The bar's own visibility, not isShown, so it is hidden even while the fragment is not on
        // screen.
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * getContext supplies the package context, so the fragment must be attached when this is
     * called.
     */
    public void startActivity(Class c) {
        startActivity(new Intent(getContext(), c));
    }

    /**
     * The bundle's extras are copied into the intent before the target class is set, and the
     * intent is then launched through the fragment.
     */
    public void startActivity(Class<?> target, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(getContext(), target);
        startActivity(intent);
    }


    /**
     * Returns the layout resource that onCreateView inflates as the fragment's content.
     */
    public abstract int loadWindowLayout();

    /**
     * 初始化组件
     */
    public abstract void initViews(View view, Bundle savedInstanceState);
}
