/*
 * Lets the user pick a subscription plan for the magazine in the static MagID, or confirm a
 * single-issue purchase, and pays through the PayPal library. onCreate wires the views and reads
 * the user id, then toStartSubscription fills OptionalAdapter and starts a thread that initializes
 * PayPal and loads the terms page. A row click or single-issue mode sets selection, which the
 * subscription button needs before toStartPaypal builds the payment and opens checkout.
 * onActivityResult reports the outcome in a dialog whose Ok button closes this screen.
 */
package com.mv.subscription;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mv.Activity.DBMainactivity;
import com.mv.config.CommonMethods;
import com.mv.config.ConnectionAlertDialog;
import com.mv.mag.MagMainActivity;
import com.mv.paypal.Adjuster;
import com.mv.paypal.ResultDelegate;
import com.mv.periyarapp.R;
import com.mv.webservice.ItemsInfo;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalPayment;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Subscription extends DBMainactivity implements View.OnClickListener
{
	ItemsInfo[] crt_mag_issue;
	ArrayList<SubscriptionOptionalList>_SOL;
	ListView optional_list;
	Button btn_subscription;
	CommonMethods mCommonMethods;
	ImageView btn_goback;
	/**
	 * slt_SubID, slt_SubPrice and slt_SubName hold the plan last clicked in the list;
	 * toStartPaypal reads them only when not in single-issue mode.
	 */
	int slt_SubID;
	float slt_SubPrice;
	String slt_SubName,slt_SubStrip;
	SharedPreferences loginstete_main;
	WebView terms_condition;
	ConnectionAlertDialog mConnectionAlertDialog;
	OptionalAdapter adapter;
	/**
	 * These static values are read here but never assigned in this class, so they must be set
	 * before this activity starts; subs_sng_bk_selection switches the screen to single-issue
	 * purchase.
	 */
	public static int crt_slt_issueID;
	ImageView single_issue_subscribtion;
	LinearLayout single_issue;
	TextView single_issue_subs,sub_title;
	public static double crt_slt_subprice;
	public static boolean subs_sng_bk_selection;
	public static String crt_slt_subname;
	ItemsInfo magname_info;
	String MagName,SubPromo;
	int setUser_id;
	/**
	 * Gate for the subscription button: false until a row is clicked or single-issue mode is on.
	 */
	boolean selection = false;
	int PAYPAL_ENV;
	public static String resultInfo;
	public static String resultTitle;
	public static int MagID;
	public static String Description;
	public static String responseMsg;
	public static String resultExtra;
	String PAYPAL_RECIPIENT = "merchant-test@payments.example";
	String PAYPAL_APPID = "YOUR_PAYPAL_APP_ID";
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.subscription);
		sub_title = (TextView) findViewById(R.id.Title);
		optional_list = (ListView) findViewById(R.id.list);
		terms_condition = (WebView) findViewById(R.id.webView1);
		single_issue = (LinearLayout) findViewById(R.id.linear);
		single_issue_subs = (TextView) findViewById(R.id.txt_info);
		btn_subscription = (Button) findViewById(R.id.subscription);
		btn_goback = (ImageView) findViewById(R.id.btn_goback);
		btn_subscription.setOnClickListener(this);
		btn_goback.setOnClickListener(this);
		mCommonMethods = new CommonMethods(this);
		loginstete_main=getSharedPreferences(getString(R.string.Share_Pre_Name),MODE_PRIVATE);
		// The default is the field's current value, 0 on a new activity, so a missing preference
		// gives user id 0 and the second branch of paymentdebug.
		setUser_id=loginstete_main.getInt("setUser_id", setUser_id);
		toStartSubscription();
		paymentdebug();
	}
	   
	// Selects the PayPal account and environment depending on the user id
	private void paymentdebug() {
		if(setUser_id == 1 || setUser_id == 2 || setUser_id == 18)
		{
			PAYPAL_RECIPIENT = "merchant-test@payments.example";
			PAYPAL_APPID = "YOUR_PAYPAL_APP_ID";
			PAYPAL_ENV = 0;
		}
		else
		{
			PAYPAL_RECIPIENT = "merchant@payments.example";
	        PAYPAL_APPID = "YOUR_PAYPAL_APP_ID_ALT";
	        PAYPAL_ENV = 1;
		}
			
		
	}

	public void toStartSubscription()
	{
		// The loading indicator shown here is hidden only at the end of the background thread,
		// after PayPal initialization.
		mCommonMethods.showLoading(getString(R.string.lodingtext));
		toGetSubscriptionDetail();
		displayable();
		mConnectionAlertDialog = new ConnectionAlertDialog(this);

		Thread _subscriptionThread = new Thread()
		{
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				initPayPalLibrary();
				// The terms page is loaded only when PayPal reports the library ready; otherwise
				// the web view stays empty, but loading is still hidden.
				if(PayPal.getInstance().isLibraryInitialized())
				{
					terms_condition.loadUrl("http://sandbox.publisher.example/api/info.php?view=payment_terms&platform=android&device=dummy");
					terms_condition.setBackgroundColor(Color.TRANSPARENT);
				}
				mCommonMethods.hideLoading();
			}
		};
		_subscriptionThread.start();

	}
    private void initPayPalLibrary() {
		PayPal mPayPal = PayPal.getInstance();
		// Initializes only when no instance exists yet, so later visits reuse the first app id and
		// environment.
		if (mPayPal == null)
		{
			mPayPal=PayPal.initWithAppID(getBaseContext(), PAYPAL_APPID, PAYPAL_ENV);
		     mPayPal.setLanguage("en_US");
		}
	}
	private void toGetSubscriptionDetail()
	{
		_SOL = new ArrayList<SubscriptionOptionalList>();
		// Fetches the plan rows for MagID; each row then overwrites MagID with its category id, so
		// after the loop MagID holds the last row's value, and an empty result leaves an empty
		// list and MagID unchanged.
		crt_mag_issue = getSubscriptionForMagazines(MagID);
		magname_info = null;
		String SubName[] = new String [crt_mag_issue.length];
		String SubStrip[] = new String [crt_mag_issue.length];
		int SubID[] = new int[crt_mag_issue.length];
		float SubPrice[] = new float[crt_mag_issue.length];
		for(int i=0;i<crt_mag_issue.length;i++)
		{
			magname_info = crt_mag_issue[i];
			MagID = magname_info.getCatid();
			SubName[i] = magname_info.getSubsname();
			SubStrip[i] = magname_info.getSubstrip();
			SubID[i] = magname_info.getSubsid();
			SubPrice[i] = (float) magname_info.getSubprice();
			// The loop index becomes the set id, so set ids match list positions 0 to n-1.
			SubscriptionOptionalList SUB = new SubscriptionOptionalList(i,SubName[i],SubStrip[i],SubID[i],SubPrice[i]);
			_SOL.add(SUB);
		}
		magname_info = null;
	}
	private void displayable()
	{
		mCommonMethods.setTamilFont(sub_title,crt_slt_subname);
	adapter = new OptionalAdapter(this, R.layout.num_subscription, _SOL);
	optional_list.setAdapter(adapter); 
	optional_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> mAdapterView, View arg1, int position,long arg3)
		{
			// Holds the count of visible child rows; only those rows are visited, marking the one
			// whose adapter position equals the clicked position and clearing the rest.
			int FirstVisiblePosition = mAdapterView.getChildCount();
			for(int i=0;i<FirstVisiblePosition;i++)
			{
				View mOtionalView = mAdapterView.getChildAt(i);
				SubscriptionOptionalList item = adapter.getItem(position);
				if(mOtionalView != null)
				{
					// Children are indexed from the first visible row, so each child is mapped
					// back to its adapter position before comparing, e.g. child 0 may be position
					// 5 after scrolling.
					int viewPosition = mAdapterView.getPositionForView(mOtionalView);
					ImageView year_subscribtion = (ImageView)mOtionalView.findViewById(R.id.year_subscribtion);
					if(year_subscribtion != null)
					{
						if(viewPosition == position){
							selection = true;
							year_subscribtion.setImageResource(R.drawable.checked);
							// The clicked plan's id, price and name are stored for toStartPaypal.
							slt_SubID = item.get_SubsID();
							slt_SubPrice = item.get_SubsPrice();
							slt_SubName = item.get_SubsName();
						}else{
							year_subscribtion.setImageResource(R.drawable.unchecked);
						}
					}
				}
			}
		}
	});
	// In single-issue mode the plan list is hidden and crt_slt_subprice is shown instead;
	// selection is set at once since nothing needs to be picked.
	if(subs_sng_bk_selection)
	{
		optional_list.setVisibility(View.GONE);
		single_issue.setVisibility(View.VISIBLE);
		single_issue_subs.setText("Single Issue purchase  $"+crt_slt_subprice);
		single_issue_subs.setTextSize(18);
		selection = true;
	}
	else
	{
		single_issue.setVisibility(View.GONE);
	}
	}	

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
		case R.id.subscription:
			if (selection)
				toStartPaypal();
			break;
		case R.id.btn_goback:
			finish();
			break;
		}

	}
	
	public void toStartPaypal()
	{ 
		try
		{
			PayPalPayment payment = new PayPalPayment();
			payment.setMerchantName(getString(R.string.app_name));
			if(!subs_sng_bk_selection)
			{
				payment.setDescription(Description);
				// Going through Float.toString gives the BigDecimal the short decimal form, e.g.
				// 9.99f becomes exactly 9.99 rather than the float's full binary expansion.
				payment.setSubtotal(new BigDecimal(((Float) slt_SubPrice).toString())); 
			}
			else
			{
				payment.setDescription(crt_slt_subname);
				payment.setSubtotal(new BigDecimal(((Double)crt_slt_subprice).toString())); 
			}
			payment.setCurrencyType("USD");
			payment.setRecipient(PAYPAL_RECIPIENT);
			payment.setPaymentType(0);
			// The custom id is key=value pairs joined by "~~", e.g.
			// platform=android~~user_id=5~~bank=paypal~~amount=9.99~~type=sub~~mid=3~~subid=7~~mode=android_ipn~~device=android;
			// the single-issue form uses type=issue and content_id in place of subid.
			StringBuffer mStringBuffer = new StringBuffer();
			if(!subs_sng_bk_selection)
			{
				mStringBuffer.append("platform=android").append("~~");
				mStringBuffer.append("user_id="+setUser_id).append("~~");
				mStringBuffer.append("bank=paypal~~");
				mStringBuffer.append("amount="+slt_SubPrice).append("~~");
				mStringBuffer.append("type=sub").append("~~");
				mStringBuffer.append("mid="+MagID).append("~~");
				mStringBuffer.append("subid="+slt_SubID).append("~~");
				mStringBuffer.append("mode=android_ipn").append("~~");
				mStringBuffer.append("device=android"); 
			}
			else
			{
				mStringBuffer.append("platform=android").append("~~");
				mStringBuffer.append("user_id="+setUser_id).append("~~");
				mStringBuffer.append("bank=paypal~~");
				mStringBuffer.append("amount="+crt_slt_subprice).append("~~");
				mStringBuffer.append("type=issue").append("~~");
				mStringBuffer.append("mid="+MagID).append("~~");
				mStringBuffer.append("content_id="+crt_slt_issueID).append("~~");
				mStringBuffer.append("mode=android_ipn").append("~~");
				mStringBuffer.append("device=android");
			}
			payment.setCustomID(mStringBuffer.toString());
			Intent checkoutIntent = PayPal.getInstance().checkout(payment, this,new Adjuster(), new ResultDelegate());
			// Request code 1 is not checked in onActivityResult, which branches only on the result
			// code.
			startActivityForResult(checkoutIntent, 1);
		}
		catch(Exception e)
		{
			// Any failure while building or launching checkout is printed and swallowed, leaving
			// the user on this screen.
			e.printStackTrace();
		}
	}	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The super call runs first but its return value is dropped; only Back is reported as
		// handled, and it closes the screen.
		super.onKeyDown(keyCode, event);
		boolean flag = false;
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			finish();
			flag = true;
			break;
		default:
			flag = false;
		}
		return flag;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED; code 2 gets a fixed message, and
		// any other code shows no dialog.
		switch(resultCode)
		{
		case -1:
			ResponseAlertDialog("Payment Success",resultInfo,resultTitle);
			break;
		case 0:
			ResponseAlertDialog("Payment Failed",resultInfo,resultTitle);
			break;
		case 2:
			ResponseAlertDialog("Payment Failed","Unknown reason.","Failed");
			break;
		}
	}	
	public void ResponseAlertDialog(String title,String msg,final String resultTitle)
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(title);
		alertDialog.setCancelable(false);
		alertDialog.setMessage(msg);
		alertDialog.setIcon(R.drawable.logo);
		alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The parameter shadows the static field; on "SUCCESS" MagMainActivity.refresh is
				// set and MagMainActivity is started in place of this screen, and in every case
				// the dialog is dismissed and this activity ends.
				if(resultTitle.equals("SUCCESS"))
				{
					MagMainActivity mMagMainActivity = new MagMainActivity();
					mMagMainActivity.finish();
					MagMainActivity.refresh = true;
					mCommonMethods.startActivityAndFinish(Subscription.this, MagMainActivity.class);
				}
				dialog.dismiss();
				finish();
			}
		});
		alertDialog.show();
	}
}
