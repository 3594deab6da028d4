package com.mv.mag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.mv.webservice.ItemsInfo;

import java.util.List;

/**
 * One cell per issue. Each getView call builds a new SingleIssueAdapter and ignores convertView,
 * so no view is recycled.
 */
public class MagazineIssueAdapter extends ArrayAdapter<ItemsInfo> {
    int mGAZINELATESTISSID;
    List<ItemsInfo> magazineItem;
    SelectedMagazineIssuesActivity currentActivity;

    /**
     * This constructor leaves magazineItem null, so getView works only after the other constructor
     * is used.
     */
    public MagazineIssueAdapter(Context context) {

        super(context, 0);

    }

    /**
     * Instantiates a new magazine issue adapter.
     *
     * @param selectedMagazineIssuesActivity the current activity
     * @param mGAZINEID                      the magazing id
     * @param mGAZINELATESTISSID             the magazing latest issue id
     * @param magazineItem                   the magazine item
     */
    public MagazineIssueAdapter(
            SelectedMagazineIssuesActivity selectedMagazineIssuesActivity,
            int mGAZINEID, int mGAZINELATESTISSID,
            List<ItemsInfo> magazineItem) {
        // The same list backs both the superclass and magazineItem, so positions in each always
        // match.
        super(selectedMagazineIssuesActivity, 0, magazineItem);
        this.magazineItem = magazineItem;
        currentActivity = selectedMagazineIssuesActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemsInfo module_info = magazineItem.get(position);
        View view = new SingleIssueAdapter(currentActivity, module_info);
        return view;
    }

}
