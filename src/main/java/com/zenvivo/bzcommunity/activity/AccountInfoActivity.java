/*
 * Shows and edits the signed-in member's profile: nickname, gender, masked mobile, avatar,
 * real-name and enterprise certification status, plus logout and links to web pages. onCreate
 * wires listeners and fires two async requests; the member-info response fills the shared user
 * field and then drives the form, the avatar download and the real-name link. Worker-thread
 * results reach the UI through the handler field as numbered messages. Changing the avatar chains
 * three screens (pick or shoot, crop, then a multipart upload) followed by a profile update and a
 * reload. The caller learns of changes through RESULT_OK, or 9000 on logout.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import com.common.base.http.HttpBase;
import com.common.base.http.HttpPost;
import com.common.base.http.model.GsonObjModel;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.databinding.ActivityAccountinfoBinding;
import com.zenvivo.bzcommunity.global.BZApplication;
import com.zenvivo.bzcommunity.global.User;
import com.zenvivo.bzcommunity.util.ImageUriUtil;
import com.zenvivo.bzcommunity.util.JsonUtil;
import com.zenvivo.bzcommunity.util.LogUtil;
import com.zenvivo.bzcommunity.util.MyUrlUtils;
import com.zenvivo.bzcommunity.util.MyUrlUtilsImage;
import com.zenvivo.bzcommunity.util.MyUtils;
import com.zenvivo.bzcommunity.util.NormalPostRequest;
import com.zenvivo.bzcommunity.util.OkHttpUtils;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XPermissionUtils;
import com.zenvivo.bzcommunity.util.XingZhengURl;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import zhangphil.iosdialog.widget.AlertDialog;

/**
 * 个人信息activity
 */
public class AccountInfoActivity extends Activity {

    //启动查看个人认证详情
    private static final int EDIT_INFO_REQ_CODE = 2000;

    /**
     * View binding inflated in onCreate; every listener and callback reads views through it, so it
     * must be set before initViews runs.
     */
    private ActivityAccountinfoBinding binding;

    /**
     * Filled only by the member-info response in requestUserInfo; it stays null until that
     * response arrives, and resetInfoUI and updateUserInfo read it.
     */
    private User user;

    /**
     * Gender chosen in the radio group, 0 for man and 1 for woman; as an int field it starts at 0,
     * so saving before any choice sends "0".
     */
    private int sex;

    /**
     * Target of the enterprise-certification row; set by handler messages 6 and 7, and left unset
     * when the status is certified, since that row is then disabled.
     */
    private String enterpriseUrl;//企业认证

    /**
     * Target of the real-name row; chosen in resetInfoUI from user.flag and left unset for flag
     * "2".
     */
    private String realNameUrl;//实名认证


