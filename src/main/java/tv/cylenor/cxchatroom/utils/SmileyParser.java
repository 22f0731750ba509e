/*
 * Turns smiley codes in chat text into inline images. At construction the parser reads the smiley
 * text arrays from resources. It maps each default text, and each vip and guard text when those
 * flags are on, to the drawable at the same index. It also compiles one regex that matches any
 * text in the all_smiley_texts array. addSmileySpans then runs that regex over a copy of the input
 * and places a 16dp square ImageSpan over each match found in the map. One of the init methods
 * creates the shared instance, getInstance reads it and destroyInstance drops it.
 */
package tv.cylenor.cxchatroom.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.cylenor.cxchatroom.R;

public class SmileyParser {

	/**
	 * Shared instance; null until an init call and again after destroyInstance.
	 */
	private static SmileyParser sInstance = null;
	/**
	 * Resource IDs of string arrays; each text array must list its smileys in the same order as
	 * the matching drawable array below.
	 */
	public static final int DEFAULT_SMILEY_TEXTS = R.array.default_smiley_texts;
	public static final int VIP_SMILEY_TEXTS = R.array.vip_smiley_texts;
	public static final int GUARD_SMILEY_TEXTS = R.array.guard_smiley_texts;
	
	/**
	 * Used for every resource lookup, including drawables and display metrics in addSmileySpans,
	 * for as long as the instance lives.
	 */
	private final Context mContext;

	private final String[] mSmileyTexts;
	private final String[] vipSmileyTexts;
	private final String[] guardSmileyTexts;

	/**
	 * Drawable for the default text at the same index; buildSmileyToRes throws if the lengths
	 * differ.
	 */
	public static final Integer[] DEFAULT_SMILEY_RES_IDS = {
			R.drawable.face_88_thumb,
			R.drawable.face_angrya_thumb,
			R.drawable.face_bba_thumb,
			R.drawable.face_bs_thumb,
			R.drawable.face_bs2_thumb,
			R.drawable.face_bz_thumb,
			R.drawable.face_cake,
			R.drawable.face_cj_thumb,
			R.drawable.face_cool_thumb,
			R.drawable.face_crazya_thumb,
			R.drawable.face_cry,
			R.drawable.face_cza_thumb,
			R.drawable.face_dizzya_thumb,
			R.drawable.face_gza_thumb,
			R.drawable.face_h_thumb,
			R.drawable.face_hatea_thumb,
			R.drawable.face_hearta_thumb,
			R.drawable.face_heia_thumb,
			R.drawable.face_hsa_thumb,
			R.drawable.face_k_thumb,
			R.drawable.face_kbsa_thumb,
			R.drawable.face_kl_thumb,
			R.drawable.face_laugh,
			R.drawable.face_ldln_thumb,
			R.drawable.face_lovea_thumb,
			R.drawable.face_mb_thumb,
			R.drawable.face_money_thumb,
			R.drawable.face_nm_thumb,
			R.drawable.face_pig,
			R.drawable.face_qq_thumb,
			R.drawable.face_sada_thumb,
			R.drawable.face_sb_thumb,
			R.drawable.face_shamea_thumb,
			R.drawable.face_sk_thumb,
			R.drawable.face_sleepa_thumb,
			R.drawable.face_sleepya_thumb,
			R.drawable.face_smilea_thumb,
			R.drawable.face_sw_thumb,
			R.drawable.face_sweata_thumb,
			R.drawable.face_t_thumb,
			R.drawable.face_tootha_thumb,
			R.drawable.face_tza_thumb,
			R.drawable.face_unheart,
			R.drawable.face_wq_thumb,
			R.drawable.face_x_thumb,
			R.drawable.face_yhh_thumb,
			R.drawable.face_yw_thumb,
			R.drawable.face_yx_thumb,
			R.drawable.face_zhh_thumb,
			R.drawable.face_zy_thumb,
	};
	/**
	 * Paired by index with vipSmileyTexts; the lengths are checked even when isVip is false.
	 */
	public static final Integer[] VIP_SMILEY_RES_IDS = {
			R.drawable.face_cbianlian_thumb,
			R.drawable.face_cdaxiao_thumb,
			R.drawable.face_cgaoming_thumb,
			R.drawable.face_chan_thumb,
			R.drawable.face_cjiong_thumb,
			R.drawable.face_cmiantan_thumb,
			R.drawable.face_cqiexi_thumb,
			R.drawable.face_cmihu_thumb,
			R.drawable.face_cshuai_thumb,
			R.drawable.face_xcjbeicui_thumb,
			R.drawable.face_xcjdese_thumb,
			R.drawable.face_xcjdeyixiao_thumb,
			R.drawable.face_xcjfahuo_thumb,
			R.drawable.face_xcjfanzao_thumb,
			R.drawable.face_xcjguanzhu_thumb,
			R.drawable.face_xcjhuaixiao_thumb,
			R.drawable.face_xcjjiaoxiu_thumb,
			R.drawable.face_xcjjingya_thumb,
			R.drawable.face_xcjkaixin_thumb,
			R.drawable.face_xcjkanrenao_thumb,
			R.drawable.face_xcjlengyan_thumb,
			R.drawable.face_xcjmaimeng_thumb,
			R.drawable.face_xcjqidai_thumb,
			R.drawable.face_xcjqinqin_thumb,
			R.drawable.face_xcjshangxin_thumb,
			R.drawable.face_xcjshuaishetou_thumb,
			R.drawable.face_xcjwabikong_thumb,
			R.drawable.face_xcjweiqu_thumb,
			R.drawable.face_xcjwuliao_thumb,
			R.drawable.face_xcjwuyu_thumb,
			R.drawable.face_xcjxiushe_thumb,
			R.drawable.face_xcjyaobai_thumb,
			R.drawable.face_xcjyaotoukan_thumb,
			R.drawable.face_xcjyaotoumeng_thumb,
			R.drawable.face_xcjyihuo_thumb,
			R.drawable.face_xcjzhengjing_thumb,
			R.drawable.face_xcjzhenjingku_thumb,
			R.drawable.face_xcjzhuakuang_thumb,
			R.drawable.face_xcjzuoyoukan_thumb,
			R.drawable.face_xcjwulian_thumb,
	};
    
