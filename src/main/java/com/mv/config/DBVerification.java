/*
 * Removes downloaded issues or books from the database and the file system, and reads back the
 * list of downloaded issues for a magazine. IssueFileDelete clears the matching database row
 * through MagazineDBAdapter before touching files, so the record is removed even when the folder
 * does not exist.
 */
package com.mv.config;

import android.content.Context;
import android.database.Cursor;

import com.mv.webservice.ItemsInfo;
import com.mv.webservice.MagazineDBAdapter;

import java.io.File;

public class DBVerification {
	Context mContext;
	MagazineDBAdapter mMagazineDBAdapter;

	public DBVerification(Context mContext) {
		this.mContext = mContext;
		mMagazineDBAdapter = new MagazineDBAdapter(mContext);
	}

	/**
	 * Any module type other than "Magazine" is treated as a book. Only files directly inside the
	 * folder are deleted, and nested subfolders are not walked. The folder itself is deleted after
	 * its entries.
	 */
	public void IssueFileDelete(File subfolder,
			int dBissueid, String _moduleType) {
		if (_moduleType.equals("Magazine")
				|| _moduleType == "Magazine") {
			deleteDownloadissid(dBissueid);
		} else
			deleteDownloadBookid(dBissueid);
		
		File[] _files = subfolder.listFiles();
		if (_files != null) {
			for (File f : _files) {
				f.delete();
			}
			subfolder.delete();
		}
	}

	private int deleteDownloadBookid(int dBissueid) {
		return mMagazineDBAdapter.deleteDownloadBookId(dBissueid);

	}

	/**
	 * Empties the downloaded-menu table, then deletes everything under the directory recursively.
	 * The directory itself is kept.
	 */
	public void MagazineDelete(File filepath) {
		mMagazineDBAdapter.emptyDownloadedMenus();
		if (filepath.isDirectory())
		{
		    File[] files = filepath.listFiles(); 
		    for (File child : files)
		    {
		    	DeleteRecursive(child);
		    }
		}
	}
	/**
	 * Works depth-first so that children are removed before their parent, because File.delete
	 * removes only empty directories.
	 */
	private void DeleteRecursive(File fileOrDirectory) {
	    if (fileOrDirectory.isDirectory())
	    {
	        String[] children = fileOrDirectory.list();
	        for (int i = 0; i < children.length; i++)
	        {
	            File temp = new File(fileOrDirectory, children[i]);
	            if(temp.isDirectory())
	            {
	                DeleteRecursive(temp);
	            }
	            else{
	               temp.delete();
	            }
	         }
	            fileOrDirectory.delete();
	        }
	    else
	        fileOrDirectory.delete();
	    }

	public int deleteDownloadissid(int dBissueid) {
		int values = mMagazineDBAdapter.deleteDownloadIssueId(dBissueid);
		return values;
	}
	/**
	 * Opens the adapter and sizes the array from the cursor's row count. It maps each row's first
	 * three columns to the magazine id, issue id and issue date, and closes both the cursor and
	 * the adapter before returning.
	 */
	public ItemsInfo[] getDownloadIssueLst(int dBmagId) {
		mMagazineDBAdapter.open();
		Cursor cur = mMagazineDBAdapter.selectAllDownloadIssues(dBmagId);
		ItemsInfo[] value = new ItemsInfo[cur.getCount()];
		int i = 0;
		ItemsInfo mItemsInfo;
		while (cur.moveToNext()) {
			mItemsInfo = new ItemsInfo();
			mItemsInfo.setDmag_id(cur.getInt(0));
			mItemsInfo.setDissueid(cur.getInt(1));
			mItemsInfo.setDissuedate(cur.getString(2));
			value[i] = mItemsInfo;
			i++;
		}
		cur.close();
		mMagazineDBAdapter.close();
		return value;
	}
}
