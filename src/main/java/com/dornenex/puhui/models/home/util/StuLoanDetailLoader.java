/*
 * Fetches a student loan order's detail from the server, copies it into the app's shared
 * GladlyStuLoan record and opens the application step the server names as next. requestLoanDetail
 * stores the navigation flags on the singleton, signs the request and sends it with this object as
 * the callback. onResponseSucceed then fills and saves the record and picks the activity, while
 * onResponseFailed shows a toast. One instance serves every caller, so the stored context,
 * jumpBillingConfirm and source belong to the latest request; a second call before the first
 * response changes how the first response navigates.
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
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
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
import com.dornenex.puhui.models.home.network.resmodel.RespLoanDetailDataModel;
import com.dornenex.puhui.models.home.network.resmodel.RespLoanDetailModel;
import com.dornenex.puhui.models.home.network.resmodel.RespLoanEduInfoModel;
import com.dornenex.puhui.models.home.ui.activity.StuStepApplyOneAty;
import com.dornenex.puhui.models.home.ui.activity.StuStepApplyThreeAty;
import com.dornenex.puhui.models.home.ui.activity.StuStepApplyTwoAty;
import com.dornenex.puhui.models.home.ui.activity.StuStepConfirmAty;

import java.util.List;

/**
 *学生分期贷款进度详情
 *
 */
public class StuLoanDetailLoader extends ContextNetCallback {
	/**
	 * Read only when nextStep is 4, to decide whether the confirm screen gets the
	 * jumpBillingConfirm extra.
	 */
	private boolean jumpBillingConfirm=false;
	/**
	 * Compared with RETREAT when nextStep is 4; that value sends the user back to step one instead
	 * of the confirm screen.
	 */
	private String source;
	private static StuLoanDetailLoader instance;
	/**
	 * Returns the single shared loader and points both the base callback context and this class's
	 * own context field at the caller each time. Later responses therefore start activities and
	 * show toasts from the most recent context.
	 */
	public static StuLoanDetailLoader getInstance(Context context) {
		if (instance == null) {
			instance = new StuLoanDetailLoader(context);
		}
		instance.setContext(context);
		instance.context = context;
		return instance;
	}

	/**
	 * Initializes LocalDataUtil with the first context, which the dictionary lookups in
	 * onResponseSucceed need in order to turn codes into names.
	 */
	private StuLoanDetailLoader(Context context) {
		this.context = context;
		LocalDataUtil.getInstance().init(context);
	}

	private Context context;

