/*
 * Shows one college's detail page. initData runs an InitLoadData whose befaceInitData fetches the
 * detail for the intent's "id" plus the first page of comments and returns the detail result;
 * afterInitData unpacks that result into collegeSmall and three status strings, builds josnValue
 * and calls showDetail to fill the views and the comment list. The click handlers set in
 * initChildActivity mostly do nothing until that load has set collegeSmall or the status strings.
 * A successful comment submit sends message 102 to handler, which reruns initData to refresh the
 * page. When isnotifi is true, leaving the page opens YxActivity before finishing.
 */
package com.beltavan.gaokao;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltavan.gaokao.adapter.CommentListAdapter;
import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.gaokao.help.OptAction;
import com.beltavan.gaokao.view.SelectCommentPopupWindow;
import com.beltavan.inter.InterApp;
import com.beltavan.model.CollegeSmall;
import com.beltavan.model.ResultBean;
import com.beltavan.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class YxDetailActivity extends BaseActivity
{

	/**
	 * Taken from the "id" intent extra. The praise tap parses it with Integer.parseInt, so it must
	 * be numeric there or that tap throws. It is passed as a string to the detail, comment and
	 * submit calls.
	 */
	private String id = null;
	private TextView yxName, yxDm, ysPc, yxTs, yxAddr, yxPhone;
	private CollegeSmall collegeSmall;
	private ImageView yxheaderImg;
	/**
	 * This field, favStatus and praiseStr stay null until the first successful load. showDetail
	 * treats "1" as the set state for loveStatus and favStatus.
	 */
	private String loveStatus;
	private String favStatus;
	private String praiseStr;
	private ImageView zhancount, zhanImg, favBtn, shareBtn;
	/**
	 * Rebuilt on every successful load from collegeSmall's fields. The favourite tap passes it to
	 * OptAction.optActionStr.
	 */
	private String josnValue;
	private LinearLayout detailLayout, backLayout, phoneopt, emptyComment;
	/**
	 * Replaced by a new raw ArrayList each time befaceInitData runs. showDetail reads it through
	 * showCommentList.
	 */
	private List commentList;
	private ListView listview;
	protected CommentListAdapter ca;
	private TextView moreComment;
	private static boolean flag = false;
	private View activity_base;
	private TextView topRightTxt;

	private ImageView topRightImg;

	private EditText commentInput;
	private TextView cancelBtn, submitBtn;
	private LinearLayout pick_layout;
	private LinearLayout inputtext;
	private boolean isShowPick;
	private LinearLayout main_tab;
	private ScrollView main_ScrollView;
	private LinearLayout shareLayout;
	/**
	 * Starts from the "isnotifi" extra, which defaults to false. A praise tap made while logged in
	 * also sets it to true, so leaving the page afterwards opens YxActivity.
	 */
	private boolean isnotifi;
	/** 专业录取入口 **/
	private LinearLayout zylq;
	private LinearLayout yxlq;
	private LinearLayout zsjh;
	private LinearLayout yxExp;

	@Override
	public int getContentLayoutRes()
	{
		return R.layout.yx_detail;
	}

	/**
	 * Reads the extras, inflates the content into detailLayout, finds its views and wires every
	 * listener, then calls initData last. Because of that order, any tap made before the load
	 * finishes meets the null guards.
	 */
	@Override
	public void initChildActivity(Bundle savedInstanceState)
	{
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		isnotifi = intent.getBooleanExtra("isnotifi", false);

		topRightTxt = (TextView) findViewById(R.id.topRightTxt);
		topRightTxt.setVisibility(View.GONE);
		topRightImg = (ImageView) findViewById(R.id.topRightImg);

		detailLayout = (LinearLayout) findViewById(R.id.detailLayout);
		// With a null parent the inflated root gets no layout params of its own, so they are set
		// explicitly before it is added.
		View contentView = LayoutInflater.from(this).inflate(R.layout.yx_detail_content, null);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		detailLayout.addView(contentView);
		emptyComment = (LinearLayout) contentView.findViewById(R.id.emptyComment);
		moreComment = (TextView) contentView.findViewById(R.id.moreComment);
		main_ScrollView = (ScrollView) contentView.findViewById(R.id.main_ScrollView);
		yxName = (TextView) contentView.findViewById(R.id.yxName);
		yxDm = (TextView) contentView.findViewById(R.id.yxDm);
		ysPc = (TextView) contentView.findViewById(R.id.ysPc);
		yxTs = (TextView) contentView.findViewById(R.id.yxTs);
		yxAddr = (TextView) contentView.findViewById(R.id.yxAddr);
		yxPhone = (TextView) contentView.findViewById(R.id.yxPhone);
		yxheaderImg = (ImageView) contentView.findViewById(R.id.yxheaderImg);
		zhancount = (ImageView) contentView.findViewById(R.id.zhancount);

		// 院校介绍入口
		yxExp = (LinearLayout) findViewById(R.id.yxExp);
		yxExp.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Until afterInitData has set collegeSmall, this tap does nothing. The same guard
				// is used by the other entries, share, more comments and phone.
				if (collegeSmall == null) return;
				Intent intent = new Intent(YxDetailActivity.this, YxExpActivity.class);
				// The whole CollegeSmall goes as the "college" extra, and YxExpActivity reads it
				// back with getSerializableExtra.
				intent.putExtra("college", collegeSmall);
				startActivity(intent);
			}
		});

		zsjh = (LinearLayout) findViewById(R.id.zsjh);
		zsjh.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (collegeSmall == null) return;
				Intent intent = new Intent(YxDetailActivity.this, YxPlanActivity.class);
				intent.putExtra("college_no", collegeSmall.getCollege_no());
				startActivity(intent);
			}
		});
		yxlq = (LinearLayout) findViewById(R.id.yxlq);
		yxlq.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (collegeSmall == null) return;
				Intent intent = new Intent(YxDetailActivity.this, YxYxlqActivity.class);
				// This target and zylq's use the key "collegeno", while zsjh's uses "college_no".
				// Each key must match what its target activity reads.
				intent.putExtra("collegeno", collegeSmall.getCollege_no());
				startActivity(intent);
			}
		});
		zylq = (LinearLayout) findViewById(R.id.zylq);
		zylq.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (collegeSmall == null) return;
				Intent intent = new Intent(YxDetailActivity.this, YxZylqActivity.class);
				intent.putExtra("collegeno", collegeSmall.getCollege_no());
				startActivity(intent);
			}
		});

		zhanImg = (ImageView) findViewById(R.id.zhanImg);
		zhanImg.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Before the detail has loaded, loveStatus is null and a tap does nothing. Once the
				// status is "1", further taps do nothing.
				if (loveStatus == null) return;
				if (!loveStatus.equals("1"))
				{
					OptAction.optAction(YxDetailActivity.this, Integer.parseInt(id), 3, 3);
					// The icon and count image change only when someone is logged in. Otherwise
					// the view stays as it was after optAction.
					if (Constants.userAccount != null)
					{
						zhanImg.setImageResource(R.drawable.zhaned_icon);

						loveStatus = "1";
						isnotifi = true;
						// Only the shown image moves up by one, and praiseStr is left as loaded.
						// For example, "2" becomes 3 and shows rate_3, and a null or blank count
						// counts as 0. Any value above 4 shows rate_5.
						int praise = (praiseStr == null || praiseStr.trim().equals("") ? 0 : Integer.parseInt(praiseStr)) + 1;
						if (praise == 1)
						{
							zhancount.setImageResource(R.drawable.rate_1);
						}
						else if (praise == 2)
						{
							zhancount.setImageResource(R.drawable.rate_2);
						}
						else if (praise == 3)
						{
							zhancount.setImageResource(R.drawable.rate_3);
						}
						else if (praise == 4)
						{
							zhancount.setImageResource(R.drawable.rate_4);
						}
						else if (praise > 4)
						{
							zhancount.setImageResource(R.drawable.rate_5);
						}
					}
				}
			}
		});
		favBtn = (ImageView) findViewById(R.id.favBtn);
		favBtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Before the detail has loaded, favStatus is null and a tap does nothing. The icon
				// switches on whatever the action's outcome.
				if (favStatus == null) return;
				if (!favStatus.equals("1"))
				{
					OptAction.optActionStr(YxDetailActivity.this, josnValue, id, 3, 1);
					favBtn.setImageResource(R.drawable.icon_fav_on);
				}
			}
		});
		shareBtn = (ImageView) findViewById(R.id.shareBtn);
		shareBtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (collegeSmall == null) return;
				String note = collegeSmall.getCollege_name();
				// The shared note is the college name, followed by a fixed suffix that includes
				// the download URL.
				note += " 来自5184高考客户端 " + Constants.DOWNLOADAPP_URL + "@5184广东考试服务网";
				showOnekeyshare(collegeSmall.getCollege_name(), Constants.DOWNLOADAPP_URL, note, null,
					Constants.BASE_URL + "/img/icon.png", false);
			}
		});
		inputtext = (LinearLayout) findViewById(R.id.inputtext);
		inputtext.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showCommentInput();
			}
		});

		// This finds the same view as the earlier lookup of moreComment and then attaches its
		// listener.
		moreComment = (TextView) contentView.findViewById(R.id.moreComment);
		moreComment.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (collegeSmall == null) return;
				Intent intent = new Intent(YxDetailActivity.this, CommentListActivity.class);
				intent.putExtra("objtype", "3");
				// Uses the id held in the loaded CollegeSmall, not the id string from the intent.
				intent.putExtra("objid", String.valueOf((collegeSmall.getId())));
				intent.putExtra("title", collegeSmall.getCollege_name());
				startActivity(intent);
			}
		});

		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// If isnotifi is true, YxActivity is started with isnotifi true. In both cases the
				// page then finishes. onBackPressed behaves the same way.
				if (isnotifi)
				{
					Intent intent = new Intent(YxDetailActivity.this, YxActivity.class);
					intent.putExtra("isnotifi", true);
					startActivity(intent);
				}
				finish();
			}
		});

		phoneopt = (LinearLayout) findViewById(R.id.phoneopt);
		phoneopt.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (collegeSmall == null) return;
				doPickPhoneAction();
			}
		});
		initData();
	}

	@Override
	public String getPageTitle()
	{
		return "院校详情";
	}

	private View.OnClickListener itemsOnClick = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			menuWindow.dismiss();
		}

	};

	private SelectCommentPopupWindow menuWindow;

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Created without a Looper, so it runs on the thread that builds the activity. Message 102,
	 * sent after a successful comment submit, reloads the whole page through initData.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg.what == 102)
			{
				initData();
			}
		};
	};

	/**
	 * Each call builds a new adapter over commentList. A ListView nested in a ScrollView does not
	 * size itself to its items, so the height is set by hand to (count + 1) × 68 dp. For example,
	 * 3 comments give 272 dp before conversion to pixels. The scroll to the top is posted so that
	 * it runs after the current message has been handled.
	 */
	private void showCommentList()
	{

		{
			listview = (ListView) findViewById(R.id.list_comments);
			ca = new CommentListAdapter(this, commentList);
			listview.setAdapter(ca);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView parent, View view, int position, long itemId)
				{

				}
			});
			showCommentTip(commentList.size());
			listview.getLayoutParams().height = Utils.dip2px(this, (commentList.size() + 1) * 68);

			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					main_ScrollView.fullScroll(ScrollView.FOCUS_UP);
				}
			});
		}
	}

	/**
	 * A count of 0 shows the emptyComment placeholder and hides the "more" link. Any other count
	 * does the reverse.
	 */
	private void showCommentTip(int count)
	{
		if (count == 0)
		{
			moreComment.setVisibility(View.GONE);
			emptyComment.setVisibility(View.VISIBLE);
		}
		else
		{
			moreComment.setVisibility(View.VISIBLE);
			emptyComment.setVisibility(View.GONE);
		}
	}

	/**
	 * Calls equals on loveStatus, favStatus and the batch code, so all three must be non-null,
	 * which afterInitData provides from the loaded list. A batch code outside the five listed
	 * shows only the bare label. A praise count of 0 or below sets no image, so zhancount keeps
	 * its current one.
	 */
	private void showDetail()
	{
		yxName.setText(collegeSmall.getCollege_name());
		yxDm.setText("院校代码：" + collegeSmall.getCollege_no());

		if (collegeSmall.getBatch_code().equals("1"))
		{
			ysPc.setText("招生批次：第一批本科");
		}
		else if (collegeSmall.getBatch_code().equals("2A"))
		{
			ysPc.setText("招生批次：第二批A类");
		}
		else if (collegeSmall.getBatch_code().equals("2B"))
		{
			ysPc.setText("招生批次：第二批B类");
		}
		else if (collegeSmall.getBatch_code().equals("3A"))
		{
			ysPc.setText("招生批次：第三批A类");
		}
		else if (collegeSmall.getBatch_code().equals("3B"))
		{
			ysPc.setText("招生批次：第三批B类");
		}
		else
		{
			ysPc.setText("招生批次：");
		}

		yxPhone.setText(collegeSmall.getCollege_phone());

		yxTs.setText("院校特色：" + collegeSmall.getCollege_feature());
		yxAddr.setText(collegeSmall.getCollege_location());
		if (loveStatus.equals("1"))
		{
			zhanImg.setImageResource(R.drawable.zhaned_icon);
		}
		else
		{
			zhanImg.setImageResource(R.drawable.zhan_icon);
		}
		if (favStatus.equals("1"))
		{
			favBtn.setImageResource(R.drawable.icon_fav_on);
		}
		else
		{
			favBtn.setImageResource(R.drawable.favorite);
		}

		if (praiseStr != null && !praiseStr.trim().equals(""))
		{
			int praise = Integer.parseInt(praiseStr);

			if (praise == 1)
			{
				zhancount.setImageResource(R.drawable.rate_1);
			}
			else if (praise == 2)
			{
				zhancount.setImageResource(R.drawable.rate_2);
			}
			else if (praise == 3)
			{
				zhancount.setImageResource(R.drawable.rate_3);
			}
			else if (praise == 4)
			{
				zhancount.setImageResource(R.drawable.rate_4);
			}
			else if (praise > 4)
			{
				zhancount.setImageResource(R.drawable.rate_5);
			}
		}
		ImageLoader.getInstance().displayImage(collegeSmall.getPicture_addr(), yxheaderImg,
			R.drawable.yx_default, R.drawable.yx_default);

		// The last step, so the comment list is laid out after the header fields are filled.
		showCommentList();
	}

	private void initData()
	{
		InitLoadData initLoadData = new InitLoadData(YxDetailActivity.this, true, false)
		{

			@Override
			public void afterInitData(ResultBean rs)
			{
				// The first four entries are read by position: index 0 is cast to CollegeSmall,
				// and indexes 1 to 3 to the favStatus, loveStatus and praiseStr strings. A null or
				// empty result leaves every field unchanged, and showDetail is not called.
				if (rs != null && rs.getList() != null && rs.getList().size() > 0)
				{
					collegeSmall = (CollegeSmall) rs.getList().get(0);
					favStatus = (String) rs.getList().get(1);
					loveStatus = (String) rs.getList().get(2);
					praiseStr = (String) rs.getList().get(3);

					// Each field is written as key:"value" with no escaping, wrapped as a
					// one-element array.
					StringBuffer josnNew = new StringBuffer();
					josnNew.append("[{");
					josnNew.append("id:\"" + collegeSmall.getId() + "\",");
					josnNew.append("college_name:\"" + collegeSmall.getCollege_name() + "\",");
					josnNew.append("picture_addr:\"" + collegeSmall.getPicture_addr() + "\",");
					josnNew.append("college_no:\"" + collegeSmall.getCollege_no() + "\",");
					josnNew.append("college_feature:\"" + collegeSmall.getCollege_feature() + "\",");
					josnNew.append("college_addr:\"" + collegeSmall.getCollege_addr() + "\",");
					josnNew.append("batch_code:\"" + collegeSmall.getBatch_code() + "\"");
					josnNew.append("}]");

					josnValue = josnNew.toString();
					showDetail();
				}
			}

			@Override
			public ResultBean befaceInitData()
			{
				ResultBean rs = InterApp.getCollegeDetail(id);

				commentList = new ArrayList();
				// Fetches page 1 of comments for object type "3". A null or empty result leaves
				// commentList empty, and showCommentTip then shows the placeholder.
				ResultBean rs1 = InterApp.getCommentList("3", id, 1);
				if (rs1 != null && rs1.getList() != null && rs1.getList().size() > 0)
				{
					commentList.addAll(rs1.getList());
				}

				return rs;
			}
		};
		initLoadData.initData();
	}

	@Override
	public void onBackPressed()
	{
		// Same navigation as the backLayout tap. Without isnotifi, normal back handling applies.
		if (isnotifi)
		{

			Intent intent = new Intent(YxDetailActivity.this, YxActivity.class);
			intent.putExtra("isnotifi", true);
			startActivity(intent);
			finish();
		}
		else
		{
			super.onBackPressed();
		}
	}

	/********************** 拨号 **********************/

	private void doPickPhoneAction()
	{
		Context dialogContext = new ContextThemeWrapper(YxDetailActivity.this, android.R.style.Theme_Light);
		String cancel = "返回";
		String[] choices;
		choices = new String[2];
		choices[0] = "拨打/保存";
		choices[1] = "复制";

		ListAdapter adapter = new ArrayAdapter<String>(dialogContext, android.R.layout.simple_list_item_1,
			choices);
		final AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);

		builder.setTitle("选择操作");

		builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				switch (which)
				{
				case 0:
					// ACTION_CALL dials at once rather than opening the dialer, which requires the
					// CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
							+ collegeSmall.getCollege_phone()));
					startActivity(intent);
					break;
				case 1:
					// 得到剪贴板管理器
					ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setText(collegeSmall.getCollege_phone());
					Utils.showMsgDialog(YxDetailActivity.this, "已复制到粘贴板中");
					break;

				default:
					break;
				}
			}
		});
		builder.setNegativeButton(cancel, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	/***************** 评论 *****************/
	private void showCommentInput()
	{
		if (pick_layout == null)
		{
			pick_layout = (LinearLayout) findViewById(R.id.pick_layout);
			cancelBtn = (TextView) findViewById(R.id.cancelBtn);
			submitBtn = (TextView) findViewById(R.id.submitBtn);
			commentInput = (EditText) findViewById(R.id.commentInput);
		}

		if (main_tab == null)
		{
			main_tab = (LinearLayout) findViewById(R.id.main_tab);
		}

		pick_layout.setVisibility(View.VISIBLE);
		// The input panel takes the place of main_tab, and hiddendCommentInput swaps them back.
		main_tab.setVisibility(View.GONE);

		cancelBtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				hiddendCommentInput();
			}
		});

		submitBtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				submitComment();
			}
		});

		if (detailLayout != null)
		{
			detailLayout.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					hiddendCommentInput();
				}
			});
		}
		isShowPick = true;
	}

	private void hiddendCommentInput()
	{
		// commentInput is assigned only in showCommentInput, so this method depends on that having
		// run first. Every caller shown is reached from the panel that showCommentInput opens.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);

		if (pick_layout == null)
		{
			pick_layout = (LinearLayout) findViewById(R.id.pick_layout);
		}

		if (main_tab == null)
		{
			main_tab = (LinearLayout) findViewById(R.id.main_tab);
		}

		pick_layout.setVisibility(View.GONE);
		main_tab.setVisibility(View.VISIBLE);
	}

	private void submitComment()
	{
		if (collegeSmall == null) return;
		// A guest gets a toast and the login screen, and nothing is sent.
		if (Constants.userAccount == null)
		{
			Toast.makeText(YxDetailActivity.this, "您所做操作,请登录后进行.", 2000).show();
			Intent intent = new Intent(YxDetailActivity.this, LoginActivity.class);
			startActivity(intent);
		}
		else
		{
			final String commentStr = commentInput.getText().toString();
			if (commentStr.trim().equals(""))
			{
				flag = false;
				Utils.showMsgDialog(YxDetailActivity.this, "请说点什么吧");
			}
			else
			{
				// Flag blocks a second submit while one is pending. It is static, so it is shared
				// by every instance of this activity. It resets on empty input, when the request
				// returns, and when none is started.
				if (!flag)
				{
					flag = true;
					InitLoadData initLoadData = new InitLoadData(YxDetailActivity.this, false, false)
					{
						@Override
						public void afterInitData(ResultBean rs)
						{
							flag = false;
							// Only a success code clears and closes the input. On any other code
							// the panel stays open and the text is kept.
							if (rs.getResultCode().equals(Constants.succCode))
							{
								Toast.makeText(YxDetailActivity.this, "提交成功", 2000).show();
								hiddendCommentInput();
								commentInput.setText("");
								// Reloads the detail and comments so that the new comment appears.
								handler.sendEmptyMessage(102);
							}
						}

						@Override
						public ResultBean befaceInitData()
						{
							ResultBean rs = InterApp.submitComment(commentStr, String
									.valueOf(3), id, Constants.userAccount.getName(),
								"0", collegeSmall.getCollege_name(), Constants.userAccount.getPortrait());
							flag = false;
							return rs;
						}
					};
					// initData returning false means no request was started, so the guard is
					// cleared here to allow a retry.
					if (!initLoadData.initData()) flag = false;
				}
			}
		}
	}
}
