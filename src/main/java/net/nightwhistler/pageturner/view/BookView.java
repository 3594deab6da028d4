/*
 * Joins an EPUB's spine sections into one styled text and passes it to FixedPagesStrategy, which
 * cuts it into pages and puts the current page in the inner TextView. The table of contents holds
 * the character offset where each entry's section starts. When the view's size changes, the text
 * is paged again and the reader keeps their place. Taps and flings are routed to pageDown and
 * pageUp.
 */
package net.nightwhistler.pageturner.view;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jazzlib.ZipFile;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.SpineReference;
import nl.siegmann.epublib.domain.TOCReference;
import nl.siegmann.epublib.epub.EpubReader;

/**
 * Shows an EPUB book's text, every spine section one after the other, a page at a time: a tap on
 * the right half or a swipe to the left turns a page forward, on the left half or to the right,
 * back.
 */
public class BookView extends FrameLayout {

	public static class TocEntry {
		private final String title;
		/**
		 * The offset counts characters into the joined text of all sections.
		 */
		private final int offset;

		TocEntry(String title, int offset) {
			this.title = title;
			this.offset = offset;
		}

		public String getTitle() {
			return title;
		}
	}

	private final TextView childView;
	final PageChangeStrategy strategy = new FixedPagesStrategy(this);
	private final List<TocEntry> tableOfContents = new ArrayList<TocEntry>();
	private final GestureDetector gestures;

	public BookView(Context context, AttributeSet attributes) {
		super(context, attributes);
		childView = new TextView(context);
		// The padding is 16 pixels on each side and is subtracted from the page size in
		// FixedPagesStrategy.
		childView.setPadding(16, 16, 16, 16);
		addView(childView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// A tap exactly at the middle counts as the left half, so it turns back.
				if (e.getX() > getWidth() / 2)
					pageDown();
				else
					pageUp();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A fling with zero horizontal speed also turns back.
				if (velocityX < 0)
					pageDown();
				else
					pageUp();
				return true;
			}
		});
	}

	TextView getInnerView() {
		return childView;
	}

	/** reads the book's sections into one text, noting where each section starts */
	public void loadBook(String fileName) throws Exception {
		ZipFile in = new ZipFile(fileName);
		Book book = new EpubReader().readEpub(in);
		in.close();
		SpannableStringBuilder text = new SpannableStringBuilder();
		Map<String, Integer> sectionStarts = new HashMap<String, Integer>();
		for (SpineReference section : book.getSpine().getSpineReferences()) {
			// Each section's start is recorded before its text is appended, so it equals the
			// joined text's length up to that point.
			sectionStarts.put(section.getResource().getHref(), text.length());
			// The head block is removed, non-greedily and across line breaks, so title and style
			// text do not end up in the page text.
			String html = new String(section.getResource().getData(), "UTF-8").replaceAll("(?s)<head>.*?</head>", "");
			text.append(Html.fromHtml(html));
		}
		addEntries(book.getTableOfContents().getTocReferences(), sectionStarts);
		// A load before layout pages against a minimum size, and onSizeChanged then pages the text
		// again at the real size.
		strategy.loadText(text);
	}

	private void addEntries(List<TOCReference> references, Map<String, Integer> sectionStarts) {
		for (TOCReference reference : references) {
			Integer start = sectionStarts.get(reference.getResource().getHref());
			// An entry whose resource matches no spine section points at the start of the book.
			tableOfContents.add(new TocEntry(reference.getTitle(), start == null ? 0 : start));
			// Children are added right after their parent, so the list reads depth-first in
			// reading order.
			addEntries(reference.getChildren(), sectionStarts);
		}
	}

	public List<TocEntry> getTableOfContents() {
		return tableOfContents;
	}

	public void navigateTo(TocEntry entry) {
		strategy.setPosition(entry.offset);
	}

	public void pageDown() {
		strategy.pageDown();
	}

	public void pageUp() {
		strategy.pageUp();
	}

	/** pages the text again for the new size, keeping the place */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Nothing has been paged before a book is loaded, so a size change before that does
		// nothing.
		if (strategy.getText() != null) {
			final int position = strategy.getPosition();
			// Paging is posted so it runs after the inner TextView has been laid out at the new
			// size. The saved character offset then picks the page that now contains it.
			post(new Runnable() {
				public void run() {
					strategy.loadText(strategy.getText());
					strategy.setPosition(position);
				}
			});
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestures.onTouchEvent(event);
	}
}
