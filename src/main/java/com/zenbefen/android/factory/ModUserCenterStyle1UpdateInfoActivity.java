/*
 * Shows the signed-in user's profile and sends each row's tap to an edit screen or to an edit
 * action from the base class. setContentView inflates the layout and reads the module's
 * certificationStyle list first, because assignViews consults it to reveal the optional rows. It
 * then binds views, sets the title, wires listeners and fills the rows from the inherited
 * userBean. onResume refreshes the parts that other screens can change: the masked phone number,
 * whether the password row shows, the invite code (fetched from the server) and the verification
 * lock on the real-name and ID rows.
 */
package com.zenbefen.android.factory;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.usercenter1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Overrides the package-private hooks setContentView, updateChangedInfo, setBindPlats and
 * getImageView declared in ModUserCenterBaseUpdateInfoActivity, and uses its inherited fields such
 * as userBean, sign, mContext, module_data and isShowInvite.
 */
public class ModUserCenterStyle1UpdateInfoActivity extends ModUserCenterBaseUpdateInfoActivity {
    private LinearLayout identification_layout;
    private TextView identification_txt;
    private LinearLayout realname_layout;
    private TextView realname_txt;
    /**
     * Tokens from the comma-separated certificationStyle setting; a token equal to realName, id,
     * address or passportId reveals that row and its divider in assignViews.
     */
    private List<String> solidify;
    private TextView update_info_address;
    private RelativeLayout update_info_address_layout;
    private TextView update_info_address_txt;
    private ImageView update_info_go;
    private LinearLayout update_info_invite_person_layout;
    private TextView update_info_invite_person_txt;
    private LinearLayout passport_layout;
    private TextView passport_txt;
    private View line2;
    private View line3;
    private View line4;
    private View line5;
    private ProgressDialog mDialog;
    private LinearLayout update_brief_layout;
    private TextView update_brief_tv;
    private CircleImageView update_head_img;
    private LinearLayout update_head_layout;
    private TextView update_nick_tv;
    private LinearLayout update_nickname_layout;
    private LinearLayout update_plat_ll;
    private LinearLayout update_pwd_layout;
    private LinearLayout update_sex_layout;
    private TextView update_sex_tv;
    private LinearLayout update_tel_layout;
    private TextView update_tel_tv;
    private LinearLayout update_third_platform_layout;
    private TextView update_third_platform_tv;
    private View line_invite;

