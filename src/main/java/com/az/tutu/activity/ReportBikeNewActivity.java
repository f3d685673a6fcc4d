/*
 * Lets a logged-in user report a problem with a shared bike: choose one of five problem types,
 * type or scan the device number, optionally attach a cropped photo, and post it all to the
 * feedback URL. onClick records the chosen type in titlestr and restyles the five buttons.
 * Scanning, album and camera results come back through onActivityResult, which either fills the
 * device field or starts a crop whose bitmap setImageToView shows and saves into imagePath.
 * commint reads these fields, checks them and sends a multipart POST with xUtils HttpUtils; a
 * successful reply clears the form and closes the screen.
 */
package com.az.tutu.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.az.tutu.R;
import com.az.tutu.scantwocode.CaptureActivity;
import com.az.tutu.url.HttpURL;
import com.az.tutu.utils.CommonUtil;
import com.az.tutu.utils.PreferenceUtil;
import com.az.tutu.utils.Toast;
import com.az.tutu.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆反馈界面
 * 
 */
public class ReportBikeNewActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Phone number read from preferences once in onCreate, with an empty default; null or empty
	 * makes commint send the user to login instead of submitting, otherwise it is sent as the
	 * UserId field.
	 */
	private String userTel;
	private String feetbackUpURL = HttpURL.URL_UPBACK;

	private ImageView imgback;
	private ImageView imgScan;
	/**
	 * Serves both as the button that opens the photo source dialog and as the preview where the
	 * cropped bitmap is shown.
	 */
	private ImageView imgPohto;
	private TextView tvCommint;
	/**
	 * The five problem type buttons; each selectN method highlights exactly one of them and resets
	 * the other four.
	 */
	private TextView tv_problem1, tv_problem2, tv_problem3, tv_problem4,
			tv_problem5;
	private EditText edSBH;
	private EditText edConent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView, because findViewById only finds views in the
		// content view.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_new);
		userTel = PreferenceUtil.getInstance(this).getUserTel("");
		initView();
	}

	/**
	 * 
	 * 加载控件
	 * 
	 */
	private void initView() {
		imgback = (ImageView) findViewById(R.id.image_back_getoutofline_report);
		imgScan = (ImageView) findViewById(R.id.img_scan_code_report_report);
		imgPohto = (ImageView) findViewById(R.id.img_photo_bikeimg_report);
		tvCommint = (TextView) findViewById(R.id.tv_commint_gool_report);
		edSBH = (EditText) findViewById(R.id.ed_pzh_gool_report);
		edConent = (EditText) findViewById(R.id.ed_content_gool_report);
		tv_problem1 = (TextView) findViewById(R.id.tv_problem_report1);
		tv_problem2 = (TextView) findViewById(R.id.tv_problem_report2);
		tv_problem3 = (TextView) findViewById(R.id.tv_problem_report3);
		tv_problem4 = (TextView) findViewById(R.id.tv_problem_report4);
		tv_problem5 = (TextView) findViewById(R.id.tv_problem_report5);

		tvCommint.setOnClickListener(this);
		imgback.setOnClickListener(this);
		imgScan.setOnClickListener(this);
		imgPohto.setOnClickListener(this);
		tv_problem1.setOnClickListener(this);
		tv_problem2.setOnClickListener(this);
		tv_problem3.setOnClickListener(this);
		tv_problem4.setOnClickListener(this);
		tv_problem5.setOnClickListener(this);
	}

	/**
	 * Stays null until a problem button is tapped, and commint refuses to send while it is null or
	 * empty; the two edit snapshots are refreshed on every submit.
	 */
	private String titlestr;
	private String edSBHStr;
	private String edConentStr;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back_getoutofline_report:
			finish();// 结束当前activity
			break;
		case R.id.tv_problem_report1:
			// Restyles the buttons, then stores the Chinese label that is sent verbatim as the
			// "title" field.
			select1();
			titlestr = "违停";
			break;
		case R.id.tv_problem_report2:
			select2();
			titlestr = "加装私锁";
			break;
		case R.id.tv_problem_report3:
			select3();
			titlestr = "忘记锁车，车辆找回";
			break;
		case R.id.tv_problem_report4:
			select4();
			titlestr = "忘记锁车，车辆丢失";
			break;
		case R.id.tv_problem_report5:
			select5();
			titlestr = "交警管理，弃车逃走";
			break;
		case R.id.img_photo_bikeimg_report:
			showChoosePicDialog();
			break;
		case R.id.img_scan_code_report_report:
			Intent intent = new Intent(ReportBikeNewActivity.this,
					CaptureActivity.class);
			// The scanner is started with the CHOOSE_PICTURE request code, so its result arrives
			// in the same onActivityResult branch as an album pick and is told apart there.
			startActivityForResult(intent, CHOOSE_PICTURE);
			break;
		case R.id.tv_commint_gool_report:// 提交上传数据
			commint();
			break;
		default:
			break;
		}
	}

	/**
	 * Highlights button 1 with white text on shape_corner1 and gives the other four black text on
	 * shape_corner; select2 to select5 do the same with the highlighted index moved.
	 */
	private void select1() {
		tv_problem1.setTextColor(getResources().getColor(R.color.white));
		tv_problem1.setBackground(getResources().getDrawable(
				R.drawable.shape_corner1));
		tv_problem2.setTextColor(getResources().getColor(R.color.black));
		tv_problem2.setBackground(getResources().getDrawable(
				R.drawable.shape_corner));
		tv_problem3.setTextColor(getResources().getColor(R.color.black));
		tv_problem3.setBackground(getResources().getDrawable(
				R.drawable.shape_corner));
		tv_problem4.setTextColor(getResources().getColor(R.color.black));
		tv_problem4.setBackground(getResources().getDrawable(
				R.drawable.shape_corner));
		tv_problem5.setTextColor(getResources().getColor(R.color.black));
		tv_problem5.setBackground(getResources().getDrawable(
				R.drawable.shape_corner));
	}

	private void select2() {
		tv_problem1.setTextColor(getResources().getColor(R.color.black));
		tv_problem1.setBackground(getResources().getDrawable(
				R.drawable.shape_corner));
		tv_problem2.setTextColor(getResources().getColor(R.color.white));
		tv_problem2.setBackground(getResources().getDrawable(
				R.drawable.shape_corner1));
		tv_problem3.setTextColor(getResources().getColor(R.color.black));
		tv_problem3.setBackground(getResources().getDrawable(
				R.drawable.shape_corner));
		tv_problem4.setTextColor(getResources().getColor(R.color.black));
		tv_problem4.setBackground(getResources().getDrawable(
				R.drawable.shape_corner));
		tv_problem5.setTextColor(getResources().getColor(R.color.black));
		tv_problem5.setBackground(getResources().getDrawable(
				R.drawable.shape_corner));
	}

	private void select3() {
		tv_problem1.setTextColor(getResources().getColor(R.color.black));
		tv_problem1.setBackground(getResources().getDrawable(
				R.drawable.shape_corner));
		tv_problem2.setTextColor(getResources().getColor(R.color.black));
		tv_problem2.setBackground(getResources().getDrawable(
				R.drawable.shape_corner));
		tv_problem3.setTextColor(getResources().getColor(R.color.white));
		tv_problem3.setBackground(getResources().getDrawable(
				R.drawable.shape_corner1));
		tv_problem4.setTextColor(getResources().getColor(R.color.black));
		tv_problem4.setBackground(getResources().getDrawable(
				R.drawable.shape_corner));
		tv_problem5.setTextColor(getResources().getColor(R.color.black));
		tv_problem5.setBackground(getResources().getDrawable(
				R.drawable.shape_corner));
	}

	private void select4() {
		tv_problem1.setTextColor(getResources().getColor(R.color.black));
		tv_problem1.setBackground(getResources().getDrawable(
				R.drawable.shape_corner));
		tv_problem2.setTextColor(getResources().getColor(R.color.black));
		tv_problem2.setBackground(getResources().getDrawable(
				R.drawable.shape_corner));
		tv_problem3.setTextColor(getResources().getColor(R.color.black));
		tv_problem3.setBackground(getResources().getDrawable(
				R.drawable.shape_corner));
		tv_problem4.setTextColor(getResources().getColor(R.color.white));
		tv_problem4.setBackground(getResources().getDrawable(
				R.drawable.shape_corner1));
		tv_problem5.setTextColor(getResources().getColor(R.color.black));
		tv_problem5.setBackground(getResources().getDrawable(
				R.drawable.shape_corner));
	}

	private void select5() {
		tv_problem1.setTextColor(getResources().getColor(R.color.black));
		tv_problem1.setBackground(getResources().getDrawable(
				R.drawable.shape_corner));
		tv_problem2.setTextColor(getResources().getColor(R.color.black));
		tv_problem2.setBackground(getResources().getDrawable(
				R.drawable.shape_corner));
		tv_problem3.setTextColor(getResources().getColor(R.color.black));
		tv_problem3.setBackground(getResources().getDrawable(
				R.drawable.shape_corner));
		tv_problem4.setTextColor(getResources().getColor(R.color.black));
		tv_problem4.setBackground(getResources().getDrawable(
				R.drawable.shape_corner));
		tv_problem5.setTextColor(getResources().getColor(R.color.white));
		tv_problem5.setBackground(getResources().getDrawable(
				R.drawable.shape_corner1));
	}

	/**
	 * 提交服务器
	 * 
	 */
	private void commint() {
		// A missing phone number counts as not logged in: the toast is shown and LoginActivity is
		// opened, and nothing is sent.
		if (userTel == null || userTel.equals("")) {
			Toast.makeText(ReportBikeNewActivity.this, "您未登录，请先登录在提交！",
					1500).show();
			CommonUtil.gotoActivity(ReportBikeNewActivity.this,
					LoginActivity.class, true);
		} else {
			/* 获取内容 */
			edSBHStr = edSBH.getText().toString().trim();// 获取车辆标识号
			edConentStr = edConent.getText().toString().trim();// 获取反馈信息
			/* 验证内容 */
			if (titlestr != null && !titlestr.equals("") && edSBHStr != null
					&& !edSBHStr.equals("")) {
				// Only a problem type and a device number are required; the content text may be
				// empty. With a saved photo the file goes in the "file" part, otherwise "file" is
				// sent as an empty string, so the request carries the same five fields either way.
				if (imagePath != null && !imagePath.equals("")) {
					// imagePath holds the path that Utils.savePhoto returned in setImageToView for
					// the last cropped photo.
					imgUP = new File(imagePath);// 将图片转换为文件
					/* 上传请求参数 */
					params = new RequestParams();
					params.addBodyParameter("UserId", userTel);
					params.addBodyParameter("file", imgUP);
					params.addBodyParameter("title", titlestr);
					params.addBodyParameter("content", edConentStr);
					params.addBodyParameter("deviceNo", edSBHStr);
				} else {
					/* 上传请求参数 */
					params = new RequestParams();
					params.addBodyParameter("UserId", userTel);
					params.addBodyParameter("file", "");
					params.addBodyParameter("title", titlestr);
					params.addBodyParameter("content", edConentStr);
					params.addBodyParameter("deviceNo", edSBHStr);
				}
				// Each submit creates its own HttpUtils and a new RequestParams, so nothing from
				// an earlier request is reused.
				HttpUtils mUtils = new HttpUtils();// 创建网络连接
				mUtils.send(HttpRequest.HttpMethod.POST, feetbackUpURL, params,// 请求网络数据
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException exception,
									String message) {
								// On a network or HTTP failure the form is left as it is, so the
								// user can tap submit again without re-entering anything.
								Toast.makeText(ReportBikeNewActivity.this,
										"提交失败请检查网络后重试！", 1500)
										.show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								// Success is decided only by the response text containing "成功".
								// Otherwise the server's "Message" is shown, and a missing or non-JSON
								// body shows nothing.
								if (responseInfo.result == null
										|| !responseInfo.result.contains("成功")) {
									String eMessage = "";
									try {
										JSONObject jsonObject = new JSONObject(
												responseInfo.result == null ? "" : responseInfo.result);// 创建解析类
										eMessage = jsonObject.optString("Message");
										Toast.makeText(
												ReportBikeNewActivity.this,
												eMessage, 1500)
												.show();
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// Returning here keeps the form and the screen open so the
									// user can correct the input and resubmit.
									return;
								}
								// If the success body is not valid JSON, the catch below skips the
								// clearing, the toast and finish, so the screen stays as it was.
								String mMessage = "";
								try {
									JSONObject jsonObject = new JSONObject(
											responseInfo.result);// 创建解析类
									mMessage = jsonObject.optString("Message");
									edSBH.setText("");
									edConent.setText("");
									// Clearing imagePath means a later submit without a new photo
									// sends an empty "file" field.
									imagePath = "";
									/* 重置按钮选中效果 */
									tv_problem1.setTextColor(getResources()
											.getColor(R.color.black));
									tv_problem1.setBackground(getResources()
											.getDrawable(
													R.drawable.shape_corner));
									tv_problem2.setTextColor(getResources()
											.getColor(R.color.black));
									tv_problem2.setBackground(getResources()
											.getDrawable(
													R.drawable.shape_corner));
									tv_problem3.setTextColor(getResources()
											.getColor(R.color.black));
									tv_problem3.setBackground(getResources()
											.getDrawable(
													R.drawable.shape_corner));
									tv_problem4.setTextColor(getResources()
											.getColor(R.color.black));
									tv_problem4.setBackground(getResources()
											.getDrawable(
													R.drawable.shape_corner));
									tv_problem5.setTextColor(getResources()
											.getColor(R.color.black));
									tv_problem5.setBackground(getResources()
											.getDrawable(
													R.drawable.shape_corner));
									Toast.makeText(ReportBikeNewActivity.this,
											mMessage, 1500).show();
									// The screen closes only after the fields are reset and the
									// server's message is shown.
									ReportBikeNewActivity.this.finish();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			} else {
				// Shown when no problem type was chosen or the device number is empty.
				Toast.makeText(ReportBikeNewActivity.this,
						"要选择反馈信息和输入设备号后才可以提交",
						1500).show();
				return;
			}
		}
	}

	/**
	 * Rebuilt from imagePath on each submit; params is likewise replaced on each submit.
	 */
	private File imgUP;// 用户选择的照片文件
	RequestParams params;

	/**
	 * 选择上传方式
	 */
	private void showChoosePicDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择方式");
		// The item positions 0 and 1 equal CHOOSE_PICTURE and TAKE_PICTURE, so the tapped index
		// which is used directly as the request code.
		String[] items = { "选择本地照片", "拍照" };
		builder.setNegativeButton("取消", null);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case CHOOSE_PICTURE:
					// 选择本地照片
					Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
					openAlbumIntent.setType("image/*");
					startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
					break;
				case TAKE_PICTURE:
					// 拍照
					Intent openCameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes its picture to image.jpg in the external storage root, and
					// the TAKE_PICTURE result branch reads that location from tempUri rather than
					// from the returned Intent.
					tempUri = Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), "image.jpg"));
					// 将拍照结果保存至tempUri指向的文件
					openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
					startActivityForResult(openCameraIntent, TAKE_PICTURE);
					break;
				default:
					break;
				}
			}
		});
		builder.create().show();
	}

	/**
	 * An empty string means no photo has been cropped yet, which makes commint send an empty
	 * "file" field.
	 */
	private String imagePath = "";
	protected static final int CHOOSE_PICTURE = 0;

	protected static final int TAKE_PICTURE = 1;
	private String scanResult;

	/**
	 * Request code for the crop step, kept different from 0 and 1 so its result is not taken for a
	 * pick or a camera shot.
	 */
	private static final int CROP_SMALL_PICTURE = 2;

	/**
	 * Static, so it is shared by every instance of this activity; it holds first the camera target
	 * and then the crop source uri.
	 */
	protected static Uri tempUri;

	/**
	 * 通过onActivityResult回调获取到请求结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 如果返回不是RESULT_OK，则操作未成功
		if (resultCode == RESULT_OK) {
			// Only RESULT_OK results are handled, so a cancelled pick, shot, scan or crop leaves
			// the current photo and device number unchanged.
			switch (requestCode) {
			case CHOOSE_PICTURE:
				// 扫码结果与本地照片共用同一请求码，按是否带extras区分
				if (data.toString().equals("Intent { (has extras) }")) {
					scanResult = data.getExtras().getString("result");
					String[] s = new String[] {};
					try {
						// The device number is whatever follows "m=": "x?m=12345" splits into
						// ["x?", "12345"] and fills in 12345. Text with no "m=", with a second
						// "m=", or ending in "m=" does not give exactly two parts, so the
						// placeholder text is shown instead.
						if (scanResult != null && scanResult.contains("m=")) {
							s = scanResult.split("m=");
						}
						edSBH.setText(s.length == 2 ? s[1] : "无法获取设备号，请手动输入");
					} catch (Exception e) {
						e.printStackTrace();
						edSBH.setText("无法获取设备号，请手动输入");
					}
				} else {
					// The picked image goes through the same crop step as a camera shot.
					startPhotoZoom(data.getData());
				}
				break;
			case TAKE_PICTURE:
				startPhotoZoom(tempUri); // 开始对图片进行裁剪处理
				break;
			case CROP_SMALL_PICTURE:
				// The crop activity returns the bitmap in the Intent's extras because the crop
				// request sets return-data.
				if (data != null) {
					setImageToView(data); // 让刚才选择裁剪得到的图片显示在界面上
				}
				break;
			}
		}
	}

	/**
	 * 通过uri剪切图片
	 * 
	 * @param uri
	 */
	protected void startPhotoZoom(Uri uri) {
		if (null == uri) {
			Log.i("tag", "The uri is not exist.");
		}
		// Overwrites the stored camera uri with the image being cropped.
		tempUri = uri;
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CROP_SMALL_PICTURE);
	}

	/**
	 * 通过data传递Bitmap来设置车辆照片
	 * 
	 * @param data
	 */
	protected void setImageToView(Intent data) {
		// 读取data,通过Bundle读扩展序
		Bundle extras = data.getExtras();
		if (extras != null) {
			// The bitmap is shown, then saved under the external storage root with a name taken
			// from System.currentTimeMillis(), so each crop gets a new name; the returned path
			// becomes imagePath for the next submit.
			Bitmap photo = extras.getParcelable("data");
			imgPohto.setImageBitmap(photo);
			imagePath = Utils.savePhoto(photo, Environment
					.getExternalStorageDirectory().getAbsolutePath(), String
					.valueOf(System.currentTimeMillis()));
		}
	}

}
