/*
 * Calls the login and relogin endpoints through proxies that ServiceUtils builds from annotated
 * interfaces, against a Backend started once on port 8080 for the whole class. Each test first
 * logs out the stored user, makes a call with a Result callback, and blocks in Result.await, which
 * pumps the main looper until onFinish arrives. A successful login saved with LoginService makes
 * later calls signed with its session key. A stored key that does not match is expected to produce
 * an action_login broadcast instead of an account.
 */
package com.beldetor.service.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.beldetor.dto.LoginRequest;
import com.beldetor.dto.UserReloginRequest;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * Signing in through UserInfoService, ServiceUtils and Networks against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoServiceTest {
    /**
     * Static because BeforeClass starts it and AfterClass stops it, so all tests share one
     * backend.
     */
    private static Backend backend;

    private Context ctx;
    private UserInfoService service;

    /** What a callback received */
    static class Result<T> extends BussinessCallBack<T> {
        /**
         * data stays null on a business error, and errorCode stays null on success.
         */
        T data;
        Integer errorCode;
        String errorMessage;
        boolean finished;

        @Override
        public void onSuccess(ResponseInfo<T> responseInfo) {
            data = responseInfo.result;
        }

        @Override
        public void onBussinessException(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        @Override
        public void onFinish() {
            finished = true;
        }

        /**
         * Polls for up to 10000 ms, idling the main looper every 10 ms so that callbacks posted
         * there can run. It fails the test if onFinish never came, and returns this so a caller
         * can chain .data or .errorMessage.
         */
        Result<T> await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!finished && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer from the backend", finished);
            return this;
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new Backend().start(8080);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // Drops any account a previous test saved, so the first call of each test goes out
        // unsigned.
        LoginService.logout(ctx);
        service = ServiceUtils.getService(ctx, UserInfoService.class);
    }

    @Test
    public void signsInAndGetsTheStoredAccountBack() throws Exception {
        Result<Account> login = new Result<Account>() {
        };
        service.userLogin(new LoginRequest("zhangsan", "123456", ""), login);
        Account account = login.await().data;
        assertNotNull(account);
        assertEquals("zhangsan", account.getUserId());
        assertEquals("张三", account.getUserName());
        assertEquals(Integer.valueOf(1), account.getGroupID());
        assertTrue(account.isCheckBuyPrice());

        // signed from now on: the backend checks md5(body + sessionKey)
        LoginService.saveCurrUser(ctx, account);
        // Relogin runs with the saved account, so it is a signed call, and getting the same
        // session id back shows the backend accepted the signature.
        Result<Account> relogin = new Result<Account>() {
        };
        service.relogin(new UserReloginRequest(), relogin);
        Account again = relogin.await().data;
        assertNotNull("relogin refused: " + relogin.errorMessage, again);
        assertEquals(account.getSessionId(), again.getSessionId());
        assertEquals("上海浦东店", again.getSubName());
    }

    /** A service whose simple value parameters name their fields, as @Api allows */
    interface FieldNamedLogin {
        /**
         * The method's annotation gives the endpoint, and each simple parameter's annotation gives
         * the request field it is sent under, in place of a request object.
         */
        @Api("api/User/CheckAndLogin")
        void login(@Api("userId") String userId, @Api("password") String password, BussinessCallBack<Account> callBack);
    }

    @Test
    public void simpleValueParametersGoUnderTheirFieldNames() throws Exception {
        Result<Account> login = new Result<Account>() {
        };
        ServiceUtils.getService(ctx, FieldNamedLogin.class).login("zhangsan", "123456", login);
        // The error message is put in the failure text so a refused login shows the server's
        // reason.
        assertNotNull("login refused: " + login.await().errorMessage, login.data);
        assertEquals("zhangsan", login.data.getUserId());
    }

    @Test
    public void wrongPasswordGetsTheServersError() throws Exception {
        Result<Account> login = new Result<Account>() {
        };
        service.userLogin(new LoginRequest("zhangsan", "wrong", ""), login);
        login.await();
        assertEquals(null, login.data);
        // A business failure reaches onBussinessException with the backend's code and message and
        // never fills data.
        assertEquals(Integer.valueOf(Backend.BUSINESS_ERROR), login.errorCode);
        assertEquals("用户名或密码错误", login.errorMessage);
    }

    @Test
    public void aBadSignatureSendsTheUserBackToLogin() throws Exception {
        Result<Account> login = new Result<Account>() {
        };
        service.userLogin(new LoginRequest("zhangsan", "123456", ""), login);
        Account account = login.await().data;
        // A wrong session key makes the relogin signature mismatch.
        account.setSessionKey("not-the-session-key");
        LoginService.saveCurrUser(ctx, account);

        final List<String> broadcasts = new ArrayList<String>();
        // The receiver is registered before the call so the broadcast sent on rejection is caught.
        // The filter lets only action_login through.
        LocalBroadcastManager.getInstance(ctx).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("action_login"));
        Result<Account> relogin = new Result<Account>() {
        };
        service.relogin(new UserReloginRequest(), relogin);
        relogin.await();
        assertEquals(null, relogin.data);
        // Exactly one action_login broadcast is expected, together with no account.
        assertEquals(Arrays.asList("action_login"), broadcasts);
    }
}
