/*
 * Main screen, holding a frame with the daily recommended joke and the paged joke list, plus three
 * title bars: home, search input and titled-with-back. Its layouts, list, adapter and seek bar are
 * kept in static fields set by onCreate. This lets the static show methods switch views when the
 * bottom bars of any activity call them, but those methods need onCreate to have run. currentMode
 * records the page, with 0 for home, 1 for favorites, 2 for the list and 3 for search. The home
 * joke is picked from a seed built from the date.
 */
package net.solrolor.jokes;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import net.solrolor.jokes.utils.AdLoader;
import net.solrolor.jokes.utils.AutoScrollTextView;

public class MainActivity extends BaseActivity {
	/**
	 * 搜索结果页面状态
	 */
	public static int searchMode = 3;
	/**
	 * 我的收藏页面状态
	 */
	public static int favoritesMode = 1;
	/**
	 * 分类列表页面状态
	 */
	public static int listMode = 2;
	/**
	 * 当前页面状态（0 为首页）
	 */
	public static int currentMode = 0;

	/**
	 * Set to 1 or 0 by BaseActivity's menu alongside starting or stopping MusicService. It starts
	 * at 1 because onCreate starts the service.
	 */
	public static int musicOn = 1;
	/**
	 * 首页标题布局
	 */
	private static LinearLayout titleLayout;
	/**
	 * 搜索布局
	 */
	private static RelativeLayout searchLayout;
	/**
	 * 二级标题布局
	 */
	private static RelativeLayout titleWithBackLayout;
	/**
	 * 主内容布局
	 */
	private static FrameLayout contentViewLayout;
	/**
	 * 首页笑话随机滚动布局
	 */
	private static LinearLayout dailyRecommendLayout;
	/**
	 * 列表展示布局
	 */
	private static LinearLayout listViewLayout;
	/**
	 * 列表底部加载更多布局
	 */
	static LinearLayout footerLayout;
	/**
	 * 分页大小
	 */
	static int pageSize = 10;
	/**
	 * 分页索引开始位置
	 */
	public static int pageIndex = 1;
	TextView mainContentText;
	private ImageView leftButton;
	private ImageView rightButton;
	/**
	 * Layout params for the "load more" footer: wrap for the button row inside the footer, and
	 * match-parent width for the button.
	 */
	private LayoutParams wrapParams = new LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	private LayoutParams matchParams = new LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	private int lastPosition = 0;
	/**
	 * The joke shown on the home layout, which showCurrentJoke renders.
	 */
	Joke currentJoke;
	private static TextView titleText;
	public static ImageView musicSwitchButton;
	/**
	 * Shared paged adapter, which showJokeList reattaches after favorites or search replace it.
	 */
	static JokeListAdapter jokeAdapter;
	public static SeekBar seekBar;
	/**
	 * 搜索按钮
	 */
	private ImageView searchButton;
	/**
	 * 搜索输入框
	 */
	EditText searchInput;
	/**
	 * 二级页面标题上面的返回按钮
	 */
	private Button titleBackButton;
	/**
	 * 段子列表视图
	 */
	public static ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, since window features cannot be requested after the content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		
		// Reads the package's default preferences file, restoring the saved page index and page
		// size, which default to 1 and 10.
		SharedPreferences setting = getSharedPreferences(
				this.getPackageName() + "_preferences", MODE_PRIVATE);
		pageIndex = setting.getInt("oldPageIndex", 1);
		pageSize = setting.getInt("pageSize", 10);

		musicSwitchButton = (ImageView) findViewById(R.id.musicSwitchButton);
		musicSwitchButton.setOnClickListener(new MusicToggleListener(this));

