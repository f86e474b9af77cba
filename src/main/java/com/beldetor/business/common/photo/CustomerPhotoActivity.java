/*
 * Shows a live camera preview inside a sized frame, takes one JPEG photo, writes it to a temporary
 * file, returns the file's Uri with result code 31 and closes. onCreate reads the "imgDesc",
 * "hasModel" and "hasScan" extras, sizes the preview frame, picks an overlay image, opens camera 0
 * and registers for surface events. surfaceCreated attaches the preview surface, and
 * surfaceChanged chooses preview and picture sizes and starts the preview. The single mCamera
 * field is opened and released from several lifecycle methods and set back to null on each
 * release, so later code can tell whether it must reopen. A flash checkbox switches the torch on
 * or off through static helpers.
 */
package com.beldetor.business.common.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.library.helper.PictureActivity;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * 自带摄像头的拍照模块
 */
public class CustomerPhotoActivity extends Activity implements
		SurfaceHolder.Callback, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private FrameLayout flSurfaceView;
	private SurfaceView surfaceViewPhoto;
	private TextView tvPhotoName;
	private TextView tvCancel;
	private TextView tvCamera;
	/**
	 * Overlay drawn over the preview; its background is chosen from imgDesc in onCreate.
	 */
	private ImageView tvForground;
	private CheckBox checkboxFlash;

	private Intent intent;

	/**
	 * Shared by all callbacks; null means no camera is currently held.
	 */
	private Camera mCamera;
	private Bitmap bitmap;
	private File mFile;
	private OrientationEventListener mOrEventListener;
	/**
	 * Set by the orientation listener: true near 0 or 180 degrees, false near 90 or 270.
	 */
	private Boolean mCurrentOrientation = true;
	private boolean hasModel = true; // 是否有框框
	private boolean hasScan = false; // 是否有条形码

	private String imgDesc;
	/**
	 * Screen size in pixels, used later to match picture sizes against the screen's aspect ratio.
	 */
	private int screenHeight;
	private int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_activity_customer_photo);

		bindLayout();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		intent = getIntent();
		if (intent != null) {
			if (intent != null && intent.hasExtra("imgDesc")) {
				imgDesc = intent.getStringExtra("imgDesc");
			}

			if (intent != null && intent.hasExtra("hasModel")) {
				hasModel = intent.getBooleanExtra("hasModel", true);
			}

			if (intent != null && intent.hasExtra("hasScan")) {
				hasScan = intent.getBooleanExtra("hasScan", false);
				if (hasScan) {
					// Scan mode uses a fixed 400x300 dp frame centred on screen; X2-X1 and Y2-Y1
					// reduce to cameraWidth and cameraHeight, so at density 2 the frame is 800x600
					// px.
					int cameraWidth = DisplayUtil.dip2px(this, 400);//相机宽度
					int cameraHeight = DisplayUtil.dip2px(this, 300);//相机高度
					int cameraSurfaceViewX1 = DisplayUtil.getScreenMetrics(this).x / 2 - cameraWidth / 2;
					int cameraSurfaceViewY1 = DisplayUtil.getScreenMetrics(this).y / 2 - cameraHeight / 2;
					int cameraSurfaceViewX2 = cameraSurfaceViewX1 + cameraWidth;
					int cameraSurfaceViewY2 = cameraSurfaceViewY1 + cameraHeight;

					FrameLayout.LayoutParams cameraFL = new FrameLayout.LayoutParams(cameraSurfaceViewX2 - cameraSurfaceViewX1, cameraSurfaceViewY2 - cameraSurfaceViewY1, Gravity.CENTER);
					flSurfaceView.setLayoutParams(cameraFL);
				}
			}
		}else {
			imgDesc = "拍照";
		}

		// Without scan mode the frame is full screen height with 4:3 width, e.g. height 1080 gives
		// ceil(1080*1.333)=ceil(1439.64)=1440 px wide.
		if (!hasScan) {
			//设置相机的大小
			int CameraVSHeight = DisplayUtil.getScreenMetrics(this).y;
			int CameraVSWidth = (int) Math.ceil(DisplayUtil.getScreenMetrics(this).y * 1.333);

			FrameLayout.LayoutParams cameraFL = new FrameLayout.LayoutParams(CameraVSWidth,CameraVSHeight, Gravity.CENTER);
			flSurfaceView.setLayoutParams(cameraFL);
		}

		// 设置外景图片类型
		tvPhotoName.setText(imgDesc);
		// "左倾" selects for0 and "右倾" selects for1; any other text, a null description or hasModel
		// false leaves the overlay transparent.
		if (imgDesc != null && hasModel) {
			if (imgDesc.contains("左倾")) {
				tvForground.setBackgroundResource(R.mipmap.for0);
			} else if (imgDesc.contains("右倾")) {
				tvForground.setBackgroundResource(R.mipmap.for1);
			} else {
				tvForground.setBackgroundColor(Color.TRANSPARENT);
			}
		} else {
			tvForground.setBackgroundColor(Color.TRANSPARENT);
		}

		tvCamera.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		startOrientationChangeListener();

		// Below API 9 the no-argument open is used; otherwise camera id 0 is requested.
		if (mCamera == null) {
			try {
				if (Build.VERSION.SDK_INT < 9) {
					mCamera = Camera.open();

				} else {
					mCamera = Camera.open(0);
				}

				String productName = Build.BRAND;
			} catch (Exception e) {

				// On API 23 and above the dialog is shown without returning, so onCreate continues
				// with mCamera null and the surface callback is not registered.
				if (Build.VERSION.SDK_INT >= 23) {
					final String packageName = DeviceUtils.getPackageName(this);
					Utils.fullAlert(this, "亲，你没有拍照权限",
							"确定去应用管理中心打开拍照权限吗？", "确定", "取消",
							new Utils.AlertFullCallback() {

								@Override
								public void okAlert() {
									Intent localIntent = new Intent();
									localIntent
											.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									localIntent
											.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									localIntent.setData(Uri.fromParts(
											"package", packageName, null));

									startActivity(localIntent);

									CustomerPhotoActivity.this.finish();
								}

								@Override
								public void cancelAlert() {
									Utils.toast(CustomerPhotoActivity.this,
											"退出");
									CustomerPhotoActivity.this.finish();
								}
							});

				} else {
					Utils.alert(this, "亲，你没有拍照权限, 请去系统设置界面打开拍照权限",
							new Utils.AlertCallback() {

								@Override
								public void afterAlert() {
									CustomerPhotoActivity.this.finish();
								}
							});

					// Skips the holder registration below.
					return;
				}

			}
		}

		if (mCamera != null) {
			SurfaceHolder mHolder = surfaceViewPhoto.getHolder();
			// Push-buffer type was needed for camera preview on early platform versions and is
			// ignored on later ones.
			mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			// Registering here makes surfaceCreated and surfaceChanged run once the surface
			// exists.
			mHolder.addCallback(this);
		}
	}

	private void bindLayout() {
		flSurfaceView = (FrameLayout) findViewById(R.id.flSurfaceView);
		surfaceViewPhoto = (SurfaceView) findViewById(R.id.surfaceViewPhoto);

		tvPhotoName = (TextView) findViewById(R.id.tvPhotoName);
		tvCancel = (TextView) findViewById(R.id.tvCancel);
		tvCamera = (TextView) findViewById(R.id.tvCamera);

		tvForground = (ImageView) findViewById(R.id.tvForground);

		checkboxFlash = (CheckBox) findViewById(R.id.checkboxFlash);
		// bindLayout runs before the camera is opened, so mCamera is still null here; getFlashMode
		// returns null and the box starts unchecked.
		String flashModel = getFlashMode(mCamera);
		if (Utils.stringIsValid(flashModel) && !"off".equals(flashModel)
				&& !"red-eye".equals(flashModel)) {
			checkboxFlash.setChecked(true);
		} else {
			checkboxFlash.setChecked(false);
		}

		// The listener is attached after setChecked, so the initial state does not switch the
		// flash.
		checkboxFlash.setOnCheckedChangeListener(this);
	}

	/**
	 * 旋转图片
	 * 
	 * @param angle
	 */
	public void rotateBitmap(float angle) {

		// Replaces the field with a rotated copy; createBitmap shifts the rotated result into
		// positive coordinates, so rotating a 400x300 bitmap by 90 gives 300x400.
		if (bitmap != null) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			Matrix matrix = new Matrix();
			matrix.setRotate(angle);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.tvCamera) {
			try {
				// The null raw callback skips uncompressed data; mJpeg receives the JPEG bytes.
				// Any exception, such as a null camera, is swallowed and the tap has no effect.
				mCamera.takePicture(mShutter, null, mJpeg);
			} catch (Exception e) {

			}
		} else if (v.getId() == R.id.tvCancel) {
			// Only the OK button closes the screen; cancel keeps the preview running.
			Utils.fullAlert(this, "你确定退出拍照页面吗?",
					new Utils.AlertFullCallback() {

						@Override
						public void okAlert() {
							CustomerPhotoActivity.this.finish();
						}

						@Override
						public void cancelAlert() {
						}
					});
		}
	}

	/** 根据设备旋转角度记录当前方向（竖直或水平） */
	private final void startOrientationChangeListener() {
		mOrEventListener = new OrientationEventListener(CustomerPhotoActivity.this) {
			@Override
			public void onOrientationChanged(int rotation) {
				// A rotation of -1, reported when the device lies flat, matches neither range and
				// leaves the previous value.
				if (((rotation >= 0) && (rotation <= 45)) || (rotation >= 315)
						|| ((rotation >= 135) && (rotation <= 225))) {
					mCurrentOrientation = true;
				} else if (((rotation > 45) && (rotation < 135))
						|| ((rotation > 225) && (rotation < 315))) {
					mCurrentOrientation = false;
				}
			}
		};
		// Events flow until onDestroy disables the listener.
		mOrEventListener.enable();
	}

	// 当Surface第一次创建后会立即调用该函数。程序可以在该函数中做些运行的初始化工作
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if (mCamera != null) {

				// Only attaches the surface; the preview starts at the end of surfaceChanged.
				mCamera.setPreviewDisplay(holder);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 当Surface的状态发生变化时会导致该函数被调用
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

		try {
			// Reopens the camera when an earlier release cleared it; if opening fails no preview
			// is configured.
			if (mCamera == null) {
				if (Build.VERSION.SDK_INT < 9) {
					mCamera = Camera.open();

				} else {
					mCamera = Camera.open(0);
				}
			}
		} catch (Exception e) {
			return;
		}

		int preWidth = 0, preHeight = 0, photoWidth = 0, photoHeight = 0;

		boolean existsPreviewSizes = false;

		// Changes are made on this copy and only take effect at setParameters below.
		Camera.Parameters parameters = mCamera.getParameters();
		List<Camera.Size> previewSizes;
		previewSizes = parameters.getSupportedPreviewSizes();

		DecimalFormat fnum = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US)); // 格式化到小数点后两位

		if (hasScan) {

			Camera.Size optimalCameraSize = null;
			try {
				// The scan size comes from CameraSize with an argument of 800; any exception falls
				// back to the largest-area preview size.
				Camera.Size preSize = CameraSize.getInstance().getPreviewSize(
						parameters.getSupportedPreviewSizes(), 800);
				preWidth = preSize.width;
				preHeight = preSize.height;
			} catch (Exception exception) {
				optimalCameraSize = getBestSupportedSize(parameters.getSupportedPreviewSizes());
				preWidth = optimalCameraSize.width;
				preHeight = optimalCameraSize.height;
			}

		} else {
			try {
				// 宽高恰好符合4:3
				for (Camera.Size size : previewSizes) {
					Log.i("CustomerPhotoActivity", "PreviewSizes " + size.width + " :: " + size.height + " :: " + Float.parseFloat(size.width + "") / size.height);
					
					// Ratios are rounded to two decimals, so 1280x960 gives 1.3333, which becomes
					// "1.33" and matches, while 1920x1080 gives "1.78". The text always uses '.'
					// as the separator, whatever the device locale.
					String previewFormat = fnum.format(Float.parseFloat(size.width + "") / size.height);
					// The first 4:3 size in the driver's list order wins.
					if (previewFormat.equals("1.33")) {
						preWidth = size.width;
						preHeight = size.height;
						
						existsPreviewSizes = true;
						break;
					}
				}
			} catch (Exception e) {
				existsPreviewSizes = false;
				e.printStackTrace();
			}
			
			// 预览尺寸无高宽比为4:3的
			if (!existsPreviewSizes) {
				// Among sizes taller than 700 px with the same ratio as the first entry, the
				// smallest height is kept, else the first entry. E.g. first 1920x1080 and also
				// 1280x720: 1280*1080 equals 720*1920, so 1280x720 is used.
				try {	
					int rs_width = previewSizes.get(0).width;
					int rs_height = previewSizes.get(0).height;
					
					int size = previewSizes.size();
					if (size == 1) {
						// 数据支持只有一种
						preWidth = rs_width;
						preHeight = rs_height;
					} else {
						int minWidth = rs_width;
						int minHeight = rs_height;
						
						for (int i = 0; i < size; i++) {
							Camera.Size previewSize = previewSizes.get(i);
							if (previewSize.height > 700) {
								
								// 宽高比与第一个尺寸相同的
								if (previewSize.width * rs_height == previewSize.height * rs_width) {
									// 尺寸最小值
									if (previewSize.height < minHeight) {
										minWidth = previewSize.width;
										minHeight = previewSize.height;
									}
									
								}
							}
						}
						
						preWidth = minWidth;
						preHeight = minHeight;
						
					}
				} catch (Exception e) {
					// 直接下面默认,取最大尺寸
					Camera.Size optimalCameraSize = getBestSupportedSize(parameters
							.getSupportedPreviewSizes());
					preWidth = optimalCameraSize.width;
					preHeight = optimalCameraSize.height;
				}
			}
		}
		parameters.setPreviewSize(preWidth, preHeight);
		Log.i("CustomerPhotoActivity", "Last PreviewSizes " + preWidth + " :: " + preHeight);

		boolean existsPictureSizes = false;

		// Scan mode takes the picture size from CameraSize, also with 800, and has no fallback.
		if (hasScan) {
			Camera.Size optimalCameraSize = CameraSize.getInstance().getPictureSize(
					parameters.getSupportedPictureSizes(), 800);
			photoWidth = optimalCameraSize.width;
			photoHeight = optimalCameraSize.height;
		} else {
			// 获取摄像头支持的PictureSize列表
			List<Camera.Size> pictureSizeList = parameters.getSupportedPictureSizes();
			// 与预览尺寸相同的
			try {
				for (Camera.Size size : pictureSizeList) {
					
					Log.i("CustomerPhotoActivity", "PictureSizes " + size.width + " :: " + size.height + " :: " + Float.parseFloat(size.width + "") / size.height);
					// Preferring a picture size equal to the preview size keeps the shot framed
					// like the preview.
					if (preWidth == size.width && preHeight == size.height) {
						photoWidth = size.width;
						photoHeight = size.height;
						
						existsPictureSizes = true;
						break;
					}
				}
			} catch (Exception e) {
				existsPictureSizes = false;
				e.printStackTrace();
			}
			
			// Only tried when a 4:3 preview was found, so the picture keeps the preview's 4:3
			// ratio.
			if (existsPreviewSizes && !existsPictureSizes) {
				try {
					// 宽高恰好符合4:3
					for (Camera.Size size : pictureSizeList) {
						
						String pictureFormat = fnum.format(Float.parseFloat(size.width + "") / size.height);
						
						if (pictureFormat.equals("1.33")) {
							photoWidth = size.width;
							photoHeight = size.height;
							
							existsPictureSizes = true;
							break;
						}
					}
				} catch (Exception e) {
					existsPictureSizes = false;
					e.printStackTrace();
				}
			}
			
			if (!existsPictureSizes) {
				// 直接下面默认
				try {
					int rs_width = pictureSizeList.get(0).width;
					int rs_height = pictureSizeList.get(0).height;
					
					int size = pictureSizeList.size();
					if (size == 1) {
						// 数据支持只有一种
						photoWidth = rs_width;
						photoHeight = rs_height;
					} else {
						int minWidth = rs_width;
						int minHeight = rs_height;
						
						for (int i = 0; i < size; i++) {
							Camera.Size previewSize = pictureSizeList.get(i);
							// Unlike the preview fallback, the ratio here is compared with the
							// screen: on a 1920x1080 screen, 1280x720 matches because 1280*1080
							// equals 720*1920.
							if (previewSize.height > 700) {
								// 与设备屏幕宽高比完全匹配
								if (previewSize.width * screenHeight == previewSize.height * screenWidth) {
									// 尺寸最小值
									if (previewSize.height < minHeight) {
										minWidth = previewSize.width;
										minHeight = previewSize.height;
									}
								}
							}
						}
						
						photoWidth = minWidth;
						photoHeight = minHeight;
					}
				} catch (Exception e) {
					// 直接下面默认,取最大尺寸
					Camera.Size optimalCameraSize = getBestSupportedSize(parameters
							.getSupportedPictureSizes());
					photoWidth = optimalCameraSize.width;
					photoHeight = optimalCameraSize.height;
				}
			}
		}
		
		parameters.setPictureSize(photoWidth, photoHeight);
		Log.i("CustomerPhotoActivity", "Last PictureSizes " + photoWidth + " :: " + photoHeight);

		// 100 is the highest JPEG quality the parameter accepts.
		parameters.setJpegQuality(100);

		List<String> focusModes = parameters.getSupportedFocusModes();
		// Continuous picture focus is set only when the device lists it; otherwise the current
		// focus mode stays.
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}

		// 将Camera.Parameters设置予Camera
		mCamera.setParameters(parameters);

		try {
			// A failed start releases and clears the camera, so onResume or surfaceChanged can
			// open it again.
			mCamera.startPreview();
		} catch (Exception e) {
			if (mCamera != null) {
				mCamera.release();
				mCamera = null;
			}
		}
	}

	// Surface销毁
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Does nothing if onPause already released the camera. After removeCallback no further
		// surface events reach this activity, so the preview is set up again only through the
		// direct calls in onResume.
		if (mCamera != null && holder != null) {
			holder.removeCallback(this);
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.lock();
			mCamera.release(); // 释放照相机
			mCamera = null;
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onResume() {
		super.onResume();
		try {
			// On first launch onCreate has already opened the camera, so this only runs after a
			// release. surfaceChanged ignores its format and size arguments, so the values passed
			// are not used in sizing.
			if (mCamera == null) {
				if (Build.VERSION.SDK_INT < 9) {
					mCamera = Camera.open();

				} else {
					mCamera = Camera.open(0);
				}
				SurfaceHolder holder = surfaceViewPhoto.getHolder();
				// The callbacks are replayed only when the surface is still valid; otherwise no
				// preview is attached yet.
				if (mCamera != null && holder.getSurface() != null && holder.getSurface().isValid()) {
					surfaceCreated(holder);
					surfaceChanged(holder, 0, surfaceViewPhoto.getWidth(), surfaceViewPhoto.getHeight());
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Releasing here frees the device camera while the activity is in the background.
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * 快门回调
	 */
	private Camera.ShutterCallback mShutter = new Camera.ShutterCallback() {
		public void onShutter() {

		}
	};

	/**
	 * 拍照回调
	 */
	private Camera.PictureCallback mJpeg = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			// The bytes are written to a fresh temporary file; the caller receives its Uri under
			// "uri" with result code 31.
			mFile = PictureActivity.createTmpFile();
			FileOutputStream outputStream = null;
			try {

				try {
					outputStream = new FileOutputStream(mFile);
					if (mFile != null && outputStream != null && data != null) {
						outputStream.write(data);

						setResult(31, new Intent()
								.putExtra("uri",
										Uri.fromFile(mFile)));
					} else {
						Utils.toast(CustomerPhotoActivity.this, "拍照失败，请重新拍照！");
					}
				} catch (IOException e) {
					e.printStackTrace();
					// Result code 10 reports a write failure to the caller.
					setResult(10);
				} finally {
					if (outputStream != null)
						try {
							outputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
			} finally {
				// The outer finally closes the screen after every outcome, so only one photo is
				// taken per launch.
				CustomerPhotoActivity.this.finish();
			}
		}
	};

	/**
	 * Returns the largest-area size, keeping the earlier entry on ties; e.g. 1920x1080 (2073600)
	 * beats 1600x1200 (1920000). The list must have at least one entry.
	 */
	private Camera.Size getBestSupportedSize(List<Camera.Size> sizes) {
		Camera.Size bestSize = sizes.get(0);
		int largestArea = sizes.get(0).height * sizes.get(0).width;
		for (Camera.Size s : sizes) {
			int area = s.width * s.height;
			if (area > largestArea) {
				bestSize = s;
				largestArea = area;
			}
		}
		return bestSize;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mOrEventListener != null) {
			mOrEventListener.disable();
		}

		// Frees the bitmap's pixel memory instead of waiting for collection.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}

		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
	}

	 // 开启闪光灯
    public static void turnLightOn(Camera mCamera) {
        setFlashMode(mCamera, Camera.Parameters.FLASH_MODE_ON);
    }
 
    // 关闭闪光灯
    public static void turnLightOff(Camera mCamera) {
        setFlashMode(mCamera, Camera.Parameters.FLASH_MODE_OFF);
    }
 
    // 开启闪光灯：自动 (在光线不足时)
    public static void turnLightAuto(Camera mCamera) {
        setFlashMode(mCamera, Camera.Parameters.FLASH_MODE_AUTO);
    }
 
    // 开启闪光灯：常亮
    public static void turnLightTorch(Camera mCamera) {
    	// "torch" is the platform's value for the always-on flash mode.
    	setFlashMode(mCamera, "torch");
    }
    
    /**
     * Applies the mode only when the camera and parameters exist, the mode is non-empty, differs
     * from the current one and is listed as supported; otherwise nothing changes and no error is
     * reported.
     */
    public static void setFlashMode(Camera mCamera, String newFlashMode)
	{
		if(mCamera != null)
		{
			Camera.Parameters parameters = mCamera.getParameters();
			if(parameters != null)
			{
				List<String> supportedModes = parameters.getSupportedFlashModes();
				String flashMode = parameters.getFlashMode();
				
				if((supportedModes != null) && Utils.stringIsValid(newFlashMode) && !newFlashMode.equals(flashMode) &&  supportedModes.contains(newFlashMode))
				{
					parameters.setFlashMode(newFlashMode);
					mCamera.setParameters(parameters); 
	            }
			}
		}
	}
    
    /**
     * Returns null when there is no camera or no parameters, which callers treat as flash off.
     */
    public static String getFlashMode(Camera mCamera)
	{
		String flashMode = null;
		
		if(mCamera != null)
		{
			Camera.Parameters parameters = mCamera.getParameters();
			if(parameters != null)
			{
				flashMode = parameters.getFlashMode();
			}
		}
		
		return flashMode;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked turns on the continuous torch and unchecked turns it off; with no camera open
		// both calls do nothing.
		if(isChecked)
		{
			turnLightTorch(mCamera);
		}
		else
		{
			turnLightOff(mCamera);
		}
	}
}
