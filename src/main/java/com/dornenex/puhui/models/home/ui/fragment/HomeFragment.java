/*
 * Shows the home tab: it finds a Repeating view, a pull-to-refresh container and a product
 * ListView in its layout. It requests the product list once when the view is created, and again on
 * each pull-down refresh together with Repeating.loadAdvertise. Each request goes through
 * BaseApplication.sendRequest with this fragment as receiver, and carries a signed ReqProductInfo
 * plus a prebuilt local RespProductInfo result. Answers arrive in onResponseSucceed, which
 * branches on the request class and fills or refreshes one shared ProductAdapter. Tapping a row
 * opens the detail screen only when the stored user has a non-empty token, otherwise the login
 * screen.
 */
package com.dornenex.puhui.models.home.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.log.DebugLogger;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.newwork.reqmodel.ReqSelectionModel;
import com.dornenex.puhui.bases.newwork.respmodel.RespSelectionModel;
import com.dornenex.puhui.bases.ui.fragment.BaseFragment;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.home.network.reqmodel.ReqProductInfo;
import com.dornenex.puhui.models.home.network.resmodel.RespDataProductInfo;
import com.dornenex.puhui.models.home.network.resmodel.RespProductInfo;
import com.dornenex.puhui.models.home.ui.activity.ProductDetailAty;
import com.dornenex.puhui.models.home.ui.adapter.ProductAdapter;
import com.dornenex.puhui.models.home.ui.view.RefreshableLinearLayout;
import com.dornenex.puhui.models.home.ui.view.Repeating;
import com.dornenex.puhui.models.personalcenter.ui.activity.LoginAty;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Tag passed to every DebugLogger call in this class.
     */
    public static final String TAG = "HomeFragment";

    private TextView locationtxt;
    private LinearLayout messageLLyt;
    private Repeating repeating;
    public RefreshableLinearLayout refreshableLLyt;
    private ListView listProduct;
    /**
     * Stays null until the first product response with code "0000"; it is created once there and
     * reused after that.
     */
    private ProductAdapter productAdapter;
    /**
     * Sent as the string "10" in every product request and never changed in this class.
     */
    private int pageNum = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.homefragment_layout, container, false);

        locationtxt = (TextView) layout.findViewById(R.id.locationtxt);
        messageLLyt = (LinearLayout) layout.findViewById(R.id.messageLLyt);
        messageLLyt.setOnClickListener(this);

        repeating = (Repeating) layout.findViewById(R.id.repeatingCustom);

        refreshableLLyt = (RefreshableLinearLayout) layout.findViewById(R.id.refreshableLLyt);
        // The arguments (true, false) select only the start-side labels, so only the pull-down
        // indicator gets these texts.
        ILoadingLayout startLabels = refreshableLLyt.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel(getString(R.string.pulldown_label));
        startLabels.setReleaseLabel(getString(R.string.release_label));
        startLabels.setRefreshingLabel(getString(R.string.refreshing_label));
        refreshableLLyt.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<LinearLayout>() {

            @Override
            public void onRefresh(PullToRefreshBase<LinearLayout> refreshView) {
                // A refresh reloads both the Repeating content and the product list, issuing a new
                // product request each time.
                repeating.loadAdvertise();
                requestProductInfo();
            }
        });

        refreshableLLyt.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<LinearLayout>() {
            @Override
            public void onPullEvent(PullToRefreshBase<LinearLayout> refreshView, PullToRefreshBase.State state,
                    PullToRefreshBase.Mode direction) {
                // Pull state changes are only logged; they do not change any behaviour.
                DebugLogger.log(TAG, "state==" + state.name());
            }
        });

        listProduct = (ListView) layout.findViewById(R.id.listProduct);
        listProduct.setOnItemClickListener(this);


        // Runs after every view is looked up, because onResponseSucceed writes into listProduct.
        requestProductInfo();
        return layout;
    }

    /**
     * 获取产品列表信息
     */
    private void requestProductInfo() {
        setHideRequestDialog(true);

        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 8000});

        ReqProductInfo reqProductInfo = new ReqProductInfo();
        // The page number is set before signing, so the sign is made from the request with its
        // page number filled in.
        reqProductInfo.setPageNum(String.valueOf(pageNum));

        try {
            String sign = SignMd5Util.getSing(ReqProductInfo.class, reqProductInfo);
            reqProductInfo.setSign(sign);

        } catch (Exception e) {
        }

        // Local fallback result used by the cached request
        RespProductInfo respProductInfo = new RespProductInfo();
        // Uses the same "0000" code that onResponseSucceed checks, so this prebuilt result passes
        // that check and reaches the adapter.
        respProductInfo.setCode("0000");
        List<RespDataProductInfo> datas = new ArrayList<RespDataProductInfo>();
        RespDataProductInfo info = new RespDataProductInfo();
        info.setProductName("乐易贷");
        info.setProductNo("WLD_00000001_002");
        info.setPeriodStart("6");
        info.setPeriodEnd("12");
        info.setRateStart("3000");
        info.setRateEnd("20000");

        RespDataProductInfo info2 = new RespDataProductInfo();
        info2.setProductName("乐学贷");
        info2.setProductNo("WLD_00000001_001");
        info2.setPeriodStart("3");
        info2.setPeriodEnd("12");
        info2.setRateStart("1500");
        info2.setRateEnd("6000");
        // The second object built is added first, so the list shows it at position 0 and the other
        // product at position 1.
        datas.add(info2);
        datas.add(info);
        respProductInfo.setData(datas);

        NetAccessResult localAResult = new NetAccessResult(1, respProductInfo);


        // The URL is the server base string resource followed by the product path resource;
        // ResultHolder names RespProductInfo as the response class and carries the local result
        // built above.
        BaseApplication.sendRequest(
                this,
                RequestCall.create(
                        getString(R.string.Url_Server) + getString(R.string.Home_GetProductInfo),
                        reqProductInfo,
                        options),
                ResultHolder.create(RespProductInfo.class, null, null, localAResult));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.messageLLyt:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing token also leads to the
        // login screen.
        if (!TextUtils.isEmpty(MainApplication.getUserInfo().getToken())) {
            Intent intent = new Intent(getActivity(), ProductDetailAty.class);
            // The row index is passed as "producttype", so it depends on the order of the products
            // in the adapter.
            intent.putExtra("producttype", position);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), LoginAty.class));
        }
    }

    @Override
    public void onResponseSucceed(RequestModel request, ResponseModel response, boolean isNetworkData) {
        super.onResponseSucceed(request, response, isNetworkData);

        //产品列表
        if (request instanceof ReqProductInfo) {
            // The cast relies on product requests being answered as RespProductInfo, the class
            // given to ResultHolder in requestProductInfo.
            RespProductInfo respProductInfo = (RespProductInfo) response;

            if ("0000".equals(respProductInfo.getCode())) {
                // The first good result creates the adapter and attaches it to the list; later
                // results replace its data and call notifyDataSetChanged so the visible rows
                // redraw.
                if (null == productAdapter) {
                    productAdapter = new ProductAdapter(getActivity());
                    productAdapter.setProducts(respProductInfo.getData());
                    listProduct.setAdapter(productAdapter);
                } else {
                    productAdapter.setProducts(respProductInfo.getData());
                    productAdapter.notifyDataSetChanged();
                }
            }
        }

        // A separate check rather than an else, since each response matches at most one request
        // class; other request types fall through untouched.
        if (request instanceof ReqSelectionModel) {
            RespSelectionModel respSelectionModel = (RespSelectionModel) response;
            if ("0000".equals(respSelectionModel.getCode())) {
                // The selection data is only logged here and is not shown on screen.
                DebugLogger.log(TAG, "selectionModel==" + respSelectionModel.getData().getSqls());
            }
        }

    }

    @Override
    public void onResponseFailed(RequestModel request, AccessResult result) {
        super.onResponseFailed(request, result);
        // Failures are only logged, so the list keeps whatever products it showed before.
        DebugLogger.log(TAG, "onResponseFailed");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

}
