/*
 * Declares push-message calls: fetching messages, listing message classes for a user, and two
 * read-status updates, one by message and one by class. Every result arrives through the callback.
 */
package com.beldetor.service.message;

import com.beldetor.dto.UpperCaseUserIdRequest;
import com.beldetor.dto.message.PushMessageRequest;
import com.beldetor.dto.message.ReadStatusRequest;
import com.beldetor.entity.message.HomePushMessage;
import com.beldetor.entity.message.PushMessage;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.message.dto.UpdatePushMessageReadStatusby;

import java.util.List;

public interface MessageService {
    /**
     * Unlike getPushMessageClass, the callback here receives a single PushMessage object rather
     * than a List.
     */
    @Api("api/PushMessage/GetPushMessageListAPPV1")
    void getPushList(PushMessageRequest request, BussinessCallBack<PushMessage> callBack);
    
    @Api("api/PushMessage/GetPushMessageClass")
	void getPushMessageClass(UpperCaseUserIdRequest request, BussinessCallBack<List<HomePushMessage>> callBack);
    
    @Api("api/PushMessage/ChangeMessageReadStatus")
	void setReadStatus(ReadStatusRequest request, BussinessCallBack<Integer> callBack);
  
    /**
     * The request type UpdatePushMessageReadStatusby comes from the message.dto package, not from
     * the dto packages the other requests here use.
     */
    @Api("api/PushMessage/UpdatePushMessageReadStatusbyClass")
	void updatePushMessageReadStatusbyClass(UpdatePushMessageReadStatusby request, BussinessCallBack<Integer> callBack);
}
