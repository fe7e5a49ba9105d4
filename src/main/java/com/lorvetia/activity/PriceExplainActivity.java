/*
 * Fetches the current fare rules from the server once when the screen opens and writes them into
 * three text views. onCreate sets up the HTTP client with a 10-second timeout, reads the base URL
 * from resources and, if online, posts actioncode "0304" to "pinche/price". The response callbacks
 * show a progress dialog while the request runs and remove it when it ends. Only the first entry
 * of the returned price list is shown, and only when respcode is "00".
 */
package com.lorvetia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.welvavo.lorvetia.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorvetia.entity.CommonPriceStrategyInfo;
import com.lorvetia.entity.PriceStrategyInfo;
import com.lorvetia.util.HttpUtil;

public class PriceExplainActivity extends FragmentActivity {

	// 声明控件
	private RelativeLayout title_left;
	private TextView text_title;
	private TextView priceexplain_base;
	private TextView priceexplain_more;
	private TextView priceexplain_content;
	// AbHttpUtil类
	private AbHttpUtil mAbHttpUtil;
	//声明请求结果，全局
	private String areaUrl = null;
	/**
	 * Both are written only by the success callback of the price request.
	 */
	private CommonPriceStrategyInfo entity=null;
	private PriceStrategyInfo priceInfo=null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_priceexplain);

		// UTILS方式 初始化
		mAbHttpUtil = AbHttpUtil.getInstance(PriceExplainActivity.this);
		// 设置超时时间
		mAbHttpUtil.setTimeout(10000);
		// Base URL from the string resource server_url; doCallAreaImpl appends "pinche/price"
		// directly, adding no separator.
		areaUrl=getString(R.string.server_url);
		
		
		title_left = (RelativeLayout) findViewById(R.id.title_left);
		title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		text_title = (TextView) findViewById(R.id.text_title);
		text_title.setText("计价说明");
		priceexplain_base=(TextView) findViewById(R.id.priceexplain_base);
		priceexplain_more=(TextView) findViewById(R.id.priceexplain_more);
		priceexplain_content=(TextView) findViewById(R.id.priceexplain_content);
		
		
		if (HttpUtil.isNetworking(PriceExplainActivity.this)) {
			// The request is sent only this once; when offline the text views keep their layout
			// defaults until the screen is reopened.
			doCallAreaImpl(areaUrl);
		} else {
			Toast.makeText(PriceExplainActivity.this, "网络异常，请检查网络后重新打开", Toast.LENGTH_SHORT).show();
		} 
	}
	//请求计价说明
	private void doCallAreaImpl(String areaUrl) {
		String mUrl = areaUrl + "pinche/price";
		AbRequestParams mParams = new AbRequestParams();
		mParams.put("actioncode", "0304");
		doPostAreaImpl(mUrl, mParams);
	}
	
	private void doPostAreaImpl(String mUrl, AbRequestParams mParams) {
		mAbHttpUtil.post(mUrl, mParams, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				AbDialogUtil.showProgressDialog(PriceExplainActivity.this, 0,
						"加载中...");
			}

			@Override
			public void onFinish() {
				AbDialogUtil.removeDialog(PriceExplainActivity.this);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Only a toast is shown; the text views are left as they were.
				Toast.makeText(PriceExplainActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					// Gson maps the JSON body onto the entity; a malformed body throws
					// JsonSyntaxException, caught below, and nothing is displayed.
					entity = new Gson().fromJson(content, CommonPriceStrategyInfo.class);

					// "00" is the success code; an empty price list also skips the display.
					if (entity != null
							&& entity.getRespcode()
									.equals("00")&& entity.getPricelist().size()>0
							) {
						// Only the first strategy in the list is shown, whatever the list length.
						priceInfo=entity.getPricelist().get(0);
						priceexplain_base.setText("￥"+priceInfo.getBaseprice()+"元\n起步价\n(含"+priceInfo.getLengthkm()+"公里)");
						priceexplain_more.setText("￥"+priceInfo.getExclength()+"元\n超出部分\n每公里"+priceInfo.getExclength()+"元");
						// Each time field loses its last three characters before display, so a
						// value such as "07:00:00" is shown as "07:00".
						priceexplain_content.setText(
								"1.缓行、等候费用:"+priceInfo.getSlowrun_addprice()+"元/分钟(低于12km/h设定为低速行驶)\n" +
								"2.高峰期费用:"+priceInfo.getPeakprice()+"元/单次("+priceInfo.getPeakhour_mstart().substring(0, priceInfo.getPeakhour_mstart().length()-3) +"-"
										+priceInfo.getPeakhour_mend().substring(0, priceInfo.getPeakhour_mend().length()-3)+";"+priceInfo.getPeakhour_estart().substring(0, priceInfo.getPeakhour_estart().length()-3)+"—"
								+priceInfo.getPeakhour_eend().substring(0, priceInfo.getPeakhour_eend().length()-3)+")\n" +
								"3.夜间服务费:"+priceInfo.getNightprice()+"元/单次("+priceInfo.getNightadd_start().substring(0, priceInfo.getNightadd_start().length()-3)+"—次日"+priceInfo.getNightadd_end().substring(0, priceInfo.getNightadd_end().length()-3)+")\n" +
								"4.空驶费:"+"超过"+priceInfo.getEmptyrun()+"公里后加收空驶费用，每公里"+priceInfo.getEmptyrun_price()+"元\n" +
								"5.高速费、停车费由乘客自理");

					} 
					
				} catch (JsonSyntaxException e) {
					// Parse errors are only logged; the user sees no message.
					e.printStackTrace();
				}
			}
		});
	}
}
