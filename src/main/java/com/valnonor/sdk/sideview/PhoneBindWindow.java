/*
 * Builds the phone-binding page pushed onto SidePanel: the user types a phone number, picks one of
 * two prefix options from a drop-down popup, requests an SMS code and submits the code.
 * SendCodeTask and bindPhone() each send their request off the UI thread, and both strip the first
 * character of the chosen option's text before sending it. A successful bind updates the passed-in
 * userInfo, reports back through message.sendMessage(true) and pops the page. The static show()
 * always rebuilds the window, and the static rootView it returns is what initViews() reads.
 */
package com.valnonor.sdk.sideview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.domain.ABCResult;
import com.valnonor.sdk.domain.HamePageMessage;
import com.valnonor.sdk.domain.MainfragmentResult;
import com.valnonor.sdk.domain.ResultCode;
import com.valnonor.sdk.util.ApiClient;
import com.valnonor.sdk.util.CodeCountdownTimer;
import com.valnonor.sdk.util.MResource;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBindWindow implements View.OnClickListener {
    public ImageView backButton;
    public TextView closeText;
    public EditText phoneEdit, codeEdit;
    public TextView usernameText;
    public Button sendCodeButton;
    public TextView addrsText;
    public LayoutInflater inflater;
    public Context context;
    public static LinearLayout rootView;
    /**
     * Caller-owned object that bindPhone() changes in place on success, so the caller sees the new
     * phone state without reloading.
     */
    public MainfragmentResult.CBean.UinfoBean userInfo;
    public PopupWindow addrsPopup;
    public View addrsView;
    /**
     * Callback that is told about a successful bind through sendMessage(true), just before the
     * page is popped.
     */
    public HamePageMessage message;

    public static PhoneBindWindow instance;

    public PhoneBindWindow(Context context, HamePageMessage message, MainfragmentResult.CBean.UinfoBean userInfo) {
        this.context = context;
        this.userInfo = userInfo;
        this.message = message;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (LinearLayout) inflater.inflate(MResource.getIdByName(this.context, "layout", "window_phone_bind"), null);
        closeText = rootView.findViewById(MResource.getIdByName(this.context, "id", "close"));
        closeText.setOnClickListener(this);
        backButton = rootView.findViewById(MResource.getIdByName(this.context, "id", "back"));
        backButton.setOnClickListener(this);


        initViews();
    }

    /**
     * Takes userInfo before message but passes them to the constructor in the opposite order,
     * matching the constructor's own parameter order.
     */
    public static LinearLayout show(Context context, MainfragmentResult.CBean.UinfoBean userInfo,HamePageMessage message) {
        if (rootView == null) {
            instance = new PhoneBindWindow(context,message, userInfo);
        } else {
            instance = null;
            rootView = null;
            instance = new PhoneBindWindow(context,message, userInfo);
        }
        return rootView;
    }

    public final void initViews() {
        phoneEdit = rootView.findViewById(MResource.getIdByName(context, "id", "phone_et"));
        codeEdit = rootView.findViewById(MResource.getIdByName(context, "id", "yzm_et"));
        usernameText = rootView.findViewById(MResource.getIdByName(context, "id", "username"));
        // Reads ValnonorSDKAppService.userInfo, not the userInfo field, so the global user must be
        // set before this page is built.
        usernameText.setText("当前用户名: " + ValnonorSDKAppService.userInfo.username);
        sendCodeButton = rootView.findViewById(MResource.getIdByName(context, "id", "btn_get_identifycode"));
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty phone field is rejected here; the number's format is left for the
                // server to check.
                if (!phoneEdit.getText().toString().equals("")) {
                    new SendCodeTask().execute();
                }else {
                    Toast.makeText(context,"请输入手机号",Toast.LENGTH_LONG).show();
                }
            }
        });
        // Checks the phone first and then the code, returning after the first missing one so the
        // user sees only one toast.
        rootView.findViewById(MResource.getIdByName(context,"id","sumbit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneEdit.getText().toString().equals("")){
                    Toast.makeText(context,"请输入手机号",Toast.LENGTH_LONG).show();
                    return;
                }
                if (codeEdit.getText().toString().equals("")){
                    Toast.makeText(context,"请输入验证码",Toast.LENGTH_LONG).show();
                    return;
                }
                bindPhone();
            }
        });
        addrsText = rootView.findViewById(MResource.getIdByName(context, "id", "addrs"));
        addrsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddrsPopup();
            }
        });
    }


    /**
     * The popup and its two option views are built only on the first call and reused afterwards.
     * The settings after the if block, the arrow swap and showAsDropDown run on every call.
     */
    public void showAddrsPopup() {
        if (addrsPopup == null) {
            addrsView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "valnonor_login_addrs"), null);
            // Popup width is addrsText's measured width at the first call and is not updated on
            // later calls.
            addrsPopup = new PopupWindow(addrsView, addrsText.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            final TextView secondAddrs = addrsView.findViewById(MResource.getIdByName(context, "id", "tv_arrds2"));
            final TextView firstAddrs = addrsView.findViewById(MResource.getIdByName(context, "id", "tv_arrds1"));
            // Tapping an option highlights it, restores the other to the plain colours, closes the
            // popup and copies the option's text into addrsText. The send and bind requests later
            // read that text.
            firstAddrs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    secondAddrs.setTextColor(Color.parseColor("#545454"));
                    secondAddrs.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
                    firstAddrs.setTextColor(Color.parseColor("#438FFF"));
                    firstAddrs.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#EEF4FF")));
                    addrsPopup.dismiss();
                    addrsText.setText(firstAddrs.getText().toString());
                }
            });
            secondAddrs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    firstAddrs.setTextColor(Color.parseColor("#545454"));
                    firstAddrs.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
                    secondAddrs.setTextColor(Color.parseColor("#438FFF"));
                    secondAddrs.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#EEF4FF")));
                    addrsPopup.dismiss();
                    addrsText.setText(secondAddrs.getText().toString());
                }
            });
        }
        addrsPopup.setOutsideTouchable(true);
        // A non-null background drawable lets touches outside the popup dismiss it together with
        // setOutsideTouchable(true).
        addrsPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // When the popup closes, the arrow on addrsText is switched back to the jiantou_tt
        // drawable.
        addrsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = context.getDrawable(MResource.getIdByName(context, "drawable", "valnonor_jiantou_tt"));
                // setCompoundDrawables needs explicit bounds, so each drawable is sized to its
                // minimum width and height first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                addrsText.setCompoundDrawables(null, null, drawable, null);
            }
        });
        // While the popup is open, addrsText shows the jiantou_bb arrow; onDismiss swaps it back.
        Drawable drawable = context.getDrawable(MResource.getIdByName(context, "drawable", "valnonor_jiantou_bb"));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        addrsText.setCompoundDrawables(null, null, drawable, null);
        // Anchors the popup under addrsText, shifted 30 px further down.
        addrsPopup.showAsDropDown(addrsText, 0, 30);
    }

    /**
     * Sends the SMS code request as a JSON string built from the phone field, appId and the chosen
     * prefix.
     */
    public class SendCodeTask extends AsyncTask<Void, Void, ResultCode> {

        @Override
        public ResultCode doInBackground(Void... voids) {
            JSONObject object = new JSONObject();
            try {
                object.put("b", phoneEdit.getText().toString());
                object.put("z", ValnonorSDKAppService.appId);
                object.put("c", "1");
                // JSONObject.put replaces the earlier value under the same key, so "c" is sent as
                // the addrsText text minus its first character. For example, "+86" becomes "86".
                object.put("c", addrsText.getText().toString().substring(1, addrsText.getText().toString().length()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A JSONException only prints its trace; the object, complete or not, is still sent.
            return ApiClient.getInstance(context).sendSmsCode(object.toString());
        }

        @Override
        public void onPostExecute(ResultCode resultCode) {
            super.onPostExecute(resultCode);
            Toast toast;
            // Only code 1 counts as success. Any other code shows the server's msg, or a fixed
            // parameter-error text when msg is null.
            if (resultCode.code == 1) {
                // Starts CodeCountdownTimer on the send button with 60000 ms in total and a 1000
                // ms tick, that is, 60 steps of one second.
                new CodeCountdownTimer(context,sendCodeButton,60000L, 1000L).start();
                toast = Toast.makeText(context, "获取验证码成功,请查看手机!", Toast.LENGTH_LONG);
            } else {
                toast = Toast.makeText(context, resultCode.msg == null? "参数错误" : resultCode.msg, Toast.LENGTH_LONG);
            }
            toast.show();
        }
    }

    public final void bindPhone() {
        // The phone number is captured on the UI thread at submit time; the success path uses this
        // copy to update userInfo.
        final String phone = phoneEdit.getText().toString();
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            public ABCResult doInBackground(Void... voids) {
                // Sends the phone, the code and the prefix text without its first character, the
                // same prefix form SendCodeTask uses.
                return ApiClient.getInstance(context).bindPhone(phoneEdit.getText().toString(), codeEdit.getText().toString(), addrsText.getText().toString().substring(1, addrsText.getText().toString().length()));
            }

            @Override
            public void onPostExecute(ABCResult result) {
                super.onPostExecute(result);
                // A null result ends here with no toast, so the user gets no feedback for it.
                if (result == null) {
                    return;
                }
                // Success is the string "1" in getA(); any other value shows getB(), or a fallback
                // text when getB() is null.
                if (result.getA().equals("1")) {
                    Toast.makeText(context,"绑定成功",Toast.LENGTH_LONG).show();
                    userInfo.setMobile("1");
                    StringBuffer stringBuffer = new StringBuffer(phone);
                    // Characters 3 to 6 are replaced with four asterisks, so "12345678901" is
                    // stored as "123****8901". The full number goes into phone2 on the next line.
                    userInfo.setPhone(stringBuffer.replace(3,7,"****").toString());
                    userInfo.setPhone2(phone);
                    // The caller is notified before the page is popped, so its page sees the
                    // updated userInfo when it shows again.
                    message.sendMessage(true);
                    SidePanel.popPage();
                }else {
                    Toast.makeText(context,result.getB() != null ? result.getB():"获取结果失败",Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    /**
     * The two branches are separate checks: back pops this page only, while close dismisses the
     * panel through dismissWithMessage().
     */
    @Override
    public void onClick(View view) {
        if (backButton.getId() == view.getId()) {
            SidePanel.popPage();
        }
        if (closeText.getId() == view.getId()) {
            SidePanel.dismissWithMessage();
        }
    }
}
