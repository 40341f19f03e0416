/*
 * Feeds a list of jokes to a ListView, building one list_item row per joke with a running number,
 * the title in yellow and the trimmed content.
 */
package net.solrolor.jokes;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * List adapter over a list of Joke rows.
 */
public final class JokeListAdapter extends BaseAdapter {
	/**
	 * Left null by the no-argument constructor, as is the inflater, while getCount and getView
	 * both need them.
	 */
	ArrayList<Joke> jokes;

	/**
	 * 当前页码开始显示的位置，用于获取大于这个数的开始序号（列表的序号从1开始）
	 */
	public int pageOffset = 1;

	public JokeListAdapter() {
	}

	public JokeListAdapter(Context context, ArrayList<Joke> jokes) {
		this.inflater = LayoutInflater.from(context);
		this.jokes = jokes;
	}

	@Override
	public final int getCount() {
		return jokes.size();
	}

	@Override
	public final Object getItem(int position) {
		return jokes.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The item id is just the row position.
		return position;
	}

	private LayoutInflater inflater;

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// Inflates a new row on every call and ignores convertView, so a new holder is created and
		// tagged each time.
		convertView = inflater.inflate(R.layout.list_item, null);
		Joke joke = jokes.get(position);
		ListItemHolder listItemHolder = new ListItemHolder(this);
		listItemHolder.numberView = (TextView) convertView
				.findViewById(R.id.number);
		listItemHolder.titleView = (TextView) convertView
				.findViewById(R.id.itemName);
		listItemHolder.contentView = (TextView) convertView
				.findViewById(R.id.itemAlias);
		convertView.setTag(listItemHolder);
		// The shown number is pageOffset + position + 1. For example, MainActivity sets the offset
		// to (3 - 1) * 10 = 20 for page 3 with size 10, so the first row reads 21.
		listItemHolder.numberView.setText(String.valueOf(pageOffset + position + 1));
		listItemHolder.titleView.setText(joke.getTitle());
		// Content must be non-null, because trim() is called on it.
		listItemHolder.contentView.setText(joke.getContent().trim());
		listItemHolder.titleView.setTextColor(Color.YELLOW);
		return convertView;
	}

}
