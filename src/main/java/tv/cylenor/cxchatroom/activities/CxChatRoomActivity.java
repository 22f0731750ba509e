/*
 * Runs a live chat room screen: an embedded video player, four chat and list pages in a ViewPager,
 * an input menu with chat, broadcast and gift buttons, and overlay gift animations. onCreate wires
 * the views in a fixed order, then has the presenter set up video, connect chat and initialise the
 * room, and starts the gift-count, audience, user-info and runway requests. The presenter calls
 * back through the IChatRoom methods, and EventBus delivers login, kick, reconnect and prize
 * events on the main thread. Normal and sprite gift animations run one at a time through
 * chargeGiftQueue under the canAni flag, while star gifts are capped at MAX_STAR on screen and the
 * rest wait in starGiftQueue. Rotation is handled in onConfigurationChanged, which moves the
 * player, runway and title bar between the portrait layout and a freshly inflated landscape
 * layout.
 */
package tv.cylenor.cxchatroom.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.opengl.spritesheet.FrameParser;
import com.opengl.spritesheet.Mesh;
import com.opengl.spritesheet.OpenGLRenderer;
import com.opengl.spritesheet.PListFrame;
import com.opengl.spritesheet.PListSprite;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.VideoView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.bridge.StartActivityBridge;
import tv.cylenor.cxchatroom.fragment.BaseFragment;
import tv.cylenor.cxchatroom.fragment.FSFragment;
import tv.cylenor.cxchatroom.fragment.GZFragment;
import tv.cylenor.cxchatroom.fragment.PriChatFragment;
import tv.cylenor.cxchatroom.fragment.PubChatFragment;
import tv.cylenor.cxchatroom.messages.events.GiftRunwayEvent;
import tv.cylenor.cxchatroom.messages.events.LoginCallBackEvent;
import tv.cylenor.cxchatroom.messages.events.MallSuccessEvent;
import tv.cylenor.cxchatroom.messages.events.NormalGiftEvent;
import tv.cylenor.cxchatroom.messages.events.ReConnectSocketEvent;
import tv.cylenor.cxchatroom.messages.events.ReOpenChatRoomEvent;
import tv.cylenor.cxchatroom.messages.events.RunWayEvent;
import tv.cylenor.cxchatroom.messages.events.SelfKickedEvent;
import tv.cylenor.cxchatroom.messages.events.SendGiftEvent;
import tv.cylenor.cxchatroom.messages.events.StarGiftEvent;
import tv.cylenor.cxchatroom.messages.events.TexturePackerEvent;
import tv.cylenor.cxchatroom.messages.events.ZhongjiangEvent;
import tv.cylenor.cxchatroom.messages.parser.messageJson.ZhongJiangJson;
import tv.cylenor.cxchatroom.presenters.ChatRoomPresenterImpl;
import tv.cylenor.cxchatroom.presenters.ChatToUser;
import tv.cylenor.cxchatroom.presenters.IChatRoomPresenter;
import tv.cylenor.cxchatroom.presenters.PlayerCallback;
import tv.cylenor.cxchatroom.receivers.NetworkChangeReceiver;
import tv.cylenor.cxchatroom.status.ChatRoomInfo;
import tv.cylenor.cxchatroom.utils.CommonUtil;
import tv.cylenor.cxchatroom.utils.CustomPathAnimation;
import tv.cylenor.cxchatroom.utils.FormatConversionUntil;
import tv.cylenor.cxchatroom.utils.GiftConfigDao;
import tv.cylenor.cxchatroom.utils.GiftConfigVo;
import tv.cylenor.cxchatroom.utils.GiftPicUrlUtil;
import tv.cylenor.cxchatroom.utils.ParabolicAnimation;
import tv.cylenor.cxchatroom.utils.Responses.AudienceInfo;
import tv.cylenor.cxchatroom.utils.Responses.CheckEnterRoom;
import tv.cylenor.cxchatroom.utils.Responses.CombineGiftInfo;
import tv.cylenor.cxchatroom.utils.Responses.EnterUserInfo;
import tv.cylenor.cxchatroom.utils.Responses.GiftDetailVo;
import tv.cylenor.cxchatroom.utils.Responses.GuardInfo;
import tv.cylenor.cxchatroom.utils.Responses.RunwayMsgVo;
import tv.cylenor.cxchatroom.utils.Responses.WealthVo;
import tv.cylenor.cxchatroom.utils.SmileyParser;
import tv.cylenor.cxchatroom.utils.httpapi.BaseVolleyBinaryRequestListener;
import tv.cylenor.cxchatroom.utils.httpapi.BaseVolleyErrorListener;
import tv.cylenor.cxchatroom.utils.httpapi.BaseVolleyStringRequestListener;
import tv.cylenor.cxchatroom.utils.httpapi.BinaryRequest;
import tv.cylenor.cxchatroom.utils.httpapi.ChatRoomHttpApi;
import tv.cylenor.cxchatroom.utils.httpapi.VolleySingleton;
import tv.cylenor.cxchatroom.views.BroadcastView;
import tv.cylenor.cxchatroom.views.ChatInputView;
import tv.cylenor.cxchatroom.views.ChatTitleBar;
import tv.cylenor.cxchatroom.views.CircleProgress;
import tv.cylenor.cxchatroom.views.CxPopupWindow;
import tv.cylenor.cxchatroom.views.GetPrizePop;
import tv.cylenor.cxchatroom.views.GiftRunwayView;
import tv.cylenor.cxchatroom.views.GiftView;
import tv.cylenor.cxchatroom.views.GuardPop;
import tv.cylenor.cxchatroom.views.ItemFragmentPagerAdapter;
import tv.cylenor.cxchatroom.views.KeyboardLayout;
import tv.cylenor.cxchatroom.views.PriChatView;
import tv.cylenor.cxchatroom.views.PubChatView;
import tv.cylenor.cxchatroom.views.RenQiView;
import tv.cylenor.cxchatroom.views.TopMarqueeLayout;

/**
 * The activity registers itself as every player listener on the VideoView it builds, so playback
 * state arrives in onPrepared, onInfo, onError and onCompletion here. IChatRoom is the view
 * contract the presenter drives.
 */
