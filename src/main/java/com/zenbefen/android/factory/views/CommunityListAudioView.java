/*
 * Inflates an audio item layout into this frame and runs a looping three-frame animation on its
 * image button. startAnim builds a new AnimationDrawable from res on every call and starts it.
 * stopAnim stops a running animation and puts res[2] back as the resting image. setResIds swaps
 * the frame set, and resetViewSize changes the button's RelativeLayout params. All three
 * constructors go through initView, so context and communityAudioBtn are set before any other
 * method runs.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.modcommunitystyle1.R;

public class CommunityListAudioView extends FrameLayout {
	private View view;
	private Context context;
	private AnimationDrawable animation;
	private ImageView communityAudioBtn;
	/**
	 * Default frames, played in array order; setResIds and stopAnim use res[2] as the idle image,
	 * so arrays need at least three entries.
	 */
	protected int[] res = new int[] { R.drawable.community_noti_audio_right_1,
			R.drawable.community_noti_audio_right_2,
			R.drawable.community_noti_audio_right_3x };

	public CommunityListAudioView(Context context) {
		super(context);
		initView(context);
	}

	/*** Constructor ***/
	public CommunityListAudioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/*** Constructor ***/
	public CommunityListAudioView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// With a null parent, the layout attributes on the inflated root are ignored, and addView
		// then gives it default FrameLayout params.
		view = LayoutInflater.from(context).inflate(
				R.layout.community_audio_item_layout, null);
		assignViews(view);
		addView(view);
	}

	private void assignViews(View view) {
		communityAudioBtn = (ImageView) view
				.findViewById(R.id.community_audio_btn);
	}

	public void initAnim() {
		animation = new AnimationDrawable();
		// Each frame shows for 500 ms, so one cycle through the three default frames lasts 1500 ms
		// and then repeats, because oneShot is false.
		for (int i = 0; i < res.length; i++) {              //遍历图片作为一帧的动画效果
			animation.addFrame(context.getResources().getDrawable(
					res[i]), 500);
		}
		animation.setOneShot(false);
		communityAudioBtn.setImageDrawable(animation);
	}
	
	public void resetViewSize(int width,int height,int rule){
		// The cast assumes the button's parent in community_audio_item_layout is a RelativeLayout;
		// otherwise it throws ClassCastException.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)communityAudioBtn.getLayoutParams();
		if (lp != null) {
			// A width or height of 0 means keep the current value, and a rule of -1 means add no
			// rule; for example (40, 0, -1) changes only the width.
			if(width != 0) lp.width = width;
			if(height != 0) lp.height = height;
			if(rule != -1) lp.addRule(rule);
			communityAudioBtn.setLayoutParams(lp);
		}
	}
	
	/**
	 * New frames only take effect on the next startAnim, because initAnim rebuilds from res; the
	 * idle image changes only when the array has three or more entries.
	 */
	public void setResIds(int[] res) {
		this.res = res;
		if(res.length > 2){
			communityAudioBtn.setImageResource(res[2]);
		}
	}

	public void stopAnim() {
		if (animation != null && animation.isRunning()) {
			animation.stop();
		}
		communityAudioBtn.setImageResource(res[2]);
	}

	/**
	 * Each call replaces the button's drawable with a fresh animation, so an animation that was
	 * running before is no longer the one shown.
	 */
	public void startAnim() {
		initAnim();
		animation.start();
	}
}
