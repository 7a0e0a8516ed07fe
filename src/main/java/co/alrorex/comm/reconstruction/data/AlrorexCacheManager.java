/*
 * Keeps two in-memory caches in one process-wide instance: JSON strings keyed by the short slot
 * constants below, and bitmaps keyed by URL. Both maps are Hashtables, so each single call is
 * synchronized, and clear empties both at once.
 */
package co.alrorex.comm.reconstruction.data;

import android.graphics.Bitmap;

import java.util.Hashtable;
import java.util.Map;

// 缓存管理
public class AlrorexCacheManager {
	/**
	 * A single eager instance, so every BaseAlrorexCache shares the same maps.
	 */
	private static final AlrorexCacheManager manager = new AlrorexCacheManager();

	private Map<Short, String> apiCache;//json缓存
	private Map<String, Bitmap> pictureCache;//bitmap缓存
	public static final short Installments = 0;		//分期购物
	public static final short Profile = 1;
	public static final short Education = 2;
	public static final short ThumbDocuments = 3;
	public static final short Liaisons =4;
	public static final short Promotion = 5;
	public static final short BankCard = 6;
	public static final short NS_Unit = 7;//选择Netstore 单位(获取单位)
	public static final short NS_Profile = 8;//获取单位的Profile信息。
	public static final short AUTH_INFO = 9;
	
	
	private AlrorexCacheManager() {
		apiCache = new Hashtable<Short,String>();
		pictureCache = new Hashtable<String,Bitmap>();
	}

	public static AlrorexCacheManager getInstance() {
		return manager;
	}
	//放json
	public void setCache(short index,String json){
		// Hashtable rejects a null json with NullPointerException, which reaches the caller from
		// here, unlike setPictureCache.
		apiCache.put(index, json);
	}
	//取json
	public String getCache(short index){
		return apiCache.get(index);
	}
	
	public boolean hasCache(short index){
		// Because Hashtable never stores null values, this is true exactly when setCache has run
		// for the slot since the last clear.
		return apiCache.containsKey(index) && apiCache.get(index) != null;
	}
	
	public void setPictureCache(String url,Bitmap bitmap){
		// A null url or bitmap makes Hashtable throw NullPointerException; it is caught and
		// printed, so nothing is stored and the caller is not told.
		try{
			pictureCache.put(url,bitmap);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public Bitmap getPictureCache(String url){
		return pictureCache.get(url);
	}
	
	public void clear() {
		pictureCache.clear();
		apiCache.clear();
	}
}
