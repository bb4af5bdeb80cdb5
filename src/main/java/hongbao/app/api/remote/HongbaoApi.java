/*
 * Static request builders for the app's HTTP API: each method packs its arguments into a fresh
 * RequestParams under server-specific keys and hands them to ApiHttpClient with a "mod=..." action
 * string, choosing POST or GET per endpoint. Nothing is returned. The server's reply reaches the
 * caller only through the AsyncHttpResponseHandler passed in. No state is shared between calls,
 * and the class never obtains or stores the token that most methods take; callers supply it each
 * time.
 */
package hongbao.app.api.remote;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import hongbao.app.api.ApiHttpClient;
import hongbao.app.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Has no fields, and every method is static and returns void, so the class is never instantiated
 * and all results arrive asynchronously in the handler callbacks.
 */
public class HongbaoApi {

	public static void login(String username, String password, AsyncHttpResponseHandler handler) {
		// Credentials go under "uname" and "passwd", the same keys register uses. resetPassword
		// uses different key names, so each key must match what its own endpoint reads.
		RequestParams params = new RequestParams();
		params.put("uname", username);
		params.put("passwd", password);
		ApiHttpClient.post("mod=login", params, handler);
	}
	
	public static void logout(String token, String password, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		ApiHttpClient.post("mod=logout", params, handler);
	}
	
	public static void register(String username, String mobile, String checkcode, String password, String recommended,  AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("uname", username);
		params.put("mobile", mobile);
		params.put("passwd", password);
		params.put("code", checkcode);
		// "from" is added only when StringUtils.isEmpty rejects the value. For example,
		// recommended "" or null leaves the key out entirely rather than sending an empty
		// referral.
		if (!StringUtils.isEmpty(recommended))
			params.put("from", recommended);
		ApiHttpClient.post("mod=register", params, handler);
	}
	
	/**
	 * 找回密码
	 * @param mobile
	 * @param checkcode
	 * @param password
	 * @param handler
	 */
	public static void resetPassword(String mobile, String checkcode, String password, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// This endpoint reads "verificationCode" and "password", not the "code" and "passwd" keys
		// that register sends for the same data.
		params.put("mobile", mobile);
		params.put("verificationCode", checkcode);
		params.put("password", password);
		ApiHttpClient.post("mod=resetpassword", params, handler);
	}
	
	/**
	 * 获取短信验证码
	 * @param mobile
	 * @param type
	 * @param handler
	 */
	public static void getCheckCode(String mobile, String type, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// The type argument travels under the key "sign", not "type", so callers pick the code's
		// purpose through that key.
		params.put("mobile", mobile);
		params.put("sign", type);
		ApiHttpClient.post("mod=getcode", params, handler);
	}

	public static void getMyRedEnvelopeList(String token, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		// The token is the only parameter, so the server decides which envelopes belong to the
		// caller from it alone.
		ApiHttpClient.get("mod=mypacket", params, handler);
	}
	
	public static void getRandomRedEnvelope(String token, String regionId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		// Sends the same token and regionId pair as getRedEnvelopeCountByRegionId and
		// getRedEnvelopeRankByRegionId; only the mod value differs.
		params.put("regionId", regionId);
		ApiHttpClient.get("mod=getpacket", params, handler);
	}
	
	public static void getPartnerList(String token, final int pageSize, final int pageNumber, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		// pageSize and pageNumber are ints, stored through RequestParams' int overload as their
		// decimal text.
		params.put("pageSize", pageSize);
		params.put("pageNumber", pageNumber);
		ApiHttpClient.get("mod=partner", params, handler);
	}
	
	public static void getRedEnvelopeCountByRegionId(String token, String regionId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("regionId", regionId);
		// Same parameters as the rank call below; "packet" and "packetsort" choose count versus
		// ranking on the server.
		ApiHttpClient.get("mod=packet", params, handler);
	}
	
	public static void getRedEnvelopeRankByRegionId(String token, String regionId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("regionId", regionId);
		ApiHttpClient.get("mod=packetsort", params, handler);
	}
	
	/**
	 * 更新用户信息
	 * @param token
	 * @param regionId
	 * @param age
	 * @param handler
	 * @throws FileNotFoundException 
	 */
	public static void updateUserInformation(String token, String regionId, int age, int sex, File file, AsyncHttpResponseHandler handler) throws FileNotFoundException {
		RequestParams params = new RequestParams();
		params.put("token", token);
		// age and sex are ints, sent as decimal text; regionId stays a string.
		params.put("regionId", regionId);
		params.put("age", age);
		params.put("sex", sex);
		// A new File is built from the argument's path, so file must be non-null, or toString
		// throws before any request is made.
		File myFile = new File(file.toString());
		// A FileNotFoundException from adding the picture is caught here, so the update is still
		// posted with token, region, age and sex.
		try {
			params.put("pic", myFile);
		} catch (FileNotFoundException e) {
		}
		ApiHttpClient.post("mod=member&act=update", params, handler);
	}
	
