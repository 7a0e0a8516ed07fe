/*
 * Shows a looping banner that moves to the next page every 4000 ms and opens the tapped advert's
 * link in CommonWebViewAty. The constructor starts with three placeholder images and matching
 * indicator dots, then loadAdvertise sends a signed request. onResponseSucceed swaps in one image
 * and one dot per returned advert and restarts the timer. BannerAdapter reports Integer.MAX_VALUE
 * pages and maps each position to imageViews by position modulo the list size, and the page
 * listener, the adapter and autoPlayHandler share the image list, pageIndex and isAutoPlaying.
 */
package com.dornenex.puhui.models.home.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCallback;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.DataSyncHandler;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.home.network.reqmodel.ReqAdvertiseModel;
import com.dornenex.puhui.models.home.network.resmodel.RespAdvertiseModel;
import com.dornenex.puhui.models.home.network.resmodel.RespDataAdvertiseModel;
import com.dornenex.puhui.models.main.ui.activity.CommonWebViewAty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 轮播控件
 */
public class Repeating extends RelativeLayout implements RequestCallback{
	
	private ViewPager viewPager;
	//轮播图片
	private ArrayList<ImageView> imageViews;
	//指示器
	private LinearLayout indicatorContainer;
	private TextView titleView;
	//默认显示的图标
	private int[] defaultImageIds = new int[]{R.drawable.banner_default, 
			R.drawable.banner_default,
			R.drawable.banner_default};
	//默认显示标题
	private int[] repeatingPicTextIds = new int[]{R.string.repeatingpic_1, 
			R.string.repeatingpic_2,
			R.string.repeatingpic_3,
			R.string.repeatingpic_4,
			R.string.repeatingpic_5};
	
	//当前页
	private int pageIndex;
	/**
	 * Index of the dot that is lit, so the next page change can switch it off.
	 */
	private int lastPageIndex;
	private boolean isAutoPlaying = false;//是否在自动播放
	private int startPosition;//viewpager的初始位置
	/**
	 * Holds a second ImageView per image index, used when the view in imageViews is still attached
	 * to another page.
	 */
	private SparseArray<ImageView> recycledViews;//重复利用的view
	private BannerAdapter adapter;
	private Context context;
	
	/**
	 * Stays null until a valid response arrives; until then clicks open nothing and pages show
	 * placeholders.
	 */
	private RespAdvertiseModel advertiseResponse;//图片链接信息的地址
	
