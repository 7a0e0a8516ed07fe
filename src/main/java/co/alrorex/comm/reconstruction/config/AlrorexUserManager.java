/*
 * Holds the signed-in user's mobile, token, national ID, name, city, sign and identity code in one
 * eagerly built, process-wide instance reached through getInstance. Callers fill it with one of
 * the initUser overloads, read it back through the getters and reset part of it with clear. It
 * also defines the identity codes and the HEAD_* and USER_INFO string constants. HEAD_TOKEN holds
 * the same text as HEAD_USER_TOKEN, so both names give the same header.
 */
package co.alrorex.comm.reconstruction.config;

//用户管理
public class AlrorexUserManager {
	private static final AlrorexUserManager instance = new AlrorexUserManager();
	public static final int IDENTITY_UNKNOW = 0;			//未知
	public static final int IDENTITY_STUDENT = 1;			//学生
	public static final int IDENTITY_WORK_CLASS = 2;		//在职青年白领
	public static final String HEAD_MOBILE = "X-User-Mobile";
	public static final String HEAD_USER_TOKEN = "X-User-Token";
	public static final String HEAD_TOKEN = "X-User-Token";
	public static final String HEAD_APP_VERSION = "X-App-Version";
	public static final String HEAD_SOURCE_ID = "X-Source-Id";
	public static final String HEAD_PRODUCT = "X-Product-Code";
	public static final String HEAD_IDENTITY = "X-User-Identity";
	public static final String HEAD_ACCESS_TOKEN = "X-Access-Token";
	public static final String HEAD_APP_ID = "X-App-Id";
	public static final String HEAD_ORIGIN = "X-Origin";
	public static final String HEAD_SDK_VERSION = "X-Sdk-Version";
	public static final String USER_INFO = "userinfo";
	
	/**
	 * 设置用户信息 
	 * */
	private String userMobile = null;
	private String userToken = null;
	private String userCNID = null;
	private String userName = null;
	private String city = null;
	private String sign = null;
	/**
	 * Starts at IDENTITY_UNKNOW (0); initUser stores whatever int it is given without checking it
	 * against the three codes.
	 */
	private int identity = IDENTITY_UNKNOW;

	private AlrorexUserManager() {
	}
	public static AlrorexUserManager getInstance() {
		return instance;
	}

	/**
	 * This overload leaves userToken and sign untouched, so a token set by an earlier six-argument
	 * call survives.
	 */
	public void initUser(String userMobile, String userName, String userCNID,
			String city, int identity) {
		this.userMobile = userMobile;
		this.userName = userName;
		this.userCNID = userCNID;
		this.identity = identity;
		this.city = city;
	}

	public void initUser(String userMobile,String userName,String userCNID, String city,String userToken, int identity) {
		this.userMobile = userMobile;
		this.userName = userName;
		this.userCNID = userCNID;
		this.identity = identity;
		this.city = city;
		this.userToken = userToken;
	}
	/**
	 * Resets only mobile, token and identity; name, CNID, city and sign keep their values until
	 * they are overwritten.
	 */
	public void clear(){
		userMobile = null;
		userToken = null;
		identity = IDENTITY_UNKNOW;
	}
	public String getUserMobile() {
		return userMobile;
	}
	public String getUserToken(){
		return userToken;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getCnid() {
		return userCNID;
	}
	public String getName() {
		return userName;
	}

	public int getIdentity() {
		return identity;
	}
	public String getCity() {
		return city;
	}
}