	/**
	 * 更新用户实名信息
	 * @param token
	 * @param realname
	 * @param cardType
	 * @param cardNum
	 * @param cardPic
	 * @param bankType
	 * @param bankNum
	 * @param bankMobile
	 * @param handler
	 * @throws FileNotFoundException 
	 */
	public static void updateUserRealInformation(String token, String realname, String cardType, String cardNum, File cardPic, String bankType,String bankNum, String bankMobile, AsyncHttpResponseHandler handler) throws FileNotFoundException {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("realname", realname);
		params.put("cardType", cardType);
		params.put("cardNum", cardNum);
		// Unlike updateUserInformation, a FileNotFoundException from adding cardPic is not caught.
		// It leaves through the throws clause before the post, so no request is sent.
		params.put("cardPic", cardPic);
		params.put("bankType", bankType);
		params.put("bankNum", bankNum);
		params.put("bankMobile", bankMobile);
		// The action string joins mod and act with '&', the same pattern every sub-action in this
		// class uses.
		ApiHttpClient.post("mod=member&act=cardupdate", params, handler);
	}
	
	public static void getGoodsList(String token, int categoryId, int pageSize, int pageNumber, String keywords, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("categoryId", categoryId);
		params.put("pageSize", pageSize);
		params.put("pageNumber", pageNumber);
		// keywords is put without an emptiness check, unlike the optional region in getRegionList.
		params.put("keywords", keywords);
		ApiHttpClient.get("mod=products", params, handler);
	}
	
	public static void getRegionList(String regionId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// An empty or null regionId leaves the params with no entries at all, so the request
		// carries only the action.
		if (!StringUtils.isEmpty(regionId))
			params.put("regionId", regionId);
		ApiHttpClient.get("mod=region", params, handler);
	}
	
	public static void getAllRegion(AsyncHttpResponseHandler handler) {
		// An empty RequestParams is still passed, the same as in getAboutUs.
		RequestParams params = new RequestParams();
		
		ApiHttpClient.get("mod=regionall", params, handler);
	}
	
	public static void getDeliveryAddressList(String token, int pageNumber, int pageSize, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		// Pagination keys are put in number-then-size order here and size-then-number elsewhere.
		// Order does not matter because the keys are named.
		params.put("pageNumber", pageNumber);
		params.put("pageSize", pageSize);
		ApiHttpClient.get("mod=address", params, handler);
	}
	
	public static void addDeliveryAddress(String token, String name, String mobile, String regionId, String address, int type, String remark, int isDefault, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("name", name);
		params.put("mobile", mobile);
		params.put("regionId", regionId);
		params.put("address", address);
		params.put("type", type);
		// isDefault is sent as "is_default". The add call also sends remark, which
		// updateDeliveryAddress does not.
		params.put("is_default", isDefault);
		params.put("remark", remark);
		ApiHttpClient.post("mod=address&act=add", params, handler);
	}
	
	public static void deleteDeliveryAddress(String token, int id, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("id", id);
		ApiHttpClient.post("mod=address&act=del", params, handler);
	}
	
	public static void updateDeliveryAddress(String token, int id, String name, String mobile, String regionId, String address, int type, int isDefault, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		// The id chooses which stored address the other fields overwrite. It is the same int id
		// that deleteDeliveryAddress sends.
		params.put("id", id);
		params.put("name", name);
		params.put("mobile", mobile);
		params.put("regionId", regionId);
		params.put("address", address);
		params.put("type", type);
		params.put("is_default", isDefault);
		ApiHttpClient.post("mod=address&act=update", params, handler);
	}
	
	public static void getOrderList(String token, int pageSize, int pageNumber, int status, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("pageSize", pageSize);
		params.put("pageNumber", pageNumber);
		// status is an int filter sent beside the pagination keys.
		params.put("status", status);
		ApiHttpClient.get("mod=order", params, handler);
	}
	
	public static void upgrade(int version, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("version", version);
		// source is fixed to "ANDROID", so the server compares the int version against the Android
		// release line.
		params.put("source", "ANDROID");
		ApiHttpClient.get("mod=checkversion", params, handler);
	}

	public static void feedback(String token, String content, String contact, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("content", content);
		// content and contact are passed as given. This method neither trims nor checks them for
		// emptiness.
		params.put("contact", contact);
		ApiHttpClient.post("mod=message&act=add", params, handler);
	}
	
	public static void getCommentList(int businessId, int pageSize, int pageNumber, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// This is the same "mod=blog" endpoint as getRedSay. This call narrows by businessId and
		// sends no token, while getRedSay sends a token and no businessId.
		params.put("businessId", businessId);
		params.put("pageSize", pageSize);
		params.put("pageNumber", pageNumber);
		ApiHttpClient.get("mod=blog", params, handler);
	}
	
	public static void getAboutUs(AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		ApiHttpClient.get("mod=about", params, handler);
	}
	
	/**
	 * Calls the "packet&act=add" action via GET.
	 */
	public static void addRedEnvelope(String token,String packetId,AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("packetId", packetId);
	    ApiHttpClient.get("mod=packet&act=add", params, handler);
	}
	