	/**
	 * 守护表情资源
	**/
	public static final Integer[] GUARD_SMILEY_RES_IDS = {
		 R.drawable.face_guibao1sikao_thumb,
		 R.drawable.face_guibao2zhenjing_thumb,
		 R.drawable.face_guibao3kuangxiao_thumb,
		 R.drawable.face_guibao4lianhong_thumb,
		 R.drawable.face_guibao5faleng_thumb,
		 R.drawable.face_guibao6hualao_thumb,
		 R.drawable.face_guibao7chuifa_thumb,
		 R.drawable.face_guibao8baoku_thumb,
		 R.drawable.face_guibao9shangxin_thumb,
		 R.drawable.face_guibao10dese_thumb,
		 R.drawable.face_guibao11meiyan_thumb,
		 R.drawable.face_guibao12wugu_thumb,
		 R.drawable.face_guibao13tiaomei_thumb,
		 R.drawable.face_guibao14mojing_thumb,
		 R.drawable.face_guibao16mojing_thumb,
		 R.drawable.face_guibao17bianlian_thumb,
		 R.drawable.face_guibao18shanxiao_thumb,
		 R.drawable.face_guibao19koubi_thumb,
		 R.drawable.face_guibao20koubi_thumb,
		 R.drawable.face_guibao21baohan_thumb,
		 R.drawable.face_guibao22handi_thumb,
		 R.drawable.face_guibao23jujue_thumb,
		 R.drawable.face_guibao24yinying_thumb,
		 R.drawable.face_guibao25bixue_thumb,
		 R.drawable.face_guibao26outu_thumb,
		 R.drawable.face_guibao27penxue_thumb,
		 R.drawable.face_guibao28leidi_thumb,
		 R.drawable.face_guibao29jingya_thumb,
		 R.drawable.face_guibao30touyun_thumb,
		 R.drawable.face_guibao31shanya_thumb,
		 R.drawable.face_guibao33juhan_thumb,
		 R.drawable.face_guibao34guzhang_thumb,
		 R.drawable.face_guibao35zhaohu_thumb,
		 R.drawable.face_guibao36guzhang_thumb,
		 R.drawable.face_guibao37wusuowei_thumb,
		 R.drawable.face_guibao38leiji_thumb,
		 R.drawable.face_guibao40luoben_thumb,
		 R.drawable.face_guibao41luoben_thumb,
		 R.drawable.face_guibao42luoben_thumb,
		 R.drawable.face_guibao43judao_thumb,
		 R.drawable.face_guibao45yaoshou_thumb,
		 R.drawable.face_guibao48haoleng_thumb,
		 R.drawable.face_guibao50fapiao_thumb,
		 R.drawable.face_guibao51maimeng_thumb,
		 R.drawable.face_guibao52changge_thumb,
		 R.drawable.face_guibao53chitang_thumb,
		 R.drawable.face_guibao54guibao_thumb,
		 R.drawable.face_guibao59jingya_thumb,
		 R.drawable.face_guibao60baoku_thumb,
		 R.drawable.face_guibao60jidong_thumb,
	};

