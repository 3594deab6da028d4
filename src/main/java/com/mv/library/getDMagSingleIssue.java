/*
 * Builds the library tile for one downloaded issue or book. The constructor stores the issue's
 * ids, date, format and selection state, inflates down_issue into itself and then calls
 * SingleIssueUIForm. The issue folder is the magazine or books root plus the issue id, and it
 * holds the content file content_<id><format> and the cover content_<id>.jpg. If the content file
 * exists, the tile shows the cover and date. If it does not, the folder is deleted through
 * DBVerification and the library rebuilds its UI. A cover tap asks LibraryActivity to confirm a
 * delete when in selection mode. Otherwise it opens the EPUB reader or the PDF activity, handing
 * data over through static fields.
 */
package com.mv.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mv.Activity.DBMainactivity;
import com.mv.config.DBVerification;
import com.mv.config.MagURLConfig;
import com.mv.pdf.StartPDFActivity;
import com.mv.periyarapp.R;
import com.mv.webservice.MagazineDBAdapter;

import java.io.File;

import net.nightwhistler.pageturner.activity.ReadingActivity;

public class getDMagSingleIssue extends LinearLayout implements View.OnClickListener {
    LayoutInflater inflater;
    Context mContext = null;

    View mView;
    public int mDBissueid;
    public String mDBissuedate;
    public int DBmagId;
    ImageView Down_Artical_image;
    Bitmap bitmap;
    File DownloadedPath;
    File Djson;
    File DPDF;
    File DWrapper;
    TextView Down_issue_date;
    ImageView btn_delete;
    LinearLayout Articals_issue_marker;
    boolean bookselection;
    String DBMagname;
    /**
     * The selection-mode marker and delete-on-tap apply only when bookselection is true and these
     * two positions are equal.
     */
    int mSelectedTabPosition, MAG_ID_POSITION;
    int[] DBissueid;
    MagazineDBAdapter mMagazineDBAdapter;
    LibraryActivity mLibrary;
    DBMainactivity mDBDbMainactivity;
    int Visiblity = 1;
    String _moduleType, dBContentFormat, dBContentName;

    public getDMagSingleIssue(Context context, String mDBMagname,
                              MagazineDBAdapter magazineDBAdapter,
                              LibraryActivity library, int mDBissueid,
                              String mDBissuedate, int DBmagId,
                              boolean mBookselection, int mSelectedTabPosition,
                              int mAG_ID_POSITION, String _moduleType,
                              String dBContentFormat, String dBContentName) {
        super(context);
        mContext = context;
        this.mDBissueid = mDBissueid;
        this.mDBissuedate = mDBissuedate;
        this.DBmagId = DBmagId;
        bookselection = mBookselection;
        DBMagname = mDBMagname;
        this.mSelectedTabPosition = mSelectedTabPosition;
        MAG_ID_POSITION = mAG_ID_POSITION;
        mMagazineDBAdapter = magazineDBAdapter;
        mLibrary = library;
        this._moduleType = _moduleType;
        this.dBContentFormat = dBContentFormat;
        this.dBContentName = dBContentName;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view, so findViewById on this view and on mView search
        // the same tree.
        mView = inflater.inflate(R.layout.down_issue, this, true);
        // Must run after inflation, because it looks up the child views.
        SingleIssueUIForm();

    }

    String[] getIssueList;

