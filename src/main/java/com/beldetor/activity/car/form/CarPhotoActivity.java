/*
 * Runs a screen for a car's photo grid: 18 named, fixed slots from PHOTOS_NAMES, then any extra
 * custom photos, then a trailing "+" item. When the intent carries a positive car id, the current
 * photos are fetched through CarService. Otherwise empty slots are built. Either way
 * initImageInfos creates the list and then initLayout creates the adapter, so handlers that run
 * earlier must tolerate a null adapter. Photos picked in MultiPhotoSelectorActivity first fill
 * empty fixed slots and are then inserted before "+", and the adapter uploads them. Saving maps
 * the first three URLs to pic1 to pic3 and joins the rest with "|" into picVariable.
 */
package com.beldetor.activity.car.form;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.adapter.common.DynamicImageAdapter;
import com.beldetor.business.common.photo.BasePhotoActivity;
import com.beldetor.dto.car.PicCarIdRequest;
import com.beldetor.dto.common.CarIdRequest;
import com.beldetor.entity.car.CarPicInfo;
import com.beldetor.library.entity.ImageInfo;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.dragsortgridview.DynamicGridView;
import com.beldetor.library.view.multiphotoselector.MultiPhotoSelectorActivity;
import com.beldetor.service.car.CarService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CarPhotoActivity extends BasePhotoActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Slot labels, matched index by index with ASSESS_PHOTOS_DEFAULT_IAMGE; the 18 entries fix
	 * defPicNum, and indices 3 to 17 are the 15 positions carried in picVariable.
	 */
	public static final String[] PHOTOS_NAMES = new String[] {"左前45度", "中控与方向盘", "仪表盘(发动中)", "驾驶位左侧(含左B柱)",
			"左前门内侧", "后排座左侧", "左侧机身", "后备箱整体", "后备箱底板", "右后45度", "右侧车身", "后排座右侧",
			"副驾驶右侧(含右B柱)", "出厂铭牌", "发动机整体", "发动机机舱右侧", "发动机机舱左侧", "轮毂"};
	public static final int[] ASSESS_PHOTOS_DEFAULT_IAMGE = new int[] {R.mipmap.bg_car_1_left_45_degrees,
			R.mipmap.bg_car_2_center_control, R.mipmap.bg_car_3_dashboard, R.mipmap.bg_car_4_driving_left_side,
			R.mipmap.bg_car_5_inside_left_front_door, R.mipmap.bg_car_6_after_qualifying_left_side,
			R.mipmap.bg_car_7_on_the_left_side_of_the_body, R.mipmap.bg_car_8_trunk_as_whole,
			R.mipmap.bg_car_9_trunk_base_plate, R.mipmap.bg_car_10_right_rear_45_degrees,
			R.mipmap.bg_car_11_right_side_of_the_body, R.mipmap.bg_car_12_after_qualifying_right_side,
			R.mipmap.bg_car_13_the_co_pilot, R.mipmap.bg_car_14_nameplate_production,
			R.mipmap.bg_car_15_whole_engine, R.mipmap.bg_car_16_engine_right_side,
			R.mipmap.bg_car_17_engine_left_side, R.mipmap.bg_car_18_wheel_hub};

	private List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
	private DynamicGridView gridView;
	private TextView tvImageCount;
	private TextView tvImagesUpload;
	private DynamicImageAdapter adapter;
	private ImageInfo currImageInfo;
	/**
	 * Index of the last clicked grid item; report() uses it to decide where an upload result
	 * belongs.
	 */
	private int position;
	/**
	 * Set by gotoSelectPhotos and read in onActivityResult: when false, empty fixed slots are
	 * filled before anything is appended.
	 */
	private boolean toAddInLast;
	private ArrayList<String> imagePaths = new ArrayList<String>();
	private Intent intent = null;
	private int carId;
	private boolean isEditing = false;
	private int defPicNum = PHOTOS_NAMES.length;
	/**
	 * In a new car only the first three slots are required; slots 4 to 18 follow
	 * necessaryCarPicOther.
	 */
	private int defNecessaryPicNum = 3;
	private boolean necessaryCarPicOther = false;
	/**
	 * Counted once in initImageInfos from items flagged necessary; savePhotos requires a URL in
	 * that many leading positions.
	 */
	private int necessaryCarPicOtherCount = 0;

	private CarService service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_photo);

		this.hasModel = false;
		this.hasMask = false;
		tvImageCount = (TextView) findViewById(R.id.tvImageCount);
		tvImagesUpload = (TextView)findViewById(R.id.tvImagesUpload);
		gridView = (DynamicGridView) findViewById(R.id.gridView);
		tvImagesUpload.setOnClickListener(this);

		this.service = ServiceUtils.getService(this, CarService.class);
		this.progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
		// Read before parseIntent because initImageInfos uses it to flag slots 4 to 18.
		necessaryCarPicOther = getResources().getBoolean(R.bool.necessary_carpic_other);
		
		// Runs last, after the views, service and dialog exist, because it may start a request or
		// build the adapter at once.
		parseIntent();
	}

	@Override
	protected void report(String imgUrl, String imagePath) {
		if(Utils.stringIsValid(imgUrl)){
			// The last item or a "+" item gets a new unnamed photo inserted at its index, which
			// pushes "+" one place right; any other slot keeps its name and only takes the new URL
			// and local path.
			if(position == adapter.getCount() - 1 || "+".equals(adapter.getItem(position).getName())){//最后一步添加
				ImageInfo imageInfo = new ImageInfo("", false, imgUrl);
				imageInfo.setSdPath(imagePath);
				adapter.add(position, imageInfo);
				adapter.notifyDataSetChanged();
			}else{
				ImageInfo imageInfo = adapter.getItem(position);
				imageInfo.setSdPath(imagePath);
				imageInfo.setUrl(imgUrl);
				adapter.setRow(position, imageInfo);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * @Title: savePhotos  
	 * @Description: 保存所有图片
	 */
	private void savePhotos(){
		String picVariable = "";
		PicCarIdRequest request = new PicCarIdRequest();
		
		// The adapter order at save time, including any drag reordering, decides which request
		// field each photo goes into.
		imageInfos = adapter.getItems();
		for(int i = 0; i < imageInfos.size(); i++){
			ImageInfo imageInfo = imageInfos.get(i);
			
			// Stops at the first required slot without a URL and names it in a toast; nothing is
			// sent in that case.
			if(i < necessaryCarPicOtherCount && i < PHOTOS_NAMES.length 
					&& Utils.stringIsNullOrEmpty(imageInfo.getUrl())){
				Utils.toast(this, "亲，"+ PHOTOS_NAMES[i] +"照片需要上传哦！");
				return;
			}
			
			switch (i) {
			case 0:
				request.setPic1(imageInfo.getUrl());
				break;
			case 1:
				request.setPic2(imageInfo.getUrl());
				break;
			case 2:
				request.setPic3(imageInfo.getUrl());
				break;
			default:
				// Fixed slots 4 to 18 are written even when empty, so each keeps its position;
				// past the fixed slots only URLs passing stringIsFormat are added.
				if(i < defPicNum){//默认图片位
					picVariable += Utils.toString(imageInfo.getUrl()) + "|";
				}else{//自定义区域
					if(Utils.stringIsFormat(imageInfo.getUrl())){
						picVariable += Utils.toString(imageInfo.getUrl()) + "|";
					}
				}
				
				break;
			}
		}
		
		//若少于默认张数，补齐
		int minFlag = 0;
		// Pads short lists so picVariable still holds 15 positions, e.g. a list of 10 items adds 8
		// bars.
		if(imageInfos.size() < defPicNum){
			minFlag = defPicNum - imageInfos.size();
		}
		for(int i = 0; i< minFlag; i++){
			picVariable += "|";
		}
		
		// Drops one trailing bar: 15 empty fixed slots give 15 bars, trimmed to 14, which split
		// with limit -1 back into 15 empty strings.
		if(picVariable.endsWith("|")){
			picVariable = picVariable.substring(0, picVariable.length() - 1);
		}
		
		request.setCarId(carId);
		request.setPicVariable(picVariable);
		commitRequest(request);
	}

	/**
	 * @Title: commitRequest  
	 * @Description: 提交车辆图片  
	 */
  	private void commitRequest(final PicCarIdRequest request){
		this.progressDialog.show();
 		// A result of zero or less counts as failure; the message chooses edit or add wording from
 		// carId > 0.
 		service.updatePicByCarId(request, new BussinessCallBack<Integer>() {

			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				if(responseInfo.result <= 0){
					Utils.alert(CarPhotoActivity.this, request.getCarId() > 0?"修改失败" : "新增失败!");
				}else{
					//启动广播刷新车辆列表
					CarPhotoActivity.this.sendRefreshReceiver();
					
					// On success a refresh broadcast goes out, and after the alert an editing
					// caller gets result code 119 with hasEdited before the screen closes.
					Utils.alert(CarPhotoActivity.this, request.getCarId() > 0?"修改成功" : "新增成功!", new Utils.AlertCallback() {
						@Override
						public void afterAlert() {
							if(isEditing){
								setResult(119, new Intent().putExtra("hasEdited", true));
							}
							finish();
						}
					});
				}
			}

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.alert(CarPhotoActivity.this, errorMessage);
			}
			
			@Override
			public void onFinish() {
				// Dismisses the dialog after both success and business errors.
				super.onFinish();
				progressDialog.dismiss();
			}
		});
	}

	/**
	 * @Title: parseIntent  
	 * @Description: 接收参数  
	 */
	private void parseIntent() {
		Intent intent = getIntent();
		if(intent != null){
			if(intent.hasExtra("id")){
				carId = getIntent().getIntExtra("id", 0);
			} 
			
			if(intent.hasExtra("isEditing")){
				isEditing = intent.getBooleanExtra("isEditing", false);
			}
		}
		
		// carId stays 0 without an "id" extra, which selects the empty-slot path; both branches
		// build the same header.
		if(carId > 0){
			(new ActivityHeaderHelper(this)).initHeader("车辆图片", true, "保存", true, this);
			
			getPhotos();
		}else{
			(new ActivityHeaderHelper(this)).initHeader("车辆图片", true, "保存", true, this);
			
			initImageInfos(null);
		}
	}

	/**
	 * Guards the layout listener below so item width is computed only on the first layout pass,
	 * although the listener stays registered.
	 */
	private boolean hasGetParams = false;
	
	/**
	 * @Title: autoRecommentCompanies  
	 * @Description: 布局完成后计算图片宽度  
	 * @param padding    图片间距
	 */
	private void autoRecommentCompanies(final float padding){
		ViewTreeObserver viewTreeObserver = gridView.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
		        if(!hasGetParams){
		        	hasGetParams = true;
		        	//根据网格宽度计算每列（共3列）图片的宽度
		            float scale = getResources().getDisplayMetrics().density;
		        	// Subtracts the two gaps between three columns, with padding given in dp; e.g.
		        	// width 1080px, padding 10, density 3: 1080 - 120 = 960, so each item is
		        	// 320px.
		        	int itemWidth = Math.round((gridView.getWidth() - padding * 2 * (3 - 1) * scale))/3;
		    		adapter.updateView(itemWidth);
		        }
			}
		});
	}

	/**
	 * @Title: initLayout  
	 * @Description: 渲染界面组件  
	 */
	private void initLayout(){
		adapter = new DynamicImageAdapter(this, imageInfos, 3);
        gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		// The adapter receives the required count so it can mark those leading slots.
		adapter.setImageDescs(PHOTOS_NAMES, necessaryCarPicOtherCount);
		adapter.setImageDefaultImage(ASSESS_PHOTOS_DEFAULT_IAMGE);
		
		gridView.setOnEditModeChangeListener(new DynamicGridView.OnEditModeChangeListener() {
			@Override
			public void onEditModeChanged(boolean isEditMode) {
				adapter.setInEditMode(isEditMode);
				// Picking photos is blocked while items can be dragged, and the header's right
				// button reads 完成 so a tap on it ends edit mode, as onClick handles.
				tvImagesUpload.setEnabled(!isEditMode);
				
				if(isEditMode){
					((TextView)findViewById(R.id.tvTitleRight)).setText("完成");
				}else{
					((TextView)findViewById(R.id.tvTitleRight)).setText("保存");
				}
			}
		});
		gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
			@Override
			public void onDragStarted(int position) {
				Log.d("DynamicGridView", "drag started at position " + position);
			}

			@Override
			public void onDragPositionsChanged(int oldPosition, int newPosition) {
				Log.d("DynamicGridView", String.format("drag item position changed from %d to %d", oldPosition, newPosition));
			}
		});
		
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Long press starts drag mode at the pressed item and consumes the event, so no
				// click follows.
				gridView.startEditMode(position);
				return true;
			}
		});
		
		this.autoRecommentCompanies(10);
	}
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		currImageInfo = adapter.getItem(position);
		this.position = position;
		
		// The "+" item opens the base class picker; failed or never-sent items retry their upload;
		// uploading items only show a toast; uploaded items open the preview with a delete
		// callback.
		if("+".equals(currImageInfo.getName())){
			super.clickImage(currImageInfo.getUrl(), currImageInfo.getName(), true); 
		}else{
			if(currImageInfo.getUploadStatus() == ImageInfo.ImageUploadStatus.FAIL || currImageInfo.getUploadStatus() == ImageInfo.ImageUploadStatus.UN_UPLOAD){
				adapter.uploadSinglePhoto(currImageInfo);
			}else if(currImageInfo.getUploadStatus() == ImageInfo.ImageUploadStatus.UPLOADING){
				Utils.toast(this, "亲，图片还在上传中,请稍候...");
			}else{
                clickImage(adapter.getItems(), position, "", new PhotoDeleteCallBack() {

					@Override
					public void delete(final int position) {
						Utils.fullAlert(CarPhotoActivity.this, "你确定删除第" + (position + 1) + "图片吗？", new Utils.AlertFullCallback() {

							@Override
							public void okAlert() {
								ImageInfo imageInfo = adapter.getItem(position);
					        	if(imageInfo != null){
					        		// Named fixed slots are emptied rather than removed: status
					        		// UPLOADED with no URL and no path is the state
					        		// onActivityResult treats as a free slot. Unnamed custom items
					        		// are removed.
					        		if(Utils.stringIsValid(imageInfo.getName())){
					        			imageInfo.setSdPath(null);
					        			imageInfo.setUrl(null);
					        			imageInfo.setUploadStatus(ImageInfo.ImageUploadStatus.UPLOADED);
					        			adapter.setRow(position, imageInfo);
					        		}else{
					        			adapter.remove(adapter.getItem(position));
					        		}
                    			}
							}

							@Override
							public void cancelAlert() {}
						
						});

					}
				});
			}
		}
    }
    
    /**
     * @Title: gotoSelectPhotos  
     * @Description: 跳转多选选择页面  
     * @param toAddInLast    是否直接添加到末尾
     */
    private void gotoSelectPhotos(boolean toAddInLast){
    	this.toAddInLast = toAddInLast;
		intent = new Intent(CarPhotoActivity.this, MultiPhotoSelectorActivity.class);
		startActivityForResult(intent, MultiPhotoSelectorActivity.REQUEST_CODE_MULTI_PHOTO_SELECTOR);
    }
    
    /**
     * @Title: getPhotos  
     * @Description: 获取图片列表  
     */
    private void getPhotos(){
		// Any business error or null result closes the screen after the alert, since there is
		// nothing to edit.
		CarIdRequest request = new CarIdRequest(carId);
		this.progressDialog.show();
		
		service.getEditPicByCarId(request, new BussinessCallBack<CarPicInfo>() {

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.alert(CarPhotoActivity.this, errorMessage, new Utils.AlertCallback() {
					@Override
					public void afterAlert() {
						CarPhotoActivity.this.finish();
					}
				});
				
			}

			@Override
			public void onSuccess(ResponseInfo<CarPicInfo> responseInfo) {
				if(responseInfo.result == null){
					Utils.alert(CarPhotoActivity.this, "请求数据为空，不能编辑", new Utils.AlertCallback() {
						@Override
						public void afterAlert() {
							CarPhotoActivity.this.finish();
						}
					});
				}else{
					initImageInfos(responseInfo.result);
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
		       	 progressDialog.dismiss();
			}
		});
	}
    
    private void initImageInfos(CarPicInfo info){
        int i = 0;
        
        if(info != null){
        	imageInfos = new ArrayList<ImageInfo>();
        	imageInfos.add(new ImageInfo(PHOTOS_NAMES[0], true, info.getPic1()));
        	imageInfos.add(new ImageInfo(PHOTOS_NAMES[1], true, info.getPic2()));
        	imageInfos.add(new ImageInfo(PHOTOS_NAMES[2], true, info.getPic3()));
        	
        	//如果少于默认张数，则需要补齐
        	int flag = defPicNum - 3;
        	// Limit -1 keeps trailing empty parts, so empty fixed slots stay in place; len is at
        	// least 15, e.g. "a||b" gives parts a, "", b, and slots 4 to 18 become a, empty, b,
        	// then 12 empties.
        	String[] picVariables = Utils.toString(info.getPicVariable()).split("\\|", -1);
        	int len = 0;
        	if(picVariables.length < flag){
        		len = flag;
        	}else{
        		len = picVariables.length;
        	}
        	for(i = 0; i < len; i++){
        		if(i < (defPicNum - 3)){//默认图片位
            		imageInfos.add(new ImageInfo(PHOTOS_NAMES[i + 3], necessaryCarPicOther, i < (picVariables.length)?Utils.toString(picVariables[i]):""));
            	}else{//自定义添加，只保留有路径的图片
            		// Extra parts become custom photos only if they are non-blank and pass
            		// stringIsFormat.
            		if(Utils.stringIsFormat(picVariables[i]) && Utils.toString(picVariables[i]).trim().length() > 0){
            			imageInfos.add(new ImageInfo("", false, Utils.toString(picVariables[i])));
            		}
            	}
        	}
        }else{
        	//初始化默认图片
        	imageInfos = new ArrayList<ImageInfo>();
        	
        	int maxDefaultPic = defPicNum;
            for(i = 0; i<  maxDefaultPic; i++){
            	// New car: 18 empty slots, the first three always required and the rest per the
            	// resource flag.
            	imageInfos.add(new ImageInfo(Utils.toString(PHOTOS_NAMES[i]), i < defNecessaryPicNum?true:necessaryCarPicOther, ""));
            }
        }
        
        // The "+" item always goes last; onActivityResult and report rely on it being there.
        imageInfos.add(new ImageInfo("+", false, null));
        
       for(i = 0; i < imageInfos.size(); i++){
    	   if(imageInfos.get(i).isNecessary()){
    		   this.necessaryCarPicOtherCount++;
    	   }
       }
        
        initLayout();
    }
    
    @Override
	public void onBackPressed() {
		// Back first leaves drag mode instead of closing the screen.
		if (gridView.isEditMode()) {
			gridView.stopEditMode();
		} else {
			super.onBackPressed();
		}
	}
	
    @Override
	public void onClick(View v) {
		if(v.getId() == R.id.tvImagesUpload){
			if(adapter != null){
				// New picks are refused while any upload is in progress; adapter is null until the
				// photo list is built.
				if(adapter.isUploadingOfImages()){
					Utils.toast(this, "亲，图片还在上传中,请稍候...");
				}else{
					gotoSelectPhotos(false);
				}
			}
		}else if(v.getId() == R.id.tvTitleRight){
			if(adapter != null){
				// The header button either ends edit mode or saves, and saving waits until no
				// upload is running.
				if(adapter.isInEditMode()){
					gridView.stopEditMode();
				}else{
					if(adapter.isUploadingOfImages()){
						Utils.toast(this, "亲，图片还在上传中,请稍候...");
					}else{
						savePhotos();
					}
				}
			}
		}
	}
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
   			if (requestCode == MultiPhotoSelectorActivity.REQUEST_CODE_MULTI_PHOTO_SELECTOR && resultCode == RESULT_OK) {
   				// Ignores results that arrive before the adapter exists or that carry no path
   				// list.
   				if(adapter == null || data == null || !data.hasExtra("imagePaths")){
   					return;
   				}
   				
                //parse the image paths out from the result intent
   				imagePaths = data.getStringArrayListExtra("imagePaths");
   				if(imagePaths  == null){
   					imagePaths = new ArrayList<String>();
   				}
   				if(Utils.listIsValid(imagePaths)){
   					int count = adapter.getCount();
   					
   					List<String> validPaths = new ArrayList<String>();
   					for (String path : imagePaths) {
   						if(Utils.stringIsValid(path)){
   							validPaths.add(path);
   		   				}
					}
   					
   					int validPathSize = validPaths.size();
   					int currValidPosition = 0;
   					if(validPathSize > 0){
   						if(!toAddInLast){//先填充空的图片位
   							// count includes "+", so stopping at count - 1 leaves it untouched;
   							// each free slot gets the next valid path and becomes UN_UPLOAD.
   							for(int i = 0; i < count - 1; i++){
   	   							ImageInfo imageInfo = adapter.getItem(i);
   	   							
   	   							if(imageInfo != null && imageInfo.getUploadStatus() == ImageInfo.ImageUploadStatus.UPLOADED && 
   	   									!Utils.stringIsValid(imageInfo.getUrl()) && !Utils.stringIsValid(imageInfo.getSdPath())){//图片没上传
   	   								if(currValidPosition < validPathSize){
   	   									imageInfo.setSdPath(validPaths.get(currValidPosition));
   	   									imageInfo.setUploadStatus(ImageInfo.ImageUploadStatus.UN_UPLOAD);
   	   									
   	   									currValidPosition += 1;
   	   								}
   		   						}
   		   					}
   						}
   		   				
   						//剩余的图片添加到"+"之前
   						if(currValidPosition < validPathSize){
   							for(int i = currValidPosition; i < validPathSize; i++){
   	   							ImageInfo imageInfo = new ImageInfo("", false, "");
   	   							imageInfo.setSdPath(validPaths.get(i));
   	   							imageInfo.setUploadStatus(ImageInfo.ImageUploadStatus.UN_UPLOAD);
   	   							// count is taken before any insert, so each remaining path goes in
   	   							// at the index "+" held before the loop.
   	   							adapter.add(count - 1, imageInfo);
   	   						}	
   						}
   		   				
   						adapter.notifyDataSetChanged();
   		   				
   		   				// Starts the adapter's upload of pending items from index 0.
   		   				adapter.uploadAllPhotos(0);
   					}
   				}
   			}
    }
   	
    public void setSelectedImageCount(int count_uploaded){
    	if(adapter != null){
    		// Stores the uploaded count on the adapter and shows it in the counter label.
    		adapter.countOfUploadedImage = count_uploaded;
   			tvImageCount.setText("已上传"+ adapter.countOfUploadedImage +"张");
   		}
    }
}
