/*
 * First step of the listing flow. The user picks an area and street from a two-level picker and
 * types a community name, and the place found for that text is marked on a map. Submit sends area,
 * street, code, the picker text, the community text and the marker's coordinates. Address options
 * arrive from AddressPresenter through setAddressData, which builds the picker. Each picker choice
 * or community edit runs a one-result POI search in the stored city, and onPoiSearched moves the
 * camera and replaces the marker.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bigkoo.pickerview.OptionsPickerView;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.AddressBean;
import com.example.zhang.zukelianmeng.Bean.ReleaseListGsonBean;
import com.example.zhang.zukelianmeng.Interface.AddressConteract;
import com.example.zhang.zukelianmeng.Interface.ReleaseContract;
import com.example.zhang.zukelianmeng.Presenter.AddressPresenter;
import com.example.zhang.zukelianmeng.Presenter.ReleasePresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;

import java.util.ArrayList;
import java.util.List;

public class ReleaseOneActivity extends Base_Activity implements View.OnClickListener, PoiSearch.OnPoiSearchListener, TextWatcher, ReleaseContract.View, AddressConteract.View {
    private Button button;
    private MapView mapView;
    /**
     * At most one marker exists at a time. onClick reads its position, and null means no place has
     * been found yet.
     */
    private Marker marker;
    private TextView tvAddress;
    private EditText editNum;
    private ReleasePresenter releasePresenter;
    private View view;
    private OptionsPickerView pvOptions;
    private AddressPresenter addressPresenter;


    private double longitude;
    private double latitude;
    /**
     * Set only in the picker callback, so it stays null until a street is chosen.
     */
    private String code;
    /**
     * area and street start empty, so a submit before any picker choice sends empty strings, not
     * null.
     */
    private String area = "";
    private String street = "";
    private AMap map;
    private String city;

    @Override
    public int setview() {
        return R.layout.release_one_activity;
    }


    @Override
    public void init() {
        tvTitle.setText("发布房源(第1/8步)");
        button = findViewById(R.id.Btn_releaseOne);
        mapView = findViewById(R.id.Map_releaseOne);
        // The MapView gets lifecycle calls forwarded: onCreate here with the saved state, and
        // onResume, onPause, onDestroy and onSaveInstanceState below.
        mapView.onCreate(savedInstanceState);
        tvAddress = findViewById(R.id.Edit_address_releaseOne);
        editNum = findViewById(R.id.Edit_num_releaseOne);
        view = findViewById(R.id.View_releaseOne);
    }


    @Override
    public void setbase() {
        setPresenter();
        final Base_Activity activity=this;
        // Both grant and denial call map(), so the map is set up either way, while the rationale
        // callback only shows a toast. The custom rationale dialog asks again without a listener
        // of its own.
        Permissions4M.get(activity).requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION).requestCodes(1).requestListener(new ListenerWrapper.PermissionRequestListener() {
            @Override
            public void permissionGranted(int requestCode) {
                ToastUtils.toastShow(activity,"地理位置权限授权成功",Toast.LENGTH_LONG);
                map();
            }

            @Override
            public void permissionDenied(int requestCode) {
                ToastUtils.toastShow(activity,"地理位置权限授权失败",Toast.LENGTH_LONG);
                map();
            }

            @Override
            public void permissionRationale(int requestCode) {
                ToastUtils.toastShow(activity,"请打开地理位置权限",Toast.LENGTH_LONG);
            }
        }).requestCustomRationaleListener(requestCode -> new AlertDialog.Builder(activity).setMessage("SD卡申请：\n我们需要您开启地理位置权限").setPositiveButton("确定", (dialog, which) -> Permissions4M.get(activity).requestOnRationale().requestCodes(1).requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION).request()).show()).request();
        // The city defaults to "青岛市" when none is stored. The same city feeds the address picker
        // and limits every POI search in cityMap.
        city = SharedPrefsUtil.getValue(context, "City", "青岛市");
        // The options arrive in setAddressData. Until then pvOptions is null, and a tap on the
        // address shows the wait toast.
        addressPresenter.addressData(city);
    }

    /**
     * Called only from the permission listener. It fills map, which onPoiSearched later uses to
     * move the camera and add markers.
     */
    public void map() {
        map = mapView.getMap();
        /***自定义定位蓝点**/
        //初始化定位蓝点样式类
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //设置连续定位模式下的定位间隔，单位为毫秒。
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(1);
        myLocationStyle.showMyLocation(true);
        map.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置定位蓝点的Style
        map.setMyLocationStyle(myLocationStyle);
        // Zoom 15 is the same level used when centering on a search result.
        CameraUpdate update = CameraUpdateFactory
                .zoomTo(15);
        map.moveCamera(update);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    @Override
    public void onClickListener() {
        button.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        editNum.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Btn_releaseOne:
                String address = tvAddress.getText().toString();
                String num = editNum.getText().toString();
                // With no marker, longitude and latitude are 0.0.
                longitude = latitude = 0;
                if (marker != null) {
                    LatLng markerpoi = marker.getPosition();
                    longitude = markerpoi.longitude;
                    latitude = markerpoi.latitude;
                }
                // The address sent is the picker text alone. The community text goes separately as
                // num, and the order here is longitude before latitude.
                releasePresenter.releaseOne(area, street,code, address, num, longitude, latitude);
                break;

            case R.id.Edit_address_releaseOne:
                if (pvOptions != null) {
                    pvOptions.show();
                } else {
                    ToastUtils.toastShow(context, "数据获取中,请稍后", Toast.LENGTH_SHORT);
                }
                break;
        }

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // The old marker is removed first. The page size of 1 means a single marker is kept, and
        // marker always refers to the last one added. A failed search (code other than 1000)
        // finds no place.
        ArrayList<PoiItem> pois = i == 1000 ? poiResult.getPois() : new ArrayList<>();
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        for (int j = 0; j < pois.size(); j++) {
            LatLonPoint latLonPoint = pois.get(j).getLatLonPoint();
            double latitude = latLonPoint.getLatitude();
            double longitude = latLonPoint.getLongitude();
            // LatLng takes latitude first, the reverse of the longitude-first order passed to
            // releaseOne.
            LatLng poi = new LatLng(latitude, longitude);
            /**
             * 用于定位中心点的Maker
             */
            CameraUpdate update = CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(poi, 15F, 0, 360));
            map.moveCamera(update);
            marker = map.addMarker(new MarkerOptions().position(poi));
        }


    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit of the community field starts a new search for the area and street followed
        // by the community.
        cityMap(tvAddress.getText().toString() + s.toString());
    }


    @Override
    public void setAgencyFeeList(List<ReleaseListGsonBean.DataBean> agencyFeeComposition) {

    }

    @Override
    public void setPresenter() {
        releasePresenter = new ReleasePresenter(this, context);
        // Unlike the other steps in this flow, this one resets the new presenter before any
        // submit, because the flow starts here.
        releasePresenter.reset();
        addressPresenter = new AddressPresenter(this);
    }

    @Override
    public void setAddressData(final List<AddressBean> options1Items, final List<List<AddressBean>> options2Items) {
        // Flattens the beans to names. cityname holds the first level, and streets holds one name
        // list per first-level entry in the same order, as setPicker needs.
        List<String> cityname = new ArrayList<>();
        for (int i = 0; i < options1Items.size(); i++) {
            cityname.add(options1Items.get(i).getCity());
        }
        List<List<String>> streets = new ArrayList<>();
        for (int i = 0; i < options2Items.size(); i++) {
            List<AddressBean> streetbean = options2Items.get(i);
            List<String> streetlist = new ArrayList<>();
            for (int j = 0; j < streetbean.size(); j++) {
                streetlist.add(streetbean.get(j).getCity());

            }
            streets.add(streetlist);

        }

        pvOptions = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = options1Items.get(options1).getCity();
            area = tx;
            AddressBean address = options2Items.get(options1).get(options2);
            street = address.getCity();
            code=address.getCode();
            tvAddress.setText(tx + street);
            cityMap(tx + street);
        }).build();
        // With no first-level entries there is no picker, so a tap shows the loading toast.
        if (options1Items.size() != 0) {
            pvOptions.setPicker(cityname, streets);
        } else {
            pvOptions = null;
        }


    }

    @Override
    public void setMag(String msg) {
        ToastUtils.toastShow(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void setSubmit() {
        startActivity(new Intent(this, ReleaseTwoActivity.class));
    }

    public void cityMap(String address) {
        /**
         * 维度和经度获取
         */
        PoiSearch.Query query = new PoiSearch.Query(address, "", city);
        // One result per search. The listener is this activity, so each answer lands in
        // onPoiSearched and replaces the marker from the last one.
        query.setPageSize(1);
        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean getStatusBar() {
        return true;
    }

    @Override
    public boolean getStatusBarLightMode() {
        return true;
    }

    @Override
    public Base_Activity getactiviy() {
        return this;
    }
}
