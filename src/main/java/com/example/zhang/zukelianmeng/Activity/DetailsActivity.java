/*
 * Shows one rental listing and the actions a user can take on it. On setup it loads the listing
 * for the intent's "id" extra and the recommendation list. setData then fills the text fields,
 * image banner, map marker and amenity grid, and stores the id, phone number and favourite state
 * that later clicks rely on. The contact and favourite buttons first record which of them was
 * tapped in type, then ask the login presenter to check login; loginBuff or loginMag continues
 * from there. Owners get delete and take-down or relist buttons instead of the contact bar, and
 * each of those actions goes through a confirm dialog.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.example.zhang.zukelianmeng.Adapter.HomeAdapter;
import com.example.zhang.zukelianmeng.Adapter.PartsRvAdapter;
import com.example.zhang.zukelianmeng.Adapter.VpNetworkAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.DetailsGsonBean;
import com.example.zhang.zukelianmeng.Bean.DetailsPartsBean;
import com.example.zhang.zukelianmeng.Bean.HomeGsonBean;
import com.example.zhang.zukelianmeng.Bean.LoginBuffBean;
import com.example.zhang.zukelianmeng.Dialog.AboutDiaLog;
import com.example.zhang.zukelianmeng.Dialog.AboutInformationDialog;
import com.example.zhang.zukelianmeng.Dialog.CurrencyDialog;
import com.example.zhang.zukelianmeng.Dialog.LargeImgDialog;
import com.example.zhang.zukelianmeng.Interface.DetailsContract;
import com.example.zhang.zukelianmeng.Interface.HomeContract;
import com.example.zhang.zukelianmeng.Interface.LoginBuffConteact;
import com.example.zhang.zukelianmeng.Presenter.DetailsPresenter;
import com.example.zhang.zukelianmeng.Presenter.HomePresenter;
import com.example.zhang.zukelianmeng.Presenter.LoginBuffPresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.GritItemDecoration;
import com.example.zhang.zukelianmeng.Util.ListUtil;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.example.zhang.zukelianmeng.Util.ViewUtil;
import com.example.zhang.zukelianmeng.View.ScrollChangeScrollView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Serves as the view for three presenters and as its own click listener, as the Runnable that
 * measures the description's lines, as the contact dialog's listener and as the geocode listener.
 */
public class DetailsActivity extends Base_Activity implements DetailsContract.View, View.OnClickListener, Runnable, HomeContract.View, AboutInformationDialog.OnAboutListener, LoginBuffConteact.View,GeocodeSearch.OnGeocodeSearchListener {

    private ScrollChangeScrollView scrollChangeScrollView;
    private ConvenientBanner convenientBanner;
    private RelativeLayout rlTitle;
    private RecyclerView rvParts;
    private RecyclerView rvRecommend;
    private TextView tvDetails;
    private TextView tvMore;
    private Button button;
    private VpNetworkAdapter vpAdapter;
    private PartsRvAdapter partsRvAdapter;
    private DetailsPresenter detailsPresenter;
    private TextView tvTitle;
    private TextView tvMoney;
    private TextView tvAddress;
    private TextView tvAgencyFee;
    private TextView tvNum;
    private TextView tvYouhui;
    private TextView tvOrientation;
    private TextView tvRoom;
    private TextView tvSize;
    private TextView tvFloor;
    private TextView tvLocationAddress;
    private TextureMapView textureMapView;
    private ImageView ivCollection;
    private AMap map;
    private LinearLayout llDh;
    /**
     * Phone number from the last setData, put into the dial intent.
     */
    private String tel;
    /**
     * "0" means the contact button started the login check and "1" means the favourite icon did;
     * loginBuff reads it.
     */
    private String type = "0";
    private ImageView ivShare;
    private AboutInformationDialog aboutInformationDialog;
    /**
     * "0" means the listing is not a favourite and any other value means it is; set in setData.
     */
    private String is_collection;
    private HomePresenter homePresenter;
    private HomeAdapter homeAdapter;
    /**
     * Number of description lines shown while collapsed.
     */
    private int moreMax = 4;
    /**
     * False while the description is collapsed and true while it is expanded; more() flips it.
     */
    private boolean moreBoolean = false;
    private LoginBuffPresenter loginBuffPresenter;
    private LinearLayout llMyBottom;
    private Button btnDef;
    private Button btnBuff;
    private LinearLayout llBottom;
    /**
     * Listing id taken from the loaded data. It is null until setData runs, and the share and
     * login handlers check it to tell whether data has loaded.
     */
    private String id;
    /**
     * Id passed in by the intent; used for the first load and for the share link.
     */
    private String intentId;
    private String title;
    private GeocodeSearch geocodeSearch;

