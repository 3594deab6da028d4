/*
 * Builds one cell of the selected magazine's issue list. An item whose content format is
 * "LoadMore" becomes a load-more button. Any other item inflates tab_layout_mag, reads the shared
 * preferences and calls setSingleIssueinit. That method shows the cover, shows the preview icon
 * only when a preview URL is present, and lets the activity set the action button's text and
 * state. Every click is passed to SelectedMagazineIssuesActivity. On the load-more path only
 * loadmore_btn gets a listener, and the issue views stay null.
 */
package com.mv.mag;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mv.Activity.DBMainactivity;
import com.mv.config.ImageLoader;
import com.mv.periyarapp.R;
import com.mv.webservice.ItemsInfo;

import java.io.File;

public class SingleIssueAdapter extends LinearLayout implements View.OnClickListener {
    ItemsInfo item;
    SelectedMagazineIssuesActivity currentActivity;
    LayoutInflater mInflater;
    private View mView;
    ImageLoader mImageLoader;
    SharedPreferences loginstete_main;
    ImageView Artical_image, action_btn, preview;
    TextView btn_txt;
    ImageView loadmore_btn;
    File DownloadedPath;
    File getjsonfile;
    File getpdffile;
    File wrapper;

    public SingleIssueAdapter(
            SelectedMagazineIssuesActivity selectedMagazineIssuesActivity,
            ItemsInfo module_info) {
        super(selectedMagazineIssuesActivity);
        item = module_info;
        currentActivity = selectedMagazineIssuesActivity;
        mImageLoader = new ImageLoader(currentActivity);
        mInflater = (LayoutInflater) selectedMagazineIssuesActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A "LoadMore" item is shown as the load-more button instead of an issue
        if (module_info.getContentFormat() == "LoadMore") {
            mView = mInflater.inflate(R.layout.loadmore, this, true);
            loadmore_btn = (ImageView) mView.findViewById(R.id.loadmore_btn);
            loadmore_btn.setOnClickListener(this);
        } else {
            mView = mInflater.inflate(R.layout.tab_layout_mag, this, true);
            // Opens the preferences file named by Share_Pre_Name, with mode 0 (private).
            loginstete_main = selectedMagazineIssuesActivity
                    .getSharedPreferences(
                            selectedMagazineIssuesActivity
                                    .getString(R.string.Share_Pre_Name), 0);
            // Must follow inflation, because it looks up views in mView.
            setSingleIssueinit();
        }
    }

    private void setSingleIssueinit() {
        Artical_image = (ImageView) mView.findViewById(R.id.Artical_image);
        mImageLoader.DisplayImage(item.getWrapperurl(),
                Artical_image);
        btn_txt = (TextView) mView.findViewById(R.id.btn_txt);
        // Searches this view rather than mView; both give the same result, since the layout was
        // attached to this view.
        action_btn = (ImageView) findViewById(R.id.btn_buynow);
        action_btn.setVisibility(LinearLayout.VISIBLE);
        action_btn.setOnClickListener(this);
        preview = (ImageView) mView
                .findViewById(R.id.preview);
        // A null or empty preview URL hides the icon with INVISIBLE, so it keeps its space in the
        // layout.
        if (item.getPreviewurl() == null
                || item.getPreviewurl().equals("")) {
            preview.setVisibility(LinearLayout.INVISIBLE);
        } else {
            preview.setVisibility(LinearLayout.VISIBLE);
        }
        preview.setOnClickListener(this);
        // ** TO VERIFY THE BUTTON CONTENT *//
        currentActivity.ActionButtonTextVerification(item,
                btn_txt, action_btn);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loadmore_btn:
                // The static DBMainactivity.bookcountlimit is set to 1 before Tostart, so whatever
                // Tostart runs sees the new value.
                DBMainactivity.bookcountlimit = 1;
                currentActivity.Tostart();
                break;
            case R.id.preview:
                // The preview view and the item are passed so the activity can act on this
                // specific issue.
                currentActivity.PreviewActionButtonOnclick(preview,
                        item);
                break;
            case R.id.btn_buynow:
                // The button views are passed along with the item so the activity can update this
                // cell's text and state after the action.
                currentActivity.ActionButtonOnclick(btn_txt, action_btn,
                        item);

                break;

        }
    }

}
