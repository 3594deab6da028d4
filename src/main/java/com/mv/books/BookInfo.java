/*
 * Plain data holder for one catalogue entry, either a book or a category, filled and read only
 * through its getters and setters with no checks. Numeric fields stay 0 and strings stay null
 * until set. BookListAdapter uses one instance for the category, to take its name, and one per
 * book, to take its cover URL, id and format.
 */
package com.mv.books;

/**
 * One book, or one book category, as the catalogue and the download records give it.
 */
public class BookInfo {

	private int contentId;
	private String contentName;
	/**
	 * The value "LoadMore" marks the placeholder entry that BookListAdapter turns into a load-more
	 * cell instead of a cover.
	 */
	private String contentFormat;
	private String author;
	private int catId;
	/**
	 * BookListAdapter overwrites this on every book with the category's name just before opening
	 * the detail screen.
	 */
	private String categoryName;
	private int count;
	private double price;
	/**
	 * Read by BookListAdapter as the URL of the cover image that ImageLoader fetches.
	 */
	private String wrapperurl;
	private String downloadable;
	private String downloadurl;
	private String previewurl;
	private String publishDate;
	private String availableDate;
	private String metaData;
	private String tags;
	private String drmEnable;
	private String ios_uid;
	/**
	 * The three downloaded* fields are kept apart from catId, categoryName and contentId, so
	 * setting one set never changes the other.
	 */
	private int downloadedCatId;
	private String downloadedCattName;
	private int downloadedContentId;

	public int getContentId() {
		return contentId;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public String getContentName() {
		return contentName;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public String getContentFormat() {
		return contentFormat;
	}

	public void setContentFormat(String contentFormat) {
		this.contentFormat = contentFormat;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getWrapperurl() {
		return wrapperurl;
	}

	public void setWrapperurl(String wrapperurl) {
		this.wrapperurl = wrapperurl;
	}

	public String getDownloadable() {
		return downloadable;
	}

	public void setDownloadable(String downloadable) {
		this.downloadable = downloadable;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public String getPreviewurl() {
		return previewurl;
	}

	public void setPreviewurl(String previewurl) {
		this.previewurl = previewurl;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getAvailableDate() {
		return availableDate;
	}

	public void setAvailableDate(String availableDate) {
		this.availableDate = availableDate;
	}

	public void setMetaData(String metaData) {
		this.metaData = metaData;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setDrmEnable(String drmEnable) {
		this.drmEnable = drmEnable;
	}

	public String getios_uid() {
		return ios_uid;
	}

	public void setios_uid(String ios_uid) {
		this.ios_uid = ios_uid;
	}

	public int getDownloadedCatId() {
		return downloadedCatId;
	}

	public void setDownloadedCatId(int downloadedCatId) {
		this.downloadedCatId = downloadedCatId;
	}

	public String getDownloadedCattName() {
		return downloadedCattName;
	}

	public void setDownloadedCattName(String downloadedCattName) {
		this.downloadedCattName = downloadedCattName;
	}

	public int getDownloadedContentId() {
		return downloadedContentId;
	}

	public void setDownloadedContentId(int downloadedContentId) {
		this.downloadedContentId = downloadedContentId;
	}
}
