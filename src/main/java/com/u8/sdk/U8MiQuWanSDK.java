/*
 * Bridges the SDK core to the channel's SdkManager. initSDK starts the channel SDK asynchronously,
 * forwards activity lifecycle events to it, and registers login and logout listeners whose results
 * go back as core callbacks. Role submits, payment, value lookups and a few function codes are
 * translated into SdkManager calls. Login is only reported after a real-name query also succeeds,
 * and payment results are only logged.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.mqaw.sdk.SdkManager;
import com.mqaw.sdk.entity.OrderInfo;
import com.mqaw.sdk.entity.RealNameInfo;
import com.mqaw.sdk.entity.RoleInfo;
import com.mqaw.sdk.entity.UserInfo;
import com.mqaw.sdk.listener.InitSdkListener;
import com.mqaw.sdk.listener.LoginListener;
import com.mqaw.sdk.listener.LogoutListener;
import com.mqaw.sdk.listener.PayResultListener;
import com.mqaw.sdk.listener.RealNameInfoListener;
import com.u8.sdk.utils.LogUtil;

public class U8MiQuWanSDK {

    /**
     * Created lazily on the first getInstance call, without locking.
     */
    private static U8MiQuWanSDK instance;
    private String appKey;

    private int appID;
    private boolean isLogin = false;
    private String userID;

    /**
     * Set true only from the init success callback; a failed init leaves it false.
     */
    private boolean isInit = false;

    public static U8MiQuWanSDK getInstance() {
        if (instance == null) {
            instance = new U8MiQuWanSDK();
        }

        return instance;
    }

    public boolean isInit() {
        return isInit;
    }

    public void initSDK(Activity activity, SDKParams sdkParams) {
        parseSDKParams(sdkParams);

        initSDK(activity);
    }

    public void initSDK(final Activity context) {
        LogUtil.d("MiQuWanSDK initSDK ---1");

        // Init completes asynchronously. Success reports onCallback(0, 1, "{}"), and failure
        // reports onCallback(0, 2, "{}").
        SdkManager.getInstance().init(context, new InitSdkListener() {
            @Override
            public void onSuccess() {
                LogUtil.d("MiQuWanSDK initSDK success");
                isInit = true;
                U8SDK.getInstance().onCallback(0, 1, "{}");
            }

            @Override
            public void onFailed(String message) {
                LogUtil.e("MiQuWanSDK initSDK failed:" + message);
                U8SDK.getInstance().onCallback(0, 2, "{}"); // 2 初始化失败
            }
        });

        // Each lifecycle hook forwards to SdkManager with the activity captured here, so later
        // events always refer to the activity that called initSDK.
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onCreate() {}

            @Override
            public void onStart() {}

            @Override
            public void onResume() {
                SdkManager.getInstance().onResume(context);
            }

            @Override
            public void onPause() {
                SdkManager.getInstance().onPause(context);
            }

            @Override
            public void onStop() {
                SdkManager.getInstance().onStop(context);
            }

            @Override
            public void onDestroy() {
                SdkManager.getInstance().onDestroy(context);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                SdkManager.getInstance().onActivityResult(context, requestCode, resultCode, data);
            }

            @Override
            public void onNewIntent(Intent intent) {
                SdkManager.getInstance().onNewIntent(intent);
            }

            @Override
            public void onRestart() {
                SdkManager.getInstance().onRestart(context);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
        });

        // 设置登录的回调函数
        SdkManager.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A successful login is not reported straight away. A real-name query runs first,
                // and only on its success is the core told the userId plus userName and token
                // joined by "&&&&". For example, name "a" and token "t" give "a&&&&t".
                SdkManager.getInstance().realNameInfo(context, new RealNameInfoListener() {
                    @Override
                    public void onSuccess(RealNameInfo realNameInfo) {
                        U8SDK.getInstance().onLoginResult(userInfo.userId, userInfo.userName + "&&&&" + userInfo.token);
                    }

                    @Override
                    public void onFailed(String message) {
                        // A failed real-name query is recorded only as a "62001" dot event with
                        // the message, and no login result is sent.
                        U8SDK.getInstance().dot("62001", message);
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                // 此处处理登录失败回调
                U8SDK.getInstance().dot("62001", message);
            }
        });

        // 设置登出的回调函数
        SdkManager.getInstance().setLogoutListener(new LogoutListener() {
            @Override
            public void onSuccess() {
                // 此处处理登出成功回调
                U8SDK.getInstance().onCallback(3, 8, "{}");
            }

            @Override
            public void onFailed(String message) {
                // 此处处理登出失败回调
                LogUtil.i("setLogoutListener:" + message);
            }
        });

        LogUtil.d("MiQuWanSDK initSDK ---2");
    }

    public void login(Activity context) {
        LogUtil.i("login context");
        SdkManager.getInstance().login(context);
    }

    public void logout(Activity context) {
        LogUtil.i("logout context");
        SdkManager.getInstance().logout(context);
    }

    public void exit(Activity activity) {
        LogUtil.d("exit");
        SdkManager.getInstance().exit(activity);
    }


    /**
     * 提交额外数据，用于提交角色信息等
     *
     * @param extraData 数据类型，在UserExtraData中
     */
    public void submitExtendData(final Activity activity, UserExtraData extraData) {
        // Data type 2 maps to create-role, 3 to enter-server and 4 to level-up. Every other type
        // is dropped without reaching SdkManager.
        if (extraData.getDataType() == 2
            || extraData.getDataType() == 4
            || extraData.getDataType() == 3) {
            String roleType = "";
            if (extraData.getDataType() == 2) {
                roleType = RoleInfo.CREATE_ROLE;
            } else if (extraData.getDataType() == 4) {
                roleType = RoleInfo.LEVEL_UP;
            } else if (extraData.getDataType() == 3) {
                roleType = RoleInfo.ENTER_SERVER;
            }

            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setGameRoleID(extraData.getRoleID());
            roleInfo.setGameRoleName(extraData.getRoleName());
            roleInfo.setServerID(extraData.getServerID());
            roleInfo.setServerName(extraData.getServerName());
            roleInfo.setGameRoleLevel(extraData.getRoleLevel());

            roleInfo.setVipLevel(extraData.getVipLevel());

            SdkManager.getInstance().setGameRoleInfo(activity, roleInfo, roleType);
        }
    }

    /**
     * 调用充值接口
     */
    public void pay(final Activity activity, PayParams payParams) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setGoodsID(payParams.getProductId());
        orderInfo.setGoodsName(payParams.getProductName());
        // The amount comes from the double price getter, and the cp order id ties the channel
        // order to the game's order.
        orderInfo.setAmount(payParams.getDoublePrice());
        System.out.println("devtag U8SDK price:" + orderInfo.getAmount());
        orderInfo.setCount(payParams.getBuyNum());
        orderInfo.setCpOrderID(payParams.getOrderID()); // 设置订单ID

        // 游戏透传参数
        orderInfo.setCallBackInfo("");

        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setGameRoleID(payParams.getRoleId());
        roleInfo.setGameRoleName(payParams.getRoleName());
        roleInfo.setServerID(payParams.getServerId());
        roleInfo.setServerName(payParams.getServerName());
        // The int role level is turned into a string by concatenation, for example 12 becomes
        // "12".
        roleInfo.setGameRoleLevel(payParams.getRoleLevel() + "");
        roleInfo.setVipLevel(payParams.getVip());

        // Privacy agreement is marked true on every pay call, before the pay request.
        SdkManager.getInstance().userAgreePrivate(activity, true);
        // 此处调用SDK充值接口
        SdkManager.getInstance().pay(activity, orderInfo, roleInfo, new PayResultListener() {
            @Override
            public void onSuccess(String message) {
                // 此处处理支付成功的业务逻辑
                LogUtil.d(message);
            }

            @Override
            public void onFailed(String message) {
                // 此处处理支付失败的业务逻辑
                LogUtil.d(message);
            }
        });
    }


    /**
     * 按key获取渠道相关的值，不支持的key返回null
     */
    public String getValue(Activity activity, String key) {
        // The key must not be null, because key.equals would throw a NullPointerException.
        // "has_show_exit_dialog" always answers "true", and unknown keys return null.
        if (key.equals("tracking_channel_id")) {
            return SdkManager.getInstance().getChannelId(activity);
        } else if (key.equals("has_show_exit_dialog")) {
            return "true";
        }
        return null;
    }

    /**
     *  发行SDK参数
     * @param params
     */
    private void parseSDKParams(SDKParams params) {
    }

    public boolean isFunctionSupported(Activity activity, int funcType) {
        return false;
    }

    public void callFunction(final Activity activity, int funcType, String data) {
        LogUtil.d("callFunction funcType:" + funcType + "- data:" + data);

        switch (funcType) {
            // Opens the configured market URL with an ACTION_VIEW intent. An empty URL is only
            // logged, and if no app can handle the intent, a short toast is shown instead of a
            // crash.
            case 302: // 用默认方式打开市场链接
                try {
                    String marketUrl = U8SDK.getInstance().getValue("market_url");
                    if (!TextUtils.isEmpty(marketUrl)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(marketUrl));
                        activity.startActivity(intent);
                    } else {
                        LogUtil.i("callFunction: market_url is empty");
                    }
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(activity, "未安装TapTap客户端", Toast.LENGTH_SHORT).show();
                    anfe.printStackTrace();
                }
                break;
            // Codes 304 and 308 open SdkManager screens directly. Any other funcType does nothing.
            case 304: //联系客服
                SdkManager.getInstance().openCustomerService(activity);
                break;
            case 308: //个人中心，用户管理中心
                SdkManager.getInstance().openUserManagementCenter(activity);
                break;
        }

    }
}