    @Override
    public int setview() {
        return R.layout.details_activity;
    }

    @Override
    public void init() {
        ImageView imageView = (ImageView) findViewById(R.id.Iv_def_details);
        ViewUtil.addDefaultScreenArea(imageView, 50, 50, 50, 50);
        // The back icon just closes the screen.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        scrollChangeScrollView = (ScrollChangeScrollView) findViewById(R.id.Sc_details);
        convenientBanner = (ConvenientBanner) findViewById(R.id.Vp_details);
        rlTitle = (RelativeLayout) findViewById(R.id.Rl_title_details);
        rvParts = (RecyclerView) findViewById(R.id.Rv_parts_details);
        // Amenities are laid out three per row.
        rvParts.setLayoutManager(new GridLayoutManager(this, 3));
        rvRecommend = (RecyclerView) findViewById(R.id.Rv_recommend_details);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvRecommend.setLayoutManager(linearLayoutManager);
        // The recommend list sits inside the scroll view: auto-measure lets it take its full
        // height, and nested scrolling is turned off so the outer view does all the scrolling.
        rvRecommend.setHasFixedSize(true);
        rvRecommend.setNestedScrollingEnabled(false);

        rvRecommend.addItemDecoration(new GritItemDecoration(50));

        tvDetails = (TextView) findViewById(R.id.Tv_details);
        tvMore = (TextView) findViewById(R.id.Tv_more_details);
        button = (Button) findViewById(R.id.Btn_details);
        tvTitle = (TextView) findViewById(R.id.Tv_title_details);
        tvMoney = (TextView) findViewById(R.id.Tv_money_details);
        tvAddress = (TextView) findViewById(R.id.Tv_address_details);
        tvAgencyFee = (TextView) findViewById(R.id.Tv_agencyFee_details);
        tvNum = (TextView) findViewById(R.id.Tv_num_details);
        tvYouhui = (TextView) findViewById(R.id.Tv_youhui_details);
        // Underlines the discount text.
        tvYouhui.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        tvOrientation = (TextView) findViewById(R.id.Tv_orientation_details);
        tvRoom = (TextView) findViewById(R.id.Tv_room_details);
        tvSize = (TextView) findViewById(R.id.Tv_size_details);
        tvFloor = (TextView) findViewById(R.id.Tv_floor_details);
        tvLocationAddress = (TextView) findViewById(R.id.Tv_locationAddress_details);
        textureMapView = (TextureMapView) findViewById(R.id.Map_details);
        ivCollection = (ImageView) findViewById(R.id.Iv_collection_details);
        llDh = (LinearLayout) findViewById(R.id.Ll_dh_details);
        // The map view must get every lifecycle call forwarded: onCreate here, and onResume,
        // onPause, onDestroy and onSaveInstanceState below.
        textureMapView.onCreate(savedInstanceState);

        llMyBottom = (LinearLayout) findViewById(R.id.Ll_my_bottome_details);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom_details);
        btnDef = (Button) findViewById(R.id.Btn_def_defails);
        btnBuff = (Button) findViewById(R.id.Btn_buff_details);
        ivShare = (ImageView) findViewById(R.id.Iv_share_details);
    }

    @Override
    public void setbase() {
        // Presenters must exist before the data and recommend calls below use detailsPresenter.
        setPresenter();

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        // The map is fetched here because setData moves its camera and adds a marker.
        map = textureMapView.getMap();
        Intent intent = getIntent();
        intentId = intent.getStringExtra("id");
        // Loads the listing for the intent's "id" extra, which is null if the extra is absent.
        detailsPresenter.data(intentId);
        scrollChangeScrollView.setTitleView(rlTitle);
        scrollChangeScrollView.setmByWhichView(convenientBanner);
        vpAdapter = new VpNetworkAdapter(context);
        partsRvAdapter = new PartsRvAdapter();
        rvParts.setAdapter(partsRvAdapter);
        homeAdapter = new HomeAdapter();
        rvRecommend.setAdapter(homeAdapter);
        detailsPresenter.recommend();
        // The dialog is created here, gets its id in setData and its listener in onClickListener,
        // so onClickListener must run after this method.
        aboutInformationDialog = new AboutInformationDialog(DetailsActivity.this);
    }

    @Override
    public void onClickListener() {
        // Every click below goes to the id switch in onClick.
        tvMore.setOnClickListener(this);
        button.setOnClickListener(this);
        aboutInformationDialog.setOnAboutListener(this);
        btnDef.setOnClickListener(this);
        btnBuff.setOnClickListener(this);
        ivCollection.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        llDh.setOnClickListener(this);
    }

    @Override
    public void setPresenter() {
        detailsPresenter = new DetailsPresenter(this, this);
        homePresenter = new HomePresenter(this, this);
        loginBuffPresenter = new LoginBuffPresenter(this, this);
    }

    @Override
    public void loginBuff(LoginBuffBean.DataBean dataBean) {
        // A null or empty id means setData has not run yet, so the user is told data is loading
        // and nothing else happens.
        if (id == null || id.equals("")) {
            ToastUtils.toastShow(context, "数据加载中", Toast.LENGTH_SHORT);
            return;
        }
        // type "0" (contact button) opens the info dialog; any other value (favourite icon) asks
        // to add or remove the favourite.
        if (type.equals("0")) {
            aboutInformationDialog.show();
        } else {
            final CurrencyDialog currencyDialog = new CurrencyDialog(context);
            currencyDialog.setTvTitle("是否收藏该房源？");
            // The title set just above is overwritten here according to the current favourite
            // state.
            if (is_collection.equals("0")) {
                currencyDialog.setTvTitle("是否收藏该房源？");
            } else {
                currencyDialog.setTvTitle("是否取消收藏该房源？");
            }
            currencyDialog.show();
            // The listener runs only when the user confirms.
            currencyDialog.setBtnDetermineListener(new CurrencyDialog.BtnDetermine() {
                @Override
                public void btnDetermine() {
                    if (is_collection.equals("0")) {
                        // Example: is_collection "0" sends collection("1", id) to add the
                        // favourite, and any other value sends "0" to remove it. Neither
                        // is_collection nor the icon changes here; both are updated only when
                        // setData runs again.
                        detailsPresenter.collection("1", id);
                    } else {
                        detailsPresenter.collection("0", id);
                    }
                }
            });
        }
    }

    @Override
    public void loginMag(String message) {
        // The login check failed, so the message is shown and the login screen opens on top of
        // this one.
        ToastUtils.toastShow(this, message, Toast.LENGTH_SHORT);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void setMag(String message) {
        ToastUtils.toastShow(context, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void setRefresh() {
        // Reloads by the id from the last setData, not by intentId.
        detailsPresenter.data(id);
    }

    @Override
    public void setClose() {
        finish();
    }

    @Override
    public void sethouseData(List<HomeGsonBean.DataBean> data, String type) {

    }

    @Override
    public void setRecommendData(List<HomeGsonBean.DataBean> data) {
        homeAdapter.setList(data);
    }

    @Override
    public void setParts(List<DetailsPartsBean> list) {
        partsRvAdapter.setList(list);
    }

    @Override
    public void setData(DetailsGsonBean.DataBean dataBean) {
        id = dataBean.getId();
        aboutInformationDialog.setId(id);
        final String houseType;
        // house_type "0" is shown as whole-unit (整租) and any other value as shared (合租). For
        // example, title "A" with type "1" gives "A【合租】".
        if (dataBean.getHouse_type().equals("0")) {
            houseType = "整租";
        } else {
            houseType = "合租";
        }
        title = dataBean.getTitle();

        tvTitle.setText(title + "【" + houseType + "】");

        String rent = dataBean.getRent();
        tvMoney.setText(rent + "/月");

        String address = dataBean.getAddress();
        String area = dataBean.getArea();
        String street = dataBean.getStreet();

        // The short address joins area and street with a space; the full address goes to the
        // location field below.
        tvAddress.setText(area + " " + street);
        String village = dataBean.getVillage();
        tvLocationAddress.setText(address);

        String intgral = dataBean.getIntgral();
        String agency_fee = dataBean.getAgency_fee();
        String direction = dataBean.getDirection();
        tvOrientation.setText("朝向:" + direction);
        String acreage = dataBean.getAcreage();
        tvSize.setText("面积:" + acreage + "m²");
        String layout = dataBean.getLayout();
        tvRoom.setText("厅室:" + layout);
        String house_details = dataBean.getHouse_details();
        tvDetails.setText(house_details);
        // Posting defers run() until after layout, because getLineCount returns 0 before the text
        // has been laid out.
        tvDetails.post(this);
        String supporting = dataBean.getSupporting();
        // The amenity string goes to the presenter; the grid is filled in setParts.
        detailsPresenter.parts(supporting);
        String longitude = dataBean.getLongitude();
        String latitude = dataBean.getLatitude();
        // LatLng takes latitude first. Double.valueOf throws on a null or non-numeric coordinate,
        // and that aborts the rest of setData.
        LatLng latLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
        // Zoom 15, tilt 0, bearing 360, which points north just as 0 does.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0, 360));
        map.moveCamera(cameraUpdate);
        // Each call to setData adds another marker at the listing's point.
        map.addMarker(new MarkerOptions().position(latLng));
        String images = dataBean.getImages();
        JSONArray jsonArray = null;
        try {
            // images is a JSON array string turned into a list of URLs for the banner. Malformed
            // JSON is only logged, so the banner stays unset while the rest of the screen still
            // fills.
            jsonArray = new JSONArray(images);
            final List<String> imageUrls = ListUtil.arrayList2stringList(jsonArray);
            vpAdapter.setPage(convenientBanner, imageUrls);
            // Tapping a banner page opens that position's URL in an enlarged-image dialog;
            // imageUrls is final so the listener can capture it.
            convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    String imageUrl = imageUrls.get(position);
                    LargeImgDialog largeImgDialog = new LargeImgDialog(context);
                    largeImgDialog.setImgURL(imageUrl);
                    largeImgDialog.show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String linkman = dataBean.getLinkman();
        tel = dataBean.getTel();
        String floor = dataBean.getFloor();
        // Example: floor "5" shows "楼层:5楼".
        tvFloor.setText("楼层:" + floor + "楼");
        String is_self = dataBean.getIs_self();
        String status = dataBean.getStatus();
        // "0" (not the owner) shows the contact bar, "1" (owner) shows the owner bar, and "2" only
        // hides the contact button. Any other value leaves the layout as it was.
        switch (is_self) {
            case "0":
                llBottom.setVisibility(View.VISIBLE);
                llMyBottom.setVisibility(View.GONE);
                break;
            case "1":
                llBottom.setVisibility(View.GONE);
                llMyBottom.setVisibility(View.VISIBLE);
                // Status "0" offers take-down in grey, "1" offers relist in red, and "3" shows
                // paid and makes the button unclickable. onClick picks its prompt from the text
                // set here, and other statuses leave the button unchanged.
                switch (status) {
                    case "0":
                        btnBuff.setText("下架房源");
                        btnBuff.setTextColor(Color.parseColor("#808080"));
                        btnBuff.setBackgroundColor(Color.parseColor("#cccccc"));
                        break;
                    case "1":
                        btnBuff.setText("重新上架");
                        btnBuff.setTextColor(Color.parseColor("#ffffff"));
                        btnBuff.setBackgroundColor(Color.parseColor("#ff003c"));
                        break;
                    case "3":
                        btnBuff.setText("已支付");
                        btnBuff.setTextColor(Color.parseColor("#808080"));
                        btnBuff.setBackgroundColor(Color.parseColor("#cccccc"));
                        btnBuff.setClickable(false);
                        break;
                }
                break;
            case "2":
                button.setVisibility(View.GONE);
                break;
        }
        String discount = dataBean.getDiscount();
        tvYouhui.setText(discount);
        String zhongjiefei = dataBean.getZhongjiefei();
        tvAgencyFee.setText(zhongjiefei);
        // A favourite shows the filled heart and a non-favourite shows the outline icon.
        is_collection = dataBean.getIs_collection();
        if (is_collection.equals("0")) {
            ivCollection.setImageResource(R.drawable.btn_icon_shoucang);
        } else {
            ivCollection.setImageResource(R.drawable.hongxin);
        }

    }

    @Override
    public Base_Activity getactiviy() {
        return this;
    }

    @Override
    public boolean getStatusBar() {
        return true;
    }

    @Override
    public boolean getStatusBarLightMode() {
        return false;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Tv_more_details:
                more();
                break;
            case R.id.Btn_details:
                // type is set before the login check so that loginBuff knows which button started
                // it.
                type = "0";
                loginBuffPresenter.loginBuffInit();
                break;
            case R.id.Iv_collection_details:
                type = "1";
                loginBuffPresenter.loginBuffInit();
                break;
            case R.id.Iv_share_details:
                // Same loading guard as in loginBuff, since the title comes from setData.
                if (id == null || id.equals("")) {
                    ToastUtils.toastShow(context, "数据加载中", Toast.LENGTH_SHORT);
                    return;
                }
                OnekeyShare oks = new OnekeyShare();
                oks.disableSSOWhenAuthorize();
                oks.setTitle(title);
                oks.setText("租客服务");
                // The share link is built from intentId, and the same address is used as the image
                // path, image URL and page URL.
                oks.setImagePath("http://www.rental-share.example/#/xiangqing?id=" + intentId);
                oks.setImageUrl("http://www.rental-share.example/#/xiangqing?id=" + intentId);
                oks.setUrl("http://www.rental-share.example/#/xiangqing?id=" + intentId);
                oks.show(this);
                break;
            case R.id.Ll_dh_details:
                CurrencyDialog currencyDialog = new CurrencyDialog(this);
                currencyDialog.setTvTitle("是否拨打电话？");
                currencyDialog.show();
                currencyDialog.setBtnDetermineListener(new CurrencyDialog.BtnDetermine() {
                    @Override
                    public void btnDetermine() {
                        // ACTION_DIAL only opens the dialer with the number filled in and places
                        // no call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                        startActivity(intent);
                    }
                });
                break;
            case R.id.Btn_def_defails:
                CurrencyDialog currencyDialog1 = new CurrencyDialog(this);
                currencyDialog1.setTvTitle("是否删除该房源？");
                currencyDialog1.show();
                currencyDialog1.setBtnDetermineListener(new CurrencyDialog.BtnDetermine() {
                    @Override
                    public void btnDetermine() {
                        // The delete request is sent and the screen closes at once, without
                        // waiting for a result.
                        detailsPresenter.del(id);
                        finish();
                    }
                });
                break;
            case R.id.Btn_buff_details:
                CurrencyDialog currencyDialog2 = new CurrencyDialog(this);
                // The prompt follows the button text set in setData: "重新上架" gives the relist
                // prompt, and any other text gives the take-down prompt.
                currencyDialog2.setTvTitle(btnBuff.getText().toString().equals("重新上架") ? "是否重新上架该房源？" : "是否下架该房源？");
                currencyDialog2.show();
                currencyDialog2.setBtnDetermineListener(new CurrencyDialog.BtnDetermine() {
                    @Override
                    public void btnDetermine() {
                        // The same presenter call is made whichever prompt was shown.
                        detailsPresenter.buff(id);
                    }
                });
                break;
        }
    }

    private void more() {
        // The first tap expands the description: the flag becomes true, the link reads "收起" and
        // lines are unlimited. The next tap collapses it back to moreMax lines with "查看更多".
        moreBoolean = !moreBoolean;
        if (!moreBoolean) {
            tvMore.setText("查看更多");
            tvDetails.setMaxLines(moreMax);
        } else {
            tvMore.setText("收起");
            tvDetails.setMaxLines(Integer.MAX_VALUE);
        }
    }

    @Override
    public void run() {
        // Texts shorter than moreMax lines leave the more link as the layout set it.
        if (tvDetails.getLineCount() >= moreMax) {//返回尺寸行数
            //设置最大行数
            tvDetails.setMaxLines(moreMax);
            tvMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after the activity's own onResume.
        textureMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        textureMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Map resources are released after the activity's own teardown.
        textureMapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        textureMapView.onSaveInstanceState(outState);
    }

    @Override
    public void setLocation(String city, String district) {

    }

    /**
     * Callback from the contact dialog: it shows the about dialog and closes this screen once that
     * is dismissed.
     */
    @Override
    public void onAboutListener() {
        // The activity itself closes when the about dialog is dismissed.
        AboutDiaLog aboutDiaLog = new AboutDiaLog(this);
        aboutDiaLog.setOnDismissListener(dialog -> finish());
        aboutDiaLog.show();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Reads the formatted address from a reverse-geocode result.
        regeocodeResult.getRegeocodeAddress().getFormatAddress();
    }
}