    /**
     * Receives the result of MyUtils.checkToken from onResume on the main looper.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is unboxed as a boolean; a false value means the session is no longer
            // accepted, so the screen closes with RESULT_OK after asking the user to log in again.
            if (!(boolean)msg.obj) {
                ToastUtil.showShort("请重新登录");
                setResult(RESULT_OK);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAccountinfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Listeners are attached before either request starts; both requests are asynchronous, so
        // the form stays empty until their callbacks arrive.
        initViews();
        requestUserInfo();
        requestEnterpriseCertification();
    }

    private void initViews() {
        binding.titleLayout.ivTitleLeft.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });

        // Request code 1 is the gallery chooser and 2 is the camera; onActivityResult routes both
        // into the crop step, request code 6.
        binding.ivHead.setOnClickListener(v -> {
            //选择图片或拍照
            ImageUriUtil.openOrCreatePhoto(AccountInfoActivity.this, intent -> startActivityForResult(intent, 1), intent -> startActivityForResult(intent, 2));
        });

        // Opens LoginPhoneActivity with the "czcll" extra set to "1"; the receiving screen reads
        // that extra.
        binding.zhaqId.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(this, LoginPhoneActivity.class);
            intent.putExtra("czcll", "1");
            startActivity(intent);
        });

        // Only the two known radio ids change sex; any other checked id leaves the previous value.
        binding.rgSex.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_man) {      //男
                sex = 0;
            }
            if (checkedId == R.id.rb_woman) {    //女
                sex = 1;
            }
        });

        // Sends the gender and the current nickname text together, so one save updates both
        // fields.
        binding.btnSaveAccountChange.setOnClickListener(v -> {
            Map<String, String> params = new HashMap<>();
            switch (sex) {
                case 0:
                    params.put("sex", "" + sex);
                    break;
                case 1:
                    params.put("sex", "" + sex);
                    break;
                default:
                    break;
            }
            params.put("nickname", binding.etNickname.getText().toString());
            // The member mobile is read from SpUtil at click time, so it follows any mobile stored
            // since the screen opened.
            String url = "https://jmember.portal.example/member-general/membergeneral/MemberController/updateMember?" + XingZhengURl.xzurl() + "&mobile=" + SpUtil.get("user_mobile", "");
            Log.e("aaa", "---修改信息 性别---" + url);
            NormalPostRequest postRequest = new NormalPostRequest(url, response -> {
                try {
                    // Example: code equal to HTTP_CODE_SUCCESS with sex 1 stores "1" in the shared
                    // user and sets RESULT_OK while the screen stays open; any other code shows
                    // the server message.
                    if (HttpBase.HTTP_CODE_SUCCESS.equals(response.getString("code"))) {
                        ToastUtil.showShort("修改成功");
                        // Keeps the application-wide user in step with the server without
                        // reloading; the nickname is not copied here.
                        BZApplication.getUser_2().sex = sex + "";
                        setResult(RESULT_OK);

                    } else {
                        ToastUtil.showShort(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, error -> {
                ToastUtil.showShort(error.getMessage());
            }, params);

            // Volley-style queue: the request runs off the main thread and both lambdas are
            // delivered back to the UI.
            BZApplication.getRequestQueue().add(postRequest);
        });

        // Confirming clears the stored mobile and resets the "lingqucoupon" flag, then returns
        // 9000 so the caller can tell logout from an ordinary close.
        binding.btnLogout.setOnClickListener(v -> {
            new AlertDialog(this).builder().setTitle("退出当前帐号").setMsg("是否确认退出登录？").setPositiveButton("确认退出", view -> {
                SpUtil.put("lingqucoupon", "0");
                SpUtil.remove("user_mobile");
                setResult(9000);
                finish();
            }).setNegativeButton("取消", view -> {
            }).show();
        });

        // Passes the mobile currently stored as "oldMobile" together with "czcll" "3" to
        // LoginPhoneActivity.
        binding.rlMobile.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(AccountInfoActivity.this, LoginPhoneActivity.class);
            intent.putExtra("czcll", "3");
            intent.putExtra("oldMobile", SpUtil.get("user_mobile", ""));
            startActivity(intent);
        });

        // Every web row opens through startZGWebViewActivity, so its return comes back under
        // EDIT_INFO_REQ_CODE and triggers a refresh.
        binding.rlMyPublish.setOnClickListener(v -> {
            String url = "https://vuser.portal.example/DgfMiniProgram/Mypage/myPublish?" + XingZhengURl.xzurl();
            startZGWebViewActivity(url);
        });

        // Stays clickable until message 6 reports status "1".
        binding.rlNtrprsCrtfctn.setOnClickListener(v -> {
            startZGWebViewActivity(enterpriseUrl);
        });

        // Made unclickable by resetInfoUI once flag is "2".
        binding.realNameAuthentication.setOnClickListener(v -> {
            startZGWebViewActivity(realNameUrl);
        });

    }

    /**
     * 启动ZGWebViewActivity 查看和操作个人认证情况
     *
     * @param url url
     */
    private void startZGWebViewActivity(String url) {
        Intent mIntent = new Intent(AccountInfoActivity.this, ZGWebViewActivity.class);
        mIntent.putExtra("url", url);
        // Started for a result so onActivityResult reloads both the member info and the
        // certification status when the web page closes, even when it returns cancelled.
        startActivityForResult(mIntent, EDIT_INFO_REQ_CODE);
    }