    private void SingleIssueUIForm() {
        Articals_issue_marker = (LinearLayout) findViewById(R.id.Articals_issue_marker);
        btn_delete = (ImageView) findViewById(R.id.btn_delete);
        // For example, when selection mode is on, tab 2 with MAG_ID_POSITION 2 shows the marker,
        // while tab 1 hides it.
        if (bookselection == true && mSelectedTabPosition == MAG_ID_POSITION) {
            Articals_issue_marker.setVisibility(LinearLayout.VISIBLE);
        } else {
            Articals_issue_marker.setVisibility(LinearLayout.GONE);
        }
        // The delete listener is set whether or not the content file exists.
        btn_delete.setOnClickListener(this);
        Down_Artical_image = (ImageView) mView
                .findViewById(R.id.Down_Artical_image);
        Down_issue_date = (TextView) mView.findViewById(R.id.Down_issue_date);

        // A module type of "Magazine" selects the magazine root, and any other value selects the
        // books root. _moduleType must be non-null, or the equals call throws.
        if (_moduleType == "Magazine" || _moduleType.equals("Magazine")) {
            DownloadedPath = new File(MagURLConfig.ROOTSUBFOLDER_MAG
                    + File.separator + mDBissueid);
        } else {
            DownloadedPath = new File(MagURLConfig.ROOTSUBFOLDER_BOOKS
                    + File.separator + mDBissueid);
        }

        // For example, issue 42 with format ".pdf" gives <root>/42/content_42.pdf. The format
        // string must include its leading dot.
        DPDF = new File(DownloadedPath + File.separator + "content_"
                + mDBissueid + dBContentFormat);
        // The cover is always looked up as a .jpg, whatever the content format.
        DWrapper = new File(DownloadedPath + File.separator + "content_"
                + mDBissueid + ".jpg");
        if (DPDF.exists()) {
            // BitmapFactory.decodeFile returns null when the cover cannot be decoded, and then the
            // image view is left without a picture.
            bitmap = BitmapFactory.decodeFile(DWrapper.getAbsolutePath());
            Down_Artical_image.setImageBitmap(bitmap);
            Down_issue_date.setText(mDBissuedate);
            // The cover becomes clickable only when the content file was found, so onClick opens
            // only files that existed when the tile was built.
            Down_Artical_image.setOnClickListener(this);
        } else {
            // Content file is missing: clean up the issue entry and rebuild the library UI
            DBVerification mDBVerification = new DBVerification(mContext);
            // The delete and the UI rebuild run inside the constructor, so building a tile for a
            // missing file changes library state as a side effect.
            mDBVerification.IssueFileDelete(DownloadedPath, mDBissueid,
                    _moduleType);
            mLibrary.ToBegineUI();

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A delete is never immediate: the library dialog receives the folder and issue id and
            // asks the user first.
            case R.id.btn_delete:
                mLibrary.AlertDialog(DBMagname, "Do you want to delete this book from library? (You can re-download later)",
                        DownloadedPath, mDBissueid);
                break;
            case R.id.Down_Artical_image:
                // Uses the same test as the marker, so in selection mode a cover tap asks to
                // delete instead of opening.
                if (bookselection == true
                        && mSelectedTabPosition == MAG_ID_POSITION) {

                    mLibrary.AlertDialog(
                            DBMagname,
                            "Do you want to delete " + DBMagname + " "
                                    + mDBissuedate
                                    + " Issue ? (You can re-download later)",
                            DownloadedPath, mDBissueid);

                } else {

                    // Only the exact, case-sensitive ".epub" opens the reader. Any other format,
                    // such as ".pdf", goes to the PDF viewer.
                    if (dBContentFormat.equals(".epub")) {

                        Intent mIntent = new Intent(mLibrary, ReadingActivity.class);
                        // The title travels through a static field, which holds whatever was set
                        // by the last tap.
                        ReadingActivity.content_Name_Title = dBContentName;
                        mIntent.setData(Uri.parse(DPDF.getAbsolutePath()));
                        // The intent is set as the library's result and also started with request
                        // code 99. Its data is the content file's absolute path parsed as a Uri.
                        mLibrary.setResult(Activity.RESULT_OK, mIntent);
                        mLibrary.startActivityIfNeeded(mIntent, 99);
                    } else {
                        // StartPDFActivity reads these static fields rather than intent extras, so
                        // all of them must be set before startActivity. PriviewFlag is cleared to
                        // an empty string.
                        StartPDFActivity.mPdfFilepath = DPDF;
                        StartPDFActivity.MagID = DBmagId;
                        StartPDFActivity.PriviewFlag = "";
                        StartPDFActivity.MagIssueID = mDBissueid;
                        StartPDFActivity.MagIssueDate = mDBissuedate;
                        StartPDFActivity.MagazineName = dBContentName;
                        mContext.startActivity(new Intent(mContext,
                                StartPDFActivity.class));
                    }
                }
                break;
        }
    }
}
