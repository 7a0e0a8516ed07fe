/*
 * Fetches one loan order's full detail from the server, copies it into the app-wide loan record,
 * and then opens the application step the server says comes next. A single shared instance is
 * rebound to the caller's context on every getInstance call. Its constructor initializes
 * LocalDataUtil, so the dictionary lookups used while decoding the response have a database
 * helper. requestLoanDetailData stores its flags in fields and sends a signed request; the
 * framework then calls onResponseSucceed or onResponseFailed on this same object, which read those
 * fields and the current context. Because this state lives on one instance, a second request sent
 * before the first one answers overwrites the flags the first response will see.
 */
package com.dornenex.puhui.models.home.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.AppConfig;
import com.dornenex.puhui.bases.GladlyStuLoan;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.ui.activity.ContextNetCallback;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.home.network.reqmodel.ReqLoanDetailModel;
import com.dornenex.puhui.models.home.network.resmodel.RespLinkMansModel;
import com.dornenex.puhui.models.home.network.resmodel.RespLoanApplyModel;
import com.dornenex.puhui.models.home.network.resmodel.RespLoanAuthInfoModel;
import com.dornenex.puhui.models.home.network.resmodel.RespLoanBaseInfoModel;
import com.dornenex.puhui.models.home.network.resmodel.RespLoanContactInfoAdressModel;
import com.dornenex.puhui.models.home.network.resmodel.RespLoanContactInfoModel;
import com.dornenex.puhui.models.home.network.resmodel.RespLoanEduInfoModel;
import com.dornenex.puhui.models.home.network.resmodel.RespWorkLoanCreditsModel;
import com.dornenex.puhui.models.home.network.resmodel.RespWorkLoanDetailDataModel;
import com.dornenex.puhui.models.home.network.resmodel.RespWorkLoanDetailModel;
import com.dornenex.puhui.models.home.network.resmodel.RespWorkLoanJobInfoModel;
import com.dornenex.puhui.models.home.ui.activity.WorkStepApplyConfirmAty;
import com.dornenex.puhui.models.home.ui.activity.WorkStepApplyFourAty;
import com.dornenex.puhui.models.home.ui.activity.WorkStepApplyOneAty;
import com.dornenex.puhui.models.home.ui.activity.WorkStepApplyThreeAty;
import com.dornenex.puhui.models.home.ui.activity.WorkStepApplyTwoAty;

import java.util.List;

public class RequestWorkLoanDetailData extends ContextNetCallback{
	private Context context;
	private static RequestWorkLoanDetailData detailData;
	/**
	 * Set by each requestLoanDetailData call and read only when the response arrives, to decide
	 * whether the confirm screen gets the jumpBillingConfirm extra.
	 */
	private boolean jumpBillingConfirm = false;
	/**
	 * Compared with the literal RETREAT when the next step is the last one; a match sends the user
	 * to step one instead of the confirm screen.
	 */
	private String state;//来源
	
	public static RequestWorkLoanDetailData getInstance(Context context){
		if(detailData == null){
			detailData = new RequestWorkLoanDetailData(context);
		}
		// Both the base callback's context and this class's own field are replaced. Toasts,
		// resource lookups and startActivity therefore use the latest caller, not the one that
		// first created the singleton.
		detailData.setContext(context);
		detailData.context = context;
		return detailData;
	}
	
