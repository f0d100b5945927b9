/*
 * Hosts four tabs in a bottom navigation bar and tells the tab fragments to refresh through
 * EventBus string events. Selecting any of the first three tabs posts a refresh string for that
 * tab. The activity also listens for a "second" event and switches to the project tab when it
 * arrives. It registers with EventBus in initData and unregisters in onDestroy, starts an APK
 * update check at launch, and exits only after two back presses within two seconds.
 */
package com.taldedor.company.nofire.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.taldedor.company.nofire.ApkUpdateHelper.ApkUpdateHelper;
import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity;
import com.taldedor.company.nofire.fragment.HomeFragment;
import com.taldedor.company.nofire.fragment.MineFragment;
import com.taldedor.company.nofire.fragment.ProjectFragment;
import com.taldedor.company.nofire.fragment.WarnFragment;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    private MainActivity activity;
    @BindView(R.id.easy_bars)
    EasyNavigationBar easyNavigationBar;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;
    /**
     * Titles, normal icons, selected icons and fragmentList are matched by index, so each tab
     * needs an entry at the same position in all four.
     */
    private String tabStrs[] = {"首页", "项目", "报警", "我的"};
    private int[] iconNormal = {
            R.mipmap.icon_tab_home,
            R.mipmap.icon_tab_project,
            R.mipmap.icon_tab_warn,
            R.mipmap.icon_tab_mine
    };
    private int[] iconSelect = {
            R.mipmap.icon_tab_home_select,
            R.mipmap.icon_tab_project_select,
            R.mipmap.icon_tab_warn_select,
            R.mipmap.icon_tab_mine_select
    };
    private List<Fragment> fragmentList = new ArrayList<>();
    private EasyNavigationBar.OnTabClickListener onTabClickListener = new EasyNavigationBar.OnTabClickListener() {

        @Override
        public boolean onTabSelectEvent(View view, int position) {
            // Positions follow the order in which initView adds the fragments; the fourth tab
            // posts nothing.
            switch (position) {
                case 0:
                    EventBus.getDefault().post("refreshHome");
                    break;
                case 1:
                    EventBus.getDefault().post("refreshProject");
                    break;
                case 2:
                    EventBus.getDefault().post("refreshWarnFrag");
                    break;
                case 3:
                    break;
            }
            return false;
        }

        @Override
        public boolean onTabReSelectEvent(View view, int position) {
            return false;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = MainActivity.this;
        fragmentList.add(new HomeFragment());
        fragmentList.add(new ProjectFragment());
        fragmentList.add(new WarnFragment());
        fragmentList.add(new MineFragment());
        easyNavigationBar.titleItems(tabStrs) // tab文字集合
                .fragmentList(fragmentList) // fragment集合
                .fragmentManager(getSupportFragmentManager())
                .selectIconItems(iconSelect) // 选中的图标集合
                .normalIconItems(iconNormal) // 未选中的图标集合
                .setOnTabClickListener(onTabClickListener)
                .canScroll(false)
                .mode(0)
                .selectTextColor(Color.parseColor("#00C1D4"))
                .normalTextColor(Color.parseColor("#898989"))
                .build();//构建
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        new ApkUpdateHelper().updataAPk(activity,"");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectSecond(String event) {
        // Every String posted on the default bus reaches this method, including the refresh events
        // this activity posts itself; only "second" is acted on.
        if (event.equals("second")) {
            easyNavigationBar.selectTab(1, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initData so the bus keeps no reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断是否是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 两次返回健退出app
     */
    private void exit() {
        // Example: with mExitTime at 9000 ms, a press at 10000 ms gives 1000, which is not over
        // 2000, so the activity finishes; a press 2500 ms after the toast shows the toast again
        // and resets the timer.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
