/*
 * Lays the whole text out once with a StaticLayout at the inner TextView's width, and records the
 * character offset where each page starts. A page ends before the first line that would overflow
 * the view's height. The current page's slice of the text is then put into the TextView. Positions
 * are character offsets, so a place survives paging the text again at another size.
 */
package net.nightwhistler.pageturner.view;

import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts the text into pages of as many whole lines as fit the height of the book view's text, and
 * shows one page at a time.
 */
public class FixedPagesStrategy implements PageChangeStrategy {

	private final BookView bookView;
	private Spanned text;
	/**
	 * The first entry is always 0 and the entries rise strictly, because a new page is added only
	 * past the last one.
	 */
	private final List<Integer> pageOffsets = new ArrayList<Integer>();
	private int pageNum;
	/**
	 * Holds the start of the page last shown, or the offset last asked for, so loadText can return
	 * to it.
	 */
	private int storedPosition;

	public FixedPagesStrategy(BookView bookView) {
		this.bookView = bookView;
	}

	public void loadText(Spanned text) {
		this.text = text;
		pageOffsets.clear();
		TextView view = bookView.getInnerView();
		// Both sizes are at least 100 pixels, so paging still works before the view has been laid
		// out.
		int width = Math.max(100, view.getWidth() - view.getPaddingLeft() - view.getPaddingRight());
		int height = Math.max(100, view.getHeight() - view.getPaddingTop() - view.getPaddingBottom());
		StaticLayout layout = new StaticLayout(text, view.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
		int pageTop = 0;
		pageOffsets.add(0);
		for (int line = 0; line < layout.getLineCount(); line++) {
			if (layout.getLineBottom(line) - pageTop > height && layout.getLineStart(line) > pageOffsets.get(pageOffsets.size() - 1)) {
				pageOffsets.add(layout.getLineStart(line));
				pageTop = layout.getLineTop(line);
			}
		}
		// The stored place is restored against the new page starts.
		setPosition(storedPosition);
	}

	public void pageDown() {
		if (!isAtEnd()) {
			pageNum++;
			updatePosition();
		}
	}

	public void pageUp() {
		if (!isAtStart()) {
			pageNum--;
			updatePosition();
		}
	}

	public int getPosition() {
		return pageOffsets.isEmpty() ? 0 : pageOffsets.get(pageNum);
	}

	public void setPosition(int offset) {
		storedPosition = offset;
		pageNum = 0;
		// The page chosen is the last one starting at or before the offset. With starts [0, 800,
		// 1650], an offset of 1000 picks page 1, and any offset below 800 picks page 0.
		while (pageNum + 1 < pageOffsets.size() && pageOffsets.get(pageNum + 1) <= offset)
			pageNum++;
		updatePosition();
	}

	public void updatePosition() {
		if (text == null)
			return;
		// The last page runs to the end of the text.
		int end = pageNum + 1 < pageOffsets.size() ? pageOffsets.get(pageNum + 1) : text.length();
		storedPosition = pageOffsets.get(pageNum);
		bookView.getInnerView().setText(text.subSequence(storedPosition, end));
	}

	public void clearText() {
		text = null;
		pageOffsets.clear();
		pageNum = 0;
		bookView.getInnerView().setText("");
	}

	public Spanned getText() {
		return text;
	}

	public void reset() {
		pageNum = 0;
		updatePosition();
	}

	public boolean isScrolling() {
		return false;
	}

	public boolean isAtStart() {
		return pageNum == 0;
	}

	public boolean isAtEnd() {
		// With no pages, size - 1 is -1, so this reports the end.
		return pageNum >= pageOffsets.size() - 1;
	}

	public void clearStoredPosition() {
		storedPosition = 0;
	}
}
