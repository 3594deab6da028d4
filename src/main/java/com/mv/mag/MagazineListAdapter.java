package com.mv.mag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.mv.webservice.ItemsInfo;

import java.util.List;

/**
 * One MagazineListView per magazine. Every row shares the same category item.
 */
public class MagazineListAdapter extends ArrayAdapter<ItemsInfo> {

    MagMainActivity myActivity;
    ItemsInfo magazineCategoryItem;
    List<ItemsInfo> magazineItemsInfo;

    /**
     * Instantiates a new magazine list adapter.
     *
     * @param context the context
     */
    public MagazineListAdapter(Context context) {
        // This constructor leaves both lists null, so getView works only after the other
        // constructor is used.
        super(context, 0);
    }

    /**
     * Instantiates a new magazine list adapter Mainactivity.
     *
     * @param myActivity           the current activity
     * @param magazineCategoryItem the magazine category item
     * @param magazineItemsInfo    the magazine items info
     */

    public MagazineListAdapter(MagMainActivity myActivity,
                               ItemsInfo magazineCategoryItem,
                               List<ItemsInfo> magazineItemsInfo) {
        super(myActivity, 0, magazineItemsInfo);
        this.myActivity = myActivity;
        this.magazineItemsInfo = magazineItemsInfo;
        this.magazineCategoryItem = magazineCategoryItem;
    }

    /**
     * A new row view is built on every call and convertView is ignored.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View magazineListView = null;
        ItemsInfo getMagazineItems = magazineItemsInfo.get(position);
        magazineListView = new MagazineListView(myActivity,
                magazineCategoryItem, getMagazineItems);
        return magazineListView;

    }

}
