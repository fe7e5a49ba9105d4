/*
 * Adapts an editor response: parser forwards the raw bytes to IUserEditorResult, which does all
 * the decoding; if constructed with null, parser does nothing, and no error code gets a
 * description.
 */
package com.lorvetia.responser;

import com.lorvetia.datacenter.IUserEditorResult;
import com.lorvetia.task.AbstractResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * 编辑Responser
 * 
 */
public class UserEditorResponser extends AbstractResponser {

	public IUserEditorResult iResult;

	public UserEditorResponser(IUserEditorResult iResult) {

		this.iResult = iResult;
	}

	@Override
	public void parser(byte[] data) throws UnsupportedEncodingException, JSONException {
		if (iResult != null) {
			iResult.parseData(data);
		}
	}

	@Override
	public String getErrorDesc(int errorCode) {
		return null;
	}

}
