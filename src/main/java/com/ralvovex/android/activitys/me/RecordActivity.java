/*
 * Shows one of three paged record lists, chosen by the int "type" intent extra: 0 subsidy records,
 * 1 withdrawal records, 2 renewal records. Types 0 and 1 share one SubsidyInfo adapter and page
 * helper, and type 2 uses a RenewDateInfo pair. initView reads type and sets the title, header
 * panels and column labels; initData binds the matching adapter to the list and starts its helper,
 * whose page callback goes through loadPage to one of three API calls. Each call hands its items
 * back to the same helper, and a "10002" response code opens LoginActivity and exits. The order in
 * init matters because initData, loadPage, the adapters and onClick all branch on type, which
 * initView sets.
 */
package com.ralvovex.android.activitys.me;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.activitys.BaseActivity;
import com.ralvovex.android.activitys.LoginActivity;
import com.ralvovex.android.activitys.RenewActivity;
import com.ralvovex.android.activitys.withdrawals.WithdrawalsDetailsActivity;
import com.ralvovex.android.http.UniaipAPI;
import com.ralvovex.android.models.BaseModel;
import com.ralvovex.android.models.RenewDateInfo;
import com.ralvovex.android.models.SubsidyInfo;
import com.ralvovex.android.utils.EB;
import com.ralvovex.android.utils.TextUtil;
import com.ralvovex.android.utils.UtilsAll;
import com.ralvovex.android.viewholders.PopMoneyViewHolder;
import com.ralvovex.android.views.ContentStatusView;
import com.ralvovex.android.views.FooterStatusView;
import com.obnolia.pagerv.helper.IndexPageHelper;
import com.obnolia.pagerv.refresh.PageSwipeRefreshLayout;
import com.obnolia.pagerv.rv.PageRecyclerView;
import com.obnolia.pagerv.rv.PageRecyclerViewAdapter;
import com.obnolia.pagerv.rv.PageViewHolder;

import java.text.NumberFormat;

/**
 * 功能描述：补贴与提现记录，type区分（0 补贴，1 提现，2 续约记录）
 */

