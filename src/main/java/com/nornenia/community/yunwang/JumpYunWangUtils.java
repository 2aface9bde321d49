/*
 * Opens the IM chat screen with the customer-service contact saved by GetIMLoginData. If the IM
 * login has not succeeded, it shows a failure toast instead.
 */
package com.nornenia.community.yunwang;

import android.content.Context;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.utils.SPUtils;
import com.nornenia.community.utils.ToastUtil;

/**
 * 跳转至云旺超级前台——聊天界面
 */

public class JumpYunWangUtils {
    public static void jumpToServer(Context context){
        //判断是否成功登录了IM，是的话，启动服务
        if (GetIMLoginData.getInstance().isImIsLoginSuccess()) {
            // The kit is looked up by the stored user id and the same app key that was used at
            // login.
            YWIMKit imKit = (YWIMKit) YWAPI.getIMKitInstance(SPUtils.getPrefString(GetIMLoginData.USER_ID),
                    LoginSampleHelper.APP_KEY);
            // The group id stays 0 when the stored value is not an integer. For example, a stored
            // "12" gives 12, while "abc" prints a stack trace and leaves 0.
            int groupId=0;
            try{
                groupId= Integer.parseInt(SPUtils.getPrefString(GetIMLoginData.GROUP_ID));
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            //创建EServiceContact，servicecon和groupid
            EServiceContact contact1 = new EServiceContact(SPUtils.getPrefString(GetIMLoginData.SERVICE_ID), groupId);
            context.startActivity(imKit.getChattingActivityIntent(contact1));
        }else{
            ToastUtil.shwoBottomToast(MyApplication.getInstance(),"连接客服失败");
        }
    }
}
