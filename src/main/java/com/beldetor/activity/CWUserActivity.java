/*
 * Shows the logged-in account's profile screen (name, region and sub name, avatar) and opens the
 * points, order history and settings screens. onCreate reads the current account, looks up views
 * in init, then sets the avatar and fills the text fields in that order, because both steps write
 * to views that init finds. Tapping the avatar opens a three-item dialog. Its choices come back to
 * onClick(DialogInterface, int), which opens the avatar history screen itself and passes the two
 * photo choices to BasePhotoActivity. uploadFile sends a chosen file under the "avatar" type, and
 * report shows the new image and saves its URL into the stored account.
 */
package com.beldetor.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.tool.myorder.CWConsumptionHistoryActivity;
import com.beldetor.activity.treasure.CWMyIntegralActivity;
import com.beldetor.business.common.photo.BasePhotoActivity;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.ImageUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.common.ChangePwdService;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;

public class CWUserActivity extends BasePhotoActivity implements View.OnClickListener {
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private TextView tvName;
	private TextView tvStore;
	private View llPaymentAccount;
	private TextView tvGuideName;
	private ImageView ivHeadPic;
	private ChangePwdService service;
	private Account account;// 用户信息
	private AsyncImageLoader imageLoader = null;
	private DbUtils dbUtils;

	private ProgressDialog progressUploadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_user);
			setSwipeBackEnable(false);
			// 是否修改头像
			hasMask = true;
			sp = getSharedPreferences("config", MODE_PRIVATE);
			account = LoginService.getCurrentUser(this);
			editor = sp.edit();
			// init must run before setHeadPic and bindView, since both of them, and the image
			// callbacks, write to the views it looks up.
			init();
			// 用户头像
			setHeadPic();
			// 数据库
			dbUtils = Databases.create(this);
			new ActivityHeaderHelper(CWUserActivity.this).initHeader("我的", false);
			bindView();
	}

	// 头像
	private void setHeadPic() {
		// The loader is created here only, and report() reuses it, so report depends on setHeadPic
		// having run in onCreate.
		imageLoader = AsyncImageLoaderFactory.getImageLoader(this);
		// 用户头像
		if (account.getPortrait() != null && !account.getPortrait().equals("")) {
			String imageUrl = account.getPortrait();
			imageLoader.loadDrawable(imageUrl, new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {
					// A null drawable leaves whatever image is already shown.
					if (imageDrawable != null) {
						ivHeadPic.setImageDrawable(imageDrawable);
					}
				}
			}, getResources().getDrawable(R.mipmap.icon_head_pic_man));
		} else {
			ivHeadPic.setImageDrawable(getResources().getDrawable(R.mipmap.icon_head_pic_man));
		}
	}

	// 从相机和相册获取图片路径
	@Override
	protected void report(final String imgUrl, String imagePath) {
		// Invalid URLs are ignored. Valid ones are turned into an absolute address by
		// ImageUtils.format before loading.
		if (Utils.stringIsValid(imgUrl)) {
			String absoluteImgUrl = ImageUtils.format(this, imgUrl);
			imageLoader.loadUnknownDrawable(absoluteImgUrl, new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {
					if (imageDrawable != null) {
						ivHeadPic.setImageDrawable(imageDrawable);
						try {
							// The portrait is saved only after the image has decoded and is shown.
							// It uses the URL handed to the callback. A failure while saving is
							// printed and dropped, and the new image stays on screen.
							account.setPortrait(imageUrl);
							LoginService.saveCurrUser(CWUserActivity.this, account);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}, getResources().getDrawable(R.mipmap.icon_head_pic_man));
		}
	}

	// 点击头像
	@Override
	protected void clickImage(String imagePath, String imgDesc, boolean isEditingImage) {
		// The arguments are ignored here. The items are take photo, choose from phone album and
		// avatar history, padded with newlines and tabs for spacing. This activity is the listener
		// for the chosen index.
		new AlertDialog.Builder(CWUserActivity.this)
		.setItems(new String[] { "\n\t拍\t照\n", "\n\t从\t手\t机\t相\t册\t选\t择\n", "\n\t历\t史\t头\t像\n" }, this)
		.create()
		.show();
	}

	// 添加点击头像点击时间
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cleared for every dialog choice, before either branch runs.
		hasMask = false;
		// Index 2 is the avatar history item. Indexes 0 and 1 go to the base class's photo
		// handling.
		if (which == 2) {
			Intent it = new Intent(CWUserActivity.this, CWHeadHistoryActivity.class);
			startActivity(it);
		} else {
			super.onClick(dialog, which);
		}
	}

	private void init() {
		tvName = (TextView) findViewById(R.id.tvName);
		tvStore = (TextView) findViewById(R.id.tvStore);
		llPaymentAccount = findViewById(R.id.llPaymentAccount);
		tvGuideName = (TextView) findViewById(R.id.tvGuideName);
		ivHeadPic = (ImageView) findViewById(R.id.ivHeadPic);
		ivHeadPic.setOnClickListener(this);
		findViewById(R.id.rlIntegral).setOnClickListener(this);
		findViewById(R.id.rlMyOrder).setOnClickListener(this);
		findViewById(R.id.rlSetting).setOnClickListener(this);
	}

	private void bindView() {
		if (account != null) {
			tvName.setText(IsNullString.isNull(account.getUserName()));
			// Region name and sub name are shown on one line, separated by a tab.
			tvStore.setText(IsNullString.isNull(account.getRegionName()) + "\t"
					+ IsNullString.isNull(account.getSubName()));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 点击头像
		if (id == R.id.ivHeadPic) {
			// The empty strings and true do not matter, because clickImage ignores its arguments
			// here.
			clickImage("", "", true);
		} else if (id == R.id.rlIntegral) {
			Utils.startActivity(this, CWMyIntegralActivity.class);
		} else if (id == R.id.rlMyOrder) {
			//历史订单
			Utils.startActivity(this, CWConsumptionHistoryActivity.class);
		} else if (id == R.id.rlSetting) {
			Utils.startActivity(this, SettingActivity.class);
		}
	}

	@Override
	protected void uploadFile(final File file) {
		// The dialog is created on the first upload and reused on later ones.
		if (progressUploadDialog == null) {
			progressUploadDialog = Utils.createNotCanceledDialog(this, "照片上传中...");
		}
		progressUploadDialog.show();
		Networks.upload(this, account.getUserId(), "avatar", file, new BussinessCallBack<String>() {
			@Override
			public void onBussinessException(int errcode, String errmsg) {
				Utils.alert(CWUserActivity.this, "图片上传失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> resultObj) {
				String imageUrl = parseImageUrl(resultObj.result);
				// A response with no parsable URL counts as a failed upload. Otherwise the URL and
				// the local file are passed on to storeImageUrlToPath.
				if (imageUrl == null) {
					Utils.alert(CWUserActivity.this, "图片上传失败");
					progressUploadDialog.dismiss();
				} else {
					storeImageUrlToPath(imageUrl, file);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish also dismisses the dialog, on top of the dismiss in the failure branch
				// of onSuccess.
				progressUploadDialog.dismiss();
			}
		});
	}
}
