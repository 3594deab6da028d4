/*
 * Opens the EPUB file at the path given by the intent's data URI in a BookView, titled with
 * content_Name_Title. If loading throws, it shows the t_file_crpt alert. The menu opens a
 * table-of-contents dialog that jumps to the chosen entry, or starts Menuinfo.
 */
package net.nightwhistler.pageturner.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mv.config.CommonMethods;
import com.mv.config.ConnectionAlertDialog;
import com.mv.periyarapp.R;

import net.nightwhistler.pageturner.view.BookView;

/**
 * Reads the EPUB file given as the intent's data. Its menu holds the table of contents and the
 * info screen.
 */
public class ReadingActivity extends Activity {

	/**
	 * The calling screen must set this static title before starting the activity; both the title
	 * bar and the contents dialog use it.
	 */
	public static String content_Name_Title;
	BookView bookView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.read_book);
		new CommonMethods(this).setTamilFont((TextView) findViewById(R.id.myTitleBarTextView), content_Name_Title);
		bookView = (BookView) findViewById(R.id.bookView);
		try {
			// Any failure while reading the book, including a missing data URI, ends up in the
			// alert.
			bookView.loadBook(getIntent().getData().getPath());
		} catch (Exception e) {
			new ConnectionAlertDialog(this).StatusAlertDialog(getString(R.string.t_file_crpt), getString(R.string.t_file_crpt_msg));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.reading_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.show_toc:
			final Dialog tocDialog = new Dialog(this);
			tocDialog.setTitle(content_Name_Title);
			tocDialog.setContentView(R.layout.toclist);
			ListView list = (ListView) tocDialog.findViewById(R.id.list);
			// The adapter and the click handler both read the same getTableOfContents list, so a
			// list position picks the matching entry.
			list.setAdapter(new TOCAdapter(this, bookView.getTableOfContents(), bookView,
					Typeface.createFromAsset(getAssets(), "fonts/MVF.ttf")));
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					bookView.navigateTo(bookView.getTableOfContents().get(position));
					tocDialog.dismiss();
				}
			});
			tocDialog.show();
			break;
		case R.id.info:
			startActivity(new Intent(this, Menuinfo.class));
			break;
		}
		// Every menu item counts as handled, including ones matched by neither case.
		return true;
	}
}