	private RequestWorkLoanDetailData(Context context){
		this.context = context;
		// Runs only once, with the first context; the static LocalDataUtil lookups used in
		// onResponseSucceed depend on this init.
		LocalDataUtil.getInstance().init(context);
	}
	/**
	 * 
	 * @param orderNo
	 * @param jumpBillingConfirm 是否跳转到账单确认；
	 * @param state RETREAT退回中取
	 */
	public void requestLoanDetailData(String orderNo, boolean jumpBillingConfirm, String state){
		this.jumpBillingConfirm = jumpBillingConfirm;
		this.state = state;
		setHideRequestDialog(false);
		// The options are the same for every detail request; only the order number and the session
		// user differ between calls.
		RequestOptions requestOptions =new RequestOptions();
		requestOptions.setMode(RequestOptions.MODE_LOCAL);
		requestOptions.setConf(CryptoConfig.create(0));
		requestOptions.setTimes(new int[] { -1, 10000 });
		ReqLoanDetailModel reqLoanDetailModel = new ReqLoanDetailModel();
		reqLoanDetailModel.setSignType("md5");
		reqLoanDetailModel.setOrderNo(orderNo);
		// The user name and token come from MainApplication's current user info at the moment of
		// sending.
		reqLoanDetailModel.setUserName(MainApplication.getUserInfo().getUserName());
		reqLoanDetailModel.setToken(MainApplication.getUserInfo().getToken());
		String appVersion = AppUtils.getAppVersion(this.context, "com.dornenex.puhui")[0];
		reqLoanDetailModel.setAppVersion(appVersion);
		reqLoanDetailModel.setDeviceSource("ANDROID");
		// The signature is computed after every other field is set, because getSing reads the
		// model's fields; a field assigned after this point would not be covered by it. If signing
		// throws, the trace is printed and the request is still sent without a sign value.
		try {
			String sign = SignMd5Util.getSing(ReqLoanDetailModel.class, reqLoanDetailModel);
			reqLoanDetailModel.setSign(sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The response is parsed as RespWorkLoanDetailModel and delivered back to this same
		// callback object.
		BaseApplication.sendRequest(this, RequestCall.create(context.getString(R.string.Url_Server) + context.getString(R.string.Home_StuLoanDetail), reqLoanDetailModel, requestOptions), 
				ResultHolder.create(RespWorkLoanDetailModel.class,null,null));
	}
	@Override
	public void onResponseSucceed(RequestModel request, ResponseModel response,
			boolean backgroundRequest) {
		// Only detail requests are handled; any other request type delivered here is ignored.
		if(request instanceof ReqLoanDetailModel){
			RespWorkLoanDetailModel model = (RespWorkLoanDetailModel)response;
			
			// Code 0000 with data restores the loan and navigates; code 1002 sends the
			// exit-account broadcast; any other code does nothing here.
			if("0000".equals(model.getCode()) && model.getData() != null){
				AppConfig.buildFlavor = "work";
				RespWorkLoanDetailDataModel data = model.getData();
				if(data != null){
				// Fields are written onto the app-wide loan object, which is persisted only after
				// every section has been copied.
				GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
				
				//申请信息
				RespLoanApplyModel apply = data.getLoanApply();
				loan.setProductNo(apply.getProductNo());
				loan.setBorrowLimit(apply.getApplyAmt());
				loan.setApplyMonthlyrepay(apply.getAppMonthlyRepay());
				loan.setOrderNo(apply.getOrderNo());
				loan.setBorrowCircle(apply.getApplyTerm());
				//基本信息
				RespLoanBaseInfoModel baseData = data.getLoanBaseInfo();
				loan.setRealName(baseData.getRealname());
				loan.setAge(baseData.getAge());
				loan.setIdCard(baseData.getIdcard());
				// Coded fields are turned into display names through LocalDataUtil. Marriage uses
				// the type-scoped lookup; the others search every dictionary type by id. An empty
				// code leaves the loan's previous value unchanged.
				if(!TextUtils.isEmpty(baseData.getMarriage())){
					loan.setMarriage(LocalDataUtil.getDictName(baseData.getMarriage(), "MaritalStatus"));
				}
				if(!TextUtils.isEmpty(baseData.getLoanPurpose())){
					loan.setLoanPurpose(LocalDataUtil.getDictNameById(baseData.getLoanPurpose()));
				}
				if(!TextUtils.isEmpty(baseData.getPropertyType())){
					loan.setPropertType(LocalDataUtil.getDictNameById(baseData.getPropertyType()));
				}
				if(!TextUtils.isEmpty(baseData.getHaveCar())){
					loan.setHaveCar(LocalDataUtil.getDictNameById(baseData.getHaveCar()));
				}
				if(!TextUtils.isEmpty(baseData.getCreditConditions())){
					loan.setCreditConditions(LocalDataUtil.getDictNameById(baseData.getCreditConditions()));
				}
				
				//联系方式
				RespLoanContactInfoModel contactInfoModel = data.getLoanContactInfo();
				loan.setQq(contactInfoModel.getQq());
				loan.setUserName(contactInfoModel.getMobile());
				//联系地址
				List<RespLoanContactInfoAdressModel> address = contactInfoModel.getAddress();
				// Resident addresses fill the education fields and company addresses fill the
				// family fields; other address types are skipped. Province, city and district
				// overwrite only when non-empty, but street is always copied. If two entries share
				// a type, the later one's values win.
				if(address != null){
					for(int i = 0; i < address.size(); i++){
						RespLoanContactInfoAdressModel addressModel = address.get(i);
						if("resident".equals(addressModel.getAddressType())){
							if(!TextUtils.isEmpty(addressModel.getProvince())){
								loan.setEducationProvince(addressModel.getProvince());
							}
							if(!TextUtils.isEmpty(addressModel.getCity())){
								loan.setEducationCity(addressModel.getCity());
							}
							if(!TextUtils.isEmpty(addressModel.getDistrict())){
								loan.setEducationDistrict(addressModel.getDistrict());
							}
							
							loan.setEducationStreet(addressModel.getStreet());
						}
						if("company".equals(addressModel.getAddressType())){
							if(!TextUtils.isEmpty(addressModel.getProvince())){
								loan.setFamilyProvince(addressModel.getProvince());
							}
							if(!TextUtils.isEmpty(addressModel.getCity())){
								loan.setFamilyCity(addressModel.getCity());
							}
							if(!TextUtils.isEmpty(addressModel.getDistrict())){
								loan.setFamilyDistrict(addressModel.getDistrict());
							}
							
							loan.setFamilyStreet(addressModel.getStreet());
						}
					}
				}
				//拍照信息
				RespLoanAuthInfoModel authInfoModel = data.getLoanAuthInfo();
				// Photo references are copied as given, with no dictionary lookup.
				loan.setIdHandheldPhoto(authInfoModel.getIdHandheldPhoto());
				loan.setIdCardPicUrlOne(authInfoModel.getIdFrontPhoto());
				loan.setIdCardPicUrlTwo(authInfoModel.getIdBackPhoto());
				loan.setWorkPicOne(authInfoModel.getStaffProofPhoto());
				loan.setHeadPicUrlOne(authInfoModel.getFaceRecognitionProof());
				loan.setBankCardTransactionFlowProof(authInfoModel.getBankCardTransactionFlowProof());
				//工作信息
				RespWorkLoanJobInfoModel workInfoModel = data.getLoanJobInfo();
				loan.setUnItName(workInfoModel.getCompanyName());
				loan.setUnItTel(workInfoModel.getCompanyPhone());
				loan.setDepartment(workInfoModel.getDepartment());
				loan.setIncome(workInfoModel.getMonthlyIncome());
				// The position is stored twice: its display name, resolved against the Position
				// dictionary type, and the raw code.
				if(!TextUtils.isEmpty(workInfoModel.getPosition())){
					loan.setWorkPosititonName(LocalDataUtil.getDictName(workInfoModel.getPosition(), "Position"));
				}
				
				loan.setWorkPosititon(workInfoModel.getPosition());
				loan.setJoinedDate(workInfoModel.getEntryTime());
				loan.setIncome(workInfoModel.getMonthlyIncome());
				
				//学校信息
				RespLoanEduInfoModel eduInfoModel = data.getLoanEduInfo();
				loan.setGraduationSchool(eduInfoModel.getGraduationSchool());
				if(!TextUtils.isEmpty(eduInfoModel.getDegree())){
					loan.setDegree(LocalDataUtil.getDictNameById(eduInfoModel.getDegree()));
				}
				loan.setEntranceDate(eduInfoModel.getEntranceDate());
				loan.setGraduateDate(eduInfoModel.getGraduateDate());
				//紧急联系人
				List<RespLinkMansModel> mansModel = data.getLoanLinkmanInfo();
				// An entry whose relation is exactly colleague fills the colleague fields, and
				// every other entry fills the parent fields. With two non-colleague entries, the
				// later one's name, work unit and phone remain, while its relation and job replace
				// the earlier ones only when non-empty.
				if(mansModel != null){
					for(int i = 0; i < mansModel.size(); i++){
						RespLinkMansModel nModel = mansModel.get(i);
						if("colleague".equals(nModel.getRelation())){
							loan.setColleaguePhone(nModel.getPhone());
							loan.setColleagueName(nModel.getName());
							if(!TextUtils.isEmpty(nModel.getRelation())){
								loan.setColleaguRrelation(LocalDataUtil.getDictNameById(nModel.getRelation()));
							}
						}else {
							if(!TextUtils.isEmpty(nModel.getRelation())){
								loan.setParenRrelation(LocalDataUtil.getDictNameById(nModel.getRelation()));
							}
							loan.setParentsName(nModel.getName());
							loan.setParentsWorkUnit(nModel.getWorkUnit());
							if(!TextUtils.isEmpty(nModel.getPosition())){
								loan.setParentsJob(LocalDataUtil.getDictName(nModel.getPosition(), "Position"));
							}
							if(!TextUtils.isEmpty(nModel.getPosition())){
								loan.setPosition(nModel.getPosition());
							}
							
							loan.setParentsPhone(nModel.getPhone());
						}
					}
				}
				//对应的授权状态
				List<RespWorkLoanCreditsModel> creditsModels = data.getCredits();
				// Each credit entry's status goes to the state field for its type; types other
				// than taobao, credit and sina are ignored.
				if(creditsModels != null){
				for(int i = 0; i < creditsModels.size(); i++){
					RespWorkLoanCreditsModel modele = creditsModels.get(i);
					switch (modele.getCreditType()) {
					case "taobao":
						loan.setTaobaoState(modele.getCreditStatus());
						break;
					case "credit":
						loan.setCreditState(modele.getCreditStatus());
						break;
					case "sina":
						loan.setSinaState(modele.getCreditStatus());
						break;
					}
				}
				}
				// Persists the loan before any step screen is started. The organization name
				// passed on is looked up from the city code stored from the resident address, and
				// is empty when that code matches no row.
				MainApplication.saveGladlyStuLoan(loan);
				MainApplication.initAlrorexUser(loan.getUserName(), loan.getRealName(), loan.getIdCard(), 
						LocalDataUtil.getOrganizationName(loan.getEducationCity()),2);
				int goStep = -1;
				Intent intent = null;
				// nextStep values "1" to "5" map to goStep 0 to 4; for example, "3" becomes 2 and
				// opens WorkStepApplyThreeAty. Any other value leaves goStep at -1, so no intent
				// is built and nothing is started.
				String nextStep = apply.getNextStep();//下一个要做的步骤
				switch (nextStep) {
				case "1":
					goStep = 0;
					break;
				case "2":
					goStep = 1;
					break;
				case "3":
					goStep = 2;
					break;
				case "4":
					goStep = 3;
					break;
				case "5":
					goStep = 4;
					break;
				}
				
				switch (goStep) {
				case 0:
					intent = new Intent(context, WorkStepApplyOneAty.class);
					break;
				case 1:
					intent = new Intent(context, WorkStepApplyTwoAty.class);
					break;
				case 2:
					intent = new Intent(context, WorkStepApplyThreeAty.class);
					break;
				case 3:
					intent = new Intent(context, WorkStepApplyFourAty.class);
					break;
				// The final step opens the confirm screen unless the state is RETREAT. The
				// jumpBillingConfirm extra is added only when the flag is true, so otherwise the
				// confirm screen finds it absent rather than false.
				case 4:
					if("RETREAT".equals(state)){//退回中的则进入到第一步
						intent = new Intent(context, WorkStepApplyOneAty.class);
					}else{
						if(!jumpBillingConfirm){
							intent = new Intent(context, WorkStepApplyConfirmAty.class);
						}else{
							intent = new Intent(context, WorkStepApplyConfirmAty.class);
							intent.putExtra("jumpBillingConfirm", jumpBillingConfirm);
						}
					}
					break;
				default:
					break;
				}
				if(intent != null){
					context.startActivity(intent);
				}
				}
			}else if("1002".equals(model.getCode())){
				// Sends the exit-account broadcast; no loan data is copied and no screen is
				// opened.
				context.sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
			}
		}
		
	}

	@Override
	public void onResponseFailed(RequestModel request, AccessResult result) {
		// The framework's no-data message is replaced by the no-network text; any other failure
		// shows the result content itself, cast to String.
		if(context.getResources().getString(R.string.Error_No_NetData).equals(result.getContent())){
			MyToast.getInstance(context).show(context.getResources().getString(R.string.Error_No_Net), Toast.LENGTH_SHORT);
		}else {
			MyToast.getInstance(context).show((String)result.getContent(), Toast.LENGTH_SHORT);
		}
	}

}
