/*
 * Builds the credit-card home tab. It shows a list of hot cards loaded through the base fragment's
 * cached request, and opens web pages for hot cards, five themed card categories and a "more"
 * link. onCreateView binds views, registers this fragment with the home fragment for refreshes,
 * and starts the hot-card request. The result comes back through onResponseSucceed, or through
 * onResponseFailed, which can fall back to bundled default data and feed it into
 * onResponseSucceed. The stored hotDatas is shared by the list, the item-click handler and the
 * footer link, and uniqueID from JPush is appended to every outgoing page URL.
 */
package com.dornenex.puhui.models.home.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.ResultCallback;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.common.util.network.NetworkTypes;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.ui.fragment.BaseFragment;
import com.dornenex.puhui.bases.utils.DefaultDataLoader;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.models.home.dbaccess.HotCreditCardDbAccess;
import com.dornenex.puhui.models.home.refresh.HomeRefreshListener;
import com.dornenex.puhui.models.home.network.reqmodel.ReqHotCardModel;
import com.dornenex.puhui.models.home.network.resmodel.RespHotCreditCardDataModel;
import com.dornenex.puhui.models.home.network.resmodel.RespHotCreditCardListModel;
import com.dornenex.puhui.models.home.network.resmodel.RespHotCreditCardModel;
import com.dornenex.puhui.models.home.ui.adapter.HotCreditCardAdapter;
import com.dornenex.puhui.models.home.ui.activity.CreditCardAty;
import com.dornenex.puhui.models.main.ui.activity.CommonWebViewAty;
import com.dornenex.puhui.models.main.ui.activity.MainActivity;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 信用卡首页Fragment
 *
 */

public class CreditFragmentNew extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,HomeRefreshListener {
    @Bind(R.id.gotoCreditLLyt)
    LinearLayout gotoCreditLLyt;
    @Bind(R.id.hotlist)
    ListView hotlist;
    @Bind(R.id.hotlistfootLLyt)
    LinearLayout hotlistfootLLyt;
    @Bind(R.id.newdocardLLyt)
    LinearLayout newdocardLLyt;
    @Bind(R.id.handgensLLyt)
    LinearLayout handgensLLyt;
    @Bind(R.id.cargensLlyt)
    LinearLayout cargensLlyt;
    @Bind(R.id.oversizedLimitLLyt)
    LinearLayout oversizedLimitLLyt;
    @Bind(R.id.businesstravelersLLyt)
    LinearLayout businesstravelersLLyt;

    // 热门信息
    RespHotCreditCardDataModel hotDatas;
    /**
     * Created on the first successful response with cards and reused afterwards, so later
     * refreshes only swap its card list.
     */
    HotCreditCardAdapter hotListViewAdapter;

    /**
     * Set false on attach and true on detach; isFragmentDetached lets outside code check it.
     */
    private boolean detached = false;
    public boolean isFragmentDetached(){
        return detached;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        detached = false;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        detached = true;
        // Clears the support library's private child FragmentManager field by reflection; if that
        // field is absent or inaccessible, detaching throws a RuntimeException.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            //设置可见性
            childFragmentManager.setAccessible(true);
            //将对Fragment里面的FragmentManager的对象设置为null
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.creditfragmentnew_layout,container,false);
        ButterKnife.bind(this,rootView);

        // The cast assumes fragment 0 of MainActivity is a CreditHomeFragment and throws
        // ClassCastException otherwise; once registered, a home refresh calls homeRefreshData
        // here.
        CreditHomeFragment homeFragment = (CreditHomeFragment) MainActivity.instance.getFragment(0);
        if(homeFragment != null){
            homeFragment.setHomeRefreshListener(this);
        }

        gotoCreditLLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isNetConnection returns true when there is no network, so the true branch is the
                // offline case and the page opens only in the else branch.
                if (isNetConnection()) {
                    MyToast.getInstance(getActivity()).show(getString(R.string.NetworkError), Toast.LENGTH_LONG);
                } else {
                    Intent intent = new Intent(getActivity(), CreditCardAty.class);
                    // The page address is the H5 server string followed by the credit path, passed
                    // under the extra key named by R.string.data.
                    intent.putExtra(getString(R.string.data),getString(R.string.H5_UrlServer) + getString(R.string.creditUrl));
                    getActivity().startActivity(intent);
                }
            }
        });
        hotlist.setOnItemClickListener(this);

        hotlistfootLLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetConnection()) {
                    MyToast.getInstance(getActivity()).show(getString(R.string.NetworkError), Toast.LENGTH_LONG);
                } else {
                    // The "more" link comes from the last successful response, so before any data
                    // arrives a tap only shows the network error.
                    if (hotDatas != null && !TextUtils.isEmpty(hotDatas.getHomeHotCardLinkUrl())) {
                        jumpCommonWebPage(montageMoreUrl(hotDatas.getHomeHotCardLinkUrl()) , getString(R.string.creditSear));
                    } else {
                        MyToast.getInstance(getActivity()).show(getString(R.string.NetworkError), Toast.LENGTH_LONG);
                    }
                }
            }
        });

        // The request is sent while the view is being created; its result arrives in
        // onResponseSucceed or onResponseFailed.
        requestCreditData();
        // Read only when URLs are built on later taps, so setting it after the request is started
        // does not affect those links.
        uniqueID = JPushInterface.getRegistrationID(getActivity());
        return rootView;
    }

    @OnClick({R.id.newdocardLLyt, R.id.handgensLLyt, R.id.cargensLlyt, R.id.oversizedLimitLLyt, R.id.businesstravelersLLyt})
    @Override
    public void onClick(View v) {
        if (isNetConnection()){
            MyToast.getInstance(getActivity()).show(getString(R.string.NetworkError), Toast.LENGTH_LONG);
        } else {
            // Each tile maps to a fixed themeId, 1 to 5 in the order of the cases, on the same
            // theme-card page; for example handgensLLyt builds the theme URL with themeId=2.
            switch (v.getId()) {
                case R.id.newdocardLLyt: {
                    jumpCommonWebPage(montageThemeUrl(getString(R.string.H5_UrlServer) + getString(R.string.themeCardUrl) , "1"), getString(R.string.creditThemeInfo));
                    break;
                }
                case R.id.handgensLLyt: {
                    jumpCommonWebPage(montageThemeUrl(getString(R.string.H5_UrlServer) + getString(R.string.themeCardUrl) , "2"), getString(R.string.creditThemeInfo));
                    break;
                }
                case R.id.cargensLlyt: {
                    jumpCommonWebPage(montageThemeUrl(getString(R.string.H5_UrlServer) + getString(R.string.themeCardUrl) , "3"), getString(R.string.creditThemeInfo));
                    break;
                }
                case R.id.oversizedLimitLLyt: {
                    jumpCommonWebPage(montageThemeUrl(getString(R.string.H5_UrlServer) + getString(R.string.themeCardUrl) , "4"), getString(R.string.creditThemeInfo));
                    break;
                }
                case R.id.businesstravelersLLyt: {
                    jumpCommonWebPage(montageThemeUrl(getString(R.string.H5_UrlServer) + getString(R.string.themeCardUrl) , "5"), getString(R.string.creditThemeInfo));
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 请求热门信用卡信息接口
     */
    private void requestHotCardData(){
        // Skipped when the fragment is not added to an activity, because the body reads string
        // resources through getString.
        if (isAdded()){
            setHideRequestDialog(true);
            RequestOptions options = new RequestOptions();
            options.setReqType(RequestOptions.METHOD_GET);
            options.setMode(RequestOptions.MODE_LOCAL);
            options.setConf(CryptoConfig.create(0));
            // Response type, database accessor and request model together tell the base class how
            // to parse and store the reply; the reply is then told apart in the callbacks by the
            // ReqHotCardModel type.
            options.setTimes(new int[]{-1, 8000});
            ReqHotCardModel reqHotCardModel = new ReqHotCardModel();
            sendRequest(RequestCall.create( getString(R.string.Url_Server) + getString(R.string.getHomePageHotCreditCard),
                    reqHotCardModel, options), ResultHolder.create(RespHotCreditCardModel.class, new HotCreditCardDbAccess(),
                    null));
        }
    }

    @Override
    public void onResponseSucceed(RequestModel request, ResponseModel response, boolean isSavedInDb) {
        super.onResponseSucceed(request, response, isSavedInDb);
        // The base class delivers every response here, so only replies to the hot-card request are
        // handled below.
        if (request instanceof ReqHotCardModel) {
            RespHotCreditCardModel respHotCreditCardModel = (RespHotCreditCardModel) response;
            // "0000" is the success code; any other code goes to the else branch.
            if ("0000".equals(respHotCreditCardModel.getCode())){
                hotDatas = respHotCreditCardModel.getData();
                if (hotDatas != null ) {
                    List<RespHotCreditCardListModel> hotCardList = hotDatas.getHotList();
                    // An empty or missing card list leaves the adapter, list height and footer
                    // visibility unchanged.
                    if (hotCardList != null && hotCardList.size() > 0) {
                        if (hotListViewAdapter == null){
                            hotListViewAdapter = new HotCreditCardAdapter(getActivity());
                            hotListViewAdapter.setCards(hotCardList);
                            hotlist.setAdapter(hotListViewAdapter);
                        }else {
                            hotListViewAdapter.setCards(hotCardList);
                            hotListViewAdapter.notifyDataSetChanged();
                        }

                        hotlistfootLLyt.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = hotlist.getLayoutParams();
                        // The list height is fixed to 113 dp per card, converted to pixels for the
                        // screen density; for example 3 cards give 339 dp, which is 678 px at a
                        // density of 2.0.
                        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,hotCardList.size()  * 113,getResources().getDisplayMetrics());
                        hotlist.setLayoutParams(layoutParams);

                    }
                }
            }else {
                // Code "1002" also sends the app-wide broadcast with this action string, and the
                // server message is still shown below if it is not empty.
                if ("1002".equals(respHotCreditCardModel.getCode())) {
                    getActivity().sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                }
                if (!TextUtils.isEmpty(respHotCreditCardModel.getMsg())){
                    MyToast.getInstance(getActivity()).show(respHotCreditCardModel.getMsg(), Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void onResponseFailed(final RequestModel request, AccessResult errResult) {
        super.onResponseFailed(request, errResult);
        // A database result with status 101 on the hot-card request loads default card data with
        // DefaultDataLoader instead of showing an error.
        if (errResult instanceof DBAccessResult && errResult.getStatusCode() == 101) {
            if (request instanceof ReqHotCardModel) {
                DefaultDataLoader.loadHotCreditCardData(getActivity(), new ResultCallback<RespHotCreditCardModel>() {
                    @Override
                    public void onResult(final RespHotCreditCardModel result) {
                        // The default data is handed back through a Handler posted to the calling
                        // thread's looper, and is passed to onResponseSucceed as if it came from
                        // the database.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                onResponseSucceed(request, result, true);
                            }
                        });
                    }
                });
            }
        }else if (getString(R.string.Error_No_NetData).equals(errResult.getContent())) {
            MyToast.getInstance(getActivity()).show(getResources().getString(R.string.Error_No_Net), Toast.LENGTH_SHORT);
        }else if (!TextUtils.isEmpty((String) errResult.getContent()) && !getString(R.string.ErrorNotice_No_Cache).equals(errResult.getContent())){
            MyToast.getInstance(getActivity()).show((String) errResult.getContent(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("unknown".equals(NetworkTypes.getNetworkType(getActivity()))) {
            MyToast.getInstance(getActivity()).show(getResources().getString(R.string.Error_No_Net), Toast.LENGTH_LONG);
        } else {
            if (hotDatas != null) {
                List<RespHotCreditCardListModel> hotCardList = hotDatas.getHotList();
                if (hotCardList != null && hotCardList.size() > 0 ) {
                    // The position indexes the list in hotDatas directly, which is the same list
                    // given to the adapter in onResponseSucceed, so rows and entries line up.
                    RespHotCreditCardListModel hotCard = hotCardList.get(position);
                    jumpCommonWebPage(montageHotUrl(hotCard.getCardDetailUrl(), hotCard.getAgencyId(),
                            hotCard.getCardId(),
                            hotCard.getCardApplyUrl()),getString(R.string.creditDetail));
                }
            }
        }
    }

    String uniqueID;
    // 拼接热门卡的url地址
    private String montageHotUrl(String url, String bankId, String cardId, String cardApplyUrl) {
        // Here the apply URL and the user name are URL-encoded, while bankId and cardId are
        // appended as they come; the agency id is sent as bankId.
        return url + "?bankId=" + bankId + "&cardId=" + cardId + "&cardApplyUrl=" + Uri.encode(cardApplyUrl) + "&userName="
                + Uri.encode(MainApplication.getUserInfo().getUserName()) + "&deviceNum=" + uniqueID;
    }

    // 跳转到类型的信用卡信息界面Url求情参数
    private String montageThemeUrl(String url, String themeId) {
        // For example themeId "3" gives url +
        // "?themeId=3&level=0&currentPage=1&pageSize=10&userName=" followed by the user name and
        // the device id.
        return url + "?themeId=" + themeId + "&level=0&currentPage=1&pageSize=10&userName="
                + MainApplication.getUserInfo().getUserName() + "&deviceNum=" + uniqueID;
    }

    // 跳转到更多热门卡的信用卡推荐信息界面Url求情参数
    private String montageMoreUrl(String url) {
        // Asks for the first page of 10 with bankId left empty and themeId, level and bankOrder
        // set to 0.
        return url + "?bankId=&themeId=0&level=0&bankOrder=0&currentPage=1&pageSize=10&userName="
                + MainApplication.getUserInfo().getUserName() + "&deviceNum=" + uniqueID;
    }

    // 跳转到公用的H5页面
    private void jumpCommonWebPage(String url, String title) {
        // CommonWebViewAty reads the address, title and share flag from these extras; sharing is
        // always turned off for pages opened here.
        Intent intent = new Intent(getActivity(), CommonWebViewAty.class);
        intent.putExtra("web_url", url);
        intent.putExtra("activity_title", title);
        intent.putExtra("is_share", false);
        getActivity().startActivity(intent);
    }

    // 网络判断
    private boolean isNetConnection() {
        // Returns true only when the network type is "unknown", and shows the network-error toast
        // itself in that case.
        boolean bl = false;
        if ("unknown".equals(NetworkTypes.getNetworkType(getActivity()))) {
            bl = true;
            MyToast.getInstance(getActivity()).show(getString(R.string.NetworkError), Toast.LENGTH_LONG);
        }
        return bl;
    }

    /**
     *首页刷新数据
     */
    @Override
    public void homeRefreshData() {
        // Called by the home fragment this fragment registered with in onCreateView.
        requestCreditData();
    }

    /**
     * 请求信用卡的数据
     */
    private void requestCreditData(){
        // Loading credit data currently means loading only the hot-card list.
        requestHotCardData();
    }
}