	/**
	 * Sends the detail request for orderNo; the result comes back through onResponseSucceed or
	 * onResponseFailed. The user name and token come from MainApplication's stored user info.
	 */
	public void requestLoanDetail(String orderNo,boolean jumpBillingConfirm,String source) {
		this.jumpBillingConfirm=jumpBillingConfirm;
		this.source=source;
		setHideRequestDialog(false);
		RequestOptions options = new RequestOptions();
		options.setMode(RequestOptions.MODE_LOCAL);
		options.setConf(CryptoConfig.create(0));
		options.setTimes(new int[] { -1, 10000 });
		// -------------------------------------------
		ReqLoanDetailModel reqLoanDetailModel = new ReqLoanDetailModel();
		reqLoanDetailModel.setSignType("md5");
		reqLoanDetailModel.setOrderNo(orderNo);
		reqLoanDetailModel.setUserName(MainApplication.getUserInfo().getUserName());
		reqLoanDetailModel.setToken(MainApplication.getUserInfo().getToken());
		reqLoanDetailModel.setAppVersion(AppUtils.getAppVersion(context,
				"com.dornenex.puhui")[0]);
		reqLoanDetailModel.setDeviceSource("ANDROID");
		// -------------------------------------------
		try {
			// The sign is computed from the model after every other field is set, so any new field
			// must be set above this call. If signing throws, the error is only printed and the
			// request is still sent.
			reqLoanDetailModel.setSign(SignMd5Util.getSing(ReqLoanDetailModel.class,
					reqLoanDetailModel));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// -------------------------------------------
		BaseApplication.sendRequest(
				StuLoanDetailLoader.this,
				RequestCall.create(context
						.getString(R.string.Url_Server) + context.getString(R.string.Home_StuLoanDetail),
						reqLoanDetailModel, options),
				ResultHolder.create(RespLoanDetailModel.class,
						null, null));
	}

	@Override
	public void onResponseSucceed(RequestModel r, ResponseModel c, boolean isCache) {
		super.onResponseSucceed(r, c, isCache);
		// Only responses to a loan detail request are handled here. A code of 0000 with data fills
		// the record, 1002 sends a broadcast, and any other code does nothing beyond the base
		// handling.
		if (r instanceof ReqLoanDetailModel) {
			RespLoanDetailModel loanDetailRespModel = (RespLoanDetailModel) c;
			if ("0000".equals(loanDetailRespModel.getCode())&&loanDetailRespModel.getData()!=null) {

				// Changes the photo directory name used by PhotoDirUtil to take_temp_stu for every
				// later call.
				AppConfig.buildFlavor = "stu";
				RespLoanDetailDataModel data= loanDetailRespModel.getData();
				if(data!=null) {
					GladlyStuLoan stuLoan = MainApplication.getGladlyStuLoan();
					// The loanApply, loanBaseInfo, loanContactInfo, loanAuthInfo and loanEduInfo
					// sections are read without null checks, so a response missing any of them
					// throws before the record is saved.
					RespLoanApplyModel applyModel =data.getLoanApply();
					stuLoan.setProductNo(applyModel.getProductNo());
					stuLoan.setBorrowLimit(applyModel.getApplyAmt());
					stuLoan.setApplyMonthlyrepay(applyModel.getAppMonthlyRepay());
					stuLoan.setOrderNo(applyModel.getOrderNo());

					stuLoan.setBorrowCircle(applyModel.getApplyTerm());

					RespLoanBaseInfoModel baseInfoModel = data.getLoanBaseInfo();
					//基本信息
					stuLoan.setRealName(baseInfoModel.getRealname());
					stuLoan.setAge(baseInfoModel.getAge());
					stuLoan.setIdCard(baseInfoModel.getIdcard());
					baseInfoModel.getPocketMoney();
					// Dictionary-backed fields are set only when the code is non-empty, so an
					// empty code leaves whatever value the stored record already held.
					if(!TextUtils.isEmpty(baseInfoModel.getLoanPurpose()))
					stuLoan.setLoanPurpose(LocalDataUtil.getInstance().getDictNameById(baseInfoModel.getLoanPurpose()));
					if(!TextUtils.isEmpty(baseInfoModel.getPropertyType()))
					stuLoan.setPropertType(LocalDataUtil.getInstance().getDictNameById(baseInfoModel.getPropertyType()));
					if(!TextUtils.isEmpty(baseInfoModel.getHaveCar()))
					stuLoan.setHaveCar(LocalDataUtil.getInstance().getDictNameById(baseInfoModel.getHaveCar()));
					if(!TextUtils.isEmpty(baseInfoModel.getCreditConditions()))
					stuLoan.setCreditConditions(LocalDataUtil.getInstance().getDictNameById(baseInfoModel.getCreditConditions()));


					//联系信息
					RespLoanContactInfoModel contactInfoModel = data.getLoanContactInfo();
					stuLoan.setQq(contactInfoModel.getQq());
					stuLoan.setUserName( contactInfoModel.getMobile());//手机号

					// Only addresses typed education or family are used, and if a type appears
					// twice the later entry wins. Province, city and district keep their old
					// values when empty, but the street is always overwritten, even with null.
					List<RespLoanContactInfoAdressModel> addressModels = contactInfoModel.getAddress();
					if (addressModels != null) {
						for (int i = 0; i < addressModels.size(); i++) {
							RespLoanContactInfoAdressModel addressModel = addressModels.get(i);
							//学校地址
							if ("education".equals(addressModel.getAddressType())) {
								if(!TextUtils.isEmpty(addressModel.getProvince()))
								stuLoan.setEducationProvince(addressModel.getProvince());
								if(!TextUtils.isEmpty(addressModel.getCity()))
								stuLoan.setEducationCity(addressModel.getCity());
								if(!TextUtils.isEmpty(addressModel.getDistrict()))
								stuLoan.setEducationDistrict(addressModel.getDistrict());
								stuLoan.setEducationStreet(addressModel.getStreet());
							}

							//家庭地址
							if ("family".equals(addressModel.getAddressType())) {
								if(!TextUtils.isEmpty(addressModel.getProvince()))
								stuLoan.setFamilyProvince(addressModel.getProvince());
								if(!TextUtils.isEmpty(addressModel.getCity()))
								stuLoan.setFamilyCity(addressModel.getCity());
								if(!TextUtils.isEmpty(addressModel.getDistrict()))
								stuLoan.setFamilyDistrict(addressModel.getDistrict());
								stuLoan.setFamilyStreet(addressModel.getStreet());
							}
						}
					}

					//认证信息
					RespLoanAuthInfoModel authInfoModel = data.getLoanAuthInfo();
					stuLoan.setIdHandheldPhoto(authInfoModel.getIdHandheldPhoto());
					stuLoan.setIdCardPicUrlOne(authInfoModel.getIdFrontPhoto());
					stuLoan.setIdCardPicUrlTwo(authInfoModel.getIdBackPhoto());
					// The student ID cover photo goes to StuPicUrlOne and the profile photo goes
					// to StuPicUrlTwo.
					stuLoan.setStuPicUrlOne(authInfoModel.getStudentIdCoverPhoto());
					stuLoan.setStuPicUrlTwo(authInfoModel.getStudentIdProfilePhoto());
					stuLoan.setHeadPicUrlOne( authInfoModel.getFaceRecognitionProof());


					//教育信息
					RespLoanEduInfoModel eduInfoModel = data.getLoanEduInfo();
					stuLoan.setGraduationSchool(eduInfoModel.getGraduationSchool());
					// Degree and position codes are looked up within the Education and Position
					// categories, while the other codes are looked up by id alone.
					if(!TextUtils.isEmpty(eduInfoModel.getDegree()))
					stuLoan.setDegree(LocalDataUtil.getInstance().getDictName(eduInfoModel.getDegree(),"Education"));
					stuLoan.setEntranceDate(eduInfoModel.getEntranceDate());
					stuLoan.setGraduateDate(eduInfoModel.getGraduateDate());

					//联系人信息
					List<RespLinkMansModel> linkMansModels = data.getLoanLinkmanInfo();
					if (linkMansModels != null) {
						for (int i = 0; i < linkMansModels.size(); i++) {
							RespLinkMansModel linkMansModel = linkMansModels.get(i);
							// A classmate relation fills the colleague fields and any other
							// relation fills the parent fields, so with several non-classmate
							// contacts the last one wins.
							if ("classmate".equals(linkMansModel.getRelation())) {
								stuLoan.setColleaguePhone(linkMansModel.getPhone());
								stuLoan.setColleagueName(linkMansModel.getName());
								if(!TextUtils.isEmpty(linkMansModel.getRelation()))
								stuLoan.setColleaguRrelation(LocalDataUtil.getInstance().getDictNameById(linkMansModel.getRelation()));
							} else {
								if(!TextUtils.isEmpty(linkMansModel.getRelation()))
								stuLoan.setParenRrelation(LocalDataUtil.getInstance().getDictNameById(linkMansModel.getRelation()));
								stuLoan.setParentsName(linkMansModel.getName());//联系人姓名
								stuLoan.setParentsWorkUnit(linkMansModel.getWorkUnit());
								// The position is stored twice: as its Position dictionary name
								// for the job, and as the raw code.
								if(!TextUtils.isEmpty(linkMansModel.getPosition()))
								stuLoan.setParentsJob(LocalDataUtil.getInstance().getDictName(linkMansModel.getPosition(),"Position"));
								if(!TextUtils.isEmpty(linkMansModel.getPosition()))
									stuLoan.setPosition(linkMansModel.getPosition());
								stuLoan.setParentsPhone( linkMansModel.getPhone());
							}
						}
					}


					// The record is stored before any step activity is started.
					MainApplication.saveGladlyStuLoan(stuLoan);

					Intent intent = null;

					String nextStep = applyModel.getNextStep();
					int intent_Action = -1;
					// A null nextStep becomes the empty string because a switch on a null String
					// throws NullPointerException. An unknown or missing step leaves intent null,
					// so nothing opens.
					switch (nextStep == null ? "" : nextStep) {

						case "1":
							intent_Action = 0;
							break;
						case "2":
							intent_Action = 1;
							break;
						case "3":
							intent_Action = 2;
							break;
						case "4":
							intent_Action = 3;
							break;
					}
					// Steps 1 to 3 open the matching apply screen, and step 4 checks source first.
					// For example, with nextStep 4, source RETREAT and jumpBillingConfirm true,
					// step one opens and the flag is ignored.
					switch (intent_Action) {
						case 0:
							intent = new Intent(context, StuStepApplyOneAty.class);
							break;
						case 1:
							intent = new Intent(context, StuStepApplyTwoAty.class);
							break;
						case 2:
							intent = new Intent(context, StuStepApplyThreeAty.class);
							break;
						case 3:

							if("RETREAT".equals(source)){
								intent = new Intent(context, StuStepApplyOneAty.class);
							}else if(jumpBillingConfirm) {
								intent = new Intent(context, StuStepConfirmAty.class);
								// The extra is added only when the flag is true; otherwise the
								// confirm screen starts without it.
								intent.putExtra("jumpBillingConfirm",jumpBillingConfirm);
							}else{

								intent = new Intent(context, StuStepConfirmAty.class);
							}
							break;
					}

					if (intent != null) {
						context.startActivity(intent);
					}


				}

			}else if("1002".equals(loanDetailRespModel.getCode())){
				// Code 1002 only sends a broadcast with this action; the record is not touched and
				// no activity starts.
				context.sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
			}
		}
	}

	@Override
	public void onResponseFailed(RequestModel r, AccessResult c) {
		super.onResponseFailed(r, c);
		// The no-network content string is swapped for the no-network message; any other content
		// is cast to String and shown as it is.
		if(context.getResources().getString(R.string.Error_No_NetData).equals(c.getContent())){
			MyToast.getInstance(context).show(context.getResources().getString(R.string.Error_No_Net), Toast.LENGTH_SHORT);
		}else{
			MyToast.getInstance(context).show((String)c.getContent(), Toast.LENGTH_SHORT);
		}
	}
}
