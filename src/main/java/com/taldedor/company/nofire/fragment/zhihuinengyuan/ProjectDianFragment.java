/*
 * Shows a project's electricity use: a ring and text summary of this month's share of the year and
 * the change from last month, plus a per-device list for a chosen year-month. initViews sets the
 * date label, attaches the adapter and starts both network requests. The device request reads its
 * date from tvDate, so the label must hold a value before that request runs. A collapsible panel
 * (viewTransparent) opens and closes when rlTouch is tapped or swiped vertically, using a full
 * height recorded shortly after start-up. Picking a new month reloads only the device list, not
 * the monthly totals.
 */
package com.taldedor.company.nofire.fragment.zhihuinengyuan;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.activity.zhihuinengyuan.DianLiangActivity;
import com.taldedor.company.nofire.adapter.DeviceDianListAdapter;
import com.taldedor.company.nofire.base.BaseFragment;
import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.resultbean.DeviceDianListBean;
import com.taldedor.company.nofire.resultbean.MonthYearDianBean;
import com.taldedor.company.nofire.utils.DateUtils;
import com.taldedor.company.nofire.utils.LogUtils;
import com.taldedor.company.nofire.utils.ToastUtils;
import com.taldedor.company.nofire.view.EasyRingView;
import com.taldedor.company.nofire.view.timeselector.TimeSelector;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProjectDianFragment extends BaseFragment {

    @BindView(R.id.rl_touch)
    RelativeLayout rlTouch;
    @BindView(R.id.view_transparent)
    View viewTransparent;
    @BindView(R.id.view_shadow)
    View viewShadow;
    @BindView(R.id.image_down)
    ImageView imageDown;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.lv_device_dian)
    ListView lvDeviceDian;


    @BindView(R.id.easy_navigation)
    EasyRingView easyRingView;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_this_month)
    TextView tvThisMonth;
    @BindView(R.id.tv_last_month)
    TextView tvLastMonth;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;

    /**
     * Used as the context for the adapter, the toasts and the time selector.
     */
    private Activity activity;
    private DeviceDianListAdapter adapter;
    /**
     * Full panel height applied when opening. It stays 0 until the thread in getHeight records it,
     * so opening the panel before then gives it zero height.
     */
    private int viewHeight = 0;
    /**
     * Backing list handed to the adapter; getDeviceDian clears and refills it in place and then
     * notifies the adapter.
     */
    private List<DeviceDianListBean.Result> data = new ArrayList<>();

    @Override
    public int loadWindowLayout() {
        return R.layout.fragment_project_dian;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        activity = getActivity();
        // Started before the layout settles; the actual height is read 300 ms later on another
        // thread.
        getHeight();
        handleSlide();
        String time = DateUtils.getCurrentYM();
        // Must come before getDeviceDian, which sends this label's text as the query month.
        tvDate.setText(time);
        adapter = new DeviceDianListAdapter(activity, data);
        lvDeviceDian.setAdapter(adapter);
        // The two requests are independent, and their replies may arrive in either order.
        getMonthDian();
        getDeviceDian();
    }

    /**
     * Sleeps 300 ms on a new thread, then reads viewTransparent's laid-out height into viewHeight.
     * An interrupt skips the read, leaving viewHeight at its previous value.
     */
    private void getHeight() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                    viewHeight = viewTransparent.getHeight();
                    LogUtils.e("view本来高度", viewHeight + "--");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Shared between ACTION_DOWN and ACTION_UP in handleSlide so the gesture's total displacement
     * can be measured.
     */
    int xStart = 0;//开始触摸的x
    int yStart = 0;//开始触摸的y
    int xEnd = 0;//触摸结束时的x
    int yEnd = 0;//触摸结束时的y

    /**
     * 处理抽屉滑动
     */
    private void handleSlide() {
        // Only the down and up positions are used; move events are ignored.
        rlTouch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    xStart = (int) motionEvent.getRawX();
                    yStart = (int) motionEvent.getRawY();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    xEnd = (int) motionEvent.getRawX();
                    yEnd = (int) motionEvent.getRawY();
                    // A swipe counts only if horizontal drift stays within ±100 px and vertical
                    // travel exceeds 50 px. Example: down at (200,300), up at (250,380) gives
                    // dx=50 and dy=80, so the panel opens. dy=-80 closes it, and dy=30 does
                    // nothing.
                    if ((xEnd - xStart < 100) && (xEnd - xStart > -100)) {
                        if ((yEnd - yStart) > 50) {
                            LogUtils.e("下滑", "下滑");
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    viewHeight);
                            viewTransparent.setLayoutParams(layoutParams);
                            imageDown.setBackgroundResource(R.mipmap.bg_dian_up);
                            viewShadow.setVisibility(View.VISIBLE);
                        } else if ((yEnd - yStart) < -50) {
                            LogUtils.e("上滑", "上滑");
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    0);
                            viewTransparent.setLayoutParams(layoutParams);
                            imageDown.setBackgroundResource(R.mipmap.bg_dian_down);
                            viewShadow.setVisibility(View.GONE);
                        }
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

                }
                // Returning false leaves the event to rlTouch's own handling, so its click
                // listener can still fire.
                return false;
            }
        });
    }


    @OnClick({R.id.rl_touch, R.id.tv_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_touch:
                // A height under 10 px is treated as closed, so a panel that is only a few pixels
                // tall still opens on a tap.
                if (viewTransparent.getHeight() < 10) {//关闭——》打开状态
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            viewHeight);
                    viewTransparent.setLayoutParams(layoutParams);
                    imageDown.setBackgroundResource(R.mipmap.bg_dian_up);
                    viewShadow.setVisibility(View.VISIBLE);
                } else {//打开——》关闭
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            0);
                    viewTransparent.setLayoutParams(layoutParams);
                    imageDown.setBackgroundResource(R.mipmap.bg_dian_down);
                    viewShadow.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_date:
                // Limits selection to 2000-01 through 2100-12 in year-month mode, starting from
                // the month currently shown in tvDate.
                TimeSelector timeSelector = new TimeSelector(activity, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvDate.setText(time);
                        // Reloads the device list for the new month; the month and year totals
                        // from getMonthDian are not refetched.
                        getDeviceDian();
                    }
                }, "2000-01-01 00:00:00", "2100-12-31 23:59:59");
                timeSelector.setMode(TimeSelector.MODE.YM);
                timeSelector.setShowDate(tvDate.getText().toString());
                timeSelector.setIsLoop(false);
                timeSelector.show();

                break;
        }
    }

    /**
     * 获取月、年电消耗
     */
    private void getMonthDian() {
        // An error shows a toast. A reply counts only when isSuccess() is true and the code is
        // 200; otherwise the server message is toasted.
        Http.getHttpService().getMonthAndYearDian(DianLiangActivity.projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MonthYearDianBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "获取失败");
                    }

                    @Override
                    public void onNext(MonthYearDianBean bean) {
                        if (bean.isSuccess() && bean.getCode() == Constant.SUCCESSCODE) {
                            setView(bean);

                        } else {
                            ToastUtils.showToast(activity, bean.getMessage() + "");
                        }
                    }
                });
    }

    /**
     * 处理显示的数据
     *
     * @param bean
     */
    private void setView(MonthYearDianBean bean) {
        // Example: this month 30, last month 40, year 120 gives ratio 0.25, a ring value "0.25",
        // "25.00%", and a saving of (40-30)/40*100 = "25.00%".
        float thisMonthKwh = bean.getResult().getThisMonthKwh();
        float lastMonthKwh = bean.getResult().getLastMonthKwh();
        float thisYearKwh = bean.getResult().getThisYearKwh();
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        // A zero yearly total skips the division and leaves the ring unchanged, showing "0.00%".
        if (thisYearKwh != 0) {
            //计算百分比
            float ratio = thisMonthKwh / thisYearKwh;
            List<String[]> arraylist = new ArrayList<>();
            arraylist.add(new String[]{ratio + "", "#80C269"});
            easyRingView.setAngleAndColorList(true, arraylist);
            // The "#.00" pattern drops a zero integer part, so a ratio of 0.005 prints as ".50%".
            String percent = decimalFormat.format(ratio * 100);
            tvNumber.setText(percent + "%");
        } else {
            tvNumber.setText("0.00%");
        }
        tvThisMonth.setText(thisMonthKwh + "");
        tvLastMonth.setText(lastMonthKwh + "");
        // Equal months fall into the saving branch and show 0.00%. A zero last month skips the
        // division entirely.
        if (lastMonthKwh != 0) {
            if (thisMonthKwh > lastMonthKwh) {
                String percent = decimalFormat.format((thisMonthKwh - lastMonthKwh) / lastMonthKwh * 100);
                tvDescribe.setText("本月对比上月多用" + percent + "%");
            } else {
                String percent = decimalFormat.format((lastMonthKwh - thisMonthKwh) / lastMonthKwh * 100);
                tvDescribe.setText("本月对比上月节约" + percent + "%");

            }
        } else {
            tvDescribe.setText("本月对比上月节约0.00%");
        }
    }

    /**
     * 获取设备用电列表
     */
    private void getDeviceDian() {
        // Uses the static project id from DianLiangActivity and the year-month text currently
        // shown in tvDate.
        Http.getHttpService().getDeviceDian(DianLiangActivity.projectId, tvDate.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceDianListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(activity, "获取失败");
                    }

                    @Override
                    public void onNext(DeviceDianListBean bean) {
                        if (bean.isSuccess() && bean.code == Constant.SUCCESSCODE) {
                            // A successful reply replaces the whole list rather than appending, so
                            // repeated month changes do not stack results.
                            data.clear();
                            data.addAll(bean.getResult());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(activity, bean.getMessage() + "");
                        }
                    }
                });
    }


}
