/*
 * Settings screen for the user center: no-image mode, night style, cache size and clearing, about,
 * update check, logout, and a row of icons for the account's bound platforms. onCreate reads the
 * module's solidify list and the UserBean from the bundle, binds views in assignViews, then
 * initView sets visibility and initial states and calls setListener to wire the clicks. Each
 * action is handed to a UserSettingUtil built from the context, fdb, shared preferences and sign.
 * onResume shows the logout button and its divider only while Variable.SETTING_USER_TOKEN is
 * non-empty, so they stay correct after a login or logout elsewhere.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.constants.SolidifyData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.usercenter1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

/**
 * 用户中心-设置页
 * 
 */
public class ModUserCenterStyle1SettingActivity extends BaseSimpleActivity {

	private LinearLayout setting_neightStyle_btn, setting_loadimg_btn, setting_clear_btn, setting_logout_btn, setting_clear_btn_layout , setting_aboutus_btn_layout;
	private TextView setting_loadimg_text,setting_neightStyle_text, setting_clear_cache_text, setting_clear_cache_size, setting_aboutus_btn
		, setting_update_tv,setting_pwd_tv;
	private CheckBox setting_loadimg , setting_neightStyle;
	private View setting_neightStyle_btn_line , setting_loadimg_btn_line , setting_logout_line;
	
	/**
	 * Static, so it is shared by every instance and replaced in each onCreate; isHasSolidify needs
	 * it set first.
	 */
	private static List<String> solidify;
	/**
	 * Whether the module's solidify list turns on the night-style row.
	 */
	private boolean show_nightStyle;
	private LinearLayout setting_update_tv_layout;
	/**
	 * Whether the module's solidify list turns on the update-check row.
	 */
	private boolean show_versionUpdate;
	
	/**
	 * Created in initView before setListener, because every click handler calls into it.
	 */
	private UserSettingUtil settingUtil;
	
