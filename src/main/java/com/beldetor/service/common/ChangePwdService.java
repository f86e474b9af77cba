/*
 * Declares user-account calls for changing the password and for managing avatars: uploading one,
 * listing them, choosing the current one and deleting one. Each method is void, so its result
 * reaches the caller only through the BussinessCallBack it is given, typed per operation.
 */
package com.beldetor.service.common;

import com.beldetor.dto.ChangePassword;
import com.beldetor.dto.setting.CurrentHeadRequest;
import com.beldetor.dto.setting.DeleteHeadRequest;
import com.beldetor.dto.setting.HeadListRequest;
import com.beldetor.dto.setting.UploadHeadPicRequest;
import com.beldetor.entity.setting.HeadPicData;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

public interface ChangePwdService {

	
    @Api("api/User/ChangePassword")
    void changePwd(ChangePassword request, BussinessCallBack<String> callBack);
    
    @Api("api/User/UploadUserAvatar")
    void setUploadHeadPic(UploadHeadPicRequest request, BussinessCallBack<String> callBack);
    
    @Api("api/User/GetUserAvatarList")
    void getHeadPicList(HeadListRequest request, BussinessCallBack<List<HeadPicData>> callBack);
    
    @Api("api/User/SetUserCurrentAvatar")
    void getHeadPic(CurrentHeadRequest request, BussinessCallBack<Integer> callBack);
    
    @Api("api/User/DeleteUserAvatar")
    void deleteUserHead(DeleteHeadRequest request, BussinessCallBack<Integer> callBack);
    
}
