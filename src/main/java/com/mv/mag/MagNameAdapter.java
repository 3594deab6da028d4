/*
 * An adapter that holds per-issue data as parallel arrays: image URLs, ids, dates, URLs, names,
 * descriptions, prices, DRM settings and content formats. One index refers to the same issue in
 * every array. The constructor only stores references to the arrays and the collaborators, and
 * creates an ImageLoader and an inflater. The item count is the length of the image URL array.
 * getItem and getItemId both return the position itself, so callers look up issue data in the
 * arrays by index.
 */
package com.mv.mag;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mv.config.ConnectionAlertDialog;
import com.mv.config.ImageLoader;

public class MagNameAdapter extends BaseAdapter {
    LayoutInflater inflater;
    public Context LContext;
    /**
     * Image URLs. The length of this array sets getCount, so every other per-issue array needs at
     * least as many entries for a position to index it.
     */
    public String[] slt_data;
    public ImageLoader imageLoader;
    MagIssueAdapter myCustomView;

    // SELECTED MAGAZINE NAME
    String mag_name;
    String mag_desc;
    /**
     * Issue ids; position i here matches position i in each of the other slt_ and issue arrays.
     */
    int[] slt_issid;
    SharedPreferences mloginstete_main;
    String[] slt_issue_date;
    String[] slt_previewurl;
    String[] slt_downloadurl;
    String[] slt_downloadable;
    String[] issueName, issueDesc, drm_enable, drm_font, contenFormat;
    /**
     * Issue prices, one per position, in the same order as the other arrays.
     */
    double[] issuePrice;
    Integer mag_id;
    MagMainActivity mActivity;
    ConnectionAlertDialog tConnectionAlertDialog;

    /**
     * Instantiates a new mag name adapter.
     *
     * @param customView       the custom view
     * @param mContext         the m context
     * @param magazine_id      the magazine_id
     * @param loginstete_main  the loginstete_main
     * @param image_url        the image_url
     * @param mag_names        the mag_names
     * @param issue_date       the issue_date
     * @param issid            the issid
     * @param downloadable     the downloadable
     * @param downloadurl      the downloadurl
     * @param myActivity       the my activity
     */
    public MagNameAdapter(MagIssueAdapter customView, Context mContext,
                          int magazine_id, SharedPreferences loginstete_main,
                          String[] image_url, String mag_names,
                          String[] issue_date, int[] issid,
                          String[] downloadable, String[] downloadurl,
                          MagMainActivity myActivity, String[] previewurl, ConnectionAlertDialog tConnectionAlertDialog,
                          String[] issueName, String[] issueDesc, double[] issuePrice, String[] drm_enable, String[] drm_font, String mag_desc, String[] contenFormat) {
        this.mag_id = magazine_id;
        this.mloginstete_main = loginstete_main;
        myCustomView = customView;
        this.LContext = mContext;
        mActivity = myActivity;
        this.tConnectionAlertDialog = tConnectionAlertDialog;
        inflater = (LayoutInflater) LContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The ImageLoader is given the application context rather than the activity passed in.
        imageLoader = new ImageLoader(LContext.getApplicationContext());
        this.mag_name = mag_names;
        this.mag_desc = mag_desc;
        this.slt_data = image_url;
        this.slt_issid = issid;
        this.slt_issue_date = issue_date;
        this.slt_downloadurl = downloadurl;
        this.slt_downloadable = downloadable;
        this.slt_previewurl = previewurl;
        this.issueName = issueName;
        this.issueDesc = issueDesc;
        this.issuePrice = issuePrice;
        this.drm_enable = drm_enable;
        this.drm_font = drm_font;
        this.contenFormat = contenFormat;


    }

    @Override
    public int getCount() {
        // image_url must be non-null, or this throws.
        return slt_data.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not an issue object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return convertView;

    }

}
