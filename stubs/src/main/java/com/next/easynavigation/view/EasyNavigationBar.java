// Stand-in for com.next.easynavigation.view.EasyNavigationBar (the "EasyNavigation" bottom tab bar;
// no registry serves an AndroidX build of it). A working tab bar built in code: a content area on
// top where the selected tab's fragment shows, and a row of tabs (icon over title) below. Set it up
// with the chained setters and build(); tapping a tab asks the OnTabClickListener first, then shows
// that tab's fragment through the given FragmentManager. Only the members the app calls.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EasyNavigationBar extends LinearLayout {

    public interface OnTabClickListener {
        /** A tab that is not the current one was tapped; return true to stay on the current tab. */
        boolean onTabSelectEvent(View view, int position);

        /** The current tab was tapped again; return true if handled. */
        boolean onTabReSelectEvent(View view, int position);
    }

    private String[] titleItems = new String[0];
    private int[] normalIconItems = new int[0];
    private int[] selectIconItems = new int[0];
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabClickListener onTabClickListener;
    private boolean canScroll = false;
    private int mode = 0;
    private int normalTextColor = Color.parseColor("#666666");
    private int selectTextColor = Color.parseColor("#333333");

    /**
     * Fixed id of the content area, so fragments the FragmentManager restores after the activity
     * is recreated find their container again.
     */
    private static final int CONTENT_ID = 0x00EA0001;

    private final FrameLayout contentLayout;
    private final LinearLayout tabLayout;
    private static final String TAG_PREFIX = "easy_navigation_";
    private final List<View> tabViews = new ArrayList<>();
    /** Fragments already handed to the FragmentManager (its commit runs later). */
    private final Set<Fragment> addedFragments = new HashSet<>();
    private int currentPosition = -1;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentLayout = new FrameLayout(context);
        contentLayout.setId(CONTENT_ID);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(HORIZONTAL);
        tabLayout.setBackgroundColor(Color.WHITE);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56)));
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    /** Swiping between tabs; this stand-in has no swiping, the value is only kept. */
    public EasyNavigationBar canScroll(boolean canScroll) {
        this.canScroll = canScroll;
        return this;
    }

    /** Layout mode; this stand-in knows only the plain one (0), the value is only kept. */
    public EasyNavigationBar mode(int mode) {
        this.mode = mode;
        return this;
    }

    public EasyNavigationBar normalTextColor(int color) {
        this.normalTextColor = color;
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        this.selectTextColor = color;
        return this;
    }

    /** Builds one tab per title and shows the first tab's fragment. */
    public void build() {
        tabLayout.removeAllViews();
        tabViews.clear();
        currentPosition = -1;
        for (int i = 0; i < titleItems.length; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setTag("icon");
            tab.addView(icon, new LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(getContext());
            title.setTag("title");
            title.setText(titleItems[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = dp(2);
            tab.addView(title, titleParams);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position, true);
                }
            });
            tabLayout.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabViews.add(tab);
        }
        if (!tabViews.isEmpty()) {
            show(0);
        }
    }

    /**
     * Switches to the tab at position.
     *
     * @param asTap true: as if the tab was tapped (the OnTabClickListener is asked first and may
     *              keep the current tab); false: switch without telling the listener
     */
    public void selectTab(int position, boolean asTap) {
        if (position < 0 || position >= tabViews.size()) {
            return;
        }
        View tab = tabViews.get(position);
        if (asTap && onTabClickListener != null) {
            if (position == currentPosition) {
                onTabClickListener.onTabReSelectEvent(tab, position);
                return;
            }
            if (onTabClickListener.onTabSelectEvent(tab, position)) {
                return;
            }
        }
        show(position);
    }

    /** Index of the tab shown, -1 before build(). */
    public int getCurrentPosition() {
        return currentPosition;
    }

    private void show(int position) {
        if (position == currentPosition) {
            return;
        }
        if (fragmentManager != null && position < fragmentList.size()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment fragment = fragmentList.get(i);
                String tag = TAG_PREFIX + i;
                // A fragment restored from an earlier instance of the activity gives way to the
                // one this bar was given.
                Fragment old = fragmentManager.findFragmentByTag(tag);
                if (old != null && old != fragment) {
                    transaction.remove(old);
                }
                boolean added = fragment.isAdded() || addedFragments.contains(fragment);
                if (i == position) {
                    if (added) {
                        transaction.show(fragment);
                    } else {
                        transaction.add(CONTENT_ID, fragment, tag);
                        addedFragments.add(fragment);
                    }
                } else if (added) {
                    transaction.hide(fragment);
                }
            }
            transaction.commitAllowingStateLoss();
        }
        currentPosition = position;
        for (int i = 0; i < tabViews.size(); i++) {
            boolean selected = i == position;
            View tab = tabViews.get(i);
            tab.setSelected(selected);
            ImageView icon = (ImageView) tab.findViewWithTag("icon");
            int[] icons = selected ? selectIconItems : normalIconItems;
            if (i < icons.length) {
                icon.setImageResource(icons[i]);
            }
            ((TextView) tab.findViewWithTag("title")).setTextColor(selected ? selectTextColor : normalTextColor);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
