/*
 * Constants for storage paths and web service URLs. The folder paths are computed once, when the
 * class is first initialized, so a later change in storage mount state does not move them. The
 * query fragments start with "&" so they can be appended to base URLs that already contain "?".
 * Fragments ending in "=" expect the caller to append a value; for example, OFFSET + 20 gives
 * "&offset=20".
 */
package com.mv.config;

import android.os.Environment;

import java.io.File;

public class MagURLConfig {

	/**
	 * Every other folder hangs off this root. With external storage mounted, ROOTSUBFOLDER_MAG
	 * becomes "/sdcard/PeriyarApp/Magazine".
	 */
	public static String ROOTFOLDERPATH = getExternalstorage()+File.separator+"PeriyarApp";
	public static String ROOTSUBFOLDER_MAG = ROOTFOLDERPATH+File.separator+"Magazine";
	public static String ROOTSUBFOLDER_BOOKS = ROOTFOLDERPATH+File.separator+"Books";
	public static String ROOTSUBPREVIEWFOLDER = ROOTFOLDERPATH+File.separator+"Preview";
	public static String ROOTCACHEFOLDER = ROOTFOLDERPATH+File.separator+"cache";
	public static String BOOKROOTSUBPREVIEWFOLDER = ROOTFOLDERPATH+File.separator+"BooksPreview";
	public static String MAGAZINEROOTSUBPREVIEWFOLDER = ROOTFOLDERPATH+File.separator+"MagazinePreview";
	
	public static String base64EncodedPublicKey = "";
	/**
	 * Points at the app's databases directory under the system data directory.
	 */
	public final static File DBFile = new File(Environment.getDataDirectory(),
			"/data/com.mv.periyarapp/databases/");
	public final static String RootURL = "http://sandbox.magapp.example/api/";
	public final static String PAYMENTURL = "";
	/**
	 * These fragments end in "=" so the caller appends the value, while PAYMENT_STATUS,
	 * PUBLISHER_ID and DOWNLOAD_CHECK carry fixed values.
	 */
	public final static String PRICE = "&amount=";
	public final static String INAPP_ORDERID = "&order_id=";
	public final static String PAYMENT_STATUS = "&payment_status=Completed";
	public final static String PUBLISHER_ID = "&pub_id=14";
	public final static String DOWNLOAD_CHECK = "&mode=download_check";
	public static final String Magazineid = "&mid=";
	public static final String CATEGORYID = "&cat_id=";
	public static final String Articleid = "&aid=";
	public static final String Bookid = "&content_id=";
	public static final String DEVICE = "&device=dummy";
	public static final String LIMIT = "&limit=20";
	public static final String OFFSET = "&offset=";
	public static final String PLATFORM = "&platform=android";
	public static final String VERSTION = "&v=1.3";
	public static final String uMAILIDNAME = "&email_id=";
	public static final String uUSERNAME = "&user_name=";
	public static final String uPASSWORD = "&password=";
	public static final String uUSER_ID = "&user_id=";

	/**
	 * Expands to RootURL + "index.php?module=mag&device=dummy&platform=android&v=1.3". Callers add
	 * further fragments such as Magazineid or OFFSET after it.
	 */
	public static final String mURL = RootURL+"index.php?module=mag"
			+ MagURLConfig.DEVICE + MagURLConfig.PLATFORM + MagURLConfig.VERSTION;

	/**
	 * Same pattern as mURL for the book module, with the publisher id appended as well.
	 */
	public static final String bURL = RootURL+"index.php?module=book"
			+  MagURLConfig.DEVICE + MagURLConfig.PLATFORM + MagURLConfig.VERSTION + MagURLConfig.PUBLISHER_ID;
	
	/**
	 * Ends with the amount key, so the price must be appended last.
	 */
	public static final String mPAYKEY_URL =RootURL+"device_payment.php?type=book"
			+  MagURLConfig.DEVICE + MagURLConfig.VERSTION + MagURLConfig.PLATFORM
			+ MagURLConfig.PAYMENT_STATUS + MagURLConfig.PRICE;
			
	public static final String mLOGINURL = RootURL+"index.php?module=login"
			+ MagURLConfig.PLATFORM + MagURLConfig.VERSTION+MagURLConfig.DEVICE;
	
	/**
	 * Here the "?" is followed directly by a fragment that starts with "&", so the query begins
	 * with an empty parameter.
	 */
	public static final String mSIGNUP =RootURL+"user_registration.php?"+MagURLConfig.VERSTION
			+MagURLConfig.DEVICE+MagURLConfig.PLATFORM;
	
	public static final String mTermsCondition = RootURL+"info.php?view=payment_terms"+MagURLConfig.PLATFORM
			+MagURLConfig.DEVICE;
	
	public static final String mPOSTCOMMAND = "http://api.magapp.example/?module=mag&type=cmt&platform=android";
	
	/**
	 * Ends with the article id key, so the caller appends the id directly.
	 */
	public static final String ViewComments = "http://api.magapp.example/?module=mag&view=comment&url_encode=on"
				+Articleid;

	// Falls back to the app's private data directory when no external storage is mounted.
	public static String getExternalstorage() {
		return android.os.Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED)?"/sdcard":
					Environment.getDataDirectory()+"/data/com.mv.periyarapp";
	}

}
