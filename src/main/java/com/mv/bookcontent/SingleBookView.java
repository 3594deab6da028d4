/*
 * Shows one book row: cover image, a preview icon and an action button whose label and background
 * the owning BookContentDetailActivity sets. Both clicks go to the activity's ActionButtonOnclick.
 * A "Preview" tag marks the preview icon and null marks the action button.
 */
package com.mv.bookcontent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mv.books.BookInfo;
import com.mv.config.ImageLoader;
import com.mv.periyarapp.R;

public class SingleBookView extends LinearLayout implements View.OnClickListener {

	ImageView action_btn, preview;
	TextView btn_txt;
	BookContentDetailActivity context;
	BookInfo item;

	public SingleBookView(BookContentDetailActivity c, BookInfo items) {
		super(c);
		context = c;
		item = items;

		ImageLoader mImageLoader;

		mImageLoader = new ImageLoader(c);

		LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates the row layout directly into this LinearLayout (attachToRoot true), so the
		// lookups below find children of this view.
		View mView = inflater.inflate(R.layout.tab_layout_mag, this, true);
		ImageView Artical_image = (ImageView) mView.findViewById(R.id.Artical_image);
		mImageLoader.DisplayImage(item.getWrapperurl(), Artical_image);

		btn_txt = (TextView) mView.findViewById(R.id.btn_txt);
		
		action_btn = (ImageView) this.findViewById(R.id.btn_buynow);
		action_btn.setVisibility(View.VISIBLE);
		action_btn.setOnClickListener(this);
		preview = (ImageView) mView.findViewById(R.id.preview);
		// INVISIBLE rather than GONE keeps the icon's space, so rows with and without a preview
		// align. Both a null and an empty URL hide it.
		if(item.getPreviewurl() == null||item.getPreviewurl().equals("")){
			preview.setVisibility(View.INVISIBLE);
		}
		else
		{
			preview.setVisibility(View.VISIBLE);
		}
		preview.setOnClickListener(this);
		
		// Runs last so the label is set only after the button and text view are found.
		c.ActionButtonTextVerification(item, btn_txt, action_btn);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.preview:
			
			context.ActionButtonOnclick(btn_txt, preview, item, "Preview");
			break;

		case R.id.btn_buynow:
			context.ActionButtonOnclick(btn_txt, action_btn, item, null);
			break;

		default:
			break;
		}

	}
}
