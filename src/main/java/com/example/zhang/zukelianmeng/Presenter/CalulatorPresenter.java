/*
 * Drives a multi-step moving quote: each step checks its input, stores it through FurnitureBean's
 * static setters and reports "OK" or a prompt through setMag, and later requests read those stored
 * values back. setCalulator, setContactInformation and setTrainId fill the shared state.
 * setTrainTime uses the stored invite time, outbound city and furniture list to fetch bookable
 * time slots. setCalculation sends every stored value to get a quote, and setOrder turns a quote
 * into an order. Each network result reaches the view through its own callback.
 */
package com.example.zhang.zukelianmeng.Presenter;

import android.content.Context;
import android.util.ArrayMap;

import com.example.zhang.zukelianmeng.Bean.CalculatorBean;
import com.example.zhang.zukelianmeng.Bean.CalulatorDataBean;
import com.example.zhang.zukelianmeng.Bean.CalulatorFurnitureGsonBean;
import com.example.zhang.zukelianmeng.Bean.CalulatorOrderGsonBean;
import com.example.zhang.zukelianmeng.Bean.CalulatorTrainBean;
import com.example.zhang.zukelianmeng.Bean.FurnitureBean;
import com.example.zhang.zukelianmeng.Bean.FurnitureNumBean;
import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.Interface.CalulatorConteract;
import com.example.zhang.zukelianmeng.Util.RegularUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalulatorPresenter implements CalulatorConteract.Presenter{
    private CalulatorConteract.View view;
    private final Gson gson;
    private String furnitureUrl="http://www.service-api.example/index.php?m=api&c=HouseMoving&a=get_res";
    private String trainURL="http://www.service-api.example/index.php?m=api&c=HouseMoving&a=time_slot";
    private String calculationURL="https://www.service-api.example/index.php?m=api&c=HouseMoving&a=simulator";
    private String orderURL="http://www.service-api.example/index.php?m=api&c=Order&a=create_house_moving_simulator_order";

    public CalulatorPresenter(CalulatorConteract.View view){
        this.view=view;
        gson=new Gson();
    }
    @Override
    public void furnitureData() {
        OkGo.<String>post(furnitureUrl).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                CalulatorFurnitureGsonBean furnitureGsonBean = gson.fromJson(body, CalulatorFurnitureGsonBean.class);
                List<CalulatorFurnitureGsonBean.DataBean> data = furnitureGsonBean.getData();
                // The furniture list is passed on only when present; a response without data
                // leaves the view unchanged.
                if(data!=null) {
                    view.setFurnitureData(data);
                }
            }
        });
    }

    @Override
    public void setCalulator(String inviteTime,String start_point, String end_point, String is_start_lift,String is_end_lift,
                             String in_floor, String out_floor,List<CalculatorBean> calculatorBeans,String outProvince,String outCity,String inProvince,String inCity) {
        // Checks run in order and stop at the first empty field, so only one prompt reaches the
        // view, and nothing is stored unless all three fields are set.
        if(inviteTime.equals("")){
            view.setMag("请选择预约时间");
        }else if(start_point.equals("")){
            view.setMag("请选择搬出地点");
        }else if(end_point.equals("")){
            view.setMag("请选择搬入地点");
        }else {
            for(int i=0;i<calculatorBeans.size();i++ ){
                CalculatorBean calculatorBean = calculatorBeans.get(i);
                String address = calculatorBean.getAddress();
                // Only the first two entries are used, as road1 and road2. Extra entries are
                // ignored, and with fewer than two the unset road keeps whatever FurnitureBean
                // already held.
                switch (i){
                    case 0:
                        FurnitureBean.setRoad1(address);
                        break;
                    case 1:
                        FurnitureBean.setRoad2(address);
                        break;
                }
            }
            FurnitureBean.setInvite_time(inviteTime);
            FurnitureBean.setStart_point(start_point);
            FurnitureBean.setEnd_point(end_point);
            FurnitureBean.setIs_start_lift(is_start_lift);
            FurnitureBean.setIs_end_lift(is_end_lift);
            FurnitureBean.setOutCity(outCity);
            FurnitureBean.setOutProvince(outProvince);
            FurnitureBean.setIn_floor(in_floor);
            FurnitureBean.setOut_floor(out_floor);
            FurnitureBean.setInCity(inCity);
            FurnitureBean.setInProvince(inProvince);

            // "OK" tells the view the step passed; every other setMag text in this class is a
            // prompt to show the user.
            view.setMag("OK");
        }
    }

    @Override
    public void setContactInformation(String name, String phone) {
        if(name.equals("")){
            view.setMag("姓名为空");
        }else if(!RegularUtil.matchPhone(phone)){
            view.setMag("请输入正确的手机号码");
        }else {

            FurnitureBean.setName(name);
            FurnitureBean.setPhone(phone);

            view.setMag("OK");
        }

    }

    @Override
    public void setTrainTime(String address) {
        String invite_time = FurnitureBean.getInvite_time();
        // dataOne returns milliseconds and the request sends seconds, so integer division drops
        // the remainder, e.g. 1500 ms becomes 1; an unparsable invite time sends 0.
        long l = dataOne(invite_time) / 1000;
        List<FurnitureNumBean> list = FurnitureBean.getList();
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // Builds an id-to-quantity map that serializes as JSON, e.g. id 3 with count 2 gives
        // {"3":"2"}; a repeated id keeps only its last count.
        for(FurnitureNumBean furnitureNumBean:list){
            arrayMap.put(furnitureNumBean.getId(),furnitureNumBean.getNum());
        }
        JSONObject jsonObject = new JSONObject(arrayMap);
        PostRequest<String> postRequest = OkGo.<String>post(trainURL)
                .params("area", FurnitureBean.getOutCity())
                .params("res", jsonObject.toString())
                .params("invite_date",String.valueOf(l));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();

                try {
                    JSONObject jsonObject1 = new JSONObject(body);
                    // optJSONObject returns null instead of throwing when data is absent or not an
                    // object, and that case sends an empty list to the view.
                    JSONObject data = jsonObject1.optJSONObject("data");
                    if(data!=null){
                        Iterator<String> keys = data.keys();
                        List<CalulatorTrainBean> list1=new ArrayList<>();
                        // Each key of data names one group, and its array of slots becomes a
                        // CalulatorTrainBean; a slot missing any of the four fields throws, and
                        // then the view receives nothing.
                        while (keys.hasNext()){
                            String key = keys.next();
                            JSONArray jsonArray = data.getJSONArray(key);
                            List<CalulatorDataBean> list2=new ArrayList<>();
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject o = (JSONObject) jsonArray.get(i);
                                String id = o.getString("id");
                                String car_name = o.getString("car_name");
                                String is_selected = o.getString("is_selected");
                                String time_slot = o.getString("time_slot");
                                CalulatorDataBean calulatorDataBean = new CalulatorDataBean(id, is_selected,car_name, time_slot);
                                list2.add(calulatorDataBean);
                            }
                            CalulatorTrainBean calulatorTrainBean = new CalulatorTrainBean(key, list2);
                            list1.add(calulatorTrainBean);

                        }
                        view.setTrainData(list1);
                    }else {
                        view.setTrainData(new ArrayList<CalulatorTrainBean>());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    @Override
    public void setTrainId(String id, String time_slot) {
        // An empty id means no slot was chosen; otherwise the id and its time slot text are stored
        // together.
        if(id.equals("")){
            view.setMag("请选择车次");
        }else {
            FurnitureBean.setTime_slot_id(id);
            FurnitureBean.setTime_slot(time_slot);

            view.setMag("OK");
        }

    }

    @Override
    public void setCalculation() {

        // Every value read here was stored by setCalulator, setContactInformation, setTrainId or
        // the furniture list, so the quote reflects whatever those steps last saved.
        String road1 = FurnitureBean.getRoad1();
        String road2 = FurnitureBean.getRoad2();
        String invite_time = FurnitureBean.getInvite_time();
        List<FurnitureNumBean> list = FurnitureBean.getList();
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        for(FurnitureNumBean furnitureNumBean:list){
            arrayMap.put(furnitureNumBean.getId(),furnitureNumBean.getNum());
        }
        JSONObject jsonObject = new JSONObject(arrayMap);
        long l = dataOne(invite_time) / 1000;

        // Start and end points are sent as province, city and detailed place joined with no
        // separator; outbound province goes as city and outbound city as area.
        PostRequest<String> postRequest = OkGo.<String>post(calculationURL)
                .params("invite_date", String.valueOf(l))
                .params("start_point", FurnitureBean.getOutProvince()+FurnitureBean.getOutCity()+ FurnitureBean.getStart_point())
                .params("end_point", FurnitureBean.getInProvince()+FurnitureBean.getInCity()+FurnitureBean.getEnd_point())
                .params("is_start_lift", FurnitureBean.getIs_start_lift())
                .params("is_end_lift", FurnitureBean.getIs_end_lift())
                .params("in_floor", FurnitureBean.getIn_floor())
                .params("out_floor", FurnitureBean.getOut_floor())
                .params("res",jsonObject.toString())
                .params("area",FurnitureBean.getOutCity())
                .params("road1",road1)
                .params("road2",road2)
                .params("city",FurnitureBean.getOutProvince())
                .params("name",FurnitureBean.getName())
                .params("tel",FurnitureBean.getPhone())
                .params("time_slot_id",FurnitureBean.getTime_slot_id())
                .params("time_slot",FurnitureBean.getTime_slot());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                CalulatorOrderGsonBean calulatorOrderGsonBean = gson.fromJson(body, CalulatorOrderGsonBean.class);
                // Only a non-null parse result reaches the view through serOrder.
                if(calulatorOrderGsonBean!=null){
                   view.serOrder(calulatorOrderGsonBean);
                }

            }
        });
    }

    @Override
    public void setOrder(String money,String simulatorId,String is_deduct,Context context) {
        // A new dialog is made per call; onStart shows it before the request and onFinish
        // dismisses it when the request ends, whether or not onSuccess ran.
        LoadDialog loadDialog = new LoadDialog(context);
        PostRequest<String> postRequest = OkGo.<String>post(orderURL)
                .params("money", money)
                .params("simulator_id", simulatorId)
                .params("is_deduct", is_deduct);
        postRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    // Expects data to hold id, money and order_no; any missing one throws
                    // JSONException, which is printed, and then the view is not updated.
                    JSONObject jsonObject = new JSONObject(body);
                    JSONObject data = jsonObject.getJSONObject("data");
                    String id = data.getString("id");
                    String money = data.getString("money");
                    String order_no = data.getString("order_no");
                    view.setOrderData(id,money,order_no);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }
        });

    }
    // Parses a date such as "yyyy年MM月dd日" to epoch milliseconds; 0 if it cannot be parsed.
    public long dataOne(String time) {
        // The input must match this pattern exactly, including the Chinese year, month and day
        // markers; any other form fails to parse.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        Date date;
        long times = 0;
        try {
            date = sdr.parse(time);
            times = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

}
