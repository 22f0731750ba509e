/*
 * Loads the signed-in user's profile from the server when the screen opens and fills the avatar,
 * nickname, gender, place and intro rows, each of which can then be edited. A row tap either opens
 * a popup or starts another activity for a result. The answers come back through onActivityResult,
 * where most are cached in UserInfoManager and shown on screen; avatar, place and gender are also
 * sent through HttpApi. The avatar change chains three results through one temporary file on
 * external storage: pick or capture, then crop, then decode, confirm and upload. Avatar, gender
 * and nickname changes post a ProfileChangedEvent on the EventBus.
 */
package com.pridenix.yangba.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.pridenix.yangba.R;
import com.pridenix.yangba.data.UserVo;
import com.pridenix.yangba.http.HttpApi;
import com.pridenix.yangba.http.NodataJsonHttpResponseHandler;
import com.pridenix.yangba.http.ObjectJsonHttpResponseHandler;
import com.pridenix.yangba.manager.UserInfoManager;
import com.pridenix.yangba.utils.img.BitmapUtil;
import tv.cylenor.cxchatroom.views.CircleTransform;
import com.pridenix.yangba.views.TopTiltleView;
import com.pridenix.yangba.views.popview.CoverChoosePopView;
import com.pridenix.yangba.views.popview.GenderChoosePopview;

import crop.edmodo.cropper.util.AppUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;

import tv.cylenor.cxchatroom.messages.events.ProfileChangedEvent;

/**
 * Screen for editing the signed-in user's profile. Each editor reports back through
 * onActivityResult by request code: 0 gallery pick, 1 camera capture, 2 crop, 3 place, 4 nickname,
 * 5 intro. Gender is sent to the server straight from its popup, and the place as it comes back.
 */
