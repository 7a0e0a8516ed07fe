package co.alrorex.comm.reconstruction.data;

/**
 * Binds one AlrorexCacheManager slot to this object, so reads and writes always use the same key.
 */
public class BaseAlrorexCache implements IAlrorexCache {
	
	/**
	 * Expected to be one of the slot constants in AlrorexCacheManager.
	 */
	short cacheSign;

	public BaseAlrorexCache(short cacheSign) {
		this.cacheSign = cacheSign;
	}

	@Override
	public void updateCache(String cache) {
		AlrorexCacheManager.getInstance().setCache(cacheSign, cache);
	}

	@Override
	public String getCache() {
		return AlrorexCacheManager.getInstance().getCache(cacheSign);
	}
}
