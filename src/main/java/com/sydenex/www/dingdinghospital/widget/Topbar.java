/*
 * Top bar that inflates the top_bar layout into itself and passes clicks to one listener. The back
 * image calls backClick, and both the next image and the next text call nextClick. Clicks do
 * nothing until setTopbarListener is called, and the setters switch which of the two next views is
 * shown.
 */
package com.sydenex.www.dingdinghospital.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.www.dingdinghospital.R;

public class Topbar extends RelativeLayout {
	private ImageView iv_back;
	private ImageView iv_next;
	private TextView tv_title;
	private TextView tv_next;
	private View view;

	TopbarClickListener topbarClickListener;

	public Topbar(Context context) {
		super(context);
		init(context);
	}

	public Topbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public Topbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Inflating with this as the root attaches the layout, so view is the bar itself and the
		// lookups search its children.
		this.view = View.inflate(context, R.layout.top_bar, this);
		iv_back = (ImageView) view.findViewById(R.id.iv_back);
		iv_next = (ImageView) view.findViewById(R.id.iv_next);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_next = (TextView) view.findViewById(R.id.tv_next);
		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is read at click time, so it can be set or replaced after
				// construction.
				if (topbarClickListener != null) {
					topbarClickListener.backClick();
				}

			}
		});
		iv_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (topbarClickListener != null) {
					topbarClickListener.nextClick();
				}

			}
		});

		tv_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (topbarClickListener != null) {
					topbarClickListener.nextClick();
				}

			}
		});

	}

	/**
	 * INVISIBLE keeps the hidden views' space, so the title stays in place.
	 */
	public void justTitle() {
		iv_back.setVisibility(View.INVISIBLE);
		iv_next.setVisibility(View.INVISIBLE);
		tv_next.setVisibility(View.INVISIBLE);
	}

	public View getView() {
		return view;
	}

	public void setTitle(String text) {
		tv_title.setText(text);
	}

	/**
	 * The next image and the next text are shown one at a time: each setter hides the other with
	 * GONE.
	 */
	public void setNextDrawable(int id) {
		tv_next.setVisibility(View.GONE);
		iv_next.setVisibility(View.VISIBLE);
		iv_next.setImageResource(id);
	}
	
	public void setBackDrawable(int id) {
		iv_back.setImageResource(id);
	}

	public void setNextText(String text) {
		iv_next.setVisibility(View.GONE);
		tv_next.setVisibility(View.VISIBLE);
		tv_next.setText(text);
	}
	
	public ImageView getBackImage(){
		return this.iv_back;
	}
	
	public TextView getGo(){
		return this.tv_next;
	}
	
	public ImageView getNextImage(){
		return this.iv_next;
	}
	
	public void setIv_back_Invisible(){
		iv_back.setVisibility(View.INVISIBLE);
	}

	public interface TopbarClickListener {
		abstract void backClick();

		abstract void nextClick();
	}

	public void setTopbarListener(TopbarClickListener topbarClickListener) {
		this.topbarClickListener = topbarClickListener;
	}

}
