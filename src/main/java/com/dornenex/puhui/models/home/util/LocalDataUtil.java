/*
 * Reads lookup data for the loan forms from the local database: dictionary entries by type,
 * province, city and district rows from the organization table, and reverse lookups between
 * dictionary ids and names, organization codes and names, and university names and ids. The single
 * instance only holds the context. Every query goes through the static dbHelper, which only init
 * assigns, so init must run before any static getter or the query call throws a
 * NullPointerException. List getters turn rows into strings or models in the order queryList
 * returns them. Single-value lookups return the first matching row's column, or an empty string
 * when no row matches.
 */
package com.dornenex.puhui.models.home.util;

import android.content.Context;

import com.dornenex.puhui.models.database.QueryHelper;
import com.dornenex.puhui.models.home.network.resmodel.RespPositionModel;
import com.dornenex.puhui.models.home.network.resmodel.RespProvideModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocalDataUtil {
	/**
	 * Created lazily by getInstance; the instance itself only carries the context, because
	 * dbHelper is static and shared by all the static getters.
	 */
	private static LocalDataUtil instance;
	private Context context;
	private static QueryHelper dbHelper;
	
	public static LocalDataUtil getInstance(){
		if(instance == null){
			instance = new LocalDataUtil();
		}
		return instance;
	}
	private LocalDataUtil(){
		
	}
	/**
	 * Replaces dbHelper on every call, so the static getters always query through the helper built
	 * from the most recent context passed in here.
	 */
	public void init(Context context){
		this.context = context;
		dbHelper = new QueryHelper(context);
	}
	/**
	 * Collects the dict_name of every dictionary row whose type is LoanPurpose. An empty result
	 * gives an empty list, and a row without dict_name adds a null entry, since Map.get returns
	 * null for an absent key.
	 */
	public static List<String> getLoanPurposes(String vaType){
		List<String> purposes = new ArrayList<String>();
		List<Map<String, Object>> results = dbHelper.queryList("select * from dictionary where dict_type_id= ? ",
				new String[]{"LoanPurpose"});
		for(int i = 0; i < results.size(); i++){
			Map<String, Object> model = results.get(i);
			String name = (String) model.get("dict_name");
			purposes.add(name);
		}
		return purposes;
	}
	
	/**
	 * Same pattern as getLoanPurposes, filtered to the HouseProperty dictionary type.
	 */
	public static List<String> getHouseProperties(String vaType){
		List<String> houseProperties = new ArrayList<String>();
		List<Map<String, Object>> results = dbHelper.queryList("select * from dictionary where dict_type_id= ? ",
				new String[]{"HouseProperty"});
		for(int i = 0; i < results.size(); i++){
			Map<String, Object> model = results.get(i);
			String name = (String) model.get("dict_name");
			houseProperties.add(name);
		}
		return houseProperties;
	}
	
	/**
	 * Same pattern, filtered to the PrivateCar dictionary type.
	 */
	public static List<String> getPrivateCars(String vaType){
		List<String> privateCars = new ArrayList<String>();
		List<Map<String, Object>> results = dbHelper.queryList("select * from dictionary where dict_type_id= ? ",
				new String[]{"PrivateCar"});
		for(int i = 0; i < results.size(); i++){
			Map<String, Object> model = results.get(i);
			String name = (String) model.get("dict_name");
			privateCars.add(name);
		}
		return privateCars;
	}
	
	/**
	 * Same pattern, filtered to the CreditSales dictionary type.
	 */
	public static List<String> getCreditSales(String vaType){
		List<String> creditSales = new ArrayList<String>();
		List<Map<String, Object>> results = dbHelper.queryList("select * from dictionary where dict_type_id= ? ",
				new String[]{"CreditSales"});
		for(int i = 0; i < results.size(); i++){
			Map<String, Object> model = results.get(i);
			String name = (String) model.get("dict_name");
			creditSales.add(name);
		}
		return creditSales;
	}
	
	/**
	 * Same pattern, filtered to the Education dictionary type.
	 */
	public static List<String> getEducations(String vaType){
		List<String> educations = new ArrayList<String>();
		List<Map<String, Object>> results = dbHelper.queryList("select * from dictionary where dict_type_id= ? ",
				new String[]{"Education"});
		for(int i = 0; i < results.size(); i++){
			Map<String, Object> model = results.get(i);
			String name = (String) model.get("dict_name");
			educations.add(name);
		}
		return educations;
	}
	
	public static List<String> getStudentRelations(String vaType){
		// Builds a fixed list without touching the database. equals is called on the literal, so a
		// null vaType is allowed and falls to the two-entry else branch; only an exact match gives
		// the single-entry list.
		List<String> relations = new ArrayList<String>();
		if("同学".equals(vaType)){
			relations.add("同学");
		}else {
			relations.add("父母");
			relations.add("配偶");
		}
		return relations;
	}
	
	public static List<String> getColleagueRelations(String vaType){
		// Mirrors getStudentRelations, with a different literal deciding the single-entry case.
		List<String> relations = new ArrayList<String>();
		if("同事".equals(vaType)){
			relations.add("同事");
		}else {
			relations.add("父母");
			relations.add("配偶");
		}
		return relations;
	}
	
	
	
	/*
	 * 省
	 */
	public static List<RespProvideModel> getProvinces(String vaType){
		List<RespProvideModel> provides = new ArrayList<RespProvideModel>();
		// Top-level rows are those whose parent_code is the literal "00". Each row becomes a
		// RespProvideModel carrying its own code, name and parent code, so a returned code can be
		// passed to getChildOrganizations.
		List<Map<String, Object>> results = dbHelper.queryList("select * from organization where parent_code= ? "
					,new String[]{"00"});
		for(int i = 0; i < results.size(); i++){
			Map<String, Object> model = results.get(i);
			RespProvideModel provide = new RespProvideModel();
			provide.setCode((String)model.get("code"));
			provide.setName((String)model.get("name"));
			provide.setParentCode((String)model.get("parent_code"));
			provides.add(provide);
		}
		return provides;
	}
	
	/*
	 * 市，区/县
	 */
	public static List<RespProvideModel> getChildOrganizations(String vaType){
		List<RespProvideModel> childOrganizations = new ArrayList<RespProvideModel>();
		// Here vaType is used as the parent code. A code returned by getProvinces lists that
		// province's children, and passing one of those child codes lists the level below it; a
		// code that matches no parent gives an empty list.
		List<Map<String, Object>> results = dbHelper.queryList("select * from organization where parent_code= ? "
					,new String[]{vaType});
		for(int i = 0; i < results.size(); i++){
			Map<String, Object> model = results.get(i);
			RespProvideModel cOrganization = new RespProvideModel();
			cOrganization.setCode((String)model.get("code"));
			cOrganization.setName((String)model.get("name"));
			cOrganization.setParentCode((String)model.get("parent_code"));
			childOrganizations.add(cOrganization);
		}
		return childOrganizations;
	}

	/*
	 * 选择用户的职位
	 */
	public static List<RespPositionModel> getPositions(String vaType){
		List<RespPositionModel> postions = new ArrayList<RespPositionModel>();
		// Unlike the other dictionary getters, this one keeps both dict_id and dict_name for each
		// row, so callers get the code along with its display name.
		List<Map<String, Object>> results = dbHelper.queryList("select * from dictionary where dict_type_id= ? ",
				new String[]{"Position"});
		for(int i = 0; i < results.size(); i++){
			Map<String, Object> model = results.get(i);
			RespPositionModel postion = new RespPositionModel();
			postion.setPositionCode((String)model.get("dict_id"));
			postion.setPositionName((String)model.get("dict_name"));
			postions.add(postion);
		}
		return postions;
	}
	
	/*
	 * 选择用户婚姻状况
	 */
	public static List<String> getMaritalStatuses(String vaType){
		List<String> maritalStatuses = new ArrayList<String>();
		List<Map<String, Object>> results = dbHelper.queryList("select * from dictionary where dict_type_id= ? ",
				new String[]{"MaritalStatus"});
		for(int i = 0; i < results.size(); i++){
			Map<String, Object> model = results.get(i);
			String name = (String) model.get("dict_name");
			maritalStatuses.add(name);
		}
		return maritalStatuses;
	}
	
	/*
	 * 通过name获取id
	 */
	public static String getDictIdByName(String name){
		List<String> dicts = new ArrayList<String>();
		// Searches every dictionary type for the name and returns the first id. If rows (A1, "X")
		// and (B7, "X") both exist, whichever row queryList yields first wins. No match returns an
		// empty string.
		List<Map<String, Object>> results = dbHelper.queryList("select * from dictionary where dict_name= ? ", 
				new String[]{name});
		for(int i = 0; i < results.size(); i++){
			Map<String, Object> model = results.get(i);
			String dictId = (String) model.get("dict_id");
			dicts.add(dictId);
		}
		return dicts.size() > 0 ? dicts.get(0) : "";
	}
	
	/*
	 * 通过id获取name
	 */
	public static String getDictNameById(String id){
		List<Object> dicts = new ArrayList<Object>();
		// Filters by dict_id alone, with no type, so an id reused across types resolves to
		// whichever row comes first; getDictName narrows the lookup by type when that matters.
		List<Map<String, Object>> results = dbHelper.queryList("select * from dictionary where dict_id = ? ", 
				new String[]{id});
		for(int i = 0; i < results.size(); i++){
			Map<String, Object> model = results.get(i);
			Object dictName = model.get("dict_name");
			dicts.add(dictName);
		}
		return dicts.size() > 0 ? (String)dicts.get(0) : "";
	}
	
	public static String getOrganizationName(String code){
		List<Object> names = new ArrayList<Object>();
		// Resolves an organization code to its name: the first matching row, or an empty string
		// when none matches or the code is unknown.
		List<Map<String, Object>> results = dbHelper.queryList("select * from organization where code= ? ", 
				new String[]{code});
		for(int i = 0; i < results.size(); i++){
			Map<String, Object> model = results.get(i);
			Object name = model.get("name");
			names.add(name);
		}
		return names.size() > 0 ? (String)names.get(0) : "";
	}
	
	public static String getDictName(String dict_id, String dict_type_id){
		List<Object> names = new ArrayList<Object>();
		// Both conditions must hold. For example, getDictName(code, "MaritalStatus") matches only
		// a MaritalStatus row with that id, even if another type reuses the same id.
		List<Map<String, Object>> results = dbHelper.queryList("select * from dictionary where dict_id = ? and dict_type_id=?", 
				new String[]{dict_id, dict_type_id});
		for(int i = 0; i < results.size(); i++){
			Map<String, Object> model = results.get(i);
			Object dictName = model.get("dict_name");
			names.add(dictName);
		}
		return names.size() > 0 ? (String)names.get(0) : "";
	}
	
	
	/*
	 * 通过name获取id
	 */
	public static String getUniversityId(String name){
		List<Object> ids = new ArrayList<Object>();
		// Returns the id of the first university whose name matches exactly, or an empty string
		// when no row matches.
		List<Map<String, Object>> results = dbHelper.queryList("select * from university where name = ? ", 
				new String[]{name});
		for(int i = 0; i < results.size(); i++){
			Map<String, Object> model = results.get(i);
			Object id = model.get("id");
			ids.add(id);
		}
		return ids.size() > 0 ? (String)ids.get(0) : "";
	}
}
