package net.nightwhistler.pageturner.view;

public class BookView {

	public static class TocEntry {
		String title;

		public String getTitle() {
			return title;
		}
	}
}
