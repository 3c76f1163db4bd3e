package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareCallBack {

    public static void shareCallBack(final Context c, String opration){

        // The opration argument is not used; the request always sends operation=share.
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,"userInfo/m_member_credit_rules_update") + "&operation=" + "share";
        DataRequestUtil mDataRequestUtil = DataRequestUtil.getInstance(BaseApplication.getInstance());
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Only responses passing the app's validity check are parsed; failures show the
                // score-failure message through that check.
                if (ValidateHelper.isHogeValidData(c, response, Util.getString(R.string.get_score_failure), true)) {
                    try {
                        JSONArray array = new JSONArray(response);
                        // The reply is expected to be an array whose first element holds the
                        // credit result; an empty array throws and is caught below.
                        JSONObject obj = array.getJSONObject(0);

                        boolean updatecredit = false;
                        String copywriting_credit = "", id = "";
                        try {
                            copywriting_credit = obj.optString("copywriting_credit");
                            id = obj.optString("id");
                            updatecredit = obj.optBoolean("updatecredit");
                            String lasted = obj.optString("lasted");
                            // The parsed lasted value is discarded, and a non-numeric value is
                            // ignored.
                            try {
                                ConvertUtils.toInt(lasted);
                            } catch (Exception e) {

                            }
                            // These lookups read credit_type without keeping any result; missing
                            // keys are skipped by the null checks.
                            JSONObject credit_type_obj = obj.optJSONObject("credit_type");
                            if (credit_type_obj != null) {
                                JSONObject credit1_obj = credit_type_obj.optJSONObject("credit1");
                                if (credit1_obj != null) {
                                    credit1_obj.optString("title");
                                    JSONObject img_obj = credit1_obj.optJSONObject("img");
                                    if (img_obj != null) {
                                        JsonUtil.getIndexPic(img_obj);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // When credit was actually updated, the message shows after a 2000 ms
                        // delay on the context's handler; otherwise it shows at once, with the
                        // image hidden when id equals "suc".
                        if (updatecredit && !TextUtils.isEmpty(copywriting_credit)) {
                            final String finalCopywriting_credit = copywriting_credit;
                            Util.getHandler(c).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showScoreAnimofCenterText(c, finalCopywriting_credit, "", 0, true);
                                }
                            }, 2000);
                        } else {
                            if (!TextUtils.isEmpty(copywriting_credit)) {
                                showScoreAnimofCenterText(c, copywriting_credit, "", 0, true, TextUtils.equals("suc", id));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);

    }

    /**
     * Shows "+score" in a custom toast anchored at the bottom centre, offset 12 px right and 40 px
     * up.
     */
    public static void showScoreAnim(Context c, String score, String img, int duration) {
        View layout = null;
        LayoutInflater inflater = LayoutInflater.from(c);
        layout = inflater.inflate(R.layout.score_toast, null);
        ImageView image = (ImageView) layout.findViewById(R.id.score_toast_img);
        if (!TextUtils.isEmpty(img)) {
            ImageLoaderUtil.loadingImg(c, img, image);
        }
        TextView title = (TextView) layout.findViewById(R.id.score_toast_text);
        title.setText("+" + score + " ");

        Toast toast = new Toast(c);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 12, 40);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Same as showScoreAnim but centred, with the same 12/40 px offset.
     */
    public static void showScoreAnimofCenter(Context c, String score, String img, int duration) {
        View layout = null;
        LayoutInflater inflater = LayoutInflater.from(c);
        layout = inflater.inflate(R.layout.score_toast_center, null);
        ImageView image = (ImageView) layout.findViewById(R.id.score_toast_img);
        if (!TextUtils.isEmpty(img)) {
            ImageLoaderUtil.loadingImg(c, img, image);
        }
        TextView title = (TextView) layout.findViewById(R.id.score_toast_text);
        title.setText("+" + score + " ");

        Toast toast = new Toast(c);
        toast.setGravity(Gravity.CENTER, 12, 40);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    /**
     * 显示积分弹窗
     */
    public static void showScoreAnimofCenterText(Context c, String score, String daynum,
                                                 String img, int duration, boolean showImg) {
        if (c == null) {
            c = BaseApplication.getInstance();
        }
        // A finishing activity is swapped for the application context, so UI shown after a delayed
        // post still has a live context.
        Context mContext = (c instanceof Activity) && ((Activity) c).isFinishing() ? BaseApplication
                .getInstance() : c;
        DialogUtil.showScoreDialog(mContext, score, daynum);
    }

    /**
     * @param showCore 为真时隐藏图片
     */
    public static void showScoreAnimofCenterText(Context c, String score, String img,
                                                 int duration, boolean showImg ,boolean showCore ) {
        if (c == null) {
            c = BaseApplication.getInstance();
        }
        Context mContext = (c instanceof Activity) && ((Activity) c).isFinishing() ? BaseApplication.getInstance() : c;
        DisplayMetrics dm = mContext.getApplicationContext().getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        View layout = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        layout = inflater.inflate(R.layout.score_toast_center, null);
        ImageView image = (ImageView) layout.findViewById(R.id.score_toast_img);
        // When showCore is true the image is hidden and img and showImg are ignored.
        if(showCore){
            Util.setVisibility(image,View.GONE);
        }else {
            if (!TextUtils.isEmpty(img) && showImg) {
                ImageLoaderUtil.loadingImg(mContext, img, image);
            }
        }
        TextView title = (TextView) layout.findViewById(R.id.score_toast_text);
        // Unlike the plain score toasts, no "+" is prefixed; the text is shown as given.
        title.setText(score + " ");

        Toast toast = new Toast(mContext);
        toast.setDuration(duration);
        // The toast sits below centre by an eighth of the screen height, e.g. 240 px on a 1920 px
        // tall display.
        toast.setGravity(Gravity.CENTER, 0, height / 8);
        toast.setView(layout);
        CustomToast.setToastAnim(toast);
        toast.show();
    }

    /**
     * Same toast as the six-argument overload with showCore false.
     */
    public static void showScoreAnimofCenterText(Context c, String score, String img,
                                                 int duration, boolean showImg) {
        if (c == null) {
            c = BaseApplication.getInstance();
        }
        Context mContext = (c instanceof Activity) && ((Activity) c).isFinishing() ? BaseApplication
                .getInstance() : c;
        DisplayMetrics dm = mContext.getApplicationContext().getResources()
                .getDisplayMetrics();
        int height = dm.heightPixels;
        View layout = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        layout = inflater.inflate(R.layout.score_toast_center, null);
        ImageView image = (ImageView) layout.findViewById(R.id.score_toast_img);
        if (!TextUtils.isEmpty(img) && showImg) {
            ImageLoaderUtil.loadingImg(mContext, img, image);
        }
        TextView title = (TextView) layout.findViewById(R.id.score_toast_text);
        title.setText(score + " ");

        Toast toast = new Toast(mContext);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, height / 8);
        toast.setView(layout);
        CustomToast.setToastAnim(toast);
        toast.show();
    }

    /**
     *
     * @param unit 加分的单位
     */
    public static void showScoreAnimofCenterText(Context c, String score, String unit,boolean isSuccess) {
        if (c == null) {
            c = BaseApplication.getInstance();
        }
        Context mContext = (c instanceof Activity) && ((Activity) c).isFinishing() ? BaseApplication.getInstance() : c;
        DialogUtil.showSignInDialog(mContext ,score, unit, isSuccess);
    }
}