	public static void getCouponList(String token,int pageSize, int pageNumber, int type,AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("token", token);
		// type is an int that chooses which coupon list the page comes from; pageSize and
		// pageNumber page through it.
		params.put("type", type);
		params.put("pageSize", pageSize);
		params.put("pageNumber", pageNumber);
		ApiHttpClient.get("mod=coupon", params, handler);
	}
	
	public static void getRedEnvelopeInfor(String token,String packetId,AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("packetId", packetId);
		// Uses the same packetId key as addRedEnvelope, but with act=detail, which reads the
		// envelope rather than adding it.
		ApiHttpClient.get("mod=packet&act=detail", params, handler);
	}
	
	public static void getMoneyList(String token, int pageSize, int pageNumber,AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("pageSize", pageSize);
		// Paged like the other lists; the endpoint is "change".
		params.put("pageNumber", pageNumber);
		ApiHttpClient.get("mod=change", params, handler);
	}
	
	/**
	 * Both getCityByRegionId and getCityByLocation hit "mod=region&act=getcity". One looks up by regionId and
	 * type, the other by longitude and latitude.
	 */
	public static void getCityByRegionId(String token,String regionId,int type,AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("regionId", regionId);
		params.put("type", type);
		params.put("token", token);
		ApiHttpClient.get("mod=region&act=getcity", params, handler);
	}
	
   public static void getCityByLocation(String token,String longitude,String latitude,AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		ApiHttpClient.get("mod=region&act=getcity", params, handler);
	}
   
   public static void getRegionByName(String city,String county,AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		// The city goes under "cityname" while the county keeps its own name as the key.
		params.put("cityname", city);
		params.put("county", county);
		ApiHttpClient.get("mod=regionname", params, handler);
	}
   
   
  public static void getBankCardInformation(String token,AsyncHttpResponseHandler handler){
	   RequestParams param=new RequestParams();
	   param.put("token", token);
	   // The token alone is sent. The card data comes back in the response that
	   // updateUserRealInformation's cardupdate action writes.
	   ApiHttpClient.get("mod=member&act=cardmsg", param, handler);
   }
  
  public static void putmoney(String token,String money,AsyncHttpResponseHandler handler){
	  RequestParams param=new RequestParams();
	  param.put("token", token);
	  // money stays a String and is passed through unchanged; no parsing or range check happens
	  // here.
	  param.put("money", money);
	  ApiHttpClient.get("mod=advance&act=apply", param, handler);
  }
  
  public static void getRedNum(String token,AsyncHttpResponseHandler handler){
	   RequestParams param=new RequestParams();
	   param.put("token", token);
	   ApiHttpClient.get("mod=newpacket", param, handler);
  }
  
  public static void addCoupon(String token,String mid,String aid,AsyncHttpResponseHandler handler){
	   RequestParams param=new RequestParams();
	   param.put("token", token);
	   param.put("mid", mid);
	   // mid and aid are strings put under their own names; both go on the GET request with the
	   // token.
	   param.put("aid", aid);
	   ApiHttpClient.get("mod=coupon&act=add", param, handler);
  }
  
  public static void getRedSay(String token,int pagesize,int pagenum,AsyncHttpResponseHandler handler){
	   RequestParams param=new RequestParams();
	   param.put("token", token);
	   param.put("pageSize", pagesize);
	   param.put("pageNumber", pagenum);
	   // pagesize and pagenum map to the same "pageSize" and "pageNumber" keys the other paged
	   // calls use.
	   ApiHttpClient.get("mod=blog", param, handler);
  }
  
  public static void praiseRedSay(String token,String blogId,AsyncHttpResponseHandler handler){
	   RequestParams param=new RequestParams();
	   param.put("token", token);
	   // blogId picks the blog entry to praise; this call and addRedSay are POSTs, while reading
	   // the blog list uses GET.
	   param.put("blogId", blogId);
	   ApiHttpClient.post("mod=blog&act=praise", param, handler);
  }
  
  public static void addRedSay(String token,String businessId,String content,AsyncHttpResponseHandler handler){
	   RequestParams param=new RequestParams();
	   param.put("token", token);
	   param.put("businessId", businessId);
	   // businessId is a String here but an int in getCommentList; both are sent as text under the
	   // same key.
	   param.put("content", content);
	   ApiHttpClient.post("mod=blog&act=add", param, handler);
  }
  
  /**
   * The longitude key is spelled "longitud", unlike "longitude" in getCityByLocation. The key must
   * match what the server reads for this endpoint.
   */
  public static void putlocation(String token,String longitud,String latitude,AsyncHttpResponseHandler handler){
	   RequestParams param=new RequestParams();
	   param.put("token", token);
	   param.put("longitud", longitud);
	   param.put("latitude", latitude);
	   // The coordinates are strings, sent as given with the token to "mod=location".
	   ApiHttpClient.get("mod=location", param, handler);
  }
}
