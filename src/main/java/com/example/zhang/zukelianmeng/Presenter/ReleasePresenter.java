/*
 * Backs a multi-step house-listing form: each releaseX step validates its inputs, writes them into
 * the static ReleaseBean store and calls view.setSubmit to move on, or calls view.setMag with the
 * first problem found and stores nothing. releaseEight reads every stored value back from
 * ReleaseBean and sends them with the contact details in one multipart post, so the earlier steps
 * must have run first; reset clears the store for a new listing. agencyFeeList loads the agency
 * fee choices for the view.
 */
package com.example.zhang.zukelianmeng.Presenter;

import android.content.Context;
import android.util.Log;

import com.example.zhang.zukelianmeng.Bean.HousingAllocationUtile;
import com.example.zhang.zukelianmeng.Bean.ReleaseBean;
import com.example.zhang.zukelianmeng.Bean.ReleaseListGsonBean;
import com.example.zhang.zukelianmeng.Bean.ReleaseThreeBean;
import com.example.zhang.zukelianmeng.Interface.ReleaseContract;
import com.example.zhang.zukelianmeng.Util.RegularUtil;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReleasePresenter implements ReleaseContract.Presenter {
    private Context context;
    private Gson gson;
    private ReleaseContract.View view;
    private String listURL = "https://api.backend.example/index.php?m=api&c=HouseSource&a=agency_fee_list";
    private String url = "https://api.backend.example/index.php?m=api&c=HouseSource&a=release";
    /**
     * Working copies of the picked files: each is cleared and refilled on its step, trimmed, then
     * handed to ReleaseBean.
     */
    ArrayList<File> arrayList = new ArrayList<>();
    List<File> housingPermits=new ArrayList<>();
    List<File> idCards=new ArrayList<>();

    public ReleasePresenter(ReleaseContract.View view, Context context) {
        this.view = view;
        if (gson == null) {
            gson = new Gson();
        }
        this.context=context;

    }

    @Override
    public void agencyFeeList() {
        // No loading dialog here; a reply without data leaves the view's list as it was.
        OkGo.<String>post(listURL).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                List<ReleaseListGsonBean.DataBean> data = gson.fromJson(body, ReleaseListGsonBean.class).getData();
                if (data != null) {
                    view.setAgencyFeeList(data);
                }
            }
        });
    }

    @Override
    public void reset() {
        ReleaseBean.reset();
    }

    @Override
    public void releaseOne(String area, String street, String code, String address, String village, double longitude, double latitude) {
        // Address is checked before village, so only the first empty field is reported.
        if (address.equals("")) {
            view.setMag("房源地址为空");
        } else if (village.equals("")) {
            view.setMag("小区名称为空");
        } else {
            ReleaseBean.setArea(area);
            ReleaseBean.setStreet(street);
            ReleaseBean.setCode(code);
            ReleaseBean.setAddress(address);
            // The village name is stored as house_num and sent later under the key village.
            ReleaseBean.setHouse_num(village);
            ReleaseBean.setLongitude(String.valueOf(longitude));
            // Coordinates are kept as text, e.g. 120.38 becomes "120.38".
            ReleaseBean.setLatitude(String.valueOf(latitude));
            view.setSubmit();
        }
    }

    @Override
    public void releaseTwo(String acreage, String floor, String office, String room, String direction, String house_type) {
        if (acreage.equals("")) {
            view.setMag("面积为空");
        } else if (floor.equals("")) {
            view.setMag("楼层为空");
        } else if (office.equals("")) {
            view.setMag("客厅数量为空");
        } else if (room.equals("")) {
            view.setMag("卧室数量为空");
        } else if (direction.equals("")) {
            view.setMag("未选择房源朝向");
        } else {
            // house_type is stored without a check. Units are appended: office "2" and room "3"
            // become "2厅" and "3室", sent later as layout "2厅3室".
            ReleaseBean.setAcreage(acreage);
            ReleaseBean.setFloor(floor);
            ReleaseBean.setOffice(office + "厅");
            ReleaseBean.setRoom(room + "室");
            ReleaseBean.setDirection(direction);
            ReleaseBean.setHouse_type(house_type);
            view.setSubmit();
        }
    }

    @Override
    public void releaseThree(List<ReleaseThreeBean> list) {
        String supporting="";
        // Joins the mapped names of the checked items with commas, e.g. two checked items give
        // "x,y" where x and y are housingAllocation of their names; with none checked the string
        // stays empty and the step still advances.
        for (int i=0;i<list.size();i++){
            ReleaseThreeBean releaseThreeBean = list.get(i);
            if (releaseThreeBean.isChecked()){
                if (!supporting.isEmpty()){
                    supporting=supporting+","+ HousingAllocationUtile.housingAllocation(releaseThreeBean.getName());
                }else {
                    supporting=supporting+HousingAllocationUtile.housingAllocation(releaseThreeBean.getName());
                }
            }
        }
        Log.e("TAG",supporting);
        ReleaseBean.setSupporting(supporting);
        view.setSubmit();
    }

    @Override
    public void releaseForu(List<File> files) {
        // The incoming list is copied, so trimming the last entry does not change the caller's
        // list.
        arrayList.clear();
        arrayList.addAll(files);
        // The last entry is dropped before storing, so a list of one entry or none counts as no
        // picture.
        if (arrayList.size() - 1 <= 0) {
            view.setMag("至少上传一张房源图片");
        } else {
            arrayList.remove(arrayList.size() - 1);
            ReleaseBean.setImages(arrayList);
            view.setSubmit();
        }
    }

    @Override
    public void releaseFive(String title, String details) {
        // Checks run in order title, details, length; a description of 29 characters is refused,
        // 30 passes.
        if (title.equals("")) {
            view.setMag("标题为空");
        } else if (details.equals("")) {
            view.setMag("详情描述为空");
        } else if (details.length() < 30) {
            view.setMag("房源描述少于30字");
        } else {
            ReleaseBean.setTitile(title);
            ReleaseBean.setHouse_details(details);
            view.setSubmit();
        }
    }

    @Override
    public void releaseSix(List<File> images, List<File> idCards) {
        // this.idCards is the field; the parameter of the same name shadows it.
        housingPermits.clear();
        this.idCards.clear();
        housingPermits.addAll(images);
        this.idCards.addAll(idCards);
        // Each list must hold exactly three entries; after dropping the last one, two files
        // remain, front and back. Property papers are checked before the ID card.
        if (housingPermits.size()-1!=2){
            view.setMag("请上传房产证的正反面");
        }else if (this.idCards.size()-1!=2){
            view.setMag("请上传身份证的正反面");
        }else {
            housingPermits.remove(housingPermits.size()-1);
            this.idCards.remove(this.idCards.size()-1);
            ReleaseBean.setHousingPermits(housingPermits);
            ReleaseBean.setIdCards(this.idCards);
            view.setSubmit();
        }
    }

    //租金 租金押金 中介费id
    @Override
    public void releaseSeven(String rent, String deposit,String ratio_id) {
        // Empty rent is rejected first, since the next check parses it as an int.
        if (rent.equals("")){
            view.setMag("租金为空");
        }else if (Integer.valueOf(rent)<=0){
            view.setMag("租金小于1");
        }else {
            // Identity defaults to "0" when unset; only identities 0 and 1 get the 1000 default
            // deposit, others keep the deposit exactly as entered, even empty.
            String Identity = SharedPrefsUtil.getValue(context, "Identity", "0");
            if (Identity.equals("0") || Identity.equals("1")) {//身份为0或1且不填押金时默认1000
                if (deposit.equals("")) {
                    deposit = "1000";
                }
            }
            ReleaseBean.setRent(rent);
            ReleaseBean.setDeposit(deposit);
            ReleaseBean.setRatio_id(ratio_id);
            view.setSubmit();
        }
    }

    @Override
    public void releaseEight(String name, String tel) {
        // Name and phone are checked before anything is read from ReleaseBean.
        if (name.equals("")){
            view.setMag("姓名为空");
        }else if (!RegularUtil.matchPhone(tel)){
            view.setMag("请输入正确的手机号码");
        }else {
            // Default city when none is saved.
            String city = SharedPrefsUtil.getValue(context, "City", "青岛");

            // All stored fields go in one multipart post; files are sent under the array-style
            // keys images[], house_property[] and idcard[]; layout is the office text followed by
            // the room text.
            OkGo.<String>post(url)
                    .params("street",ReleaseBean.getStreet())
                    .params("area",ReleaseBean.getArea())
                    .params("title",ReleaseBean.getTitile())
                    .params("rent",ReleaseBean.getRent())
                    .params("deposit",ReleaseBean.getDeposit())
                    .params("house_type",ReleaseBean.getHouse_type())
                    .params("acreage",ReleaseBean.getAcreage())
                    .params("floor",ReleaseBean.getFloor())
                    .params("direction",ReleaseBean.getDirection())
                    .params("house_details",ReleaseBean.getHouse_details())
                    .params("supporting",ReleaseBean.getSupporting())
                    .params("address",ReleaseBean.getAddress())
                    .params("longitude",ReleaseBean.getLongitude())
                    .params("latitude",ReleaseBean.getLatitude())
                    .addFileParams("images[]",ReleaseBean.getImages())
                    .params("village",ReleaseBean.getHouse_num())
                    .params("linkman",name)
                    .addFileParams("house_property[]",ReleaseBean.getHousingPermits())
                    .params("layout",ReleaseBean.getOffice()+ReleaseBean.getRoom())
                    .params("agency_fee",ReleaseBean.getDeposit())
                    .params("tel",tel)
                    .params("ratio_id",ReleaseBean.getRatio_id())
                    .addFileParams("idcard[]",ReleaseBean.getIdCards())
                    .params("street_code",ReleaseBean.getCode())
                    .params("city",city).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    // Parsed as a Gson JsonObject; code is read as an int, so 1 and "1" both count
                    // as success.
                    JsonObject result = gson.fromJson(body, JsonObject.class);
                    // Only the server's success code closes the steps; otherwise its message is shown.
                    if (result.get("code").getAsInt() == 1) {
                        view.setSubmit();
                    } else {
                        view.setMag(result.get("info").getAsString());
                    }
                }
            });
        }
    }


}
