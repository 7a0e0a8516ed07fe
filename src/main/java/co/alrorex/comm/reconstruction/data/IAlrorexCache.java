package co.alrorex.comm.reconstruction.data;

/**
 * A cached api response body.
 */
public interface IAlrorexCache {

	void updateCache(String cache);

	String getCache();
}
