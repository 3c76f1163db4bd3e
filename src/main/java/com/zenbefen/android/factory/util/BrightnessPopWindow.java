/*
 * Shows a dialog anchored to the bottom of the screen. It holds a seek bar that sets the
 * brightness of the hosting Activity's window, and static helpers read and write the system-wide
 * brightness settings. The constructor inflates the view and builds the dialog; show() displays it
 * and then moves the bar to the current system brightness. When the user releases the bar,
 * setBrightness scales the progress to 0–1, applies it only to this Activity's window and stores
 * it in shared preferences under "myBrightness". The static methods go through the application's
 * content resolver and use no instance state.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

public class BrightnessPopWindow {
    private  Context mContext;
    private INewsDetailCallBack  listener;
    private SeekBar seek_bar;
    private View childView;
    private Dialog dialog;
    private ImageView lightIcon,darkIcon;
    private RelativeLayout.LayoutParams seekLp;
    private float brightness;
    public BrightnessPopWindow(Context context,INewsDetailCallBack listener) {
        this.mContext=context;
        this.listener=listener;
        initChildView();
        initPop();
    }
    private void initChildView(){
      childView=  LayoutInflater.from(mContext).inflate(R.layout.brightness_view_style1,null);
      seek_bar=(SeekBar) childView.findViewById(R.id.seek_bar);
      darkIcon=(ImageView) childView.findViewById(R.id.dark_icon);
      lightIcon=(ImageView) childView.findViewById(R.id.light_icon);
      seekLp = (RelativeLayout.LayoutParams) seek_bar.getLayoutParams();
      // Bar width is Variable.WIDTH minus twice Util.toDip(33); the params are set back on the bar
      // so the new width is used.
      seekLp.width = Variable.WIDTH - Util.toDip(33)*2;
      seek_bar.setLayoutParams(seekLp);
      seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {

          }

          // Brightness changes only when the finger lifts, since onProgressChanged does nothing,
          // so dragging gives no live preview.
          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {
              setBrightness(seekBar.getProgress());
          }
      });
    }
    private void initPop(){
        dialog = new Dialog(mContext, R.style.MyDialogStyle);
        dialog.setContentView(childView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window mWindow=dialog.getWindow();
        // The window is Variable.WIDTH less Util.toDip(20) wide and lifted by Util.toDip(10),
        // since y is an offset from the bottom edge set by the gravity.
        mWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp=mWindow.getAttributes();
        lp.width = Variable.WIDTH-Util.toDip(20);
        lp.y=Util.toDip(10);
        mWindow.setAttributes(lp);
        mWindow.setWindowAnimations(R.style.AnimBottom);
    }
    public void show(){
        // Rebuilds the view and the dialog if the dialog is missing; the constructor has normally
        // made both already.
        if (dialog==null){
            initChildView();
            initPop();
        }
        dialog.show();
        // Runs after show, so the bar opens at the system setting and not at any value applied to
        // the window earlier.
        getBrightness();
    }
    private void getBrightness(){
        brightness=getSystemScreenBrightness();
        // Maps 0–1 to a percentage: a stored setting of 128 reads as 128/255 ≈ 0.502 and sets
        // progress 50.
        seek_bar.setProgress((int)(brightness*100));
    }

    private void setBrightness(int progress){
        // Progress 45 gives 0.45; anything under 0.01 (progress 0) is forced to 0 and anything
        // above 1 to 1.
        float screenBrightness = (float)progress / (float)100;
        // mContext must be an Activity or this cast throws ClassCastException; only this
        // Activity's window changes, not the system setting.
        WindowManager.LayoutParams lpa = ((Activity)mContext).getWindow().getAttributes();
        lpa.screenBrightness = screenBrightness;
        if(lpa.screenBrightness> 1){
            lpa.screenBrightness = 1;
        }else if(lpa.screenBrightness < 0.01){
            lpa.screenBrightness = 0;
        }
        ((Activity)mContext).getWindow().setAttributes(lpa);
        // Stored as text built by string concatenation, e.g. "0.45".
        SharedPreferenceService.getInstance(mContext).put("myBrightness", ""+ lpa.screenBrightness);
    }

    /**
     * 获取系统亮度
     */
    public static float getSystemScreenBrightness() {
        float value = -1.0f;
        try {
            // The setting is an integer scaled to 0–1 by dividing by 255; if it is absent the
            // exception is printed and -1.0f is returned.
            value = android.provider.Settings.System.getInt(BaseApplication.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
        } catch (Settings. SettingNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 设置屏幕亮度模式
     * @param value
     */
    public static void setScreenMode(int value) {
        try {
            // Observers of the mode URI are notified after the write; any failure, such as lacking
            // permission to write system settings, is printed and ignored.
            Settings.System.putInt(BaseApplication.getInstance().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE, value);
            Uri uri=Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
            BaseApplication.getInstance().getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置系统亮度
     * @param value
     */
    public static void setSystemScreenBrightness(int value){
        // Unlike setScreenMode, nothing is caught here, so a failing write throws to the caller;
        // the value is stored as given, with no range check.
        android.provider.Settings.System.putInt(BaseApplication.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
        Uri uri = android.provider.Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        BaseApplication.getInstance().getContentResolver().notifyChange(uri, null);
    }

}
