package com.beldetor.service.buy;

import com.beldetor.dto.ClueAddRequest;
import com.beldetor.dto.ClueUpdateRequest;
import com.beldetor.dto.CluesAuditRequest;
import com.beldetor.dto.CluesDistributedListRequest;
import com.beldetor.dto.CluesDistributedRequest;
import com.beldetor.dto.CluesListRequest;
import com.beldetor.dto.DeleteCluesRequest;
import com.beldetor.dto.DistributedRequest;
import com.beldetor.dto.buy.clue.ClueRequest;
import com.beldetor.entity.Clues;
import com.beldetor.entity.CluesDistributed;
import com.beldetor.entity.buy.AuditLog;
import com.beldetor.filter.entity.CluesDistributedList;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * 种类:com.beldetor.service.buy<br>
 * 类描述：购买意向线索接口<br>
 */

public interface BuyCluesService {
    /**
     * 购车意向线索列表
     *
     * @param model
     * @param callback
     */
    @Api("api/PotentialBuySeller/GetMobilePotentialSellerList")
    void cluesList(CluesListRequest model, BussinessCallBack<List<Clues>> callback);

    /**
     * 购车意向线索-新增
     *
     * @param model
     * @param callback
     */
    @Api("api/PotentialBuySellerV1/PotentialSellerAddV1")
    void addClue(ClueAddRequest model, BussinessCallBack<Integer> callback);

    /**
     * 购车意向线索-更新
     *
     * @param model
     * @param callback
     */
    @Api("api/PotentialBuySellerV1/PotentialSellerUpdateV1")
    void updateClue(ClueUpdateRequest model, BussinessCallBack<Integer> callback);

    /**
     * 购车意向线索-删除
     *
     * @param model
     * @param callback
     */
    @Api("api/PotentialBuySeller/PotentialSellerDelete")
    void deleteClues(DeleteCluesRequest model, BussinessCallBack<String> callback);

    /**
     * 分配-获取跟进人列表
     *
     * @param model
     * @param callback
     */
    @Api("api/PotentialBuySeller/GetFollowUpPeople")
    void getCluesDistributedList(CluesDistributedListRequest model, BussinessCallBack<List<CluesDistributedList>> callback);

    /**
     * 分配-分配购买意向线索
     *
     * @param model
     * @param callback
     */
    @Api("api/PotentialBuySeller/PotentialSellerPaiFa")
    void getCluesDistributed(CluesDistributedRequest model, BussinessCallBack<String> callback);

    /**
     * 线索分配信息
     *
     * @param model
     * @param callback
     */
    @Api("api/PotentialBuySellerV1/GetPotentialGuestSellerByPIDV1")
    void getDistributed(DistributedRequest model, BussinessCallBack<CluesDistributed> callback);

    /**
     * 审核分配功能
     *
     * @param model
     * @param callback
     */
    @Api("api/PotentialBuySeller/AuditPotentialSeller")
    void getCluesAudit(CluesAuditRequest model, BussinessCallBack<Integer> callback);

    /**
     * 查看审核记录
     *
     * @param model
     * @param callback
     */
    @Api("api/PotentialBuySeller/GetPotentialLogSellerByPID")
    void getAuditLog(CluesAuditRequest model, BussinessCallBack<AuditLog> callback);

    /**
     * 意向线索列表V2---外网
     *
     * @param model
     * @param callback
     */
    @Api("api/PotentialBuySellerV1/GetMobilePotentialSellerListV2")
    void getCluesData(ClueRequest model, BussinessCallBack<List<Clues>> callback);
}