	/**
	 * Text to drawable ID; only texts present here are turned into images.
	 */
	private final HashMap<String, Integer> mSmileyToRes;
	/**
	 * Matches any text of mTexts, which may include codes absent from mSmileyToRes when a flag is
	 * off; such matches stay plain text.
	 */
	private final Pattern mPattern;
	private final String[] mTexts;

	/**
	 * Both default to true, so the one-argument constructor maps all three smiley sets.
	 */
	private boolean isVip = true;
	private boolean isGuard = true;

	private SmileyParser(Context context) {
		mContext = context;
		mSmileyTexts = mContext.getResources().getStringArray(
				DEFAULT_SMILEY_TEXTS);
		vipSmileyTexts = mContext.getResources().getStringArray(
				VIP_SMILEY_TEXTS);
		guardSmileyTexts = mContext.getResources().getStringArray(
				GUARD_SMILEY_TEXTS);
		mTexts = context.getResources().getStringArray(R.array.all_smiley_texts);
		// The text arrays must be loaded before the two builders run, since both read them.
		mSmileyToRes = buildSmileyToRes();
		mPattern = buildPattern();
	}
	
	private SmileyParser(Context context, boolean isVip, boolean isGuard) {
		mContext = context;
		// The flags are set before buildSmileyToRes because it reads them to decide which sets to
		// map.
		this.isVip = isVip;
		this.isGuard = isGuard;
		mSmileyTexts = mContext.getResources().getStringArray(
				DEFAULT_SMILEY_TEXTS);
		vipSmileyTexts = mContext.getResources().getStringArray(
				VIP_SMILEY_TEXTS);
		guardSmileyTexts = mContext.getResources().getStringArray(
				GUARD_SMILEY_TEXTS);
		mTexts = context.getResources().getStringArray(R.array.all_smiley_texts);
		mSmileyToRes = buildSmileyToRes();
		mPattern = buildPattern();
	}

	/**
	 * Builds the regular expression we use to find smileys in
	 * {@link #addSmileySpans}.
	 */
	private Pattern buildPattern() {
		// Set the StringBuilder capacity with the assumption that the average
		// smiley is 3 characters long.
		StringBuilder patternString = new StringBuilder(mTexts.length * 3);

		// Build a regex that looks like (:-)|:-(|...), but escaping the smilies
		// properly so they will be interpreted literally by the regex matcher.
		patternString.append('(');
		// Alternation tries options in array order, so at one position an earlier text wins over a
		// later one that starts with it: with {"a", "ab"} the input "ab" matches only "a". For
		// {"a", "b"} the result is (\Qa\E|\Qb\E).
		for (String s : mTexts) {
			patternString.append(Pattern.quote(s)).append('|');
		}
		// Replace the extra '|' with a ')'
		patternString.replace(patternString.length() - 1,
				patternString.length(), ")");

		// The replace above assumes at least one text was appended, so that the last character is
		// a '|'.
		return Pattern.compile(patternString.toString());
	}

