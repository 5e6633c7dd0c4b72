/*
 * Screen for adding a bank card: the user fills in card details and submits them to the server.
 * init runs initView, getListener and initData in that order. First the name and ID are shown from
 * UniaipApplication.user and the address picker is created. Then the click, picker and text
 * listeners are attached. Last, the province, city and region lists are loaded into that picker.
 * Each text edit or picker choice re-runs showButton, which makes the button clickable only when
 * all six fields hold text. Submitting validates with testingData and then calls
 * UniaipAPI.addcashcard; on success the card goes back to the caller with result code 100.
 */
package com.ralvovex.android.activitys.withdrawals;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.activitys.BaseActivity;
import com.ralvovex.android.activitys.LoginActivity;
import com.ralvovex.android.http.UniaipAPI;
import com.ralvovex.android.models.BankCardModel;
import com.ralvovex.android.models.BanksInfo;
import com.ralvovex.android.models.BanksModel;
import com.ralvovex.android.models.BaseModel;
import com.ralvovex.android.models.CityInfo;
import com.ralvovex.android.models.ProvinceInfo;
import com.ralvovex.android.models.RegionInfo;
import com.ralvovex.android.utils.EB;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddBankCardActivity extends BaseActivity implements View.OnClickListener
{
	@BindView(R.id.tv_view_button)
	TextView mTvButton;
	@BindView(R.id.tv_card_id)
	TextView mTvId;
	@BindView(R.id.tv_card_name)
	TextView mTvName;
	@BindView(R.id.tv_car_city)
	TextView mTvCity;
	@BindView(R.id.et_card_card)
	EditText mEtCard;
	@BindView(R.id.et_card_type)
	TextView mTvBank;
	@BindView(R.id.rt_card_branch)
	EditText mEtBranch;

	/**
	 * These are parallel lists for the address picker: Items1[p] is a province, Items2[p][c] is
	 * one of its cities, and Items3[p][c][r] is a region of that city. getArea fills all three
	 * once.
	 */
	private ArrayList<ProvinceInfo> Items1 = new ArrayList<>();
	private ArrayList<ArrayList<CityInfo>> Items2 = new ArrayList<>();
	private ArrayList<ArrayList<ArrayList<RegionInfo>>> Items3 = new ArrayList<>();

	/**
	 * pvOptions is the three-level address picker, created in initView and filled by getArea.
	 * pvBanks is the single-level bank picker, created in getListener.
	 */
	private OptionsPickerView pvOptions;
	private OptionsPickerView pvBanks;

	// 省份数据
	private ArrayList<ProvinceInfo> mLtProvince;

	/**
	 * This stays null until getBanksData first runs, and onClick uses that null to decide between
	 * fetching and showing the picker directly.
	 */
	private ArrayList<String> mLtBanks;

	/**
	 * 获取布局文件ID
	 */
	@Override
	protected int getLayoutID()
	{
		return R.layout.activity_add_bank_card;
	}

	/**
	 * 布局初始化
	 */
	@Override
	protected void init(Bundle savedInstanceState)
	{
		// The order matters: getListener registers a listener on the pvOptions that initView
		// creates, and getArea fills that picker.
		initView();
		getListener();
		initData();
	}

	/**
	 * 组件初始化
	 */
	private void initView()
	{
		((TextView) (findViewById(R.id.tv_title))).setText(getString(R.string.with_text17));
		mTvButton.setText(getString(R.string.with_text18));
		// 设置名字和身份证号
		mTvName.setText(UniaipApplication.user.getRealname());
		mTvId.setText(UniaipApplication.user.getCardnum());
		// 初始化选择地址框架
		pvOptions = new OptionsPickerView(this);
		mTvButton.setClickable(false);
		// The name and ID text are set before any TextWatcher exists, so this call sets the
		// button's initial state.
		showButton();
	}

	/**
	 * 事件初始化
	 */
	private void getListener()
	{
		mTvButton.setOnClickListener(this);
		mTvCity.setOnClickListener(this);
		mTvBank.setOnClickListener(this);
		pvBanks = new OptionsPickerView(this);
		// 选择县区回调
		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener()
		{
			@Override
			public void onOptionsSelect(int options1, int option2, int options3)
			{
				// For the three province ids listed, only the province name is shown. Any other
				// province gets the city and region names appended with no separator, for example
				// Items2[2][0] name followed by Items3[2][0][3] name for selection (2, 0, 3).
				if (mLtProvince.get(options1).getId().equals("810000") ||
					mLtProvince.get(options1).getId().equals("820000") ||
					mLtProvince.get(options1).getId().equals("710000"))
					mTvCity.setText(mLtProvince.get(options1).getName());
				else
					mTvCity.setText(mLtProvince.get(options1).getName()
							+ Items2.get(options1).get(option2).getName()
							+ Items3.get(options1).get(option2).get(options3).getName());
				showButton();
			}
		});
		// 选择银行回调
		pvBanks.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener()
		{
			@Override
			public void onOptionsSelect(int options1, int option2, int options3)
			{
				// The bank picker has only one level, so only options1 is used, as an index into
				// mLtBanks.
				mTvBank.setText(mLtBanks.get(options1));
				showButton();
			}
		});
		// 输入监听
		mTvName.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The four text watchers all do only this, so any edit to the name, ID, card or
				// branch field re-evaluates the button.
				showButton();
			}

			@Override
			public void afterTextChanged(Editable s)
			{}
		});
		mTvId.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				showButton();
			}

			@Override
			public void afterTextChanged(Editable s)
			{}
		});
		mEtCard.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				showButton();
			}

			@Override
			public void afterTextChanged(Editable s)
			{}
		});
		mEtBranch.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				showButton();
			}

			@Override
			public void afterTextChanged(Editable s)
			{}
		});
	}

	/**
	 * 数据初始化
	 */
	private void initData()
	{
		getArea();
	}

	/**
	 * 按钮显示
	 */
	private void showButton()
	{
		// TextUtils.equals compares text content, so each test fails only for an empty field. With
		// all six non-empty, the button becomes clickable and gets click_determine_bg; otherwise
		// it gets the gray background and is not clickable.
		if (!TextUtils.equals(mTvName.getText(), "") && !TextUtils.equals(mTvId.getText(), "") && !TextUtils.equals(mEtCard.getText(), "") && !TextUtils.equals(mTvBank.getText(), "") && !TextUtils.equals(mTvCity.getText(), "") && !TextUtils.equals(mEtBranch.getText(), ""))
		{
			mTvButton.setClickable(true);
			mTvButton.setBackgroundResource(R.drawable.click_determine_bg);
		}
		else
		{
			mTvButton.setBackgroundResource(R.drawable.click_gray_bg);
			mTvButton.setClickable(false);
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.et_card_type:
			// The bank list is loaded on the first tap only; getBanksData shows the picker itself
			// once the list has arrived.
			if (mLtBanks != null)
			{
				pvBanks.show();
				((InputMethodManager) AddBankCardActivity.this.getSystemService(
						INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						AddBankCardActivity.this.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			else
				getBanks();
			break;
		case R.id.tv_car_city:
			// The address picker was filled during init, so it is shown directly and the soft
			// keyboard is hidden.
			pvOptions.show();
			((InputMethodManager) AddBankCardActivity.this.getSystemService(
					INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					AddBankCardActivity.this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.tv_view_button:
			// testingData shows its own toast at the first failed check, so a false result simply
			// ends the click.
			if (testingData())
				getAddcashcard();
			break;
		}

	}

	/**
	 * 获取银行列表
	 */
	private void getBanks()
	{
		showProgress();
		// A non-OK reply and a request error both call getBanksData(null), so the picker still
		// opens with the built-in list; only the error path also shows a toast.
		rxDestroy(UniaipAPI.getbanks("0")).subscribe((BanksModel banksModel) -> {
			if (banksModel.isOK())
			{
				getBanksData(banksModel.getData().getBanks());
			}
			else
			{
				getBanksData(null);
			}
			dismissProgress();
		}, e -> {
			getBanksData(null);
			toast(getString(R.string.error_text));
			dismissProgress();
		});

	}

	/**
	 * 填充银行列表并显示选择框，无数据时使用默认银行
	 */
	private void getBanksData(List<BanksInfo> banks)
	{
		// An existing list is cleared and reused, so repeated calls replace the entries instead of
		// appending to them.
		if (mLtBanks == null)
		{
			mLtBanks = new ArrayList<>();
		}
		else
		{
			mLtBanks.clear();
		}
		// A null list selects the 17 fixed names below; otherwise there is one entry per BanksInfo
		// name, in the order received.
		if (banks == null)
		{
			mLtBanks.add("中国银行");
			mLtBanks.add("中国农业银行");
			mLtBanks.add("招商银行");
			mLtBanks.add("中国建设银行");
			mLtBanks.add("中国工商银行");
			mLtBanks.add("中国邮政储蓄银行");
			mLtBanks.add("广东发展银行");
			mLtBanks.add("上海浦东发展银行");
			mLtBanks.add("兴业银行");
			mLtBanks.add("平安银行");
			mLtBanks.add("光大银行");
			mLtBanks.add("华夏银行");
			mLtBanks.add("上海银行");
			mLtBanks.add("北京银行");
			mLtBanks.add("交通银行");
			mLtBanks.add("民生银行");
			mLtBanks.add("中信银行");
		}
		else
		{
			for (int i = 0; i < banks.size(); i++)
			{
				mLtBanks.add(banks.get(i).getName());
			}
		}
		// Passing null for the second and third lists makes the picker single-level, and the
		// selection is reset to the first bank.
		pvBanks.setPicker(mLtBanks, null, null, true);
		pvBanks.setTitle("所属银行");
		pvBanks.setCyclic(false, false, false);
		pvBanks.setSelectOptions(0, 0, 0);
		pvBanks.show();
		((InputMethodManager) AddBankCardActivity.this.getSystemService(
				INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				AddBankCardActivity.this.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 添加银行卡
	 */
	private void getAddcashcard()
	{
		showProgress();
		// Sends the bank, card, branch and address text exactly as displayed, together with the
		// user's token and id and the constant "1".
		rxDestroy(UniaipAPI.addcashcard(UniaipApplication.user.getToken(), UniaipApplication.user.getId(), mTvBank.getText().toString(), mEtCard.getText().toString(), mEtBranch.getText().toString(), mTvCity.getText().toString(), "1")).subscribe((BankCardModel bankCardModel) -> {
			try
			{
				if (bankCardModel.isOK())
				{
					// On success the new card is returned as the "bank" extra with result code
					// 100, a BaseModel(2) is posted through EB, and the screen closes.
					Intent intent = new Intent();
					intent.putExtra("bank", bankCardModel.getData());
					setResult(100, intent);
					EB.post(new BaseModel(2));
					finish();
				}
				else
				{
					// Server code 10002 opens LoginActivity with type 99 and calls exit(); any
					// other failure toasts the server's message.
					if (TextUtils.equals(bankCardModel.getCode(), "10002"))
					{
						Intent intent = new Intent(this, LoginActivity.class);
						intent.putExtra("type", 99);
						startActivity(intent);
						exit();
					}
					else
						toast(bankCardModel.getMsg());
				}
			}catch (Exception e)
			{
				// Exceptions thrown while handling the reply are printed and swallowed, so
				// dismissProgress below still runs.
				e.printStackTrace();
			}
			dismissProgress();
		}, e -> {
			toast(getString(R.string.error_text));
			dismissProgress();
		});

	}

	/**
	 * 获取地址
	 */
	private void getArea()
	{
		// Items1 gets the provinces in mLtProvince order, so options1 indexes both lists alike,
		// which the address callback relies on.
		mLtProvince = UniaipApplication.mLtProvince;
		for (int i = 0; i < mLtProvince.size(); i++)
		{
			Items1.add(mLtProvince.get(i));
			Map<String, CityInfo> cMap = mLtProvince.get(i).getCitys();
			Set<String> Keys1 = cMap.keySet();
			ArrayList<CityInfo> item2 = new ArrayList<>();
			ArrayList<ArrayList<RegionInfo>> item3 = new ArrayList<>();
			// Cities and regions are added in each map's key iteration order, and the picker
			// positions follow that order.
			for (String key1 : Keys1)
			{
				CityInfo cInfo = cMap.get(key1);
				item2.add(cInfo);
				Map<String, RegionInfo> rMap = cInfo.getRegions();
				Set<String> Keys2 = rMap.keySet();
				ArrayList<RegionInfo> item_3 = new ArrayList<>();
				for (String key2 : Keys2)
				{
					RegionInfo rInfo = rMap.get(key2);
					item_3.add(rInfo);
				}
				item3.add(item_3);
			}
			Items2.add(item2);
			Items3.add(item3);
		}
		// 设置已显示的选择数据
		pvOptions.setPicker(Items1, Items2, Items3, true);
		// 设置不循环滚动
		pvOptions.setCyclic(false, false, false);
		// 设置默认选中的值
		pvOptions.setSelectOptions(0, 0, 0);
	}

	/**
	 * 数据检查
	 */
	private boolean testingData()
	{
		boolean invalid = true;
		// The checks run in order and stop at the first failure: a card of at least 16 characters,
		// a chosen bank, a chosen address, and a branch of at least 2 characters. For example, a
		// 15-digit card shows common_text57 and returns false.
		if (mEtCard.getText().length() < 16)
		{
			toast(getString(R.string.common_text57));
		}
		else if (mTvBank.getText().length() < 1)
		{
			toast(getString(R.string.common_text58));
		}
		else if (mTvCity.getText().length() < 1)
			toast(getString(R.string.common_text73));
		else if (mEtBranch.getText().length() < 2)
			toast(getString(R.string.common_text74));
		else
			invalid = false;
		// invalid is true when a check failed, so this returns true only when every check passed.
		return !invalid;
	}
}