    /**
     * Copies user into the form; any exception, including user still being null before the first
     * response, is swallowed and leaves the form as it was.
     */
    private void resetInfoUI() {
        try {
            binding.etNickname.setText(user.nickname);
            // Masks the middle four digits of an 11-digit number, e.g. 12345678901 becomes
            // 123****8901; other lengths are shown unchanged.
            binding.tvMobile.setText(user.mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            // Any value other than "0", including null, checks the woman button, which also
            // updates sex through the radio listener.
            if ("0".equals(user.sex)) {  //0－男，1－女
                binding.rbMan.setChecked(true);
            } else {
                binding.rbWoman.setChecked(true);
            }

            String realNameStatus = "";
            // Unknown flags leave realNameUrl as it was and show an empty status.
            switch (user.flag) {
                // 0未实名 1实名审核中 2已实名 3实名未通过
                case "0":
                    realNameUrl = "https://vuser.portal.example/DgfMiniProgram/Mypage/realNameVerified?" + XingZhengURl.xzurl();
                    realNameStatus = "未实名";
                    break;
                case "1":
                    realNameUrl = "https://vuser.portal.example/DgfMiniProgram/MyPage/NoVerifiedNoticePage?&type=2" + XingZhengURl.xzurl();
                    realNameStatus = "审核中";
                    break;
                case "2":
                    realNameStatus = "已实名";
                    // Certified members cannot open the real-name page, and the status turns
                    // green.
                    binding.realNameAuthentication.setClickable(false);
                    binding.tvRealNameAuthentication.setTextColor(ContextCompat.getColor(this, R.color.green));
                    break;
                case "3":
                    realNameUrl = "https://vuser.portal.example/DgfMiniProgram/Mypage/realNameVerified?" + XingZhengURl.xzurl();
                    realNameStatus = "未通过";
                    break;
                default:
                    break;
            }
            binding.tvRealNameAuthentication.setText(realNameStatus);
            binding.titleLayout.tvTitleLayout.setText("个人信息");

        } catch (Exception ignored) {
        }
    }

    /**
     * Clears the avatar border, then starts the background image download for user.pic.
     */
    private void updateUserInfo() {
        binding.ivHead.setBorderWidth(0);
        binding.ivHead.setBorderColor(0);

        getHttpBitmap(MyUrlUtilsImage.getFullURL(user.pic));

        System.out.println("====>>" + MyUrlUtilsImage.getFullURL(user.pic));
    }

    /**
     * Sends token and mobile both in the query string and as POST parameters; failures are ignored
     * silently.
     */
    private void requestUserInfo() {
        String PathA = "https://jmember.portal.example/member-general/membergeneral/MemberController/memberList?" + XingZhengURl.xzurl() + "&token=" + SpUtil.get("token", "") + "&mobile=" + SpUtil.get("user_mobile", "");
        Log.e("aaa", "----个人信息----" + "https://jmember.portal.example/member-general/membergeneral/MemberController/memberList?");
        Map<String, String> params = new HashMap<>();
        params.put("token", SpUtil.get("token", ""));
        params.put("mobile", SpUtil.get("user_mobile", ""));
        NormalPostRequest postRequest = new NormalPostRequest(PathA, response -> {
            try {
                if (HttpBase.HTTP_CODE_SUCCESS.equals(response.getString("code"))) {

                    // resultCode holds the member JSON as a string and is parsed into User.
                    user = JsonUtil.parseJsonToBean(response.getString("resultCode"), User.class);
                    // Stores the user application-wide, then mirrors nickname, mobile and avatar
                    // path into SpUtil so other screens can read them without a request.
                    BZApplication.setUser(user);
                    SpUtil.put("user_name", BZApplication.getUser_2().nickname);
                    SpUtil.put("user_mobile", BZApplication.getUser_2().mobile);
                    SpUtil.put("user_head_path", BZApplication.getUser_2().pic);
                    LogUtil.i("userinfo", response.toString());

                    // Runs only on a success code; the avatar is loaded first, then the form
                    // fields are filled.
                    updateUserInfo();
                    resetInfoUI();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
        }, params);

        BZApplication.getRequestQueue().add(postRequest);
    }

    /**
     * CODE 10000 成功 20000 未认证  其他 提示错误信息
     */
    private void requestEnterpriseCertification() {
        String url = "https://jmember.portal.example/member-important/important/selectForReview?" + XingZhengURl.xzurl();

        // The callback runs off the main thread, so every outcome is passed to handler as a
        // message instead of touching views here.
        OkHttpUtils.getInstance().doGet(url, new OkHttpUtils.OkCallback() {
            @Override
            public void onResponse(String s) throws JSONException, URISyntaxException {
                try {
                    JSONObject object = new JSONObject(s);
                    // Success sends resultCode as message 6, code 20000 sends message 7 (not
                    // certified), and any other code sends the server message as message 4.
                    if (HttpBase.HTTP_CODE_SUCCESS.equals(object.getString("code"))) {
                        Message msg = handler.obtainMessage();
                        msg.what = 6;
                        msg.obj = object.getString("resultCode");
                        handler.sendMessage(msg);
                    } else if ("20000".equals(object.getString("code"))) {
                        Message msg = handler.obtainMessage();
                        msg.obj = object.getString("message");
                        msg.what = 7;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = handler.obtainMessage();
                        msg.obj = object.getString("message");
                        msg.what = 4;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failure becomes message 3, which shows a connection-failure toast.
            @Override
            public void onFailure(Exception ex) {
                OkHttpUtils.OkCallback.super.onFailure(ex);
                Message msg = handler.obtainMessage();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Avatar cache for getHttpBitmap; once set, later calls no longer download.
     */
    private Bitmap myHeadPhoto = null;

    /**
     * Main-thread dispatcher for worker results: 3 network failure, 4 server message, 5 uploaded
     * image path, 6 enterprise status JSON, 7 enterprise not certified.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    try {
                        ToastUtil.showShort("网络连接失败");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        ToastUtil.showShort((String) msg.obj);
                    } catch (Exception ignored) {
                    }
                    break;
                // Carries the resultCode from uploadimg; its "pic" field is the stored image path,
                // which is then saved to the member profile through upload.
                case 5:
                    try {
                        String json = (String) msg.obj;
                        JSONObject o = new JSONObject(json);
                        String pic = o.getString("pic");
                        upload(pic);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Status "0" is pending and links to the notice page, "1" is certified and locks
                // the row, and any other value counts as rejected and links to the application
                // page.
                case 6:
                    try {
                        String json = ((String) msg.obj);
                        JSONObject o = new JSONObject(json);
                        String status = o.getString("status");
                        if ("0".equals(status)) {
                            enterpriseUrl = "https://vuser.portal.example/DgfMiniProgram/MyPage/NoVerifiedNoticePage?&type=1" + XingZhengURl.xzurl();
                            binding.tvNtrprsCrtfctn.setText("审核中");
                        } else if ("1".equals(status)) {
                            binding.rlNtrprsCrtfctn.setClickable(false);
                            binding.tvNtrprsCrtfctn.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.green));
                            binding.tvNtrprsCrtfctn.setText("已认证");
                        } else {
                            enterpriseUrl = "https://vuser.portal.example/DgfMiniProgram/Qyrz/QyrzThird?" + XingZhengURl.xzurl();
                            binding.tvNtrprsCrtfctn.setText("未通过");
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    break;
                // Sent for code 20000; the row then links to the application page.
                case 7:
                    enterpriseUrl = "https://vuser.portal.example/DgfMiniProgram/Qyrz/QyrzThird?" + XingZhengURl.xzurl();
                    binding.tvNtrprsCrtfctn.setText("未认证");
                    break;
            }
        }
    };

    /**
     * Starts a download only when no avatar is cached and immediately returns the current cache,
     * so the first call returns null and the view is set later from the main handler.
     */
    public Bitmap getHttpBitmap(final String url) {
        if (myHeadPhoto == null) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        URL mUrl = new URL(url);
                        HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();//打开联接
                        conn.setConnectTimeout(6000);
                        conn.setDoInput(true);//打开输入流
                        conn.setUseCaches(false);//不使用缓存
                        InputStream is = conn.getInputStream();//得到数据的输入流
                        //从输入流解析出bitmap
                        myHeadPhoto = BitmapFactory.decodeStream(is);
                        //在UI中使用bitmap，这里要使用消息机制
                        BZApplication.getMainHandler().post(() -> {
                            //在UI中设置Bitmap;
                            binding.ivHead.setImageBitmap(myHeadPhoto);
                        });
                        // The stream is closed after the decode; the view update was only queued
                        // and does not read the stream.
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }

        return myHeadPhoto;
    }

    /**
     * Request codes 1, 2 and 6 belong to the avatar chain, and EDIT_INFO_REQ_CODE to the web
     * pages.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, photo or crop stops the chain here, while a cancelled web page still
        // reloads both statuses.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == EDIT_INFO_REQ_CODE) {
                requestUserInfo();
                requestEnterpriseCertification();
                resetInfoUI();
            }
            return;
        }

        // resetInfoUI runs right after the reload requests are queued, so it shows the user held
        // so far; the member-info callback fills the form again once fresh data arrives.
        switch (requestCode) {
            case 1:
                //选择图片
                ImageUriUtil.miuiStartPhotoZoom(AccountInfoActivity.this, data.getData(), intent -> startActivityForResult(intent, 6));
                break;
            case 2:
                //启动相机
                ImageUriUtil.miuiStartPhotoZoom(AccountInfoActivity.this, intent -> startActivityForResult(intent, 6));
                break;
            // Example: after a crop, the image is saved as "DPTX.jpg", shown at once in ivHead,
            // then uploaded; the profile change follows only once the upload reports success.
            case 6:
                ImageUriUtil.setPicToViewer(AccountInfoActivity.this, "DPTX.jpg", (bm, imagePath) -> {
                    binding.ivHead.setImageBitmap(bm);
                    uploadimg(imagePath); //上传头像到服务器
                });
                break;
            // Same reload as the cancelled case, for a page that returns a non-cancel result.
            case EDIT_INFO_REQ_CODE:
                requestUserInfo();
                requestEnterpriseCertification();
                resetInfoUI();
                break;
            default:
                break;
        }
    }

    /**
     * The query string is completed with MyUrlUtils.getFullURL and a "version" value in uploadimg.
     */
    private static final String HTTP_POST_URL = "https://jmarket.portal.example/marketimportantbusiness/ImportantBusiness/ImageUpload/upload?";

    /**
     * Multipart upload of the cropped file under part name "pic" with folder "images"; the
     * response is turned into message 5 on success, 4 on a server error, and 3 on network or JSON
     * failure.
     */
    private void uploadimg(String imagePath) {
        OkHttpClient httpClient = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("token", SpUtil.get("token", ""));
        builder.addFormDataPart("mobile", SpUtil.get("user_mobile", ""));
        //请求文件夹
        builder.addFormDataPart("foldername", "images");
        //文件名
        builder.addFormDataPart("imgname", "pic");
        //城市id
        builder.addFormDataPart("city", SpUtil.get("diquid", ""));
        builder.addFormDataPart("qfyz", SpUtil.get("qfyz", ""));
        builder.addFormDataPart("uid", SpUtil.get("uid", ""));
        //构建请求文件
        File f = new File(imagePath);
        // The file is read when OkHttp sends the body, so it must still exist at imagePath until
        // the upload finishes.
        builder.addFormDataPart("pic", f.getName(), RequestBody.create(MediaType.parse("image/jpg"), f));
        MultipartBody body = builder.build();
        //构建请求路径
        Request request = new Request.Builder().url(MyUrlUtils.getFullURL(HTTP_POST_URL) + "&version=" + SpUtil.get("banben", "")).post(body).build();
        // enqueue runs on an OkHttp thread, hence the hand-off to handler.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String json = response.body().string();
                    System.out.println("========>>" + json);
                    JSONObject o = new JSONObject(json);
                    // resultCode is passed on as a string and parsed in message 5.
                    if (HttpBase.HTTP_CODE_SUCCESS.equals(o.getString("code"))) {
                        Message msg = new Message();
                        msg.obj = o.getString("resultCode");
                        msg.what = 5;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 4;
                        msg.obj = o.getString("message");
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // Unparseable responses are reported like network failures.
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Saves the uploaded image path to the member profile; on success it sets RESULT_OK and
     * reloads the member info, which refreshes the stored avatar path.
     */
    private void upload(String pic) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", SpUtil.get("token", ""));
        params.addBodyParameter("pic", pic);
        params.addBodyParameter("mobile", SpUtil.get("user_mobile", ""));
        params.addBodyParameter("city", SpUtil.get("diquid", ""));
        params.addBodyParameter("qfyz", SpUtil.get("qfyz", ""));
        params.addBodyParameter("uid", SpUtil.get("uid", ""));
        String pathB = "https://jmember.portal.example/member-general/membergeneral/MemberController/updateMember?";

        Log.e("aaa", "---修改信息---" + pathB);
        Log.e("aaa", "---修改信息pic---" + pic);
        // The HttpPost subclass is built inline and its callbacks receive the parsed model.
        new HttpPost<GsonObjModel<String>>(pathB + "&version=" + SpUtil.get("banben", ""), params, this) {
            @Override
            public void onParseSuccess(GsonObjModel<String> model, String t) {
                // A non-success code and a parse error both show model.message.
                if (HttpBase.HTTP_CODE_SUCCESS.equals(model.code)) {
                    setResult(RESULT_OK);
                    requestUserInfo();
                } else {
                    ToastUtil.showShort(model.message);
                }
            }

            @Override
            public void onParseError(GsonObjModel<String> model, String t) {
                ToastUtil.showShort(model.message);
            }
        };

    }

    @Override
    protected void onResume() {
        String token = SpUtil.get("token", "");
        String phone = SpUtil.get("user_mobile", "");
        // Runs on every resume, including returns from child screens; the result arrives on
        // mHandler.
        MyUtils.checkToken(token, phone, AccountInfoActivity.this, mHandler);
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        XPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without setting a result, so the caller receives whatever was set
        // last: RESULT_OK after a successful save or upload, otherwise the default.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

}
