/*
 * Registers this device's JPush alias and tags. setTagAndAlias derives an alias and a tag set from
 * the account and permissions, then posts them separately through setAlias and setTag. mHandler
 * turns each message into its own JPushInterface.setAliasAndTags call, passing null for the other
 * part so only one part changes per call. Each callback logs the result, and on error code 6002 it
 * re-posts the same value after 60 seconds if ExampleUtil.isConnected reports a network. mHandler
 * uses the no-argument Handler constructor, so the object must be built on a thread with a Looper.
 */
package com.beldetor.util.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.beldetor.entity.common.TotalPermission;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;

import java.util.HashSet;
import java.util.Set;

public class PushConfigUtils {

	private static final String TAG = "JPush";

	private Context context;
	
	public PushConfigUtils(Context context) {
		this.context = context;
	}
	
	/** 初始化 */
	private void init(){
		JPushInterface.init(context);
	}
	
    /**
     * 以下为极光推送相关
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    //推送别名
    public void setAlias(String alias) {
    	mHandler.sendMessage(
                mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    //设置多标签
    public void setTag(Set<String> tagSet) {
    	mHandler.sendMessage(
                mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
    }

    //设置别名与标签
    public void setTagAndAlias(Account account, TotalPermission totalPermission) {
    	
    	if(account==null || totalPermission==null){
    		
    		// "" and an empty set clear them (null would leave them as they were)
    		setAlias("");
        	setTag(new HashSet<String>());
    		
    		return;
    	}
    	
    	// The voip value becomes the alias as is, without the isValidTagAndAlias check that tags
    	// go through.
    	String alias = account.getVoip();
    	setAlias(alias);
			
		// A HashSet drops duplicates, so a region id that equals a menu tag is sent once.
		Set<String> tagSet = new HashSet<String>();
		
		//设备唯一标示
		tagSet.add(DeviceUtils.getDeviceUUID(context));
		
		//菜单权限(menuList)
		if(Utils.listIsValid(totalPermission.getMenuList())){
			for (String tag : totalPermission.getMenuList()) {
				// Only entries that pass ExampleUtil.isValidTagAndAlias are kept, and the others
				// are silently dropped.
				if(ExampleUtil.isValidTagAndAlias(tag)){
					tagSet.add(tag);
				}
			}
		}		
		//按钮权限(buttonList)
		if(Utils.listIsValid(totalPermission.getButtonList())){
			for (String tag : totalPermission.getButtonList()) {
				if(ExampleUtil.isValidTagAndAlias(tag)){
					tagSet.add(tag);
				}
			}
		}		
		//地区标签
		if(ExampleUtil.isValidTagAndAlias(account.getRegionId())){
			tagSet.add(account.getRegionId());
		}		
		//subId标签
		if(ExampleUtil.isValidTagAndAlias(account.getSubId())){
			tagSet.add(account.getSubId());
		}
		//登入用户名标签
		if(ExampleUtil.isValidTagAndAlias(account.getUserName())){
			tagSet.add(account.getUserName());
		}
		
		
		
		    setTag(tagSet);
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;

                // Per its log text, 6002 means a timeout. That code alone is retried, and any
                // other code is only logged.
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (ExampleUtil.isConnected(context)) {
                        // Re-sends just the alias reported by the callback, after 60,000 ms.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }
        
    };

	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs ;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i(TAG, logs);
				break;

			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
				if (ExampleUtil.isConnected(context)) {
					// Re-sends the tag set reported by the callback, after 60,000 ms.
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
				} else {
					Log.i(TAG, "No network");
				}
				break;

			default:
				logs = "Failed with errorCode = " + code;
				Log.e(TAG, logs);
			}
		}

	};

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case MSG_SET_ALIAS:
                Log.d(TAG, "Set alias in handler.");
                // msg.obj is cast to String, which holds because only setAlias and the alias retry
                // post MSG_SET_ALIAS.
                JPushInterface.setAliasAndTags(context, (String) msg.obj, null, mAliasCallback);
                break;

            case MSG_SET_TAGS:
                Log.d(TAG, "Set tags in handler.");
                // The unchecked cast to Set<String> relies on setTag and the tags retry being the
                // only senders of MSG_SET_TAGS.
                JPushInterface.setAliasAndTags(context, null, (Set<String>) msg.obj, mTagsCallback);
                break;

            default:
                Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
}
