package co.alrorex.sdk.it;

/**
 * 接入方授权：sdk 需要访问令牌（sign）时调用 getSign，接入方取得后通过 listener 交回
 */
public interface IAlrorexAccredit {

	void getSign(OnSignListener onSignListener);

	interface OnSignListener {
		void onGetSign(String sign);
	}
}
