/*
 * Shows one news article from a section's list: header text views, the body in a web view, an
 * optional swipeable picture gallery with page dots, and bars for comments, sharing, font size,
 * collecting and moving between articles. onCreate binds the views, restores the saved web text
 * size and reads the section, category and start index from the intent. It then calls initData,
 * which refills the header, gallery and picture list for the article at currentIndex and starts
 * the content and comment-count tasks. Click, touch and text listeners are separate classes built
 * with this activity. Gallery flings go through one GestureDetector, which both dispatchTouchEvent
 * and onTouch feed.
 */
package com.draveTro.wuxi001.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.ad.AdView;
import com.draveTro.wuxi001.model.ConfigItem;
import com.draveTro.wuxi001.model.NewsArticle;
import com.draveTro.wuxi001.model.Section;
import com.draveTro.wuxi001.data.ImageLoader;
import com.draveTro.wuxi001.model.PointIndicator;
import com.draveTro.wuxi001.model.ToastUtil;
import com.draveTro.wuxi001.util.BitmapDateUtils;
import com.draveTro.wuxi001.util.BitmapUtil;
import com.draveTro.wuxi001.util.FileCache;
import com.draveTro.wuxi001.util.Logger;

import java.util.List;

public class ArticleActivity extends Activity implements android.view.GestureDetector.OnGestureListener, OnTouchListener {

	/**
	 * Runtime simple class name, used as the tag for every log call here.
	 */
	final String className = getClass().getSimpleName();

	private ViewFlipper viewFlipper;
	private GestureDetector mGestureDetector;

	/**
	 * Three share choices, each a string resource with its icon, built against this activity.
	 */
	final ShareOption[] shareOptions = new ShareOption[] { new ShareOption(this, R.string.dialog_share_to_weibo, R.drawable.share_xinlang),
			new ShareOption(this, R.string.dialog_share_to_qqweibo, R.drawable.share_tengxun),
			new ShareOption(this, R.string.dialog_share_by_mail, R.drawable.share_mail) };

	private TextWatcher commentWatcher = new ArticleCommentWatcher(this);
	private OnClickListener shareListener = new ArticleShareMenuListener(this);
	private OnClickListener commentListener = new ArticleCommentFocusListener(this);
	private OnClickListener sendListener = new ArticleCommentSubmitListener(this);

	String[] largeImageUrls = null;

	/**
	 * Position of the shown article in articles; it starts from the "CHILD" intent extra.
	 */
	int currentIndex = 0;