	public Repeating(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		imageViews = new ArrayList<ImageView>(defaultImageIds.length);
		recycledViews = new SparseArray<ImageView>(2);
		//图片库配置
		this.context = context;
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.banner_default)
				.showImageOnFail(R.drawable.banner_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		
		LayoutInflater inflater = LayoutInflater.from(context);
		
		inflater.inflate(R.layout.main_repeating_layout, this, true);
		//加载布局
		viewPager = (ViewPager)findViewById(R.id.vPager);
		//设置事件监听
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				//修改指示器
				pageIndex = position % imageViews.size();
				if (indicatorContainer.getChildAt(pageIndex) != null)
					indicatorContainer.getChildAt(pageIndex).setEnabled(true);
				if (indicatorContainer.getChildAt(lastPageIndex) != null)
					indicatorContainer.getChildAt(lastPageIndex).setEnabled(false);
				lastPageIndex = pageIndex;	
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			//监听轮播停止和开始状态
			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
				// A settling scroll, from a swipe or from a smooth setCurrentItem, drops any
				// queued tick and turns autoplay off, so timers do not pile up.
				case ViewPager.SCROLL_STATE_SETTLING:
					isAutoPlaying = false;
					autoPlayHandler.removeMessages(0);
					break;
				case ViewPager.SCROLL_STATE_DRAGGING:

					break;
				// Once the pager rests, autoplay resumes with one fresh 4000 ms tick.
				case ViewPager.SCROLL_STATE_IDLE:
					isAutoPlaying = true;
					autoPlayHandler.sendEmptyMessageDelayed(0, 4000);
					break;
				}
			}
		});
		
		// The adapter must be built before the next lines: its constructor fills imageViews with
		// three placeholders, and both the dot count and the modulo in startPosition use that
		// size, which would be zero before.
		adapter = new BannerAdapter();
		viewPager.setAdapter(adapter);
		indicatorContainer = (LinearLayout)findViewById(R.id.repeating_round_contains);
		addIndicators(imageViews.size());
		titleView = (TextView)findViewById(R.id.showRepeating);
		// Starts far from both ends of the page range on a page that maps to image 0:
		// Integer.MAX_VALUE / 2 is 1073741823, which leaves remainder 0 when divided by 3, so
		// startPosition is 1073741823.
		startPosition = (Integer.MAX_VALUE / 2) - ((Integer.MAX_VALUE / 2) % imageViews.size());//第一个图片在中间位置
		viewPager.setCurrentItem(startPosition);
		indicatorContainer.getChildAt(0).setEnabled(true);
		isAutoPlaying = true;
		autoPlayHandler.sendEmptyMessageDelayed(0, 4000);
		loadAdvertise();
	}

	public Repeating(Context context) {
		this(context, null);
	}
	
	public Repeating(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	//设置指示器
	private void addIndicators(int number){
		for (int i = 0; i < number; i++) {
			// Each dot's selector background draws it by its enabled state, and only the first dot
			// starts enabled.
			ImageView indDot = new ImageView(getContext());
			indDot.setBackgroundResource(R.drawable.selectround_selector);
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT);
			linearParams.setMargins(10, 0, 0, 0);
			indDot.setLayoutParams(linearParams);
			indicatorContainer.addView(indDot);
			
			if (i == 0) {
				indDot.setEnabled(true);
			}else {
				indDot.setEnabled(false);
			}
		}
	}
	
	//自动轮播
	private Handler autoPlayHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			// If the page change has already turned isAutoPlaying off through the settling state,
			// no tick is queued here and the idle state queues the next one.
			if (isAutoPlaying) {
				autoPlayHandler.sendEmptyMessageDelayed(0, 4000);
			}
		}
	};
	
	//数据填充创建图片
	class BannerAdapter extends PagerAdapter{

		public BannerAdapter() {
			createImageViews(defaultImageIds.length);
		}
		
		@Override
		public int getCount() {
			// A near-endless count lets the banner keep looping; positions are mapped back to real
			// images by modulo.
			return Integer.MAX_VALUE;
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged drop every page and instantiate it again,
			// which is how the new image list replaces the placeholders.
			return POSITION_NONE;
		}

		//创建时
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Position modulo the list size picks the image, so positions 3, 6 and 9 all show
			// image 0 when there are three images.
			ImageView view = imageViews.get(position % imageViews.size());
			// The captured position means a click opens the link of the advert this page shows.
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (advertiseResponse != null) {
						Intent intent = new Intent(Repeating.this.getContext(), CommonWebViewAty.class);
						intent.putExtra("web_url", advertiseResponse.getData().get(position % imageViews.size()).getLinkUrl());
						intent.putExtra("is_share", true);
						Repeating.this.getContext().startActivity(intent);
						
					}
				}
			});
			// A view can have only one parent, and the pager can hold two pages that map to the
			// same index, e.g. with two adverts, pages 1073741822 and 1073741824 around 1073741823
			// both map to 0, so the second takes the recycledViews view.
			if (view.getParent() != null) {
				//如果有缓存的话
				view = recycledViews.get(position % imageViews.size());
				if (view == null || view.getParent() != null) {
					// A new view replaces the recycledViews entry and loads its image itself,
					// since it is not in imageViews and so not loaded by onResponseSucceed.
					view = new ImageView(getContext());
					((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
					recycledViews.put(position % imageViews.size(), (ImageView)view);
					if (advertiseResponse != null) {
						ImageLoader.getInstance().displayImage(advertiseResponse.getData().get(position % imageViews.size()).getImagesUrl(), 
								(ImageView)view,
								displayOptions);
					}
					view.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (advertiseResponse != null) {
								Intent intent = new Intent(Repeating.this.getContext(), CommonWebViewAty.class);
								intent.putExtra("web_url", advertiseResponse.getData().get(position % imageViews.size()).getLinkUrl());
								intent.putExtra("is_share", true);
								Repeating.this.getContext().startActivity(intent);
							}
						}
					});
				}
				container.addView((ImageView)view, 0);
			}else {
				container.addView(view, 0);
			}
			return view;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View)object);
		}
	}
	
	//获取广告轮播图片
	public void loadAdvertise()
	{
		// The request asks for the HOME_PAGE adverts; the fields are filled before signing so the
		// sign is computed from the filled-in model.
		RequestOptions options = new RequestOptions();
		options.setMode(RequestOptions.MODE_LOCAL);
		options.setConf(CryptoConfig.create(0));
		options.setTimes(new int[] {-1,  8000});//缓存超时时间
		ReqAdvertiseModel requestModel = new ReqAdvertiseModel();
		requestModel.setAdvertiseType("HOME_PAGE");
		requestModel.setAppVersion(AppUtils.getAppVersion(getContext(), "com.dornenex.puhui")[0]);
		requestModel.setSignType("md5");
		requestModel.setDeviceSource("ANDROID");
		// If signing throws, the trace is printed and the request is still sent with the sign left
		// unset.
		try {
			requestModel.setSign(SignMd5Util.getSing(ReqAdvertiseModel.class, requestModel));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This view is the callback, so the result, parsed as RespAdvertiseModel, comes back to
		// onResponseSucceed or onResponseFailed.
		BaseApplication.sendRequest(this,
				RequestCall.create(context.getString(R.string.Url_Server) +
						context.getString(R.string.Home_GetAdvertiseByType),
						requestModel, options),
				ResultHolder.create(RespAdvertiseModel.class, null, null));
		
	}
	
	private DisplayImageOptions displayOptions;
	
	@Override
	public void onPreExecute(String asyncTaskTag, RequestModel requestModel) {
		// 网络请求前准备
		
	}

	@Override
	public void onResponseSucceed(RequestModel requestModel,
			ResponseModel result, boolean isCache) {
		// 网络访问成功
		if (requestModel instanceof ReqAdvertiseModel) {
			RespAdvertiseModel response = (RespAdvertiseModel) result;
			
			// Only a response with the expected code and at least one advert replaces the banner;
			// otherwise the placeholders and timer stay as they are.
			if ("0000".equals(response.getCode())
					&& response.getData() != null
					&&
					response.getData().size() != 0) {
				advertiseResponse = response;
				//获取成功，显示广告图片
				//绘制指示器
				indicatorContainer.removeAllViews();
				addIndicators(advertiseResponse.getData().size());
				
				// E.g. at start position 1073741823 with two adverts the remainder is 1, so the
				// second dot is lit and both index fields point to it.
				lastPageIndex = viewPager.getCurrentItem() % advertiseResponse.getData().size();
				pageIndex = lastPageIndex;
				for (int i = 0; i < advertiseResponse.getData().size(); i++) {
					//修改指示器
					if (lastPageIndex == i) {
						indicatorContainer.getChildAt(lastPageIndex).setEnabled(true);
					}else {
						indicatorContainer.getChildAt(i).setEnabled(false);
					}
				}
				//更新广告图片
				createImageViews(advertiseResponse.getData().size());
				viewPager.getAdapter().notifyDataSetChanged();
				// Each view keeps the placeholder from createImageViews until ImageLoader shows
				// the downloaded picture, or banner_default when the URL is empty or loading
				// fails.
				for (int i = 0; i < advertiseResponse.getData().size(); i++) {
					//回到子线程去加载图片，加载完成后激发哟
					ImageLoader.getInstance().displayImage(advertiseResponse.getData().get(i).getImagesUrl(), 
							imageViews.get(i),
							displayOptions);
					imageViews.get(i).setTag(advertiseResponse.getData().get(i).getImagesUrl());
				}
				
				// Clearing queued ticks first leaves exactly one pending tick after the restart.
				autoPlayHandler.removeMessages(0);
				isAutoPlaying = true;
				autoPlayHandler.sendEmptyMessageDelayed(0, 4000);
			}			
		}
		
	}

	@Override
	public void onResponseFailed(RequestModel requestModel,
			AccessResult errorResult) {
		// 网络访问失败
		
		if (requestModel instanceof ReqAdvertiseModel) {
			
		}
		
	}

	@Override
	public void onPostExecute(String asyncTaskTag, RequestModel requestModel,
			boolean fromDb, boolean isCancelled) {

	}
	
	@Override
	public void onLocalModifyCacheSucceed(
			Class<? extends ResponseModel> resultClass,
			DataSyncHandler dao, DBAccessResult result) {

	}

	@Override
	public void onLocalModifyCacheFailed(
			Class<? extends ResponseModel> resultClass,
			DataSyncHandler dao, DBAccessResult result) {

	}
	
	/**
	 * 创建图片
	 */
	private void createImageViews(int lenth) {
		// Clearing first means the list holds exactly lenth views, each showing the first default
		// banner until an image loads.
		this.imageViews.clear();
		for (int i = 0; i < lenth; i++) {
			ImageView view = new ImageView(getContext());
			//缩放方式
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setImageResource(defaultImageIds[0]);
			imageViews.add(view);
		}
	}
}
