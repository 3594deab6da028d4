/*
 * Shows the issues of one magazine category as a grid. The constructor reads the login flag and
 * copies the activity's issue array for magazine_id into a list. It then attaches a
 * MagazineListAdapter built on that list and on the category info. When the list is empty, the
 * No_Internet_Connection panel replaces the grid.
 */
package com.mv.mag;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.mv.config.ConnectionAlertDialog;
import com.mv.periyarapp.R;
import com.mv.webservice.ItemsInfo;

import java.util.ArrayList;
import java.util.List;

public class MagIssueAdapter extends LinearLayout {

    Context mContext = null;

    int magazine_id;
    ItemsInfo magname_info;
    String categoryName;
    boolean login_state_true = true;
    SharedPreferences loginstete_main;
    ConnectionAlertDialog mConnectionAlertDialog;
    MagMainActivity myActivity;
    List<ItemsInfo> magazineItemsInfo;

    public MagIssueAdapter(Context context,
                           SharedPreferences mloginstete_main, ItemsInfo mag_info,
                           String selected_mag_name, int mag_id,
                           MagMainActivity get_Mag_Main_Activity,
                           ConnectionAlertDialog tConnectionAlertDialog) {
        super(context);
        mContext = context;
        this.myActivity = get_Mag_Main_Activity;
        this.magazine_id = mag_id;
        this.magname_info = mag_info;
        this.categoryName = selected_mag_name;
        this.loginstete_main = mloginstete_main;
        mConnectionAlertDialog = tConnectionAlertDialog;
        magazineItemsInfo = new ArrayList<ItemsInfo>();
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mInflater.inflate(R.layout.issue_list_view, this, true);
        // The field's starting value of true is used as the default, so a missing "login" key
        // counts as logged in.
        login_state_true = loginstete_main.getBoolean("login",
                login_state_true);
        // getMagazineLst must return a non-null array. An empty array leads to the empty-state
        // panel below.
        ItemsInfo[] crt_mag = myActivity.getMagazineLst(magazine_id);
        for (int i = 0; i < crt_mag.length; i++) {
            magazineItemsInfo.add(crt_mag[i]);
        }
        final GridView mag_issu_view = (GridView) mView
                .findViewById(R.id.gridview);
        LinearLayout No_Internet_Connection = (LinearLayout) findViewById(R.id.No_Internet_Connection);
        // The panel starts hidden and becomes visible only when no issues were copied, so it also
        // appears when the category has no issues.
        No_Internet_Connection.setVisibility(View.GONE);
        if (magazineItemsInfo.size() == 0) {
            No_Internet_Connection.setVisibility(View.VISIBLE);
            mag_issu_view.setVisibility(View.GONE);
        }

        mag_issu_view.destroyDrawingCache();
        // The adapter is set even for an empty list. It reads the same magazineItemsInfo list this
        // view filled.
        mag_issu_view.setAdapter(new MagazineListAdapter(myActivity, magname_info, magazineItemsInfo));

    }

}
