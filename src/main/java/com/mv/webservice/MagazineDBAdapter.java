/*
 * Keeps a local SQLite cache of magazine issues, subscriptions, magazine categories, books, book
 * categories and home-screen modules, plus records of downloaded magazine issues and books. The
 * nested helper creates the eight tables on first use. It drops and recreates all of them when the
 * stored version is lower than DATABASE_VERSION. The insert, delete, empty and count methods open
 * the database around their own statement. The select methods that return a Cursor use the shared
 * handle without opening it, so the caller must call open() first and call close() only after the
 * cursor has been read.
 */
package com.mv.webservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MagazineDBAdapter {

	/**
	 * Kept only so that each open() can build a fresh DatabaseHelper from it.
	 */
	private final Context context;
	/**
	 * Table names used by the DELETE statements, the queries and the DROP statements in onUpgrade;
	 * each must match the name at the start of its create fragment.
	 */
	private static final String TABLE_MAGAZINE = "magazine";
	private static final String TABLE_BOOK = "books";
	private static final String TABLE_BOOK_DOWNLOAD="bookdownload";
	private static final String TABLE_BOOK_CATEGORY="bookcategory";
	private static final String TABLE_MAGAZINE_DOWNLOAD="magazinedownload";
	private static final String TABLE_SUBSCRIPTION="subscription";
	private static final String TABLE_CATEGORY="category";
	

	/**
	 * Column names shared by the magazine, subscription, category and magazinedownload tables; the
	 * book table also reuses the wrapper, downloadable, download and preview URL names below.
	 */
	private static final String MAGAZINES_FIELD_MAGAZINE_ID = "MAGAZINE_ID";
	private static final String MAGAZINES_FIELD_MAGAZINE_NAME = "MAGAZINE_NAME";
	private static final String MAGAZINES_FIELD_MAGAZINE_DESC = "MAGAZINE_DESC";
	private static final String MAGAZINES_FIELD_MAGAZINE_CAT_ID = "MAGAZINE_CAT_ID";
	private static final String MAGAZINES_FIELD_MAGAZINE_CAT_NAME = "MAGAZINE_CAT_NAME";
	private static final String MAGAZINES_FIELD_SUB_STRIP = "SUB_STRIP";
	private static final String MAGAZINES_FIELD_ISSUES_ID = "ISSUES_ID";
	private static final String MAGAZINES_FIELD_ISSUES_NAME = "ISSUES_NAME";
	private static final String MAGAZINES_FIELD_CONTENT_FORMAT = "CONTENT_FORMAT";
	/**
	 * Per-category item count supplied by the caller, stored as-is in the category table; it has
	 * the same text as BOOKS_FIELD_CATEGORY_COUNT.
	 */
	private static final String MAGAZINES_FIELD_CATEGORY_COUNT="COUNT";
	private static final String MAGAZINES_FIELD_SUB_ID = "SUB_ID";
	private static final String MAGAZINES_FIELD_SUBS_NAME = "SUBS_NAME";
	private static final String MAGAZINES_FIELD_SUBS_PERIOD = "SUBS_PERIOD";
	private static final String MAGAZINES_FIELD_SUB_PRICE = "SUB_PRICE";
	private static final String MAGAZINES_FIELD_ISS_DESC = "ISS_DESC";
	private static final String MAGAZINES_FIELD_ISSUES_DATE = "ISSUES_DATE";
	private static final String MAGAZINES_FIELD_ISSUES_PRICE = "ISSUES_PRICE";
	private static final String MAGAZINES_FIELD_DOWNLOADABLE = "DOWNLOADABLE";
	private static final String MAGAZINES_FIELD_WRAPPER_URL = "WRAPPER_URL";
	private static final String MAGAZINES_FIELD_MAGAZINE_WRAPPER_URL = "MAG_WRAPPER_URL";
	private static final String MAGAZINES_FIELD_DOWNLOAD_URL = "DOWNLOAD_URL";
	private static final String MAGAZINES_FIELD_PREVIEW_URL = "PREVIEW_URL";
	private static final String MAGAZINES_FIELD_DRM_ENABLE = "DRM_ENABLE";
	private static final String MAGAZINES_FIELD_DRM_FONT = "DRM_FONT";
	/**
	 * The homepage table holds one row per entry of a home-screen module, so a module name repeats
	 * across rows.
	 */
	private static final String HOME_SCREEN_TABLE="homepage";
	private static final String HOME_SCREEN_MODULE_NAME="MODULE_NAME";
	private static final String HOME_SCREEN_MODULE_TYPE="MODULE_TYPE";
	private static final String HOME_SCREEN_MODULE_CATID="CAT_ID";
	private static final String HOME_SCREEN_MODULE_CATNAME="CAT_NAME";
	private static final String HOME_SCREEN_MODULE_CONTENTID="CONTENTID";
	
	
	
	/**
	 * ID is the auto-assigned key of the bookcategory table only; no insert here sets it.
	 */
	private static final String BOOKS_FIELD_ID ="ID";
	private static final String BOOKS_FIELD_CATEGORY_ID ="CATEGORY_ID";
	private static final String BOOKS_FIELD_CATEGORY_NAME = "CATEGORY_NAME";
	private static final String BOOKS_FIELD_CATEGORY_CONTENTID = "CATEGORY_CONTENTID";
	private static final String BOOKS_FIELD_CATEGORY_CONTENT_NAME = "CONTENT_NAME";
	private static final String BOOKS_FIELD_CATEGORY_CONTENT_FORMAT = "CONTENT_FORMAT";
	private static final String BOOKS_FIELD_CATEGORY_COUNT="COUNT";
	
	private static final String BOOKS_FIELD_AUTHOR = "AUTHOR";
	/**
	 * Lower-case unlike the other names, which still matches the same column because SQLite
	 * identifiers are case-insensitive.
	 */
	private static final String BOOKS_FIELD_PRICE = "price";
	private static final String BOOKS_FIELD_PUBLISH_DATE = "PUBLISH_DATE";
	private static final String BOOKS_FIELD_AVAIL_DATE = "AVAILABLE_DATE";
	private static final String BOOKS_FIELD_METADATA = "METADATA";
	private static final String BOOKS_FIELD_TAGS = "TAGS";
	private static final String BOOKS_FIELD_IOS_UID = "IOS_UID";
	private static final String BOOKS_FIELD_DRM_ENABLE = "DRM_ENABLE";
	
	private static final String DATABASE_NAME = "fublish";
	
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which drops
	 * every table, including the download records, and recreates them empty.
	 */
	private static final int DATABASE_VERSION = 29;
	private static final String TAG = "FublishDBAdapter";

	/**
	 * Table fragment that onCreate prefixes with "CREATE TABLE ". CATEGORY_CONTENTID is an integer
	 * primary key and so aliases the rowid: insert returns the content id, and a second book with
	 * the same id is rejected. METADATA has REAL affinity, so numeric-looking text passed as a
	 * String is stored as a number and other text stays text.
	 */
	private static final String TABLE_BOOK_CREATE="books(CATEGORY_CONTENTID  integer primary key,"
			+ 
			" CONTENT_NAME  text not null,"
			+ 
			" CONTENT_FORMAT  text not null,"
			+ 
			" AUTHOR text not null,"
			+ 
			"CATEGORY_ID  integer not null,"
			+ 
			" price text not null,"
			+ 
			"WRAPPER_URL text not null,"
			+ 
			" DOWNLOADABLE text not null,"
			+ 
			" DOWNLOAD_URL text not null,"
			+ 
			" PREVIEW_URL text not null,"
			+ 
			" PUBLISH_DATE text not null,"
			+ 
			" AVAILABLE_DATE  text not null,"
			+ 
			" METADATA double not null,"
			+ 
			"TAGS text not null,"
			+ 
			" DRM_ENABLE text not null,IOS_UID text not null);";
			
			/**
			 * One row per downloaded issue, because ISSUES_ID is the primary key; recording the
			 * same issue twice is rejected.
			 */
			private static final String TABLE_MAGAZINE_DOWNLOAD_CREATE = "magazinedownload(MAGAZINE_ID integer not null,"
			+ 
			"MAGAZINE_CAT_NAME text not null,MAGAZINE_NAME text not null, ISSUES_ID integer primary key,"
			+ 
			"CONTENT_FORMAT text not null,ISSUES_DATE text not null);";
			
			/**
			 * One row per downloaded book, keyed by CATEGORY_CONTENTID.
			 */
			private static final String TABLE_BOOK_DOWNLOAD_CREATE = "bookdownload(CATEGORY_ID integer not null,"
			+ 
			"CATEGORY_NAME text not null, CATEGORY_CONTENTID integer primary key,"
			+ 
			"PUBLISH_DATE text not null,CONTENT_FORMAT text not null,"
			+ 
			"CONTENT_NAME text not null);";
	

			/**
			 * No key, so duplicate categories are kept as separate rows; only emptyMagMenus
			 * removes them.
			 */
			private static final String TABLE_CATEGORY_CREATE="category(MAGAZINE_CAT_ID integer not null,"
		  + 
		   "MAGAZINE_CAT_NAME text not null,"
		  + 
				   "COUNT integer not null);";
		  
			/**
			 * ID is filled in automatically because insertBookCategories never sets it, so it
			 * grows in insertion order, and selectAllBooks sorts by it.
			 */
			private static final String TABLE_BOOK_CATEGORY_CREATE="bookcategory(ID  integer primary key, CATEGORY_ID  integer not null,"
		  + 
		  " CATEGORY_NAME  text not null,"
		  + 
			 "COUNT integer not null);";
	
			 /**
			  * A DELETE with no WHERE clause removes every row but leaves the table and its schema
			  * in place.
			  */
			 private static final String TABLE_BOOK_DOWNLOAD_EMPTY = "DELETE FROM "+TABLE_BOOK_DOWNLOAD;
			  
			  
			private static final String TABLE_BOOK_CATEGORY_EMPTY = "DELETE FROM "
			  + TABLE_BOOK_CATEGORY;
			 
			private static final String TABLE_CATEGORY_EMPTY = "DELETE FROM "
			+ TABLE_CATEGORY;
	private static final String TABLE_MAGAZINE_EMPTY = "DELETE FROM "
			+ TABLE_MAGAZINE;

	private static final String TABLE_SUBSCRIPTION_EMPTY = "DELETE FROM "
			+ TABLE_SUBSCRIPTION;

	private static final String TABLE_BOOK_EMPTY = "DELETE FROM "
			+ TABLE_BOOK;
	
	/**
	 * One row per issue, keyed by ISSUES_ID, with the magazine-level fields repeated on every
	 * issue row. MAGAZINE_CAT_ID is declared text here even though it is written from an int.
	 */
	private static final String CREATE_MAGAZINES_TABLE = "magazine("
			+ MAGAZINES_FIELD_MAGAZINE_ID + " integer not null,"
			+ MAGAZINES_FIELD_MAGAZINE_NAME + " text not null, "
			+ MAGAZINES_FIELD_MAGAZINE_DESC + " text not null,"
			+ MAGAZINES_FIELD_MAGAZINE_CAT_ID + " text not null,"
			+ MAGAZINES_FIELD_SUB_STRIP + " text not null,"
			+ MAGAZINES_FIELD_ISSUES_ID + " integer primary key,"
			+ MAGAZINES_FIELD_ISSUES_NAME + " text not null,"
			+ MAGAZINES_FIELD_CONTENT_FORMAT + " text not null,"
			+ MAGAZINES_FIELD_ISS_DESC + " text not null,"
			+ MAGAZINES_FIELD_ISSUES_DATE + " text not null,"
			+ MAGAZINES_FIELD_ISSUES_PRICE + " double not null,"
			+ MAGAZINES_FIELD_DOWNLOADABLE + " text not null, "
			+ MAGAZINES_FIELD_WRAPPER_URL + " text not null, "
			+ MAGAZINES_FIELD_MAGAZINE_WRAPPER_URL + " text not null, "
			+ MAGAZINES_FIELD_DOWNLOAD_URL + " text not null, "
			+ MAGAZINES_FIELD_PREVIEW_URL + " text not null,"
			+ MAGAZINES_FIELD_DRM_ENABLE + " text not null,"
			+ MAGAZINES_FIELD_DRM_FONT + " text not null);";

	/**
	 * No key column, so each insertSubscription call adds a row even if the same SUB_ID already
	 * exists.
	 */
	private static final String CREATE_SUBSCRIPTION_TABLE = "subscription("
			+ MAGAZINES_FIELD_MAGAZINE_ID + " integer not null,"
			+ MAGAZINES_FIELD_MAGAZINE_NAME + " text not null, "
			+ MAGAZINES_FIELD_MAGAZINE_DESC + " text not null,"
			+ MAGAZINES_FIELD_SUB_ID + " text not null,"
			+ MAGAZINES_FIELD_SUBS_NAME + " text not null,"
			+ MAGAZINES_FIELD_SUBS_PERIOD + " text not null,"
			+ MAGAZINES_FIELD_SUB_PRICE + " double not null);";
	
	/**
	 * readHomeScreenData groups these rows by MODULE_NAME, and readHomeScreenInnerData returns the
	 * category and content entries of one module.
	 */
	private static final String CREATE_HOME_SCREEN_TABLE = "homepage("
			+ HOME_SCREEN_MODULE_NAME+ "  text not null,"
			+ HOME_SCREEN_MODULE_TYPE + "  text not null,"
			+HOME_SCREEN_MODULE_CATID + "  integer not null, "
			+ HOME_SCREEN_MODULE_CATNAME + "  text not null,"
			+HOME_SCREEN_MODULE_CONTENTID + " integer not null);";
	
	

	
	private static final String EMPTY_HOME_SCREEN_TABLE = "DELETE FROM "
			+ HOME_SCREEN_TABLE;
	
	private DatabaseHelper DBHelper;
	/**
	 * Static, so every adapter instance shares one handle, and the most recent open() on any
	 * instance decides which database object the select methods query.
	 */
	private static SQLiteDatabase DB;
	

	public MagazineDBAdapter(Context ctx) {
		this.context = ctx;
	}

	/**
	 * Builds a new helper on every call; getWritableDatabase creates or upgrades the file on first
	 * access, so onCreate or onUpgrade runs from here. It returns this, which allows new
	 * MagazineDBAdapter(ctx).open() followed by a select call.
	 */
	public MagazineDBAdapter open() throws SQLException {
		DBHelper = new DatabaseHelper(context);
		DB = DBHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closes the helper built by this instance's last open(); any cursor returned by a select
	 * method must be read before this.
	 */
	public void close() {
		DBHelper.close();
	}

	/**
	 * Writes one issue row. The row id returned equals issue_id because ISSUES_ID is the integer
	 * primary key: issue_id 512 returns 512. SQLiteDatabase.insert reports a failed insert, such
	 * as a repeated issue id, as -1. mag_cat_id lands in a text column and is stored as text.
	 */
	public long insertMagTableFields(int magazine_id, String magazine_name,
			String mag_desc, int mag_cat_id, String show_sub_strip,
			int issue_id, String issue_name, String content_type,
			String iss_desc, String issue_date, double issue_price,
			String downloadable, String wrapperUrl, String downloadUrl,
			String previewUrl, String drm_enable,String drm_font,String mag_wrapper_url) {
		long ret;
		this.open();
		ContentValues insertValues = new ContentValues();
		insertValues.put(MAGAZINES_FIELD_MAGAZINE_ID, magazine_id);
		insertValues.put(MAGAZINES_FIELD_MAGAZINE_NAME, magazine_name);
		insertValues.put(MAGAZINES_FIELD_MAGAZINE_DESC, mag_desc);
		insertValues.put(MAGAZINES_FIELD_MAGAZINE_CAT_ID, mag_cat_id);
		insertValues.put(MAGAZINES_FIELD_SUB_STRIP, show_sub_strip);
		insertValues.put(MAGAZINES_FIELD_ISSUES_ID, issue_id);
		insertValues.put(MAGAZINES_FIELD_ISSUES_NAME, issue_name);
		insertValues.put(MAGAZINES_FIELD_CONTENT_FORMAT, content_type);
		insertValues.put(MAGAZINES_FIELD_ISS_DESC, iss_desc);
		insertValues.put(MAGAZINES_FIELD_ISSUES_DATE, issue_date);
		insertValues.put(MAGAZINES_FIELD_ISSUES_PRICE, issue_price);
		insertValues.put(MAGAZINES_FIELD_DOWNLOADABLE, downloadable);
		insertValues.put(MAGAZINES_FIELD_WRAPPER_URL, wrapperUrl);
		insertValues.put(MAGAZINES_FIELD_DOWNLOAD_URL, downloadUrl);
		insertValues.put(MAGAZINES_FIELD_PREVIEW_URL, previewUrl);
		insertValues.put(MAGAZINES_FIELD_DRM_ENABLE, drm_enable);
		insertValues.put(MAGAZINES_FIELD_DRM_FONT, drm_font);
		insertValues.put(MAGAZINES_FIELD_MAGAZINE_WRAPPER_URL, mag_wrapper_url);
		try {
			ret = DB.insert(TABLE_MAGAZINE, null, insertValues);
			this.close();
		} catch (SQLiteConstraintException e) {
			// A constraint exception that does reach here is reported as 102 rather than a row id.
			ret = 102;
		}
		return ret;
	}

	/**
	 * Clears the three catalogue tables in one open/close; magazinedownload is not touched, so
	 * records of downloaded issues survive a catalogue refresh.
	 */
	public void emptyMagMenus() {
		this.open();
		DB.execSQL(TABLE_MAGAZINE_EMPTY);
		DB.execSQL(TABLE_SUBSCRIPTION_EMPTY);
		DB.execSQL(TABLE_CATEGORY_EMPTY);
		this.close();
	}
	
	/**
	 * Clears only bookdownload; downloaded magazine records are removed one at a time through
	 * deleteDownloadIssueId.
	 */
	public void emptyDownloadedMenus() {
		this.open();
		DB.execSQL(TABLE_BOOK_DOWNLOAD_EMPTY);
		this.close();
	}

	public boolean isMagazineEmpty() throws SQLException {

		this.open();

		// An aggregate with no GROUP BY always yields exactly one row, so the loop reads a single
		// count. MAGAZINE_ID is not null, so the count equals the row count, and the method
		// returns true only when it is 0.
		Cursor cursor = DB.query(TABLE_MAGAZINE, new String[] { " count("
				+ MAGAZINES_FIELD_MAGAZINE_ID + ")" }, null, null,
				null, null, null);

		while (cursor.moveToNext()) {

			if (cursor.getInt(0) > 0) {
				cursor.close();
				this.close();
				return false;
			}

		}
		cursor.close();
		this.close();
		return true;

	}
	
	public boolean isDownloadedMagazineEmpty() throws SQLException {

		this.open();

		// Same single-row count as isMagazineEmpty, run over magazinedownload instead of the
		// catalogue.
		Cursor cursor = DB.query(TABLE_MAGAZINE_DOWNLOAD, new String[] { " count("
				+ MAGAZINES_FIELD_MAGAZINE_ID + ")" }, null, null,
				null, null, null);

		while (cursor.moveToNext()) {

			if (cursor.getInt(0) > 0) {
				cursor.close();
				this.close();
				return false;
			}

		}
		cursor.close();
		this.close();
		return true;

	}

	public Cursor selectAllMagazines() {
		// Grouping by MAGAZINE_CAT_NAME collapses categories with the same name into one row,
		// ordered by MAGAZINE_CAT_ID. The DB must already be open.
		return DB.query(TABLE_CATEGORY, new String[] { MAGAZINES_FIELD_MAGAZINE_CAT_ID,
				MAGAZINES_FIELD_MAGAZINE_CAT_NAME,MAGAZINES_FIELD_CATEGORY_COUNT }, null,
				null,MAGAZINES_FIELD_MAGAZINE_CAT_NAME, null,MAGAZINES_FIELD_MAGAZINE_CAT_ID);

	}
	
	/**************** select HomeScreenData ***********************/
	public Cursor readHomeScreenData() {
		// One row per module name, ordered by MODULE_TYPE; the caller must have called open().
		return DB.query(HOME_SCREEN_TABLE, new String[] { HOME_SCREEN_MODULE_NAME,HOME_SCREEN_MODULE_TYPE },
				null, null,HOME_SCREEN_MODULE_NAME, null,HOME_SCREEN_MODULE_TYPE);
	}

	

	/**
	 * Adds one subscription row and returns its automatic rowid; on an SQLException it prints the
	 * trace, closes and returns 102. mag_cat_id is accepted but not written.
	 */
	public long insertSubscription(int magazine_id, String magazine_name,
			String mag_desc, int mag_cat_id, String subsid, String subsname,
			String subsperiod,double subsPrice) {
		long ret;
		this.open();
		ContentValues insertValues = new ContentValues();
		insertValues.put(MAGAZINES_FIELD_MAGAZINE_ID, magazine_id);
		insertValues.put(MAGAZINES_FIELD_MAGAZINE_NAME, magazine_name);
		insertValues.put(MAGAZINES_FIELD_MAGAZINE_DESC, mag_desc);
		insertValues.put(MAGAZINES_FIELD_SUB_ID, subsid);
		insertValues.put(MAGAZINES_FIELD_SUBS_NAME, subsname);
		insertValues.put(MAGAZINES_FIELD_SUBS_PERIOD, subsperiod);
		insertValues.put(MAGAZINES_FIELD_SUB_PRICE, subsPrice);
		try {
			ret = DB.insert(TABLE_SUBSCRIPTION, null, insertValues);
			this.close();
		} catch (SQLException e) {
			e.printStackTrace();
			this.close();
			ret = 102;
		}
		return ret;
	}
	
	
	/**
	 * Adds one category row and returns its rowid, or 104 after closing if an SQLException reaches
	 * the catch.
	 */
	public long insertCategoryTableFields(int cat_id, String cat_name, int count) {
		long ret;
		this.open();
		ContentValues insertValues = new ContentValues();
		insertValues.put(MAGAZINES_FIELD_MAGAZINE_CAT_ID, cat_id);
		insertValues.put(MAGAZINES_FIELD_MAGAZINE_CAT_NAME, cat_name);
		insertValues.put(MAGAZINES_FIELD_CATEGORY_COUNT, count);
		try {
			ret = DB.insert(TABLE_CATEGORY, null, insertValues);
			this.close();
		} catch (SQLException e) {
			e.printStackTrace();
			this.close();
			ret = 104;
		}
		return ret;
	}
	
	/**
	 * Counts the cached books in one category. The id is written as a quoted literal, but
	 * CATEGORY_ID has integer affinity, so SQLite compares it as a number. For example, 3 books
	 * with CATEGORY_ID 7 give isBookCount(7) = 3, and a category with no books returns 0.
	 */
	public int isBookCount(int categoryid) throws SQLException {
		
		this.open();
		String where="";
		
		int jcount=0;
		
			where = BOOKS_FIELD_CATEGORY_ID+" = '"
						+ categoryid+"'";
			Cursor cursor = DB.query(TABLE_BOOK, new String[] { " count("+BOOKS_FIELD_CATEGORY_CONTENTID+")"},
					where, null, null, null,BOOKS_FIELD_CATEGORY_ID);
			String selectQuery = TABLE_BOOK + " count("+BOOKS_FIELD_CATEGORY_CONTENTID+")"+where + BOOKS_FIELD_CATEGORY_ID;
			
			
			
			while (cursor.moveToNext()) {
				if (cursor.getInt(0)>0){
					jcount=cursor.getInt(0);
					cursor.close();
					this.close();
					
				}
			}

		
	
		this.close();
		return jcount;

	}
	/**
	 * Despite the parameter name, this filters on MAGAZINE_ID, so it returns how many issue rows
	 * are cached for one magazine. For example, 4 issues of magazine 15 give isMagazineCount(15) =
	 * 4, and an unknown id gives 0.
	 */
	public int isMagazineCount(int categoryid) throws SQLException {
		
		this.open();
		String where="";
		
		int jcount=0;
		
		where = MAGAZINES_FIELD_MAGAZINE_ID+" = '"
				+ categoryid+"'";
			Cursor cursor = DB.query(TABLE_MAGAZINE, new String[] { " count("+MAGAZINES_FIELD_MAGAZINE_ID+")"},
					where, null, null, null, null);
			
			
			
			while (cursor.moveToNext()) {
				if (cursor.getInt(0)>0){
					jcount=cursor.getInt(0);
					cursor.close();
					this.close();
					
				}
			}

		cursor.close();
		this.close();
		return jcount;

	}

	/**
	 * Records one downloaded issue and returns its issue id as the rowid. A second record of the
	 * same issue_id is rejected by the primary key, and insert then returns -1; getMagIssueCount
	 * reports whether the pair is already present.
	 */
	public long insertMagDownloadDetail(int magazine_id, String magazine_name,
			String categoryname, int issue_id, String issue_date,
			String conten_Format) {
		long ret;
		this.open();
		ContentValues insertValues = new ContentValues();
		insertValues.put(MAGAZINES_FIELD_MAGAZINE_ID, magazine_id);
		insertValues.put(MAGAZINES_FIELD_MAGAZINE_CAT_NAME, categoryname);
		insertValues.put(MAGAZINES_FIELD_MAGAZINE_NAME, magazine_name);
		insertValues.put(MAGAZINES_FIELD_ISSUES_ID, issue_id);
		insertValues.put(MAGAZINES_FIELD_ISSUES_DATE, issue_date);
		insertValues.put(MAGAZINES_FIELD_CONTENT_FORMAT, conten_Format);
		try {
			ret = DB.insert(TABLE_MAGAZINE_DOWNLOAD, null, insertValues);
			this.close();
		}

		catch (SQLException e) {
			e.printStackTrace();
			this.close();
			ret = 104;
		}
		return ret;

		}
	
	/**
	 * Records one downloaded book keyed by cont_id, returning cont_id as the rowid, or -1 from
	 * insert if that id is already recorded.
	 */
	public long insertdownloadBookDetail(int cat_id, String cat_name,
			int cont_id, String pub_date,
			String content_format,String contentname) {
		long ret;
		this.open();
		ContentValues insertValues = new ContentValues();
		insertValues.put(BOOKS_FIELD_CATEGORY_ID, cat_id);
		insertValues.put(BOOKS_FIELD_CATEGORY_NAME, cat_name);
		insertValues.put(BOOKS_FIELD_CATEGORY_CONTENTID, cont_id);
		insertValues.put(BOOKS_FIELD_PUBLISH_DATE, pub_date);
		insertValues.put(BOOKS_FIELD_CATEGORY_CONTENT_FORMAT, content_format);
		insertValues.put(BOOKS_FIELD_CATEGORY_CONTENT_NAME, contentname);
		try {
			ret = DB.insert(TABLE_BOOK_DOWNLOAD, null, insertValues);
			this.close();
		}

		catch (SQLException e) {
			e.printStackTrace();
			this.close();
			ret = 104;
		}
		return ret;

		}
	/**
	 * Returns the subscription fragment without the "CREATE TABLE " prefix, so the caller must add
	 * it.
	 */
	public static String getTableSubscriptionCreate()
	{
		return CREATE_SUBSCRIPTION_TABLE;
	}
	
		/**
		 * Returns true when magazinedownload has a row matching both the magazine id and the issue
		 * id; the single count row makes the loop run once.
		 */
		public boolean getMagIssueCount(int magazineId, int issueId) {
		this.open();
		String where = "";
			where = MAGAZINES_FIELD_MAGAZINE_ID + " = '"
					+ magazineId + "'"+ " and "+
					MAGAZINES_FIELD_ISSUES_ID + " = '"
					+ issueId + "'";
			Cursor cursor = DB.query(TABLE_MAGAZINE_DOWNLOAD, new String[] { " count("+MAGAZINES_FIELD_MAGAZINE_ID+")"},
					where, null, null, null, null);

		
			while (cursor.moveToNext()) {
				if (cursor.getInt(0)>0){
					cursor.close();
					this.close();
					return true;
					
				}
			}
		

		cursor.close();
		this.close();
		return false;

	}
		
	/**
	 * Book version of the same check: the first argument is matched against CATEGORY_ID and the
	 * second against CATEGORY_CONTENTID in bookdownload.
	 */
	public boolean getBookIssueCount(int magazineId, int issueId) {
		this.open();
		String where = "";
			where = BOOKS_FIELD_CATEGORY_ID + " = '"
					+ magazineId + "'"+ " and "+
					BOOKS_FIELD_CATEGORY_CONTENTID + " = '"
					+ issueId + "'";
			Cursor cursor = DB.query(TABLE_BOOK_DOWNLOAD, new String[] { " count("+BOOKS_FIELD_CATEGORY_ID+")"},
					where, null, null, null, null);

		
			while (cursor.moveToNext()) {
				if (cursor.getInt(0)>0){
					cursor.close();
					this.close();
					return true;
					
				}
			}
		

		cursor.close();
		this.close();
		return false;

	}
	
		/**
		 * Issue rows of one magazine, highest ISSUES_ID first; it does not open the database
		 * itself.
		 */
		public Cursor selectedIssuesList(int magazineId) {
		
		String where = "";
		where = MAGAZINES_FIELD_MAGAZINE_ID + " = '"
				+ magazineId + "'";

			return DB.query(TABLE_MAGAZINE, new String[] { MAGAZINES_FIELD_MAGAZINE_ID,
					MAGAZINES_FIELD_SUB_STRIP, MAGAZINES_FIELD_ISSUES_ID,
					MAGAZINES_FIELD_ISSUES_NAME, MAGAZINES_FIELD_ISS_DESC,
					MAGAZINES_FIELD_ISSUES_DATE, MAGAZINES_FIELD_ISSUES_PRICE,
					MAGAZINES_FIELD_DOWNLOADABLE, MAGAZINES_FIELD_WRAPPER_URL,
					MAGAZINES_FIELD_DOWNLOAD_URL, MAGAZINES_FIELD_PREVIEW_URL,
					MAGAZINES_FIELD_DRM_ENABLE, MAGAZINES_FIELD_DRM_FONT,MAGAZINES_FIELD_CONTENT_FORMAT }, where, null,
					null, null, MAGAZINES_FIELD_ISSUES_ID+" DESC ");
		}

	/**
	 * Matches on MAGAZINE_CAT_ID, whose stored text equals the quoted literal. Grouping by
	 * MAGAZINE_ID returns one row per magazine, with the issue-level columns taken from one of its
	 * rows in the group.
	 */
	public Cursor selectedMagazineList(int magazineId) {
		String where = MAGAZINES_FIELD_MAGAZINE_CAT_ID + " = '"
				+ magazineId + "'";
		return DB.query(TABLE_MAGAZINE, new String[] { MAGAZINES_FIELD_MAGAZINE_ID,
				MAGAZINES_FIELD_MAGAZINE_NAME, MAGAZINES_FIELD_MAGAZINE_DESC,
				MAGAZINES_FIELD_MAGAZINE_CAT_ID, MAGAZINES_FIELD_SUB_STRIP,
				MAGAZINES_FIELD_MAGAZINE_WRAPPER_URL,MAGAZINES_FIELD_ISSUES_ID, MAGAZINES_FIELD_ISSUES_NAME,
				MAGAZINES_FIELD_ISS_DESC, MAGAZINES_FIELD_ISSUES_PRICE,
				MAGAZINES_FIELD_DOWNLOADABLE, MAGAZINES_FIELD_DOWNLOAD_URL,
				MAGAZINES_FIELD_PREVIEW_URL, MAGAZINES_FIELD_CONTENT_FORMAT,MAGAZINES_FIELD_ISSUES_DATE },
				where, null, MAGAZINES_FIELD_MAGAZINE_ID, null, null);

	}
	
	
	

	/**
	 * Returns the number of rows deleted, which is 0 or 1 because ISSUES_ID is the primary key of
	 * magazinedownload.
	 */
	public int deleteDownloadIssueId(int issueId) {
		this.open();

		String where = MAGAZINES_FIELD_ISSUES_ID
				+ " = '" + issueId + "'";

		int DBDeletedvalue = DB.delete(TABLE_MAGAZINE_DOWNLOAD, where, null);

		this.close();
		return DBDeletedvalue;

	}

	

	public Cursor selectAllDownloadMagazines() {
		// One row per downloaded magazine name, ordered by MAGAZINE_ID; ISSUES_ID comes from one
		// row of each group.
		return DB.query(TABLE_MAGAZINE_DOWNLOAD, new String[] { MAGAZINES_FIELD_MAGAZINE_ID,
				MAGAZINES_FIELD_MAGAZINE_NAME,MAGAZINES_FIELD_ISSUES_ID }, null,
				null, MAGAZINES_FIELD_MAGAZINE_NAME , null,MAGAZINES_FIELD_MAGAZINE_ID);

	}
	public Cursor selectAllDownloadIssues(int magid) {
		// Downloaded issues of one magazine, highest issue id first; the caller must have opened
		// the database.
		String where = MAGAZINES_FIELD_MAGAZINE_ID + " = '"
				+ magid + "'";
		return DB.query(TABLE_MAGAZINE_DOWNLOAD, new String[] { MAGAZINES_FIELD_MAGAZINE_ID,MAGAZINES_FIELD_ISSUES_ID,
				MAGAZINES_FIELD_ISSUES_DATE,MAGAZINES_FIELD_CONTENT_FORMAT,MAGAZINES_FIELD_MAGAZINE_CAT_NAME }, where,
				null, null, null, MAGAZINES_FIELD_ISSUES_ID+" DESC ");

	}
	
	public Cursor selectAllBookDownloadMagazines() {
		// One row per downloaded book category name, ordered by CATEGORY_ID.
		return DB.query(TABLE_BOOK_DOWNLOAD, new String[]{BOOKS_FIELD_CATEGORY_ID,
						BOOKS_FIELD_CATEGORY_NAME,BOOKS_FIELD_CATEGORY_CONTENTID}, null,null, BOOKS_FIELD_CATEGORY_NAME , null,BOOKS_FIELD_CATEGORY_ID);

	}
	public Cursor selectAllDownloadBook(int catid) {
		// Downloaded books of one category, highest content id first.
		String where = BOOKS_FIELD_CATEGORY_ID + " = '"
				+ catid + "'";
		
		return DB.query(TABLE_BOOK_DOWNLOAD, new String[] { BOOKS_FIELD_CATEGORY_ID,BOOKS_FIELD_CATEGORY_CONTENTID,
				BOOKS_FIELD_PUBLISH_DATE,BOOKS_FIELD_CATEGORY_CONTENT_FORMAT,BOOKS_FIELD_CATEGORY_CONTENT_NAME }, where,
				null, null, null, BOOKS_FIELD_CATEGORY_CONTENTID+" DESC ");

	}
	/**
	 * Removes the download record of one book by content id and returns 0 or 1.
	 */
	public int deleteDownloadBookId(int issueId) {
		this.open();

		String where = BOOKS_FIELD_CATEGORY_CONTENTID
				+ " = '" + issueId+ "'";

		int DBDeletedvalue = DB.delete(TABLE_BOOK_DOWNLOAD, where, null);

		this.close();
		return DBDeletedvalue;

	}
	

	/**
	 * Returns the magazinedownload fragment without the "CREATE TABLE " prefix.
	 */
	public static String getTableMagazineDownload()
	{
		return TABLE_MAGAZINE_DOWNLOAD_CREATE;
	}
	
	
	
	public Cursor selectedMagazineSubscriptionList(int magazineId) {
// SUB_ID is a text column, so the ascending sort is by text: "10" sorts before "9".
String where = MAGAZINES_FIELD_MAGAZINE_ID + " = '"
				+ magazineId + "'";
		
		return DB.query(TABLE_SUBSCRIPTION, new String[] { MAGAZINES_FIELD_MAGAZINE_ID,
				MAGAZINES_FIELD_MAGAZINE_NAME,MAGAZINES_FIELD_SUB_ID,
				MAGAZINES_FIELD_SUBS_NAME,MAGAZINES_FIELD_SUBS_PERIOD,MAGAZINES_FIELD_SUB_PRICE }, where,
				null, null, null, MAGAZINES_FIELD_SUB_ID+" ASC ");

	}
	
	public boolean isBookEmpty() throws SQLException {

		this.open();

		// Single-row count of cached books; true only when it is 0.
		Cursor cursor = DB.query(TABLE_BOOK, new String[] { " count("
				+ BOOKS_FIELD_CATEGORY_CONTENTID + ")" }, null, null,
				null, null, null);

		while (cursor.moveToNext()) {

			if (cursor.getInt(0) > 0) {
				cursor.close();
				this.close();
				return false;
			}

		}
		cursor.close();
		this.close();
		return true;

	}
	
	public boolean isMagEmpty() throws SQLException {

		this.open();

		// Checks magazinedownload, the same table as isDownloadedMagazineEmpty, not the magazine
		// catalogue.
		Cursor cursor = DB.query(TABLE_MAGAZINE_DOWNLOAD, new String[] { " count("
				+ MAGAZINES_FIELD_MAGAZINE_ID + ")" }, null, null,
				null, null, null);

		while (cursor.moveToNext()) {

			if (cursor.getInt(0) > 0) {
				cursor.close();
				this.close();
				return false;
			}

		}
		cursor.close();
		this.close();
		return true;

	}
	
	/***
	 * 
	 * @return - check empty or not 
	 * @throws SQLException
	 */
	
	public boolean isHomeScreenDataEmpty() throws SQLException {

		this.open();

		// Counts homepage rows through the non-null MODULE_NAME column, so the count equals the
		// number of rows.
		Cursor cursor = DB.query(HOME_SCREEN_TABLE, new String[] { " count("
				+ HOME_SCREEN_MODULE_NAME + ")" }, null, null,
				null, null, null);

		while (cursor.moveToNext()) {

			if (cursor.getInt(0) > 0) {
				cursor.close();
				this.close();
				return false;
			}

		}
		cursor.close();
		this.close();
		return true;

	}

	public Cursor selectAllBookIssues(int catid,int offset) {
		// query() places the table text after FROM, so the WHERE, LIMIT and OFFSET clauses ride
		// along in it, which yields pages of 10. For example, offset 20 returns the 21st to 30th
		// matching rows. catid is inserted unquoted.
		String table = TABLE_BOOK+" where "+ BOOKS_FIELD_CATEGORY_ID+"= "+catid +" limit 10 "+" offset "+offset;
		Cursor cursor = DB.query(table, new String[] { BOOKS_FIELD_CATEGORY_CONTENTID,
				BOOKS_FIELD_CATEGORY_CONTENT_NAME,BOOKS_FIELD_CATEGORY_CONTENT_FORMAT,
				BOOKS_FIELD_AUTHOR,BOOKS_FIELD_CATEGORY_ID, BOOKS_FIELD_PRICE,
				MAGAZINES_FIELD_WRAPPER_URL, MAGAZINES_FIELD_DOWNLOADABLE,
				MAGAZINES_FIELD_DOWNLOAD_URL, MAGAZINES_FIELD_PREVIEW_URL,
				BOOKS_FIELD_PUBLISH_DATE, BOOKS_FIELD_AVAIL_DATE,
				BOOKS_FIELD_METADATA, BOOKS_FIELD_TAGS,
				BOOKS_FIELD_DRM_ENABLE,BOOKS_FIELD_IOS_UID }, null,
				null, null, null, null);
		return cursor;

	}
	
	public Cursor selectAllBooks() {
		// One row per book category name, ordered by the auto-assigned ID, which follows insertion
		// order.
		return DB.query(TABLE_BOOK_CATEGORY, new String[] { BOOKS_FIELD_CATEGORY_ID,
				BOOKS_FIELD_CATEGORY_NAME,BOOKS_FIELD_CATEGORY_COUNT }, null,
				null, BOOKS_FIELD_CATEGORY_NAME , null, BOOKS_FIELD_ID);

	}
	
	/**
	 * Clears the book catalogue and its categories; bookdownload keeps its records.
	 */
	public void emptyBookMenus() {
		this.open();
		DB.execSQL(TABLE_BOOK_EMPTY);
		DB.execSQL(TABLE_BOOK_CATEGORY_EMPTY);
		
		this.close();
	}

	
	
	/**
	 * Removes every home-screen entry; the next insetHomeScreenData calls rebuild the table from
	 * nothing.
	 */
	public void emptyHomeScreenMenus() {
		this.open();
		DB.execSQL(EMPTY_HOME_SCREEN_TABLE);
		this.close();
	}
	
	
	/**
	 * Adds a book category and returns the new auto-assigned ID, or 102 for a constraint exception
	 * caught here.
	 */
	public long insertBookCategories(int catid, String catname, int count) {
		long ret;
		this.open();
		ContentValues insertValues = new ContentValues();
		insertValues.put(BOOKS_FIELD_CATEGORY_ID, catid);
		insertValues.put(BOOKS_FIELD_CATEGORY_NAME, catname);
		insertValues.put(BOOKS_FIELD_CATEGORY_COUNT, count);
		try {
			ret = DB.insert(TABLE_BOOK_CATEGORY, null, insertValues);
			this.close();
		} catch (SQLiteConstraintException e) {
			ret = 102;
		}
		return ret;
	}
	
	/**
	 * Writes one book row and returns content_id as the rowid. A repeated content_id makes insert
	 * return -1. metadata goes into the REAL-affinity METADATA column.
	 */
	public long insertBooksFileds(int content_id,String content_name,String cont_format,
			String author, int cat_id, String price,
			String wrapperurl, String down, String downurl, String preview,
			String pub_date, String avail, String metadata,String tags,String drm,String ios) {
		long ret;
		this.open();
		ContentValues insertValues = new ContentValues();
		insertValues.put(BOOKS_FIELD_CATEGORY_CONTENTID, content_id);
		insertValues.put(BOOKS_FIELD_CATEGORY_CONTENT_NAME, content_name);
		insertValues.put(BOOKS_FIELD_CATEGORY_CONTENT_FORMAT, cont_format);
		insertValues.put(BOOKS_FIELD_AUTHOR, author);
		insertValues.put(BOOKS_FIELD_CATEGORY_ID, cat_id);
		insertValues.put(BOOKS_FIELD_PRICE, price);
		insertValues.put(MAGAZINES_FIELD_WRAPPER_URL, wrapperurl);
		insertValues.put(MAGAZINES_FIELD_DOWNLOADABLE, down);
		insertValues.put(MAGAZINES_FIELD_DOWNLOAD_URL, downurl);
		insertValues.put(MAGAZINES_FIELD_PREVIEW_URL, preview);
		insertValues.put(BOOKS_FIELD_PUBLISH_DATE, pub_date);
		insertValues.put(BOOKS_FIELD_AVAIL_DATE, avail);
		insertValues.put(BOOKS_FIELD_METADATA, metadata);
		insertValues.put(BOOKS_FIELD_TAGS, tags);
		insertValues.put(BOOKS_FIELD_DRM_ENABLE, drm);
		insertValues.put(BOOKS_FIELD_IOS_UID, ios);
		try {
			ret = DB.insert(TABLE_BOOK, null, insertValues);
			this.close();
		} catch (SQLiteConstraintException e) {
			ret = 102;
		}
		return ret;
	}

	

	public Cursor selectBookItem(int contentId) {
		// CATEGORY_CONTENTID is the primary key, so the cursor holds at most one book.
		String where = BOOKS_FIELD_CATEGORY_CONTENTID + " = '"
				+ contentId + "'";
		return DB.query(TABLE_BOOK, new String[] { BOOKS_FIELD_CATEGORY_CONTENTID,
				BOOKS_FIELD_CATEGORY_CONTENT_NAME,BOOKS_FIELD_CATEGORY_CONTENT_FORMAT,
				BOOKS_FIELD_AUTHOR,BOOKS_FIELD_CATEGORY_ID, BOOKS_FIELD_PRICE,
				MAGAZINES_FIELD_WRAPPER_URL, MAGAZINES_FIELD_DOWNLOADABLE,
				MAGAZINES_FIELD_DOWNLOAD_URL, MAGAZINES_FIELD_PREVIEW_URL,
				BOOKS_FIELD_PUBLISH_DATE, BOOKS_FIELD_AVAIL_DATE,
				BOOKS_FIELD_METADATA, BOOKS_FIELD_TAGS,
				BOOKS_FIELD_DRM_ENABLE,BOOKS_FIELD_IOS_UID }, where, null,
				null, null, null);

	}
	
	public Cursor selectMagItem(int contentId) {
		// Uses the same filter, columns and grouping as selectedMagazineList: one row per magazine
		// in the given category.
		String where = MAGAZINES_FIELD_MAGAZINE_CAT_ID + " = '"
				+ contentId + "'";
		return DB.query(TABLE_MAGAZINE, new String[] { MAGAZINES_FIELD_MAGAZINE_ID,
				MAGAZINES_FIELD_MAGAZINE_NAME, MAGAZINES_FIELD_MAGAZINE_DESC,
				MAGAZINES_FIELD_MAGAZINE_CAT_ID, MAGAZINES_FIELD_SUB_STRIP,
				MAGAZINES_FIELD_MAGAZINE_WRAPPER_URL,MAGAZINES_FIELD_ISSUES_ID, MAGAZINES_FIELD_ISSUES_NAME,
				MAGAZINES_FIELD_ISS_DESC, MAGAZINES_FIELD_ISSUES_PRICE,
				MAGAZINES_FIELD_DOWNLOADABLE, MAGAZINES_FIELD_DOWNLOAD_URL,
				MAGAZINES_FIELD_PREVIEW_URL, MAGAZINES_FIELD_CONTENT_FORMAT,MAGAZINES_FIELD_ISSUES_DATE },
				where, null, MAGAZINES_FIELD_MAGAZINE_ID, null, null);

	}
	
	/****************** insert Home screen data ***************/
	
	public long insetHomeScreenData(String moduleName, String moduleType,
			int catId, String catName, int contentID) {
		// Adds one homepage entry and returns its rowid; with no key on the table, identical
		// entries are all kept.
		long ret;
		this.open();
		ContentValues insertValues = new ContentValues();
		insertValues.put(HOME_SCREEN_MODULE_NAME, moduleName);
		insertValues.put(HOME_SCREEN_MODULE_TYPE, moduleType);
		insertValues.put(HOME_SCREEN_MODULE_CATID, catId);
		insertValues.put(HOME_SCREEN_MODULE_CATNAME, catName);
		insertValues.put(HOME_SCREEN_MODULE_CONTENTID, contentID);
		try {
			ret = DB.insert(HOME_SCREEN_TABLE, null, insertValues);
			this.close();
		} catch (SQLiteConstraintException e) {
			ret = 102;
		}
		return ret;

	}
	
/*****************  read home screen inner data ***************/
	
	public Cursor readHomeScreenInnerData(String moduleName) {
		// The module name is passed as a bound argument, so quotes inside it cannot break the
		// statement. A null moduleName becomes the text "null" through String.valueOf.
		String where = HOME_SCREEN_MODULE_NAME + " = ?";
		return DB.query(HOME_SCREEN_TABLE, new String[] { HOME_SCREEN_MODULE_CATID, HOME_SCREEN_MODULE_CATNAME,HOME_SCREEN_MODULE_CONTENTID },
				where, new String[] { String.valueOf(moduleName) },null,null,HOME_SCREEN_MODULE_NAME);
	}

	/**
	 * SQLiteOpenHelper compares the version stored in the database file with DATABASE_VERSION to
	 * choose between onCreate and onUpgrade.
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			// Each fragment starts with its table name, which is why only "CREATE TABLE " is
			// prepended. If one statement throws, the catch ends the sequence, the trace is
			// printed, and the tables after it are not created.
			try {
				db.execSQL("CREATE TABLE " + CREATE_HOME_SCREEN_TABLE);
				db.execSQL("CREATE TABLE " + CREATE_MAGAZINES_TABLE);
				db.execSQL("CREATE TABLE " + CREATE_SUBSCRIPTION_TABLE);
				db.execSQL("CREATE TABLE " + TABLE_MAGAZINE_DOWNLOAD_CREATE);
				db.execSQL("CREATE TABLE " + TABLE_CATEGORY_CREATE);
				db.execSQL("CREATE TABLE " + TABLE_BOOK_CATEGORY_CREATE);
				db.execSQL("CREATE TABLE " + TABLE_BOOK_CREATE);
				db.execSQL("CREATE TABLE " + TABLE_BOOK_DOWNLOAD_CREATE);
				

			} catch (SQLException e) {
				e.printStackTrace();
			}

		}

		public void onStop(SQLiteDatabase db) {

			Log.d(TAG, "magazine");

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Drops all eight tables and then runs onCreate to rebuild them empty. The order of
			// the drops has no effect because the schema declares no foreign keys.
			if (newVersion > oldVersion) {
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_MAGAZINE);
				db.execSQL("DROP TABLE IF EXISTS " + HOME_SCREEN_TABLE);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_SUBSCRIPTION);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_MAGAZINE_DOWNLOAD);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOK_CATEGORY);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOK_DOWNLOAD);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOK);
				onCreate(db);
			}
		}
@Override
public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
try{
db.execSQL("DROP TABLE IF EXISTS " + CREATE_MAGAZINES_TABLE);
onCreate(db);
}catch(Exception e){

}

}
	}

}
