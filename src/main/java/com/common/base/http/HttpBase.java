/*
 * Runs one HTTP request through xUtils and turns its JSON reply into a typed model for registered
 * listeners. onInit sends the request with this object as the callback and starts a timer: if no
 * reply has arrived after two seconds, a main-thread handler shows a progress dialog. onSuccess
 * parses the body into T. If that fails it retries from the first brace, and otherwise builds a
 * GsonObjModel error for onParseError. onFailure shows a toast instead. Both paths set bRecvOver
 * and close the dialog, and the static mIsShowProgress flag lets only one instance show a dialog
 * at a time.
 */
package com.common.base.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.common.base.R;
import com.common.base.http.model.GsonObjModel;
import com.common.base.util.MyUrlUtilsbase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HttpBase<T> extends RequestCallBack<String> {
    private static final String TAG = "BeanBase";
    private final boolean isShowLog = true;
    // HTTP操作结果代码
    public static final String HTTP_CODE_SUCCESS = "10000";
    public static final String HTTP_CODE_ERROR = "20000";
    /**
     * Used as the code of the error model built here when even the error shape cannot be parsed
     * from the body.
     */
    public static final String HTTP_CODE_OTHERERROR = "30000";

    /**
     * Only told about successful parses, in registration order and after onParseSuccess. Parse
     * errors go to onParseError alone.
     */
    private final List<HttpListener<T>> mHttpListeners = new ArrayList<HttpListener<T>>();
    protected final String mURL;
    protected final Context mContext;
    private final Timer mTimer = new Timer();
    /**
     * Not assigned in this class, so it must be set before onInit sends the request.
     */
    protected HttpRequest.HttpMethod mHttpMethod;
    protected int mTimeOut = 10000;
    protected RequestParams mParams = null;

    protected final HttpUtils mHttpUtils = new HttpUtils();

    public HttpBase(String url, Context context) {
        mURL = url;
        mContext = context;
    }

    public HttpBase(String url, RequestParams params, Context context) {
        mURL = url;
        mParams = params;
        mContext = context;
    }

    public void AddHttpListener(HttpListener<T> listener) {
        mHttpListeners.add(listener);
    }

    public void RemoveListener(HttpListener<T> listener) {
        // Walking backwards keeps the unvisited indices stable after a removal, so every entry
        // that is the same object is removed, not just the first.
        for (int i = mHttpListeners.size() - 1; i >= 0; i--) {
            if (mHttpListeners.get(i) == listener)
                mHttpListeners.remove(i);
        }
    }

    public void ClearListener() {
        mHttpListeners.clear();
    }

    /**
     * 设置超时
     *
     * @param timeOut
     */
    public void setTimeOut(int timeOut) {
        // Read only in onInit, so it must be set before that call to take effect.
        mTimeOut = timeOut;
    }

    public void onInit() {
        mHttpUtils.configCurrentHttpCacheExpiry(mTimeOut);
        if (mParams == null) {
            // Passing this as the callback routes the reply to onSuccess or onFailure below.
            mHttpUtils.send(mHttpMethod, MyUrlUtilsbase.getFullURL(mURL, mContext), this);
        } else {
            mHttpUtils.send(mHttpMethod, MyUrlUtilsbase.getFullURL(mURL, mContext), mParams, this);
        }
        // The Timer runs on its own thread, so it only posts a message and the dialog is built on
        // the main looper. A reply at 1.5 s sets bRecvOver first and no dialog ever appears. A
        // reply at 3 s closes the dialog shown at 2 s.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        }, 2000);
    }

    /**
     * Written by the response callbacks and read by the handler, so a late timer tick does nothing
     * once a reply has arrived.
     */
    private boolean bRecvOver = false;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message message) {
            if (!bRecvOver)
                showProgressDlg(mContext, "正在加载,请稍候");
            super.handleMessage(message);
        }
    };

    private ProgressDialog mProgressDialog;
    /**
     * Static, so it is shared by every instance. While one dialog is showing, other instances
     * build a dialog but never show it. It is cleared only when the showing instance dismisses its
     * own dialog or the user cancels that dialog with the back key.
     */
    public static boolean mIsShowProgress = false;

    /**
     * 显示进度对话框
     *
     * @param context
     * @param sMsg
     */
    public void showProgressDlg(Context context, String sMsg) {
        if (!(context instanceof Activity))
            return;
        Activity mActivity = (Activity) context;
        if (mActivity.isDestroyed() || mActivity.isFinishing()) {
            return;
        }
        try {
            // A new dialog is built on each call and replaces the stored reference, which is the
            // one dismissProgressDlg later checks.
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setTitle("提示");
            mProgressDialog.setIcon(R.drawable.tips);
            mProgressDialog.setMessage(sMsg);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog
                    // 是否可以按下退回键取消
                    .setCancelable(true);
            mProgressDialog.setOnCancelListener(dialog -> mIsShowProgress = false);
            // If another instance holds the flag, this dialog is built but stays hidden, so its
            // dismiss later finds it not showing and leaves the flag alone.
            if (!mIsShowProgress) {
                mIsShowProgress = true;
                if (mActivity != null && !mActivity.isFinishing()) {
                    mProgressDialog.show();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 关闭进度条
     */
    public void dismissProgressDlg() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
            }
            // Cleared even if dismiss threw, so a failed dismiss does not block later dialogs.
            mIsShowProgress = false;
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {

        Toast.makeText(mContext,"请检查网络设置，网络请求出错",Toast.LENGTH_LONG).show();
        // Set before dismissing so a timer tick still pending cannot reopen the dialog.
        bRecvOver = true;
       dismissProgressDlg();

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        bRecvOver = true;
        Gson mGson = new Gson();
        T objModel = null;
        if (isShowLog)
            Log.d("HttpBase",responseInfo.result );
        try {
            // T is read from the generic superclass of the runtime class, so a subclass declared
            // as extending HttpBase<Foo> parses into Foo. Gson returns null for an empty body
            // rather than throwing, so objModel may be null here.
            objModel = mGson.fromJson(responseInfo.result,
                    ((ParameterizedType) (getClass().getGenericSuperclass()))
                            .getActualTypeArguments()[0]);
            onParseSuccess(objModel, responseInfo.result);
            for (HttpListener<T> l : mHttpListeners) {
                l.parserSuccess(objModel, responseInfo.result);
            }

        } catch (JsonSyntaxException e) {
            // 获取{字符的位置,整个字符串的第一个字符{位置
            try {
                // For a body such as "abc{...}" the index is 3 and parsing restarts at the brace.
                int nIndex = responseInfo.result.indexOf("{");
                // An index of 0 means the body already began with a brace, and -1 means it has
                // none, so stripping cannot help and the body is treated as an error reply.
                if (nIndex > 0) {
                    objModel = mGson.fromJson(responseInfo.result
                                    .substring(nIndex),
                            ((ParameterizedType) (getClass()
                                    .getGenericSuperclass()))
                                    .getActualTypeArguments()[0]);
                    onParseSuccess(objModel, responseInfo.result);
                    for (HttpListener<T> l : mHttpListeners) {
                        l.parserSuccess(objModel, responseInfo.result);
                    }
                } else {
                    GsonObjModel<String> errorModel;
                    try {
                        // Tries the common code and message shape first, so a server error reply
                        // keeps its own code and message.
                        errorModel = mGson.fromJson(
                                responseInfo.result,
                                new TypeToken<GsonObjModel<String>>() {
                                }.getType());
                    } catch (Exception ex) {
                        errorModel = new GsonObjModel<String>();
                        errorModel.code = HTTP_CODE_OTHERERROR;
                        errorModel.message = "数据转换错误：" + ex.getMessage();
                    }
                    onParseError(errorModel,
                            responseInfo.result);
                }
            } catch (JsonSyntaxException ex) {
                // Reached when the stripped text is still not valid JSON for T.
                GsonObjModel<String> errorModel;
                try {
                    errorModel = mGson.fromJson(
                            responseInfo.result,
                            new TypeToken<GsonObjModel<String>>() {
                            }.getType());
                } catch (Exception ex1) {
                    errorModel = new GsonObjModel<String>();
                    errorModel.code = HTTP_CODE_OTHERERROR;
                    errorModel.message = "数据转换错误：" + ex1.getMessage();
                }
                onParseError(errorModel,
                        responseInfo.result);
            }
        }

       // Runs after both success and error handling, so listeners and hooks see the reply before
       // the dialog closes.
       dismissProgressDlg();

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }

    /**
     * Hook for subclasses, called before any listener. The base version only logs the raw body.
     */
    public void onParseSuccess(T objModel, String responseInfo) {
        if (isShowLog)
            Log.e(TAG, responseInfo);
    }

    /**
     * Hook for subclasses. Its model has either the server's code and message or
     * HTTP_CODE_OTHERERROR with the Gson error text.
     */
    public void onParseError(GsonObjModel<String> objModel, String responseInfo) {
        if (isShowLog)
            Log.e(TAG, String.valueOf(objModel.message));
    }

}