public class InfoEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by ButterKnife.inject in onCreate through the generated injector. They are null until
     * then, and null again if the injector's reset runs.
     */
    TopTiltleView topTiltleView;
    RelativeLayout avatarBox;
    RelativeLayout nicknameBox;
    RelativeLayout sexBox;
    RelativeLayout locationBox;
    RelativeLayout introBox;
    ImageView avatar;
    TextView nickname;
    TextView gender;
    TextView location;
    TextView intro;

    /**
     * Created in onCreate. The cover popup starts the camera or the gallery, and the gender popup
     * sends the choice to the server.
     */
    CoverChoosePopView coverChoosePopView;
    GenderChoosePopview genderChoosePopView;
    /**
     * Last profile loaded by getUserInfo; stays null until that request succeeds.
     */
    UserVo user;
    /**
     * Decoded in the crop branch and read later by the confirm dialog and the upload callback, so
     * it must stay set until the upload answers.
     */
    Bitmap avatarBitmap;


    /**
     * Cuts input to its first maxLen characters and appends three dots; input of maxLen characters
     * or fewer is returned as is. With maxLen 12, a 20-character intro becomes 12 characters plus
     * "...", 15 in all, while a 12-character one is unchanged. input must not be null.
     */
    private static String ellipsize(String input, int maxLen) {
        return input.length() > maxLen ? input.substring(0, maxLen) + "..." : input;
    }

    /**
     * Turns the Uri into a filesystem path with AppUtil.getPath and hands it to CropActivity,
     * asking for a square 10:10 crop scaled to 300 by 300. Both callers pass request code 2, so
     * the result lands in the crop branch below.
     */
    private void startCrop(Uri inputImgUri, int requestCode) {
        String imgPath = AppUtil.getPath(this, inputImgUri);
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra("image-path", imgPath);
        intent.putExtra("aspectX", 10);
        intent.putExtra("aspectY", 10);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored entirely, so no branch runs and nothing is
        // stored or sent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Gallery result: data carries the picked image's Uri, which goes straight to
                    // cropping.
                    startCrop(data.getData(), 2);
                    break;
                case 1:
                    // The camera was told in onCreate to write to this same path through
                    // EXTRA_OUTPUT, so the Uri is rebuilt from the path instead of being read from
                    // data.
                    Uri imgUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/yangba/tmp/avatar.jpg"));
                    startCrop(imgUri, 2); //获取拍摄的图片再裁剪
                    break;
                case 2:
                    try {
                        // The crop branch reads the image from the same temporary file the capture
                        // used. If decoding throws, the error is logged and the break skips the
                        // confirmation dialog.
                        avatarBitmap = BitmapUtil.decodeFile(Environment.getExternalStorageDirectory() + "/yangba/tmp/avatar.jpg");
                    } catch (IOException e) {
                        Log.e("yangba", "oom exception");
                        e.printStackTrace();
                        break;
                    }

                    // Nothing is uploaded until the user confirms. The negative button has a null
                    // listener, so cancelling only closes the dialog.
                    new AlertDialog.Builder(this).setTitle("提示").setMessage("确定修改头像吗").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Log.d("=====", "====" + avatarBitmap);

                            // avatarBitmap is encoded at click time, so it holds whatever the last
                            // crop result decoded.
                            HttpApi.modifyAvatar(BitmapUtil.encodeBitmap(avatarBitmap), new ObjectJsonHttpResponseHandler(UserVo.class) {
                                @Override
                                public void onLogicSuccess(String responseString, Object object) {
                                    UserVo userVo = (UserVo) object;
                                    // The on-screen avatar is drawn from the local bitmap through
                                    // CircleTransform rather than reloaded, while UserInfoManager
                                    // keeps the avatar value the server returned.
                                    avatar.setImageBitmap(new CircleTransform().transform(avatarBitmap));

                                    UserInfoManager.setAvatar(userVo.getAvatar());
                                    // The timeout is set to 10000 only after a successful upload;
                                    // both failure paths leave it unchanged.
                                    HttpApi.resetTimeOut(10000);

                                    EventBus.getDefault().post(new ProfileChangedEvent());
                                }

                                @Override
                                public void onLogicFail(int retcode, String retmsg, String responseString, String errorMsg) {
                                    // Logic failures and transport failures show different toasts,
                                    // and neither changes the avatar or the cached values.
                                    showToast(2131034194);
                                    Log.e("yangba", "2131034194" + responseString);
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
                                    showToast(2131034247);
                                    Log.e("yangba", "2131034247" + errorResponse);
                                }
                            });
                        }
                    }).setNegativeButton("取消", null).show();

                    break;

                case 3:
                    Bundle bundle = data.getExtras();
                    String province = bundle.getString("province");
                    String city = bundle.getString("city");

                    // Stored in UserInfoManager and sent to the server with the cached gender and
                    // intro.
                    UserInfoManager.setCity(city);
                    UserInfoManager.setProvince(province);
                    // The label and the cached province and city are updated before the request is
                    // sent, so they show the new place whatever the server answers.
                    location.setText(province + " " + city);
                    HttpApi.modifyUserInfo(UserInfoManager.getGender(), province, city, UserInfoManager.getIntro(), new NodataJsonHttpResponseHandler() {
                        @Override
                        public void onLogicSuccess(String responseString) {
                            showToast(2131034198);
                        }

                        @Override
                        public void onLogicFail(int retcode, String retmsg, String responseString, String errorMsg) {
                            showToast(2131034197);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
                            showToast(2131034197);
                        }
                    });
                    break;
                // Nickname result: EditNicknameActivity returns the text under "nickname". It is
                // cached, shown and announced, with no request made here.
                case 4:
                    Bundle bundle4 = data.getExtras();
                    String nicknameString = bundle4.getString("nickname");
                    UserInfoManager.setNickname(nicknameString);
                    nickname.setText(nicknameString);
                    EventBus.getDefault().post(new ProfileChangedEvent());
                    break;
                // Intro result: the text is cached and shown cut to 12 characters. Unlike the
                // nickname branch, it posts no ProfileChangedEvent and makes no request here.
                case 5:
                    Bundle bundle5 = data.getExtras();
                    String introString = bundle5.getString("intro");

                    UserInfoManager.setIntro(introString);
                    intro.setText(ellipsize(introString, 12));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Row clicks map to the request codes that onActivityResult switches on: nickname 4, place
        // 3, intro 5. Avatar and gender go through popups instead.
        switch (v.getId()) {
            case R.id.avatar_box:
                coverChoosePopView.show();
                break;
            case R.id.nickname_box:
                Intent intent2 = new Intent(this, EditNicknameActivity.class);
                startActivityForResult(intent2, 4);
                break;
            case R.id.sex_box:
                genderChoosePopView.show();
                break;

            case R.id.location_box:
                Intent intent = new Intent(this, PlaceChooseActivity.class);
                startActivityForResult(intent, 3);
                break;
            case R.id.intro_box:
                Intent intent1 = new Intent(this, EditIntroActivity.class);
                startActivityForResult(intent1, 5);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903072);
        // Must follow setContentView, since the injector looks the views up in the content. It
        // must also come before the listener setup below, which dereferences the injected fields.
        ButterKnife.inject(this);

        coverChoosePopView = new CoverChoosePopView(this, findViewById(android.R.id.content), new CoverChoosePopView.PopItemSelector() {
            @Override
            public void onSelect(int itemId) {
                switch (itemId) {
                    case 0:
                        // Item 0 captures a photo into the shared temporary avatar file with
                        // request code 1.
                        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/yangba/tmp/avatar.jpg")));
                        startActivityForResult(camera, 1);
                        break;
                    case 1:
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        // Item 1 uses ACTION_GET_CONTENT when some activity can handle it and
                        // falls back to ACTION_OPEN_DOCUMENT otherwise; both return through
                        // request code 0.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(intent, 0);
                        } else {
                            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("image/*");
                            startActivityForResult(intent, 0);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        genderChoosePopView = new GenderChoosePopview(this, findViewById(android.R.id.content), new GenderChoosePopview.PopItemSelector() {
            @Override
            public void onSelect(final int itemId) {
                // Sends the chosen gender together with the province, city and intro currently
                // held in UserInfoManager. The label and the cached gender change only after the
                // server accepts.
                HttpApi.modifyUserInfo(itemId, UserInfoManager.getProvince(), UserInfoManager.getCity(), UserInfoManager.getIntro(), new NodataJsonHttpResponseHandler() {
                    @Override
                    public void onLogicSuccess(String responseString) {
                        // Only 1 and 2 change the label. Any other itemId is still stored as the
                        // gender, but the text is left as it was.
                        switch (itemId) {
                            case 1:
                                gender.setText(2131034231);
                                break;
                            case 2:
                                gender.setText(2131034278);
                                break;
                            default:

                                break;
                        }
                        UserInfoManager.setGender(itemId);
                        showToast(2131034198);
                        EventBus.getDefault().post(new ProfileChangedEvent());
                        // The popup is dismissed in all three outcomes, and only once the server
                        // has answered.
                        genderChoosePopView.dismiss();
                    }

                    @Override
                    public void onLogicFail(int retcode, String retmsg, String responseString, String errorMsg) {
                        showToast(2131034197);
                        Log.e("yangba", "2131034247" + responseString);
                        genderChoosePopView.dismiss();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
                        showToast(2131034197);
                        Log.e("yangba", "2131034247" + errorResponse);
                        genderChoosePopView.dismiss();
                    }
                });


            }
        });
        topTiltleView.setmListener(new TopTiltleView.ActionbarViewListener() {
            @Override
            public void onBackClick() {
                InfoEditActivity.this.finish();
            }
        });

        avatarBox.setOnClickListener(this);
        nicknameBox.setOnClickListener(this);
        sexBox.setOnClickListener(this);
        locationBox.setOnClickListener(this);
        introBox.setOnClickListener(this);

        // Fetches the profile by the cached uid. The labels stay unset until this succeeds, and a
        // failure only shows a toast.
        HttpApi.getUserInfo(String.valueOf(UserInfoManager.getUid()), new ObjectJsonHttpResponseHandler(UserVo.class) {
            @Override
            public void onLogicSuccess(String responseString, Object object) {

                UserVo userVo = (UserVo) object;
                // The session id held before the call is copied onto the returned record, so
                // saveUserInfo keeps it in the stored profile.
                userVo.setSessionId(UserInfoManager.getSessionId());
                UserInfoManager.saveUserInfo(userVo);
                user = userVo;

                nickname.setText(user.getNickname());
                // Gender 0 and 1 each get their own label. Every other value falls into the third
                // label, the same one the gender popup sets for item 2.
                if (user.getGender() == 0) {
                    gender.setText(2131034213);
                } else if (user.getGender() == 1) {
                    gender.setText(2131034231);
                } else {
                    gender.setText(2131034278);
                }
                // Place is shown as province, a space, then city, the same format the place result
                // branch uses.
                location.setText(user.getProvince() + " " + user.getCity());
                Log.d("==introduce===>:", String.valueOf(user.getIntroduce()));
                // A null or empty intro shows as blank; otherwise it is cut to 12 characters, as
                // in the intro result branch.
                if (!TextUtils.isEmpty(user.getIntroduce())) {
                    intro.setText(ellipsize(user.getIntroduce(), 12));
                } else {
                    intro.setText("");
                }

                // A missing avatar falls back to a bundled drawable, and both sources are drawn
                // through the same CircleTransform.
                if (!TextUtils.isEmpty(user.getAvatar())) {
                    Picasso.with(InfoEditActivity.this).load(user.getAvatar()).transform(new CircleTransform()).into(avatar);
                } else {
                    Picasso.with(InfoEditActivity.this).load(2130838002).transform(new CircleTransform()).into(avatar);
                }
            }

            @Override
            public void onLogicFail(int retcode, String retmsg, String rawJsonResponse, String errorMsg) {
                Log.d("yangba", "rawJsonRes:" + rawJsonResponse);
                showToast(2131034248);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
                Log.d("yangba", "statusCode:" + statusCode + ":throwable:" + throwable.getMessage());
                showToast(2131034248);
            }
        });
    }

    @Override
    protected void onDestroy() {
        finish();
        super.onDestroy();
    }
}
