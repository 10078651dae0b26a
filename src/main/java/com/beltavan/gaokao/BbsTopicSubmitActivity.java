/*
 * Lets a logged-in user write a forum topic with a title, body, board and attached pictures, then
 * submit it. Setup wires the board picker and registers a broadcast receiver that gets the chosen
 * board back from SelecterActivity. It also builds a picture grid that ends in an add tile and
 * loads the board list. Pictures come from the camera or the gallery through onActivityResult and
 * are kept in the grid list and in a separate list of selected pictures. On submit, each selected
 * picture is uploaded first, and the returned ids are sent as a JSON array with the topic.
 */
package com.beltavan.gaokao;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.torbedex.inter.webapp.medel.BaseItem;
import com.beltavan.gaokao.adapter.SelectImgAdapter;
import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.inter.InterApp;
import com.beltavan.model.BbsLayout;
import com.beltavan.model.ResultBean;
import com.beltavan.model.SelectImg;
import com.beltavan.util.ApnUtils;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class BbsTopicSubmitActivity extends BaseActivity {

	/**
	 * Pictures chosen so far, in the order they appear in the grid; it is kept index-aligned with
	 * the grid list so that one position removes the picture from both.
	 */
	private List imgselctList = new ArrayList();
	private int selectIndex = 0;
	/**
	 * Request code for a camera capture; the gallery uses selectCode (1), so onActivityResult can
	 * tell the two results apart.
	 */
	final int TAKE_PICTURE = 0x000002;
	private SelectImgAdapter mainadapter;
	/**
	 * Items shown in the grid: every selected picture, followed by the add tile as the last entry.
	 */
	private List yx_mainMenuItemList;
	private GridView gridview;
	private SelectImg selectImgAdd;
	private List bbsLayoutList;
	protected InnerReceiver mReceiver;
	/**
	 * Tracks whether mReceiver is registered, so onResume does not register it a second time and
	 * onDestroy unregisters it only once.
	 */
	private boolean isRegistered;
	private static boolean isLoad = false;
	/**
	 * Id of the board the topic goes to; it starts from the "id" intent extra and may be replaced
	 * by the loaded list or by a picker broadcast.
	 */
	private String layoutid;
	private int selectCode = 1;
	private TextView layoutSelect;
	private LinearLayout layoutLa;
	private EditText titleInput;
	private EditText contentInput;
	private Button submitBut;
	private String TAG = "eoe";

	@Override
	public int getContentLayoutRes() {
		return R.layout.bbs_topic_submit;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		// Without a logged-in account the screen forwards to login and closes, so no views,
		// receiver or data load are set up.
		if (Constants.userAccount == null) {
			//要先登录
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			layoutid = getIntent().getStringExtra("id");
			titleInput = (EditText) findViewById(R.id.titleInput);
			contentInput = (EditText) findViewById(R.id.contentInput);
			submitBut = (Button) findViewById(R.id.submitBut);

			submitBut.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					submitTopic();
				}
			});

			//版块
			bbsLayoutList = new ArrayList();
			layoutSelect = (TextView) findViewById(R.id.layoutSelect);
			layoutLa = (LinearLayout) findViewById(R.id.layoutLa);
			layoutLa.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(BbsTopicSubmitActivity.this,
							SelecterActivity.class);
					Bundle bundle = new Bundle();
					// The picker gets the board list as BaseItem entries and this class as
					// classzz, which its broadcast carries back so that updateUI can tell the
					// reply is meant for this screen.
					bundle.putSerializable("selectList",
							(Serializable) bbsLayoutList);
					intent.putExtra("bundle", bundle);
					intent.putExtra("classzz", BbsTopicSubmitActivity.class);
					startActivity(intent);
				}
			});

			//选择版块监听广播注册
			mReceiver = new InnerReceiver();
			registerBroad();

			//初始化多媒体功能
			initMenuYxItem();

			//初始化版块
			initData();

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag makes this a no-op while the receiver is already registered.
		if (!isRegistered)
			registerBroad();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isRegistered) {
			unregisterReceiver(mReceiver);
			isRegistered = false;
		}
	}

	protected void registerBroad() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beltavan.gaokao.SelecterActivity");
		registerReceiver(mReceiver, filter);
		isRegistered = true;
	}

	private class InnerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateUI(intent);
		}
	}

	/**
	 * 更新广播监听UI
	 * 
	 * @param intent
	 */
	protected void updateUI(Intent intent) {
		// Only replies tagged with this class are used; an empty id resets the label to the prompt
		// text and stores the empty id as the board.
		if ("com.beltavan.gaokao.SelecterActivity".equals(intent.getAction())) {
			Class classzz = (Class) intent.getSerializableExtra("classzz");
			if (classzz != null && classzz == BbsTopicSubmitActivity.class) {
				String value = intent.getStringExtra("id");
				String name = intent.getStringExtra("name");
				if (value.equals("")) {
					layoutSelect.setText("请选择");
				} else {
					layoutSelect.setText(name);
				}
				layoutid = value;
			}
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// befaceInitData supplies the board list from the server and afterInitData applies the
		// result to the label and the picker list.
		InitLoadData initLoadData = new InitLoadData(this, false, false) {
			@Override
			public void afterInitData(ResultBean rs) {
				if (rs.getList().size() > 0) {
					for (int i = 0; i < rs.getList().size(); i++) {
						BbsLayout bbsLayout = (BbsLayout) rs.getList().get(i);
						// With no id passed in, the first board becomes the default; with an id,
						// only the board whose id matches sets the label. Example: with boards A
						// (id 3) and B (id 7), layoutid "7" shows B and a null layoutid shows A.
						// Every board is still added to bbsLayoutList for the picker.
						if (layoutid == null && i == 0) {
							layoutSelect.setText(bbsLayout.getName());
							layoutid = bbsLayout.getId();
						} else {
							if (layoutid != null
									&& bbsLayout.getId().equals(layoutid)) {
								layoutSelect.setText(bbsLayout.getName());
								layoutid = bbsLayout.getId();
							}
						}
						bbsLayoutList.add(new BaseItem(bbsLayout.getId(),
								bbsLayout.getName()));
					}
				}
			}

			@Override
			public ResultBean befaceInitData() {
				return InterApp.getBbsLayoutList();
			}
		};
		initLoadData.initData();

	}

	/**
	 * 初始多媒体功能
	 */
	private void initMenuYxItem() {
		yx_mainMenuItemList = new ArrayList();
		selectImgAdd = new SelectImg();
		selectImgAdd.setName("增加图片");
		selectImgAdd.setPicResId(R.drawable.add_1);
		yx_mainMenuItemList.add(selectImgAdd);

		gridview = (GridView) findViewById(R.id.topic_img_list);
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		android.widget.LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridview
				.getLayoutParams();
		//动态设定容器的大小
		layoutParams.width = getWindowManager().getDefaultDisplay().getWidth();
		// Height in dip is 50 per row of four items plus 25; with only the add tile this is 50 *
		// (1 / 4 + 1) + 25 = 75 dip. It is computed once here and not again when pictures are
		// added.
		layoutParams.height = Utils
				.dip2px(BbsTopicSubmitActivity.this,
						50 * (yx_mainMenuItemList.size() / 4 + 1) + 25);

		mainadapter = new SelectImgAdapter(BbsTopicSubmitActivity.this,
				yx_mainMenuItemList);
		gridview.setAdapter(mainadapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SelectImg selectImg = (SelectImg) yx_mainMenuItemList
						.get(position);
				//表示增加按钮
				if (selectImg.getPicResId() != 0) {
					addImg();
				} else {
					delImg(position);
				}
			}
		});
	}

	/**
	 * 增加图片
	 */
	private void addImg() {
		doPickPhotoAction();
	}

	/**
	 * 增加图片
	 */
	private void addImg(Bitmap bitmap, String path, String imgExt) {
		// The grid list is cleared and rebuilt rather than inserted into, so that the add tile
		// ends up last again, after the new picture.
		yx_mainMenuItemList.clear();
		File file = new File(path);
		SelectImg selectImgi = new SelectImg();
		selectImgi.setBitmap(bitmap);
		// The size is read from the file at the path; if that file was never written, File.length
		// returns 0.
		selectImgi.setLength(file.length());
		selectImgi.setName(file.getName());
		selectImgi.setPath(path);
		selectImgi.setPicResId(0);
		selectImgi.setImgExt(imgExt);
		//重建列表：已选图片、新图片、增加按钮
		if (imgselctList.size() > 0) {
			yx_mainMenuItemList.addAll(imgselctList);
		}
		yx_mainMenuItemList.add(selectImgi);
		imgselctList.add(selectImgi);
		yx_mainMenuItemList.add(selectImgAdd);
		mainadapter.notifyDataSetChanged();
	}

	/**
	 * 删除图片
	 * 
	 * @param postion
	 */
	private void delImg(int postion) {
		// The grid holds the selected pictures first and in the same order, so grid position n is
		// position n in imgselctList; the add tile never reaches this method, because a tap on it
		// goes to addImg.
		yx_mainMenuItemList.remove(postion);
		imgselctList.remove(postion);
		mainadapter.notifyDataSetChanged();
	}

	public ResultBean uploadImg(String picPath, String ext, String userKey,
			String uuid) {
		ResultBean res = null;
		// An empty path returns null without a request; otherwise the server gets a name built
		// from the current time in milliseconds and the extension, for example 1234.jpg.
		if (!picPath.equals("")) {
			String newName = System.currentTimeMillis() + "." + ext;
			res = InterApp.uploadFile(newName, picPath, userKey, uuid);
		}
		return res;
	}

	private void doPickPhotoAction() {
		Context dialogContext = new ContextThemeWrapper(this,
				android.R.style.Theme_Light);
		String cancel = "返回";
		String[] choices;
		choices = new String[2];
		choices[0] = "拍照 "; //拍照 
		choices[1] = "从相册中选择  "; //从相册中选择
		ListAdapter adapter = new ArrayAdapter<String>(dialogContext,
				android.R.layout.simple_list_item_1, choices);
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				dialogContext);
		builder.setTitle("选择相册");
		// No item is checked at first (-1); index 0 opens the camera and 1 opens the gallery's
		// image picker, and the dialog is dismissed before either starts.
		builder.setSingleChoiceItems(adapter, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						switch (which) {
						case 0: {
							// 判断存储卡是否可以用
							if (Environment.getExternalStorageState().equals(
									Environment.MEDIA_MOUNTED)) {
								Intent intentFromCapture = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								startActivityForResult(intentFromCapture,
										TAKE_PICTURE);
							} else {
								Utils.showMsgDialog(BbsTopicSubmitActivity.this,
										"没有SD卡");
							}
							break;
						}
						case 1: {
							Intent intent = new Intent();
							intent.setType("image/*");
							intent.setAction(Intent.ACTION_GET_CONTENT);
							startActivityForResult(intent, selectCode);
							break;
						}
						}
					}
				});
		builder.setNegativeButton(cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == TAKE_PICTURE) {
			if (resultCode == RESULT_OK) {
				// The camera returns its picture as a Bitmap in the "data" extra. It is saved as a
				// JPEG at quality 80 under a time-based name in the external storage root, and it
				// is added to the grid whether or not the write succeeded.
				Bundle extras = data.getExtras();
				Bitmap bitmap = (Bitmap) extras.get("data");
				String newName = System.currentTimeMillis() + ".jpg";
				File myCaptureFile = new File(Environment.getExternalStorageDirectory(), newName);
				try {
					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(myCaptureFile));
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
					bos.flush();
					bos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				//解析图片
				addImg(bitmap, myCaptureFile.getAbsolutePath(), "jpg");
			}
		} else if ((selectCode == requestCode) && (data != null)) {
			Uri uri = data.getData();
			Log.i(TAG, "uri = " + uri);
			try {
				String[] pojo = { MediaStore.Images.Media.DATA };
				// The gallery Uri is resolved to a file path through the MediaStore DATA column;
				// the path decides the extension, while the bitmap is decoded from the Uri itself.
				Cursor cursor = managedQuery(uri, pojo, null, null, null);
				if (cursor != null) {
					ContentResolver cr = this.getContentResolver();
					int colunm_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String path = cursor.getString(colunm_index);
					// Only paths ending in jpg or png are added; any other file, or any exception
					// in this lookup, leaves the grid unchanged and shows no message.
					if (path.endsWith("jpg") || path.endsWith("png")) {
						Bitmap bitmap = BitmapFactory.decodeStream(cr
								.openInputStream(uri));
						if (path.toLowerCase().endsWith("jpg")) {
							addImg(bitmap, path, "jpg");
						} else {
							addImg(bitmap, path, "png");
						}
					}
				}
			} catch (Exception e) {
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void submitTopic() {
		final String titleStr = titleInput.getText().toString();
		final String contentStr = contentInput.getText().toString();

		boolean flag = true;

		// The title is checked before the content, so only one message shows even when both are
		// blank; input made only of whitespace counts as blank.
		if (titleStr.trim().equals("")) {
			flag = false;
			Utils.showMsgDialog(BbsTopicSubmitActivity.this, "请输入标题");
		} else if (contentStr.trim().equals("")) {
			flag = false;
			Utils.showMsgDialog(BbsTopicSubmitActivity.this, "请输入内容");
		}

		if (flag) {
			if (ApnUtils.checkNetwork(BbsTopicSubmitActivity.this)) {
				// isLoad is static, so it is shared by every instance of this screen. It is set
				// when the task is started and cleared only in onPostExecute, after the result
				// is handled.
				if (!isLoad) {
					final ProgressDialog progressDialog = ProgressDialog.show(
							BbsTopicSubmitActivity.this, "", "正在提交，请稍候...");
					progressDialog.show();
					isLoad = true;
					new RequestTaskUtil(new RequestTaskCallBack() {

						@Override
						public ResultBean doInBackground() {
							isLoad = true;
							ResultBean rs;
							List imgList = new ArrayList();
							// Only entries with drawable id 0, the picked pictures, are uploaded,
							// one after another; a failed upload is dropped and the topic is still
							// sent with the remaining ids.
							for (int i = 0; i < yx_mainMenuItemList.size(); i++) {

								SelectImg selectImg = (SelectImg) yx_mainMenuItemList
										.get(i);
								if (selectImg.getPicResId() == 0) {
									rs = uploadImg(selectImg.getPath(),
											selectImg.getImgExt(),
											Constants.userAccount.getUserkey(),
											Constants.userAccount.getUuid());
									if (rs != null && rs.getResultCode().equals(
											Constants.succCode)) {
										imgList.add(rs.getOperid());
									}
								}
							}

							// The collected ids go to the server as a JSON array string, for
							// example ["a","b"], or [] when nothing was attached or every upload
							// failed, together with the board label text and layoutid.
							JSONArray imgsarray = new JSONArray(imgList);
							rs = InterApp.submitTopic(titleStr, contentStr,
									layoutSelect.getText().toString(),
									layoutid, imgsarray.toString());

							return rs;
						}

						@Override
						public void onPostExecute(ResultBean rs) {
							try {
								if (progressDialog != null)
									progressDialog.dismiss();
								// A null result is shown as a network error, and any other
								// non-success code shows the reason the server gave.
								if (rs == null) {
									Utils.showMsgDialog(
											BbsTopicSubmitActivity.this,
											R.string.neterror);
								} else if (rs.getResultCode().equals(Constants.succCode)) {
									Toast
											.makeText(
													BbsTopicSubmitActivity.this,
													"发布成功，您的贴子将在几分钟后可查看，请耐心等候。",
													Toast.LENGTH_SHORT).show();
									// After a success the screen waits 2 * 1000 = 2000 ms so the
									// toast can be read, then opens the topic list for the same
									// board and closes itself.
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											Intent intent = new Intent(
													BbsTopicSubmitActivity.this,
													BbsTopicsActivity.class);
											intent.putExtra("id", layoutid);
											startActivity(intent);
											finish();
										}
									}, 2 * 1000);
								} else {
									Utils.showMsgDialog(
											BbsTopicSubmitActivity.this,
											rs.getReason());
								}
							} catch (Exception e) {
							}
							// This sits after the try block, so the flag is still cleared when
							// showing the result throws.
							isLoad = false;
						}
					}).start();
				}
			} else {
				// With no network, nothing is uploaded and only the error message appears.
				Utils.showMsgDialog(BbsTopicSubmitActivity.this,
						R.string.neterror);
			}
		}
	}

	@Override
	public String getPageTitle() {
		// Title shown in the page header provided by BaseActivity.
		return "发贴";
	}
}