    @Override
    void setContentView() {
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.usercenter1_update_info_type_flagship);
        // Must run before assignViews, since isHasSolidify reads this list while the views are
        // being bound.
        solidify = readModuleSolidify();
        assignViews();
        actionBar.setTitle(getResources().getString(R.string.update_info));
        setListener();
        // Runs last so that every view field it writes to has already been assigned.
        updateChangedInfo();
    }

    @Override
    void updateChangedInfo() {
        // With no user loaded nothing is written and every row keeps its layout default.
        if (userBean != null) {
            Util.setTextView(update_nick_tv, userBean.getNick_name());
            if (!TextUtils.isEmpty(userBean.getAvatar())) {
                // The avatar is requested at 38dp square to match the round head image.
                ImageLoaderUtil.loadingImg(mContext, userBean.getAvatar(), update_head_img, Util.toDip(38), Util.toDip(38));
            }
            if (!TextUtils.isEmpty(userBean.getSex())) {
                String sex;
                // The trimmed value is compared with the literal male and female characters and
                // replaced by the localized strings; any other value is shown as received,
                // untrimmed.
                if (TextUtils.equals("男", userBean.getSex().trim())) {
                    sex = getResources().getString(R.string.user_male);
                } else if (TextUtils.equals("女", userBean.getSex().trim())) {
                    sex = getResources().getString(R.string.user_female);
                } else {
                    sex = userBean.getSex();
                }
                update_sex_tv.setText(sex);
            }
            Util.setTextView(update_brief_tv, userBean.getBrief());
            setBindPlats();
            // Called even when the name is null or empty; setRealname catches the resulting
            // substring exception, so the row keeps its old text.
            setRealname(userBean.getName());
            // Unlike the name, the ID is checked for emptiness here before masking.
            if (!Util.isEmpty(userBean.getIdentification())){
                setIdentification(userBean.getIdentification());

            }
            // Passed unchecked because setAddress itself switches between the placeholder and the
            // address for empty input.
            setAddress(userBean.getAddress());
            if (!Util.isEmpty(userBean.getPassport())){
                passport_txt.setText(userBean.getPassport());
            }
        }
    }

    @Override
    void setBindPlats() {
        // Hands this layout's platform container and label to the base overload that fills them.
        setBindPlats(update_plat_ll, update_third_platform_tv);
    }

    @Override
    ImageView getImageView() {
        // Gives the base class the avatar view belonging to this layout.
        return update_head_img;
    }


    private void assignViews() {
        update_head_layout =  findViewById(R.id.update_head_layout);
        update_head_img =  findViewById(R.id.update_head_img);
        update_nickname_layout = findViewById(R.id.update_nickname_layout);
        update_nick_tv =  findViewById(R.id.update_nick_tv);
        update_sex_layout =  findViewById(R.id.update_sex_layout);
        update_sex_tv =  findViewById(R.id.update_sex_tv);
        update_brief_layout =  findViewById(R.id.update_brief_layout);
        update_brief_tv =  findViewById(R.id.update_brief_tv);
        update_tel_layout =  findViewById(R.id.update_tel_layout);
        update_tel_tv =  findViewById(R.id.update_tel_tv);
        update_pwd_layout =  findViewById(R.id.update_pwd_layout);
        update_third_platform_layout =  findViewById(R.id.update_third_platform_layout);
        update_third_platform_tv =  findViewById(R.id.update_third_platform_tv);
        update_plat_ll =  findViewById(R.id.update_plat_ll);
        update_info_invite_person_layout = findViewById(R.id.update_info_invite_person_layout);
        line_invite = findViewById(R.id.line_invite);
        update_info_invite_person_txt = findViewById(R.id.update_info_invite_person_txt);
        realname_txt = findViewById(R.id.update_info_realname_txt);
        realname_layout = findViewById(R.id.update_info_realname_layout);
        identification_layout = findViewById(R.id.update_info_identification_layout);
        identification_txt = findViewById(R.id.update_info_identification_txt);
        update_info_address_layout = findViewById(R.id.update_info_address_layout);
        update_info_address_txt = findViewById(R.id.update_info_address_txt);
        update_info_address = findViewById(R.id.update_info_address);
        passport_layout = findViewById(R.id.update_info_passport_layout);
        passport_txt = findViewById(R.id.update_info_passport_txt);
        line2 =  findViewById(R.id.line2);
        line3 =  findViewById(R.id.line3);
        line4 =  findViewById(R.id.line4);
        line5 =  findViewById(R.id.line5);
        update_info_go = findViewById(R.id.update_info_go13);
        // The invite row and its divider are shown or hidden together, following isShowInvite.
        if (!isShowInvite){
            Util.setVisibility(update_info_invite_person_layout,View.GONE);
            Util.setVisibility(line_invite,View.GONE);
        }else{
            Util.setVisibility(update_info_invite_person_layout,View.VISIBLE);
            Util.setVisibility(line_invite,View.VISIBLE);
        }
        // These rows are only ever made visible here and never hidden, so a row without its token
        // keeps whatever visibility the layout declares.
        if (isHasSolidify("realName")){
            realname_layout.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        }
        if (isHasSolidify("id")){
            identification_layout.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
        }
        if (isHasSolidify("address")){
            update_info_address_layout.setVisibility(View.VISIBLE);
            line4.setVisibility(View.VISIBLE);
        }
        if (isHasSolidify("passportId")){
            passport_layout.setVisibility(View.VISIBLE);
            line5.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads attrs/certificationStyle (default empty) and splits on commas, e.g. "realName,address"
     * gives [realName, address], showing those two rows. Tokens are not trimmed, so "realName, id"
     * yields " id", which matches no key. The default "" splits to [""], which matches nothing.
     * Any exception is swallowed and leaves the result null.
     */
    public List<String> readModuleSolidify() {
        List<String> list = null;
        try {
            String[] solidifyStr = ConfigureUtils.getMultiValue(module_data, "attrs/certificationStyle", "").split(",");
            list = new ArrayList<String>();
            for (String solidify : solidifyStr) {
                list.add(solidify);
            }
        } catch (Exception e) {
        }
        return list;
    }

    protected boolean isHasSolidify(String key) {
        // Exact, case-sensitive match against the tokens read in readModuleSolidify.
        return solidify.contains(key);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requested on every resume so the row shows the server's current code after the user
        // returns from another screen.
        if (isShowInvite) {
            getInvitePersonAction();
        }
        // The change-password row is offered only when a mobile number is stored.
        if (!Util.isEmpty(Variable.SETTING_USER_MOBILE)) {
            Util.setVisibility(update_pwd_layout, View.VISIBLE);
            String phone = Variable.SETTING_USER_MOBILE;
            try {
                // Keeps the first three and last four characters, e.g. "13812345678" becomes
                // "138****5678". A value shorter than four characters throws; the exception is
                // caught and the previous text is left in place.
                phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
                Util.setText(update_tel_tv, phone);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Util.setVisibility(update_pwd_layout, View.GONE);
        }

        // This repeats the status "2" lock on every resume, but only when the value is present. It
        // locks the real-name row, as setRealname does.
        if ((!Util.isEmpty(Variable.IDENTITY_VERIFICATION_ISVERIFY)&&TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY))){
            // Only rows that already hold a value are locked; an empty name or ID stays tappable
            // so it can still be filled in.
            if (userBean!=null&&!Util.isEmpty(userBean.getName()))
            realname_layout.setClickable(false);
            if (userBean!=null&&!Util.isEmpty(userBean.getIdentification()))
            identification_layout.setClickable(false);
        }
    }

    private void setListener() {
        update_head_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateHead();
            }
        });

        update_nickname_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateName();
            }
        });

        update_tel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bound mobile opens the bind screen with operation type 9, otherwise with type
                // 4.
                if ("1".equals(userBean.getIs_bind_mobile())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("opration_type", 9);
                    Go2Util.goBindActivity(mContext, sign, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("opration_type", 4);
                    Go2Util.goBindActivity(mContext, sign, bundle);
                }

            }
        });

        update_pwd_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Type 11 when the account already has a password, 8 when one must be set first.
                bundle.putInt("opration_type", "1".equals(userBean.getIs_exist_password()) ? 11 : 8);
                String className;
                // The login style picks the password screen variant; any value other than 2 or 3
                // falls back to Style1.
                if (TextUtils.equals(userLoginType, "1")) {
                    className = "PasswordSettingStyle1";
                } else if (TextUtils.equals(userLoginType, "2")) {
                    className = "PasswordSettingStyle2";
                } else if (TextUtils.equals(userLoginType, "3")) {
                    className = "PasswordSettingStyle3";
                } else {
                    className = "PasswordSettingStyle1";
                }
                Go2Util.goTo(mContext, Go2Util.join(sign, className, null), "", "", bundle);
            }
        });

        update_third_platform_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowHeader", true);
                Go2Util.goTo(mContext, Go2Util.join(sign, "BindTypeTwo", null), "", "", bundle);
            }
        });

        update_brief_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateBrief();
            }
        });

        update_sex_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSex();
            }
        });
        update_info_invite_person_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Go2Util.goTo(mContext, Go2Util.join(sign, "InvitePersonNew", null), "", "", null);
            }
        });
        // The remaining rows use OnClickEffectiveListener and put their logic in onClickEffective
        // rather than onClick.
        realname_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                updateRealName();
            }
        });
        identification_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                updateIdentification();
            }
        });
        update_info_address_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, Go2Util.join(sign, "UpdateInfoCreateAddress", null), "", "", null);
            }
        });
        passport_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                updatePassport();
            }
        });
    }

    private void setRealname(String name) {
        try {
            // Shows only the first character followed by one star, whatever the length, e.g.
            // "Alice" becomes "A*". Null or empty input throws before setText, so neither the text
            // nor the lock is applied.
            realname_txt.setText(name.substring(0, 1) + "*");
            // Verification status "2" makes the row untappable; onResume applies the same check
            // again.
            if (!Util.isEmpty(Variable.IDENTITY_VERIFICATION_ISVERIFY)&&TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY))
                realname_layout.setClickable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setIdentification(String idnum) {
        try {
            // Keeps the first and last characters around a fixed run of 16 stars, so "A123456789B"
            // becomes "A****************B" regardless of the real length.
            identification_txt.setText(idnum.substring(0, 1) + "****************" + idnum.substring(idnum.length() - 1, idnum.length()));
            if (!Util.isEmpty(Variable.IDENTITY_VERIFICATION_ISVERIFY)&&TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY))
                identification_layout.setClickable(false);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setAddress(String address) {
        // Two views share the row: a placeholder label when no address exists and the address text
        // otherwise, so exactly one of them is visible.
        if (!Util.isEmpty(address)){
            update_info_address_txt.setVisibility(View.GONE);
            update_info_address.setVisibility(View.VISIBLE);
            update_info_address.setText(address);
        } else {
            update_info_address_txt.setVisibility(View.VISIBLE);
            update_info_address.setVisibility(View.GONE);
        }
    }

    private void setInviteNum(String spreadCode) {
        // A known code is shown and the row is locked with its arrow hidden; INVISIBLE rather than
        // GONE keeps the row's layout from shifting.
        if (!TextUtils.isEmpty(spreadCode)) {
            update_info_invite_person_txt.setText(spreadCode);
            update_info_invite_person_layout.setClickable(false);
            Util.setVisibility(update_info_go, View.INVISIBLE);
        } else {
            // With no code the row is re-enabled and shows the prompt, so the user can open the
            // invite screen.
            update_info_invite_person_layout.setClickable(true);
            Util.setVisibility(update_info_go, View.VISIBLE);
            update_info_invite_person_txt.setText(getResources().getString(R.string.user_set_invitation));
        }
    }

    private void getInvitePersonAction() {
        // The action parameter is appended with "&", which assumes the configured URL already
        // carries a query string.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl") + "&a=completed_qrcode";
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                String spreadCode;
                try {
                    // Unparsable JSON or a missing key falls back to an empty code, which
                    // setInviteNum treats as "no inviter yet".
                    spreadCode = JsonUtil.parseJsonBykey(new JSONObject(response), "invite_code");
                } catch (Exception e) {
                    e.printStackTrace();
                    spreadCode = "";
                }
                setInviteNum(spreadCode);
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failed request gets the same tappable row, visible arrow and prompt as the
                // empty-code case in setInviteNum.
                update_info_invite_person_layout.setClickable(true);
                Util.setVisibility(update_info_go, View.VISIBLE);
                update_info_invite_person_txt.setText(getResources().getString(R.string.user_set_invitation));
            }
        });
    }
}