public class CxChatRoomActivity extends FragmentActivity implements
		IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
		IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
		IMediaPlayer.OnVideoSizeChangedListener, IChatRoom {
	private RelativeLayout playHolder;// 播放器外层容器
	private FrameLayout video_holder;

	private FrameLayout broadcast_holder;
	private LinearLayout tab_box;
	private RelativeLayout tab1, tab2, tab3, tab4;
	/**
	 * Holds the star icons of other users' star gifts. Its size is read in a post runnable after
	 * the first layout.
	 */
	FrameLayout starHolder;
	/**
	 * Zero until the post runnable in initVideoView has run after layout.
	 */
	int starHolderWidth;
	int starHolderHeight;
	public TextView num;
	private ImageView red_dot_img1, red_dot_img2;
	private TextView tab_text1, tab_text2, tab_text3, tab_text4;
	private RelativeLayout swfHolder;
	private FrameLayout bottomMsgHolder;
	FrameLayout landscape_video_holder;
	private NetworkChangeReceiver networkRecr;

	View landscapeView;
	FrameLayout landscape_top_title;
	private RelativeLayout freeGiftLy;
	KeyboardLayout rootLayout;
	private ImageView noshow_pic;// 还未开播
	private ImageView connecting_pic;// 正在buffer
	IChatRoomPresenter chatRoomPresenter;
	private GuardPop guardPop;
	View chat_btn;
	FrameLayout giftViewHolder;
	View freeGiftBtn;
	private View broadcastBtn;

	TopMarqueeLayout top_marquee_view;
	/**
	 * Caps how many star views from other users can be on screen at once. Further events wait in
	 * starGiftQueue and are pulled one at a time as earlier stars finish.
	 */
	private final int MAX_STAR = 20;
	LinkedBlockingQueue<StarGiftEvent> starGiftQueue = new LinkedBlockingQueue<>();
	/**
	 * Holds both NormalGiftEvent and TexturePackerEvent items, so it is typed Object and
	 * doChargeGiftAni dispatches on instanceof. Items are taken in arrival order, one animation at
	 * a time.
	 */
	private LinkedBlockingQueue<Object> chargeGiftQueue = new LinkedBlockingQueue<>();

	/**
	 * False while a normal gift burst or a sprite animation is playing. It becomes true again when
	 * the last burst view ends, when a sprite completes, or when a sprite's plist cannot be read.
	 * doChargeGiftAni starts nothing while it is false.
	 */
	volatile boolean canAni = true;
	/**
	 * Views of the gift burst now in flight. When genAni's end callback empties it, canAni is
	 * released.
	 */
	List<View> viewList = new ArrayList<>();
	/**
	 * Starts at 5. getEnterUserInfo replaces it with the server's free-gift maximum.
	 */
	int maxCount = 5;

	CircleProgress circleProgress;

	TextView giftCountView;// 礼物个数

	/**
	 * freeGiftWidth, freeGiftHeight and location are filled after layout in initVideoView and give
	 * the start point of the user's own star flight.
	 */
	int freeGiftWidth;
	int freeGiftHeight;
	int statusBarHeight;
	private LayoutInflater inflater;
	VideoView ijkView;
	private Handler mainHandler;
	/**
	 * Mirrors the ViewPager page: 0 public chat, 1 private chat, 2 and 3 the other two pages. The
	 * red dots and setTabSelectState read it.
	 */
	int tabIndex = 0;
	ViewPager viewpager;
	View dummy_view;
	/**
	 * Set from the combine-gift response only when its count is positive, and sent as the goods id
	 * by the free-gift button.
	 */
	int freeGoodId;
	/**
	 * Null until the first switch to landscape. hideTopRunway and showTopRunway check for that.
	 */
	FrameLayout bottom_runway_holder;// 横屏底部跑道
	View input_menu;
	/**
	 * The top runway view. It is moved between rootLayout in portrait and bottom_runway_holder in
	 * landscape.
	 */
	private View runway;
	private RenQiView renqi_view;
	boolean plistComplete = false;
	boolean pngComplete = false;
	private ItemFragmentPagerAdapter adapter;
	private List<BaseFragment> fragmentList;
	private PubChatFragment pubChatFragment;
	private PriChatFragment priChatFragment;
	private GZFragment gzFragment;
	private FSFragment fsFragment;

	/**
	 * Restores the runway to the portrait layout. Both marquee queues are read before stopAnim and
	 * written back afterwards, so pending entries survive the move. The runway is then appended to
	 * rootLayout, hidden until showTopRunway, and scrolling resumes.
	 */
	private void changeRunWayBack() {
		Queue<RunWayEvent> queue = top_marquee_view.getQueue();
		Queue<RunWayEvent> cacheQueue = top_marquee_view.getCacheQueue();
		top_marquee_view.stopAnim();
		bottom_runway_holder.removeAllViews();
		top_marquee_view.setCacheQueue(cacheQueue);
		top_marquee_view.setQueue(queue);
		rootLayout.addView(runway);
		hideTopRunway();
		top_marquee_view.startScroll();
	};

	/**
	 * Moves the runway into the landscape layout's bottom holder. The marquee is stopped before
	 * its queues are read, and they are written back so queued entries keep their order after the
	 * move.
	 */
	private void changeRunWayLandscape() {
		top_marquee_view.stopAnim();
		Queue<RunWayEvent> queue = top_marquee_view.getQueue();
		Queue<RunWayEvent> cacheQueue = top_marquee_view.getCacheQueue();
		rootLayout.removeView(runway);
		top_marquee_view.setCacheQueue(cacheQueue);
		top_marquee_view.setQueue(queue);
		bottom_runway_holder.addView(runway);
		hideTopRunway();
		top_marquee_view.startScroll();
	};

	BroadcastView broadcastView;
	/**
	 * Rebuilt by initSelectToView whenever the presenter reports a changed chat-to list.
	 */
	PopupWindow selectToPop;
	ChatInputView chatInputView;
	GiftRunwayView giftRunwayView;
	ChatTitleBar chatTitleBar;
	private InputMethodManager imm;
	/**
	 * A new GLSurfaceView is made for each sprite gift. completeSpriteListener removes it after
	 * the sprite finishes.
	 */
	GLSurfaceView glView;
	// 礼物详细信息
	GiftDetailVo giftDetailVo;
	private List<PListFrame> frames;
	/**
	 * Local count of free gifts available. It is reloaded by getUserCombineGift and decremented
	 * after each successful free send.
	 */
	int giftCount;
	/**
	 * Replaced by a new pop on each ZhongjiangEvent, after any showing one is dismissed.
	 */
	GetPrizePop getPrizePop;
	/**
	 * Set by onConfigurationChanged. While it is true, taps on the player are ignored and
	 * showInfoPop only shows the title bar.
	 */
	boolean landscape = false;

	/**
	 * Moves the title bar out of the portrait root into the landscape header and switches it to
	 * its full-screen style. topBarBack reverses this.
	 */
	private void changeTopBarLandscape() {
		rootLayout.removeView(chatTitleBar);
		landscape_top_title.addView(chatTitleBar);
		chatTitleBar.setFullScreen(true);
	}

	/**
	 * Audience list from the latest updateOnlineNum response, handed to the guard pop by
	 * showInfoPop. It is null until the first response arrives.
	 */
	List<GuardInfo> guards;
	/**
	 * The first ReConnectSocketEvent after creation is ignored, because onCreate already sets up
	 * the chat connection itself.
	 */
	private boolean isFirstIn = true;

	@Override
	public void backSmallScreen() {
		// Only the requested orientation changes here. The layout swap happens in
		// onConfigurationChanged when the orientation change arrives.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void chatToUser(String nickName, int userId) {
		ChatToUser user = new ChatToUser(userId, nickName);
		chatRoomPresenter.getChatToStatus().addChatToList(user);
		setChatToNickName(nickName);
		chatRoomPresenter.getChatToStatus().setToUser(user);
		handler.post(new Runnable() {

			@Override
			public void run() {
				imm.showSoftInput(chatInputView.getChatEdit(),
						InputMethodManager.SHOW_FORCED);
			}
		});

	}

	@Override
	public void clearBottomMsg() {
		bottomMsgHolder.removeAllViews();
	}

	@Override
	public void closeKeyboard() {
		imm.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
	}

	@Override
	public void dissMissSelectToPop() {
		// selectToPop is created in onCreate through initSelectToView, so it exists before any
		// call here.
		selectToPop.dismiss();
	}

	public void doRecStarGiftAni(StarGiftEvent event) {
		// Places a 60 px star at a random spot inside starHolder. nextInt needs a positive bound,
		// so the holder must already be measured and larger than 60 px in both directions.
		if (event != null && starHolder != null) {

			final ImageView star = new ImageView(this);
			star.setImageDrawable(event.getGiftIcon());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					60, 60);
			Random random = new Random();
			params.leftMargin = random
					.nextInt(starHolderWidth - 60);
			params.topMargin = random
					.nextInt(starHolderHeight - 60);

			starHolder.addView(star, params);
			Log.d("star", "add star");

			// The listener is attached after startAnimation. It still fires, because the animation
			// ends on a later frame of the main thread.
			Animation ani = AnimationUtils.loadAnimation(this, R.anim.star_ani);
			star.startAnimation(ani);
			ani.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Each finished star frees one slot, so exactly one queued event is taken and
					// played. For example, a 21st star that was queued while 20 were showing
					// starts when the first of those ends.
					starHolder.removeView(star);
					Log.d("star", "remove star");

					StarGiftEvent event = starGiftQueue.poll();
					if (event != null) {
						doRecStarGiftAni(event);
					}
				}
			});
		}
	}

	// 自己发送星星礼物的动画
	public void doSendStarGiftAni(StarGiftEvent event) {
		// The user's own star flies from the centre of the free-gift button along a quadratic
		// curve to the point where normal gift bursts start. The control point is 600 px above the
		// button. The -50 offsets centre the 100 px star. With screenWidth 1080 the path ends at
		// (490, 405).
		if (event != null) {

			final ImageView star = new ImageView(this);
			star.setImageDrawable(event.getGiftIcon());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					100, 100);
			rootLayout.addView(star, params);
			Path path = new Path();
			path.moveTo(
					location[0] + freeGiftWidth / 2
							- 50,
					location[1] - (freeGiftHeight / 2 - 50));
			path.quadTo(location[0], location[1] - 600,
					screenWidth / 2 - 50,
					screenWidth * 3 / 8);
			CustomPathAnimation cpa = new CustomPathAnimation(path);
			// fillAfter keeps the star at the end of the path until onAnimationEnd removes it.
			cpa.setFillAfter(true);
			cpa.setDuration(1000);
			cpa.setInterpolator(new AccelerateInterpolator());

			star.startAnimation(cpa);
			cpa.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					rootLayout.removeView(star);
				}
			});
		}
	}

	@Override
	public void fullSreen() {
		// As with backSmallScreen, the layout is rebuilt in onConfigurationChanged, not here.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	private void changeToFullScreen() {
		// 隐藏状态栏
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public ChatInputView getChatInputView() {
		return chatInputView;
	}

	@Override
	public Activity getContext() {
		return this;
	}

	@Override
	public int getCurrentTabIndex() {
		return tabIndex;
	}

	@Override
	public IChatRoomPresenter getPresenter() {
		return chatRoomPresenter;
	}

	@Override
	public PriChatView getPriChatView() {
		// Reaches into the fragment at page 1, so initFragments must have run before this is
		// called.
		return priChatFragment.getPriChatView();
	}

	@Override
	public void getPriMsg() {
		// The private-chat red dot is shown only while another page is current. setTabSelectState
		// clears it when page 1 is selected.
		if (tabIndex != 1) {
			red_dot_img2.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public PubChatView getPubChatView() {
		return pubChatFragment.getPubChatView();
	}

	@Override
	public void getPubMsg() {
		// The public-chat red dot is shown only when the user is away from page 0.
		if (tabIndex != 0) {
			red_dot_img1.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void getUserCombineGift() {
		if (EnvironmentBridge.getUserInfoBridge().isLogin()) {
			ChatRoomHttpApi.getUserCombineGift(EnvironmentBridge
					.getUserInfoBridge().getUserId(),
					new BaseVolleyStringRequestListener<CombineGiftInfo>(
							CombineGiftInfo.class) {

						@Override
						public void success(CombineGiftInfo data) {
							if (data.getErrno() == 0) {
								giftCount = data.getData().getCount();
								giftCountView.setText(giftCount + "");
								if (giftCount > 0) {
									freeGoodId = data.getData()
											.getGiftInfo().getId();
									circleProgress
											.setProgress(EnvironmentBridge.accumulateTime);
								}
								startOrStopCircleProgress();
							} else {
								Toast.makeText(getContext(),
										data.getMsg(),
										Toast.LENGTH_LONG).show();
							}
						}
					});
		}
	}

	/**
	 * Whatever the current giftCount is, the spinner runs only while giftCount is below maxCount.
	 * For example, with 3 of 5 the spinner keeps running, and at 5 of 5 it stops and is hidden.
	 */
	final void startOrStopCircleProgress() {
		// maxCount can change later through getEnterUserInfo. The ring state is only reconsidered
		// when this method is called again.
		if (giftCount >= maxCount) {
			circleProgress.stop();
			circleProgress.setVisibility(View.GONE);
		} else {
			circleProgress.setVisibility(View.VISIBLE);
			circleProgress.start();
		}
	}

	@Override
	public void goneDummyView() {
		dummy_view.setVisibility(View.GONE);
	}

	@Override
	public boolean hideGiftView() {
		boolean hide = false;
		if (giftViewHolder != null && giftViewHolder.getChildCount() > 0) {
			giftViewHolder.removeAllViews();
			hide = true;
		}
		return hide;
	}

	@Override
	public void hideTopRunway() {
		// The view is looked up by id in the current content view on every call, which finds it in
		// either orientation after it has been moved. The bottom holder is made INVISIBLE rather
		// than GONE, so it keeps its space in the landscape layout.
		runway = findViewById(R.id.top_runway);
		runway.setVisibility(View.GONE);
		if (bottom_runway_holder != null) {
			bottom_runway_holder.setVisibility(View.INVISIBLE);
		}
	}

	final void hideInfoPop() {
		// Clears the flag first so the next tap on the player shows the pop again, then dismisses
		// the guard pop and hides the title bar.
		isPopShow = false;
		if (guardPop != null) {
			Log.e("test", "hide guardpop--");
			guardPop.popDismiss();
		}
		chatTitleBar.setVisibility(View.GONE);
	}

	private void initChatTitleBar() {
		chatTitleBar = (ChatTitleBar) findViewById(R.id.cx_chatroom_bar);
		// Title and id are read from ChatRoomInfo once here. The bar is not refreshed if those
		// change later.
		chatTitleBar.setChatRoomTitle(ChatRoomInfo.getProgramName(),
				ChatRoomInfo.getProgramId());

	}

	private void initDummyView() {
		// The dummy view is the overlay shown while an input panel is open. A tap on it closes one
		// layer in the priority order below.
		dummy_view = findViewById(R.id.dummy_view);
		dummy_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// An open prize pop is dismissed first. Only when none is showing are the emoji panel,
				// input bar, keyboard and dummy view closed.
				if ((getPrizePop != null) && (getPrizePop.isShowing())) {
					getPrizePop.disMiss();
				} else if (chatInputView != null && chatInputView.isEmoVisiable()) {
					chatInputView.changeEmoStatus();
					chatInputView.goneEmo();
					goneDummyView();
				} else if (broadcastView != null
						&& broadcastView.isEmoVisiable()) {
					broadcastView.changeEmoStatus();
					broadcastView.goneEmo();
					goneDummyView();
				} else {
					// Same teardown as the keyboard-hide listener in initRootLayout: the menu
					// comes back and the keyboard and every input panel close.
					if (input_menu.getVisibility() != View.VISIBLE) {
						input_menu.setVisibility(View.VISIBLE);
					}
					closeKeyboard();
					chatInputView.setVisibility(View.GONE);
					broadcastView.setVisibility(View.GONE);
					giftRunwayView.setVisibility(View.GONE);
					goneDummyView();
				}
			}
		});
	}

	private void initFragments() {
		// List order fixes the page indices that tabIndex and setToPubTab/setToPriTab rely on:
		// public chat 0, private chat 1, GZFragment 2, FSFragment 3. The adapter is created once.
		// A later call only notifies it of the rebuilt list.
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		if (fragmentList == null) {
			fragmentList = new ArrayList<BaseFragment>();
		} else
			fragmentList.clear();
		pubChatFragment = new PubChatFragment();
		priChatFragment = new PriChatFragment();
		gzFragment = new GZFragment();
		fsFragment = new FSFragment();
		fragmentList.add(pubChatFragment);
		fragmentList.add(priChatFragment);
		fragmentList.add(gzFragment);
		fragmentList.add(fsFragment);

		if (adapter == null) {
			adapter = new ItemFragmentPagerAdapter(
					getSupportFragmentManager(), fragmentList);
			// A limit of 4 with four pages keeps every page's fragment attached, so getPubChatView
			// and getPriChatView can reach fragments that are not on screen.
			viewpager.setOffscreenPageLimit(4);
			viewpager.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		viewpager.setCurrentItem(0);
		// Swipes and tab clicks both end here. This is where tabIndex follows the page and the tab
		// highlight is redrawn.
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				tabIndex = position;
				setTabSelectState();

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int position) {
			}
		});
	}

	private void initFreeGift() {
		giftCountView = (TextView) findViewById(R.id.free_gift_count);
		circleProgress = (CircleProgress) findViewById(R.id.free_gift_arc);

		freeGiftLy = (RelativeLayout) findViewById(R.id.send_flower_btn);
		// A zero accumulateTime is replaced by 300 before it becomes the ring's maximum.
		if (EnvironmentBridge.accumulateTime * 1000 == 0) {
			EnvironmentBridge.accumulateTime = 300;
		}
		circleProgress.setMax(EnvironmentBridge.accumulateTime);
		// When the ring completes, the server is asked to accumulate. On success the count is
		// fetched again, and that response restarts or stops the ring through
		// startOrStopCircleProgress.
		circleProgress.setFinishCallBack(new Runnable() {

			@Override
			public void run() {
				ChatRoomHttpApi
						.accumulation(new BaseVolleyStringRequestListener<GiftDetailVo>(
								GiftDetailVo.class) {

									@Override
									public void success(GiftDetailVo data) {
										if (data.getErrno() == 0) {
											getUserCombineGift();
										} else {
											showWarning(data.getMsg());
										}
									}
								});
			}
		});
	}

	private void initInfoPop() {
		// Created once, anchored to the root view of the portrait layout.
		if (guardPop == null) {
			guardPop = new GuardPop(CxChatRoomActivity.this, findViewById(
					R.id.chatroomroot).getRootView());
		}

	}

	private void initInputMenu() {
		// The four panels found here are all toggled together by the dummy view, the keyboard-hide
		// listener and onBackPressed.
		this.input_menu = findViewById(R.id.input_menu);
		chatInputView = (ChatInputView) findViewById(R.id.chat_input_view);
		broadcastView = (BroadcastView) findViewById(R.id.broadcast_view);
		giftRunwayView = (GiftRunwayView) findViewById(R.id.gift_runway_view);
		chat_btn = findViewById(R.id.chat_btn);
		broadcastBtn = findViewById(R.id.broadcast_btn);
		freeGiftBtn = findViewById(R.id.free_gift_btn);

		findViewById(R.id.gift_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Anyone not logged in is sent to the login screen instead of seeing the
						// gift panel.
						if (EnvironmentBridge.getUserInfoBridge().isLogin()) {
							// While giftDetailVo is still null, the gift list is fetched first.
							if (giftDetailVo == null) {
								getGiftList();
							}
							// showGiftView runs right away without waiting for the gift-list
							// response, so it receives giftDetailVo as it is at this moment.
							showGiftView(ChatRoomInfo.getAnchorId(),
									ChatRoomInfo.getAnchorName());
						} else {
							EnvironmentBridge
									.getStartActivityBridge()
									.startActivity(
											CxChatRoomActivity.this,
											StartActivityBridge.ActivityType.LOGIN);
						}
					}
				});
		chat_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (EnvironmentBridge.getUserInfoBridge().isLogin()) {
					// The input bar and overlay are shown and the menu is hidden. Focus goes to the edit box
					// before the keyboard pops, so the keyboard targets it.
					chatInputView.setVisibility(View.VISIBLE);
					dummy_view.setVisibility(View.VISIBLE);
					input_menu.setVisibility(View.GONE);
					chatInputView.getChatEdit().requestFocus();
					popKeyboard();
				} else {
					EnvironmentBridge.getStartActivityBridge().startActivity(
							CxChatRoomActivity.this,
							StartActivityBridge.ActivityType.LOGIN);
				}
			}
		});
		broadcastBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (EnvironmentBridge.getUserInfoBridge().isLogin()) {
					// The broadcast count is requested before the panel is shown. Focus is set before
					// popBroadcastKeyboard so the keyboard opens on the broadcast edit box.
					broadcastView.getBroadNum();
					broadcastView.setVisibility(View.VISIBLE);
					dummy_view.setVisibility(View.VISIBLE);
					input_menu.setVisibility(View.GONE);
					broadcastView.getChatEdit().requestFocus();
					popBroadcastKeyboard();
				} else {
					EnvironmentBridge.getStartActivityBridge().startActivity(
							CxChatRoomActivity.this,
							StartActivityBridge.ActivityType.LOGIN);
				}
			}
		});

		freeGiftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Free gifts need a login as well. sendGift's success callback re-enables the
				// button.
				if (EnvironmentBridge.getUserInfoBridge().isLogin()) {
					// One gift of type "bag" goes to the anchor only while giftCount is positive.
					// Otherwise the tip is shown.
					if (giftCount > 0) {
						int programId = ChatRoomInfo.getProgramId();
						int uid = EnvironmentBridge.getUserInfoBridge().getUserId();
						int pid = ChatRoomInfo.getAnchorId();
						int goodsId = freeGoodId;
						int count = 1;
						String type = "bag";
						sendGift(programId, uid, pid, goodsId, count, type);//给主播免费送
						// The button stays unclickable until the send's answer re-enables it,
						// which blocks repeat sends while a send is pending.
						freeGiftBtn.setClickable(false);
					} else {
						// With no gifts left, the ring's progress is set to accumulateTime and the
						// tip popup appears above the button.
						circleProgress.setProgress(EnvironmentBridge
								.accumulateTime);
						initfreeTipts();
					}
				} else {
					EnvironmentBridge.getStartActivityBridge().startActivity(
							CxChatRoomActivity.this,
							StartActivityBridge.ActivityType.LOGIN);
				}
			}
		});

	}

	private void initRenQiView() {
		renqi_view = (RenQiView) findViewById(R.id.renqi_view);

	}

	private void initRootLayout() {
		// When KeyboardLayout reports the soft keyboard hidden, every input panel collapses and
		// the menu returns. These are the same steps as the dummy-view tap, so the two paths leave
		// the screen in the same state.
		rootLayout = (KeyboardLayout) findViewById(R.id.chatroomroot);
		rootLayout
				.setKeyBoardHideListener(new KeyboardLayout.IKeyBoardHideListener() {

					@Override
					public void onSoftKeyboardHide() {
						if (input_menu.getVisibility() != View.VISIBLE) {
							input_menu.setVisibility(View.VISIBLE);
						}
						closeKeyboard();
						chatInputView.setVisibility(View.GONE);
						broadcastView.setVisibility(View.GONE);
						giftRunwayView.setVisibility(View.GONE);
						goneDummyView();
					}
				});
	}

	private void initSelectToView() {
		// A fresh popup is inflated on each call, and the presenter fills its rows from its
		// chat-to list. The previous popup object is only replaced, not dismissed, here.
		View v = LayoutInflater.from(this).inflate(R.layout.select_to_layout,
				null, false);
		LinearLayout selectToLayout = (LinearLayout) v
				.findViewById(R.id.select_to_layout);
		chatRoomPresenter.fillChatToList(selectToLayout);
		selectToPop = new CxPopupWindow(v);
	}

	private void initTab() {
		tab_box = (LinearLayout) findViewById(R.id.tab_box);
		tab1 = (RelativeLayout) findViewById(R.id.tab1);
		tab2 = (RelativeLayout) findViewById(R.id.tab2);
		tab3 = (RelativeLayout) findViewById(R.id.tab3);
		tab4 = (RelativeLayout) findViewById(R.id.tab4);

		tab_text1 = (TextView) findViewById(R.id.tab_text1);
		tab_text2 = (TextView) findViewById(R.id.tab_text2);
		tab_text3 = (TextView) findViewById(R.id.tab_text3);
		tab_text4 = (TextView) findViewById(R.id.tab_text4);

		red_dot_img1 = (ImageView) findViewById(R.id.red_dot_img1);
		red_dot_img2 = (ImageView) findViewById(R.id.red_dot_img2);
		// INVISIBLE rather than GONE keeps the dots' space, so tab labels do not shift when a dot
		// appears.
		red_dot_img1.setVisibility(View.INVISIBLE);
		red_dot_img2.setVisibility(View.INVISIBLE);
		num = (TextView) findViewById(R.id.num);
		num.setVisibility(View.GONE);

		// Tabs 1 and 2 go through setToPubTab and setToPriTab. Tabs 3 and 4 set the index
		// directly. In every case the page change listener calls setTabSelectState.
		tab1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setToPubTab();
			}
		});

		tab2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setToPriTab();
			}
		});

		tab3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tabIndex = 2;
				viewpager.setCurrentItem(2);
			}
		});
		tab4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tabIndex = 3;
				viewpager.setCurrentItem(3);
			}
		});

	}

	private void initVideoView() {

		noshow_pic = (ImageView) findViewById(R.id.noshow_pic);
		connecting_pic = (ImageView) findViewById(R.id.connecting_pic);
		// The player area is 4:3 at full portrait width. For example, screenWidth 1080 gives a
		// height of 810. screenWidth comes from initViews, so that must run first.
		int height = (int) (screenWidth * 0.75f);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				screenWidth, height);
		// One layout-params object, taken from connecting_pic, is given to both placeholder
		// images, so both always share the player area's size.
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) connecting_pic
				.getLayoutParams();
		params2.width = screenWidth;
		params2.height = height;
		noshow_pic.setLayoutParams(params2);
		connecting_pic.setLayoutParams(params2);

		// The VideoView is built in code rather than inflated, so it can later be detached and
		// re-added between the portrait and landscape holders.
		playerCallback = new PlayerCallback(this);
		ijkView = new VideoView(this);
		ijkView.setLayoutParams(params);
		ijkView.setOnErrorListener(this);
		ijkView.setOnCompletionListener(this);
		ijkView.setOnPreparedListener(this);
		ijkView.setOnInfoListener(this);
		ijkView.setOnVideoSizeChangedListener(this);
		ijkView.requestFocus();
		video_holder = (FrameLayout) findViewById(R.id.video_holder);
		playHolder = (RelativeLayout) findViewById(R.id.player_holder);
		video_holder.addView(ijkView);
		playHolder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks are ignored in landscape. Otherwise isPopShow decides whether to hide or show the
				// info pop.
				if (landscape) {
					return;
				}
				if (isPopShow) {
					hideInfoPop();
				} else {
					showInfoPop();
				}
			}
		});
		// Sizes are only known after the first layout pass, so they are read in a post runnable.
		// Until it runs both stay 0.
		starHolder.post(new Runnable() {

			@Override
			public void run() {
				starHolderWidth = starHolder.getWidth();
				starHolderHeight = starHolder.getHeight();
			}
		});

		// The free-gift button's screen position and size are captured after layout into the
		// fields doSendStarGiftAni uses for its starting point.
		freeGiftBtn.post(new Runnable() {

			@Override
			public void run() {
				freeGiftLy.getLocationOnScreen(location);
				freeGiftWidth = (freeGiftLy.getWidth());
				freeGiftHeight = freeGiftLy.getHeight();
			}
		});

	}

	// 退出全屏 clear fullscreen flag
	private void changeToNoneFullScreen() {
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private void initViews() {
		// Screen size is read once at creation and never updated on rotation. Every later
		// animation and popup position uses the creation-time dimensions.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		bottomMsgHolder = (FrameLayout) findViewById(R.id.bottom_msg_holder);

		broadcast_holder = (FrameLayout) findViewById(R.id.broadcast_holder);

		giftViewHolder = (FrameLayout) findViewById(R.id.gift_view_holder);
		starHolder = (FrameLayout) findViewById(R.id.star_holder);
		swfHolder = (RelativeLayout) findViewById(R.id.swf_holder);
		runway = findViewById(R.id.top_runway);
		top_marquee_view = (TopMarqueeLayout) findViewById(R.id.top_marquee_view);
	}

	final void initfreeTipts() {
		// A local array is used here, so the popup is placed from the button's position at call
		// time rather than the cached field.
		final int[] location = new int[2];
		freeGiftLy.getLocationOnScreen(location);

		View contentView = LayoutInflater.from(CxChatRoomActivity.this).inflate(
				R.layout.free_gift_tips, null);
		TextView tipsTv = (TextView) contentView.findViewById(R.id.tips_tv);
		tipsTv.setText("正在累积,请等待");
		// The tip popup does not take focus and closes on outside touches. Setting a background
		// drawable, even an empty one, lets outside-touch dismissal work on older Android
		// versions.
		PopupWindow window = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(false);
		window.setOutsideTouchable(true);
		window.setTouchable(true);
		Drawable drawable = new BitmapDrawable(getResources(),
				(Bitmap) null);
		window.setBackgroundDrawable(drawable);
		// The popup's top-left corner is placed 59 dp left of and 42 dp above the button's
		// top-left corner.
		window.showAtLocation(freeGiftLy, Gravity.NO_GRAVITY,
				location[0] - CommonUtil.dp2px(CxChatRoomActivity.this, 59),
				location[1] - CommonUtil.dp2px(CxChatRoomActivity.this, 42));
	}

	private boolean isLiveStreaming(String url) {
		return url.startsWith("rtmp://")
				|| (url.startsWith("http://") && url.endsWith(".m3u8"))
				|| (url.startsWith("http://") && url.endsWith(".flv"));
	}

	private void registerMyReceiver() {
		// Listens for connectivity changes while the activity is alive. onDestroy unregisters it.
		networkRecr = new NetworkChangeReceiver();
		IntentFilter netFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(networkRecr, netFilter);
	}

	private void resetVideoSize() {
		// In portrait the player keeps the full width with a 4:3 height, so 1080x1920 gives
		// 1080x810. In landscape it keeps the full height with a width of 1.3 times that height,
		// so a 1080 px high screen gives 1404x1080.
		Display mDisplay = getWindowManager().getDefaultDisplay();
		int height = mDisplay.getHeight();
		int width = mDisplay.getWidth();
		int tempHeight = height;
		int tempWidth = width;
		if (tempHeight > tempWidth) {
			height = (int) (tempWidth * 0.75);

		} else {
			height = tempHeight;
			width = (int) (tempHeight * 1.3);
		}
		ViewGroup.LayoutParams params = ijkView.getLayoutParams();
		params.width = width;
		params.height = height;
		ijkView.setLayoutParams(params);
	}

	@Override
	public void sendBroadCast(String content) {

	}

	final void sendGift(int programId, int senderId, int targetId, int goodsId,
			int count, String type) {
		// Sends with sender type "user" and fixed values for the trailing arguments. Only a
		// success listener is supplied.
		ChatRoomHttpApi.sendGift(programId, senderId, "user", targetId,
				goodsId, count, type, 0, 0, "",
				new BaseVolleyStringRequestListener<WealthVo>(WealthVo.class) {
					@Override
					public void success(WealthVo data) {
						// This re-enables the button that the free gift click disabled.
						freeGiftBtn.setClickable(true);
						if (data.getErrno() == 0) {
							// The presenter is told about freeGoodId with a count of 1, which
							// matches the free-gift button's arguments.
							chatRoomPresenter.synGiftEvent(
									EnvironmentBridge.getUserInfoBridge()
											.getUserId(), freeGoodId, 1,
									1, null);
							circleProgress
									.setProgress(EnvironmentBridge.accumulateTime);
							// This runs after a free gift is sent. The count is decremented locally and is not read back
							// from the server.
							giftCount--;
							// The displayed number is clamped at 0 even if giftCount itself goes negative.
							giftCountView.setText("" + Math.max(giftCount, 0));
							startOrStopCircleProgress();
						} else {
							Toast.makeText(getContext(), data.getMsg(),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	private void setLandscapeClickListener() {
		// In landscape, a tap anywhere on the landscape layout returns the screen to portrait.
		landscapeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backSmallScreen();
			}
		});
	}

	final void setTabSelectState() {
		// Pages 0 and 1 show the input menu and switch the input bar to public or private mode,
		// clearing that page's red dot. Pages 2 and 3 hide the menu. Only page 2 marks the num
		// badge as selected. Any other index changes nothing.
		switch (tabIndex) {
			case 0:
				tab1.setSelected(true);
				tab2.setSelected(false);
				tab3.setSelected(false);
				tab4.setSelected(false);

				tab_text1.setSelected(true);
				tab_text2.setSelected(false);
				tab_text3.setSelected(false);
				tab_text4.setSelected(false);
				num.setSelected(false);

				input_menu.setVisibility(View.VISIBLE);
				chatInputView.changToPub();
				red_dot_img1.setVisibility(View.INVISIBLE);
				break;
			case 1:
				tab1.setSelected(false);
				tab2.setSelected(true);
				tab3.setSelected(false);
				tab4.setSelected(false);
				tab_text1.setSelected(false);
				tab_text2.setSelected(true);
				tab_text3.setSelected(false);
				tab_text4.setSelected(false);
				num.setSelected(false);
				input_menu.setVisibility(View.VISIBLE);
				chatInputView.changToPri();

				red_dot_img2.setVisibility(View.INVISIBLE);
				break;
			case 2:
				tab1.setSelected(false);
				tab2.setSelected(false);
				tab3.setSelected(true);
				tab4.setSelected(false);
				tab_text1.setSelected(false);
				tab_text2.setSelected(false);
				tab_text3.setSelected(true);
				tab_text4.setSelected(false);
				num.setSelected(true);
				input_menu.setVisibility(View.GONE);
				break;
			case 3:
				tab1.setSelected(false);
				tab2.setSelected(false);
				tab3.setSelected(false);
				tab4.setSelected(true);
				tab_text1.setSelected(false);
				tab_text2.setSelected(false);
				tab_text3.setSelected(false);
				tab_text4.setSelected(true);
				num.setSelected(false);
				input_menu.setVisibility(View.GONE);
				break;
		}
	}

	private void setupPresenters() {
		// Called before super.onCreate, so the presenter exists before any view code asks for it.
		chatRoomPresenter = new ChatRoomPresenterImpl(this);
	}

	/**
	 * At most one pending clear exists. Each new broadcast cancels the old one, so the banner
	 * stays 10 s after the latest message.
	 */
	private Runnable clearBroadcastJob;

	private void showBannerView(final ViewGroup root, String nickName, String content) {
		// The holder keeps a single banner. The first call inflates it, and later calls rewrite
		// its texts in place. A tap clears the holder. Unlike broadcasts, nothing removes it on a
		// timer.
		boolean shouldAdd = false;
		LinearLayout g = null;
		if (root.getChildCount() == 0) {
			g = (LinearLayout) LayoutInflater.from(CxChatRoomActivity.this)
					.inflate(R.layout.bottom_msg_layout, root, false);
			shouldAdd = true;
		} else {
			g = (LinearLayout) root.getChildAt(0);
		}
		TextView nickNameTv = (TextView) g.findViewById(R.id.bottom_msg_nickname);
		TextView contentTv = (TextView) g.findViewById(R.id.bottom_msg_content);
		// Selection is what starts marquee scrolling when the layout gives this TextView marquee
		// ellipsizing.
		contentTv.setSelected(true);
		nickNameTv.setText(nickName);
		contentTv.setText(content);
		if (shouldAdd) {
			root.addView(g);
		}

		g.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				root.removeAllViews();
			}
		});

	}

	// 滚动广播View
	private void showBroadCastView(final ViewGroup container, String nickname,
			String content, final int userId) {
		// Uses the same banner layout as bottom messages, but shows the broadcast icon and
		// converts smileys in the content into spans.
		boolean shouldAdd = false;
		LinearLayout r = null;
		if (container.getChildCount() == 0) {
			r = (LinearLayout) LayoutInflater.from(CxChatRoomActivity.this)
					.inflate(R.layout.bottom_msg_layout, container, false);
			shouldAdd = true;
		} else {
			r = (LinearLayout) container.getChildAt(0);
		}
		ImageView icon = (ImageView) r.findViewById(R.id.ic_broadcast);
		TextView nickNameTv = (TextView) r.findViewById(R.id.bottom_msg_nickname);
		TextView contentTv = (TextView) r.findViewById(R.id.bottom_msg_content);
		contentTv.setSelected(true);
		icon.setVisibility(View.VISIBLE);
		nickNameTv.setText(nickname);
		// The parser is initialised with the application context on every call, before getInstance
		// is used.
		SmileyParser.init(this.getApplicationContext());
		contentTv.setText(SmileyParser.getInstance().addSmileySpans(content));
		if (shouldAdd) {
			container.addView(r);
		}

		r.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		if (clearBroadcastJob != null) {
			mainHandler.removeCallbacks(clearBroadcastJob);
		}
		clearBroadcastJob = new Runnable() {

			@Override
			public void run() {
				container.removeAllViews();
			}
		};
		// The container is cleared 10,000 ms after the most recent broadcast.
		mainHandler.postDelayed(clearBroadcastJob, 10000);
	}

	/**
	 * True while the info layer (title bar, plus the guard pop in portrait) is up. playHolder
	 * clicks and onBackPressed read it.
	 */
	boolean isPopShow = false;

	final void showInfoPop() {

		// In landscape the guard pop is skipped and only the title bar appears. In portrait a
		// second call while showing does nothing. guards may still be null if no audience response
		// has arrived.
		if (!landscape) {
			if (isPopShow) {
				return;
			}
			if (guardPop != null) {
				guardPop.showPop(guards);
			}
		}

		chatTitleBar.setVisibility(View.VISIBLE);
		isPopShow = true;
	}

	private void stopupdateAudience() {
		// Removes every pending posting of repeatTask, however many updateAudience started.
		handler.removeCallbacks(repeatTask);
	}

	private void topBarBack() {
		// Clears the landscape header and appends the title bar back to the end of rootLayout in
		// its normal style.
		landscape_top_title.removeAllViews();
		rootLayout.addView(chatTitleBar);
		chatTitleBar.setFullScreen(false);
	}

	@Override
	public void setChatToNickName(String chatToNickName) {
		chatInputView.getChat_to_nick_textview().setText(chatToNickName);
	}

	@Override
	public void setRenQi(String renqi) {
		renqi_view.setRenqiText(renqi);
	}

	@Override
	public void setShowConnectingPic(boolean isShow) {
		if (isShow) {
			connecting_pic.setVisibility(View.VISIBLE);
		} else {
			connecting_pic.setVisibility(View.GONE);
		}

	}

	@Override
	public void setShowNoShowPic(boolean isShow) {
		if (isShow) {
			noshow_pic.setVisibility(View.VISIBLE);
		} else {
			noshow_pic.setVisibility(View.GONE);
		}

	}

	@Override
	public void setToAll() {
		// Only the label changes. The presenter's current target is not touched here.
		setChatToNickName("所有人");
	}

	@Override
	public void setShowCloseTakePic(boolean isShow) {
		// Camera-closed and network-error states both reuse the no-show picture.
		setShowNoShowPic(isShow);
	}

	@Override
	public void setShowNetWorkErrPic(boolean isShow) {
		setShowNoShowPic(isShow);
	}

	@Override
	public void setToPriTab() {
		// tabIndex is set before the page change so red-dot checks see the new page even before
		// the listener fires.
		tabIndex = 1;
		viewpager.setCurrentItem(1);
	}

	@Override
	public void setToPubTab() {
		tabIndex = 0;
		viewpager.setCurrentItem(0);
	}

	@Override
	public void showBottomMsg(String nickName, String content) {
		showBannerView(bottomMsgHolder, nickName, content);
	}

	@Override
	public void showBroadcastMsg(String nickName, String content, int userId) {
		showBroadCastView(broadcast_holder, nickName, content, userId);

	}

	private GiftView giftView;

	@Override
	public void showGiftView(int targetUserId, String targetUserName) {
		// Only one GiftView lives in the holder. Later calls retarget it, and giftDetailVo is used
		// only when it is first built.
		Log.d("", "showGiftView getChildCount=" + giftViewHolder.getChildCount());
		boolean shouldAdd = false;
		if (giftViewHolder.getChildCount() == 0) {
			giftView = new GiftView(CxChatRoomActivity.this, giftDetailVo);
			giftView.setTargetId(targetUserId);
			giftView.setTargetName(targetUserName);
			shouldAdd = true;
		} else {
			giftView = (GiftView) giftViewHolder.getChildAt(0);
			giftView.setTargetId(targetUserId);
			giftView.setTargetName(targetUserName);
		}
		if (shouldAdd) {
			giftViewHolder.addView(giftView);
		}
		// A click listener makes the view clickable, so taps on the gift panel are consumed and do
		// not reach the views beneath it.
		giftView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	@Override
	public void showTopRunway() {
		runway = findViewById(R.id.top_runway);
		runway.setVisibility(View.VISIBLE);
		if (bottom_runway_holder != null) {
			bottom_runway_holder.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showWarning(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void startPlayVideo(List<String> rtmpUrls) {
		// Only the first URL is played, and an empty list does nothing. Hardware decoding is
		// passed as "mediacodec". Live URLs also get a 10,000 ms frame timeout and the
		// live-streaming flag.
		if (rtmpUrls.size() > 0) {
			rtmpUrl = rtmpUrls.get(0);
			Log.d("rtmpUrl----", rtmpUrl);
			AVOptions options = new AVOptions();
			// the unit of timeout is ms
			options.setInteger("mediacodec", mIsHwCodecEnabled);
			mIsLiveStream = isLiveStreaming(rtmpUrl);
			if (mIsLiveStream) {
				options.setInteger("get-av-frame-timeout", 10 * 1000);
				options.setInteger("live-streaming", 1);
			}
			ijkView.setAVOptions(options);
			ijkView.setVideoPath(rtmpUrl);
		}

	}

	/**
	 * Kept so the reconnect runnables in onError can reopen the same stream.
	 */
	String rtmpUrl;

	@Override
	public void stopVideo() {
		ijkView.stopPlayback();
	}

	@Override
	public void updateAudience() {
		// Runs the audience refresh now. repeatTask then reschedules itself every 10 s until
		// stopupdateAudience. Each call here adds one more scheduling chain.
		repeatTask.run();

	}

	@Override
	public void updateChatToList() {
		initSelectToView();
	}

	@Override
	public void onBackPressed() {
		if (hideGiftView()) {

		} else if (selectToPop.isShowing()) {
			selectToPop.dismiss();
		} else if (getPrizePop != null && getPrizePop.isShowing()) {
			getPrizePop.disMiss();
		} else if (chatInputView.isEmoVisiable()) {
			chatInputView.goneEmo();
			chatInputView.setVisibility(View.GONE);
			goneDummyView();
		} else if (broadcastView.isEmoVisiable()) {
			broadcastView.goneEmo();
			broadcastView.setVisibility(View.GONE);
			goneDummyView();
		} else if (giftRunwayView.getVisibility() == View.VISIBLE) {
			giftRunwayView.setVisibility(View.GONE);
			goneDummyView();
		} else if (isPopShow) {
			hideInfoPop();
		} else {
			this.finish();
		}
	}

	@Override
	public void onCompletion(IMediaPlayer mp) {
		// mIsCompleted changes how onError treats the end-of-file error that may follow.
		Log.d("ijkplayer", "onCompletion");
		setShowConnectingPic(false);
		setShowNoShowPic(true);
		mIsCompleted = true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.i("test", "横屏了");
			landscape = true;
			landscapeView = LayoutInflater.from(CxChatRoomActivity.this).inflate(
					R.layout.chatroom_landscape, null, false);
			landscape_video_holder = (FrameLayout) landscapeView
					.findViewById(R.id.landscape_video_holder);
			video_holder.removeView(ijkView);
			bottom_runway_holder = (FrameLayout) landscapeView
					.findViewById(R.id.bottom_runway_holder);
			landscape_video_holder.addView(ijkView);
			landscape_top_title = (FrameLayout) landscapeView
					.findViewById(R.id.landscape_top_title);
			setContentView(landscapeView);
			setLandscapeClickListener();
			resetVideoSize();
			changeRunWayLandscape();
			changeTopBarLandscape();
			changeToFullScreen();
		}
		// Portrait puts the retained rootLayout back as content and reverses each landscape step.
		// It expects a landscape layout to have been built by an earlier rotation.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.i("test", "竖屏了");
			landscape = false;
			setContentView(rootLayout);
			landscape_video_holder.removeView(ijkView);
			video_holder.addView(ijkView);
			resetVideoSize();
			changeRunWayBack();
			topBarBack();
			changeToNoneFullScreen();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mainHandler and the presenter are created before super.onCreate and before any view is
		// set up.
		mainHandler = new Handler();
		setupPresenters();
		super.onCreate(savedInstanceState);
		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		setContentView(R.layout.activity_cx_chat_room);
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A full wake lock is acquired in onStart and released in onStop, keeping the screen on
		// while the room is visible.
		wakeLock = powerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK, "My Lock");
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		EventBus.getDefault().register(this);
		// The init order matters: initViews sets screenWidth and starHolder before initVideoView
		// uses them, and initInputMenu finds freeGiftBtn before initVideoView posts on it.
		// initSelectToView needs the presenter, and setTabSelectState needs the input views.
		// initFragments runs last.
		initTab();
		initViews();
		initRootLayout();
		initInputMenu();
		initDummyView();
		// init other view for main
		initSelectToView();
		initVideoView();
		initRenQiView();
		initInfoPop();
		initChatTitleBar();
		initFreeGift();

		// 注册广播接收器
		IntentFilter filter = new IntentFilter();
		// The "closePop" action is what the inner Receiver reacts to.
		filter.addAction("closePop");
		registerReceiver(receiver, filter);
		registerMyReceiver();
		// setup ijkplayer
		chatRoomPresenter.setupVideo();

		// 直播间重连聊天服务器
		if (chatRoomPresenter != null && !chatRoomPresenter.isChatConnected()) {
			// Connects only when the presenter is not already connected.
			Log.d("cxclient", "初始直播间重连聊天服务器--" + chatRoomPresenter.isChatConnected());
			chatRoomPresenter.setupConnection();
		}

		chatRoomPresenter.chatRoomInit();

		// 进入直播间 记录最近浏览
		EnvironmentBridge.getUserInfoBridge().addViewHistory(
				ChatRoomInfo.getProgramId());
		// Initial data loads: free gift count, audience refresh loop, entry info for this room and
		// the runway backlog.
		getUserCombineGift();
		updateAudience();
		getEnterUserInfo();
		getRunwayMsg();
		setTabSelectState();
		initFragments();
	}

	@Override
	protected void onStart() {
		super.onStart();
		wakeLock.acquire();
	}

	@Override
	protected void onStop() {
		// The lock is released before super.onStop, pairing each onStart acquire with exactly one
		// release.
		wakeLock.release();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Teardown undoes what onCreate set up: both receivers, the presenter's room, the audience
		// loop, the ring, the EventBus registration, the marquee, and any pending broadcast clear.
		if (getPrizePop != null && getPrizePop.isShowing()) {
			getPrizePop.disMiss();
		}
		if (networkRecr != null) {
			unregisterReceiver(networkRecr);
		}
		chatRoomPresenter.onChatRoomDestroy();
		stopupdateAudience();
		if (circleProgress != null)
			circleProgress.stop();
		EventBus.getDefault().unregister(this);

		top_marquee_view.unReg();

		if (clearBroadcastJob != null) {
			mainHandler.removeCallbacks(clearBroadcastJob);
		}
		unregisterReceiver(receiver);

		super.onDestroy();

	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		Log.d("ijkplayer", "onError what=" + what + ", extra=" + extra);
		// Only what == -10000 is acted on. Extra -2, or an end-of-file error before completion,
		// shows the connecting picture. End-of-file after completion, and EIO or ETIMEDOUT,
		// schedule a reconnect. Extra -875574520 shows the connecting picture. Other extras change
		// nothing. True is returned in every case, marking the error as handled.
		if (what == -10000) {
			// -541478725: AVERROR_EOF
			if (extra != -2 && (extra != -541478725 || mIsCompleted)) {
				if (mIsCompleted && extra == -541478725) {
					Log.d("ijkplayer",
							"onError mVideoView reconnect!!!");
					// Any earlier pending reconnect is removed, so only one is queued at a time.
					ijkView.removeCallbacks(mVideoReconnect);
					mVideoReconnect = new Runnable() {
						public void run() {
							ijkView.setVideoPath(rtmpUrl);
						}
					};
					ijkView.postDelayed(mVideoReconnect, mReqDelayMills);
					// The delay grows by 200 ms per attempt: 3000, then 3200, then 3400 ms.
					// onPrepared resets it to 3000.
					mReqDelayMills = mReqDelayMills + 200;
				} else if (extra == -875574520) {
					setShowConnectingPic(true);
					setShowNoShowPic(false);
				} else if (extra == -5 || extra == -110) { // EIO, ETIMEDOUT
					ijkView.removeCallbacks(mVideoReconnect);
					mVideoReconnect = new Runnable() {
						public void run() {
							ijkView.setVideoPath(rtmpUrl);
						}
					};
					ijkView.postDelayed(mVideoReconnect, mReqDelayMills);
					mReqDelayMills = mReqDelayMills + 200;
					setShowConnectingPic(false);
					setShowNoShowPic(false);
				}
			} else {
				setShowConnectingPic(true);
				setShowNoShowPic(false);
			}
		}
		return true;
	}

	public void onEventMainThread(LoginCallBackEvent e) {
		// After a login, the gift count and entry info are fetched again. The posted
		// ReOpenChatRoomEvent is handled by this activity as well, which tears down the room and
		// finishes it.
		if (e != null) {
			Log.d("=====chat room=====", "============loginsuccess======");
			// 登录成功 重新获取用户充值信息
			getUserCombineGift();
			// 重新调用获取指定主播的用户入场勋章信息，时长、守护粉丝信息
			getEnterUserInfo();
			// 登录成功 涉及到聊天服务器的重连 所以再开一次
			EventBus.getDefault().post(
					new ReOpenChatRoomEvent(ChatRoomInfo.getProgramId()));
		}
	}

	public void onEventMainThread(MallSuccessEvent e) {
		// 商品兑换成功后重新调用获取指定主播的用户入场勋章信息，时长、守护粉丝信息
		getEnterUserInfo();
	}

	public void onEventMainThread(ReConnectSocketEvent e) {
		// The first event after creation only clears isFirstIn.
		if (isFirstIn) {
			Log.d("networkchange---", "初次进入直播间，isFirstIn更改");
			isFirstIn = false;
			return;
		}
		if (e != null) {

			// When the network comes back, any live chat connection is dropped and reConnectSocket
			// checks the room before reconnecting. On loss, a live connection is simply
			// disconnected.
			if (e.getHasNetWork() == 1 && chatRoomPresenter != null) {
				Log.d("networkchange---",
						"网络状态：连接----" + chatRoomPresenter.isChatConnected()
								+ "--" + ChatRoomInfo.getProgramId() + "---"
								+ EnvironmentBridge.getUserInfoBridge().getUserId());
				// 网络恢复：先断开聊天室，再确认是否被踢并重连
				if (chatRoomPresenter.isChatConnected()) {
					chatRoomPresenter.disconnectChat();
				}
				reConnectSocket();
			} else if (chatRoomPresenter != null && chatRoomPresenter.isChatConnected()) {
				Log.d("networkchange---", "网络断开--" + chatRoomPresenter.isChatConnected());
				chatRoomPresenter.disconnectChat();
			}
		}
	}

	public void onEventMainThread(ReOpenChatRoomEvent e) {

		// 先断开
		chatRoomPresenter.onChatRoomDestroy();
		if (getPrizePop != null && getPrizePop.isShowing()) {
			getPrizePop.disMiss();
		}
		finish();
	}

	public void onEventMainThread(SelfKickedEvent e) {
		// 收到socket被踢回调 给出提示
		Toast.makeText(this, "您被踢出直播间", Toast.LENGTH_LONG).show();
		finish();
	}

	// 点击礼物发送事件
	public void onEventMainThread(SendGiftEvent event) {
		// Users who are not logged in go to login. Everyone else gets the gift panel aimed at the
		// event's user.
		if (event != null) {
			// 收到送礼事件 如未登陆 弹出登陆页面
			if (!EnvironmentBridge.getUserInfoBridge().isLogin()) {
				EnvironmentBridge.getStartActivityBridge().startActivity(this,
						StartActivityBridge.ActivityType.LOGIN);
			} else {
				showGiftView(event.getUserId(), event.getNickName());
			}
		}
	}

	public void onEventMainThread(ZhongjiangEvent event) {
		if (event != null) {
			// Any showing prize pop is dismissed before a new one is anchored to the tab box and
			// filled with the event's data.
			ZhongJiangJson.ContextEntity data = event.getContextEntity();
			if (getPrizePop != null && getPrizePop.isShowing()) {
				getPrizePop.disMiss();
			}
			getPrizePop = new GetPrizePop(this, findViewById(R.id.tab_box));
			getPrizePop.shouGetPop(data);
		}
	}

	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		Log.d("ijkplayer", "onInfo what=" + what + ", extra=" + extra);
		// Both placeholder pictures are hidden for what == 3. Every call returns true.
		if (what == 3) { // 视频开始渲染
			setShowConnectingPic(false);
			setShowNoShowPic(false);
		}
		return true;
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		Log.d("ijkplayer", "onPrepared");
		// A successful prepare resets the reconnect back-off to its 3000 ms base.
		mReqDelayMills = REQ_DELAY_MILLS;
	}

	/**
	 * super is not called and nothing is written to outState, so no view or fragment state is
	 * saved here.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
	}

	@Override
	public void popBroadcastKeyboard() {
		// SHOW_IMPLICIT is used here and in popKeyboard. The chat-to paths use SHOW_FORCED.
		imm.showSoftInput(broadcastView.getChatEdit(),
				InputMethodManager.SHOW_IMPLICIT);
	}

	@Override
	public void popKeyboard() {
		imm.showSoftInput(chatInputView.getChatEdit(),
				InputMethodManager.SHOW_IMPLICIT);
	}

	@Override
	public void popUpSelectTo() {
		// With BOTTOM gravity, yPos is a distance from the bottom edge, so the popup's bottom
		// lines up with the top of the select-to view. For example, screenHeight 1920 and a view
		// top of 1700 give 220. screenHeight is the creation-time value.
		int[] location = new int[2];

		chatInputView.getChat_select_to_view().getLocationOnScreen(location);
		int xPos = location[0];
		int yPos = screenHeight - location[1];
		selectToPop.showAtLocation(rootLayout, Gravity.BOTTOM
				| Gravity.LEFT, xPos, yPos);

	}

	@Override
	public void privateChatToUser(String nickName, int userId) {
		// Same steps as chatToUser, except that the posted runnable also switches to the private
		// page before the keyboard opens.
		ChatToUser user = new ChatToUser(userId, nickName);
		chatRoomPresenter.getChatToStatus().addChatToList(user);
		setChatToNickName(nickName);
		chatRoomPresenter.getChatToStatus().setToUser(user);
		handler.post(new Runnable() {

			@Override
			public void run() {
				viewpager.setCurrentItem(1);
				imm.showSoftInput(chatInputView.getChatEdit(),
						InputMethodManager.SHOW_FORCED);
			}
		});

	}

	// 网络重连时检查是否被踢出直播间
	public void reConnectSocket() {
		// Asks the server whether this user may still enter. A non-zero errno shows a kick message
		// and finishes the activity.
		ChatRoomHttpApi.checkEnterRoom(
				ChatRoomInfo.getProgramId(),
				EnvironmentBridge.getUserInfoBridge().getUserId(), null,
				new BaseVolleyStringRequestListener<CheckEnterRoom>(
						CheckEnterRoom.class) {

					@Override
					public void success(CheckEnterRoom data) {
						if (data.getErrno() != 0) {
							Toast.makeText(CxChatRoomActivity.this, "您被踢除直播间",
									Toast.LENGTH_LONG).show();
							finish();
						} else if (data.getData() != null) {
							// The check data is stored whenever it is present, but the chat connection is set up only
							// when the code string is "200".
							ChatRoomInfo.setCheckEnterData(data.getData());
							if (data.getCode().equals("200")) {
								chatRoomPresenter.setupConnection();
							}
						}
					}
				});
	}

	@Override
	public void receiveGiftRunwayEvent(GiftRunwayEvent messageBean) {

		// Opens the gift-runway input panel in the same way the chat button opens chat input:
		// overlay shown, menu hidden, focus set, then the keyboard.
		giftRunwayView.setData(messageBean);
		giftRunwayView.setVisibility(View.VISIBLE);
		dummy_view.setVisibility(View.VISIBLE);
		input_menu.setVisibility(View.GONE);
		giftRunwayView.getChatEdit().requestFocus();
		imm.showSoftInput(giftRunwayView.getChatEdit(),
				InputMethodManager.SHOW_IMPLICIT);
	}

	@Override
	public void receiveNormalGiftEvent(NormalGiftEvent normalEvent) {

		// The event joins the shared queue. doChargeGiftAni starts it at once only if no animation
		// is running. Otherwise the finishing animation pulls it later.
		if (chargeGiftQueue != null && normalEvent != null) {
			chargeGiftQueue.offer(normalEvent);
			Log.e("", "receiveNormalGiftEvent");
		}
		doChargeGiftAni();

	}

	@Override
	public void receiveStarGiftEvent(StarGiftEvent event) {
		// The user's own stars fly right away and are not counted against MAX_STAR. Other users'
		// stars play while fewer than MAX_STAR views are in starHolder, and wait in starGiftQueue
		// otherwise.
		if (starGiftQueue == null || event == null) {
			return;
		}
		Log.e("", "receiveStarGiftEvent");
		if (!event.isMyself()) {
			// 第三方人送星星礼物飘楼动画
			if (starHolder.getChildCount() < MAX_STAR) {
				doRecStarGiftAni(event);
			} else {
				// 超过队列的存入队列之后排队执行
				Log.d("star", "offer StarGiftEvent");
				starGiftQueue.offer(event);
			}
		} else {
			doSendStarGiftAni(event);
		}
	}

	final void doChargeGiftAni() {
		// Starts at most one queued item. take returns without waiting, because the queue was just
		// found non-empty on this same call.
		if (chargeGiftQueue != null && !chargeGiftQueue.isEmpty() && canAni) {
			Object o = null;
			try {
				o = chargeGiftQueue.take();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (o != null) {
				if (o instanceof NormalGiftEvent) {
					doNoramlGiftAni((NormalGiftEvent) o);
				} else if (o instanceof TexturePackerEvent) {
					downloadAniRes((TexturePackerEvent) o);
				}
			}
		}
	}

	@Override
	public void receiveTexturePackerEvent(TexturePackerEvent event) {
		if (chargeGiftQueue != null && event != null) {
			chargeGiftQueue.offer(event);
			Log.e("", "receiveTexturePackerEvent  " + event.toString());
		}
		doChargeGiftAni();

	}

	private void doNoramlGiftAni(NormalGiftEvent event) {
		// The gift count decides how many icons fan out to each side. num 1 gives 1 and 0; num 7
		// gives 3 and 4; 10 to 65 gives 5 each; 66 to 98 gives 8; 98 to 519 gives 13; 520 to 998
		// gives 18; 999 to 1313 gives 23; 1314 to 3343 gives 27; and larger counts give 30 each.
		if (event != null) {
			canAni = false;
			// 清空集合
			viewList.clear();
			int num = event.getGiftNum();
			int start = 13;
			int end = 5;
			if (num == 1) {
				start = 1;
				end = 0;
			} else if (num < 10) {
				int gap = num / 2;
				start = gap;
				end = num - gap;
			} else if (num < 66) {
				start = 5;
				end = 5;
			} else if (num < 99) {
				start = 8;
				end = 8;
			} else if (num < 520) {
				start = 13;
				end = 13;
			} else if (num < 999) {
				start = 18;
				end = 18;
			} else if (num < 1314) {
				start = 23;
				end = 23;
			} else if (num < 3344) {
				start = 27;
				end = 27;
			} else {
				start = 30;
				end = 30;
			}

			Log.e("", String.format("left num=%d,right num=%d", start, end));

			// 左右两侧每个礼物终点的水平与垂直间距
			float treble = 280f / start;
			float height = 250f / start;
			// Every icon starts at the same point as the user's star flight ends: 40 px left of
			// centre, screenWidth*3/8 down.
			float startY = (screenWidth * 3 / 8);
			float startX = screenWidth / 2 - 40;

			int giftSize = getResources().getDimensionPixelOffset(
					R.dimen.gift_size);
			// This loop sends icons to the right of startX, and the next loop sends them to the
			// left.
			for (int i = start; i > 0; i--) {
				final ImageView view = new ImageView(this);
				view.setImageDrawable(event.getGiftIcon());
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						giftSize, giftSize);
				// Each icon stays GONE until genAni makes it visible and starts its flight.
				view.setVisibility(View.GONE);

				rootLayout.addView(view, params);
				PointF startP = new PointF();
				PointF endP = new PointF();
				startP.x = startX;
				startP.y = startY;
				endP.x = i * treble + startX;
				endP.y = startY - i * height;
				genAni(startP, endP, view, num);
			}
			for (int i = end; i > 0; i--) {
				final ImageView view = new ImageView(this);
				view.setImageDrawable(event.getGiftIcon());
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						giftSize, giftSize);
				view.setVisibility(View.GONE);
				rootLayout.addView(view, params);
				PointF startP = new PointF();
				PointF endP = new PointF();
				startP.x = startX;
				startP.y = startY;
				endP.x = startX - i * treble;
				endP.y = startY - i * height;
				genAni(startP, endP, view, num);
			}

		}
	}

	private void downloadAniRes(final TexturePackerEvent event) {
		if (event != null) {
			GiftConfigVo vo = new GiftConfigVo();
			vo.setPlistId(event.getPlistId());
			vo.setPlistUrl(event.getPlistUrl());
			vo.setPngId(event.getPngId());
			vo.setPngUrl(event.getPngUrl());
			boolean isExits = CommonUtil.isAniResExits(this, vo);
			if (isExits) {
				doTextureGiftAni(event);
			} else {
				BinaryRequest plistRequest = new BinaryRequest(
						Method.GET,
						event.getPlistUrl(),
						new BaseVolleyBinaryRequestListener(
								event.getPlistUrl(), vo) {
							@Override
							public void success(byte[] data, String url,
												GiftConfigVo vo) {
								FormatConversionUntil.createFileByDeleteOldFile(
										CxChatRoomActivity.this, data,
										url.replace("http://", "")
												.replace("/", ""));
								// Both callbacks mark the shared vo and save it. The one that
								// finishes second sees both flags set and starts the animation, so
								// it plays exactly once.
								vo.setPlistDownloaded(1);
								GiftConfigDao.addToDatabase(vo,
										CxChatRoomActivity.this);
								if (vo.getPngDownloaded() == 1) {
									doTextureGiftAni(event);
								}
							}
						},
						new BaseVolleyErrorListener(CxChatRoomActivity.this) {
						});

				BinaryRequest pngRequest = new BinaryRequest(
						Method.GET,
						event.getPngUrl(),
						new BaseVolleyBinaryRequestListener(event.getPngUrl(),
								vo) {
							@Override
							public void success(byte[] data, String url,
												GiftConfigVo vo) {
								FormatConversionUntil.createFileByDeleteOldFile(
										CxChatRoomActivity.this, data,
										url.replace("http://", "")
												.replace("/", ""));
								vo.setPngDownloaded(1);
								GiftConfigDao.addToDatabase(vo,
										CxChatRoomActivity.this);
								if (vo.getPlistDownloaded() == 1) {
									doTextureGiftAni(event);
								}
							}
						},
						new BaseVolleyErrorListener(CxChatRoomActivity.this) {
						});
				VolleySingleton.getInstance(CxChatRoomActivity.this).request(
						plistRequest);
				VolleySingleton.getInstance(CxChatRoomActivity.this).request(
						pngRequest);
			}
		}
	}

	private void doTextureGiftAni(TexturePackerEvent event) {
		// canAni is cleared before anything else, so no other queued gift can start while the
		// sprite is being prepared.
		if (event != null) {
			canAni = false;
			Log.e("sprite", "start");
			glView = new GLSurfaceView(this);
			glView.setZOrderOnTop(true);
			// An RGBA 8888 surface with a 16-bit depth buffer and a translucent holder lets the
			// sprite draw over the room with transparency.
			glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

			renderer = new OpenGLRenderer();

			glView.setRenderer(renderer);

			File pList;
			FileInputStream inputStream = null;
			try {
				// The file name follows the same URL-to-name rule used when the plist was
				// downloaded.
				String path = event.getPlistUrl().replace("http://", "")
						.replace("/", "");
				pList = new File(getFilesDir(), path);
				inputStream = new FileInputStream(pList);
			} catch (IOException e) {
				canAni = true;

				e.printStackTrace();
				Log.e("PList", e.getMessage());
			} catch (Exception e) {
				canAni = true;

				e.printStackTrace();
				Log.e("PList", e.getMessage());
			}
			if (inputStream != null) {
				frames = FrameParser.pListParse1(inputStream);
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (frames != null) {
					// The view takes the full screen width and keeps the first frame's aspect
					// ratio. For example, a 750x600 frame on a 1080 px screen becomes 1080x864.
					int imageWidth = frames.get(0).sourceSize.w;
					int imageHeight = frames.get(0).sourceSize.h;
					int finalH = imageHeight * screenWidth / imageWidth;
					int finalW = screenWidth;
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							finalW, finalH);
					Log.w("sprite", String.format(
							"frame width=%d, height=%d", finalW,
							finalH));
					layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					layoutParams.addRule(RelativeLayout.ABOVE, R.id.tab_box);
					// The final Z-order is media overlay: above the video surface but below the
					// window's own views.
					glView.setZOrderOnTop(false);
					glView.setZOrderMediaOverlay(true);
					glView.setLayoutParams(layoutParams);
					// Inserted at the ViewPager's index, so it sits above the tab box and is drawn
					// before the views after it.
					rootLayout.addView(glView,
							rootLayout.indexOfChild(viewpager));

					String pngPath = getFilesDir().getAbsolutePath() + "/"
							+ event.getPngUrl().replace("http://", "")
							.replace("/", "");
					pListSprite = new PListSprite(CxChatRoomActivity.this, frames,
							pngPath);
					// Five repeats at 10 fps, after which completeSpriteListener releases canAni
					// and removes the view.
					pListSprite.setRepeat(5);
					renderer.setFPS(10);
					pListSprite.setOnCompleteSpriteListener(completeSpriteListener);
					renderer.addMesh(pListSprite);
				} else {
					canAni = true;
				}
			}
			// the plist could not be read: the queued gifts go on
			if (canAni) {
				doChargeGiftAni();
			}
		}
	}

	/**
	 * Screen coordinates of the free-gift button, filled after layout in initVideoView.
	 */
	int[] location = new int[2];
	private int screenWidth;
	private int screenHeight;
	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;

	// 飞入礼物动画
	private void genAni(final PointF startP, final PointF endP, final View view,
						int num) {
		// Each icon joins viewList before it flies for 1000 ms. For more than one gift, a random
		// start offset of 0 to 649 ms spreads the burst out.
		viewList.add(view);
		ParabolicAnimation animation = new ParabolicAnimation(startP, endP);
		animation.setDuration(1000);
		animation.setFillAfter(false);

		if (num > 1) {
			Random r = new Random();
			int i = r.nextInt(650);
			animation.setStartOffset(i);
		}
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// Every end removes its icon and tries the queue. Only the end that empties
				// viewList sets canAni, cleans up any sprite, and so lets the next item start.
				rootLayout.removeView(view);
				viewList.remove(view);
				// 当移除最后一个动画时 将canAni设为真
				// 表明允许下次动画
				if (viewList.isEmpty()) {
					canAni = true;
					if (pListSprite != null) {
						pListSprite.cleanUp();
					}
				}
				doChargeGiftAni();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
	}

	private void getEnterUserInfo() {
		// Runs only for a logged-in user whose room details are loaded. The room's programId comes
		// from the program detail, not from ChatRoomInfo.getProgramId.
		if (EnvironmentBridge.getUserInfoBridge().isLogin()
				&& EnvironmentBridge.getUserInfoBridge() != null
				&& ChatRoomInfo.getProgramDetail() != null
				&& ChatRoomInfo.getProgramDetail().getData() != null) {
			ChatRoomHttpApi.getEnterUserInfo(
					EnvironmentBridge.getUserInfoBridge().getUserId(),
					ChatRoomInfo.getProgramDetail().getData()
							.getProgramId(),
					new BaseVolleyStringRequestListener<EnterUserInfo>(
							EnterUserInfo.class) {

						@Override
						public void success(EnterUserInfo data) {
							if (data.getErrno() == 0) {
								chatTitleBar.setEnterUserInfo(data.getData());
								// maxCount is the cap that giftCount is compared against, and the
								// private-chat permission is stored in ChatRoomInfo.
								maxCount = data.getData().getFreeGiftMaxNum();
								ChatRoomInfo.setCanIPri(chatRoomPresenter.canIprivateChat(data));
							}
						}
					});

		}

	}

	final void getGiftList() {
		// A non-zero errno shows the message and keeps any earlier list. On success the list is
		// stored and handed to CommonUtil.getGifts.
		ChatRoomHttpApi.getGiftList(new BaseVolleyStringRequestListener<GiftDetailVo>(
				GiftDetailVo.class) {
			@Override
			public void success(GiftDetailVo data) {
				if (data.getErrno() != 0) {
					Toast.makeText(CxChatRoomActivity.this, data.getMsg(),
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					giftDetailVo = data;
				}
				CommonUtil.getGifts(CxChatRoomActivity.this, giftDetailVo);
			}
		});
	}

	/**
	 * This receiver hides the activity's info pop whenever a broadcast with the action "closePop"
	 * arrives. Other actions are ignored.
	 */
	private class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("closePop")) {
				Log.e("test", "close pop--");
				hideInfoPop();
			}
		}
	}

	/**
	 * Registered for "closePop" in onCreate and unregistered in onDestroy.
	 */
	Receiver receiver = new Receiver();

	private void getRunwayMsg() {

		ChatRoomHttpApi
				.getRunwayMsg(new BaseVolleyStringRequestListener<RunwayMsgVo>(
						RunwayMsgVo.class) {

					/**
					 * Each runway entry becomes a RunWayEvent in list order, and the whole batch is handed to the
					 * marquee cache in a single call.
					 */
					@Override
					public void success(RunwayMsgVo data) {
						// A non-zero errno or a missing data block leaves the marquee untouched.
						if (data.getErrno() != 0 || data.getData() == null) {
							return;
						}
						List<RunWayEvent> datas = new ArrayList<RunWayEvent>();
						List<RunwayMsgVo.DataEntity.ListEntity> mData = data.getData().getList();
						if (mData != null) {
							for (int i = 0; i < mData.size(); i++) {
								RunwayMsgVo.DataEntity.ListEntity vo = mData.get(i);
								String userName = vo.getNickname();
								String toUserName = vo.getToNickname();
								int goodsCount = vo.getCount();
								String goodName = vo.getGoodsName();
								boolean isCacheIt = vo.isCacheIt();
								long seconds = vo.getSeconds();
								String runwayAppend = vo.getRunwayAppend();
								long startTime = vo.getDateLong();
								// The picture id becomes a JPG URL here, before the event is built.
								String url = GiftPicUrlUtil.getJpgUrl(vo.getGoodsPicId());
								// Arguments are positional. userName and toUserName are both Strings, so swapping
								// them would compile without error and show the names reversed.
								datas.add(new RunWayEvent(startTime, userName, toUserName, goodsCount, goodName, url, isCacheIt, seconds, runwayAppend));
							}
						}
						// The whole batch goes to the marquee cache in one call, even when it is
						// empty.
						top_marquee_view.setCacheData(datas);
					}
				});

	}

	/**
	 * Base delay before reopening the stream after a playback error.
	 */
	private static final int REQ_DELAY_MILLS = 3000;
	/**
	 * Sent as the "mediacodec" option, so hardware decoding is requested on every play.
	 */
	private int mIsHwCodecEnabled = 1;
	/**
	 * Current reconnect delay. It grows 200 ms per reconnect and is reset in onPrepared.
	 */
	private int mReqDelayMills = REQ_DELAY_MILLS;

	private boolean mIsLiveStream = false;

	private PlayerCallback playerCallback;

	private Runnable mVideoReconnect;

	/**
	 * Set when playback completes. It makes onError treat a following end-of-file as a reason to
	 * reconnect.
	 */
	private boolean mIsCompleted = false;
	private int position;

	private Mesh.OnCompleteSpriteListener completeSpriteListener = new Mesh.OnCompleteSpriteListener() {
		@Override
		public void onComplete(Mesh mesh) {
			canAni = true;
			Queue<View> temQueue = new ConcurrentLinkedQueue<>(viewList);
			for (final View v : temQueue) {
				if (v != null) {
					AnimationSet animationSet = new AnimationSet(false);
					ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,
							2.0f, 1.0f, 2.0f);
					scaleAnimation.setDuration(200);

					AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f,
							0.0f);
					alphaAnimation.setDuration(200);
					animationSet.addAnimation(alphaAnimation);
					animationSet.addAnimation(scaleAnimation);
					v.startAnimation(animationSet);
					v.setVisibility(View.GONE);
					animationSet.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {

							rootLayout.removeView(v);
							v.clearAnimation();
						}
					});
				}
			}

			Handler handler = new Handler();
			// After 250 ms, longer than the 200 ms fade, the next queued gift is tried and the GL
			// view is removed.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					doChargeGiftAni();
					rootLayout.removeView(glView);

				}
			}, 250);

		}
	};
	PListSprite pListSprite;
	OpenGLRenderer renderer;
	/**
	 * Drives repeatTask and the keyboard runnables of the chat-to methods. It is separate from
	 * mainHandler.
	 */
	Handler handler = new Handler();
	/**
	 * Refreshes the audience and reposts itself every 10,000 ms until stopupdateAudience removes
	 * it.
	 */
	private Runnable repeatTask = new Runnable() {
		public void run() {
			// 每隔10秒刷新一次观众列表
			updateOnlineNum();
			handler.postDelayed(this, 10000);
		}
	};

	public void updateOnlineNum() {
		// Fetches the first 50 audience entries once room details are loaded. The list feeds the
		// marquee and becomes the guards the info pop shows.
		if (ChatRoomInfo.getProgramDetail() != null
				&& ChatRoomInfo.getProgramDetail().getData() != null) {
			ChatRoomHttpApi.getAudienceList(ChatRoomInfo
							.getProgramId(),
					1, 50,
					new BaseVolleyStringRequestListener<AudienceInfo>(
							AudienceInfo.class) {

						@Override
						public void success(AudienceInfo data) {
							if (data.getErrno() == 0) {
								if (data.getData().getAudienceList() != null) {
									top_marquee_view
											.setGuardInfos(data.getData().getAudienceList());
									// the guards the info pop lists
									guards = data.getData().getAudienceList();
								}
							}
						}
					});
		}
	}

	@Override
	public boolean isInFullScreen() {
		// Reads the current configuration instead of the landscape field, so it holds even before
		// onConfigurationChanged has run.
		Configuration configuration
				= getResources().getConfiguration();
		return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	@Override
	public Handler mGetMainHandler() {
		// Returns the handler created at the start of onCreate, which is not the handler field
		// used by repeatTask.
		return mainHandler;
	}

}
