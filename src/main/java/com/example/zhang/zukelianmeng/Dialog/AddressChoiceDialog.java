/*
 * onCreate fills the grid from AddressChoiceGvAdapter and keeps that adapter's city list in
 * cities. Typing in the search box filters the same list into AddressSearchAdapter and swaps which
 * of the two views is visible. A tap on a grid cell or a search row ends in choose, which branches
 * on type, calls the matching listener and dismisses. setType and the listener for that type must
 * be set before a city is picked.
 */
package com.example.zhang.zukelianmeng.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Adapter.AddressChoiceGvAdapter;
import com.example.zhang.zukelianmeng.Adapter.AddressSearchAdapter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker: a grid of the cities and a search box whose matches are listed in place of the
 * grid. Type 0 saves the chosen city as pref "City" and calls OnClickListener; type 1 only reports
 * province and city through OnAddress.
 */
public class AddressChoiceDialog extends Dialog {
    /**
     * Provinces of AddressChoiceGvAdapter's cities, in the same order.
     */
    private static final String[] PROVINCES = {"北京市", "上海市", "广东省", "广东省", "天津市", "浙江省", "湖北省", "江苏省", "山东省"};
    private Context context;
    /**
     * Defaults to 0, so without setType the dialog takes the save-and-notify path in choose, and
     * clickListener must be set.
     */
    private int type = 0;
    private OnClickListener clickListener;
    private OnAddress onAddress;
    /**
     * Both the search filter and choose's province lookup read this list, so its order must match
     * PROVINCES index for index.
     */
    private List<String> cities;

    public AddressChoiceDialog(@NonNull Context context) {
        super(context, R.style.My_dialog);
        this.context = context;
    }

    /*
     *   0：选择应用的城市 1：只返回省和市
     * */
    public void setType(int type) {
        this.type = type;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnAddress(OnAddress onAddress) {
        this.onAddress = onAddress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address_choice);
        TextView tvDef = (TextView) findViewById(R.id.Tv_def_addressChoice);
        final EditText editSearch = (EditText) findViewById(R.id.Edit_search_addressChoice);
        final GridView gridView = (GridView) findViewById(R.id.Gv_addressChoice);
        final RecyclerView rvSearch = (RecyclerView) findViewById(R.id.Rv_search_addressChoice);

        final AddressChoiceGvAdapter gvAdapter = new AddressChoiceGvAdapter(context);
        // Index i of this list must be the city whose province is PROVINCES[i]. For example, the
        // fourth city maps to PROVINCES[3], 广东省.
        cities = gvAdapter.getdatalist();
        gridView.setAdapter(gvAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions map straight to the grid adapter's items, unlike search rows.
                choose(gvAdapter.getitem(position));
            }
        });

        final AddressSearchAdapter searchAdapter = new AddressSearchAdapter();
        // Set before any row is bound, since the adapter attaches it while binding.
        searchAdapter.setOnClickListener(new AddressSearchAdapter.OnClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                // The position indexes the current match list, not cities, so the name is read
                // from the search adapter before choose.
                choose(searchAdapter.getStrings().get(position));
            }
        });
        rvSearch.setLayoutManager(new LinearLayoutManager(context));
        rvSearch.setAdapter(searchAdapter);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The key is trimmed, so a box holding only spaces counts as empty and brings the
                // grid back.
                String key = s.toString().trim();
                List<String> matches = new ArrayList<>();
                for (String city : cities) {
                    // Plain substring match that keeps grid order. An empty key would match every
                    // city, but in that case the match list is hidden anyway.
                    if (city.contains(key)) {
                        matches.add(city);
                    }
                }
                searchAdapter.setStrings(matches);
                // Any non-empty key shows the match list, even when it has no rows, and hides the
                // grid. Clearing the box reverses this.
                rvSearch.setVisibility(key.isEmpty() ? View.GONE : View.VISIBLE);
                gridView.setVisibility(key.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        tvDef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only closes the dialog. Nothing is saved and no listener is called.
                dismiss();
            }
        });

        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // 90% of the screen width, truncated by the int cast. For example, a 1080 px wide screen
        // gives 972 px.
        p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
        getWindow().setAttributes(p);
    }

    /**
     * Type 1 finds the province by the city's index in cities and reports both values through
     * onAddress. Any other type stores the city under the "City" preference, then calls
     * clickListener. Only the listener for the taken path is used, so the other may stay null. The
     * dialog closes after either path.
     */
    private void choose(String city) {
        if (type == 1) {
            onAddress.onAddress(PROVINCES[cities.indexOf(city)], city);
        } else {
            SharedPrefsUtil.putValue(context, "City", city);
            clickListener.onClickListener();
        }
        dismiss();
    }

    /**
     * Carries no value. The chosen city is passed on only through the "City" preference.
     */
    public interface OnClickListener {
        void onClickListener();
    }

    /**
     * Called only when type is 1.
     */
    public interface OnAddress {
        void onAddress(String province, String city);
    }
}
