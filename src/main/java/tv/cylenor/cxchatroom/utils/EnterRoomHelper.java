/*
 * Runs room entry in steps. It clears ChatRoomInfo, optionally shows a loading dialog, then asks
 * the server whether the current user may enter and stores that check data. On code "200" it
 * fetches the program detail, stores it and calls the callback's onSuccess. A failure in either
 * request calls onFailed and closes the dialog, and three logic-failure codes also show a toast.
 * The dialog and isApplication are instance fields, so another enterRoom call on the same helper
 * replaces both.
 */
package tv.cylenor.cxchatroom.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.status.ChatRoomInfo;
import tv.cylenor.cxchatroom.utils.Responses.BaseResponse;
import tv.cylenor.cxchatroom.utils.Responses.CheckEnterRoom;
import tv.cylenor.cxchatroom.utils.Responses.ProgramDetail;
import tv.cylenor.cxchatroom.utils.httpapi.ChatRoomHttpApi;
import tv.cylenor.cxchatroom.utils.httpapi.RespHandler;

public class EnterRoomHelper {

    /**
     * Set by enterRoom: true when the context is not an Activity.
     */
    boolean isApplication;

    Dialog loadingDialog;

    private Dialog createLoadingDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.cx_dialog_loading, null);
        Dialog dialog = new Dialog(context, R.style.cx_loading_dialog);
        dialog.setCancelable(true);
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        if (isApplication) {
            // A dialog built on a non-Activity context needs the system-alert window type to
            // attach to a window, and that type needs the system-alert-window permission.
            dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
        }
        return dialog;
    }


    /**
     * Reached only from a successful enter check. The detail is stored before onSuccess runs, so
     * the callback can read it through ChatRoomInfo.
     */
    final void getRoomInfo(int roomId, final EnterRoomCallback callback) {
        ChatRoomHttpApi.getProgramDetail(roomId, new RespHandler(ProgramDetail.class) {
            @Override
            public void onFailed() {
                callback.onFailed();
                closeProgressDialog();
            }

            @Override
            public void onLogicFailed(String code, String info) {
                callback.onFailed();
                closeProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                ProgramDetail programDetail = (ProgramDetail) response;
                // A null response closes the dialog but calls neither callback method.
                if (programDetail != null) {
                    ChatRoomInfo.setProgramDetail(programDetail);
                    callback.onSuccess();
                }
                closeProgressDialog();
            }
        });
    }

    public void closeProgressDialog() {
        // The null check covers calls where enterRoom never created a dialog.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    public void enterRoom(final int roomId, String password, final EnterRoomCallback callback, final Context context) {
        // Clears the previous room first, so getters that read the program detail throw until this
        // room's detail arrives.
        ChatRoomInfo.clearCache();
        if (context instanceof Activity) {
            isApplication = false;
        } else {
            isApplication = true;
        }
        // The dialog is skipped only when password equals "isNotshow"; any other value, empty
        // included, shows it. That value is still sent as the password.
        if (TextUtils.isEmpty(password) || !"isNotshow".equals(password)) {
            loadingDialog = createLoadingDialog(context);
            showProgressDialog();
        }
        ChatRoomHttpApi.checkEnterRoom(roomId, EnvironmentBridge.getUserInfoBridge().getUserId(),
                password, new RespHandler(CheckEnterRoom.class) {
                    @Override
                    public void onFailed() {
                        callback.onFailed();
                        closeProgressDialog();
                    }

                    @Override
                    public void onLogicFailed(String code, String info) {
                        callback.onFailed();
                        closeProgressDialog();
                        // onFailed has already run by this point. Only these three codes add a
                        // toast.
                        if (code.equals("-1136")) {
                            Toast.makeText(
                                    context
                                    , "房间有密码"
                                    , Toast.LENGTH_LONG).show();
                        }
                        if (code.equals("-1137")) {
                            Log.d("full", "房间人数已满");
                            Toast.makeText(context, "游客人数已满,登陆后可以进入哦"
                                    , Toast.LENGTH_LONG).show();
                        }
                        if (code.equals("-1138")) {
                            Toast.makeText(context, "你被踢出直播间", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        CheckEnterRoom checkEnterRoom = (CheckEnterRoom) response;
                        // A null data is only logged; it is still stored below.
                        if (checkEnterRoom.getData() == null) {
                            Log.e("", "CheckEnterRoom onSuccess response.getData()==null");
                        }
                        ChatRoomInfo.setCheckEnterData(checkEnterRoom.getData());
                        // For any other code, neither callback method runs and the dialog stays as
                        // it is.
                        if (checkEnterRoom.getCode().equals("200")) {
                            getRoomInfo(roomId, callback);
                        }
                    }
                });
    }

    public void showProgressDialog() {
        // Shows the dialog only when it exists and is not already visible.
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
}
