/*
 * Shows the details of one WarnListBean.Record in a centered, full-width dialog and lets the user
 * either close it or pass the tap on to a caller-supplied click listener. The constructor sets the
 * layout and fills every text view from the record at once, so the values shown are fixed at
 * construction. Window sizing happens later in onCreate, which casts the constructor's context to
 * Activity to read the display width.
 */
package com.taldedor.company.nofire.dialogPopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.resultbean.WarnListBean;
import com.taldedor.company.nofire.utils.StringUtils;

/**
 * 处理警情弹窗
 */
public class HandleWarnDialog extends Dialog {

    private Context context;
    private TextView tvOderNumber;
    private TextView tvDeviceNumber;
    private TextView tvProjectName;
    private TextView tvAddress;
    private TextView tvWarnType;
    private TextView tvTime;
    private TextView tvContacts;
    private TextView tvPhone;
    Button btnHandle;
    private ImageView imageClose;
    private WarnListBean.Record record;
    private View.OnClickListener onClickListener;

    public HandleWarnDialog(Context context, WarnListBean.Record record, View.OnClickListener onClickListener) {
        super(context);
        this.context = context;
        this.record = record;
        this.onClickListener = onClickListener;
        setContentView(R.layout.dialog_handle_warn);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.color.transparent);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = display.getWidth();
        window.setAttributes(lp);
    }

    private void initView() {
        imageClose = this.findViewById(R.id.image_close);
        tvOderNumber = this.findViewById(R.id.tv_order_number);
        tvDeviceNumber = this.findViewById(R.id.tv_device_number);
        tvProjectName = this.findViewById(R.id.tv_project_name);
        tvAddress = this.findViewById(R.id.tv_address);
        tvWarnType = this.findViewById(R.id.tv_warn_type);
        tvTime = this.findViewById(R.id.tv_time);
        tvContacts = this.findViewById(R.id.tv_contacts);
        tvPhone = this.findViewById(R.id.tv_phone);
        btnHandle = this.findViewById(R.id.btn_handle);
        // The order number is the title ID with its first three characters cut off, so a title ID
        // of ABC123 shows 123; an empty or null title leaves it as the empty string.
        String orderId = "";
        if (!TextUtils.isEmpty(record.getTitleID()))
            orderId = record.getTitleID().substring(3);
        // Prefixing "" turns the getter result into text, so a null value shows as the word null
        // rather than being passed to setText as null.
        tvOderNumber.setText("" + orderId);
        tvDeviceNumber.setText("" + record.getDeviceNum());
        tvProjectName.setText("" + record.getProjectName());
        // Marks the view selected, which a TextView with marquee ellipsizing needs before it
        // scrolls a long project name.
        tvProjectName.setSelected(true);
        tvAddress.setText(record.getAddress());
        // The alarm value is appended in full-width brackets only when present; a record value of
        // 85 gives the description followed by （报警值：85）.
        if (!TextUtils.isEmpty(record.getRecordValue())) {
            tvWarnType.setText(record.getWarninsRepresent() + "（报警值：" + record.getRecordValue() + "）");
        } else {
            tvWarnType.setText(record.getWarninsRepresent());
        }
        // createTime is concatenated with "" first, so StringUtils.dateFormat always receives a
        // String whatever type the getter returns.
        tvTime.setText(StringUtils.dateFormat(record.getCreateTime() + ""));
        tvContacts.setText("" + record.getContactName());
        tvPhone.setText(record.getContactPhone());

        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, receiving the handle button as its view, and
                // the dialog is dismissed afterwards.
                onClickListener.onClick(v);
                dismiss();
            }
        });
    }
}