public class RecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Status view passed to whichever page helper initData sets up.
     */
    @BindView(R.id.csv_bottom)
    ContentStatusView mCsv;
    /**
     * Swipe-refresh layout, also handed to the active page helper.
     */
    @BindView(R.id.psrl_down)
    PageSwipeRefreshLayout mPsrl;
    /**
     * Initialised once in initData with either mAdapter1 or mAdapter2, never both.
     */
    @BindView(R.id.prv_list)
    PageRecyclerView mRv;

    /**
     * Title-bar icon, made visible only for type 0; tapping it shows mRlView.
     */
    @BindView(R.id.iv_title_right)
    ImageView mIvRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Header panel for type 0, holding the subsidy total mTvTotal.
     */
    @BindView(R.id.lay_record_top1)
    LinearLayout mLayTop1;
    /**
     * Header panel for type 1, holding the withdrawal total mTvWitTotal.
     */
    @BindView(R.id.lay_record_top2)
    LinearLayout mLayTop2;
    @BindView(R.id.tv_rec_total)
    TextView mTvTotal;
    /**
     * Bottom button, visible for types 0 and 2; its action is chosen in onClick.
     */
    @BindView(R.id.lay_button)
    LinearLayout mLayBottom;
    @BindView(R.id.tv_view_button)
    TextView mTvBottom;

    @BindView(R.id.tv_rec_wit)
    TextView mTvWitTotal;

    /**
     * Overlay shown by the title icon and hidden again when it is tapped itself.
     */
    @BindView(R.id.rl_view)
    RelativeLayout mRlView;
    /**
     * Prompt panel whose position initView adjusts on KitKat and later.
     */
    @BindView(R.id.lay_prompt)
    LinearLayout mLayPrompt;

    /**
     * Remaining-days label next to the bottom button, used only for type 2.
     */
    @BindView(R.id.tv_show_surplus)
    TextView mTvSurplus;
    /**
     * Record kind read from the intent: 0, 1 or 2. Any other value matches no initView case, so
     * the layout keeps its defaults, while initData and loadPage treat it like type 2.
     */
    private int type;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_record;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        getListener();
        initData();
    }

    private void initView() {
        // Defaults to 0 when the extra is absent, so a bare intent shows subsidy records.
        type = getIntent().getIntExtra("type", 0);

        // Sets the title, which header panel and bottom button show, and the three column labels
        // for the chosen record kind.
        switch (type) {
            case 0:
                mTvTitle.setText(getString(R.string.me_text6));
                mLayTop1.setVisibility(View.VISIBLE);
                mLayTop2.setVisibility(View.GONE);
                mLayBottom.setVisibility(View.VISIBLE);
                mTvBottom.setText(getString(R.string.common_text37));
                ((TextView) findViewById(R.id.tv_other_tag1)).setText(getString(R.string.common_text10));
                ((TextView) findViewById(R.id.tv_other_tag2)).setText(getString(R.string.common_text11));
                ((TextView) findViewById(R.id.tv_other_tag3)).setText(getString(R.string.common_text7));
                mIvRight.setVisibility(View.VISIBLE);
                break;
            case 1:
                mTvTitle.setText(getString(R.string.me_text7));
                mLayTop1.setVisibility(View.GONE);
                mLayTop2.setVisibility(View.VISIBLE);
                mLayBottom.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tv_other_tag1)).setText(getString(R.string.common_text12));
                ((TextView) findViewById(R.id.tv_other_tag2)).setText(getString(R.string.common_text11));
                ((TextView) findViewById(R.id.tv_other_tag3)).setText(getString(R.string.common_text7));
                break;
            case 2:
                mTvTitle.setText(getString(R.string.me_text8));
                mLayTop1.setVisibility(View.GONE);
                mLayTop2.setVisibility(View.GONE);
                mLayBottom.setVisibility(View.VISIBLE);
                mTvBottom.setText(getString(R.string.common_text20));
                ((TextView) findViewById(R.id.tv_other_tag1)).setText(getString(R.string.common_text13));
                ((TextView) findViewById(R.id.tv_other_tag2)).setText(getString(R.string.common_text14));
                ((TextView) findViewById(R.id.tv_other_tag3)).setText(getString(R.string.common_text15));

                break;
        }

            // The copied params keep only the old width and height, so the right-align rule is
            // added again. The top margin is 40dp converted by dip2px plus the status-bar height:
            // if dip2px gives 120 and the status bar is 72 px, the margin is 192 px. The right
            // margin of 12 is raw pixels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mLayPrompt.getLayoutParams());
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.setMargins(0,
                        UtilsAll.dip2px(this, 40) + UtilsAll.getStatusBarHeight(this),
                        12,
                        0);
                mLayPrompt.setLayoutParams(lp);
            }
        }


    /**
     * All three views route to onClick, which tells them apart by view id.
     */
    private void getListener() {
        mLayBottom.setOnClickListener(this);
        mRlView.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
    }

    private void initData() {
        // Types 0 and 1 share mAdapter1 and mHelper; every other type uses mAdapter2 and mHelper2.
        // Both helpers get the same status view and refresh layout, and the helper's page callback
        // is loadPage. start is given 1 as the first page.
        if (type == 0 || type == 1) {
            mRv.init(new LinearLayoutManager(this), true, mAdapter1);
            mHelper.init(mAdapter1, mCsv, mPsrl, new FooterStatusView(this), page -> loadPage(page));
            mHelper.start(1, "数据加载中...", "正在获取下一页数据", getString(R.string.prompt_text26), getString(R.string.prompt_text25));
        } else {
            mRv.init(new LinearLayoutManager(this), true, mAdapter2);
            mHelper2.init(mAdapter2, mCsv, mPsrl, new FooterStatusView(this), page -> loadPage(page));
            mHelper2.start(1, "数据加载中...", "正在获取下一页数据", getString(R.string.prompt_text26), getString(R.string.prompt_text25));

            // For renewals, the bottom button and label follow the contract days left. At 0 the
            // button reads "开通" and the label is hidden. At 1 to 3 the label shows the count, for
            // example 2 gives "(还剩2天)". For larger values the label is hidden and the button keeps
            // the common_text20 text from initView. UniaipApplication.user must be set before this
            // screen opens, as must be true for every API call below.
            switch (UniaipApplication.user.getContractleftdays()) {
                case 0:
                    mTvBottom.setText("开通");
                    mTvSurplus.setVisibility(View.GONE);
                    break;
                case 1:
                    mTvSurplus.setVisibility(View.VISIBLE);
                    mTvSurplus.setText("(还剩1天)");
                    break;
                case 2:
                    mTvSurplus.setVisibility(View.VISIBLE);
                    mTvSurplus.setText("(还剩2天)");
                    break;
                case 3:
                    mTvSurplus.setVisibility(View.VISIBLE);
                    mTvSurplus.setText("(还剩3天)");
                    break;
                default:
                    mTvSurplus.setVisibility(View.GONE);
                    break;
            }

        }
    }

    /**
     * 按type加载对应记录的某一页
     *
     * @param page 页码
     */
    final void loadPage(int page) {
        // Type 0 fetches vouchers and type 1 fetches cash withdrawals; any other value fetches
        // renewal records.
        if (type == 0) {
            getVoucherlist(page);
        }else if (type == 1) {
            getCashlist(page);
        }else {
            getRenewRecord(page);
        }
    }

    /**
     * The page number goes to the API as a decimal string. An empty page is reported to mHelper2
     * as empty and then as failed with the two prompt strings. A non-empty page is passed to
     * loadSuccess.
     */
    private void getRenewRecord(int page) {
        rxDestroy(UniaipAPI.xuyuelist(UniaipApplication.user.getToken(),
                UniaipApplication.user.getId(),
                page + ""))
                .subscribe(recordModel -> {
                            // Any exception in this handler, such as missing data, is only
                            // printed, so mHelper2 gets no result for that page.
                            try {
                                if (recordModel.isOK()) {
                                    if (recordModel.getData().getItems().size() < 1) {
                                        mHelper2.loadEmpty(page);
                                        mHelper2.loadFailed(page, getString(R.string.prompt_text26), getString(R.string.prompt_text25));
                                    }else {
                                        mHelper2.loadSuccess(page, recordModel.getData().getItems());
                                    }
                                } else {
                                    // Code "10002" opens LoginActivity with type 99 and closes
                                    // this screen; any other failure code only shows the server
                                    // message.
                                    if (TextUtils.equals(recordModel.getCode(), "10002")) {
                                        Intent intent = new Intent(this, LoginActivity.class);
                                        intent.putExtra("type", 99);
                                        startActivity(intent);
                                        exit();
                                    } else {
                                        toast(recordModel.getMsg());
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        },
                        throwable -> toast(getString(R.string.error_text)));
    }

    /**
     * Same flow as getRenewRecord but through mHelper; the items sit one level deeper, under
     * getData().getPage(), and the response also carries the total subsidy.
     */
    private void getVoucherlist(int page) {
        rxDestroy(UniaipAPI.voucherlist(UniaipApplication.user.getToken(),
                UniaipApplication.user.getId(),
                page + ""))
                .subscribe(subsidyModel -> {
                            try {
                                if (subsidyModel.isOK()) {
                                    if (subsidyModel.getData().getPage().getItems().size() < 1) {
                                        mHelper.loadEmpty(page);
                                        mHelper.loadFailed(page, getString(R.string.prompt_text26), getString(R.string.prompt_text25));
                                    }else {
                                        mHelper.loadSuccess(page, subsidyModel.getData().getPage().getItems());
                                    }
                                    // The total is refreshed on every page load. NumberFormat uses
                                    // the default locale and keeps at most two fraction digits, so
                                    // "1234.5678" shows as "1,234.57" in an English locale. A
                                    // total that is not a number throws NumberFormatException,
                                    // which the catch below swallows after the list has already
                                    // been updated.
                                    NumberFormat fmt = NumberFormat.getInstance();
                                    fmt.setMaximumFractionDigits(2);
                                    String totalsubsidy = fmt.format(Double.parseDouble(subsidyModel.getData().getTotalsubsidy()));
                                    mTvTotal.setText(totalsubsidy);

                                } else {
                                    if (TextUtils.equals(subsidyModel.getCode(), "10002")) {
                                        Intent intent = new Intent(this, LoginActivity.class);
                                        intent.putExtra("type", 99);
                                        startActivity(intent);
                                        exit();
                                    } else {
                                        toast(subsidyModel.getMsg());
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            toast(getString(R.string.error_text));
                        });
    }


    /**
     * Withdrawal variant of getVoucherlist. It shares mHelper and also refreshes a total on every
     * page.
     */
    private void getCashlist(int page) {
        rxDestroy(UniaipAPI.cashlist(UniaipApplication.user.getToken(),
                UniaipApplication.user.getId(),
                page + ""))
                .subscribe(subsidyModel -> {
                            try {
                                if (subsidyModel.isOK()) {
                                    if (subsidyModel.getData().getPage().getItems().size() < 1) {
                                        mHelper.loadEmpty(page);
                                        mHelper.loadFailed(page, getString(R.string.prompt_text26), getString(R.string.prompt_text25));
                                    }else {
                                        mHelper.loadSuccess(page, subsidyModel.getData().getPage().getItems());
                                    }
                                    // The total is shown as its plain string form, without number
                                    // formatting.
                                    mTvWitTotal.setText(subsidyModel.getData().getTotal() + "");


                                } else {
                                    if (TextUtils.equals(subsidyModel.getCode(), "10002")) {
                                        Intent intent = new Intent(this, LoginActivity.class);
                                        intent.putExtra("type", 99);
                                        startActivity(intent);
                                        exit();
                                    } else {
                                        toast(subsidyModel.getMsg());
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        },
                        throwable -> toast(getString(R.string.error_text)));
    }



    /**
     * Page helper for types 0 and 1; both use SubsidyInfo rows.
     */
    private IndexPageHelper<SubsidyInfo, PopMoneyViewHolder> mHelper = new IndexPageHelper<>();

    /**
     * Page helper used only for renewal records.
     */
    private IndexPageHelper<RenewDateInfo, PopMoneyViewHolder> mHelper2 = new IndexPageHelper<>();

    /**
     * Row adapter for subsidy and withdrawal records. It reads the activity's type while binding
     * rows and handling clicks.
     */
    private PageRecyclerViewAdapter<SubsidyInfo, PopMoneyViewHolder> mAdapter1 = new PageRecyclerViewAdapter<SubsidyInfo, PopMoneyViewHolder>(R.layout.item_list_page) {
        @Override
        protected PageViewHolder getViewHolder(View root, int indexPage) {
            return new PopMoneyViewHolder(root);
        }

        @Override
        protected void bindView(PopMoneyViewHolder vh, SubsidyInfo obj, int position, int indexPage) {
            // Each row hides mLayItem1 and shows the amount column. The right column shows the
            // creation time formatted by TextUtil.getStrTime.
            vh.mLayItem1.setVisibility(View.GONE);
            vh.mTvMoeny.setVisibility(View.VISIBLE);
            vh.mTvRight.setText(TextUtil.getStrTime(obj.getCreatetime()+""));

            // Subsidy status 0 maps to common_text8 in black, 1 or 2 to common_text9, and any
            // other status to common_text45.
            if (type == 0) {//补贴
                vh.mTvMoeny.setText("+ "+obj.getSubsidy());
                if (obj.getStatus() == 0) {
                    vh.mTvMiddle.setText(getString(R.string.common_text8));
                    vh.mTvMiddle.setTextColor(getResources().getColor(R.color.text_black));
                }else if (obj.getStatus() == 1 || obj.getStatus() == 2) {
                    vh.mTvMiddle.setText(getString(R.string.common_text9));
                    vh.mTvMiddle.setTextColor(getResources().getColor(R.color.text_color10));
                }else {
                    vh.mTvMiddle.setText(getString(R.string.common_text45));
                    vh.mTvMiddle.setTextColor(getResources().getColor(R.color.text_color9));
                }
            }else {//提现
                // Withdrawals show the amount with a "- " prefix. Status -1 maps to common_text96,
                // 0 or 1 to common_text97, and 2 to common_text17.
                vh.mTvMoeny.setText("- "+obj.getMoney());
                vh.mTvMoeny.setTextColor(getResources().getColor(R.color.text_black));
                if (obj.getStatus() == -1) {
                    vh.mTvMiddle.setText(getString(R.string.common_text96));
                    vh.mTvMiddle.setTextColor(getResources().getColor(R.color.bg_color8));
                }else if (obj.getStatus() == 0 || obj.getStatus() == 1) {
                    vh.mTvMiddle.setText(getString(R.string.common_text97));
                    vh.mTvMiddle.setTextColor(getResources().getColor(R.color.text_color10));
                }else if (obj.getStatus() == 2) {
                    vh.mTvMiddle.setText(getString(R.string.common_text17));
                    vh.mTvMiddle.setTextColor(getResources().getColor(R.color.text_color10));
                }
            }
            // Rows alternate backgrounds by position: 0, 2, 4 use bg_color6 and 1, 3, 5 use
            // bg_color7.
            if (position % 2 == 0) {
                vh.mLayMain.setBackgroundColor(getResources().getColor(R.color.bg_color6));
            } else {
                vh.mLayMain.setBackgroundColor(getResources().getColor(R.color.bg_color7));
            }
        }

        // Sends the tapped record as the "info" extra to the subsidy or withdrawal detail screen,
        // depending on type.
        @Override
        protected void onItemClick(View v, SubsidyInfo obj, int position) {
            if (type == 0) {
                Intent intent = new Intent(RecordActivity.this, SubsidyDetailsActivity.class);
                intent.putExtra("info",obj);
                startActivity(intent);
            }else {
                Intent intent = new Intent(RecordActivity.this, WithdrawalsDetailsActivity.class);
                intent.putExtra("info",obj);
                startActivity(intent);
            }
        }
    };

    /**
     * Renewal row adapter. The amount column holds the creation date, the middle column the start
     * date and the right column the end date, each formatted by TextUtil.getStrTime.
     */
    private PageRecyclerViewAdapter<RenewDateInfo, PopMoneyViewHolder> mAdapter2 = new PageRecyclerViewAdapter<RenewDateInfo, PopMoneyViewHolder>(R.layout.item_list_page) {
        @Override
        protected PageViewHolder getViewHolder(View root, int indexPage) {
            return new PopMoneyViewHolder(root);
        }

        @Override
        protected void bindView(PopMoneyViewHolder vh, RenewDateInfo obj, int position, int indexPage) {
            vh.mLayItem1.setVisibility(View.GONE);
            vh.mTvMoeny.setVisibility(View.VISIBLE);
            vh.mTvMoeny.setText(TextUtil.getStrTime(obj.getCreatetime()+""));
            vh.mTvMiddle.setText(TextUtil.getStrTime(obj.getStarttime()+""));
            vh.mTvRight.setText(TextUtil.getStrTime(obj.getEndtime()+""));
            vh.mTvMiddle.setTextColor(getResources().getColor(R.color.text_color10));
            vh.mTvMoeny.setTextColor(getResources().getColor(R.color.black));

            if (position % 2 == 0) {
                vh.mLayMain.setBackgroundColor(getResources().getColor(R.color.bg_color6));
            } else {
                vh.mLayMain.setBackgroundColor(getResources().getColor(R.color.bg_color7));
            }
        }

        // Tapping a renewal row does nothing.
        @Override
        protected void onItemClick(View v, RenewDateInfo obj, int position) {

        }
    };

    @Override
    public void onClick(View v) {
        // For lay_button, type 0 posts a BaseModel with ebState 1 through EB and closes the
        // screen, and type 2 opens RenewActivity with type 1. Type 1 hides the button in initView,
        // so it never reaches that branch.
        switch (v.getId()) {
            case R.id.rl_view:
                mRlView.setVisibility(View.GONE);
                break;
            case R.id.lay_button:
                if (type == 0) {
                    BaseModel model = new BaseModel();
                    model.setEbState(1);
                    EB.post(model);
                    finish();
                }else if (type == 2){
                    Intent intent = new Intent(this, RenewActivity.class);
                    intent.putExtra("type",1);
                    startActivity(intent);
                }
                break;
            case R.id.iv_title_right:
                mRlView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
