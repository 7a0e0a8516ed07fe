/*
 * Network result whose success means its status appears in a shared static list, which starts as
 * {1, 10}.
 */
package com.solsato.BaseFramework.libraries.network;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 网络访问结果类
 */
public class NetAccessResult<T extends Serializable> extends AccessResult<T> {
	
	private final static List<Integer> CODES;
	static {
		CODES = new ArrayList<Integer>();
		if(CODES.isEmpty()) {
			CODES.add(1);
			CODES.add(10);
		}
	}
	
	public NetAccessResult(int statusCode, T data) {
		super(statusCode, data);
	}
	
	/**
	 * The added codes apply to every NetAccessResult in the process from then on; duplicates are
	 * harmless because the check stops at the first match.
	 */
	public static void addExtraSuccessStatusCodes(Collection<? extends Integer> codes) {
		CODES.addAll(codes);
	}

	@Override
	public boolean isAccessSucceed() {
		boolean succeed = false;
		for(Integer code : CODES) {
			if(code.intValue()==statusCode) {
				succeed = true;
				break;
			}
		}
		return succeed;
	}
}
