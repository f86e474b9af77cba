/*
 * Lets the user pick photos passed in the launching Intent and send them to another app through
 * the system share chooser. onCreate reads the photo paths, share link and share text, and starts
 * a background download of a QR-code image for the link, whose cached file path later lands in
 * qrCodePath. Grid taps toggle selection in the adapter and refresh the count label. The share
 * button copies the text to the clipboard, maps each checked photo to one of the adapter's local
 * files, adds the QR-code file if it has arrived, and hands the result to the chooser.
 */
package com.beldetor.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.adapter.SharePhotosAdapter;
import com.beldetor.entity.SharePhotosInfo;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SharePhotosActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	/** 分享选择器的requestCode */
	public static int requestResponseCode = 1;
	/**
	 * Entries for the grid, passed to the adapter; later selection state is read back through
	 * adapter.getData().
	 */
	private List<SharePhotosInfo> list = new ArrayList<SharePhotosInfo>();
	private GridView gridView;
	private TextView tvSharePhotoCount;
	private TextView tvShare;

	private SharePhotosAdapter adapter;
	private AsyncImageLoader imageLoader;
	/**
	 * Stays null until the QR-code download callback succeeds, so a share made before then goes
	 * out without the code.
	 */
	private String qrCodePath;
	private String shareUrl;
	private String shareText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sharephotos);
		
		Intent intent =getIntent();
		if(intent != null){
			if(intent.hasExtra("sharePhotos")){
				ArrayList<String> photos = intent.getStringArrayListExtra("sharePhotos");
				for(int i = 0; i < photos.size(); i++){
					// Index i counts every incoming entry, including skipped invalid ones, so only
					// positions 0 to 7 are pre-checked; if entry 2 is invalid, just seven photos
					// start checked.
					if(Utils.stringIsValid(photos.get(i))){
						/* 设置前八张图片默认选中 */
						list.add(new SharePhotosInfo(i < 8, photos.get(i)));
					}
				}
			}
			if(intent.hasExtra("shareUrl")){
				shareUrl = intent.getStringExtra("shareUrl");
			}

			if(intent.hasExtra("shareText")){
				shareText = intent.getStringExtra("shareText");
			}
		}
		
		gridView = (GridView) findViewById(R.id.gridView);
		tvSharePhotoCount = (TextView) findViewById(R.id.tvSharePhotoCount);
		tvShare = (TextView) findViewById(R.id.tvShare);

		ActivityHeaderHelper headerHelper = new ActivityHeaderHelper(this);
		headerHelper.initHeader("图片分享", true);

		adapter = new SharePhotosAdapter(this, R.layout.item_sharephotos, list);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(this);
		tvShare.setOnClickListener(this);

		setSharePhotoCountText();

		// Without a share link no QR code is fetched, qrCodePath stays null and nothing is added
		// at share time.
		if(Utils.stringIsValid(shareUrl)){
			asyncQRCode(shareUrl);
		}

	}
	
	/**
	 * 显示已选择的图片数量
	 */
	private void setSharePhotoCountText() {
		int sharePhotosCount = 0;
		for (int i = 0; i < adapter.getData().size(); i++) {
			if (adapter.getData().get(i).isChecked()) {
				sharePhotosCount++;
			}
		}

		tvSharePhotoCount.setText("已选择" + sharePhotosCount + "张图片");
	}

	/**
	 * 分享图片
	 * @param files
	 */
	private void sharePhotos(List<String> files){

		if(files != null && files.size() > 0){
			ArrayList<Uri> imageUris = new ArrayList<Uri>();
			for(int i = 0;i < files.size(); i++){
				// Invalid paths are dropped here, so the chooser can receive fewer URIs than
				// files.size().
				if(Utils.stringIsValid(files.get(i))){
					imageUris.add(Uri.fromFile(new File(files.get(i))));
				}
			}

			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
			shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
			shareIntent.setType("image/*");
			startActivityForResult(Intent.createChooser(shareIntent, "分享图片"), requestResponseCode);
		}else{
			Utils.toast(this, "您还没有选择分享的图片！");
		}
	}


	/**
	 * 生成二维码本地文件
	 * @param shareUrl
	 */
	private void asyncQRCode(String shareUrl){
		imageLoader = AsyncImageLoaderFactory.getImageLoader(this, true);
		// The link is percent-encoded so its own query characters stay inside the single url
		// parameter of the request.
		final String url = "http://b.bshare.cn/barCode?site=weixin&url="+ Uri.encode(shareUrl);
		imageLoader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				if (imageDrawable != null) {
					// Only the callback for this exact URL records a path, and the path comes from
					// the loader's image store rather than from the drawable.
					if (imageUrl != null && imageUrl.equals(url)) {
						// 生成二维码本地文件路径
						qrCodePath = imageLoader.getImageStore().pathFromUrl(imageUrl);
					}
				}
			}
		}, null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		adapter.setChecked(position);
		setSharePhotoCountText();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tvShare:
				List<String> arr = new ArrayList<>();
				// The send intent carries only image streams, so the text goes to the clipboard
				// and the alert asks the user to paste it.
				if(Utils.stringIsValid(shareText)){
					ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(shareText);
					Utils.alert(this, "车辆描述已复制\n您可以直接粘贴到分享文案输入框中");
				}


				String photoName = "";
				for (int i = 0; i < adapter.getData().size(); i++) {
					/* 获取网络图片url的文件名称进行文件名称对比 */
					if (adapter.getData().get(i).isChecked()) {
						// Checked photos are matched to local files by name: the name the adapter
						// extracts from the URL gets a leading slash, and the first local path
						// containing it is taken; a photo with no match is left out.
						photoName = "/"
								+ adapter.getPhotoUrlName(adapter.getData()
								.get(i).getPhotoUrl());
						for (int j = 0; j < adapter.getLocalFiles().size(); j++) {
							/* 进行图片名称是否相等判断 */
							if (adapter.getLocalFiles().get(j)
									.contains(photoName)) {
								arr.add(adapter.getLocalFiles().get(j));
								break;
							}
						}
					}
				}

				// The limit of eight is checked before the QR code is added, so one share can
				// carry nine files.
				if(arr.size() <= 0){
					Utils.toast(this, "您还没有选择分享的图片！");
				}else
				if(arr.size() > 8){
					Utils.toast(this, "您最多只能选择8张图片分享！");
				}else{
					// 插入二维码
					if(Utils.stringIsValid(qrCodePath)){
						// Lists over eight were rejected above, so this branch runs only at
						// exactly eight; the code goes in at index 4, between the fourth and fifth
						// photos, while shorter lists get it at the end.
						if(arr.size() >= 8){
							arr.add(4,qrCodePath);
						}else{
							arr.add(qrCodePath);
						}
					}
					sharePhotos(arr);
				}

				break;
			default:
				break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result whose code equals the request code and that carries data shows the toast.
		if(requestCode == requestResponseCode && resultCode == requestResponseCode && data != null){
			Utils.toast(this, "有返回结果");
		}
	}
}
