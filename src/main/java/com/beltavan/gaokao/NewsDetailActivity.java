/*
 * Loads one news article by the "newid" extra and shows it: its HTML body in a WebView, its like
 * and favourite state, the users who liked it and the first page of comments. It also lets the
 * reader like, favourite, share, scroll and post a comment. initChildActivity binds the views and
 * click handlers, then calls initData. initData fetches in befaceInitData and, in afterInitData,
 * stores news, favStatus, loveStatus and josnValue before showDetail fills the views. The like,
 * favourite, share, comment and more-comments handlers do nothing while news is null. A successful
 * comment submit sends message 102 so the handler reloads everything through initData again.
 */
package com.beltavan.gaokao;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.gaokao.adapter.CommentListAdapter;
import com.beltavan.gaokao.adapter.CommentUserListAdapter;
import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.gaokao.help.OptAction;
import com.beltavan.inter.InterApp;
import com.beltavan.model.News;
import com.beltavan.model.ResultBean;
import com.beltavan.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailActivity extends BaseActivity {

	/**
	 * Article id from the launching intent; befaceInitData parses it to int for the detail call
	 * and passes the raw string to the comment list call, so a non-numeric value throws
	 * NumberFormatException there.
	 */
	private String newid;
	/**
	 * Text of a one-element array holding the article's fields, rebuilt on every load; the
	 * favourite handler hands it to OptAction.optActionStr.
	 */
	private String josnValue;
	/**
	 * Stays null until a load returns at least one item, which is what the click handlers test
	 * before acting.
	 */
	private News news;
	private WebView contentTextView;
	private LinearLayout backLayout;
	private ImageView favBtn;
	private ImageView shareBtn;
	private ImageView zhanImg;
	private ScrollView main_ScrollView;
	private TextView countComment;
	private TextView newTitle;
	private TextView publictime;
	private TextView newSource;
	private TextView zhanCount;
	private List commentList;
	private LinearLayout emptyComment;
	private TextView moreComment;
	private ListView listview;
	protected CommentListAdapter ca;
	private EditText commentInput;// 评论输入框

	private TextView submitBtn;// 提交

	private TextView cancelBtn;// 取消

	private LinearLayout pick_layout;
	private LinearLayout pick_pages;
	private LinearLayout main_tab;
	private LinearLayout backLayout1;
	/**
	 * Set by showCommentInput and cleared in onBackPressed, so the first Back while the comment
	 * panel is open only closes the panel.
	 */
	private boolean isShowPick;
	private FrameLayout zhanFra;
	private ImageView pagesup;
	private ImageView pagesdown;
	// 收到 102 消息时重新加载详情
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 102) {
				initData();
			}
		}
	};
	private ListView list_comments;
	private static boolean flag = false;
	/**
	 * "1" means the current user already liked the article; taken from index 2 of the detail
	 * result.
	 */
	private String loveStatus;
	/**
	 * "1" means the article is already a favourite; taken from index 1 of the detail result.
	 */
	private String favStatus;
	private LinearLayout inputtext;
	private LinearLayout detailLayout;
	private RelativeLayout headLayout;
	private GridView zhan_gridview;
	private TextView topTitleTxt;
	/**
	 * True when launched from a notification; the back button and onBackPressed then open
	 * NewsListActivity for the article's ntype.
	 */
	private boolean isnotifi;

	@Override
	public int getContentLayoutRes() {
		return R.layout.news_detail;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		Intent intent = this.getIntent();
		newid = intent.getStringExtra("newid");
		isnotifi = intent.getBooleanExtra("isnotifi", false);
		headLayout = (RelativeLayout) findViewById(R.id.headLayout);
		headLayout.setVisibility(View.GONE);
		detailLayout = (LinearLayout) findViewById(R.id.detailLayout);
		LayoutInflater inflat = LayoutInflater.from(this);
		// The content layout is inflated without a parent and added to detailLayout with
		// MATCH_PARENT params, so its views are looked up through detailcontent, while the bottom
		// bar views (favBtn, shareBtn, inputtext) come from the activity layout.
		View detailcontent = inflat.inflate(R.layout.news_detail_content, null);
		detailcontent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		detailLayout.addView(detailcontent);
		backLayout1 = (LinearLayout) detailcontent.findViewById(R.id.backLayout1);
		backLayout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				NewsDetailActivity.this.finish();
			}
		});
		topTitleTxt = (TextView) detailcontent.findViewById(R.id.topTitleTxt);
		topTitleTxt.setText("详情");
		countComment = (TextView) detailcontent.findViewById(R.id.countComment);// 评论数
		newTitle = (TextView) detailcontent.findViewById(R.id.newTitle);
		contentTextView = (WebView) detailcontent.findViewById(R.id.contentTextView);
		// JavaScript is enabled so scripts inside the article HTML run in the WebView.
		contentTextView.getSettings().setJavaScriptEnabled(true);
		contentTextView.getSettings().setDefaultTextEncodingName("utf-8");
		publictime = (TextView) detailcontent.findViewById(R.id.publictime);
		newSource = (TextView) detailcontent.findViewById(R.id.newSource);
		zhanCount = (TextView) detailcontent.findViewById(R.id.zhanCount);
		emptyComment = ((LinearLayout) detailcontent.findViewById(R.id.emptyComment));

		moreComment = (TextView) detailcontent.findViewById(R.id.moreComment);// 更多评论
		moreComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (news != null) {
					Intent intent = new Intent(NewsDetailActivity.this, CommentListActivity.class);
					// objtype "1" matches the type initData uses when it fetches the first page of
					// comments.
					intent.putExtra("objtype", "1");
					intent.putExtra("objid", String.valueOf(news.getId()));
					intent.putExtra("title", news.getTitle());
					startActivity(intent);
				}
			}
		});

		zhan_gridview = (GridView) detailcontent.findViewById(R.id.zhan_gridview);
		list_comments = (ListView) detailcontent.findViewById(R.id.list_comments);
		main_ScrollView = (ScrollView) detailcontent.findViewById(R.id.main_ScrollView);

		inputtext = (LinearLayout) findViewById(R.id.inputtext);
		inputtext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (news != null) {
					showCommentInput();
				}
			}
		});

		zhanImg = (ImageView) findViewById(R.id.zhanImg);
		zhanFra = (FrameLayout) detailcontent.findViewById(R.id.zhanFra);
		zhanFra.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// "1".equals tolerates a null loveStatus. The count is updated locally as
				// lovecount plus one, e.g. "12" shows 13, and parseInt throws if lovecount is not
				// numeric.
				if (!"1".equals(loveStatus) && news != null) {
					OptAction.optAction(NewsDetailActivity.this, news.getId(), Constants.OBJTYPE_NEW, 3);
					zhanImg.setImageResource(R.drawable.icon_love_on);
					zhanCount.setText(String.valueOf(Integer.parseInt(news.getLovecount()) + 1));
				}
			}
		});

		favBtn = (ImageView) findViewById(R.id.favBtn);
		favBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 添加收藏
				if ((favStatus == null || !favStatus.equals("1")) && news != null) {
					// Only the icon changes here; the stored favStatus is left as loaded, and the
					// request carries josnValue with type OBJTYPE_NEW and action 1.
					OptAction.optActionStr(NewsDetailActivity.this, josnValue, String.valueOf(news.getId()), Constants.OBJTYPE_NEW, 1);
					favBtn.setImageResource(R.drawable.icon_fav_on);
				}
			}
		});
		shareBtn = (ImageView) findViewById(R.id.shareBtn);
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (news == null) return;
				String text = news.getTitle();
				// The shared link is the app detail page with the article id in the r parameter,
				// e.g. id 42 gives APPDETAIL_URL?r=42.
				String webUrl = Constants.APPDETAIL_URL + "?r=" + news.getId();
				text += (" 来自5184高考客户端 " + Constants.DOWNLOADAPP_URL + " @5184广东考试服务网");
				showOnekeyshare(news.getTitle(), webUrl, text, null, Constants.BASE_URL + "/img/icon.png", false);
			}
		});
		pagesup = (ImageView) findViewById(R.id.pagesup);
		pagesup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Posting defers fullScroll to a later pass of the main message queue instead of
				// running it inside the click callback.
				handler.post(new Runnable() {
					public void run() {
						main_ScrollView.fullScroll(ScrollView.FOCUS_UP);
					}
				});
			}
		});
		pagesdown = (ImageView) findViewById(R.id.pagesdown);
		pagesdown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				handler.post(new Runnable() {
					public void run() {
						main_ScrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
			}
		});

		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When opened from a notification, the list for the same ntype is started before
				// finishing once the news has loaded, so leaving lands on that list.
				if (isnotifi && news != null) {
					Intent intent = new Intent(NewsDetailActivity.this, NewsListActivity.class);
					intent.putExtra("ntype", Integer.parseInt(news.getNtype()));
					intent.putExtra("isnotifi", true);
					startActivity(intent);
				}
				finish();
			}
		});
		// First load; later reloads come only through message 102.
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Lays out the liked-users grid as a single strip as wide as the screen and 55 dp high, with
	 * no selection highlight, and binds users through CommentUserListAdapter; item clicks do
	 * nothing.
	 */
	private void initCommentUserItem(List users) {
		zhan_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) zhan_gridview.getLayoutParams();
		layoutParams.width = getWindowManager().getDefaultDisplay().getWidth();
		layoutParams.height = Utils.dip2px(this, 55);
		layoutParams.bottomMargin = 0;
		layoutParams.topMargin = 0;
		zhan_gridview.setPadding(5, 5, 0, 0);
		CommentUserListAdapter adapter = new CommentUserListAdapter(this, users);
		zhan_gridview.setAdapter(adapter);
		zhan_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

			}
		});
	}

	/**
	 * Binds commentList, which befaceInitData filled, to the comment list; it is found by the same
	 * id as the list_comments field.
	 */
	private void showCommentList() {
		listview = (ListView) findViewById(R.id.list_comments);
		ca = new CommentListAdapter(this, commentList);
		listview.setAdapter(ca);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView adapterview, View view, int i, long l) {

			}
		});
		showCommentTip(commentList.size());
		// The list gets an explicit height of one 68 dp row per comment plus one spare row, e.g. 3
		// comments give 4 * 68 = 272 dp, since it sits inside the scroll view.
		listview.getLayoutParams().height = Utils.dip2px(this, (commentList.size() + 1) * 68);
	}

	/**
	 * Zero comments shows the empty placeholder and hides the more-comments link; any other count
	 * does the reverse.
	 */
	private void showCommentTip(int commentCount) {
		if (commentCount == 0) {
			moreComment.setVisibility(View.GONE);
			emptyComment.setVisibility(View.VISIBLE);
		} else {
			moreComment.setVisibility(View.VISIBLE);
			emptyComment.setVisibility(View.GONE);
		}
	}

	/**
	 * Needs news, loveStatus and favStatus already set by afterInitData.
	 */
	private void showDetail(String content, List users) {
		zhanCount.setText(news.getLovecount());
		newTitle.setText(news.getTitle());
		newSource.setText("来源:" + news.getSource());

		// A blank publish time leaves whatever the layout already shows.
		if (news.getPublishtime() != null && !news.getPublishtime().trim().equals("")) {
			publictime.setText("发布时间：" + news.getPublishtime());
		}
		// content arrives with every % replaced by a full-width ％, because loadData reads its data
		// as URL-encoded text where % starts an escape.
		contentTextView.loadData(content, "text/html; charset=UTF-8", null);
		// The literal string "null" is treated like a missing count, so the label becomes "0评".
		if (news.getCommentcount() != null && !news.getCommentcount().trim().equals("") && !news.getCommentcount().equals("null")) {
			countComment.setText(news.getCommentcount() + "评");
		} else {
			countComment.setText("0评");
		}
		if (loveStatus.equals("1")) {
			zhanImg.setImageResource(R.drawable.icon_love_on);
		} else {
			zhanImg.setImageResource(R.drawable.zhan_bg);
		}
		if (favStatus.equals("1")) {
			favBtn.setImageResource(R.drawable.icon_fav_on);
		} else {
			favBtn.setImageResource(R.drawable.favorite);
		}
		initCommentUserItem(users);
		showCommentList();
	}

	/**
	 * Each call builds a new InitLoadData, so a reload repeats both network requests and rebinds
	 * every view and adapter.
	 */
	private void initData() {
		InitLoadData initLoadData = new InitLoadData(this, false, false) {
			@Override
			public void afterInitData(ResultBean rs) {
				// The result list is positional: 0 is the News, 1 favStatus, 2 loveStatus, 3 the
				// list of users who liked it. A null or empty result leaves the screen unchanged.
				if (rs != null && rs.getList() != null && rs.getList().size() > 0) {
					news = (News) rs.getList().get(0);
					String content = news.getContent();
					if (content.indexOf("%") != -1) {
						content = content.replaceAll("%", "％");
					}
					favStatus = (String) rs.getList().get(1);
					loveStatus = (String) rs.getList().get(2);
					// Keys are unquoted and every value is written as a quoted string, e.g.
					// [{id:"7",title:"...",...,commendstatus:"0"}].
					StringBuffer josnNew = new StringBuffer();
					josnNew.append("[{");
					josnNew.append("id:\"" + news.getId() + "\",");
					josnNew.append("title:\"" + news.getTitle() + "\",");
					josnNew.append("notes:\"" + news.getNotes() + "\",");
					josnNew.append("typename:\"" + news.getTypename() + "\",");
					josnNew.append("viewcount:\"" + news.getViewcount() + "\",");
					josnNew.append("publishtime:\"" + news.getPublishtime() + "\",");
					josnNew.append("favoritecount:\"" + news.getFavoritecount() + "\",");
					josnNew.append("lovecount:\"" + news.getLovecount() + "\",");
					josnNew.append("ntype:\"" + news.getNtype() + "\",");
					josnNew.append("source:\"" + news.getSource() + "\",");
					josnNew.append("image1:\"" + news.getImage1() + "\",");
					josnNew.append("image2:\"" + news.getImage2() + "\",");
					josnNew.append("commentcount:\"" + news.getCommentcount() + "\",");
					josnNew.append("commendstatus:\"" + news.getCommendstatus() + "\"");
					josnNew.append("}]");
					josnValue = josnNew.toString();
					List users = (List) rs.getList().get(3);
					showDetail(content, users);
				}
			}

			@Override
			public ResultBean befaceInitData() {
				// 获取新闻详情
				ResultBean rs = InterApp.getNewsDetailAll(Integer.parseInt(newid));
				// A fresh list on every load, holding only page 1 of comments; when that call
				// returns nothing it stays empty, and showCommentTip shows the empty placeholder.
				commentList = new ArrayList();
				ResultBean rs1 = InterApp.getCommentList("1", newid, 1);
				if (rs1 != null && rs1.getList() != null && rs1.getList().size() > 0) {
					commentList.addAll(rs1.getList());
				}
				return rs;
			}
		};
		initLoadData.initData();
	}

	/**
	 * An open comment panel takes priority; otherwise a notification launch with a loaded article
	 * goes to the matching news list, and in every other case Back behaves normally.
	 */
	@Override
	public void onBackPressed() {
		if (isShowPick) {
			hiddendCommentInput();
			isShowPick = false;
		} else if (isnotifi && news != null) {
			Intent intent = new Intent(this, NewsListActivity.class);
			intent.putExtra("ntype", Integer.parseInt(news.getNtype()));
			intent.putExtra("isnotifi", true);
			startActivity(intent);
			finish();
		} else {
			super.onBackPressed();
		}

	}

	/**
	 * Views are looked up the first time the panel opens. Opening hides the page buttons and main
	 * tab, and each open sets fresh listeners, replacing the earlier ones. A tap on detailLayout
	 * also closes the panel.
	 */
	private void showCommentInput() {
		if (pick_layout == null) {
			pick_layout = (LinearLayout) findViewById(R.id.pick_layout);
		}
		if (pick_pages == null) {
			pick_pages = (LinearLayout) findViewById(R.id.pick_pages);
			cancelBtn = (TextView) findViewById(R.id.cancelBtn);
			submitBtn = (TextView) findViewById(R.id.submitBtn);
			commentInput = (EditText) findViewById(R.id.commentInput);
		}
		if (main_tab == null) {
			main_tab = (LinearLayout) findViewById(R.id.main_tab);
		}
		pick_layout.setVisibility(View.VISIBLE);
		pick_pages.setVisibility(View.GONE);
		main_tab.setVisibility(View.GONE);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				hiddendCommentInput();
			}
		});
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				submitComment();
			}
		});

		if (detailLayout != null) {
			detailLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					hiddendCommentInput();
				}
			});
		}

		isShowPick = true;
	}

	private void hiddendCommentInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// commentInput is assigned only in showCommentInput, and each caller here runs after the
		// panel has been opened at least once.
		imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
		if (pick_layout == null) {
			pick_layout = (LinearLayout) findViewById(R.id.pick_layout);
		}
		if (pick_pages == null) {
			pick_pages = (LinearLayout) findViewById(R.id.pick_pages);
		}
		if (main_tab == null) {
			main_tab = (LinearLayout) findViewById(R.id.main_tab);
		}
		// Reverses showCommentInput's visibility changes; isShowPick is not touched here.
		pick_layout.setVisibility(View.GONE);
		pick_pages.setVisibility(View.VISIBLE);
		main_tab.setVisibility(View.VISIBLE);
	}

	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			hiddendCommentInput();
		}
	};

	private void submitComment() {
		if (news == null) return;
		// Without a logged-in account the comment is not sent; the user is sent to LoginActivity
		// and the typed text stays in the box.
		if (Constants.userAccount == null) {
			Toast.makeText(this, "您所做操作,请登录后进行.", 2000).show();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			final String commentStr = commentInput.getText().toString();
			// Input that is empty after trimming is rejected with a dialog and no request is made.
			if (commentStr.trim().equals("")) {
				flag = false;
				Utils.showMsgDialog(this, "请说点什么吧");
			} else {
				// The static flag blocks a second submit while one is in flight. It is shared by
				// every instance of this screen and cleared when the request returns, when none is
				// started, or when the input is empty.
				if (!flag) {
					flag = true;
					InitLoadData initLoadData = new InitLoadData(this, false, false) {
						@Override
						public void afterInitData(ResultBean rs) {
							flag = false;
							// On the success code the panel closes, the box is cleared and message
							// 102 reloads the article so the new comment count and list appear;
							// any other code shows nothing.
							if (rs.getResultCode().equals(Constants.succCode)) {
								Toast.makeText(NewsDetailActivity.this, "提交成功", 2000).show();
								hiddendCommentInput();
								commentInput.setText("");
								handler.sendEmptyMessage(102);
							}
						}

						@Override
						public ResultBean befaceInitData() {
							// The comment is posted as type OBJTYPE_NEW for this article id, with
							// the account name and portrait, the article title and a fixed "0"
							// argument.
							ResultBean rs = InterApp.submitComment(commentStr, String.valueOf(Constants.OBJTYPE_NEW), String.valueOf(news.getId()), Constants.userAccount.getName(), "0", news.getTitle(), Constants.userAccount.getPortrait());
							flag = false;
							return rs;
						}
					};
					// A false return means no request was started, so the flag is cleared at once
					// instead of waiting for afterInitData.
					if (!initLoadData.initData()) flag = false;
				}
			}
		}
	}

	@Override
	public String getPageTitle() {
		return "资讯详细";
	}

}
