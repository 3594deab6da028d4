/*
 * A grid cell that shows one magazine's cover. The cover is loaded by an ImageLoader from the
 * item's wrapper URL. Tapping the cover passes the chosen magazine and its category to
 * SelectedMagazineIssuesActivity through static fields, then starts that activity.
 */
package com.mv.mag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mv.config.ImageLoader;
import com.mv.periyarapp.R;
import com.mv.webservice.ItemsInfo;

public class MagazineListView extends LinearLayout implements View.OnClickListener {
    Activity myActivity;
    ItemsInfo getMagazineItems;
    ItemsInfo magazineCategoryItem;
    LayoutInflater mInflater;
    View mView;
    ImageView Mag_Artical_image;
    ImageLoader mImageLoader;

    /**
     * Instantiates a new magazine list view.
     *
     * @param myActivity           the my activity
     * @param magazineCategoryItem the magazine category item
     * @param getMagazineItems     the magazine item
     */
    public MagazineListView(MagMainActivity myActivity,
                            ItemsInfo magazineCategoryItem,
                            ItemsInfo getMagazineItems) {
        super(myActivity);
        this.myActivity = myActivity;
        this.getMagazineItems = getMagazineItems;
        this.magazineCategoryItem = magazineCategoryItem;
        mInflater = (LayoutInflater) myActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view, so the lookups below find its children.
        mView = mInflater.inflate(R.layout.magazinecontent, this, true);
        Mag_Artical_image = (ImageView) mView
                .findViewById(R.id.Mag_Artical_image);
        Mag_Artical_image.setOnClickListener(this);
        // Each cell creates its own ImageLoader with the activity as context.
        mImageLoader = new ImageLoader(myActivity);
        mImageLoader.DisplayImage(getMagazineItems.getWrapperurl(),
                Mag_Artical_image);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Mag_Artical_image:
                // The intent carries no extras; the target activity gets its data only from the
                // static fields set next.
                Intent mag_intent = new Intent(myActivity,
                        SelectedMagazineIssuesActivity.class);
                // These static fields must be set before startActivity. They keep the most
                // recently tapped magazine and category until the next tap.
                SelectedMagazineIssuesActivity.SELECTEDMAGITEMINFO = getMagazineItems;
                SelectedMagazineIssuesActivity.CATName = magazineCategoryItem
                        .getCatName();
                SelectedMagazineIssuesActivity.SELECTEDCATEGORY = magazineCategoryItem;
                myActivity.startActivity(mag_intent);
                break;
        }
    }
}
