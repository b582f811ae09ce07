/*
 * Shows the progress of the user's current order in a floating view with a step dialog.
 * orderStatus fetches the status JSON, stores it in orderTime and posts 300 to mHandler. The
 * handler calls assignment, which rebuilds the parallel step and time lists and str from the
 * order's timestamps. If any step was reached, assignment posts 100, and initDialogs builds the
 * dialog and attaches the floating view. Selecting a dialog item fetches again, closing the loop.
 * All state is static and shared. context_M must be set by orderStatus before the handler runs
 * initDialogs.
 */
package com.zenvivo.bzcommunity.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.common.base.http.HttpBase;
import com.zenvivo.bzcommunity.util.OkHttpUtils;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.floatingview.CustomDialog;
import com.floatingview.FloatingMagnetView;
import com.floatingview.FloatingView;
import com.floatingview.MagnetViewListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatusReceiver {

    /**
     * Holds the label of the furthest step reached, which is the text shown on the floating view;
     * empty means no step was found.
     */
    public static String str = "";
    public static JSONObject orderTime;
    public static Context context_M;
    /**
     * flag[0] becomes "1" when out_time is set, which the arrive_time check reads; flag[1] is only
     * reset.
     */
    private static String[] flag = {"0","0"};
    public static CustomDialog dialog;
    /**
     * list1 holds step labels and list2 holds their times; entries at the same index belong
     * together.
     */
    public static List<String> list1 = new ArrayList<String>();
    public static List<String> list2 = new ArrayList<String>();

    /**
     * A null orderTime does nothing. getString throws JSONException for a missing key, which
     * leaves the lists partly filled and skips the 100 message. Each later check overwrites str,
     * so the order of the checks decides which step is shown.
     */
    private static void assignment(JSONObject orderTime) throws JSONException, ParseException {
        if (orderTime != null) {
            list1.clear();
            list2.clear();
            str = "";
            flag[0] = "0";
            flag[1] = "0";
            Log.e("eee", "orderTime:能进来" + orderTime);
            String supportTime;
            //接单
            //支付成功
            if ("0".equals(orderTime.getString("support_time")) && !"0".equals(orderTime.getString("add_time"))) {
                supportTime = SpUtil.get("support_time", "");
                list1.add("等待商家接单");
                list2.add(supportTime);
                str = "等待商家接单";
            }

            // This is exclusive with the check above on support_time, so at most one waiting row
            // is added; a locally stored time wins over the server's.
            if(!"0".equals(orderTime.getString("support_time"))){
                supportTime = SpUtil.get("support_time", orderTime.getString("support_time"));
                list1.add("等待商家接单");
                list2.add(supportTime);
                str = "等待商家接单";
                Log.e("eee","orderTime-str:"+str);
            }
//          商家接单
            if (!"0".equals(orderTime.getString("wancheng_time"))) {
                list1.add("商家已接单,正在为您安排骑手");
                list2.add(orderTime.getString("wancheng_time"));
                str = "商家已接单\n正在为您安排骑手";
            }

            //骑手接单
            if (!"0".equals(orderTime.getString("single_time"))) {
                list1.add("骑手已接单");
                list2.add(orderTime.getString("single_time"));
                str = "骑手已接单";
            }

            //骑手赶往商家
            if (!"0".equals(orderTime.getString("rider_time"))) {
                list1.add("骑手正在赶往商家取餐");
                list2.add(orderTime.getString("rider_time"));
                str = "骑手正在赶往商家取餐";
                Log.e("eee", "datasA长度1:" + list1.size());
            }
//          商家出餐
            if (!"0".equals(orderTime.getString("out_time"))) {
                list1.add("商家已出餐");
                list2.add(orderTime.getString("out_time"));
                str = "商家已出餐";
                flag[0] = "1";
            }

//          骑手到达
            if (!"0".equals(orderTime.getString("arrive_time"))) {
                list1.add("骑手已到达商家");
                list2.add(orderTime.getString("arrive_time"));
                str = "骑手已到达商家";
                if ("1".equals(flag[0])) {
                    str = "商家已出餐";
                } else {
                    list1.add("商家出餐时间");
                    list2.add("未知");
                }
            }

//          骑手取餐
            if (!"0".equals(orderTime.getString("fahuo_time"))) {
                list1.add("骑手已取餐，正在火速为您送餐");
                list2.add(orderTime.getString("fahuo_time"));
                str = "骑手已取餐\n正在火速为您送餐";
            }

//          用户确认收货
            if (!"0".equals(orderTime.getString("shouhuo_time"))) {
                list1.add("订单已完成，祝您用餐愉快");
                list2.add(orderTime.getString("shouhuo_time"));
                str = "订单已完成\n祝您用餐愉快";
            }
            Log.e("eee", "str: " + str);
            // If no step was reached, nothing is posted and any earlier floating view and dialog
            // stay as they were.
            if (!"".equals(str)) {
                Message message = new Message();
                message.what = 100;
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * The arrays are snapshots of the lists taken when the dialog is built. On the main looper a
     * Looper already exists, so Looper.prepare throws and the exception is ignored.
     */
    private static void initDialogs(Context context) {
        String[] datasA = list1.toArray(new String[list1.size()]);//步骤
        String[] datasB = list2.toArray(new String[list2.size()]);//时间
        Log.e("eee","datasA长度:" + datasA.length);

        try{
            Looper.prepare();
        }catch (Exception e){
        }

        // A new dialog replaces the static one on each rebuild; selecting any item starts a new
        // fetch using context_M.
        dialog = new CustomDialog(context);
        dialog.init(datasA, datasB, new CustomDialog.OnSelectItem() {
            @Override
            public void selectItem(int position) {
                Log.e("eee","list1: " + list1);
                orderStatus(context_M);
            }
        });
        Log.e("eee","datasB长度:" + datasB.length);

        // The click listener reads the static dialog when the click happens, so it always shows
        // the most recently built one.
        FloatingView.get().add();
        FloatingView.get().listener(str, new MagnetViewListener() {
            @Override
            public void onClick(FloatingMagnetView magnetView) {
                Log.e("eee", "str: " + str);

                dialog.show();
            }
        });
        Log.e("eee","Oj8k");
    }

    /**
     * A 300 message runs assignment, which may post a 100 message that builds the view. Exceptions
     * in either step are logged so bad data does not crash the main thread.
     */
    public static final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.e("eee", "msg.what: " + msg.what);
            switch (msg.what) {
                case 100:  //启动并显示
                    try {
                        initDialogs(context_M);
                    } catch (Exception e) {
                        Log.e("eee", "handleMessage-Exception-100: " + e);
                    }
                    break;
                case 300:
                    try {
                        assignment(orderTime);
                    } catch (Exception e) {
                        Log.e("eee", "handleMessage-Exception-300: " + e);
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };

    //判断时间大小
    private static boolean compareTimeString(String str1, String str2) throws ParseException {
        Log.e("eee", "datasA长度3:" + list1.size());
        Log.e("eee", "str1:" + str1 + "_____str2:" + str2);
        Date date1 = new SimpleDateFormat("hh:mm:ss").parse(str1);
        Date date2 = new SimpleDateFormat("hh:mm:ss").parse(str2);
        Log.e("eee", "date1:" + date1 + "_____date2:" + date2);
        return date1.getTime() < date2.getTime();
    }

    /**
     * The region, user id and version come from preferences and default to empty. A network
     * failure, a non-success code or a parse error removes the floating view.
     */
    public static void orderStatus(Context c) {
        context_M = c;
        String orderStatus_url = "https://member-api.example/member-important/memberimportant/OrderStatusController/selestOrderStatus?&city=" + SpUtil.get("diquid", "")
                + "&uid=" + SpUtil.get("user_id", "") + "&version=" + SpUtil.get("banben", "");

        Log.e("eee", "---获取订单信息-----" + orderStatus_url);
        OkHttpUtils.getInstance().doGet(orderStatus_url, new OkHttpUtils.OkCallback() {
            @Override
            public void onFailure(Exception e) {
                FloatingView.get().remove();
                Log.e("eee", "orderStatus-onFailure:" + e);
            }

            @Override
            public void onResponse(String info) {
                try {
                    JSONObject jDat = new JSONObject(info);
                    Log.e("eee", "jDat.code:" + jDat.getString("code"));
                    if (HttpBase.HTTP_CODE_SUCCESS.equals(jDat.getString("code"))) {
                        // resultCode is itself a JSON string that is parsed again and also saved
                        // raw under "StrOrderTime"; posting 300 moves list building onto the main
                        // looper.
                        orderTime = new JSONObject(jDat.getString("resultCode"));
                        SpUtil.put("StrOrderTime", jDat.getString("resultCode"));
                        Log.e("eee", "orderTime:" + orderTime);
                        Message message = new Message();
                        message.what = 300;
                        mHandler.sendMessage(message);
                        Log.e("eee","Ok" );
                    } else {
                        FloatingView.get().remove();
                        Log.e("eee", "error:" + jDat.getString("message"));
                    }

                } catch (Exception e) {
                    FloatingView.get().remove();
                    Log.e("eee", "orderStatus:" + e);
                }
            }
        });

    }


    /**
     * Sends the order id to the server; success and failure are only logged, with no retry.
     */
    public static void addOrderId(String id) {
        String orderStatus_url = "https://member-api.example/member-important/memberimportant/OrderStatusController/addCurrentOrderId?&order_id=" + id
                + "&uid=" + SpUtil.get("user_id", "") + "&version=" + SpUtil.get("banben", "");

        Log.e("eee", "---储存订单id-----" + orderStatus_url);

        OkHttpUtils.getInstance().doGet(orderStatus_url, new OkHttpUtils.OkCallback() {
            @Override
            public void onFailure(Exception e) {
                Log.e("eee", "addOrderId-onFailure:" + e);
            }

            @Override
            public void onResponse(String info) {
                try {
                    JSONObject jDat = new JSONObject(info);
                    Log.e("eee", "jDat.code:" + jDat.getString("code"));
                    if (HttpBase.HTTP_CODE_SUCCESS.equals(jDat.getString("code"))) {
                        Log.e("eee", jDat.getString("resultCode"));
                    } else {
                        Log.e("eee", "error:" + jDat.getString("message"));
                    }

                } catch (Exception e) {
                    Log.e("eee", "addOrderId" + e);
                }
            }
        });

    }

}
