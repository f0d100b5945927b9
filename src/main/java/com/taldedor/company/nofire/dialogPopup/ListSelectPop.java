/*
 * Wraps a ListView of KeyValueModle items in a PopupWindow: the constructor inflates the layout
 * and binds a ListSelectAdapter to the given list, and tapping a row hands that row's item to the
 * XselectListener and dismisses the popup. The listener is set separately through
 * setXselectListener, which has to happen before the first row tap, since the click handler calls
 * it directly.
 */
package com.taldedor.company.nofire.dialogPopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.adapter.ListSelectAdapter;
import com.taldedor.company.nofire.listener.XselectListener;
import com.taldedor.company.nofire.resultbean.KeyValueModle;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的列表选择框
 */
public class ListSelectPop extends PopupWindow {

    private Context context;
    public View view = null;
    /**
     * The empty list is replaced by the constructor argument, and the adapter and the click
     * handler use that same list, so a row position is read with data.get(position).
     */
    private List<KeyValueModle> data = new ArrayList<>();
    private ListView listView;
    private ListSelectAdapter adapter;
    private XselectListener xselectListener;

    public ListSelectPop(Context context, List<KeyValueModle> data) {
        this.context = context;
        this.data = data;
        view = LayoutInflater.from(context).inflate(R.layout.pop_list_select,null);
        this.setContentView(view);

        initView();
    }

    private void initView() {
        listView = view.findViewById(R.id.lv_select);
        adapter = new ListSelectAdapter(context,data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                xselectListener.onSelect(data.get(position));
                dismiss();
            }
        });
    }

    public void setXselectListener(XselectListener xselectListener) {
        this.xselectListener = xselectListener;
    }
}
