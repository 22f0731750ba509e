/*
 * Builds the banner strip when a setup method is called: a RelativeLayout sized from the screen
 * width and an AdGallery whose adapter maps any position to banners.get(position % size). With
 * loop set, the adapter reports Integer.MAX_VALUE items, so the gallery can keep moving forward.
 * setupMultiple then adds one dot per banner, recolors the dots on each selection and starts the
 * timer. getLayout and getGallery return null until a setup method has run.
 */
package com.pridenix.yangba.views.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridenix.yangba.data.BannerInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Builds the banner strip: the gallery of banner pictures and, for several banners, the dots
 * that mark the shown one. The strip is as high as ratio times the screen width.
 */
public class AdGalleryHelper {

	private Context context;
	private List<BannerInfo> banners;
	private long switchTime;
	private boolean loop;
	/**
	 * Height over width of the strip: 0.5 on a 1080-pixel-wide screen makes it 540 pixels high.
	 */
	private float ratio;
	private RelativeLayout layout;
	private AdGallery gallery;

	public AdGalleryHelper(Context context, List<BannerInfo> banners, long switchTime, boolean loop, float ratio) {
		this.context = context;
		this.banners = banners;
		this.switchTime = switchTime;
		this.loop = loop;
		this.ratio = ratio;
	}

	public void setupSingle() {
		setupGallery();
	}

	public void setupMultiple() {
		setupGallery();
		final LinearLayout dots = new LinearLayout(context);
		// 6 dp in pixels: at density 3 each dot is 18 pixels square, with 9-pixel side margins and
		// an 18-pixel bottom margin.
		int size = (int) (6 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < banners.size(); i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(size / 2, 0, size / 2, size);
			dots.addView(new View(context), lp);
		}
		RelativeLayout.LayoutParams dotsParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dotsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		dotsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(dots, dotsParams);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				for (int i = 0; i < dots.getChildCount(); i++) {
					// Example: with 3 banners, position 1073741824 gives 1073741824 % 3 = 1, so
					// the second dot is white and the rest gray.
					dots.getChildAt(i).setBackgroundColor(i == position % banners.size() ? Color.WHITE : Color.GRAY);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Selects the largest multiple of the banner count not above Integer.MAX_VALUE / 2, so
		// banner 0 shows first; with 3 banners that is 1073741823. An empty list throws
		// ArithmeticException here.
		gallery.setSelection(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % banners.size());
		gallery.startAutoSwitch(banners.size(), switchTime);
	}

	private void setupGallery() {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		layout = new RelativeLayout(context);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) (width * ratio)));
		gallery = new AdGallery(context);
		gallery.setSpacing(0);
		gallery.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return loop ? Integer.MAX_VALUE : banners.size();
			}

			@Override
			public Object getItem(int position) {
				return banners.get(position % banners.size());
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled view already has its scale type and layout params, so only a new one
				// needs them.
				ImageView image = (ImageView) convertView;
				if (image == null) {
					image = new ImageView(context);
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}
				Picasso.with(context).load(banners.get(position % banners.size()).getPic()).into(image);
				return image;
			}
		});
		// The gallery is added before the dots, so the dots draw on top of the pictures.
		layout.addView(gallery, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public View getLayout() {
		return layout;
	}

	public AdGallery getGallery() {
		return gallery;
	}
}
