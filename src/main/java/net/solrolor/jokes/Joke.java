/*
 * Plain holder for one joke row: an integer id, a title, the content and an int favorite flag. The
 * fields are private, so it is accessed only through its getters and setters, which do no
 * validation. Unset strings stay null and unset ints stay 0.
 */
package net.solrolor.jokes;

/**
 * 笑话
 * 
 */
public final class Joke {

	/**
	 * 笑话ID
	 */
	private int id;
	/**
	 * 笑话标题
	 */
	private String title;
	/**
	 * 笑话内容
	 */
	private String content;
	/**
	 * 是否收藏
	 */
	private int favorite;

	public final String getContent() {
		return content;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final int getId() {
		return id;
	}

	public final void setFavorite(int favorite) {
		this.favorite = favorite;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return title;
	}

	public final int getFavorite() {
		return favorite;
	}

}
