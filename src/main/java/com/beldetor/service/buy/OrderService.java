package com.beldetor.service.buy;

import com.beldetor.dto.AddUpdateOrderRequest;
import com.beldetor.dto.ApplyForRequest;
import com.beldetor.dto.OrderAllRequest;
import com.beldetor.dto.OrderDeleteRequest;
import com.beldetor.dto.OrderInfoRequest;
import com.beldetor.dto.PaymentRequest;
import com.beldetor.dto.RefundCarMsgRequest;
import com.beldetor.dto.RefundCarRequest;
import com.beldetor.dto.buy.ApplyPaymentRequest;
import com.beldetor.dto.buy.ChangeNameRequest;
import com.beldetor.dto.buy.OrderDetectRequest;
import com.beldetor.dto.buy.OrderPayoutRequest;
import com.beldetor.dto.buy.PayNameRequest;
import com.beldetor.dto.buy.TransferListRequest;
import com.beldetor.dto.buy.TransferProcessRequest;
import com.beldetor.dto.buy.TransferRequest;
import com.beldetor.dto.buy.neworder.BankInfoByCarIdRequest;
import com.beldetor.dto.buy.neworder.OrderDataRequest;
import com.beldetor.dto.buy.neworder.ProcurementInfoSaveImgRequest;
import com.beldetor.dto.common.CarIdRequest;
import com.beldetor.entity.ChangeState;
import com.beldetor.entity.OrderInfo;
import com.beldetor.entity.OrderPayType;
import com.beldetor.entity.OrderPayment;
import com.beldetor.entity.OrderRefundCar;
import com.beldetor.entity.TransferList;
import com.beldetor.entity.buy.BankInfo;
import com.beldetor.entity.buy.ProcurementInfoGetImgResponse;
import com.beldetor.entity.buy.ProcurementInfoSaveImgResponse;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * desc: 订单中心接口
 */
public interface OrderService {

    /**
     * 获取订单列表
     *
     * @param request
     * @param callBack
     */
    @Api("api/ProcurementInfo/GetProcurementInfoPageList")
    void getOrderList(OrderAllRequest request, BussinessCallBack<List<OrderInfo>> callBack);

    /**
     * 获取订单数据(V2)
     *
     * @param request
     * @param callBack
     */
    @Api("api/ProcurementInfo/MobileGetProcurementInfoPageListV2")
    void getOrderData(OrderDataRequest request, BussinessCallBack<List<OrderInfo>> callBack);

    /**
     * 收车情况检测接口
     *
     * @param request
     * @param callBack
     */
    @Api("api/ProcurementInfo/GetJCPFFollowUpPeople")
    void orderDetect(OrderDetectRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 设置收车人
     *
     * @param request
     * @param callBack
     */
    @Api("api/ProcurementInfo/PayoutJCUser")
    void setPayoutJCUser(OrderPayoutRequest request, BussinessCallBack<String> callBack);

    /**
     * 判断放弃收购权限
     *
     * @param request
     * @param callBack
     */
    @Api("api/ProcurementInfo/IsCanDeleteCar")
    void getDeleteMsg(OrderDeleteRequest request, BussinessCallBack<String> callBack);

    /**
     * 放弃收购
     *
     * @param request
     * @param callBack
     */
    @Api("api/ProcurementInfo/DeleteCar")
    void deleteById(OrderDeleteRequest request, BussinessCallBack<String> callBack);

    /**
     * 获取预申请基本信息
     *
     * @param request
     * @param callBack
     */
    @Api("api/ProcurementInfo/GetCarInfo")
    void getOrderInfo(OrderInfoRequest request, BussinessCallBack<OrderInfo> callBack);

    /**
     * 添加款项
     * @param request
     * @param callBack
     */
    @Api("api/ProcurementInfo/PurchaseAddOrUpdate")
    void addAndUpdateOrder(AddUpdateOrderRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 获取款项
     * @param request
     * @param callBack
     */
    @Api("api/ProcurementInfo/GetFinance")
    void getPaymentMsg(PaymentRequest request, BussinessCallBack<OrderPayment> callBack);

    /**
     * 获取预申请支付方式和收款方式
     *
     * @param request
     * @param callBack
     */
    @Api("api/PublicData/GetPayMentOrCollectionType")
    void getPayName(PayNameRequest request, BussinessCallBack<List<OrderPayType>> callBack);

    /**
     * 申请预付款
     *
     * @param request
     * @param callBack
     */
    @Api("api/ProcurementInfo/ApplyForPayment")
    void getApplyPayment(ApplyPaymentRequest request, BussinessCallBack<Integer> callBack);

    /**
     * 申请分车
     * @param request
     * @param callBack
     */
    @Api("api/ProcurementInfo/ApplyForCarAssigned")
    void applyChangeName(ApplyForRequest request, BussinessCallBack<String> callBack);

    /**
     * 获取可否分车状态
     * @param request
     * @param callBack
     */
    @Api("api/Transfer/IsEnabelTransferCase")
    void getChangeNameState(ChangeNameRequest request, BussinessCallBack<ChangeState> callBack);

    /**
     * 分车列表
     * @param request
     * @param callBack
     */
    @Api("api/Transfer/GetPurchaseListTransfer")
    void getTransferList(TransferListRequest request, BussinessCallBack<List<TransferList>> callBack);

    /**
     * 获取分车消息
     * @param request
     * @param callBack
     */
    @Api("api/Transfer/GetPurchaseListTransfes")
    void getTransferMsg(TransferProcessRequest request, BussinessCallBack<List<TransferList>> callBack);

    /**
     * 处理分车请求
     * @param request
     * @param callBack
     */
    @Api("api/Transfer/HandleTransferCase")
    void transferProcess(TransferProcessRequest request, BussinessCallBack<String> callBack);

    /**
     * 修改名称
     * @param request
     * @param callBack
     */
    @Api("api/Transfer/UpdateTransferCase")
    void changeName(TransferRequest request, BussinessCallBack<String> callBack);

    /**
     * 获取车辆图片
     * @param request
     * @param callBack
     */
    @Api("api/ProcurementInfo/GetCarInfoImg")
    void getProcurementCarInfoImg(CarIdRequest request, BussinessCallBack<ProcurementInfoGetImgResponse> callBack);

    /**
     * 保存车辆图片
     * @param request
     * @param callBack
     */
    @Api("api/ProcurementInfo/SaveCarInfoImg")
    void saveProcurementCarInfoImg(ProcurementInfoSaveImgRequest request, BussinessCallBack<ProcurementInfoSaveImgResponse> callBack);

    /**
     * 获取汇款账号信息
     * @param request
     * @param callBack
     */
    @Api("api/ProcurementInfo/GetBankInfoByCarId")
    void getBankInfoByCarId(BankInfoByCarIdRequest request, BussinessCallBack<BankInfo> callBack);

    /**
     * 获取分公司汇款账号信息
     * @param request
     * @param callBack
     */
    @Api("api/Subsidiary/GetSubBankInfo")
    void getSubBankInfo(BankInfoByCarIdRequest request, BussinessCallBack<BankInfo> callBack);

    /**
     * 退车申请
     * @param request
     * @param callBack
     */
    @Api("api/ProcurementInfo/ReturnCarApply")
    void refundCar(RefundCarMsgRequest request, BussinessCallBack<?> callBack);

    /**
     * 获取退车申请
     * @param request
     * @param callBack
     */
    @Api("api/ProcurementInfo/GetRetCarApplyByCarId")
    void getRefundCar(RefundCarRequest request, BussinessCallBack<OrderRefundCar> callBack);
}