	/**
	 * Builds the hashtable we use for mapping the string version of a smiley
	 * (e.g. ":-)") to a resource ID for the icon version.
	 */
	private HashMap<String, Integer> buildSmileyToRes() {
		// The length check covers all three pairs regardless of the flags, so a mismatch in a
		// disabled set still throws from the constructor and no instance is made.
		if (DEFAULT_SMILEY_RES_IDS.length != mSmileyTexts.length
				|| VIP_SMILEY_RES_IDS.length != vipSmileyTexts.length
				|| GUARD_SMILEY_RES_IDS.length != guardSmileyTexts.length) {
			// Throw an exception if the resource ID arrays and the
			// smiley text arrays are out of step
			throw new IllegalStateException("Smiley resource ID/text mismatch");
		}

		// Sized for all three sets even when some are skipped.
		HashMap<String, Integer> smileyToRes = new HashMap<String, Integer>(
				mSmileyTexts.length + vipSmileyTexts.length
						+ guardSmileyTexts.length);
		// If a text appears in more than one set, the later put wins, so guard overrides vip and
		// vip overrides default.
		for (int i = 0; i < mSmileyTexts.length; i++) {
			smileyToRes.put(mSmileyTexts[i], DEFAULT_SMILEY_RES_IDS[i]);
		}
		if (isVip) {
			for (int i = 0; i < vipSmileyTexts.length; i++) {
				smileyToRes.put(vipSmileyTexts[i], VIP_SMILEY_RES_IDS[i]);
			}
		}
		if (isGuard) {
			for (int i = 0; i < guardSmileyTexts.length; i++) {
				smileyToRes.put(guardSmileyTexts[i], GUARD_SMILEY_RES_IDS[i]);
			}
		}
		return smileyToRes;
	}

	public static void destroyInstance() {
		if (sInstance != null) {
			// Clearing the reference lets the next init(Context) build a new parser; until then
			// getInstance returns null. The log line is written even when no instance existed.
			sInstance = null;
		}
		
		Log.i("parser", "parser destroy");
	}

	/**
	 * Returns null if no init has run, or after destroyInstance.
	 */
	public static SmileyParser getInstance() {
		return sInstance;
	}

	public static void init(Context c) {
		// When an instance exists, c is ignored and the existing instance is kept, with whatever
		// flags it was built with.
		if (sInstance == null) {
			sInstance = new SmileyParser(c);
			
			Log.i("parser", "parser init");
		}
	}
	
	public static void init(Context c, boolean isVip, boolean isGuard) {
		// Always replaces any existing instance, rebuilding the map and pattern with the given
		// flags.
		sInstance = new SmileyParser(c, isVip, isGuard);
	}

	/**
	 * Returns a Spannable with the input
	 * CharSequence plus the smileys
	 * 
	 */
	public CharSequence addSmileySpans(CharSequence text) {
		// The builder copies text and only gains spans, so match offsets taken from the original
		// text stay valid as span bounds.
		SpannableStringBuilder builder = new SpannableStringBuilder(text);

		final Matcher m = mPattern.matcher(text);
		while (m.find()) {
			// Skips matches whose code was not mapped, such as vip codes when isVip was false.
			if (mSmileyToRes.containsKey(m.group())) {
				final int resId = mSmileyToRes.get(m.group());
				
				Drawable drawable = mContext.getResources().getDrawable(resId);
				float dip = 16f;
				// 16dp converted to pixels: at density 1.5 this is 24.0 and at 2.0 it is 32.0; the
				// int cast below drops any fraction.
				float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, mContext.getResources().getDisplayMetrics());
				if (drawable != null) {
					// ImageSpan sizes and draws from the drawable's bounds, so they are set to a
					// px-by-px square here.
					drawable.setBounds(0, 0, (int)px, (int)px);
					// EXCLUSIVE_EXCLUSIVE keeps text inserted later right before or after the
					// match from being covered by the image.
					builder.setSpan(new ImageSpan(drawable),
							m.start(),
							m.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}

		// Returns the builder itself, a Spannable, even when no span was added.
		return builder;
	}
}