	/**
	 * Set back to 0 by initData each time an article is loaded, together with the not-collected
	 * icon on the collect button.
	 */
	int state = 0;
	boolean commentBarShown = false;
	/**
	 * Only enableComments (false) and disableComments (true) set this flag.
	 */
	boolean animating = false;

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);

		headNote = (TextView) findViewById(R.id.headNote);
		titleView = (TextView) findViewById(R.id.textViewTitle);
		subTitleView = (TextView) findViewById(R.id.textViewSubTitle);
		authorView = (TextView) findViewById(R.id.textViewAuthor);
		dateView = (TextView) findViewById(R.id.textViewDate);
		clickArea = findViewById(R.id.id_click_area);
		clickArea.setOnClickListener(clickAreaListener);

		webView = (WebView) findViewById(R.id.webView);
		webView.setBackgroundColor(Color.TRANSPARENT);

		// The saved preference holds a TextSize ordinal, so the web view's current size, as an
		// ordinal, is the fallback when nothing is stored.
		TextSize textSize = webView.getSettings().getTextSize();
		int textSizeIndex = textSize.ordinal();
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		textSizeIndex = pref.getInt("TextSize", textSizeIndex);
		webView.getSettings().setTextSize(TextSize.values()[textSizeIndex]);

		webView.setDrawingCacheEnabled(true);
		webView.setOnTouchListener(webTouchListener);
		progressBar = (ProgressBar) findViewById(R.id.progress01);
		scrollView = (ScrollView) findViewById(R.id.ScrollView01);

		imageLayout = (RelativeLayout) findViewById(R.id.imageLayout);

		mGestureDetector = new GestureDetector(this);
		pointView = (LinearLayout) findViewById(R.id.id_point_view);

		viewFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper01);
		adView = (AdView) findViewById(R.id.article_ad);

		operationBar = findViewById(R.id.id_article_oper_bar);
		backButton = (Button) findViewById(R.id.back);
		fontSmallButton = (ImageButton) findViewById(R.id.font_ensmall);
		fontEnlargeButton = (ImageButton) findViewById(R.id.font_enlarge);
		previousButton = (ImageButton) findViewById(R.id.previous_article);
		nextButton = (ImageButton) findViewById(R.id.next_article);

		showCommentButton = (Button) findViewById(R.id.id_btn_show_comment);

		showCommentButton.setOnClickListener(new ArticleCommentToggleListener(this));

		showCommentButton.setVisibility(View.GONE);

		// 评论按钮的旋转和平移动画
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.setFillAfter(true);
		// The slide distance is 4dp in pixels plus the button background's minimum width; at
		// density 2.0 with a 40px background that gives 8 + 40 = 48px. The set turns the button 90
		// degrees and moves it right by that much, and fillAfter keeps it in the end pose.
		int distance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()) + showCommentButton.getBackground().getMinimumWidth();

		RotateAnimation rotateAnimation = new RotateAnimation(0, 90);
		TranslateAnimation translateAnimation = new TranslateAnimation(0, distance, 0, 0);
		animationSet.addAnimation(rotateAnimation);
		animationSet.addAnimation(translateAnimation);
		animationSet.setAnimationListener(new ArticleAnimationListener(this));
		showCommentButton.startAnimation(animationSet);

		shareButton = (ImageButton) findViewById(R.id.share);
		commentButton = (ImageButton) findViewById(R.id.comment);

		commentButton.setOnClickListener(commentListener);
		shareButton.setOnClickListener(shareListener);

		commentBar = this.findViewById(R.id.id_article_comment_bar);
		commentBar.setVisibility(View.GONE);
		commentEditText = (EditText) commentBar.findViewById(R.id.id_comment_edittext);
		commentEditText.addTextChangedListener(commentWatcher);

		sendButton = (Button) commentBar.findViewById(R.id.id_comment_btn_send);
		sendButton.setOnClickListener(sendListener);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.message_comment_sending));

		collectButton = (ImageButton) findViewById(R.id.collect);

		viewFlipper.setOnTouchListener(this);
		viewFlipper.setLongClickable(true);

		TextView mainTitleView = (TextView) findViewById(R.id.id_main_title);

		// Extras: "CHILD" is the start index, "CATEGORY" the channel, "PAGE" the section whose
		// items are the article list.
		final Bundle bundle = getIntent().getExtras();
		currentIndex = bundle.getInt("CHILD");
		category = (ConfigItem) bundle.getSerializable("CATEGORY");
		page = (Section) bundle.getSerializable("PAGE");
		articles = page.getItems();

		if (category != null) {
			String code = page.getCode();
			mainTitleView.setText(code);
			backButton.setTextColor(getResources().getColor(android.R.color.white));
			backButton.setText(category.getValue());

			// A section code longer than six characters gets the smaller title size; a
			// seven-character code takes the first branch.
			if (code != null && code.length() > 6) {
				mainTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.title_text_size_small));
			} else {
				mainTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.title_text_size));
			}

			backButton.setText(category.getValue());
		}

		initData();
		adView.loadAd(2, category.getKey());
		// The font buttons are disabled at the ends of the range, LARGEST and SMALLER, so a click
		// cannot step past them.
		if (webView.getSettings().getTextSize() == TextSize.LARGEST) {
			fontEnlargeButton.setEnabled(false);
		}
		if (webView.getSettings().getTextSize() == TextSize.SMALLER) {
			fontSmallButton.setEnabled(false);
		}

		// Next is disabled on the last article: with 5 articles and currentIndex 4, 4 + 1 == 5.
		if (articles != null && currentIndex + 1 == articles.size()) {
			nextButton.setClickable(false);
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}

		if (currentIndex == 0) {
			previousButton.setClickable(false);
			previousButton.setEnabled(false);
		} else {
			previousButton.setEnabled(true);
		}

		backButton.setOnClickListener(new ArticleCloseClickListener(this));

		fontSmallButton.setOnClickListener(new TextSizeDecreaseListener(this));
		fontEnlargeButton.setOnClickListener(new TextSizeIncreaseListener(this));
		previousButton.setOnClickListener(new ArticlePrevListener(this));
		nextButton.setOnClickListener(new ArticleNextListener(this));
		collectButton.setOnClickListener(new ArticleTaskListener(this));
	}

	/**
	 * Loads the article at currentIndex into every per-article view. Any exception is logged and
	 * swallowed, so a bad item leaves the screen partly filled rather than closing it.
	 */
	final void initData() {
		try {

			state = 0;
			collectButton.setImageResource(R.drawable.news_collect_no);
			Logger.logInfo(className, "-------------initData---------------");
			currentItem = (NewsArticle) articles.get(currentIndex);
			if (currentItem != null) {
				titleView.setText(currentItem.getSubtitle());
				dateView.setText(currentItem.getSource());
				authorView.setText(currentItem.getContent());
				headNote.setText(currentItem.getPublishTime());
				subTitleView.setText(currentItem.getAuthor());
				// The body and the comment count are fetched by two tasks that run apart from this
				// method.
				new ContentLoadTask(this).execute(new String[0]);
				new CommentCountTask(this, (byte) 0).execute(new Void[0]);
				// This string holds the gallery picture URLs joined by "%%"; null or empty hides
				// the whole picture area.
				String category = currentItem.getCategory();
				if (category == null || category.length() == 0) {
					imageLayout.setVisibility(View.GONE);
				} else {
					imageLayout.setVisibility(View.VISIBLE);
					// splitPages also sets pageCount, which bounds forward flings in onFling.
					imageUrls = splitPages(category);

					pointIndicator = new PointIndicator(this);

					// Clears the flipper so each call starts from an empty gallery instead of
					// adding to old pages.
					viewFlipper.removeAllViews();
					for (int i = 0; i < imageUrls.length; i++) {
						View layout = LayoutInflater.from(this).inflate(R.layout.imagebox, null);

						ImageView img = (ImageView) layout.findViewById(R.id.imagebox_image);
						final ProgressBar progress = (ProgressBar) layout.findViewById(R.id.id_imagebox_progress);

						// The tag holds the picture's page index, starting at 0.
						img.setTag(Integer.valueOf(i));
						viewFlipper.addView(layout);

						try {

							Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.picture_show_animation);
							// A non-null drawable is shown at once with the fade-in animation; on
							// null, the placeholder load_bg is set and the callback gets the
							// progress bar, image view and animation.
							Drawable drawable = ImageLoader.load(imageUrls[i], new ArticleImageCallback(this, progress, img, loadAnimation));

							if (drawable != null) {
								progress.setVisibility(View.GONE);

								// The cast expects a BitmapDrawable; a failure is caught per
								// picture, so one bad image does not stop the loop.
								Bitmap validBitmap = ((BitmapDrawable) drawable).getBitmap();

								img.setAnimation(loadAnimation);
								img.setImageBitmap(BitmapUtil.transform(validBitmap));

							} else {
								img.setImageResource(R.drawable.load_bg);
							}

							img.setOnClickListener(new ArticleImageClickListener(this));

						} catch (Exception e) {
							Logger.logErrorWithThrowable(className, e.getMessage(), e);
						}
					}

					pointView.removeAllViews();
					// One dot per picture, with the currently displayed child highlighted.
					pointView.addView(pointIndicator.createPageDots(imageUrls.length, viewFlipper.getDisplayedChild()));

				}

				String url = currentItem.getUrl();
				if (url != null && url.length() != 0) {
					// Split without splitPages, so pageCount keeps the picture count that onFling
					// reads.
					this.largeImageUrls = url.split("%%");
				}
			}
		} catch (Exception ex) {
			Logger.logErrorWithThrowable(className, ex.getMessage(), ex);
		}
	}

	/**
	 * Clears animating; disableComments below sets it.
	 */
	final void enableComments() {
		animating = false;
	}

	final void disableComments() {
		animating = true;
	}

	final void hideCommentBar() {
		commentBar.setVisibility(View.GONE);
		operationBar.setVisibility(View.VISIBLE);
		commentBarShown = false;
	}

	/**
	 * Posting puts the reset in the UI thread's queue, so it runs after work already queued there;
	 * it runs on every onResume.
	 */
	final void scrollToTop() {
		if (scrollView != null) {
			scrollView.post(new ArticleScrollResetRunnable(this));
		}
	}

	final void showCommentBar() {
		operationBar.setVisibility(View.GONE);
		commentBar.setVisibility(View.VISIBLE);
		commentBarShown = true;
	}

	// 收起软键盘并隐藏评论栏
	final void hideSoftInputAndCommentBar() {
		// Does nothing unless the comment bar is open; the keyboard is closed through the comment
		// box's window token.
		if (commentBarShown) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
			}
			hideCommentBar();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event first goes through normal dispatch, then to the gesture detector, whose
		// result is returned.
		super.dispatchTouchEvent(ev);
		return mGestureDetector.onTouchEvent(ev);
	}

	/**
	 * Picture count, written only by splitPages.
	 */
	private int pageCount;
	List articles;
	ScrollView scrollView;

	WebView webView;
	private ImageButton shareButton;
	ImageButton commentButton;
	ImageButton collectButton;
	private Button backButton;
	ImageButton fontSmallButton;
	ImageButton fontEnlargeButton;
	ImageButton previousButton;

	ImageButton nextButton;

	private AdView adView;
	private String[] imageUrls = null;
	private View clickArea;

	private LinearLayout pointView = null;
	private PointIndicator pointIndicator = null;
	ProgressBar progressBar = null;

	private RelativeLayout imageLayout = null;

	// 新闻title
	private TextView titleView;

	private TextView dateView;
	private TextView authorView;
	private TextView headNote;
	private TextView subTitleView;

	NewsArticle currentItem = null;
	Section page;
	ConfigItem category;
	private OnTouchListener webTouchListener = new ArticleBarTouchListener(this);
	private OnClickListener clickAreaListener = new ArticleBarClickListener(this);

	View operationBar;

	View commentBar;

	EditText commentEditText;

	Button sendButton;

	Button showCommentButton;

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 当手指按下的x坐标大于抬起时的x坐标 ，显示下一个视图
		if (e1.getX() - e2.getX() > 100) {
			Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
			viewFlipper.setInAnimation(inAnimation);
			Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
			viewFlipper.setOutAnimation(outAnimation);
			// With 3 pictures, showNext runs only while the displayed child is 0 or 1.
			if (viewFlipper.getDisplayedChild() < pageCount - 1) {
				viewFlipper.showNext();
			}
		}
		// 上一个视图
		else if (e1.getX() - e2.getX() < -100) {
			Animation inAnimation2 = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
			viewFlipper.setInAnimation(inAnimation2);
			Animation outAnimation2 = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
			viewFlipper.setOutAnimation(outAnimation2);

			if (viewFlipper.getDisplayedChild() != 0) {
				viewFlipper.showPrevious();
			}
		}
		// pointIndicator stays null until an article with pictures is loaded.
		if (pointIndicator != null) {
			pointIndicator.highlightPage(viewFlipper.getDisplayedChild());
		}

		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onBackPressed() {
		// The first back press closes the comment bar; only a later press leaves the activity.
		if (commentBarShown == true) {
			hideCommentBar();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		scrollToTop();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on the flipper go to the gesture detector so flings change pictures.
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * A duration of "-1" marks the article's comments as disabled for the comment screen. The
	 * extras are the article's getTitle value as "id" and the category value; failures are logged
	 * only.
	 */
	public final void openComments() {
		try {

			Intent intent = new Intent(this, CommentMainActivity.class);
			NewsArticle newsVO = (NewsArticle) articles.get(currentIndex);
			boolean disabled = false;
			String duration = newsVO.getDuration();
			if (duration != null && duration.equals("-1")) {
				disabled = true;
			}

			intent.putExtra("id", newsVO.getTitle());
			intent.putExtra("CATEGORY", category.getValue());
			intent.putExtra("disabled", disabled);

			startActivity(intent);
		} catch (Exception e) {
			Logger.logError(className, e.getMessage());
		}
	}

	/**
	 * Builds the text as subtitle + "。原文:" + source + share_content_end2, leaving out the source
	 * part when it is null. It captures the takeshot view and the web view, merges them and saves
	 * the result as share.jpg. Index 0 opens the share screen with weibo_type 1 and index 1 with
	 * weibo_type 2; any other index only builds and saves.
	 */
	public final void share(int index) {
		Bitmap bitmap = null;
		Bitmap webViewBitmap = null;
		String shareContent = null;

		try {
			shareContent = getResources().getString(R.string.share_content_end2);
			if (currentItem.getSource() != null) {
				shareContent = "。原文:" + currentItem.getSource() + shareContent;
			}

			shareContent = currentItem.getSubtitle() + shareContent;

			bitmap = BitmapDateUtils.captureView(findViewById(R.id.takeshot));

			webViewBitmap = BitmapDateUtils.captureWebView(webView);
			// Stays null when the web view capture fails, and the share screen then gets no image
			// path.
			String bitmapPath = null;
			if (webViewBitmap != null) {
				// 合并后的图片替换截图，稍后一并回收
				bitmap = BitmapDateUtils.mergeBitmaps(bitmap, webViewBitmap);
				bitmapPath = FileCache.saveBitmap("share.jpg", bitmap);
			}

			switch (index) {
			case 0:
				Intent intent = new Intent(this, WeiboShareActivity.class);
				intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_title));
				intent.putExtra(Intent.EXTRA_STREAM, bitmapPath);
				intent.putExtra(Intent.EXTRA_TEXT, shareContent);
				intent.putExtra("weibo_type", 1);
				startActivity(intent);
				break;

			case 1:
				Intent qqShareIntent = new Intent(this, WeiboShareActivity.class);
				qqShareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_title));
				qqShareIntent.putExtra(Intent.EXTRA_STREAM, bitmapPath);
				qqShareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
				qqShareIntent.putExtra("weibo_type", 2);
				startActivity(qqShareIntent);
				break;

			default:
				break;
			}

		} catch (Exception e) {
			ToastUtil.show("暂时无法分享!");
			Logger.logErrorWithThrowable(className, e.getMessage(), e);
		} finally {
			// Both bitmaps are recycled whether sharing worked or not; the file was written before
			// this point.
			try {
				if (bitmap != null) {
					bitmap.recycle();
				}

				if (webViewBitmap != null) {
					webViewBitmap.recycle();
				}
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * Splits on "%%" and records the count: "a%%b%%c" gives 3 pages. String.split drops trailing
	 * empty parts, so "a%%b%%" gives 2.
	 */
	private String[] splitPages(String urlText) {
		String[] splited = urlText.split("%%");
		pageCount = splited.length;
		return splited;
	}

	/**
	 * The subject is built as subtitle(source); the body is the article HTML with the first body
	 * {...} style rule and the first <head>...</head> removed. The head pattern only matches
	 * within one line, as . does not cross line breaks by default. The result is turned into
	 * styled text by Html.fromHtml and sent with a mailto intent.
	 */
	public void shareToMail(View view) {
		try {
			NewsArticle newsVO = (NewsArticle) articles.get(currentIndex);
			String preTitle = newsVO.getSubtitle();
			String title = new StringBuilder(String.valueOf(preTitle)).append("(").append(newsVO.getSource()).append(")").toString();
			String body = newsVO.getPicture();
			Uri uri = Uri.parse("mailto: ");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TITLE, title);

			try {
				body = body.replaceFirst("body\\s*\\{[^\\}]*\\}", "");
				body = body.replaceFirst("<head>.*</head>", "");
			} catch (Exception exception) {
				Logger.logErrorWithThrowable("", exception.getMessage(), exception);
			}

			String content = new StringBuilder(String.valueOf(body)).append("<br />").append(getString(R.string.share_content_end2)).toString();
			Spanned html = Html.fromHtml(content);
			intent.putExtra(Intent.EXTRA_TEXT, html);

			startActivity(intent);
		} catch (Exception exception) {
			ToastUtil.show("暂时无法分享!");
			Logger.logErrorWithThrowable(className, exception.getMessage(), exception);
		}
	}

}
