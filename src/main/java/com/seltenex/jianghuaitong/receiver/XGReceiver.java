/*
 * Handles Tencent XG push callbacks. For a text message, it parses the custom content as JSON and
 * checks the "categorys" field. "deleteUserMessage" clears the cached user's four company fields
 * and shows the exit-company dialog. "AddUserMessage" copies four company fields from the JSON
 * into that user and shows the entry dialog. Either dialog appears only on a current activity that
 * is a BaseAct. When a notification is shown or clicked, an UpdateConversationEvent is posted on
 * the default EventBus. The registration and tag callbacks do nothing.
 */
package com.seltenex.jianghuaitong.receiver;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.seltenex.jianghuaitong.BaseApplication;
import com.seltenex.jianghuaitong.activity.BaseAct;
import com.seltenex.jianghuaitong.event.UpdateConversationEvent;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class XGReceiver extends XGPushBaseReceiver {
    /**
     * Registration and tag results are accepted but not acted on.
     */
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult xgPushRegisterResult) {

    }

    @Override
    public void onUnregisterResult(Context context, int i) {

    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {

    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        LogUtil.w("XGReceiver", "onTextMessage --> " + xgPushTextMessage.toString());
        String customContent = xgPushTextMessage.getCustomContent();
        // Null or empty custom content is skipped without parsing.
        if(!TextUtils.isEmpty(customContent)){
            try {
                JSONObject jsonObject = new JSONObject(customContent);
                // getString throws JSONException when the key is absent; the catch below then ends
                // handling of this message.
                String categorys = jsonObject.getString("categorys");
                // Matching is exact and case-sensitive; any other "categorys" value changes
                // nothing.
                if("deleteUserMessage".equals(categorys)){
                    // When no user is cached, only the dialog step runs.
                    if(IHttpPost.getInstance().getUser() !=null){
                        IHttpPost.getInstance().getUser().setCompany_Code("");
                        IHttpPost.getInstance().getUser().setCompany_Name("");
                        IHttpPost.getInstance().getUser().setCompany_Id("");
                        IHttpPost.getInstance().getUser().setCompany_Logo("");
                    }
                    Activity act = BaseApplication.getContext().getCurActivity();
                    // When the foreground activity is not a BaseAct, the user data still changes
                    // but no dialog is shown.
                    if(act !=null && act instanceof BaseAct){
                        ((BaseAct) act).showExitCompanyDlg();
                    }
                }else if("AddUserMessage".equals(categorys)){
                    // All four fields are read before the user is touched, so a missing key throws
                    // and leaves the user unchanged.
                    String Company_Id = jsonObject.getString("Company_Id");
                    String Company_Name = jsonObject.getString("Company_Name");
                    String Company_Code = jsonObject.getString("Company_Code");
                    String Company_Logo = jsonObject.getString("Company_Logo");
                    if(IHttpPost.getInstance().getUser() !=null){
                        IHttpPost.getInstance().getUser().setCompany_Code(Company_Code);
                        IHttpPost.getInstance().getUser().setCompany_Name(Company_Name);
                        IHttpPost.getInstance().getUser().setCompany_Id(Company_Id);
                        IHttpPost.getInstance().getUser().setCompany_Logo(Company_Logo);
                    }
                    Activity act = BaseApplication.getContext().getCurActivity();
                    if(act !=null && act instanceof BaseAct){
                        ((BaseAct) act).showEntryComapnyDlg();
                    }
                }
            } catch (JSONException e) {
                // Parse errors are only printed; the message is dropped.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        Log.w("XGReceiver", "onNotifactionClickedResult --> " + xgPushClickedResult.toString());
        // Clicked and shown notifications both post the same event, so subscribers react the same
        // way to either.
        EventBus.getDefault().post(new UpdateConversationEvent());
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        Log.w("XGReceiver", "onNotifactionShowedResult --> " + xgPushShowedResult.toString());
        EventBus.getDefault().post(new UpdateConversationEvent());
    }
}
