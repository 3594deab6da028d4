/*
 * Builds one row for each downloaded issue, taking its values from parallel arrays supplied by the
 * creator. The row count is the length of the issue-date array. getView reads the issue id, the
 * date, the content format and the content name at the same position, so all four arrays must be
 * at least that long. Each row is a new getDMagSingleIssue view that also gets the shared magazine
 * name, the adapter, the edit flag and the tab positions; convertView is never reused.
 */
package com.mv.library;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mv.webservice.MagazineDBAdapter;

public class DownMagListAdapter extends BaseAdapter{

	Context context;
	int[] DBissueid;
	String mDBMagname;
	String[] DBissuedate,dBContentFormat,dBContentName;
	int  DBmagId;
	boolean mbookselection;
	int SelectedTabPosition,MAG_ID_POSITION;
	MagazineDBAdapter magazineDBAdapter;
	LibraryActivity mLibrary;
	String _moduleType;

	public DownMagListAdapter(Context c, LibraryActivity library, String mag_name, int[] issueid, String[] issuename, MagazineDBAdapter mMagazineDBAdapter, int magId, boolean bSelection, int mSelectedTabPosition, int mAG_ID_POSITION, String moduleType, String[] dBContentFormat, String[] dBContentName) {
		this.context=c;
		this.DBissueid=issueid;
		this.DBissuedate=issuename;
		this.DBmagId=magId;
		this.mbookselection=bSelection;
		this.mDBMagname=mag_name;
		this.SelectedTabPosition=mSelectedTabPosition;
		this.MAG_ID_POSITION=mAG_ID_POSITION;
		this.magazineDBAdapter=mMagazineDBAdapter;
		this.mLibrary=library;
		this._moduleType=moduleType;
		this.dBContentFormat=dBContentFormat;
		this.dBContentName = dBContentName;
	}

	@Override
	public int getCount() {
		return DBissuedate.length;
	}

	/**
	 * getItem and getItemId both return the position itself.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		getDMagSingleIssue   getIssueView=new 
				getDMagSingleIssue (context,mDBMagname,magazineDBAdapter,mLibrary, DBissueid[position], DBissuedate[position],DBmagId,mbookselection,SelectedTabPosition,MAG_ID_POSITION,_moduleType,dBContentFormat[position],dBContentName[position]);

		
		return getIssueView;
	}


}