		// Runs on each create, but MusicService only builds its player on the first start.
		startService(new Intent(MainActivity.this, MusicService.class));
		titleLayout = (LinearLayout) findViewById(R.id.titleLayout);
		searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);
		titleWithBackLayout = (RelativeLayout) findViewById(R.id.titleWithBackButtonLayout);
		contentViewLayout = (FrameLayout) findViewById(R.id.contentViewLayout);
		if (JokeManager.jokeCount == 0) {
			JokeManager.jokeCount = JokeManager.getJokeCount();
		}
		// The year, zero-based month and day of month are concatenated as decimal text and parsed
		// as a long. The same calendar day gives the same seed, and so the same home joke.
		Calendar calendar = Calendar.getInstance();
		String seed = calendar.get(Calendar.YEAR) + ""
				+ calendar.get(Calendar.MONTH) + calendar.get(Calendar.DATE);
		Random r = new Random(Long.valueOf(seed));
		// nextInt gives 0 to jokeCount - 1, and it needs jokeCount > 0, or it throws.
		String jokeId = String.valueOf(r.nextInt(JokeManager.jokeCount));
		currentJoke = JokeManager.database.getById(jokeId);
		mainContentText = (TextView) findViewById(R.id.mainContentTextView);
		mainContentText.setMovementMethod(LinkMovementMethod.getInstance());
		mainContentText.setText(currentJoke.getContent());
		leftButton = (ImageView) findViewById(R.id.BtnLeft);
		rightButton = (ImageView) findViewById(R.id.BtnRight);
		leftButton.setOnClickListener(new DescendingRandomClickListener(this));
		rightButton.setOnClickListener(new AscendingRandomClickListener(this));
		jokeTitleView = (AutoScrollTextView) findViewById(R.id.jokeTitle);
		jokeTitleView.setText(currentJoke.getTitle());
		jokeTitleView.setTextColor(Color.YELLOW);
		jokeTitleView.init(getWindowManager());
		jokeTitleView.startScroll();
		jokeTitleView.setOnClickListener(new NoOpClickListener(this));
		// Built after setContentView so that BottomBar can find the bar's buttons in this layout.
		new BottomBar(MainActivity.this);

		listView = (ListView) findViewById(R.id.menuListView);
		// Builds the "load next N" button, wrapped in two centered layouts, and adds it as the
		// list footer. It is added before any adapter is set, which older ListView versions
		// require.
		LinearLayout buttonLayout = new LinearLayout(this);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		Button button = new Button(this);
		String text = "点击加载下" + pageSize + "条...";
		button.setText(text);
		button.setGravity(Gravity.CENTER_VERTICAL);
		buttonLayout.addView(button, matchParams);
		buttonLayout.setGravity(Gravity.CENTER);
		footerLayout = new LinearLayout(this);
		footerLayout.addView(buttonLayout, wrapParams);
		footerLayout.setGravity(Gravity.CENTER);
		listView.addFooterView(footerLayout);

		// The adapter is static and built only once per process. Later onCreate calls reuse it
		// with the pages it already holds. It inflates rows with the application context, so it
		// keeps no destroyed activity.
		if (jokeAdapter == null) {
			ArrayList<Joke> jokes = JokeManager.loadJokes(pageSize, pageIndex);
			jokeAdapter = new JokeListAdapter(getApplicationContext(), jokes);
			jokeAdapter.pageOffset = (pageIndex - 1) * pageSize;
		}
		button.setOnClickListener(new NextPageClickListener(this));
		listView.setOnItemLongClickListener(new JokeLongClickListener(this));
		listView.setOnItemClickListener(new NoOpItemClickListener(this));

		dailyRecommendLayout = (LinearLayout) findViewById(R.id.dailyRecommend);
		listViewLayout = (LinearLayout) findViewById(R.id.listViewLayout);

		seekBar = (SeekBar) findViewById(R.id.seekBar);
		// Integer division, so 105 jokes with a page size of 10 give a max of 10, and the progress
		// starts at the restored page index.
		seekBar.setMax(JokeManager.getJokeCount() / pageSize);
		seekBar.setProgress(pageIndex);
		seekBar.setOnSeekBarChangeListener(new PageSeekBarListener(this));
		// The screen opens on the daily recommendation with the home title bar.
		showOnly(dailyRecommendLayout);

		titleText = (TextView) findViewById(R.id.withBackButtonText);

		titleBackButton = (Button) findViewById(R.id.title_BackButton);
		titleBackButton.setOnClickListener(new MainModeClickListener(this));

		searchInput = (EditText) findViewById(R.id.searchInputText);
		searchButton = (ImageView) findViewById(R.id.searchButton);
		searchButton.setOnClickListener(new SearchButtonClickListener(this));

		AdLoader.load(this, (LinearLayout) findViewById(R.id.titleADLayout));
	}

	static AutoScrollTextView jokeTitleView;

	/**
	 * 显示首页
	 */
	public static void showHome() {
		// Restores the home title bar and the recommendation view, and leaves currentMode as it
		// was.
		titleLayout.setVisibility(LinearLayout.VISIBLE);
		searchLayout.setVisibility(RelativeLayout.GONE);
		titleWithBackLayout.setVisibility(RelativeLayout.GONE);
		showOnly(dailyRecommendLayout);
	}

	/**
	 * 刷新首页显示的笑话
	 */
	static void showCurrentJoke(MainActivity activity) {
		// Init is called again after the title changes, and the content is scrolled to the top so
		// the new joke starts at its beginning.
		jokeTitleView.setText(activity.currentJoke.getTitle());
		jokeTitleView.init(activity.getWindowManager());
		activity.mainContentText.setText(activity.currentJoke.getContent());
		activity.mainContentText.scrollTo(0, 0);
	}

	/**
	 * 我的收藏
	 */
	public static void showFavorites(Activity mainActivity) {
		// Builds a new adapter over the favorite rows, numbered from 1, and hides the seek bar and
		// footer because favorites are not paged. The toast reports the count through the
		// favoriteInfo format string.
		showTitleWithBack();
		currentMode = MainActivity.favoritesMode;
		titleText.setText(mainActivity.getString(R.string.myFavoriteTitle));
		ArrayList<Joke> jokes = JokeManager.database.getFavorites();
		JokeListAdapter adapter = new JokeListAdapter(mainActivity, jokes);
		adapter.pageOffset = 0;
		seekBar.setVisibility(View.INVISIBLE);
		listView.setAdapter(adapter);
		listView.removeFooterView(footerLayout);
		showOnly(listViewLayout);
		int favCount = adapter.getCount();
		if (favCount == 0) {
			Toast.makeText(mainActivity,
					mainActivity.getString(R.string.noFavorite),
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(mainActivity,
					mainActivity.getString(R.string.favoriteInfo, favCount),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Shows the child v and hides all other children of the content frame. If v is not a direct
	 * child, indexOfChild returns -1 and every child is hidden.
	 */
	private static void showOnly(View v) {
		int position = contentViewLayout.indexOfChild(v);
		int childCount = contentViewLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (i != position) {
				contentViewLayout.getChildAt(i).setVisibility(View.INVISIBLE);
			} else {
				contentViewLayout.getChildAt(i).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Puts back the footer that showFavorites and search remove, once, before the paged adapter
	 * is set again.
	 */
	public static void showJokeList(String title) {
		showTitleWithBack();
		currentMode = MainActivity.listMode;
		titleText.setText(title);
		listView.removeFooterView(footerLayout);
		listView.addFooterView(footerLayout);
		seekBar.setVisibility(View.VISIBLE);
		// Replaces any favorites adapter with the shared paged one.
		listView.setAdapter(jokeAdapter);
		showOnly(listViewLayout);
	}

	/**
	 * Only swaps the title bar for the search input, leaving the content frame as it was.
	 */
	public static void showSearch() {
		currentMode = MainActivity.searchMode;
		titleLayout.setVisibility(LinearLayout.GONE);
		titleWithBackLayout.setVisibility(RelativeLayout.GONE);
		searchLayout.setVisibility(RelativeLayout.VISIBLE);
	}

	/**
	 * Sets no adapter, so the list shows whatever adapter listView already holds.
	 */
	public static void showSearchResults(String title) {
		showTitleWithBack();
		currentMode = MainActivity.searchMode;
		titleText.setText(title);
		showOnly(listViewLayout);
	}

	/**
	 * Shows only the titled bar with the back button, whose text callers set through titleText.
	 */
	private static void showTitleWithBack() {
		titleLayout.setVisibility(LinearLayout.GONE);
		searchLayout.setVisibility(RelativeLayout.GONE);
		titleWithBackLayout.setVisibility(RelativeLayout.VISIBLE);
	}
}
