/*
 * Shows an information menu in which each tappable row opens a page or a dialog. onCreate inflates
 * R.layout.info_menu, looks up eight LinearLayout rows and registers this activity as the click
 * listener for each one. onClick then picks an action by the tapped view's id. Most rows start an
 * ACTION_VIEW intent for a fixed web address, carrying a "new_window" boolean extra. The app-info
 * row checks connectivity first.
 */
package net.nightwhistler.pageturner.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mv.Activity.ShowAppInfoFAQ;
import com.mv.Activity.UIAndDataLoader;
import com.mv.periyarapp.R;

public class Menuinfo extends Activity implements View.OnClickListener{

    /**
     * These rows are null until onCreate assigns them from the inflated layout.
     */
    LinearLayout developer_container, faq_container, version_container,appinfofaq_container,
            contact_container, terms_container, MobileVeda, Fublish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls, or they return null and the
        // setOnClickListener calls below throw NullPointerException.
        setContentView(R.layout.info_menu);
        Fublish = (LinearLayout) findViewById(R.id.Fublish);
        MobileVeda = (LinearLayout) findViewById(R.id.MobileVeda);
        faq_container = (LinearLayout) findViewById(R.id.faq_container);
        appinfofaq_container = (LinearLayout) findViewById(R.id.appinfofaq_container);

        terms_container = (LinearLayout) findViewById(R.id.terms_container);
        developer_container = (LinearLayout) findViewById(R.id.developer_container);
        version_container = (LinearLayout) findViewById(R.id.version_container);
        contact_container = (LinearLayout) findViewById(R.id.contact_container);

        // Because all eight rows share this listener, every tap reaches onClick, and the switch
        // there tells the rows apart by id.
        Fublish.setOnClickListener(this);
        MobileVeda.setOnClickListener(this);
        faq_container.setOnClickListener(this);
        appinfofaq_container.setOnClickListener(this);

        terms_container.setOnClickListener(this);
        developer_container.setOnClickListener(this);
        version_container.setOnClickListener(this);
        contact_container.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // developer_container and version_container have no case here, so taps on them match
        // nothing and do nothing.
        switch (view.getId()) {
            case R.id.faq_container:
                // An ACTION_VIEW intent with an http Uri lets the system pick an app that handles
                // web links; startActivity throws ActivityNotFoundException if there is none.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://www.newspaper.example"));
                Bundle b = new Bundle();
                b.putBoolean("new_window", true); //sets the new window parameter to true
                intent.putExtras(b);
                startActivity(intent);
                break;

            case R.id.appinfofaq_container:
                // Offline, an alert built from the two string resources; online, the publisher's
                // message page.
                if (!UIAndDataLoader.getCommonMethods().checkInternetConnectionStatus()) {
                    UIAndDataLoader.getConnectionAlertDialog().StatusAlertDialog(getString(R.string.t_net_con), getString(R.string.Internet_service));
                } else {
                    ShowAppInfoFAQ.showDialog(this);
                }
                break;

            // The terms and contact rows follow the same intent-plus-bundle pattern as the FAQ
            // row, each with its own Uri object.
            case R.id.terms_container:
                Intent termintent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://www.newspaper.example"));
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("new_window", true); //sets the new window parameter to true
                termintent.putExtras(mBundle);
                startActivity(termintent);
                break;
            case R.id.contact_container:
                Intent contact = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://www.newspaper.example"));
                Bundle cBundle = new Bundle();
                cBundle.putBoolean("new_window", true); //sets the new window parameter to true
                contact.putExtras(cBundle);
                startActivity(contact);
                break;

            // The publisher and developer rows use the same pattern with their own addresses; only
            // the Uri differs.
            case R.id.Fublish:
                Intent publish = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://www.publisher.example/"));
                Bundle pBundle = new Bundle();
                pBundle.putBoolean("new_window", true); //sets the new window parameter to true
                publish.putExtras(pBundle);
                startActivity(publish);
                break;

            case R.id.MobileVeda:
                Intent movile = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://www.developer.example/"));
                Bundle mrBundle = new Bundle();
                mrBundle.putBoolean("new_window", true); //sets the new window parameter to true
                movile.putExtras(mrBundle);
                startActivity(movile);
                break;
        }
    }
}
