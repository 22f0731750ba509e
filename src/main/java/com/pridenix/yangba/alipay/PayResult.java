/*
 * Pulls resultStatus out of Alipay's answer by splitting on semicolons and taking the text between
 * "resultStatus={" and the last closing brace.
 */
package com.pridenix.yangba.alipay;

import android.text.TextUtils;

/**
 * Alipay's answer, "resultStatus={9000};memo={...};result={...}".
 */
public class PayResult {
	private String resultStatus;

	public PayResult(String rawResult) {
		// Null or empty input leaves the status null.
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus={")) {
				resultStatus = resultParam.substring("resultStatus={".length(), resultParam.lastIndexOf("}"));
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
