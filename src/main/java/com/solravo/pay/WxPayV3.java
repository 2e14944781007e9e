/*
 * Creates WeChat Pay orders through LeanCloud cloud functions, checks whether they have been paid,
 * and hands app orders to the WeChat SDK. Each generate method shows a progress dialog and sends
 * its parameters to "wxNativePay" (QR-code orders) or "wxAppPay" (in-app orders). On success it
 * stores the returned order number, and for app orders the signed payment fields, in instance
 * fields. The query methods read that stored order number, and the no-argument pay() reads the
 * stored app fields. Only the latest order is tracked, so the caller must generate an order before
 * querying it or paying for it.
 */
package com.solravo.pay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import android.app.ProgressDialog;
import android.content.Context;

import blankj.utilcode.util.StringUtils;
import blankj.utilcode.util.Utils;

import cn.leancloud.LCCloud;
import cn.leancloud.LCException;

import com.solravo.BaseApp;
import com.solravo.appbase.R;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WxPayV3 {

	/**
	 * Shared instance. It is created on the first getInstance() call, so every caller sees the
	 * same stored order state.
	 */
	private static WxPayV3 mWxPay;

	/**
	 * Double-checked creation: the class lock is taken only while no instance exists yet.
	 */
	public static WxPayV3 getInstance(){
		if (mWxPay==null) {
			synchronized(WxPayV3.class){
				if(mWxPay==null){
					mWxPay = new WxPayV3();
				}
			}
		}
		return mWxPay;
	}

	/**
	 * Receives the QR-code link returned by "wxNativePay".
	 */
	public interface nativeOrderGenerateListener{
		void onOrderGenerateSuccess(String codeUrl);
		void onOrderGenerateFailed(String msg);
	}

	/**
	 * Gets no payment data on success, because the signed fields are stored on this object for
	 * pay() to use.
	 */
	public interface appOrderGenerateListener{
		void onOrderGenerateSuccess();
		void onOrderGenerateFailed(String msg);
	}

	/**
	 * Success delivers the order type and the payment time returned by the server.
	 */
	public interface VipOrderQueryListener {
		void onOrderPaySuccess(String orderType, Date date);
		void onOrderQueryFailed(String msg);
	}

	/**
	 * Success carries no data; failure carries a message to display.
	 */
	public interface ActivateOrderQueryListener {
		void onOrderPaySuccess();
		void onOrderQueryFailed(String msg);
	}

	/**
	 * Replaced by each successful generate call, whatever its kind. Both query methods read it, so
	 * a newer order hides the previous one. It stays null until the first success.
	 */
	private String mOutTradNo; //商户订单号
	/**
	 * Written by the three native-order methods and also passed directly to the listener.
	 */
	private String codeUrl;

	//app支付
	private String appId;    //应用ID
	/**
	 * This field and the next five, together with appId, are filled only by the three app-order
	 * methods and are read by the no-argument pay(). A later app order overwrites all seven at
	 * once.
	 */
	private String partnerid;//商户号
	private String prepayid; //预支付交易会话ID
	private String packageValue;  //扩展字段
	private String noncestr; //随机字符串
	private String timestamp; //时间戳
	private String sign;    //签名
	/**
	 * 生成会员微信支付二维码
	 * @param context 上下文
	 * @param sessionToken 云端用户的token
	 * @param orderName 订单名称
	 * @param money 订单金额
	 * @param orderType 订单类型
	 */
	public void generateNativeVipOrder(Context context, String sessionToken, String orderName, int money, String orderType, final nativeOrderGenerateListener listener){
		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在提交订单……");
		progressDialog.show();
		// The server gets sessionToken twice: once to identify the user and once as "attach".
		Map<String,Object> dicParameters = new HashMap<String,Object>();
		dicParameters.put("sessionToken", sessionToken);
		dicParameters.put("description", orderName);
		dicParameters.put("totalFee", money);
		dicParameters.put("orderType", orderType);
		dicParameters.put("attach", sessionToken);
		// The Disposable is not kept, so the request cannot be cancelled from this class once it
		// starts.
		LCCloud.callFunctionInBackground("wxNativePay", dicParameters).subscribe(new Observer<Object>() {
			@Override
			public void onSubscribe(Disposable disposable) {
			}

			@Override
			public void onNext(Object object) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Serialising to a JSON string and parsing it back gives a JSONObject whatever
				// type LeanCloud returned.
				JSONObject jsonObject = JSON.parseObject(JSONObject.toJSONString(object));
				// When "code" or "msg" is missing, the dialog has already been dismissed and
				// neither listener method is called.
				if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
					Integer code = jsonObject.getInteger("code");
					String msg = jsonObject.getString("msg");
					// Zero means the server created the order, and "data" is expected to hold its
					// fields.
					if (code == 0) {
						JSONObject data = jsonObject.getJSONObject("data");
						codeUrl = data.getString("codeUrl");
						// This order number is what queryVipOrder and queryActivateOrder will send
						// to the server.
						mOutTradNo = data.getString("outTradeNo");
						listener.onOrderGenerateSuccess(codeUrl);
					} else {
						listener.onOrderGenerateFailed(msg);
					}
				}
			}

			@Override
			public void onError(Throwable throwable) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// The message joins the localized error-code label, the LeanCloud code and the
				// throwable's message. For example, code 142 with message "timeout" gives
				// "<label>:142,timeout".
				listener.onOrderGenerateFailed(StringUtils.getString(R.string.error_code) + ":" + new LCException(throwable).getCode() + "," + throwable.getMessage());
			}

			@Override
			public void onComplete() {
			}
		});
	}

	/**
	 * 生成会员微信支付APP订单
	 * @param context 上下文
	 * @param sessionToken 云端用户的token
	 * @param orderName 订单名称
	 * @param money 订单金额
	 * @param orderType 订单类型
	 */
	public void generateAppVipOrder(Context context, final String sessionToken, final String orderName, final int money, final String orderType, final appOrderGenerateListener listener){
		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在提交订单……");
		progressDialog.show();
		Map<String,Object> dicParameters = new HashMap<String,Object>();
		// Same parameters as the VIP QR-code order, but they go to "wxAppPay", which returns
		// signed SDK fields instead of a link.
		dicParameters.put("sessionToken", sessionToken);
		dicParameters.put("description", orderName);
		dicParameters.put("totalFee", money);
		dicParameters.put("orderType", orderType);
		dicParameters.put("attach", sessionToken);
		// The server's outcome reaches the listener only when the response has both "code" and
		// "msg", as in the QR-code variant.
		LCCloud.callFunctionInBackground("wxAppPay", dicParameters).subscribe(new Observer<Object>() {
			@Override
			public void onSubscribe(Disposable disposable) {
			}

			@Override
			public void onNext(Object object) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				JSONObject jsonObject = JSON.parseObject(JSONObject.toJSONString(object));
				if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
					Integer code = jsonObject.getInteger("code");
					String msg = jsonObject.getString("msg");
					if (code == 0) {
						JSONObject data = jsonObject.getJSONObject("data");
						// The server sends "prepayId" in camel case while the other keys are lower
						// case, so renaming a key here must match the cloud function.
						appId = data.getString("appid");
						partnerid = data.getString("partnerid");
						prepayid = data.getString("prepayId");
						packageValue = data.getString("package");
						noncestr = data.getString("noncestr");
						timestamp = data.getString("timestamp");
						sign = data.getString("sign");
						mOutTradNo = data.getString("outTradeNo");
						// The caller should call pay() after this callback, because only then are
						// the stored fields complete.
						listener.onOrderGenerateSuccess();
					} else {
						listener.onOrderGenerateFailed(msg);
					}
				}
			}

			@Override
			public void onError(Throwable throwable) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Error text is built the same way as in the other generate methods.
				listener.onOrderGenerateFailed(StringUtils.getString(R.string.error_code) + ":" + new LCException(throwable).getCode() + "," + throwable.getMessage());
			}

			@Override
			public void onComplete() {
			}
		});
	}

	/**
	 * 生成激活应用微信支付二维码
	 *
	 * @param context         上下文
	 * @param machineCode     激活应用的机器码
	 * @param orderName       订单名称
	 * @param machineCodeInfo 一些附加信息
	 * @param money           订单金额
	 * @param orderType       订单类型
	 * @param listener        订单生成结果回调接口
	 */
	public void generateNativeActivateOrder(Context context, String machineCode, String orderName, String machineCodeInfo, int money, String orderType, final nativeOrderGenerateListener listener) {
		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在提交订单……");
		progressDialog.show();
		Map<String, Object> dicParameters = new HashMap<String, Object>();
		// Activation orders send the machine code in place of a session token, so no signed-in
		// user is needed.
		dicParameters.put("machineCode", machineCode);
		dicParameters.put("description", orderName);
		dicParameters.put("totalFee", money);
		dicParameters.put("orderType", orderType);
		// "attach" carries the extra machine information here, not the session token.
		dicParameters.put("attach", machineCodeInfo);
		// Same cloud function as VIP QR-code orders; only the parameter set tells the two kinds
		// apart.
		LCCloud.callFunctionInBackground("wxNativePay", dicParameters).subscribe(new Observer<Object>() {
			@Override
			public void onSubscribe(Disposable disposable) {
			}

			@Override
			public void onNext(Object object) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				JSONObject jsonObject = JSON.parseObject(JSONObject.toJSONString(object));
				if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
					Integer code = jsonObject.getInteger("code");
					String msg = jsonObject.getString("msg");
					if (code == 0) {
						JSONObject data = jsonObject.getJSONObject("data");
						codeUrl = data.getString("codeUrl");
						// The activation order number replaces any stored VIP order number.
						mOutTradNo = data.getString("outTradeNo");
						listener.onOrderGenerateSuccess(codeUrl);
					} else {
						listener.onOrderGenerateFailed(msg);
					}
				}
			}

			@Override
			public void onError(Throwable throwable) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Error text is built the same way as in the other generate methods.
				listener.onOrderGenerateFailed(StringUtils.getString(R.string.error_code) + ":" + new LCException(throwable).getCode() + "," + throwable.getMessage());
			}

			@Override
			public void onComplete() {
			}
		});
	}

	/**
	 * 生成激活应用微信支付APP订单
	 *
	 * @param context         上下文
	 * @param machineCode     激活应用的机器码
	 * @param orderName       订单名称
	 * @param machineCodeInfo 一些附加信息
	 * @param money           订单金额
	 * @param orderType       订单类型
	 * @param listener        订单生成结果回调接口
	 */
	public void generateAppActivateOrder(Context context, String machineCode, String orderName, String machineCodeInfo, int money, String orderType, final appOrderGenerateListener listener) {
		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在提交订单……");
		progressDialog.show();
		Map<String, Object> dicParameters = new HashMap<String, Object>();
		// Machine code and extra information are sent as in the QR-code activation order.
		dicParameters.put("machineCode", machineCode);
		dicParameters.put("description", orderName);
		dicParameters.put("totalFee", money);
		dicParameters.put("orderType", orderType);
		dicParameters.put("attach", machineCodeInfo);
		// Same cloud function as the app VIP order; the server tells the kinds apart by the
		// parameters sent.
		LCCloud.callFunctionInBackground("wxAppPay", dicParameters).subscribe(new Observer<Object>() {
			@Override
			public void onSubscribe(Disposable disposable) {
			}

			@Override
			public void onNext(Object object) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				JSONObject jsonObject = JSON.parseObject(JSONObject.toJSONString(object));
				if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
					Integer code = jsonObject.getInteger("code");
					String msg = jsonObject.getString("msg");
					if (code == 0) {
						JSONObject data = jsonObject.getJSONObject("data");
						appId = data.getString("appid");
						partnerid = data.getString("partnerid");
						prepayid = data.getString("prepayId");
						packageValue = data.getString("package");
						noncestr = data.getString("noncestr");
						timestamp = data.getString("timestamp");
						sign = data.getString("sign");
						// Like the other app-order methods, this stores all seven SDK fields plus
						// the order number before notifying the listener.
						mOutTradNo = data.getString("outTradeNo");
						listener.onOrderGenerateSuccess();
					} else {
						listener.onOrderGenerateFailed(msg);
					}
				}
			}

			@Override
			public void onError(Throwable throwable) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Error text is built the same way as in the other generate methods.
				listener.onOrderGenerateFailed(StringUtils.getString(R.string.error_code) + ":" + new LCException(throwable).getCode() + "," + throwable.getMessage());
			}

			@Override
			public void onComplete() {
			}
		});
	}

	/**
	 * 生成会员微信支付一键修复二维码
	 * @param context 上下文
	 * @param sessionToken 云端用户的token
	 * @param orderName 订单名称
	 * @param money 订单金额
	 * @param orderType 订单类型
	 * @param oneKeyFixOrderNo 一键修复订单号
	 */
	public void generateNativeOneKeyFixOrder(Context context, String sessionToken, String orderName, int money, String orderType, String oneKeyFixOrderNo, final nativeOrderGenerateListener listener){
		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在提交订单……");
		progressDialog.show();
		Map<String,Object> dicParameters = new HashMap<String,Object>();
		dicParameters.put("sessionToken", sessionToken);
		dicParameters.put("description", orderName);
		dicParameters.put("totalFee", money);
		dicParameters.put("orderType", orderType);
		// The one-key-fix order number is sent both under its own key and as "attach".
		dicParameters.put("oneKeyFixOrderNo", oneKeyFixOrderNo);
		dicParameters.put("attach", oneKeyFixOrderNo);
		// The response is handled in the same way as the VIP QR-code order.
		LCCloud.callFunctionInBackground("wxNativePay", dicParameters).subscribe(new Observer<Object>() {
			@Override
			public void onSubscribe(Disposable disposable) {
			}

			@Override
			public void onNext(Object object) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				JSONObject jsonObject = JSON.parseObject(JSONObject.toJSONString(object));
				if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
					Integer code = jsonObject.getInteger("code");
					String msg = jsonObject.getString("msg");
					if (code == 0) {
						JSONObject data = jsonObject.getJSONObject("data");
						codeUrl = data.getString("codeUrl");
						// The newly created order's number replaces the stored one. The
						// one-key-fix number passed in is not stored.
						mOutTradNo = data.getString("outTradeNo");
						listener.onOrderGenerateSuccess(codeUrl);
					} else {
						listener.onOrderGenerateFailed(msg);
					}
				}
			}

			@Override
			public void onError(Throwable throwable) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Error text is built the same way as in the other generate methods.
				listener.onOrderGenerateFailed(StringUtils.getString(R.string.error_code) + ":" + new LCException(throwable).getCode() + "," + throwable.getMessage());
			}

			@Override
			public void onComplete() {
			}
		});
	}

	/**
	 * 生成会员微信支付一键修复APP订单
	 * @param context 上下文
	 * @param sessionToken 云端用户的token
	 * @param orderName 订单名称
	 * @param money 订单金额
	 * @param orderType 订单类型
	 * @param oneKeyFixOrderNo 一键修复订单号
	 * @param listener 订单生成结果回调接口
	 */
	public void generateAppOneKeyFixOrder(Context context, final String sessionToken, final String orderName, final int money, final String orderType, String oneKeyFixOrderNo, final appOrderGenerateListener listener){
		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在提交订单……");
		progressDialog.show();
		Map<String,Object> dicParameters = new HashMap<String,Object>();
		dicParameters.put("sessionToken", sessionToken);
		dicParameters.put("description", orderName);
		dicParameters.put("totalFee", money);
		dicParameters.put("orderType", orderType);
		// Same double use of the one-key-fix number as in the QR-code variant.
		dicParameters.put("oneKeyFixOrderNo", oneKeyFixOrderNo);
		dicParameters.put("attach", oneKeyFixOrderNo);
		// After success, the caller goes on to pay() as for other app orders.
		LCCloud.callFunctionInBackground("wxAppPay", dicParameters).subscribe(new Observer<Object>() {
			@Override
			public void onSubscribe(Disposable disposable) {
			}

			@Override
			public void onNext(Object object) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				JSONObject jsonObject = JSON.parseObject(JSONObject.toJSONString(object));
				if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
					Integer code = jsonObject.getInteger("code");
					String msg = jsonObject.getString("msg");
					if (code == 0) {
						JSONObject data = jsonObject.getJSONObject("data");
						appId = data.getString("appid");
						partnerid = data.getString("partnerid");
						prepayid = data.getString("prepayId");
						packageValue = data.getString("package");
						noncestr = data.getString("noncestr");
						timestamp = data.getString("timestamp");
						sign = data.getString("sign");
						mOutTradNo = data.getString("outTradeNo");
						// All seven stored SDK fields now describe this one-key-fix order.
						listener.onOrderGenerateSuccess();
					} else {
						listener.onOrderGenerateFailed(msg);
					}
				}
			}

			@Override
			public void onError(Throwable throwable) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Error text is built the same way as in the other generate methods.
				listener.onOrderGenerateFailed(StringUtils.getString(R.string.error_code) + ":" + new LCException(throwable).getCode() + "," + throwable.getMessage());
			}

			@Override
			public void onComplete() {
			}
		});
	}

	/**
	 * 使用当前活动订单的订单号查询会员订单支付结果
	 * @param context 用于支付结果查询时候弹框显示
	 * @param vipOrderQueryListener 会员订单查询支付结果回调接口
	 */
	public void queryVipOrder(Context context, final VipOrderQueryListener vipOrderQueryListener){
		// Fails at once, with no dialog and no network call, when no order has been generated yet.
		if (mOutTradNo==null) {
			vipOrderQueryListener.onOrderQueryFailed(StringUtils.getString(R.string.wxpay_status_not_ordered));
			return;
		}

		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在查询支付结果……");
		progressDialog.show();
		Map<String,Object> dicParameters = new HashMap<String,Object>();
		// Only the stored order number is sent, so the query always concerns the most recently
		// generated order.
		dicParameters.put("outTradeNo", mOutTradNo);
		LCCloud.callFunctionInBackground("wxQueryPayStatus", dicParameters).subscribe(new Observer<Object>() {
			@Override
			public void onSubscribe(Disposable disposable) {
			}

			@Override
			public void onNext(Object object) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				JSONObject jsonObject = JSON.parseObject(JSONObject.toJSONString(object));
				if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
					Integer code = jsonObject.getInteger("code");
					String msg = jsonObject.getString("msg");
					if (code == 0) {
						JSONObject data = jsonObject.getJSONObject("data");
						String payStatus = data.getString("payStatus");
						String orderType = data.getString("orderType");
						// Only "PROCESSED" counts as success; every other status goes to the
						// failure callback.
						if ("PROCESSED".equals(payStatus)) {
							// When "PROCESSED" arrives without "paySuccessTime", neither listener
							// method is called.
							if (data.containsKey("paySuccessTime")) {
								// The Date constructor reads the value as milliseconds since the
								// epoch, so a value of 1000 means one second after it.
								Date paySuccessDate = new Date(data.getLong("paySuccessTime"));
								vipOrderQueryListener.onOrderPaySuccess(orderType, paySuccessDate);
							}
						} else {
							String result = "";
							// Each known status maps to its own localized message, and anything
							// else maps to the "unknown" message.
							switch (payStatus) {
								case "NOT_ORDERED":
									result = StringUtils.getString(R.string.wxpay_status_not_ordered);
									break;
								case "ORDERED":
									result = StringUtils.getString(R.string.wxpay_status_ordered);
									break;
								// "PAID_SUCCESS" is still reported through onOrderQueryFailed,
								// with its own message, because only "PROCESSED" counts as
								// success.
								case "PAID_SUCCESS":
									result = StringUtils.getString(R.string.wxpay_status_paid_success);
									break;
								case "FAIL": //支付失败
									result = StringUtils.getString(R.string.wxpay_status_failed);
									break;
								case "CLOSED": //订单已关闭
									result = StringUtils.getString(R.string.wxpay_status_closed);
									break;
								case "EXPIRED": //订单已过期
									result = StringUtils.getString(R.string.wxpay_status_expired);
									break;
								case "CANCEL": //用户已取消
									result = StringUtils.getString(R.string.wxpay_status_cancel);
									break;
								default:
									result = StringUtils.getString(R.string.wxpay_status_unknown);
									break;
							}
							vipOrderQueryListener.onOrderQueryFailed(result);
						}
					} else {
						vipOrderQueryListener.onOrderQueryFailed(msg);
					}
				}
			}

			@Override
			public void onError(Throwable throwable) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Error text is built the same way as in the generate methods.
				vipOrderQueryListener.onOrderQueryFailed(StringUtils.getString(R.string.error_code) + ":" + new LCException(throwable).getCode() + "," + throwable.getMessage());
			}

			@Override
			public void onComplete() {
			}
		});
	}

	/**
	 * 使用当前活动订单的订单号查询激活订单支付结果
	 * @param context 用于支付结果查询时候弹框显示
	 * @param activateOrderQueryListener 激活订单查询支付结果回调接口
	 */
	public void queryActivateOrder(Context context, final ActivateOrderQueryListener activateOrderQueryListener){
		// Same precondition as queryVipOrder: some order must have been generated first.
		if (mOutTradNo==null) {
			activateOrderQueryListener.onOrderQueryFailed(StringUtils.getString(R.string.wxpay_status_not_ordered));
			return;
		}

		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在查询支付结果……");
		progressDialog.show();
		Map<String,Object> dicParameters = new HashMap<String,Object>();
		// Queries the same shared order number, so it reports on whichever order was generated
		// last, even if that was a VIP order.
		dicParameters.put("outTradeNo", mOutTradNo);
		LCCloud.callFunctionInBackground("wxQueryPayStatus", dicParameters).subscribe(new Observer<Object>() {
			@Override
			public void onSubscribe(Disposable disposable) {
			}

			@Override
			public void onNext(Object object) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				JSONObject jsonObject = JSON.parseObject(JSONObject.toJSONString(object));
				if (jsonObject.containsKey("code") && jsonObject.containsKey("msg")) {
					Integer code = jsonObject.getInteger("code");
					String msg = jsonObject.getString("msg");
					if (code == 0) {
						JSONObject data = jsonObject.getJSONObject("data");
						String payStatus = data.getString("payStatus");
						data.getString("orderType");
						// Unlike the VIP query, success needs no payment time and always notifies
						// the listener.
						if ("PROCESSED".equals(payStatus)) {
							activateOrderQueryListener.onOrderPaySuccess();
						} else {
							String result = "";
							switch (payStatus) {
								case "NOT_ORDERED":
									result = StringUtils.getString(R.string.wxpay_status_not_ordered);
									break;
								case "ORDERED":
									result = StringUtils.getString(R.string.wxpay_status_ordered);
									break;
								// As in the VIP query, this status is reported as a failure with
								// its own message.
								case "PAID_SUCCESS":
									result = StringUtils.getString(R.string.wxpay_status_paid_success);
									break;
								case "FAIL": //支付失败
									result = StringUtils.getString(R.string.wxpay_status_failed);
									break;
								case "CLOSED": //订单已关闭
									result = StringUtils.getString(R.string.wxpay_status_closed);
									break;
								case "EXPIRED": //订单已过期
									result = StringUtils.getString(R.string.wxpay_status_expired);
									break;
								case "CANCEL": //用户已取消
									result = StringUtils.getString(R.string.wxpay_status_cancel);
									break;
								default:
									result = StringUtils.getString(R.string.wxpay_status_unknown);
									break;
							}
							activateOrderQueryListener.onOrderQueryFailed(result);
						}
					} else {
						activateOrderQueryListener.onOrderQueryFailed(msg);
					}
				}
			}

			@Override
			public void onError(Throwable throwable) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Error text is built the same way as in the generate methods.
				activateOrderQueryListener.onOrderQueryFailed(StringUtils.getString(R.string.error_code) + ":" + new LCException(throwable).getCode() + "," + throwable.getMessage());
			}

			@Override
			public void onComplete() {
			}
		});
	}

	/**
	 * Pays the order from the latest successful app-order call. Before any such call the fields
	 * are null, and nothing is sent.
	 */
	public void pay() {
		pay(appId, partnerid, prepayid, packageValue, noncestr, timestamp, sign);
	}

	/**
	 * If any of the seven values is null, the request is not sent and the caller gets no signal.
	 */
	public void pay(String appId, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign) {
		if(appId != null && partnerId != null && prepayId != null
			&& packageValue != null && nonceStr != null && timeStamp != null && sign != null){
			PayReq req = new PayReq();
			req.appId = appId;
			req.partnerId = partnerId;
			req.prepayId = prepayId;
			req.packageValue = packageValue;
			req.nonceStr = nonceStr;
			req.timeStamp = timeStamp;
			req.sign = sign;
			// Sends only when the application object is a BaseApp whose WeChat API is set up;
			// otherwise the built request is dropped.
			if (Utils.getApp() instanceof BaseApp && ((BaseApp) Utils.getApp()).getWxApi() != null) {
				((BaseApp) Utils.getApp()).getWxApi().sendReq(req);
			}
		}
	}

}
