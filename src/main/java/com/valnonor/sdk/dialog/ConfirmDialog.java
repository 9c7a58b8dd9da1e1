package com.valnonor.sdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.valnonor.sdk.sideview.SidePanel;

/**
 * Asks before an action of the side panel: type 0 hides the float ball, type 1 goes to the
 * platform's app for a task. Confirm calls back.
 */
public class ConfirmDialog extends AlertDialog {

    public ConfirmDialog(Context context, final SidePanel.ConfirmCallback callback, int type) {
        super(context);
        setTitle("提示");
        // Any type other than 0 gets the task message.
        setMessage(type == 0 ? "隐藏后本次游戏中不再显示悬浮球，确定隐藏吗？" : "任务需在平台APP中完成，是否前往？");
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onConfirm();
            }
        });
        // Cancel only closes the dialog, and the callback runs only on confirm.
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }
}