	/**
	 * Account passed in by the caller; may be null, in which case no platform icons are added.
	 */
	private UserBean bean;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		mContext = this;
		// The layout must be set before assignViews, since findViewById searches it.
		setContentView(R.layout.usercenter1_set_activity_flagship);
		// Read before initView, which uses it to decide which rows appear.
		solidify = ConfigureUtils.readModuleSolidify(module_data);
		bean = (UserBean) bundle.getSerializable("bean");
		assignViews();
		initView();
	}
	
	private void assignViews() {
		setting_neightStyle_btn_line = findViewById(R.id.setting_neightStyle_btn_line);
		setting_neightStyle_btn = (LinearLayout) findViewById(R.id.setting_neightStyle_btn);
		setting_neightStyle_text = (TextView) findViewById(R.id.setting_neightStyle_text);
		setting_neightStyle = (CheckBox) findViewById(R.id.setting_neightStyle);
		setting_loadimg_btn = (LinearLayout) findViewById(R.id.setting_loadimg_btn);
		setting_loadimg_text = (TextView) findViewById(R.id.setting_loadimg_text);
		setting_loadimg = (CheckBox) findViewById(R.id.setting_loadimg);
		setting_loadimg_btn_line = findViewById(R.id.setting_loadimg_btn_line);

		setting_clear_btn_layout = (LinearLayout) findViewById(R.id.setting_clear_btn_layout);
		setting_clear_btn = (LinearLayout) findViewById(R.id.setting_clear_btn);
		setting_clear_cache_text = (TextView) findViewById(R.id.setting_clear_cache_text);
		setting_clear_cache_size = (TextView) findViewById(R.id.setting_clear_cache_size);

		setting_aboutus_btn_layout = (LinearLayout) findViewById(R.id.setting_aboutus_btn_layout);
		setting_aboutus_btn = (TextView) findViewById(R.id.setting_aboutus_btn);
		setting_pwd_tv = (TextView)findViewById(R.id.setting_pwd_tv);
		setting_logout_btn = (LinearLayout) findViewById(R.id.setting_logout_btn);
		setting_logout_line = findViewById(R.id.setting_logout_line);
		
		setting_update_tv = (TextView) findViewById(R.id.setting_update_tv);
		setting_update_tv_layout = (LinearLayout) findViewById(R.id.setting_update_tv_layout);
	}
	
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(getResources().getString(R.string.setting_setting));
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onResume() {
		super.onResume();
		// Checked on every resume rather than once, so the logout row follows the current login
		// state.
		if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
			setting_logout_btn.setVisibility(View.VISIBLE);
			setting_logout_line.setVisibility(View.VISIBLE);
		}else {
			setting_logout_btn.setVisibility(View.GONE);
			setting_logout_line.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A feature is shown only when its key is present in the module's solidify list.
	 */
	protected boolean isHasSolidify(String key){
		return solidify.contains(key);
	}
	
	/**
	 * 初始化数据
	 */
	private void initView() {
		show_versionUpdate = isHasSolidify(SolidifyData.versionUpdate);
		Util.setVisibility(setting_update_tv_layout, show_versionUpdate ? View.VISIBLE : View.GONE);
		
		// Given the cache-size view, it shows the current cache size.
		settingUtil = new UserSettingUtil(mContext, fdb, mSharedPreferenceService, sign);
		//初始化缓存
		settingUtil.getCacheSize(setting_clear_cache_size);
		//是否显示无图模式
		setting_loadimg.setChecked(Variable.NO_WIFI_NO_PIC);
		//是否显示夜间模式
		show_nightStyle = isHasSolidify(SolidifyData.nightStyle);
		// The row and its divider are hidden together so no stray line is left when night style is
		// off.
		Util.setVisibility(setting_neightStyle_btn, show_nightStyle ? View.VISIBLE : View.GONE);
		Util.setVisibility(setting_neightStyle_btn_line, show_nightStyle ? View.VISIBLE : View.GONE);
		// Sets the checkbox to the stored night-style state.
		settingUtil.setNewsDetailNight(setting_neightStyle);
		
		// The divider is hidden at creation when logged out; onResume then keeps it in step with the
		// logout button.
		if(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
			setting_logout_line.setVisibility(View.GONE);
		}
		// Only accounts with at least one bound platform add icons.
		if(bean!=null){
			List<BindPlatBean> plats=bean.getBindPlats();
			if(plats!=null && plats.size()>0){
				// Each icon is added to the bound-platform row. Types other than the five listed get
				// an ImageView with no image.
				for(BindPlatBean bindPlatBean:plats){
					ImageView imageView=new ImageView(mContext);
					// Separate ifs rather than else-if, but the types are distinct strings, so at
					// most one image is set per icon.
					if("sina".equals(bindPlatBean.getType())){
						ThemeUtil.setImageResource(mContext, imageView, R.drawable.bind_sina);
					}
					if("weixin".equals(bindPlatBean.getType())){
						ThemeUtil.setImageResource(mContext, imageView, R.drawable.bind_weixin);
					}
					if("qq".equals(bindPlatBean.getType())){
						ThemeUtil.setImageResource(mContext, imageView, R.drawable.bind_qq);
					}
					if("shouji".equals(bindPlatBean.getType())){
						ThemeUtil.setImageResource(mContext, imageView, R.drawable.bind_mobile);
					}
					if("email".equals(bindPlatBean.getType())){
						ThemeUtil.setImageResource(mContext, imageView, R.drawable.bind_email);
					}
					((LinearLayout) findViewById(R.id.setting_bind_plat_layout)).addView(imageView);
				}
			}
		}
		// Runs last, after settingUtil exists and the views hold their initial state.
		setListener();
	}

	/**
	 * 绑定监听器
	 */
	private void setListener() {
		//设置无图模式
		setting_loadimg_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// The row and the checkbox both call the same handler, so tapping either one
				// toggles the setting.
				settingUtil.setNoWifiNoPic(setting_loadimg);
			}
		});
		setting_loadimg.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				settingUtil.setNoWifiNoPic(setting_loadimg);
			}
		});
		//清除缓存
		setting_clear_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// Clears the cache and updates the size shown in the same view.
				settingUtil.clearCacheSize(setting_clear_cache_size);
			}
		});
		//关于我们
		setting_aboutus_btn_layout.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				settingUtil.goAboutUs();
			}
		});
		//退出登录
		setting_logout_btn.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// After logout the button is hidden and the screen is closed.
				settingUtil.goLoginOut(new UserSettingUtil.LoginOutExtraActionListener() {
					@Override
					public void loginOutExtraAction() {
						setting_logout_btn.setVisibility(View.GONE);
						finish();
					}
				});
			}
		});
		//检查更新监听
		setting_update_tv_layout.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// Reachable only when the update row is shown, which depends on the module's
				// solidify list.
				settingUtil.goCheckUpdate();
			}
		});
	}
}
