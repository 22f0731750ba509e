/*
 * Bottom popup for the current room's anchor. It shows the avatar, nickname and public notice,
 * icons for the current and next anchor level, and a progress bar for gift experience. It also
 * holds an optional horizontal list of guard entries and a button that opens ShouHuPop. The
 * constructor only inflates the layout and binds its views; each showPop call refills them from
 * ChatRoomInfo's program detail and, if the popup is not already shown, shows it at the bottom of
 * locationView's window.
 */
package tv.cylenor.cxchatroom.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.widget.HListView;

import java.util.List;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.bridge.StartActivityBridge;
import tv.cylenor.cxchatroom.status.ChatRoomInfo;
import tv.cylenor.cxchatroom.utils.LevelUtil;
import tv.cylenor.cxchatroom.utils.Responses.GuardInfo;
import tv.cylenor.cxchatroom.utils.Responses.ProgramDetail;
import tv.cylenor.cxresources.ResourceMap;

public class GuardPop extends PopupWindow implements View.OnClickListener {
    private Context context;
    private ImageView head;
    private TextView name;
    private ImageView leftLeve;
    private ImageView rightLeve;
    private ProgressBar progressBar;
    private TextView description;
    private ImageView line;
    private LinearLayout open;
    private HListView horizontalListView;
    private LayoutInflater layoutInflater;
    private View infoPopLayout;
    private View locationView;

    /**
     * The focus and outside-touch settings here are overridden by initView, which leaves the popup
     * not focusable and dismissable by an outside touch.
     */
    public GuardPop(Context context, View locationView) {
        super(context);
        this.context = context;
        this.locationView = locationView;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());

        initView();
    }

    private void initView() {
        infoPopLayout = layoutInflater.inflate(R.layout.chat_popinfo_layout, null);
        this.setContentView(infoPopLayout);
        this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(false);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // A background drawable is set because on older platform versions a PopupWindow reacts to
        // outside touches only when it has a background.
        BitmapDrawable dw = new BitmapDrawable();
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.pop_anim_style);

        line = (ImageView) infoPopLayout.findViewById(R.id.line);
        horizontalListView = (HListView) infoPopLayout.findViewById(R.id.horizontalListView);
        head = (ImageView) infoPopLayout.findViewById(R.id.head);
        name = (TextView) infoPopLayout.findViewById(R.id.star_name);
        leftLeve = (ImageView) infoPopLayout.findViewById(R.id.left_lv);
        rightLeve = (ImageView) infoPopLayout.findViewById(R.id.right_lv);
        progressBar = (ProgressBar) infoPopLayout.findViewById(R.id.pro);
        description = (TextView) infoPopLayout.findViewById(R.id.show_description);
        open = (LinearLayout) infoPopLayout.findViewById(R.id.open_shouhu);
        open.setOnClickListener(this);
    }

    /**
     * Does nothing when ChatRoomInfo has no program detail, leaving the views as last filled.
     */
    private void setUserInfo() {
        ProgramDetail programDetail = ChatRoomInfo.getProgramDetail();
        if (programDetail != null) {
            Picasso.with(context).load(programDetail.getData().getOwnerAnchor().getAvatar()).transform(new CircleTransform()).into(head);
            name.setText("" + programDetail.getData().getOwnerAnchor().getNickname());
            description.setText("" + programDetail.getData().getPubNotice());
            List<ProgramDetail.ProgramDetailLevelListItem> levelList = programDetail.getData().getOwnerAnchor().getLevelList();
            if (levelList != null && !levelList.isEmpty()) {
                for (ProgramDetail.ProgramDetailLevelListItem levelListItem : levelList) {
                    // Only the first ANCHOR_LEVEL entry is used; the right icon is one level up,
                    // so level 5 shows icons 5 and 6.
                    if ("ANCHOR_LEVEL".equals(levelListItem.getLevelType())) {
                        leftLeve.setImageResource(ResourceMap.getResourceMap().getAnchorLevelIconRes(levelListItem.getLevelValue()));
                        rightLeve.setImageResource(ResourceMap.getResourceMap().getAnchorLevelIconRes(levelListItem.getLevelValue() + 1));
                        if (levelListItem.getExpList() != null && !levelListItem.getExpList().isEmpty()) {
                            for (ProgramDetail.ProgramDetailExpListItem expListItem : levelListItem.getExpList()) {
                                // The first GIFT_EXP entry sets the bar from LevelUtil.getUserPro
                                // of the current and needed experience.
                                if ("GIFT_EXP".equals(expListItem.getExpType())) {
                                    Log.d("Expvalue", "SjExpvalue:" + expListItem.getSjExpvalue() + "---SjNeedExpValue" + expListItem.getSjNeedExpValue());
                                    progressBar.setProgress(LevelUtil.getUserPro(expListItem.getSjExpvalue(), expListItem.getSjNeedExpValue()));
                                    break;
                                }

                            }

                        }

                        break;
                    }
                }
            }

        }

    }

    @Override
    public void onClick(View v) {
        // A logged-in user gets ShouHuPop and an ordered "closePop" broadcast; anyone else is sent
        // to the login activity.
        if (v.getId() == R.id.open_shouhu) {
            if (EnvironmentBridge.getUserInfoBridge().isLogin()) {
                new ShouHuPop(context).showPop();
                Intent intent = new Intent();
                intent.setAction("closePop");
                context.sendOrderedBroadcast(intent, null);
            } else {
                EnvironmentBridge.getStartActivityBridge().startActivity(context, StartActivityBridge.ActivityType.LOGIN);
            }

        }
    }

    /**
     * Dismisses only when showing, so it can be called at any time.
     */
    public void popDismiss() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void showPop(List<GuardInfo> guardInfoList) {
        setUserInfo();
        // A null or empty list leaves the list and divider visibility as it was, from the layout
        // or an earlier call.
        if (guardInfoList != null && !guardInfoList.isEmpty()) {
            horizontalListView.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            ShouHuAdapter groupAdapter = new ShouHuAdapter(context, guardInfoList);
            horizontalListView.setAdapter(groupAdapter);
        }

        // locationView serves only to reach its window; the popup sits at the bottom with no
        // offset.
        if (!isShowing()) {
            this.showAtLocation(locationView, Gravity.BOTTOM, 0, 0);
        }


    }

}
